/*
 * Shows train search results between two stations, either as one paged list of direct trains or as
 * three tabbed lists of transit routes. The user can change the date, sort order and filters; each
 * change edits the shared TrainSta2StaParam and sends a new request. When the starting bundle
 * carries both a parameter and a saved result, the page is rebuilt from them without a request;
 * otherwise onCreate starts a search. Responses arrive in onMsgSearchComplete, keyed by ServiceMap
 * and by the Integer ext tag: 0 replaces searchResult and rebinds the adapters, 1 appends a
 * load-more page. A successful direct search also starts a recommended-flight request, whose
 * result fills a pager in the header of the direct list.
 */
package com.solronex.railway;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.ad.AdInsertAdapter;
import com.solronex.ad.AdItem;
import com.solronex.ad.AdUtils;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightDatepickActivity;
import com.solronex.model.RailwayTrainDetailSearchKey;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.railway.RailwayConstants;
import com.solronex.model.param.railway.RailwayDetailParam;
import com.solronex.model.param.railway.RailwayTrainNumberParam;
import com.solronex.model.param.railway.RecommendFlightParam;
import com.solronex.model.param.railway.TicketParam;
import com.solronex.model.param.railway.TrainNumber;
import com.solronex.model.param.railway.TrainSta2StaParam;
import com.solronex.model.response.railway.RecommendFlightResult;
import com.solronex.model.response.railway.TrainLineCommon;
import com.solronex.model.response.railway.TrainSta2StaResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.filter.FilterBinder;
import com.solronex.utils.filter.FilterOption;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.slidemenu.SlidingActivity;
import com.solronex.view.IndicatorView;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;
import com.solronex.view.railway.RailwayFilterBtnItem;
import com.solronex.view.railway.RailwayFilterItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * 火车票搜索结果列表页。<br>
 * 支持：直达车次、联程车次。
 */
public class RailwayListActivity extends SlidingActivity
        implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, LoadMoreListener, OnTabSelectedListener {

    /**
     * Static, so every instance of this page shares it. It starts at class-load time, so taps on
     * direct rows show the refresh dialog until a search succeeds. Each successful response sets
     * it to now plus 15 minutes. Example: a response at minute 0 lets rows open details until
     * minute 15, after which onItemClick shows the dialog instead.
     */
    private static Calendar expireTime = DateTimeUtils.getCurrentDateTime();

    @ViewInject(id = R.id.lv_railway_transit_time)
    private ListView transitTimeListView;

    @ViewInject(id = R.id.lv_railway_transit_money)
    private ListView transitMoneyListView;

    @ViewInject(id = R.id.lv_railway_transit_more)
    private ListView transitMoreListView;

    /**
     * Rebuilt on every transit row tap with one "dTime-aTime" text per leg and passed to the
     * transit detail page.
     */
    private ArrayList<String> transitTimeTexts;


    /**
     * The right-side sliding drawer from SlidingActivity that holds the filter options. Its touch
     * mode is switched between margin and none according to the outcome of each search.
     */
    private SlidingMenu filterMenu;
    /**
     * Panel with seven sort choices. The sort button shows it, and tapping the panel background
     * hides it again.
     */
    @ViewInject(id = R.id.ll_railway_direct_sort)
    private LinearLayout directSortLayout;
    @ViewInject(id = R.id.tv_railway_direct_sort_deptime)
    private TextView sortDeptTimeView;
    @ViewInject(id = R.id.tv_railway_direct_sort_deptime_des)
    private TextView sortDeptTimeDesView;
    @ViewInject(id = R.id.tv_railway_direct_sort_arrtime)
    private TextView sortArrTimeView;
    @ViewInject(id = R.id.tv_railway_direct_sort_arrtime_des)
    private TextView sortArrTimeDesView;
    @ViewInject(id = R.id.tv_railway_direct_sort_totaltime)
    private TextView sortTotalTimeView;
    @ViewInject(id = R.id.tv_railway_direct_sort_price)
    private TextView sortPriceView;
    @ViewInject(id = R.id.tv_railway_direct_sort_price_des)
    private TextView sortPriceDesView;

    /* 日期切换栏 */
    @ViewInject(id = R.id.i_date_chooser)
    private View dateChooserView;
    @ViewInject(id = R.id.btn_previous)
    private View previousDayButton;
    @ViewInject(id = R.id.btn_middle)
    private View middleDateButton;
    @ViewInject(id = R.id.btn_next)
    private View nextDayButton;
    @ViewInject(id = R.id.tv_date)
    private TextView dateTextView;

    /* 侧滑 */
    LinearLayout filterContainer;
    private Button filterSureButton;
    private Button filterResetButton;
    private FilterOption trainTypeFilter;
    private FilterOption deptTimeFilter;
    private FilterOption arriTimeFilter;
    private FilterOption stationFilter;
    private FilterOption stationTypeFilter;
    private FilterOption ticketTypeFilter;
    /**
     * Tags on the filter option views, used by the confirm handler to find each view again with
     * findViewWithTag. They only need to differ from one another.
     */
    private final int depTimeTag = 0x10001;
    private final int arriTimeTag = 0x10002;
    private final int stationTypeTag = 0x10003;
    private final int ticketTypeTag = 0x10004;
    private final int stationTag = 0x10005;
    private final int trainTypeTag = 0x10006;

    /**
     * The tip views, the recommend container and the pager all live inside recommendFlightView,
     * which is inflated in onCreate and added as the header of the direct list.
     */
    private LinearLayout warmTipLayout;
    private TextView warmTipTextView;
    private View recommendFlightView;
    private FrameLayout recommendContainer;
    ViewPager recommendPager;
    IndicatorView recommendIndicator;
    private RecommendFlightPagerAdapter recommendAdapter;

    @ViewInject(id = R.id.rl_railway_tlist_direct)
    private View directLayout;
    @ViewInject(id = R.id.ll_railway_tlist_transit)
    private View transitLayout;

    /**
     * Replaced by the value from the bundle in onCreate and by the server's searchType on every
     * successful fresh search. It decides which list, state controller and layout are used.
     */
    private RailwayConstants.SearchType searchType = RailwayConstants.SearchType.DIRECT; // 初始时默认为直达搜索
    /**
     * Every user action edits this object in place (date, sort, pageIndex, filter fields) before a
     * request is sent. onCreate finishes the page when it is null.
     */
    TrainSta2StaParam searchParam;
    /**
     * Result of the last fresh search. Load-more responses append trains to it and update its
     * count instead of replacing it. It is also saved with the instance state.
     */
    TrainSta2StaResult searchResult;
    /**
     * Latest recommended-flight result. It is saved with the instance state and shown again from
     * onCreate for direct searches.
     */
    private RecommendFlightResult lowerPriceResult;
    private RecommendFlightResult displayedRecommend;

    /**
     * Wrapped first by AdInsertAdapter and then by LoadMoreAdapter. List rows can therefore also
     * be AdItem or LoadState objects, which onItemClick filters out.
     */
    private DirectTrainAdapter directAdapter;
    private LoadMoreAdapter directWrapperAdapter;

    @ViewInject(id = R.id.lv_railway_direct)
    private ListView directListView;
    @ViewInject(id = R.id.tv_railway_direct_sort)
    private TextView sortButton;
    /**
     * One adapter per transit tab: the time-ordered and price-ordered routes and the transit
     * plans. Each is rebuilt by bindSearchResult only when its data is present.
     */
    private TransitTrainAdapter transitTimeAdapter;
    private TransitTrainAdapter transitPriceAdapter;
    private TransitPlanAdapter transitPlanAdapter;

    @ViewInject(id = R.id.ll_railway_search_failed)
    private LinearLayout searchFailedLayout; // 搜索数据失败
    @ViewInject(id = R.id.itemBtnToFlight)
    private ItemLayout toFlightItem;
    @ViewInject(id = R.id.tg_railway_filter)
    private ToggleButton filterToggle;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView; // 无网
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer; // 正在搜索数据
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    @ViewInject(id = R.id.fl_loading_has_list)
    private View loadingHasListView; // 当前已有数据时，点击“上一天”/“明天”时进入的Loading View

    @ViewInject(id = R.id.tbv_railway_transit)
    private TabCornerHost transitTabHost;

    /**
     * Captured from sortButton at the end of onCreate. collapseSortPanel restores it after the
     * open panel has turned the text black.
     */
    public ColorStateList sortTextColor = null;

    /**
     * True while the sort panel is open. The back key then closes the panel instead of leaving the
     * page.
     */
    private boolean sortExpanded = false;

    /**
     * Both controllers share the loading, no-network and search-failed views. Only the direct one
     * gets loadingHasListView; the transit one gets null there.
     */
    private PageStateController directStateManager;
    private PageStateController transitStateManager;

    /**
     * Undoes everything the sort button's open branch changed: the flag, the panel visibility, the
     * icon, the background and the text color. Calling it while already closed only reapplies the
     * same values. It runs before every date change, filter confirm, sort choice and tab switch.
     */
    private void collapseSortPanel() {
        sortExpanded = false;
        directSortLayout.setVisibility(View.GONE);

        sortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hotel_filter_recommends_selector, 0, 0);
        sortButton.setBackgroundResource(R.drawable.tab_while_item_bg_selector);
        sortButton.setTextColor(sortTextColor);

    }

    /**
     * Posted on mHandler 4000 ms after onCreate.
     */
    final Runnable autoScrollTask = new AutoScrollTask(this);

    /**
     * Empty or null input is ignored. The usable range is today through today plus 365 days. The
     * previous button is disabled for today or any earlier day, the next button only on an exact
     * match, and the comparison is valid because all three calendars have their time cleared the
     * same way. This method only updates the date; callers start the search themselves.
     */
    private void setSearchDate(String newDate) {
        if (newDate == null || ("".equals(newDate))) {
            return;
        }

        Calendar now = DateTimeUtils.getCurrentDateTime();
        // Parses the requested date; `now` is also the second argument of getCalendar.
        Calendar currentDate = DateTimeUtils.getCalendar(newDate, now);
        Calendar maxDate = DateTimeUtils.getCurrentDateTime();
        // Upper bound: today plus 365 days. Together with the today check below, it limits the
        // range to the same span the date picker gets in onClick.
        maxDate.add(Calendar.DATE, 365);
        DateTimeUtils.cleanCalendarTime(now);
        DateTimeUtils.cleanCalendarTime(currentDate);
        DateTimeUtils.cleanCalendarTime(maxDate);

          /* 日期按钮边界控制 */
        previousDayButton.setEnabled(true);
        nextDayButton.setEnabled(true);
        if (!currentDate.after(now))
            previousDayButton.setEnabled(false);
        if (currentDate.equals(maxDate)) {
            nextDayButton.setEnabled(false);
        }

        // Restarts paging from the first page of 15 rows. onItemClick uses this pageSize to
        // compute a row's page and offset.
        searchParam.pageIndex = 0;
        searchParam.pageSize = 15;
        searchParam.date = DateTimeUtils.printCalendarByPattern(currentDate, "yyyy-MM-dd");
        // Writes the normalized yyyy-MM-dd date back to searchParam, so later previous/next clicks
        // count from it.
        dateTextView.setText(searchParam.date + " " + DateTimeUtils.getWeekDayFromCalendar(currentDate));

    }


    /**
     * Disables tabs, sort and filter so no second edit of searchParam starts while this request is
     * running. onMsgSearchComplete enables all three again; onNetError enables only sort and
     * filter, and only when direct rows are on screen. The ext tag 0 marks the response as a fresh
     * search that replaces searchResult.
     */
    final void requestSearch() {
        transitTabHost.setEnabled(false);
        sortButton.setEnabled(false);
        filterToggle.setEnabled(false);

        // For direct searches the state depends on whether rows are already shown: 6 with rows, 5
        // without. The transit controller always gets 5.
        if (searchType == RailwayConstants.SearchType.DIRECT) {
            // 搜索直达车次
            if (directAdapter != null && !directAdapter.isEmpty()) {
                directStateManager.setState(6);
            } else {
                directStateManager.setState(5);
            }
        } else {
            transitStateManager.setState(5);
        }

        Request.startRequest(searchParam, Integer.valueOf(0),
                ServiceMap.RAILWAY_SEARCH_STATION_TO_STATION, mHandler);
    }

    /**
     * With a non-null filter list, builds six fresh FilterOption objects from the server lists.
     * With null, it keeps whatever options an earlier call built. The views are appended to
     * filterContainer and never replace anything there, so callers clear the container first or
     * call only when it is empty.
     */
    private void setupFilters(TrainLineCommon.TrainFilter filters, TrainSta2StaParam param) {
        if (filters != null) {
            deptTimeFilter = new FilterOption();
            arriTimeFilter = new FilterOption();
            trainTypeFilter = new FilterOption();
            stationFilter = new FilterOption();
            stationTypeFilter = new FilterOption();
            ticketTypeFilter = new FilterOption();
            FilterBinder.fillOptions(deptTimeFilter, filters.deptTimeRange);
            FilterBinder.fillOptions(arriTimeFilter, filters.arriTimeRange);
            FilterBinder.fillOptions(trainTypeFilter, filters.trainType);
            FilterBinder.fillOptions(stationFilter, filters.station);
            FilterBinder.fillOptions(stationTypeFilter, filters.stationType);
            FilterBinder.fillOptions(ticketTypeFilter, filters.ticketType);
        }
        // Marks the choices already stored in param. onCreate and the search response pass
        // searchParam; the reset button passes a new TrainSta2StaParam, so default selections
        // appear.
        FilterBinder.applySelection(deptTimeFilter, param.fDepTime);
        FilterBinder.applySelection(arriTimeFilter, param.fArrTime);
        FilterBinder.applySelection(trainTypeFilter, param.fTrainType);
        FilterBinder.applySelection(stationFilter, param.fStation);
        FilterBinder.applySelection(stationTypeFilter, param.fStationType);
        FilterBinder.applySelection(ticketTypeFilter, param.fTicketType);

        FilterBinder.addFilterItem(this, "选择发车时段", deptTimeFilter, depTimeTag, filterContainer);
        FilterBinder.addFilterItem(this, "选择到站时段", arriTimeFilter, arriTimeTag, filterContainer);
        FilterBinder.addFilterItem(this, "选择车次类型", trainTypeFilter, trainTypeTag, filterContainer);
        FilterBinder.addFilterItem(this, "选择车站", stationFilter, stationTag, filterContainer);
        FilterBinder.addFilterItem(this, "选择坐席类型", ticketTypeFilter, ticketTypeTag, filterContainer);
        // Station type is shown as the button-style item rather than a RailwayFilterItem.
        FilterBinder.addFilterBtnItem(this, "选择车站类型", stationTypeFilter, filterContainer);
    }

    /**
     * Builds new adapters from searchResult for the current searchType only. A null section leaves
     * that list's previous adapter in place. It is called after each fresh search and on restore
     * in onCreate, but not after load-more, which only appends to the stored train list.
     */
    private void bindSearchResult() {
        if (searchType == RailwayConstants.SearchType.DIRECT && searchResult.data.directTrainInfo != null) {
            directAdapter = new DirectTrainAdapter(this, searchResult.data.directTrainInfo.trains);

            final AdInsertAdapter adapter = new AdInsertAdapter(directAdapter, this, AdUtils.AdType.HCP_SEARCH, searchParam.dep, searchParam.arr);


            // The wrapper receives the server's total count; load-more responses update that total
            // through setTotalCount.
            directWrapperAdapter = new LoadMoreAdapter(this, adapter, searchResult.data.directTrainInfo.count);
            directWrapperAdapter.setOnLoadMoreListener(this);

            directListView.setAdapter(directWrapperAdapter);
        }

        // Each transit list is wrapped in its own AdInsertAdapter, without a load-more wrapper, so
        // transit lists do not page.
        if (searchType != RailwayConstants.SearchType.DIRECT && searchResult.data.transitTrainInfo != null) {
            if (searchResult.data.transitTrainInfo.trainByTime != null) {
                transitTimeAdapter = new TransitTrainAdapter(this, searchResult.data.transitTrainInfo.trainByTime, 0);
                AdInsertAdapter insertAdapter = new AdInsertAdapter(transitTimeAdapter, this, AdUtils.AdType.HCP_SEARCH, searchParam.dep, searchParam.arr);
                transitTimeListView.setAdapter(insertAdapter);

            }
            if (searchResult.data.transitTrainInfo.trainByPrice != null) {
                transitPriceAdapter = new TransitTrainAdapter(this, searchResult.data.transitTrainInfo.trainByPrice,
                        1);
                AdInsertAdapter insertAdapter = new AdInsertAdapter(transitPriceAdapter, this, AdUtils.AdType.HCP_SEARCH, searchParam.dep, searchParam.arr);
                transitMoneyListView.setAdapter(insertAdapter);

            }
            if (searchResult.data.transitTrainInfo.transitPlan != null) {
                transitPlanAdapter = new TransitPlanAdapter(this, searchParam.dep, searchParam.arr,
                        searchResult.data.transitTrainInfo.transitPlan);
                AdInsertAdapter insertAdapter = new AdInsertAdapter(transitPlanAdapter, this, AdUtils.AdType.HCP_SEARCH, searchParam.dep, searchParam.arr);
                transitMoreListView.setAdapter(insertAdapter);

            }
        }
    }

    @Override
    public final void onLoadMore() {
        if (searchParam != null) {
            searchParam.pageIndex = searchResult.data.directTrainInfo.trains.size();
            Request.startRequest(searchParam, Integer.valueOf(1), ServiceMap.RAILWAY_SEARCH_STATION_TO_STATION,
                    mHandler);
        }
    }

    /**
     * Returns early for null or for the sort already in effect, so choosing the current option
     * sends no request. Otherwise it relabels the button, restarts at page 0, stores the sort and
     * requests with ext 0. Unlike requestSearch, it leaves tabs, sort and filter enabled.
     */
    private void applySortType(RailwayConstants.SortType sortType) {
        if (sortType == null || sortType.getValue() == (searchParam.sort))
            return;
        switch (sortType) {
            case DEPARTURE_TIME_ASC:
                sortButton.setText(getResources().getString(R.string.railway_sort_deptime_text_aes));
                break;
            case DEPARTURE_TIME_DES:
                sortButton.setText(getResources().getString(R.string.railway_sort_deptime_text_des));
                break;
            case ARRIVE_TIME_ASC:
                sortButton.setText(getResources().getString(R.string.railway_sort_arrtime_text_aes));
                break;
            case ARRIVE_TIME_DES:
                sortButton.setText(getResources().getString(R.string.railway_sort_arrtime_text_des));
                break;
            case INTERVAL_ASC:
                sortButton.setText(getResources().getString(R.string.railway_sort_totaltime_text));
                break;
            case PRICE_ASC:
                sortButton.setText(getResources().getString(R.string.railway_sort_price_text_aes));
                break;
            case PRICE_DES:
                sortButton.setText(getResources().getString(R.string.railway_sort_price_text_des));
                break;
            default:
                break;
        }

        searchParam.pageIndex = 0;
        // Stored before the request so that the response, later load-more pages and the highlight
        // in the sort panel all use the same order.
        searchParam.sort = sortType.getValue();

        // 搜索直达车次
        if (directAdapter != null && !directAdapter.isEmpty())
            directStateManager.setState(6);
        else
            directStateManager.setState(5);

        Request.startRequest(searchParam, Integer.valueOf(0),
                ServiceMap.RAILWAY_SEARCH_STATION_TO_STATION, mHandler);
    }

    /**
     * The filter toggle moves the drawer only after a result exists; before that the toggle
     * changes its checked state but the drawer stays put.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (searchResult != null)
            toggleSlidingMenu();
    }

    /**
     * Cleared only for the duration of the toggleSlidingMenu call in the confirm handler and set
     * back immediately afterwards.
     */
    boolean filterChangeEnabled = true;

    /**
     * Single click handler for every ActivityClickListener created in onCreate, dispatched by view
     * id.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            // Confirm: copies each drawer selection into searchParam and restarts at page 0. An
            // option view that is not found leaves its field as it was.
            case R.id.tv_sure: // inside drawer sure button
                collapseSortPanel();

                if (searchParam != null) {
                    searchParam.pageIndex = 0;
                    RailwayFilterItem dtfi = (RailwayFilterItem) filterContainer.findViewWithTag(depTimeTag);
                    if (dtfi != null)
                        searchParam.fDepTime = deptTimeFilter.toParamValue(dtfi.getSelection());
                    RailwayFilterItem atfi = (RailwayFilterItem) filterContainer.findViewWithTag(arriTimeTag);
                    if (atfi != null)
                        searchParam.fArrTime = arriTimeFilter.toParamValue(atfi.getSelection());
                    RailwayFilterItem ttfi = (RailwayFilterItem) filterContainer.findViewWithTag(trainTypeTag);
                    if (ttfi != null)
                        searchParam.fTrainType = trainTypeFilter.toParamValue(ttfi.getSelection());
                    RailwayFilterItem sfi = (RailwayFilterItem) filterContainer.findViewWithTag(stationTag);
                    if (sfi != null)
                        searchParam.fStation = stationFilter.toParamValue(sfi.getSelection());
                    RailwayFilterItem tfi = (RailwayFilterItem) filterContainer.findViewWithTag(ticketTypeTag);
                    if (tfi != null)
                        searchParam.fTicketType = ticketTypeFilter.toParamValue(tfi.getSelection());
                    RailwayFilterBtnItem stfi = (RailwayFilterBtnItem) filterContainer
                            .findViewWithTag(stationTypeTag);
                    if (stfi != null)
                        searchParam.fStationType = stationTypeFilter.toParamValue(stfi.getSelection());

                    // The toggle is flipped with its listener removed, so onCheckedChanged does
                    // not move the drawer a second time. Its checked state then matches the drawer
                    // being closed just below.
                    filterToggle.setOnCheckedChangeListener(null);
                    filterToggle.toggle();
                    filterToggle.setOnCheckedChangeListener(this);

                    filterChangeEnabled = false;
                    toggleSlidingMenu();
                    filterChangeEnabled = true;

                    // Runs only after all filter fields are written, so the request carries the
                    // new selection.
                    requestSearch();
                }
                break;
            // Steps one day back from searchParam.date. setSearchDate disables this button on
            // today, which keeps the search from going earlier.
            case R.id.btn_previous: // 上一天
                setSearchDate(DateTimeUtils.printCalendarByPattern(
                        DateTimeUtils.getDateAdd(DateTimeUtils.getCalendar(searchParam.date), -1), "yyyy-MM-dd"));
                collapseSortPanel();
                requestSearch();
                break;
            // Opens the date picker at the current date, with a range that starts today and spans
            // 365 days. The answer comes back in onActivityResult under request code 1.
            case R.id.btn_middle:// 选择日期
                Calendar currentCal = DateTimeUtils.getCalendar(searchParam.date);
                bundle = new Bundle();
                FlightDatepickerParam param = new FlightDatepickerParam();
                param.title = "出发日期";
                param.selectedDay = currentCal;
                param.startDate = DateTimeUtils.getCurrentDateTime();
                param.dateRange = 365;
                bundle.putSerializable("FlightDatepickerParam", param);
                qStartActivityForResult(FlightDatepickActivity.class, bundle, 1);
                break;
            // Steps one day forward. setSearchDate disables this button once the date reaches
            // today plus 365.
            case R.id.btn_next: // 下一天
                setSearchDate(DateTimeUtils.printCalendarByPattern(
                        DateTimeUtils.getDateAdd(DateTimeUtils.getCalendar(searchParam.date), 1), "yyyy-MM-dd"));
                collapseSortPanel();
                requestSearch();
                break;
            // Only opens the panel; a second tap while it is open does nothing. It closes through
            // the panel background, a sort choice, the back key or any new search.
            case R.id.tv_railway_direct_sort:
                if (!sortExpanded) {
                    sortExpanded = true;
                    directSortLayout.setVisibility(View.VISIBLE);

                    sortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hotel_filter_recommends_pressed,
                            0, 0);
                    sortButton.setTextColor(Color.parseColor(getString(R.color.common_color_black)));

                    // All seven options are cleared first, so only the one that matches
                    // searchParam.sort ends up highlighted.
                    sortDeptTimeView.setSelected(false);
                    sortDeptTimeDesView.setSelected(false);
                    sortArrTimeView.setSelected(false);
                    sortArrTimeDesView.setSelected(false);
                    sortTotalTimeView.setSelected(false);
                    sortPriceView.setSelected(false);
                    sortPriceDesView.setSelected(false);

                    switch (RailwayConstants.SortType.valueOfEnum(searchParam.sort)) {
                        case DEPARTURE_TIME_ASC:
                            sortDeptTimeView.setSelected(true);
                            break;
                        case DEPARTURE_TIME_DES:
                            sortDeptTimeDesView.setSelected(true);
                            break;
                        case ARRIVE_TIME_ASC:
                            sortArrTimeView.setSelected(true);
                            break;
                        case ARRIVE_TIME_DES:
                            sortArrTimeDesView.setSelected(true);
                            break;
                        case INTERVAL_ASC:
                            sortTotalTimeView.setSelected(true);
                            break;
                        case PRICE_ASC:
                            sortPriceView.setSelected(true);
                            break;
                        case PRICE_DES:
                            sortPriceDesView.setSelected(true);
                            break;
                        default:
                            break;
                    }

                    sortButton.setBackgroundResource(R.drawable.tab_while_item_bg_select);
                }
                break;
            case R.id.ll_railway_direct_sort:
                collapseSortPanel();
                break;
            // Each sort choice closes the panel before applySortType, which may return early if
            // the choice is already active.
            case R.id.tv_railway_direct_sort_deptime:
                collapseSortPanel();
                applySortType(RailwayConstants.SortType.DEPARTURE_TIME_ASC);
                break;
            case R.id.tv_railway_direct_sort_deptime_des:
                collapseSortPanel();
                applySortType(RailwayConstants.SortType.DEPARTURE_TIME_DES);
                break;
            case R.id.tv_railway_direct_sort_totaltime:
                collapseSortPanel();
                applySortType(RailwayConstants.SortType.INTERVAL_ASC);
                break;
            case R.id.tv_railway_direct_sort_arrtime:
                collapseSortPanel();
                applySortType(RailwayConstants.SortType.ARRIVE_TIME_ASC);
                break;
            case R.id.tv_railway_direct_sort_arrtime_des:
                collapseSortPanel();
                applySortType(RailwayConstants.SortType.ARRIVE_TIME_DES);
                break;
            case R.id.tv_railway_direct_sort_price:
                collapseSortPanel();
                applySortType(RailwayConstants.SortType.PRICE_ASC);
                break;
            case R.id.tv_railway_direct_sort_price_des:
                collapseSortPanel();
                applySortType(RailwayConstants.SortType.PRICE_DES);
                break;
            // Rebuilds the drawer from the last direct filter lists with default selections.
            // searchParam is not changed until confirm is tapped. Without a direct result the
            // drawer stays empty.
            case R.id.tv_reset: // inside drawer reset button
                filterContainer.removeAllViews();
                if (searchResult != null && searchResult.data != null && searchResult.data.directTrainInfo != null)
                    setupFilters(searchResult.data.directTrainInfo.filter, new TrainSta2StaParam());
                break;
            // Returns to MainActivity and asks it, through "intent_to", for the flight home
            // screen.
            case R.id.itemBtnToFlight:
                bundle = new Bundle();
                bundle.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_HOME);
                qBackToActivity(MainActivity.class, bundle);
                break;
            case R.id.btn_retry:
                if (searchParam != null)
                    requestSearch();
                break;
            default:
                break;
        }
    }

    /**
     * The behind layout is the filter drawer and the content is the list page. The bundle keys
     * read below match those written by onSaveInstanceState; searchType is stored as the decimal
     * string of its int value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBehindLayout(R.layout.railway_filter);
        setContentView(R.layout.railway_list);

        if (myBundle.getString("searchType") != null)
            searchType = RailwayConstants.SearchType.valueOfEnum(Integer.parseInt(myBundle.getString("searchType")));
        searchParam = (TrainSta2StaParam) myBundle.getSerializable("trainSta2StaParam");
        searchResult = (TrainSta2StaResult) myBundle.getSerializable("s2sResult");
        lowerPriceResult = (RecommendFlightResult) myBundle.getSerializable("RecommendFlightResult");
        String sortText = myBundle.getString("sortText");

        // Without search parameters the page cannot build a request, so it finishes right away.
        if (searchParam == null) {
            finish();
        } else {
            // 初始化日期栏
            previousDayButton.setOnClickListener(new ActivityClickListener(this));
            middleDateButton.setOnClickListener(new ActivityClickListener(this));
            nextDayButton.setOnClickListener(new ActivityClickListener(this));
            // 设置日期中间文字
            Calendar currentCal = Calendar.getInstance();
            if (!TextUtils.isEmpty(searchParam.date)) {
                try {
                    currentCal = DateTimeUtils.getCalendar(searchParam.date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // setSearchDate returns without touching this text when the date is empty, so in that
            // case this line's text stays. An unparsable date prints its stack trace and uses
            // today's weekday.
            dateTextView.setText(searchParam.date + " " + DateTimeUtils.getWeekDayFromCalendar(currentCal));
            // 设置上一天、明天按钮边界状态
            setSearchDate(searchParam.date);

            // 推荐机票
            recommendFlightView = ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.railway_recommend_flight, null);

            warmTipLayout = (LinearLayout) recommendFlightView.findViewById(R.id.ll_railway_tip);
            warmTipTextView = (TextView) recommendFlightView.findViewById(R.id.ll_railway_tip_content);
            // The tip and the recommend container start hidden; showWarmTip and
            // showRecommendFlights reveal them when there is content.
            warmTipLayout.setVisibility(View.GONE);

            recommendContainer = (FrameLayout) recommendFlightView.findViewById(R.id.fl_container);
            recommendContainer.setVisibility(View.GONE);
            recommendPager = (ViewPager) recommendFlightView.findViewById(R.id.pager);
            recommendIndicator = (IndicatorView) recommendFlightView.findViewById(R.id.indicator);
            // The first pager content comes from RecommendFlightData.loadHistory();
            // showRecommendFlights later swaps in a new adapter.
            recommendAdapter = new RecommendFlightPagerAdapter(getSupportFragmentManager(),
                    RecommendFlightResult.RecommendFlightData.loadHistory().flightList);
            recommendPager.setAdapter(recommendAdapter);
            recommendIndicator.setCount(recommendAdapter.getCount());
            recommendIndicator.setPosition(recommendPager.getCurrentItem());
            recommendPager.setOnPageChangeListener(new PageChangeListener(this));
            // 86 dp converted to pixels for this screen.
            bannerHeight = BitmapHelper.dip2px(this, 86);
            recommendPager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerGlobalLayoutListener(this));
            recommendPager.setOnTouchListener(new PagerTouchListener(this));
            mHandler.postDelayed(autoScrollTask, 4000);

            // The header goes in before any adapter is set, since on older platform versions
            // ListView accepts headers only before setAdapter; bindSearchResult sets the adapter
            // later.
            directListView.addHeaderView(recommendFlightView, null, false);


            directStateManager = new PageStateController(this, directListView, loadingContainer, networkFailedView,
                    searchFailedLayout, loadingHasListView, (byte) 0);
            transitStateManager = new PageStateController(this, transitTimeListView, loadingContainer,
                    networkFailedView, searchFailedLayout, null, (byte) 0);


            toFlightItem.setOnClickListener(new ActivityClickListener(this));
            filterToggle.setOnCheckedChangeListener(this);
            sortButton.setOnClickListener(new ActivityClickListener(this));
            sortDeptTimeView.setOnClickListener(new ActivityClickListener(this));
            sortDeptTimeDesView.setOnClickListener(new ActivityClickListener(this));
            sortArrTimeView.setOnClickListener(new ActivityClickListener(this));
            sortArrTimeDesView.setOnClickListener(new ActivityClickListener(this));
            sortTotalTimeView.setOnClickListener(new ActivityClickListener(this));
            sortPriceView.setOnClickListener(new ActivityClickListener(this));
            sortPriceDesView.setOnClickListener(new ActivityClickListener(this));
            directSortLayout.setOnClickListener(new ActivityClickListener(this));

            directListView.setOnItemClickListener(this);


            retryButton.setOnClickListener(new ActivityClickListener(this));


            // 联程初始化
            transitTabHost.setBodyLayoutId(R.id.fl_railway_transit_tabbody);
            transitTabHost.setSelectedListener(this);
            // Three transit tabs, each bound to one of the transit ListViews by id. onTabSelected
            // is called on a switch.
            transitTabHost.addTab(new TabItem("省时", "faster", R.id.lv_railway_transit_time));
            transitTabHost.addTab(new TabItem("省钱", "cheaper", R.id.lv_railway_transit_money));
            transitTabHost.addTab(new TabItem("更多", "more", R.id.lv_railway_transit_more));

            transitTimeListView.setOnItemClickListener(this);
            transitMoneyListView.setOnItemClickListener(this);
            transitMoreListView.setOnItemClickListener(this);

            // 标题栏
            if (this.searchParam != null) {
                String dep = this.searchParam.dep;
                String arr = this.searchParam.arr;

                // Station names longer than 5 characters are cut to their first 4 plus "...".
                // Example: a 6-character name shows 4 characters and "...", while a 5-character
                // name stays whole.
                if (dep.length() > 5) {
                    dep = dep.substring(0, 4) + "...";
                }
                if (arr.length() > 5) {
                    arr = arr.substring(0, 4) + "...";
                }

                setTitleBar(dep + " - " + arr, true);
            }

            // The drawer opens from the right and can be dragged from the screen edge only while
            // direct results are shown.
            filterMenu = getSlidingMenu();
            filterMenu.setShadowWidthRes(R.dimen.shadow_width);
            filterMenu.setShadowDrawable(R.drawable.shadow);
            filterMenu.setBehindWidth(0);
            filterMenu.setShadowWidth(BitmapHelper.dip2px(this, 5));
            filterMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            filterMenu.setMode(SlidingMenu.RIGHT);

            filterMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            filterMenu.setBehindScrollScale(0.0f);
            filterMenu.setFadeEnabled(false);

            filterMenu.setOnClosedListener(new MenuClosedListener(this));

            filterSureButton = (Button) filterMenu.findViewById(R.id.tv_sure);
            filterResetButton = (Button) filterMenu.findViewById(R.id.tv_reset);

            filterContainer = (LinearLayout) filterMenu.findViewById(R.id.ll_railway_filter_centerdata);
            filterSureButton.setOnClickListener(new ActivityClickListener(this));
            filterResetButton.setOnClickListener(new ActivityClickListener(this));

            // Restore path: when both parameter and result came in the bundle, the saved data is
            // shown without a request. Only the direct branch builds filters and tips here.
            // Otherwise a fresh search starts.
            if (searchParam != null && searchResult != null) {
                if (searchType == RailwayConstants.SearchType.DIRECT) {
                    directStateManager.setState(1);
                    if (searchResult != null && searchResult.data != null) {
                        if (searchResult.data.directTrainInfo != null)
                            setupFilters(searchResult.data.directTrainInfo.filter, searchParam);
                        if (searchResult.data.warmTips != null)
                            showWarmTip(searchResult.data.warmTips);
                    }

                } else
                    transitStateManager.setState(1);
                updateListVisibility();
                bindSearchResult();
                // Puts back the sort label saved in onSaveInstanceState, because applySortType
                // never ran in this instance.
                if (!TextUtils.isEmpty(sortText))
                    sortButton.setText(sortText);

                // 如果是直达搜索，显示已保存的推荐机票。
                if (searchType == RailwayConstants.SearchType.DIRECT && lowerPriceResult != null)
                    showRecommendFlights(lowerPriceResult);
            } else {
                requestSearch();
            }

            sortTextColor = sortButton.getTextColors();

        }
    }

    /**
     * Ad rows and the load-more footer get performClick so their own handlers run; they are never
     * treated as train rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Object data = parent.getItemAtPosition(position);
        if (data instanceof AdItem || data instanceof LoadState) {
            view.performClick();
            return;
        }
        switch (parent.getId()) {
            case R.id.lv_railway_direct:
                // Direct rows open details only within 15 minutes of the last successful response.
                // After that a dialog offers a refresh through RefreshConfirmListener.
                if (DateTimeUtils.getCurrentDateTime().before(expireTime)) {
                    if (data instanceof TrainLineCommon.SLineInfo) {
                        TrainLineCommon.SLineInfo sLineInfo = (TrainLineCommon.SLineInfo) data;
                        RailwayDetailParam detailParam = new RailwayDetailParam();
                        detailParam.source = 3;
                        detailParam.date = searchParam.date;
                        detailParam.dep = sLineInfo.dStation;
                        detailParam.arr = sLineInfo.aStation;
                        detailParam.trainNumber = sLineInfo.trainNumber;
                        detailParam.extra = sLineInfo.extra;
                        // Page number and offset within the page, with the header row removed
                        // first. Example: position 17 with pageSize 15 gives 16 / 15 = 1 and 16 %
                        // 15 = 1, so "1,1".
                        detailParam.feedLog = (position - 1) / searchParam.pageSize + "," + (position - 1)
                                % searchParam.pageSize;
                        RailwayDetailActivity2.start(this, detailParam);
                    }
                } else {
                    new AlertDialogBuilder(getContext())
                            .setTitle(R.string.notice)
                            .setMessage(getContext().getResources().getString(R.string.railway_alertdialog_refersh_msg))
                            .setPositiveButton(R.string.sure, new RefreshConfirmListener(this))
                            .setNegativeButton(R.string.cancel, null).create().show();
                }

                break;
            case R.id.lv_railway_transit_time:
                openTransitByTime(data);
                break;
            case R.id.lv_railway_transit_money:
                openTransitByMoney(data);
                break;
            case R.id.lv_railway_transit_more:
                // Each plan row is a String, and the transit city is the text between its first
                // and last comma. Example: "A,B,C" yields "B". The parameter is copied so this
                // page's searchParam stays unchanged, then the copy is switched to TRANSIT_MORE
                // starting at page 0.
                if (data instanceof String) {
                    String station = (String) data;
                    String transitCity = station.substring(station.indexOf(",")+1, station.lastIndexOf(","));

                    TrainSta2StaParam tpm = new TrainSta2StaParam();
                    TrainSta2StaParam.copy(tpm, searchParam);
                    tpm.transitCity = transitCity;
                    tpm.searchType = RailwayConstants.SearchType.TRANSIT_MORE.getValue();
                    tpm.pageIndex = 0;

                    RailwayTransitMoreDetailListActivity.start(this, tpm);
                }
                break;
        }
    }

    /**
     * Back with the sort panel open only closes it and returns false without reaching super, so
     * the page stays. Every other key, and back with the panel closed, goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sortExpanded) {
                collapseSortPanel();
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Request code 1 is the date picker from the middle button. A missing intent or pickedDate,
     * for example after cancel, leaves the date and the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Calendar resultDate = (Calendar) data.getSerializableExtra("pickedDate");
                    if (resultDate != null) {
                        setSearchDate(DateTimeUtils.printCalendarByPattern(resultDate, "yyyy-MM-dd"));
                        collapseSortPanel();
                        requestSearch();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles both services. For station-to-station responses the controls disabled by
     * requestSearch are enabled first. ext 0 replaces the result and rebinds; ext 1 appends a
     * load-more page without rebinding.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case RAILWAY_SEARCH_STATION_TO_STATION: {
                sortButton.setEnabled(true);
                filterToggle.setEnabled(true);
                transitTabHost.setEnabled(true);

                switch ((Integer) param.ext) {
                    case 0:
                        searchResult = (TrainSta2StaResult) param.result;
                        // A fresh search counts as successful only with status code 0 and a
                        // non-null searchType. Any other response hides all three layouts and
                        // shows the failure state.
                        if (searchResult.bstatus.code == 0 && searchResult.data.searchType != null) {
                            expireTime = DateTimeUtils.getCurrentDateTime();
                            expireTime.add(Calendar.MINUTE, 15);
                            // The server's searchType replaces the local one, so a search can
                            // switch the page between direct and transit layouts.
                            searchType = RailwayConstants.SearchType.valueOfEnum(searchResult.data.searchType);
                            switch (searchType) {
                                case DIRECT:
                                    if (searchResult.data.directTrainInfo != null) {
                                        // TOUCHMODE_MARGIN is used only while direct results are on
                                        // screen. Empty results, failures and transit results
                                        // switch it to TOUCHMODE_NONE.
                                        filterMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                                        updateListVisibility();
                                        // Empty direct results clear the old rows, hide the list
                                        // and the date bar, and lock the drawer.
                                        if (QArrays.isEmptyCollection(searchResult.data.directTrainInfo.trains)) {
                                            if (directAdapter != null) {
                                                directAdapter.clearData();
                                            }
                                            directStateManager.setState(2);
                                            directLayout.setVisibility(View.GONE);
                                            dateChooserView.setVisibility(View.GONE);

                                            filterMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

                                        } else {
                                            directStateManager.setState(1);

                                            showWarmTip(searchResult.data.warmTips);

                                            // Recommended flights are requested only after
                                            // non-empty direct results, using the result's
                                            // departure and arrival cities and the searched date.
                                            RecommendFlightParam recommendFlightParam = new RecommendFlightParam();
                                            recommendFlightParam.depDate = searchParam.date;
                                            recommendFlightParam.fromCity = searchResult.data.directTrainInfo.dCity;
                                            recommendFlightParam.toCity = searchResult.data.directTrainInfo.aCity;
                                            Request.startRequest(recommendFlightParam, Integer.valueOf(0),
                                                    ServiceMap.RAILWAY_LOWER_PRICE_FLIGHT, mHandler);

                                        }
                                        // Filters are built only while the drawer is empty, so
                                        // later searches (date, sort, filter) keep the options and
                                        // selections from the first result.
                                        if (filterContainer.getChildCount() == 0)
                                            setupFilters(searchResult.data.directTrainInfo.filter, searchParam);
                                    }
                                    break;

                                default:
                                    if (searchResult.data.transitTrainInfo != null) {
                                        filterMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                                        updateListVisibility();
                                        // For transit, emptiness is judged by the time-ordered
                                        // list alone.
                                        if (QArrays.isEmptyCollection(searchResult.data.transitTrainInfo.trainByTime)) {
                                            if (transitTimeAdapter != null) {
                                                transitTimeAdapter.clearData();
                                            }
                                            transitStateManager.setState(2);
                                            transitLayout.setVisibility(View.GONE);
                                            dateChooserView.setVisibility(View.GONE);

                                        } else {
                                            transitStateManager.setState(1);

                                        }
                                    }

                                    break;
                            }

                            // Runs after both the success and empty branches, so adapters always
                            // reflect the newest searchResult.
                            bindSearchResult();

                        } else {
                            filterMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                            if (searchType == RailwayConstants.SearchType.DIRECT) {
                                directStateManager.setState(2);
                            } else {
                                transitStateManager.setState(2);
                            }
                            transitLayout.setVisibility(View.GONE);
                            directLayout.setVisibility(View.GONE);
                            dateChooserView.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        // Load-more success appends the new trains to the stored list, updates the
                        // total on the wrapper, replaces the warm tip and requests flights again
                        // with ext 1. A failure marks the footer as FAILED.
                        TrainSta2StaResult tempResult = (TrainSta2StaResult) param.result;
                        if (tempResult.bstatus.code == 0) {
                            filterMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

                            expireTime = DateTimeUtils.getCurrentDateTime();
                            expireTime.add(Calendar.MINUTE, 15);

                            searchResult.data.directTrainInfo.trains.addAll(tempResult.data.directTrainInfo.trains);
                            searchResult.data.directTrainInfo.count = tempResult.data.directTrainInfo.count;
                            directWrapperAdapter.setTotalCount(searchResult.data.directTrainInfo.count);


                            searchResult.data.warmTips = tempResult.data.warmTips;
                            showWarmTip(searchResult.data.warmTips);

                            RecommendFlightParam recommendFlightParamLM = new RecommendFlightParam();
                            recommendFlightParamLM.depDate = searchParam.date;
                            recommendFlightParamLM.fromCity = tempResult.data.directTrainInfo.dCity;
                            recommendFlightParamLM.toCity = tempResult.data.directTrainInfo.aCity;
                            Request.startRequest(recommendFlightParamLM, Integer.valueOf(1),
                                    ServiceMap.RAILWAY_LOWER_PRICE_FLIGHT, mHandler);
                        } else {
                            directWrapperAdapter.setLoadState(LoadState.FAILED);
                        }
                        break;
                }
                break;
            }
            // 推荐机票搜索结果处理
            case RAILWAY_LOWER_PRICE_FLIGHT: {
                lowerPriceResult = (RecommendFlightResult) param.result;
                switch ((Integer) param.ext) {
                    case 0:
                        showRecommendFlights(lowerPriceResult);
                        break;
                    case 1:
                        showRecommendFlights(lowerPriceResult);
                        break;
                }

            }
            default:
                break;
        }
    }

    /**
     * Dispatch looks only at the ext tag. For ext 0 with direct rows on screen, the list stays
     * visible in state 4 and sort and filter are enabled again. Without rows, state 3 is set. ext
     * 1 marks the load-more footer as FAILED so that page can be retried.
     */
    @Override
    public void onNetError(NetworkParam param, int errCode) {
        switch ((Integer) param.ext) {
            case 0:
                if (searchType == RailwayConstants.SearchType.DIRECT) {
                    if (directAdapter != null && !directAdapter.isEmpty()) {
                        directStateManager.setState(4);
                        sortButton.setEnabled(true);
                        filterToggle.setEnabled(true);
                    } else
                        directStateManager.setState(3);
                } else
                    transitStateManager.setState(3);
                break;
            case 1:
                directWrapperAdapter.setLoadState(LoadState.FAILED);
                break;
        }
    }

    /**
     * The sort label goes into myBundle, while the other four values go into outState under the
     * keys onCreate reads. searchType is written as the string form of its int value.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        myBundle.putSerializable("sortText", sortButton.getText().toString());
        super.onSaveInstanceState(outState);
        outState.putString("searchType", String.valueOf(searchType.getValue()));
        outState.putSerializable("trainSta2StaParam", searchParam);
        outState.putSerializable("s2sResult", searchResult);
        outState.putSerializable("RecommendFlightResult", lowerPriceResult);
    }

    /**
     * Null or empty text hides the tip and clears it. Both the tip and the list are invalidated
     * because the tip sits in the list header.
     */
    private void showWarmTip(String msg) {
        if (msg != null && msg.length() > 0) {
            warmTipLayout.setVisibility(View.VISIBLE);
            warmTipTextView.setText(msg);
        } else {
            warmTipLayout.setVisibility(View.GONE);
            warmTipTextView.setText("");
        }
        warmTipLayout.postInvalidate();

        directListView.postInvalidate();
    }

    /**
     * The pager is shown only for status 0 with a non-empty flight list; anything else, null
     * included, hides the container. Each call builds a new adapter and resets the indicator's
     * count and position.
     */
    private void showRecommendFlights(RecommendFlightResult flightResult) {
        displayedRecommend = flightResult;

        if (displayedRecommend != null && displayedRecommend.bstatus.code == 0
                && displayedRecommend.data.flightList != null && displayedRecommend.data.flightList.size() > 0) {
            recommendAdapter = new RecommendFlightPagerAdapter(getSupportFragmentManager(), flightResult.data.flightList);
            recommendPager.setAdapter(recommendAdapter);
            recommendIndicator.setCount(recommendAdapter.getCount());
            recommendIndicator.setPosition(recommendPager.getCurrentItem());
            recommendContainer.setVisibility(View.VISIBLE);
        } else {
            recommendContainer.setVisibility(View.GONE);
        }
        recommendContainer.postInvalidate();

        recommendFlightView.postInvalidate();
        directListView.postInvalidate();
    }

    /**
     * Transit results hide the date bar, so changing the date is possible only for direct
     * searches.
     */
    private void updateListVisibility() {
        if (searchType == RailwayConstants.SearchType.DIRECT) { // 当搜索类型为直达时，显示直达数据列表与无数据显示
            transitLayout.setVisibility(View.GONE);
            directLayout.setVisibility(View.VISIBLE);
            dateChooserView.setVisibility(View.VISIBLE);
        } else { // 搜索类型为联程
            transitLayout.setVisibility(View.VISIBLE);
            directLayout.setVisibility(View.GONE);
            dateChooserView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts each leg of the route into a TrainNumber with its tickets and opens the transit
     * detail page. Time texts are built only for 1 to 3 legs; any other count leaves the list
     * empty. In the key, dep is the first leg's departure and des the last leg's arrival. Example:
     * legs A→B and C→D give dep A, tranArr1 B, tranDep1 C, des D.
     */
    private void openTransitByTime(Object data) {
        if (data instanceof TrainLineCommon.MLineInfo) {
            TrainLineCommon.MLineInfo mLineInfo = (TrainLineCommon.MLineInfo) data;
            RailwayTrainNumberParam numberParam = new RailwayTrainNumberParam();
            numberParam.date = searchParam.date;
            for (int i = 0; i < mLineInfo.trains.size(); i++) {
                TrainNumber train = new TrainNumber();
                train.trainNumber = mLineInfo.trains.get(i).trainNumber;

                train.dep = mLineInfo.trains.get(i).dStation;
                train.arr = mLineInfo.trains.get(i).aStation;
                train.time = mLineInfo.trains.get(i).time;

                train.extra = mLineInfo.trains.get(i).extra;
                for (int j = 0; j < mLineInfo.trains.get(i).ticketInfos.size(); j++) {
                    TicketParam tp = new TicketParam();
                    tp.type = mLineInfo.trains.get(i).ticketInfos.get(j).type;
                    tp.price = mLineInfo.trains.get(i).ticketInfos.get(j).price;
                    train.tickets.add(tp);
                }
                numberParam.trainNumbers.add(train);
            }

            transitTimeTexts = new ArrayList<String>();

            if (mLineInfo.trains.size() == 1) {
                transitTimeTexts.add(mLineInfo.trains.get(0).dTime + "-" + mLineInfo.trains.get(0).aTime);
            } else if (mLineInfo.trains.size() == 2) {
                transitTimeTexts.add(mLineInfo.trains.get(0).dTime + "-" + mLineInfo.trains.get(0).aTime);
                transitTimeTexts.add(mLineInfo.trains.get(1).dTime + "-" + mLineInfo.trains.get(1).aTime);
            } else if (mLineInfo.trains.size() == 3) {
                transitTimeTexts.add(mLineInfo.trains.get(0).dTime + "-" + mLineInfo.trains.get(0).aTime);
                transitTimeTexts.add(mLineInfo.trains.get(1).dTime + "-" + mLineInfo.trains.get(1).aTime);
                transitTimeTexts.add(mLineInfo.trains.get(2).dTime + "-" + mLineInfo.trains.get(2).aTime);
            }
            RailwayTrainDetailSearchKey searchKey = new RailwayTrainDetailSearchKey();
            searchKey.type = 2;
            searchKey.dep = mLineInfo.trains.get(0).dStation;
            if (mLineInfo.trains.size() == 2) {
                searchKey.tranArr1 = mLineInfo.trains.get(0).aStation;
                searchKey.tranDep1 = mLineInfo.trains.get(1).dStation;
            } else if (mLineInfo.trains.size() == 3) {
                searchKey.tranArr1 = mLineInfo.trains.get(0).aStation;
                searchKey.tranDep1 = mLineInfo.trains.get(1).dStation;
                searchKey.tranArr2 = mLineInfo.trains.get(1).aStation;
                // For three legs, the second transfer runs from leg 2's arrival to leg 3's
                // departure.
                searchKey.tranDep2 = mLineInfo.trains.get(mLineInfo.trains.size() - 1).dStation;
            }
            searchKey.des = mLineInfo.trains.get(mLineInfo.trains.size() - 1).aStation;

            RailwayTransitDetailActivity.start(this, numberParam, searchKey, transitTimeTexts);
        }

    }

    /**
     * Same conversion as openTransitByTime, for rows of the price-ordered tab. It rewrites the
     * same transitTimeTexts field and sends the same type 2 key.
     */
    private void openTransitByMoney(Object data) {
        if (data instanceof TrainLineCommon.MLineInfo) {
            TrainLineCommon.MLineInfo mLineInfo = (TrainLineCommon.MLineInfo) data;
            RailwayTrainNumberParam numberParam = new RailwayTrainNumberParam();
            numberParam.date = searchParam.date;
            for (int i = 0; i < mLineInfo.trains.size(); i++) {
                TrainNumber train = new TrainNumber();
                train.trainNumber = mLineInfo.trains.get(i).trainNumber;
                train.dep = mLineInfo.trains.get(i).dStation;
                train.arr = mLineInfo.trains.get(i).aStation;
                train.time = mLineInfo.trains.get(i).time;

                train.extra = mLineInfo.trains.get(i).extra;
                for (int j = 0; j < mLineInfo.trains.get(i).ticketInfos.size(); j++) {
                    TicketParam tp = new TicketParam();
                    tp.type = mLineInfo.trains.get(i).ticketInfos.get(j).type;
                    tp.price = mLineInfo.trains.get(i).ticketInfos.get(j).price;
                    train.tickets.add(tp);
                }
                numberParam.trainNumbers.add(train);
            }

            transitTimeTexts = new ArrayList<String>();

            if (mLineInfo.trains.size() == 1) {
                transitTimeTexts.add(mLineInfo.trains.get(0).dTime + "-" + mLineInfo.trains.get(0).aTime);
            } else if (mLineInfo.trains.size() == 2) {
                transitTimeTexts.add(mLineInfo.trains.get(0).dTime + "-" + mLineInfo.trains.get(0).aTime);
                transitTimeTexts.add(mLineInfo.trains.get(1).dTime + "-" + mLineInfo.trains.get(1).aTime);
            } else if (mLineInfo.trains.size() == 3) {
                transitTimeTexts.add(mLineInfo.trains.get(0).dTime + "-" + mLineInfo.trains.get(0).aTime);
                transitTimeTexts.add(mLineInfo.trains.get(1).dTime + "-" + mLineInfo.trains.get(1).aTime);
                transitTimeTexts.add(mLineInfo.trains.get(2).dTime + "-" + mLineInfo.trains.get(2).aTime);
            }
            RailwayTrainDetailSearchKey searchKey = new RailwayTrainDetailSearchKey();
            searchKey.type = 2;
            searchKey.dep = mLineInfo.trains.get(0).dStation;
            if (mLineInfo.trains.size() == 2) {
                searchKey.tranArr1 = mLineInfo.trains.get(0).aStation;
                searchKey.tranDep1 = mLineInfo.trains.get(1).dStation;
            } else if (mLineInfo.trains.size() == 3) {
                searchKey.tranArr1 = mLineInfo.trains.get(0).aStation;
                searchKey.tranDep1 = mLineInfo.trains.get(1).dStation;
                searchKey.tranArr2 = mLineInfo.trains.get(1).aStation;
                searchKey.tranDep2 = mLineInfo.trains.get(mLineInfo.trains.size() - 1).dStation;
            }
            searchKey.des = mLineInfo.trains.get(mLineInfo.trains.size() - 1).aStation;

            RailwayTransitDetailActivity.start(this, numberParam, searchKey, transitTimeTexts);

        }

    }

    /**
     * Set in onCreate to 86 dp converted to pixels.
     */
    int bannerHeight = 0;
    boolean firstLoad = true;

    /**
     * Tab content switching is done by TabCornerHost itself; here only the sort panel is closed,
     * so it never stays open over another tab.
     */
    @Override
    public final void onTabSelected(View view, int position) {
        collapseSortPanel();
    }
}
