/*
 * Shows a paged, sortable and filterable list of trains for one station search, with a right-hand
 * sliding panel of filter rows. The search parameters arrive in the launch bundle together with an
 * optional cached result, and without a result the first page is requested at once. Every page,
 * sort and filter change writes into the shared searchParam and sends it through Request. The ext
 * value is 0 for a fresh first page and 1 for the next page, and onMsgSearchComplete and
 * onNetError branch on that same value. The list adapter is a chain: a load-more wrapper around an
 * ad inserter around the station adapter, rebuilt each time a first page is bound.
 */
package com.solronex.railway;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.solronex.model.param.railway.RailwayConstants;
import com.solronex.model.param.railway.RailwayDetailParam;
import com.solronex.model.param.railway.TrainStaParam;
import com.solronex.model.response.railway.TrainLineCommon;
import com.solronex.model.response.railway.TrainStaResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.filter.FilterBinder;
import com.solronex.utils.filter.FilterOption;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.slidemenu.SlidingActivity;
import com.solronex.view.ItemLayout;
import com.solronex.view.railway.RailwayFilterBtnItem;
import com.solronex.view.railway.RailwayFilterItem;
import com.solronex.view.slidemenu.SlidingMenu;

import qunar.lego.compat.BitmapHelper;

/**
 * Activity that hosts the list, the sort panel and the filter drawer; it is its own item-click,
 * toggle and load-more listener, so all three kinds of events arrive in the methods below.
 */
@SuppressWarnings({"NullableProblems", "ConstantConditions", "FieldCanBeLocal", "UnusedDeclaration"})
public class RailwayStationListActivity extends SlidingActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, LoadMoreListener {
    @ViewInject(id = R.id.rl_railway_station_direct)
    private View directView;
    @ViewInject(id = android.R.id.list)
    private ListView listView;
    @ViewInject(id = R.id.tv_railway_station_sort)
    private TextView sortButton;
    @ViewInject(id = R.id.tg_station_filter)
    private ToggleButton filterToggle;
    @ViewInject(id = R.id.fl_loading_has_list)
    private View loadingHasListView;

    //搜索失败
    @ViewInject(id = R.id.ll_railway_search_failed)
    private LinearLayout searchFailedLayout;
    @ViewInject(id = R.id.ll_network_failed)  //网络异常的时候界面
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;

    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    @ViewInject(id = R.id.itemBtnToFlight)
    private ItemLayout toFlightItem;

    //params
    TrainStaParam searchParam;
    // Latest first-page response. A successful ext 0 reply replaces it, and an ext 1 reply extends
    // its train list in place; it and searchParam are written to the saved state under the keys
    // onCreate reads.
    TrainStaResult searchResult;

    // Null until bindList first runs, which is why every use outside bindList checks for null;
    // bindList creates a new instance on every call.
    private RailwayStationAdapter adapter;
    // Outermost adapter set on the list; it is given the ad-inserting adapter and the total row
    // count, and onMsgSearchComplete and onNetError update its count and footer load state.
    private LoadMoreAdapter adapterWrapper;

    //states and views
    private PageStateController stateController;
    // Its touch mode above the content is set to margin when a reply has results and to none when
    // it is empty or fails.
    private SlidingMenu slidingMenu;
    @ViewInject(id = R.id.ll_railway_station_sort)
    private LinearLayout sortLayout;
    @ViewInject(id = R.id.tv_railway_station_sort_deptime)
    private TextView sortDepTime;
    @ViewInject(id = R.id.tv_railway_station_sort_deptime_des)
    private TextView sortDepTimeDesc;
    @ViewInject(id = R.id.tv_railway_station_sort_arrtime)
    private TextView sortArrTime;
    @ViewInject(id = R.id.tv_railway_station_sort_arrtime_des)
    private TextView sortArrTimeDesc;
    @ViewInject(id = R.id.tv_railway_station_sort_totaltime)
    private TextView sortTotalTime;
    @ViewInject(id = R.id.tv_railway_station_sort_price)
    private TextView sortPrice;
    @ViewInject(id = R.id.tv_railway_station_sort_price_des)
    private TextView sortPriceDesc;
    // True while the sort panel is open. onClick only opens the panel, and resetSortPanel is the
    // one place that closes it and clears this flag.
    private boolean sortExpanded = false;

    // Cleared only for the duration of the toggleSlidingMenu call in the filter confirm branch of
    // onClick.
    boolean checkListenerEnabled = true;

    //filters
    LinearLayout filterContainer;
    private Button filterSureButton;
    private Button filterResetButton;

    // Header row inflated in onCreate and placed above the list; it stays hidden until showWarmTip
    // receives a non-empty tip.
    private LinearLayout warmTipLayout;
    private TextView warmTipText;

    // Text colors of the sort tab, captured at the end of onCreate before the panel has ever
    // recolored it, so resetSortPanel can put them back.
    public ColorStateList sortDefaultColor = null;

    // Tags that onClick passes to findViewWithTag to find each filter row inside filterContainer;
    // bindFilter hands them to FilterBinder when it adds the rows.
    private final int TAG_DEP_TIME = 0x10001;
    private final int TAG_ARR_TIME = 0x10002;
    private final int TAG_STATION_TYPE = 0x10003;
    private final int TAG_TICKET_TYPE = 0x10004;
    private final int TAG_STATION = 0x10005;
    private final int TAG_TRAIN_TYPE = 0x10006;

    // Option sets for the filter rows. bindFilter rebuilds them from the server's filter data when
    // it receives any, and otherwise keeps those from the previous call; onClick maps each row's
    // selection back to a request value through them.
    private FilterOption stationTypeFilter,
            ticketTypeFilter,
            stationFilter,
            trainTypeFilter,
            arrTimeFilter,
            depTimeFilter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBehindContentView(R.layout.railway_filter);  //设置侧栏
        setContentView(R.layout.railway_station_list);

        // These keys match the ones written in onSaveInstanceState; a missing result only means
        // the first page is fetched further down.
        searchResult = (TrainStaResult) myBundle.getSerializable("staResult");
        searchParam = (TrainStaParam) myBundle.getSerializable("trainStaParam");

        // Without search parameters there is nothing to request, so the activity closes.
        if (searchParam == null) {
            this.finish();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.railway_warm_tip_item, null);
            warmTipLayout = (LinearLayout) view.findViewById(R.id.ll_railway_tip);
            warmTipText = (TextView) view.findViewById(R.id.ll_railway_tip_content);
            warmTipLayout.setVisibility(View.GONE);
            // The header is added as not selectable and takes list position 0, which is why
            // onItemClick subtracts one from the position.
            listView.addHeaderView(view, null, false);

            // registerClickListener creates stateController, so it has to run before any setState
            // call below.
            registerClickListener();
            registerEventListener();
            setTitleBar(searchParam != null ? searchParam.station : "", true);

            slidingMenu = getSlidingMenu();
            slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
            slidingMenu.setShadowDrawable(R.drawable.shadow);
            slidingMenu.setBehindWidth(0);
            slidingMenu.setShadowWidth(BitmapHelper.dip2px(this, 5));
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            // The filter panel slides in from the right and is opened by dragging from the screen
            // margin; the shadow width is 5 dp converted to pixels.
            slidingMenu.setMode(SlidingMenu.RIGHT);
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            slidingMenu.setBehindScrollScale(0.0f);
            slidingMenu.setFadeEnabled(false);
            slidingMenu.setOnClosedListener(new MenuClosedHandler(this));

            filterSureButton = (Button) slidingMenu.findViewById(R.id.tv_sure);
            filterResetButton = (Button) slidingMenu.findViewById(R.id.tv_reset);
            filterContainer = (LinearLayout) slidingMenu.findViewById(R.id.ll_railway_filter_centerdata);

            filterSureButton.setOnClickListener(new ActivityClickListener(this));
            filterResetButton.setOnClickListener(new ActivityClickListener(this));

            // A cached result skips the network: filters and the tip are built from it, the page
            // goes straight to state 1 and the list is bound.
            if (searchParam != null && searchResult != null) {
                if (searchResult != null && searchResult.data != null) {
                    bindFilter(searchResult.data.filter, searchParam);

                    if (searchResult.data.warmTips != null) {
                        showWarmTip(searchResult.data.warmTips);
                    }
                }

                stateController.setState(1);
                directView.setVisibility(View.VISIBLE);
                bindList();
            } else {
                // Without a cached result the first page is fetched, and onMsgSearchComplete fills
                // in the list, tip and filters.
                requestStationList();
            }

            sortDefaultColor = sortButton.getTextColors();
        }
    }

    // Appends six rows to filterContainer in a fixed order: departure time, arrival time, train
    // type, station, seat type, then station-type buttons. New options are built only when filter
    // is non-null. Selections always come from preParam, so a fresh TrainStaParam, as the reset
    // button passes, gives each row the selection for its default field value. Because rows are
    // appended, callers either clear the container first or call only when it is empty.
    final void bindFilter(TrainLineCommon.TrainFilter filter, TrainStaParam preParam) {
        if (filter != null) {
            depTimeFilter = new FilterOption();
            FilterBinder.setOptions(depTimeFilter, filter.deptTimeRange);

            arrTimeFilter = new FilterOption();
            FilterBinder.setOptions(arrTimeFilter, filter.arriTimeRange);

            trainTypeFilter = new FilterOption();
            FilterBinder.setOptions(trainTypeFilter, filter.trainType);

            stationFilter = new FilterOption();
            FilterBinder.setOptions(stationFilter, filter.station);

            stationTypeFilter = new FilterOption();
            FilterBinder.setOptions(stationTypeFilter, filter.stationType);

            ticketTypeFilter = new FilterOption();
            FilterBinder.setOptions(ticketTypeFilter, filter.ticketType);
        }

        FilterBinder.setSelected(depTimeFilter, preParam.fDepTime);
        FilterBinder.setSelected(arrTimeFilter, preParam.fArrTime);
        FilterBinder.setSelected(trainTypeFilter, preParam.fTrainType);
        FilterBinder.setSelected(stationFilter, preParam.fStation);
        FilterBinder.setSelected(stationTypeFilter, preParam.fStationType);
        FilterBinder.setSelected(ticketTypeFilter, preParam.fTicketType);

        FilterBinder.addFilterItem(this, "选择发车时段", depTimeFilter, TAG_DEP_TIME, filterContainer);
        FilterBinder.addFilterItem(this, "选择到站时段", arrTimeFilter, TAG_ARR_TIME, filterContainer);
        FilterBinder.addFilterItem(this, "选择车次类型", trainTypeFilter, TAG_TRAIN_TYPE, filterContainer);
        FilterBinder.addFilterItem(this, "选择车站", stationFilter, TAG_STATION, filterContainer);
        FilterBinder.addFilterItem(this, "选择坐席类型", ticketTypeFilter, TAG_TICKET_TYPE, filterContainer);
        FilterBinder.addFilterBtnItem(this, "选择车站类型", stationTypeFilter, filterContainer);
    }

    @Override
    public void onClick(View v) {
        // Switches on the id of the clicked view; the ids are those of the views given an
        // ActivityClickListener in onCreate and the two register methods.
        switch (v.getId()) {
            case R.id.btn_retry:
                // Retry sends searchParam as it stands, including its current sort, filters and
                // pageIndex.
                if (searchParam != null) {
                    requestStationList();
                }
                break;

            case R.id.tv_railway_station_sort:
                // A tap on the tab while the panel is open does nothing here. The panel closes
                // only through resetSortPanel, reached by picking an option or tapping the panel
                // background.
                if (!sortExpanded) {
                    sortExpanded = true;
                    sortLayout.setVisibility(View.VISIBLE);
                    sortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hotel_filter_recommends_pressed, 0, 0);
                    sortButton.setTextColor
                            (Color.parseColor
                                    (
                                            getString(R.color.common_color_black)));
                    // All options are cleared first so that only the one matching the current
                    // searchParam.sort is marked below.
                    sortDepTime.setSelected(false);
                    sortDepTimeDesc.setSelected(false);
                    sortArrTime.setSelected(false);
                    sortArrTimeDesc.setSelected(false);
                    sortTotalTime.setSelected(false);
                    sortPrice.setSelected(false);
                    sortPriceDesc.setSelected(false);

                    switch (RailwayConstants.SortType.valueOfEnum(searchParam.sort)) {
                        case DEPARTURE_TIME_ASC:
                            sortDepTime.setSelected(true);
                            break;
                        case DEPARTURE_TIME_DES:
                            sortDepTimeDesc.setSelected(true);
                            break;
                        case ARRIVE_TIME_ASC:
                            sortArrTime.setSelected(true);
                            break;
                        case ARRIVE_TIME_DES:
                            sortArrTimeDesc.setSelected(true);
                            break;
                        case INTERVAL_ASC:
                            sortTotalTime.setSelected(true);
                            break;
                        case PRICE_ASC:
                            sortPrice.setSelected(true);
                            break;
                        case PRICE_DES:
                            sortPriceDesc.setSelected(true);
                            break;
                    }
                    sortButton.setBackgroundResource(R.drawable.tab_while_item_bg_select);
                }
                break;
            case R.id.tv_railway_station_sort_deptime:
                // Each option closes the panel before calling sortBy, and sortBy ignores a choice
                // equal to the current sort.
                resetSortPanel();
                sortBy(RailwayConstants.SortType.DEPARTURE_TIME_ASC);
                break;
            case R.id.tv_railway_station_sort_deptime_des:
                resetSortPanel();
                sortBy(RailwayConstants.SortType.DEPARTURE_TIME_DES);
                break;
            case R.id.tv_railway_station_sort_arrtime:
                resetSortPanel();
                sortBy(RailwayConstants.SortType.ARRIVE_TIME_ASC);
                break;
            case R.id.tv_railway_station_sort_arrtime_des:
                resetSortPanel();
                sortBy(RailwayConstants.SortType.ARRIVE_TIME_DES);
                break;
            case R.id.tv_railway_station_sort_totaltime:
                resetSortPanel();
                sortBy(RailwayConstants.SortType.INTERVAL_ASC);
                break;
            case R.id.tv_railway_station_sort_price:
                resetSortPanel();
                sortBy(RailwayConstants.SortType.PRICE_ASC);
                break;
            case R.id.tv_railway_station_sort_price_des:
                resetSortPanel();
                sortBy(RailwayConstants.SortType.PRICE_DES);
                break;
            // Tapping the panel's own background closes it without changing the sort.
            case R.id.ll_railway_station_sort:
                resetSortPanel();
                break;
            case R.id.itemBtnToFlight:
                // Goes back to MainActivity with a bundle asking it to open the flight home.
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_HOME);
                qBackToActivity(MainActivity.class, bundle);
                break;
            case R.id.tv_sure:
                // Filter confirm. Results restart from the first page, and each row found by its
                // tag writes its chosen value into searchParam. A row that is not found leaves its
                // field unchanged.
                resetSortPanel();
                searchParam.pageIndex = 0;

                RailwayFilterItem depTimeFilterItem = (RailwayFilterItem) filterContainer.findViewWithTag(TAG_DEP_TIME);
                if (depTimeFilterItem != null) {
                    searchParam.fDepTime = depTimeFilter.getParamValue(depTimeFilterItem.getSelection());
                }

                RailwayFilterItem arrTimeItem = (RailwayFilterItem) filterContainer.findViewWithTag(TAG_ARR_TIME);
                if (arrTimeItem != null) {
                    searchParam.fArrTime = arrTimeFilter.getParamValue(arrTimeItem.getSelection());
                }


                RailwayFilterItem trainTypeFilterItem = (RailwayFilterItem) filterContainer.findViewWithTag(TAG_TRAIN_TYPE);
                if (trainTypeFilterItem != null) {
                    searchParam.fTrainType = trainTypeFilter.getParamValue(trainTypeFilterItem.getSelection());
                }

                RailwayFilterItem stationFilterItem = (RailwayFilterItem) filterContainer.findViewWithTag(TAG_STATION);
                if (stationFilterItem != null) {
                    searchParam.fStation = stationFilter.getParamValue(stationFilterItem.getSelection());
                }

                RailwayFilterItem ticketTypeFilterItem = (RailwayFilterItem) filterContainer.findViewWithTag(TAG_TICKET_TYPE);
                if (ticketTypeFilterItem != null) {
                    searchParam.fTicketType = ticketTypeFilter.getParamValue(ticketTypeFilterItem.getSelection());
                }

                RailwayFilterBtnItem stationTypeFilterItem = (RailwayFilterBtnItem) filterContainer.findViewWithTag(TAG_STATION_TYPE);
                if (stationTypeFilterItem != null) {
                    searchParam.fStationType = stationTypeFilter.getParamValue(stationTypeFilterItem.getSelection());
                }

                // The listener is detached while the toggle flips so onCheckedChanged does not
                // also toggle the menu; the menu is then toggled once explicitly.
                filterToggle.setOnCheckedChangeListener(null);
                filterToggle.toggle();
                filterToggle.setOnCheckedChangeListener(this);

                checkListenerEnabled = false;
                toggleSlidingMenu();
                checkListenerEnabled = true;

                // The new filters take effect only with this request, which also disables the sort
                // tab and toggle until a reply or error arrives.
                requestStationList();
                break;
            case R.id.tv_reset:
                // Reset only rebuilds the panel with default selections from a new TrainStaParam,
                // and searchParam keeps its filters until confirm is pressed. Without result data
                // the container is left empty.
                filterContainer.removeAllViews();
                if (searchResult != null && searchResult.data != null) {
                    bindFilter(searchResult.data.filter, new TrainStaParam());
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change of the filter toggle, on or off, flips the sliding menu.
        toggleSlidingMenu();
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // Ad rows and the load-more footer handle their own clicks, so the click is passed on to
        // the row view; train rows open the detail screen with source 2.
        Object object = parent.getItemAtPosition(position);
        if (object instanceof AdItem || object instanceof LoadState) {
            view.performClick();
        } else if (object instanceof TrainStaResult.TrainInfo) {
            TrainStaResult.TrainInfo trainInfo = (TrainStaResult.TrainInfo) object;
            RailwayDetailParam param = new RailwayDetailParam();
            param.source = 2;
            param.dep = trainInfo.dStation;
            param.arr = trainInfo.aStation;
            param.trainNumber = trainInfo.trainNumber;
            param.extra = trainInfo.extra;
            // Records the page and the index within that page after removing the header row. With
            // pageSize 20, position 25 gives 24 / 20 = 1 and 24 % 20 = 4, so the value is "1,4".
            param.feedLog = ((position - 1) / searchParam.pageSize) + "," + ((position - 1) % searchParam.pageSize);
            RailwayDetailActivity2.start(this, param);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores both objects under the keys onCreate reads back, so a recreated activity can
        // rebind without a new first-page request.
        super.onSaveInstanceState(outState);
        outState.putSerializable("staResult", searchResult);
        outState.putSerializable("trainStaParam", searchParam);
    }

    @Override
    public final void onLoadMore() {
        // pageIndex is set to the adapter's current row count, for example 40 after two pages of
        // 20, and ext 1 marks the reply as one to append.
        searchParam.pageIndex = adapter.getCount();
        Request.startRequest(searchParam, 1, ServiceMap.RAILWAY_STATION_LIST, mHandler);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Only station-list replies are handled. Both outcomes re-enable the sort tab and filter
        // toggle that requestStationList disabled.
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case RAILWAY_STATION_LIST:
                directView.setVisibility(View.VISIBLE);
                sortButton.setEnabled(true);
                filterToggle.setEnabled(true);
                // ext is the value given to Request.startRequest: 0 replaces the list with a first
                // page, and 1 appends a further page.
                switch ((Integer) param.ext) {
                    case 0:
                        searchResult = (TrainStaResult) param.result;
                        if (searchResult.bstatus.code == 0) {
                            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                            // An empty result keeps the page but shows state 2, hides directView
                            // and switches the sliding menu to TOUCHMODE_NONE. TOUCHMODE_MARGIN is restored on
                            // the next successful response.
                            if (QArrays.isEmpty(searchResult.data.trains)) {
                                if (adapter != null)
                                    adapter.clearData();
                                stateController.setState(2);
                                directView.setVisibility(View.GONE);
                                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                            } else {
                                // A non-empty first page shows state 1 and updates the tip; the
                                // empty branch above does not touch the tip.
                                stateController.setState(1);
                                showWarmTip(searchResult.data.warmTips);
                            }
                            // bindList runs for an empty list as well, so the previous adapter
                            // chain is replaced.
                            bindList();
                            // The filter panel is built only by a successful reply that finds it
                            // empty, so later replies leave the user's rows and selections in
                            // place.
                            if (filterContainer.getChildCount() == 0) {
                                bindFilter(searchResult.data.filter, searchParam);
                            }

                        } else {
                            // A non-zero status code is handled like an empty result, but the
                            // existing adapter is neither cleared nor replaced.
                            stateController.setState(2);
                            directView.setVisibility(View.GONE);
                            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                        }
                        break;

                    case 1:
                        // The extra page is appended to searchResult.data.trains, the list
                        // bindList passed to RailwayStationAdapter, and the wrapper is given the
                        // new total count and the latest tip.
                        TrainStaResult temp = (TrainStaResult) param.result;
                        if (temp.bstatus.code == 0) {
                            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                            searchResult.data.trains.addAll(temp.data.trains);
                            searchResult.data.count = temp.data.count;
                            adapterWrapper.setTotalCount(searchResult.data.count);
                            searchResult.data.warmTips = temp.data.warmTips;
                            showWarmTip(searchResult.data.warmTips);
                        } else {
                            // A failed page keeps the rows already shown and marks the load-more
                            // footer as failed.
                            adapterWrapper.setLoadState(LoadState.FAILED);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam e, int error) {
        // ext 0 is a first-page failure. With rows still shown, state 4 is used and the controls
        // are re-enabled. With none, state 3 is used and the controls stay disabled as
        // requestStationList left them.
        switch ((Integer) e.ext) {
            case 0:
                if (adapter != null && !adapter.isEmpty()) {
                    stateController.setState(4);
                    sortButton.setEnabled(true);
                    filterToggle.setEnabled(true);
                } else {
                    stateController.setState(3);
                }
                // Sets the sort tab label from searchParam.sort. sortBy has already stored the new
                // sort before its request, so the label matches the last requested order.
                switch (RailwayConstants.SortType.valueOfEnum(searchParam.sort)) {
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
                }
                break;
            case 1:
                // A failed extra page only marks the footer; the rows already shown and the page
                // state stay as they were.
                adapterWrapper.setLoadState(LoadState.FAILED);
                break;
        }
    }

    // Besides wiring the flight shortcut and the retry button, creates stateController over the
    // list, loading, network-failure, search-failure and loading-over-list views. It must exist
    // before any setState call in onCreate or a request path.
    private void registerClickListener() {
        toFlightItem.setOnClickListener(new ActivityClickListener(this));
        stateController = new PageStateController(this, listView, loadingContainer, networkFailedView, searchFailedLayout, loadingHasListView, (byte) 0);
        retryButton.setOnClickListener(new ActivityClickListener(this));
    }

    // Connects list item clicks, the sort tab, each sort option and the sort panel background to
    // this activity, and the filter toggle to onCheckedChanged.
    private void registerEventListener() {
        listView.setOnItemClickListener(this);
        sortButton.setOnClickListener(new ActivityClickListener(this));
        sortDepTime.setOnClickListener(new ActivityClickListener(this));
        sortDepTimeDesc.setOnClickListener(new ActivityClickListener(this));
        sortArrTime.setOnClickListener(new ActivityClickListener(this));
        sortArrTimeDesc.setOnClickListener(new ActivityClickListener(this));
        sortTotalTime.setOnClickListener(new ActivityClickListener(this));
        sortPrice.setOnClickListener(new ActivityClickListener(this));
        sortPriceDesc.setOnClickListener(new ActivityClickListener(this));
        sortLayout.setOnClickListener(new ActivityClickListener(this));
        listView.setOnItemClickListener(this);
        filterToggle.setOnCheckedChangeListener(this);
    }

    // Choosing the current sort again returns without a request. Otherwise it updates the tab
    // label, restarts paging at 0 and stores the sort, then requests the first page with ext 0,
    // showing state 6 over existing rows or state 5 when there are none. Unlike
    // requestStationList, it leaves the sort tab and filter toggle enabled.
    private void sortBy(RailwayConstants.SortType sortType) {
        if (sortType == null || sortType.getValue() == searchParam.sort) {
            return;
        }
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
        }
        searchParam.pageIndex = 0;
        searchParam.sort = sortType.getValue();
        if (adapter != null && !adapter.isEmpty()) {
            stateController.setState(6);
        } else {
            stateController.setState(5);
        }
        Request.startRequest(searchParam, 0, ServiceMap.RAILWAY_STATION_LIST, mHandler);
    }

    // A null or empty tip hides the header and clears its text, and any other tip is shown.
    // postInvalidate asks both the header and the list to redraw.
    private void showWarmTip(String warmTip) {
        if (warmTip == null || warmTip.length() <= 0) {
            this.warmTipLayout.setVisibility(View.GONE);
            warmTipText.setText("");
        } else {
            this.warmTipLayout.setVisibility(View.VISIBLE);
            warmTipText.setText(warmTip);
        }
        warmTipLayout.postInvalidate();
        listView.postInvalidate();
    }

    private void requestStationList() {
        // The sort tab and filter toggle stay disabled until onMsgSearchComplete, bindList or
        // onNetError enables them again, which blocks new sort or filter changes while this
        // request is loading.
        sortButton.setEnabled(false);
        filterToggle.setEnabled(false);
        // Same state choice as sortBy: state 6 keeps the current rows visible while loading, and
        // state 5 is used when there is nothing to show.
        if (adapter != null && !adapter.isEmpty()) {
            stateController.setState(6);
        } else {
            stateController.setState(5);
        }
        Request.startRequest(searchParam, 0, ServiceMap.RAILWAY_STATION_LIST, mHandler);
    }

    private void bindList() {
        // Builds a new adapter chain on every call, and setAdapter replaces the previous one. The
        // wrapper starts from the reply's total count, and the ad inserter is given the station
        // name from searchParam.
        if (searchResult != null && searchResult.data.trains != null) {
            sortButton.setEnabled(true);
            filterToggle.setEnabled(true);
            adapter = new RailwayStationAdapter(this, searchResult.data.trains);
            adapterWrapper = new LoadMoreAdapter(this,
                    new AdInsertAdapter(adapter, this, AdUtils.AdType.HCP_SEARCH, searchParam != null ? searchParam.station : "", null), searchResult.data.count);
            adapterWrapper.setOnLoadMoreListener(this);
            listView.setAdapter(adapterWrapper);
        }
    }

    // Closes the sort panel and restores the tab's default drawable, its background and the colors
    // captured at the end of onCreate.
    private void resetSortPanel() {
        sortExpanded = false;
        sortLayout.setVisibility(View.GONE);
        sortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hotel_filter_recommends_selector, 0, 0);
        sortButton.setBackgroundResource(R.drawable.tab_while_item_bg_selector);
        sortButton.setTextColor(sortDefaultColor);
    }
}
