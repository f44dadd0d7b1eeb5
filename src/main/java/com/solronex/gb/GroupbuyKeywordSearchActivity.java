/*
 * Runs a group-buy keyword search screen. onCreate reads the city, sites and filter list from the
 * launch bundle, picks the selected filter, wires the listeners, builds the filter popup and
 * requests hot keywords. Network replies arrive in onMsgSearchComplete or onNetError, which
 * rebuild the hot-keyword grid or the suggestion list and switch areas through setBusinessState.
 * The search button, hot-keyword taps and history or suggestion rows all end in searchKeyword,
 * which records history and opens the product list using the shared selectedKey, selectedValue and
 * lastKeyword fields.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.GroupbuySearchKeywordHistory;
import com.solronex.model.param.gb.GroupbuyHotKeyParam;
import com.solronex.model.param.gb.GroupbuyProductAndSearchListParam;
import com.solronex.model.param.gb.GroupbuySuggestionParam;
import com.solronex.model.response.gb.GroupbuyHotKeywordResult;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult;
import com.solronex.model.response.gb.GroupbuySearcKeyWordHistoryItem;
import com.solronex.model.response.gb.GroupbuySuggestionResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.UELog;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class GroupbuyKeywordSearchActivity extends BaseFlipActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Tag key generated at class load and used with setTag to attach each filter row's display
     * value; a generated id cannot collide with the R.id keys also used as tags.
     */
    public static final int TAG_VALUE_KEY = ViewUtils.generateViewId();

    /**
     * Companion tag key that stores the filter's key string on the same row.
     */
    public static final int TAG_KEY_KEY = ViewUtils.generateViewId();

    @ViewInject(value = R.id.tvSorts)
    TextView sortView;

    @ViewInject(value = R.id.tv_input)
    EditText keywordInput;

    @ViewInject(value = R.id.ivDelete)
    ImageView deleteButton;

    @ViewInject(value = R.id.btnSearch)
    Button searchButton;

    @ViewInject(value = R.id.recommendscrollview)
    private ScrollView recommendScrollView;

    @ViewInject(value = R.id.llRecommendArea)
    private LinearLayout recommendArea;

    @ViewInject(value = R.id.ll_network_failed)
    private View networkFailedView;

    @ViewInject(value = R.id.rl_loading_container)
    private View loadingContainer;

    @ViewInject(value = R.id.btn_retry)
    private Button retryButton;

    @ViewInject(value = R.id.suggest_area)
    private LinearLayout suggestArea;

    @ViewInject(value = R.id.listview_history)
    private ListView historyListView;

    @ViewInject(value = R.id.listview_suggestion)
    private ListView suggestionListView;

    @ViewInject(value = R.id.tvEmpty)
    private View emptyView;

    /**
     * Footer appended to the history list; its tag1 holds an Integer so onClick can tell it apart
     * from hot-keyword views, whose tag1 holds a String.
     */
    private View clearFooterTag;

    private List<GroupbuyProductAndSearchListResult.GroupbuyProductFilter> filters;

    PopupWindow filterPopup;

    View selectedFilterView;

    HistoryAdapter historyAdapter;

    SuggestionAdapter suggestionAdapter;

    private String city;

    private String sites;

    /**
     * Stored as the footer's tag1; onClick checks only its type (Integer), and onCreate sets the
     * value to 1.
     */
    private Integer clearFooterTagValue;

    /**
     * Keyword of the most recent search; a suggestion reply is applied only when its request
     * keyword equals this, so late replies for other input are dropped.
     */
    String lastKeyword;

    /**
     * These defaults (empty key, matching display value) match the fallback filter that onCreate
     * builds when no list is passed in.
     */
    String selectedKey = "";

    String selectedValue = "酒店";

    /**
     * Set to false just before a hot-keyword, history or suggestion click fills the input text in
     * code.
     */
    boolean suggestEnabled = true;

    /**
     * Builds a vertical list with one row for each filter that is non-null and has a non-empty
     * value, then wraps it in a popup. It must run after filters and selectedKey are set, because
     * it marks the row whose key equals selectedKey.
     */
    private void buildFilterPopup() {
        LinearLayout allLayout = new LinearLayout(this);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < filters.size(); i++) {
            final GroupbuyProductAndSearchListResult.GroupbuyProductFilter filter = filters
                    .get(i);
            if (filter == null)
                continue;
            String value = filter.value;
            String key = filter.key;
            if (TextUtils.isEmpty(value))
                continue;

            View itemView = LayoutInflater.from(this).inflate(
                    R.layout.groupbuy_filter_type_item, null);
            TextView contentTv = (TextView) itemView.findViewById(R.id.content);
            ImageView iconIv = (ImageView) itemView.findViewById(R.id.icon);
            View viewLine = itemView.findViewById(R.id.view_line);
            // The divider is hidden by list index, not by shown row; if the last entry was
            // skipped, the last visible row keeps its divider. For example, with three filters
            // where index 2 has an empty value, rows 0 and 1 both show dividers.
            if (i == filters.size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }

            contentTv.setText(value);
            itemView.setTag(TAG_VALUE_KEY, value);
            itemView.setTag(TAG_KEY_KEY, key);
            UELog.tagView(itemView, value);
            allLayout.addView(itemView);

            // The current choice is shown checked, with its icon, and disabled so a second tap
            // does nothing; other rows get an INVISIBLE icon, which still takes up its space.
            if (key.equals(selectedKey)) {
                contentTv.setSelected(true);
                itemView.setEnabled(false);
                iconIv.setVisibility(View.VISIBLE);
                selectedFilterView = itemView;
            } else {
                contentTv.setSelected(false);
                iconIv.setVisibility(View.INVISIBLE);
                itemView.setEnabled(true);
            }
            itemView.setOnClickListener(new ActivityClickListener(
                    new FilterClickListener(this)));
        }

        // The background, outside-touchable and focusable settings together let a touch outside
        // the popup or the back key dismiss it.
        filterPopup = new PopupWindow(allLayout);
        filterPopup
                .setBackgroundDrawable(getResources().getDrawable(R.drawable.type_background));
        filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);
        filterPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        filterPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        filterPopup.update();
    }

    /**
     * Maps each state to the visibility of one group of views. The history, recommend and suggest
     * groups are independent, so a caller sets one state per group, as searchKeyword does with two
     * calls in a row. A null state throws a RuntimeException.
     */
    final void setBusinessState(BusinessState businessState) {
        if (businessState == null) {
            throw new RuntimeException("businessState cannot be null !");
        }

        switch (businessState) {
        case SEARCH_HISTORY_OK:
            historyListView.setVisibility(View.VISIBLE);
            break;

        case SEARCH_HISTORY_BAD:
            historyListView.setVisibility(View.GONE);
            break;

        case RECOMMEND_LOADING:
            loadingContainer.setVisibility(View.VISIBLE);
            networkFailedView.setVisibility(View.GONE);
            recommendScrollView.setVisibility(View.GONE);
            break;

        case RECOMMEND_RESULT_OK:
            loadingContainer.setVisibility(View.GONE);
            networkFailedView.setVisibility(View.GONE);
            recommendScrollView.setVisibility(View.VISIBLE);
            break;

        case RECOMMEND_RESULT_FAILED:
            loadingContainer.setVisibility(View.GONE);
            networkFailedView.setVisibility(View.VISIBLE);
            recommendScrollView.setVisibility(View.GONE);
            break;

        case SEARCH_SUGGEST_OK:
            suggestArea.setVisibility(View.VISIBLE);
            suggestionListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            break;

        case SEARCH_SUGGEST_BAD:
            suggestArea.setVisibility(View.GONE);
            suggestionListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            break;

        case SEARCH_SUGGEST_BAD_SHOW_EMPTY:
            suggestArea.setVisibility(View.VISIBLE);
            suggestionListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Packs the city, sites and filter list under the keys that onCreate reads back; the list is
     * taken as an ArrayList so it can go into the bundle as Serializable.
     */
    public static void start(ActivityLauncher launcher, String city,
            String sites,
            ArrayList<GroupbuyProductAndSearchListResult.GroupbuyProductFilter> filterList) {
        Bundle extras = new Bundle();
        extras.putSerializable("tag_types", filterList);
        extras.putString("tag_city", city);
        extras.putString("tag_sites", sites);

        launcher.qStartActivity(GroupbuyKeywordSearchActivity.class, extras);
    }

    /**
     * An empty keyword only shows a toast. Otherwise the method drops focus and the keyboard, adds
     * the keyword to the shared history singleton and refreshes the adapter, records lastKeyword,
     * and opens the product list. It then clears the input and hides the history and suggestion
     * areas.
     */
    final void searchKeyword(String tag, String tagValue, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.groupbuy_search_key_input));
        } else {
            if (keywordInput != null && keywordInput.isFocused()) {
                keywordInput.clearFocus();
            }
            hideSoftInput();
            GroupbuySearcKeyWordHistoryItem item = new GroupbuySearcKeyWordHistoryItem();
            item.keyWord = keyword;
            GroupbuySearchKeywordHistory.getInstance().addHistory(item);
            LinkedList<GroupbuySearcKeyWordHistoryItem> items = GroupbuySearchKeywordHistory
                    .getInstance().getHistories();
            historyAdapter.setData(items);
            // Recording the keyword here means a suggestion reply for this exact word still passes
            // the check in onMsgSearchComplete.
            lastKeyword = keyword;
            GroupbuyProductAndSearchListParam param = new GroupbuyProductAndSearchListParam();
            param.q = keyword;
            // Requests the first page: results 0 to 14.
            param.start = 0;
            param.count = 15;
            param.city = city;
            // A null tag becomes an empty string and a null tagValue becomes the same default
            // display value that the fields start with.
            param.tag = tag == null ? "" : tag;
            param.tagValue = tagValue == null ? "酒店" : tagValue;
            GroupbuyProductListActivity.start(this, param);
            keywordInput.setText("");

            this.setBusinessState(BusinessState.SEARCH_HISTORY_BAD);
            this.setBusinessState(BusinessState.SEARCH_SUGGEST_BAD);
        }
    }

    /**
     * Requests hot words for the selected filter key and city. The reply comes back through
     * mHandler to onMsgSearchComplete or onNetError, and the loading view shows until then. The
     * retry button calls this method again.
     */
    final void loadHotKeywords() {
        GroupbuyHotKeyParam param = new GroupbuyHotKeyParam();
        param.tag = selectedKey;
        param.city = city;
        Request.startRequest(param, ServiceMap.GROUPBUY_HOT_WORD, mHandler);

        setBusinessState(BusinessState.RECOMMEND_LOADING);
    }

    /**
     * Compares ids with the known controls first. Any other view routed here is identified by its
     * tag1: a String is a hot keyword's text, an Integer marks the clear-history footer, and a
     * view with no tag1 is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == sortView.getId()) {
            if (null == filterPopup)
                return;

            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            } else {
                filterPopup.showAsDropDown(view, 0, 0);
            }
        } else if (view.getId() == retryButton.getId()) {
            loadHotKeywords();
        } else if (view.getId() == searchButton.getId()) {
            // The input is trimmed, so text of only spaces counts as empty and gets the toast
            // instead of a search.
            searchKeyword(selectedKey, selectedValue, keywordInput.getText()
                    .toString().trim());
        } else if (view.getId() == deleteButton.getId()) {
            // clear search
            keywordInput.setText("");
            hideSoftInput();
        } else {
            // Hot-keyword views and the history footer both reach this branch because they share
            // ActivityClickListener(this).
            Object tag = view.getTag(R.id.tag1);
            if (tag != null) {
                if (tag instanceof String) {
                    // click hot keyword
                    suggestEnabled = false;
                    keywordInput.setText((String) tag);
                    searchKeyword(selectedKey, selectedValue, (String) tag);
                } else if (tag instanceof Integer) {
                    // click clear history footer
                    QDlgFragBuilder
                            .createConfirmDialog(
                                    getContext(),
                                    getString(R.string.notice),
                                    getString(R.string.groupbuy_clear_history_sure),
                                    new ClearHistoryConfirmListener(this),
                                    new ClearHistoryCancelListener(this))
                            .show();
                }
            }
        }
    }

    /**
     * Order matters here: the bundle is read, the fallback filter is built if needed, and
     * selectedKey and selectedValue are chosen before buildFilterPopup and loadHotKeywords, since
     * both read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.groupbuy_search_entrance);
        setTitleBar(getString(R.string.groupbuy_search), true);
        hideSoftInput();
        
        filters = (ArrayList<GroupbuyProductAndSearchListResult.GroupbuyProductFilter>) myBundle
                .getSerializable("tag_types");
        city = myBundle.getString("tag_city");
        sites = myBundle.getString("tag_sites");

        sortView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(R.drawable.arrow_down), null);

        // When no city is passed, the cached preference is used, or an empty string if none is
        // cached.
        if (TextUtils.isEmpty(city)) {
            city = PreferenceUtils.getString("groupbuy_city_cache", "");
        }

        // A null or empty filter list is replaced with one selected filter (empty key, default
        // value), so the popup has at least one row.
        if (QArrays.isEmptyCollection(filters)) {
            filters = new ArrayList<GroupbuyProductAndSearchListResult.GroupbuyProductFilter>();
            GroupbuyProductAndSearchListResult.GroupbuyProductFilter filter = new GroupbuyProductAndSearchListResult.GroupbuyProductFilter();
            filter.selected = 1;
            filter.value = "酒店";
            filter.key = "";
            filters.add(filter);
        }

        selectedValue = "酒店";
        selectedKey = "";
        // The scan keeps the last selected filter that has a non-empty value. For example, if
        // filters 0 and 2 are both selected, filter 2 wins; if none is selected, the defaults
        // above stay.
        for (GroupbuyProductAndSearchListResult.GroupbuyProductFilter f : filters) {
            if (f != null) {
                if (f.isSelected()) {
                    if (!TextUtils.isEmpty(f.value)) {
                        selectedValue = f.value;
                        selectedKey = f.key;
                    }
                }
            }
        }

        sortView.setText(selectedValue);
        keywordInput.setHint(getString(R.string.groupbuy_search_input_hint));
        // Caps typed input at 50 characters.
        keywordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        deleteButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        suggestionListView.setVisibility(View.GONE);
        historyListView.setVisibility(View.GONE);
        suggestionAdapter = new SuggestionAdapter(this);
        suggestionListView.setAdapter(suggestionAdapter);

        // history list gets a "clear history" footer
        ListView listView = historyListView;
        String clearText = getString(R.string.groupbuy_search_history_clear);
        // The footer is inflated only once; later calls reuse the same view.
        if (clearFooterTag == null)
            clearFooterTag = LayoutInflater.from(this).inflate(
                    R.layout.groupbuy_history_clear_layout, null);
        if (!TextUtils.isEmpty(clearText))
            ((TextView) clearFooterTag.findViewById(R.id.tv_msg))
                    .setText(clearText);
        clearFooterTagValue = 1;
        clearFooterTag.setTag(R.id.tag1, clearFooterTagValue);
        clearFooterTag.setOnClickListener(new ActivityClickListener(this));
        // The footer is added before setAdapter; on older Android API levels, ListView throws if a
        // footer is added after the adapter is set.
        listView.addFooterView(clearFooterTag);

        historyAdapter = new HistoryAdapter(this);
        historyListView.setAdapter(historyAdapter);
        sortView.setOnClickListener(new ActivityClickListener(this));
        historyListView.setOnItemClickListener(this);
        suggestionListView.setOnItemClickListener(this);
        retryButton.setOnClickListener(new ActivityClickListener(this));
        searchButton.setOnClickListener(new ActivityClickListener(this));
        deleteButton.setOnClickListener(new ActivityClickListener(this));
        keywordInput.setOnFocusChangeListener(new FocusChangeListener(this));
        keywordInput.setOnEditorActionListener(new EditorActionListener(this));
        keywordInput.addTextChangedListener(new InputTextWatcher(this));
        buildFilterPopup();
        loadHotKeywords();
    }

    /**
     * A history row and a suggestion row follow the same path: take the item's text, show it in
     * the input, and search with the current filter.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view,
            final int position, long id) {
        if (parent.equals(historyListView)) {
            GroupbuySearcKeyWordHistoryItem item = (GroupbuySearcKeyWordHistoryItem) historyAdapter
                    .getItem(position);
            suggestEnabled = false;
            keywordInput.setText(item.keyWord);
            searchKeyword(selectedKey, selectedValue, item.keyWord);
        } else if (parent.equals(suggestionListView)) {
            GroupbuySuggestionResult.Suggestion suggestion = (GroupbuySuggestionResult.Suggestion) suggestionAdapter
                    .getItem(position);
            suggestEnabled = false;
            keywordInput.setText(suggestion.name);
            searchKeyword(selectedKey, selectedValue, suggestion.name);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((ServiceMap) param.key) {
        case GROUPBUY_SUGGESTION:
            GroupbuySuggestionParam mParam = (GroupbuySuggestionParam) param.param;
            // Replies whose keyword no longer matches lastKeyword are skipped entirely, so the
            // list on screen is never replaced by stale results.
            if (mParam.keyword.equals(lastKeyword)) {
                ArrayList<GroupbuySuggestionResult.Suggestion> datas = new ArrayList<GroupbuySuggestionResult.Suggestion>();
                GroupbuySuggestionResult result = (GroupbuySuggestionResult) param.result;
                // A non-zero status, missing data or an empty list all leave datas empty, which
                // shows the empty view. Only non-empty results are cached under the keyword in
                // suggestionCache.
                if (result.bstatus.code == 0 && result.data != null
                        && !QArrays.isEmptyCollection(result.data.suggestion)) {
                    datas.addAll(result.data.suggestion);
                }
                suggestionAdapter.setData(datas);
                if (QArrays.isEmptyCollection(datas)) {
                    setBusinessState(BusinessState.SEARCH_SUGGEST_BAD_SHOW_EMPTY);
                } else {
                    setBusinessState(BusinessState.SEARCH_SUGGEST_OK);
                    ImageFetcherFactory.suggestionCache.put(mParam.keyword, datas);
                }
            }
            break;
        case GROUPBUY_HOT_WORD:
            GroupbuyHotKeywordResult theResp = (GroupbuyHotKeywordResult) param.result;
            // The recommend area is made visible before the grid is rebuilt, so it shows even if
            // no hot keys follow.
            if (theResp.bstatus.code == 0) {
                setBusinessState(BusinessState.RECOMMEND_RESULT_OK);

                // addHotkeys
                String[] hotkeys = theResp.data.hotkeys;
                // Old views are removed first, so a retry or repeated reply does not stack grids.
                recommendArea.removeAllViews();

                // With no hot keys the method returns early, leaving the area visible but empty,
                // without even a title.
                if (QArrays.isEmptyArray(hotkeys)) {
                    return;
                }

                // add title
                TextView title = new TextView(this);
                title.setText(R.string.groupbuy_search_recommend);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
                layoutParams.topMargin = BitmapHelper.px(15);
                layoutParams.leftMargin = BitmapHelper.px(10);
                recommendArea.addView(title, layoutParams);

                List<String> nonNullKeys = new ArrayList<String>();
                for (String hotkey : hotkeys) {
                    if (!TextUtils.isEmpty(hotkey)) {
                        nonNullKeys.add(hotkey);
                    }
                }

                LinearLayout hotLayout = null;
                // Builds a grid of three cells per row, starting a new row whenever i % 3 == 0.
                // For 7 keys, rows start at i = 0, 3 and 6, and the last row holds one key. An
                // empty key still uses up its slot, so ["a", "", "b"] gives one row showing only a
                // and b.
                for (int i = 0; i < hotkeys.length; i++) {
                    if ((i % 3) == 0) {
                        layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        hotLayout = new LinearLayout(this);
                        hotLayout.setPadding(0, BitmapHelper.px(15), 0, 0);
                        layoutParams.leftMargin = BitmapHelper.px(0);
                        layoutParams.rightMargin = BitmapHelper.px(0);
                        recommendArea.addView(hotLayout, layoutParams);
                    }
                    String key = hotkeys[i];
                    TextView view;
                    if (TextUtils.isEmpty(key)) {
                        view = null;
                    } else {
                        view = new TextView(this);
                        view.setTextColor(0xff555555);
                        view.setText(key);
                        // A String in tag1 is what makes onClick treat this view as a hot keyword.
                        view.setTag(R.id.tag1, key);
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        view.setSingleLine();
                        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        view.setBackgroundResource(R.drawable.hot_keyword);
                        view.setPadding(BitmapHelper.px(8),
                                BitmapHelper.px(8), BitmapHelper.px(8),
                                BitmapHelper.px(8));
                        UELog.tagView(view, key);
                        view.setOnClickListener(new ActivityClickListener(this));
                        view.setGravity(Gravity.CENTER_HORIZONTAL);
                        // A fixed 90dp width with single-line ellipsizing keeps the cells the same
                        // width whatever the length of the key.
                        view.setWidth(BitmapHelper.dip2px(this, 90));
                    }
                    layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    if (view != null) {
                        layoutParams.leftMargin = BitmapHelper.px(8);
                        layoutParams.rightMargin = BitmapHelper.px(8);
                        hotLayout.addView(view, layoutParams);
                    }

                }
            } else {
                setBusinessState(BusinessState.RECOMMEND_RESULT_FAILED);
            }
            break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int httpCode) {
        switch ((ServiceMap) param.key) {
        case GROUPBUY_HOT_WORD:
            setBusinessState(BusinessState.RECOMMEND_RESULT_FAILED);
            break;
        }
    }
}
