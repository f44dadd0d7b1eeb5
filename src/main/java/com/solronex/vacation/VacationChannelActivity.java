/*
 * Shows one area's vacation routes from a departure city as a list that grows by pages. onCreate
 * needs a VacationChannelSearchParam in myBundle and settles the departure city against the shared
 * "vacation_city_cache" preference. It then either shows a result passed in the bundle or calls
 * requestChannelList. Each response reaches onMsgSearchComplete tagged by ext: 0 replaces the
 * first page, and 1 appends a further page asked for by onLoadMore. The city picker writes the
 * same preference, so a RESULT_OK for request 1024, or a changed cache seen in onResume, reloads
 * from offset 0.
 */
package com.solronex.vacation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.image.ImageLoaderFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationChannelSearchParam;
import com.solronex.vacation.response.VacationChannelResult;
import com.solronex.view.TitleBarItem;

import qunar.lego.compat.BitmapHelper;

/**
 * 首页频道
 * 
 */
public class VacationChannelActivity extends BaseFlipActivity implements
        LoadMoreListener {

    public static final String TAG = VacationChannelActivity.class
            .getSimpleName();

    /**
     * 展示结果的listview
     */
    @ViewInject(id = R.id.routeList)
    public ListView routeList;

    /**
     * 请求失败后的空白view 无路线页
     */
    @ViewInject(id = R.id.emptyView)
    public View emptyView;

    /**
     * 请求成功后热门路线那部分元素
     */
    @ViewInject(id = R.id.hotView)
    public View hotView;

    /**
     * 主体内容部分
     */
    @ViewInject(id = R.id.fl_content_container)
    private LinearLayout contentContainer;

    /**
     * 页面切换
     */
    PageStateController loadStateManager;

    /**
     * 搜索处使用的请求参数
     */
    private VacationChannelSearchParam searchParam;

    /**
     * 请求失败后的页面
     */
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;

    /**
     * 加载页面
     */
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;

    /**
     * 有结果 loading页面 更多
     */
    @ViewInject(id = R.id.fl_loading_has_list)
    private View loadingWithListView;

    /**
     * 请求路线结果
     */
    private VacationChannelResult channelResult;

    /**
     * 路线列表适配
     */
    private ArriveListAdapter arriveAdapter;

    /**
     * 加载更多的包装上面路线列表
     */
    private LoadMoreAdapter wrapperAdapter;

    /**
     * Custom title bar item holding the departure label; onClick compares the clicked view with it
     * to open the city picker.
     */
    private TitleBarItem titleBarItem = null;
    /**
     * Label inside titleBarItem; requestChannelList rewrites it so the title bar names the city
     * the current list was requested for.
     */
    private TextView departureView = null;

    /**
     * Builds the list from channelResult, which must already be set with non-null data. An empty
     * route list clears the existing adapter and zeroes the wrapper's total, leaving the
     * ListView's adapter in place. A non-empty one replaces both adapters with new ones. The
     * wrapper gets its total from getTotalCount and calls back onLoadMore through this activity.
     */
    private void setupList() {
        if (QArrays.isEmptyCollection(channelResult.data.arrives)) {
            if (arriveAdapter != null) {
                arriveAdapter.clearData();
            }
            if (wrapperAdapter != null) {
                wrapperAdapter.setTotalCount(0);
            }
        } else {
            arriveAdapter = new ArriveListAdapter(this, mImageFetcher,
                    channelResult.data.arrives);
            wrapperAdapter = new LoadMoreAdapter(this, arriveAdapter,
                    channelResult.data.getTotalCount());
            routeList.setAdapter(wrapperAdapter);
            wrapperAdapter.setLoadMoreListener(this);
        }
    }

    private void requestChannelList() {
        // The page controller is put in state 5 before each first-page request;
        // onMsgSearchComplete later moves it to 1 or 2, and onNetError to 3.
        loadStateManager.setState(5);

        // The city is read from the preference, not from searchParam, because the city picker
        // returns its choice only through this key. A blank value falls back to the fixed default,
        // which is stored so that onResume then sees matching values.
        String city = PreferenceUtils.getString("vacation_city_cache", "");
        if (city == null || city.trim().length() == 0) {
            city = "北京";
            PreferenceUtils.putString("vacation_city_cache", "北京");
        }
        departureView.setText(" " + city + "出发");
        searchParam.departure = city;
        // The offset goes back to 0 so the new city starts at its first page; ext 0 routes the
        // response to the replacing branch.
        searchParam.offset = 0;
        Request.startRequest(this.searchParam, Integer.valueOf(0),
                VacationServiceMap.VACATION_CHANNEL_LIST, mHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request code 1024, the code VacationCitysActivity.start53 uses, with
        // non-null data reloads; the chosen city itself is read from the preference inside
        // requestChannelList.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case 1024: {
            if (data != null) {
                requestChannelList();
            }
        }
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(titleBarItem)) {
            VacationCitysActivity.start53(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mImageFetcher and loadStateManager are created before anything that may call setupList
        // or requestChannelList, since both use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_channel_page);

        hideSoftInput();

        mImageFetcher = ImageLoaderFactory.createImageFetcher(this,
                BitmapHelper.dip2px(this, 103), R.drawable.loading_img);

        loadStateManager = new PageStateController(this, contentContainer,
                loadingContainer, networkFailedView, emptyView,
                loadingWithListView);

        searchParam = (VacationChannelSearchParam) myBundle
                .getSerializable(VacationChannelSearchParam.TAG);
        // Without a search parameter no request can be built, so the screen finishes before any
        // view is wired.
        if (searchParam == null) {
            finish();
            return;
        }

        String title = "国内游线路";
        // area must be non-null here because equals is called on it; any value other than the two
        // matched ones keeps the first title.
        if (searchParam.area.equals("around")) {
            title = "周边游线路";
        } else if (searchParam.area.equals("aboard")) {
            title = "出境游线路";
        }

        // Either branch leaves searchParam.departure equal to the cached city, so the check in
        // onResume right after creation sends no second request. Example: a blank departure with
        // an empty cache becomes the fixed default in both places.
        if (searchParam.departure != null
                && !searchParam.departure.trim().equalsIgnoreCase("")) {
            PreferenceUtils.putString("vacation_city_cache", searchParam.departure);
        } else {
            String city = PreferenceUtils.getString("vacation_city_cache", "");
            if (city == null || city.trim().length() == 0) {
                city = "北京";
                PreferenceUtils.putString("vacation_city_cache", "北京");
            }
            searchParam.departure = city;
        }

        // 添加 定位城市
        View view = LayoutInflater.from(this).inflate(
                R.layout.vacation_index_title_city, null);
        // Taps are handled by titleBarItem's listener, which is set below, not by this inflated
        // view.
        view.setClickable(false);
        departureView = (TextView) view.findViewById(R.id.textview);
        departureView.setText(" " + searchParam.departure + "出发");
        ImageView ivRedLocation = (ImageView) view
                .findViewById(R.id.imageview);
        ivRedLocation.setImageResource(R.drawable.vacation_location_icon);
        titleBarItem = new TitleBarItem(this);
        titleBarItem.setCustomViewTypeItem(view);
        this.setTitleBar(title, true, titleBarItem);

        titleBarItem.setOnClickListener(new ActivityClickListener(this));

        channelResult = (VacationChannelResult) this.myBundle
                .getSerializable("VacationChannelResult");
        // A result passed in the bundle is shown without a request; in that case the page
        // controller state is not changed here.
        if (channelResult == null) {

            // 请求频道接口
            requestChannelList();

        } else {
            // 显示列表
            setupList();
        }

        routeList.setOnScrollListener(new RouteListScrollListener(this));
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only VACATION_CHANNEL_LIST responses are handled, split by the ext tag the request
        // carried. A bstatus code of 0 means success. On the first page, success sets controller
        // state 1 and shows either the route and hot views or emptyView, by whether routes came
        // back; any other code sets state 2 and shows emptyView.
        VacationServiceMap key = (VacationServiceMap) param.key;
        switch (key) {
        case VACATION_CHANNEL_LIST:
            switch ((Integer) param.ext) {
            case 0:
                channelResult = (VacationChannelResult) param.result;
                if (param.result.bstatus.code == 0) {
                    loadStateManager.setState(1);

                    if (channelResult.data.arrives == null
                            || channelResult.data.arrives.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        routeList.setVisibility(View.GONE);
                        hotView.setVisibility(View.GONE);
                    } else {
                        routeList.setVisibility(View.VISIBLE);
                        hotView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    // setupList also runs for an empty first page, which clears rows left from an
                    // earlier city.
                    setupList();
                } else {
                    loadStateManager.setState(2);
                    emptyView.setVisibility(View.VISIBLE);
                    routeList.setVisibility(View.GONE);
                    hotView.setVisibility(View.GONE);
                }
                break;
            case 1:
                VacationChannelResult moreResult = (VacationChannelResult) param.result;
                if (moreResult.bstatus.code == 0) {
                    // Success appends the page's routes to the list held in channelResult, copies
                    // hasMore and recomputes the total from that data before the adapters are
                    // refreshed; the listener is registered again after each appended page.
                    channelResult.data.arrives
                            .addAll(moreResult.data.arrives);
                    channelResult.data.hasMore = moreResult.data.hasMore;
                    wrapperAdapter.setTotalCount(channelResult.data
                            .getTotalCount());
                    arriveAdapter.notifyDataSetChanged();
                    wrapperAdapter.setLoadMoreListener(this);
                } else {
                    // A failed further page only marks the footer as failed and steps the offset
                    // back to that page; the rows already loaded stay visible.
                    searchParam.offset = searchParam.offset - 5;
                    // Example: the first page uses offset 0 and onLoadMore sends 5; if that page
                    // fails the offset returns to 0, and the next onLoadMore sends 5 again.
                    wrapperAdapter.setLoadState(LoadState.FAILED);
                }
                break;
            }
            break;
        }
    }

    @Override
    public void onNetCancel() {
        super.onNetCancel();
        DebugLog.trace();
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        super.onNetEnd(param);
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        super.onNetError(param, errCode);
        // State 3 shows the failure view; its retry button gets a new listener carrying this
        // failed request's param, replacing any listener set by an earlier error.
        loadStateManager.setState(3);
        networkFailedView.findViewById(R.id.btn_retry).setOnClickListener(
                new RetryClickListener(this, param));
        DebugLog.trace();
    }

    @Override
    public void onNetStart(NetworkParam param) {
        super.onNetStart(param);
        DebugLog.trace();
    }

    @Override
    public void onLoadMore() {
        RequestFeature requestFeature[] = {
                RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK,
                RequestFeature.CANCELABLE };

        // Each call moves the offset forward by 5 before sending, so successive pages use 5, 10,
        // 15. ext 1 sends the response to the append branch, and the loading_more text is passed
        // to the request.
        searchParam.offset = searchParam.offset + 5;
        Request.startRequest(this.searchParam, Integer.valueOf(1),
                VacationServiceMap.VACATION_CHANNEL_LIST, mHandler,
                this.getString(R.string.loading_more), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is requested in onCreate. Resuming reloads only when the cached city
        // changed elsewhere, so the loaded pages are kept otherwise.
        if (!searchParam.departure.equals(PreferenceUtils.getString("vacation_city_cache", ""))) {
            requestChannelList();
        }
    }

}
