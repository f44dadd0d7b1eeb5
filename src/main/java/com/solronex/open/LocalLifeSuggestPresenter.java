/*
 * Drives the suggestion screen's requests through the activity's Handler. requestSuggest sends a
 * keyword, requestList starts a keyword's list at start 0 with ext 0, onLoadMore asks for the next
 * page with ext 1, and list responses come back through onListResponse. A first page builds a
 * LoadMoreAdapter around a LocalLifeListAdapter over listResult.data.items, and later pages append
 * to that same list, which is why the next start equals its size. retry repeats the list request
 * if one was made, otherwise the suggestion request.
 */
package com.solronex.open;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.R;
import com.solronex.model.param.open.LocalifeCommonParam;
import com.solronex.model.param.open.LocalifeSuggestionListParam;
import com.solronex.model.param.open.LocalifeSuggestionParam;
import com.solronex.model.response.open.LocalifeListItem;
import com.solronex.model.response.open.LocalifeSuggestionResult;
import com.solronex.model.response.open.LocalifeSuggestionListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;

import qunar.lego.compat.BitmapHelper;

/**
 * Requests of the local-life search: keyword suggestions and the paged result list of a chosen
 * keyword (ext 0 first page, 1 next page), shown in the activity's views.
 */
public class LocalLifeSuggestPresenter implements LoadMoreListener, AdapterView.OnItemClickListener {
    /** Handler message: ask for suggestions of the keyword in obj. */
    static final int MSG_SUGGEST = 1;

    private final LocalLifeSuggestionActivity activity;
    private final Handler handler;
    /**
     * Result of the first successful page. Its items list grows as pages arrive and backs the list
     * adapter.
     */
    LocalifeSuggestionListResult listResult;
    /**
     * Null until requestList runs, so retry and onLoadMore can tell whether a list was ever
     * requested.
     */
    private LocalifeSuggestionListParam listParam;
    private LoadMoreAdapter wrapper;
    private ImageLoader imageLoader;

    public LocalLifeSuggestPresenter(LocalLifeSuggestionActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Copies the shared location and fetch fields into a new param, so each request has its own
     * object and later edits to key or start leave the source untouched.
     */
    private static <T extends LocalifeCommonParam> T copyCommon(LocalifeCommonParam from, T to) {
        to.currCity = from.currCity;
        to.currxy = from.currxy;
        to.fetchCity = from.fetchCity;
        to.fetchDate = from.fetchDate;
        to.fetchExtra = from.fetchExtra;
        to.fetchType = from.fetchType;
        to.fetchxy = from.fetchxy;
        to.fl = from.fl;
        to.cat = from.cat;
        return to;
    }

    void requestSuggest(String keyword) {
        // Reads the activity's suggestParam at call time, so the latest location fields are used.
        LocalifeSuggestionParam param = copyCommon(activity.suggestParam, new LocalifeSuggestionParam());
        param.key = keyword;
        Request.startRequest(param, ServiceMap.LOCAL_LIFE_SUGGEST, handler, Request.RequestFeature.CANCELABLE);
    }

    public void requestList(LocalifeSuggestionParam suggestParam, LocalifeSuggestionResult.LSuggestItem item, int tid) {
        listParam = copyCommon(suggestParam, new LocalifeSuggestionListParam());
        listParam.key = item.key;
        listParam.tid = tid;
        listParam.start = 0;
        Request.startRequest(listParam, 0, ServiceMap.LOCAL_LIFE_SUGGEST_LIST, handler, Request.RequestFeature.CANCELABLE);
    }

    public void retry() {
        activity.switchView(activity.loadingContainer);
        if (listParam != null) {
            listParam.start = 0;
            Request.startRequest(listParam, 0, ServiceMap.LOCAL_LIFE_SUGGEST_LIST, handler, Request.RequestFeature.CANCELABLE);
        } else {
            requestSuggest(activity.searchEditText.getText().toString().trim());
        }
    }

    @Override
    public void onLoadMore() {
        if (listParam == null || listResult == null || listResult.data == null) {
            return;
        }
        // The next page starts after everything already shown; for example, 20 loaded items ask
        // for start 20.
        listParam.start = listResult.data.items.size();
        Request.startRequest(listParam, 1, ServiceMap.LOCAL_LIFE_SUGGEST_LIST, handler, Request.RequestFeature.CANCELABLE);
    }

    public void onListResponse(NetworkParam param) {
        LocalifeSuggestionListResult result = (LocalifeSuggestionListResult) param.result;
        // A missing ext counts as a first page.
        boolean first = param.ext == null || (Integer) param.ext == 0;
        // A failed first page replaces the screen with the message, using the default empty text
        // when the server gives none. A failed later page only marks the load-more row as failed.
        if (result.bstatus.code != 0 || result.data == null) {
            if (first) {
                activity.filterFailedText.setText(TextUtils.isEmpty(result.bstatus.des)
                        ? activity.getString(R.string.local_life_search_empty) : result.bstatus.des);
                activity.switchView(activity.filterFailedText);
            } else if (wrapper != null) {
                wrapper.setLoadState(LoadState.FAILED);
            }
            return;
        }
        if (first) {
            listResult = result;
            // The image loader is created once and reused by every later first page.
            if (imageLoader == null) {
                imageLoader = ImageFetcherFactory.create(activity, BitmapHelper.dip2px(activity, 170), R.drawable.loading_img);
            }
            wrapper = new LoadMoreAdapter(activity, new LocalLifeListAdapter(activity, imageLoader, listResult.data.items),
                    result.data.totalCount);
            wrapper.setLoadMoreListener(this);
            activity.listView.setAdapter(wrapper);
            activity.listView.setOnItemClickListener(this);
            activity.filterFailedText.setText(R.string.local_life_search_empty);
            activity.switchView(activity.listView);
        } else if (result.data.items.isEmpty()) {
            wrapper.setLoadState(LoadState.FAILED);
        } else {
            // Appending to listResult's list updates the LocalLifeListAdapter, which holds the
            // same list. The total is refreshed because it may change between pages.
            listResult.data.items.addAll(result.data.items);
            wrapper.setTotalCount(result.data.totalCount);
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof LocalifeListItem && !TextUtils.isEmpty(((LocalifeListItem) item).url)) {
            String url = ((LocalifeListItem) item).url;
            // listResult.data is non-null here, because listResult is only assigned after the null
            // check on a first-page response, and the click listener is attached in that same
            // branch.
            if (listResult != null && !TextUtils.isEmpty(listResult.data.uparam)) {
                url = url.replace("${uparam}", listResult.data.uparam);
            }
            activity.qOpenWebView(url);
        }
    }
}
