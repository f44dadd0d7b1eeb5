/*
 * Shows a paged list of multi-leg transit train routes between two stations, with a drop-down sort
 * menu and a filter panel in a sliding menu on the right. Every search runs through
 * Request.startRequest with the shared searchParam. The ext value 0 marks a fresh search that
 * replaces the list, and 1 marks a next-page load that appends to it. onMsgSearchComplete and
 * onNetError branch on that value. showResult wraps the rows in TransitTrainAdapter, then
 * AdInsertAdapter, then LoadMoreAdapter. Tapping a route copies its legs into parameters for the
 * detail screen, and the param and result survive recreation through the saved bundle.
 */
package com.solronex.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solronex.R;
import com.solronex.ad.AdInsertAdapter;
import com.solronex.ad.AdItem;
import com.solronex.ad.AdUtils;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.RailwayTrainDetailSearchKey;
import com.solronex.model.param.railway.RailwayConstants;
import com.solronex.model.param.railway.RailwayConstants.SortType;
import com.solronex.model.param.railway.RailwayTrainNumberParam;
import com.solronex.model.param.railway.TicketParam;
import com.solronex.model.param.railway.TrainNumber;
import com.solronex.model.param.railway.TrainSta2StaParam;
import com.solronex.model.response.railway.TrainLineCommon;
import com.solronex.model.response.railway.TrainLineCommon.TrainFilter;
import com.solronex.model.response.railway.TrainSta2StaResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.filter.FilterBinder;
import com.solronex.utils.filter.FilterOption;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.slidemenu.SlidingActivity;
import com.solronex.view.railway.RailwayFilterBtnItem;
import com.solronex.view.railway.RailwayFilterItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class RailwayTransitMoreDetailListActivity extends SlidingActivity implements AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener, LoadMoreListener {

	/**
	 * Request parameters shared by every search; sort, pageIndex and the filter fields are written
	 * into it in place before each request, and it is saved in onSaveInstanceState.
	 */
	TrainSta2StaParam searchParam;

	/**
	 * Holds the latest page-0 result; later pages are appended into its transitTrains list, so
	 * onLoadMore can use that list's size as the next offset.
	 */
	TrainSta2StaResult searchResult;

	@ViewInject(id = android.R.id.list)
	private ListView listView;

	@ViewInject(id = R.id.tv_railway_transit_more_sort)
	private TextView sortView;

	@ViewInject(id = R.id.tg_railway_transit_more_filter)
	private ToggleButton filterToggle;

	@ViewInject(id = R.id.fl_loading_has_list)
	private View loadingHasListView;

	@ViewInject(id = R.id.tx_filter_failed)
	private View filterFailedView;

	@ViewInject(id = R.id.ll_network_failed)
	private View networkFailedView;

	@ViewInject(id = R.id.rl_loading_container)
	private View loadingContainer;

	@ViewInject(id = R.id.btn_retry)
	private Button retryButton;

	// 火车票排序部分
	@ViewInject(id = R.id.ll_railway_transit_more_sort)
	private LinearLayout sortLayout;

	@ViewInject(id = R.id.tv_railway_transit_more_sort_deptime)
	private TextView sortDepTimeView;

	@ViewInject(id = R.id.tv_railway_transit_more_sort_deptime_des)
	private TextView sortDepTimeDesView;

	@ViewInject(id = R.id.tv_railway_transit_more_sort_arrtime)
	private TextView sortArrTimeView;

	@ViewInject(id = R.id.tv_railway_transit_more_sort_arrtime_des)
	private TextView sortArrTimeDesView;

	@ViewInject(id = R.id.tv_railway_transit_more_sort_totaltime)
	private TextView sortTotalTimeView;

	@ViewInject(id = R.id.tv_railway_transit_more_sort_price)
	private TextView sortPriceView;

	@ViewInject(id = R.id.tv_railway_transit_more_sort_price_des)
	private TextView sortPriceDesView;

	/**
	 * Tracks whether the sort drop-down is open; onClick repaints the sort buttons only when it
	 * goes from closed to open.
	 */
	private boolean sortExpanded = false;

	/**
	 * Set to false only for the duration of the toggleSlidingMenu call made by the confirm button,
	 * and set back right after.
	 */
	boolean filterListenerEnabled = true;

	/**
	 * Filter options are built from the server's filter description in setupFilters; each one
	 * turns the selection read from its filter view back into the value stored in searchParam
	 * through resolve.
	 */
	private FilterOption depTimeFilter;

	private FilterOption arrTimeFilter;

	private FilterOption trainTypeFilter;

	private FilterOption stationFilter;

	private FilterOption ticketTypeFilter;

	private FilterOption stationTypeFilter;

	/**
	 * Tags attached to the filter views in filterContainer so onClick can find each view with
	 * findViewWithTag; each value must differ from the others for that lookup to pick the right
	 * view.
	 */
	private final int depTimeTag = 0x10001;

	private final int arrTimeTag = 0x10002;

	private final int stationTypeTag = 0x10003;

	private final int ticketTypeTag = 0x10004;

	private final int stationTag = 0x10005;

	private final int trainTypeTag = 0x10006;

	/**
	 * Filter view container inside the sliding menu; onMsgSearchComplete treats it as having no
	 * filters yet when it has no children.
	 */
	LinearLayout filterContainer;

	/**
	 * Switches between the list, loading and failure views given to it in onCreate, selected here
	 * by small integer states.
	 */
	private PageStateController stateController;

	private SlidingMenu slidingMenu;

	private Button confirmButton;

	private Button resetButton;

	private TransitTrainAdapter transitAdapter;

	/**
	 * Outermost adapter set on the list; it carries the load-more row, whose state
	 * onMsgSearchComplete and onNetError update.
	 */
	private LoadMoreAdapter adapterWrapper;

	/**
	 * Rebuilt on every route tap and passed, together with detailSearchKey, to the detail screen.
	 */
	private ArrayList<String> transferTimes;

	private RailwayTrainDetailSearchKey detailSearchKey;

	/**
	 * 设置选中排序类型
	 */
	private void applySortType(RailwayConstants.SortType type) {
		// A null type is ignored, and picking the sort already in searchParam sends no request.
		// Otherwise the label changes, the paging offset goes back to 0 and a fresh ext-0 search
		// replaces the list.
		if (type == null)
			return;
		if (type.getValue() != searchParam.sort) {
			// 有变化的修改排序类型
			sortView.setTextColor(getResources().getColor(R.color.common_color_gray));
			switch (type) {
			case ARRIVE_TIME_ASC:
				sortView.setText(getResources().getString(R.string.railway_sort_arrtime_text_aes));
				break;
			case ARRIVE_TIME_DES:
				sortView.setText(getResources().getString(R.string.railway_sort_arrtime_text_des));
				break;
			case DEPARTURE_TIME_ASC:
				sortView.setText(getResources().getString(R.string.railway_sort_deptime_text_aes));
				break;
			case DEPARTURE_TIME_DES:
				sortView.setText(getResources().getString(R.string.railway_sort_deptime_text_des));
				break;
			case INTERVAL_ASC:
				sortView.setText(getResources().getString(R.string.railway_sort_totaltime_text));
				break;
			case PRICE_ASC:
				sortView.setText(getResources().getString(R.string.railway_sort_price_text_aes));
				break;
			case PRICE_DES:
				sortView.setText(getResources().getString(R.string.railway_sort_price_text_des));
				break;
			default:
				break;
			}

			// The offset must be reset because rows loaded under the old order are no longer valid
			// under the new one.
			searchParam.pageIndex = 0;
			searchParam.sort = type.getValue();
			// State 5 is used when no rows are listed and state 6 when old rows stay on screen
			// during the reload.
			if (transitAdapter == null || transitAdapter.isEmpty()) {
				stateController.setState(5);
			} else {
				stateController.setState(6);
			}
			Request.startRequest(searchParam, Integer.valueOf(0), ServiceMap.RAILWAY_SEARCH_STATION_TO_STATION,
					mHandler);
		}
	}

	/**
	 * 根据TrainSta2StaParam中已经有的过滤条件设置过滤item
	 */
	private void setupFilters(TrainLineCommon.TrainFilter filter, TrainSta2StaParam param) {
		// With a non-null filter the options are rebuilt from the server data; with null the
		// existing options are kept and only the selections are bound again.
		if (filter != null) {
			depTimeFilter = new FilterOption();
			FilterBinder.bind(depTimeFilter, filter.deptTimeRange);
			arrTimeFilter = new FilterOption();
			FilterBinder.bind(arrTimeFilter, filter.arriTimeRange);
			trainTypeFilter = new FilterOption();
			FilterBinder.bind(trainTypeFilter, filter.trainType);
			stationFilter = new FilterOption();
			FilterBinder.bind(stationFilter, filter.station);
			stationTypeFilter = new FilterOption();
			FilterBinder.bind(stationTypeFilter, filter.stationType);
			ticketTypeFilter = new FilterOption();
			FilterBinder.bind(ticketTypeFilter, filter.ticketType);
		}
		// Marks the selections from the given param's filter fields; the reset button passes a new
		// TrainSta2StaParam so every filter shows its default.
		FilterBinder.bind(depTimeFilter, param.fDepTime);
		FilterBinder.bind(arrTimeFilter, param.fArrTime);
		FilterBinder.bind(trainTypeFilter, param.fTrainType);
		FilterBinder.bind(stationFilter, param.fStation);
		FilterBinder.bind(stationTypeFilter, param.fStationType);
		FilterBinder.bind(ticketTypeFilter, param.fTicketType);

		// Adds one view per option to filterContainer, tagged so onClick can read it back; the
		// last call uses the overload without a tag.
		FilterBinder.bindFilter(this, "选择发车时段", depTimeFilter, depTimeTag, filterContainer);
		FilterBinder.bindFilter(this, "选择到站时段", arrTimeFilter, arrTimeTag, filterContainer);
		FilterBinder.bindFilter(this, "选择车次类型", trainTypeFilter, trainTypeTag, filterContainer);
		FilterBinder.bindFilter(this, "选择车站", stationFilter, stationTag, filterContainer);
		FilterBinder.bindFilter(this, "选择坐席类型", ticketTypeFilter, ticketTypeTag, filterContainer);
		FilterBinder.bindFilter(this, "选择车站类型", stationTypeFilter, filterContainer);
	}

	public static void start(ActivityLauncher mActivityLauncher, TrainSta2StaParam filledParam) {
		// The key matches the one onCreate reads; no result is packed, so the new screen starts
		// with its own search.
		Bundle b = new Bundle();
		b.putSerializable("TrainSta2StaParam", filledParam);
		mActivityLauncher.qStartActivity(RailwayTransitMoreDetailListActivity.class, b);
	}

	private void requestSearch() {
		// Sort and filter controls stay disabled until onMsgSearchComplete or onNetError runs, so
		// no second sort or filter request starts while this one is pending.
		sortView.setEnabled(false);
		filterToggle.setEnabled(false);
		if (transitAdapter == null || transitAdapter.isEmpty()) {
			stateController.setState(5);
		} else {
			stateController.setState(6);
		}
		// Uses ext 0, so the response replaces the list rather than appending to it.
		Request.startRequest(searchParam, Integer.valueOf(0), ServiceMap.RAILWAY_SEARCH_STATION_TO_STATION, mHandler);
	}

	private void showResult() {
		// Returns without changing state when the route list is null; an empty list still builds
		// the adapters.
		if (searchResult.data.transitMoreTrainInfo == null || searchResult.data.transitMoreTrainInfo.transitTrains == null) {
			return;
		} else {
			stateController.setState(1);
			sortView.setEnabled(true);
			filterToggle.setEnabled(true);
			// The whole adapter chain is rebuilt on each call, so earlier pages are dropped from
			// the list; the result's count goes to the LoadMoreAdapter, which later uses it to set
			// its load state.
			transitAdapter = new TransitTrainAdapter(this, searchResult.data.transitMoreTrainInfo.transitTrains, 1);

			adapterWrapper = new LoadMoreAdapter(this, new AdInsertAdapter(transitAdapter, this,
					AdUtils.AdType.HCP_SEARCH, searchParam.dep, searchParam.arr),
					searchResult.data.transitMoreTrainInfo.count);
			adapterWrapper.setLoadMoreListener(this);
			listView.setAdapter(adapterWrapper);
		}
	}

	private void collapseSortMenu() {
		sortExpanded = false;
		sortLayout.setVisibility(View.GONE);
		sortView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hotel_filter_recommends_normal, 0, 0);
		sortView.setTextColor(getResources().getColor(R.color.common_color_gray));

	}

	@Override
	public void onLoadMore() {
		// pageIndex here is a row offset, not a page number: with 20 routes loaded the next
		// request asks from 20. ext 1 sends the response to the append branch.
		searchParam.pageIndex = searchResult.data.transitMoreTrainInfo.transitTrains.size();
		Request.startRequest(searchParam, Integer.valueOf(1), ServiceMap.RAILWAY_SEARCH_STATION_TO_STATION, mHandler);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The filter toggle does nothing until a result exists, because the filter views are built
		// from a result.
		if (searchResult != null) {
			toggleSlidingMenu();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm copies each filter view's selection into searchParam and restarts from offset 0,
		// because a filtered list starts over.
		case R.id.tv_sure:
			collapseSortMenu();
			if (searchParam == null) {
				break;
			}
			searchParam.pageIndex = 0;
			RailwayFilterItem depTime = (RailwayFilterItem) filterContainer.findViewWithTag(depTimeTag);
			if (depTime != null) {
				searchParam.fDepTime = depTimeFilter.resolve(depTime.getSelectedValue());
			}
			RailwayFilterItem arrTime = (RailwayFilterItem) filterContainer.findViewWithTag(arrTimeTag);
			if (arrTime != null) {
				searchParam.fArrTime = arrTimeFilter.resolve(arrTime.getSelectedValue());
			}
			RailwayFilterItem trainType = (RailwayFilterItem) filterContainer.findViewWithTag(trainTypeTag);
			if (trainType != null) {
				searchParam.fTrainType = trainTypeFilter.resolve(trainType.getSelectedValue());
			}
			RailwayFilterItem station = (RailwayFilterItem) filterContainer.findViewWithTag(stationTag);
			if (station != null) {
				searchParam.fStation = stationFilter.resolve(station.getSelectedValue());
			}
			RailwayFilterItem ticketType = (RailwayFilterItem) filterContainer.findViewWithTag(ticketTypeTag);
			if (ticketType != null) {
				searchParam.fTicketType = ticketTypeFilter.resolve(ticketType.getSelectedValue());
			}
			RailwayFilterBtnItem stationType = (RailwayFilterBtnItem) filterContainer.findViewWithTag(stationTypeTag);
			if (stationType != null) {
				searchParam.fStationType = stationTypeFilter.resolve(stationType.getSelectedValue());
			}
			// The toggle is flipped with its listener detached so onCheckedChanged does not also
			// call toggleSlidingMenu; the single explicit call below toggles the menu once.
			filterToggle.setOnCheckedChangeListener(null);
			filterToggle.toggle();
			filterToggle.setOnCheckedChangeListener(this);
			filterListenerEnabled = false;
			toggleSlidingMenu();
			filterListenerEnabled = true;
			requestSearch();
			break;
		// Reset only rebuilds the filter views with default selections; searchParam keeps its
		// filters until confirm is pressed.
		case R.id.tv_reset:
			filterContainer.removeAllViews();
			if (searchResult != null && searchResult.data != null && searchResult.data.transitMoreTrainInfo != null) {
				setupFilters(searchResult.data.transitMoreTrainInfo.filter, new TrainSta2StaParam());
			}
			break;
		case R.id.tv_railway_transit_more_sort:
			// Opening the menu clears every option's selected flag, then marks only the one
			// matching searchParam.sort.
			if (!sortExpanded) {
				sortExpanded = true;
				sortLayout.setVisibility(View.VISIBLE);
				sortView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hotel_filter_recommends_normal, 0, 0);
				sortDepTimeView.setSelected(false);
				sortDepTimeDesView.setSelected(false);
				sortArrTimeView.setSelected(false);
				sortArrTimeDesView.setSelected(false);
				sortTotalTimeView.setSelected(false);
				sortPriceView.setSelected(false);
				sortPriceDesView.setSelected(false);
				RailwayConstants.SortType sortType = RailwayConstants.SortType.valueOfEnum(searchParam.sort);
				switch (sortType) {
				case ARRIVE_TIME_ASC:
					sortArrTimeView.setSelected(true);
					break;
				case ARRIVE_TIME_DES:
					sortArrTimeDesView.setSelected(true);
					break;
				case DEPARTURE_TIME_ASC:
					sortDepTimeView.setSelected(true);
					break;
				case DEPARTURE_TIME_DES:
					sortDepTimeDesView.setSelected(true);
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
				sortView.setTextColor(getResources().getColor(R.color.common_color_white));
			}
			break;
		// Tapping the drop-down's backdrop closes it without changing the sort.
		case R.id.ll_railway_transit_more_sort:
			collapseSortMenu();
			break;
		case R.id.tv_railway_transit_more_sort_deptime:
			// Each sort option closes the menu first; applySortType then sends a request only if
			// the choice differs from the current sort.
			collapseSortMenu();
			applySortType(RailwayConstants.SortType.DEPARTURE_TIME_ASC);
			break;
		case R.id.tv_railway_transit_more_sort_deptime_des:
			collapseSortMenu();
			applySortType(RailwayConstants.SortType.DEPARTURE_TIME_DES);
			break;
		case R.id.tv_railway_transit_more_sort_totaltime:
			collapseSortMenu();
			applySortType(RailwayConstants.SortType.INTERVAL_ASC);
			break;
		case R.id.tv_railway_transit_more_sort_arrtime:
			collapseSortMenu();
			applySortType(RailwayConstants.SortType.ARRIVE_TIME_ASC);
			break;
		case R.id.tv_railway_transit_more_sort_arrtime_des:
			collapseSortMenu();
			applySortType(RailwayConstants.SortType.ARRIVE_TIME_DES);
			break;
		case R.id.tv_railway_transit_more_sort_price:
			collapseSortMenu();
			applySortType(RailwayConstants.SortType.PRICE_ASC);
			break;
		case R.id.tv_railway_transit_more_sort_price_des:
			collapseSortMenu();
			applySortType(RailwayConstants.SortType.PRICE_DES);
			break;
		case R.id.btn_retry:
			// Retry runs the same search again with the unchanged searchParam.
			if (searchParam != null) {
				requestSearch();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBehindLayout(R.layout.railway_filter);
		setContentView(R.layout.railway_transit_more_detaillist);

		// myBundle comes from the base activity; it holds either the launch extras or the state
		// saved in onSaveInstanceState. Without a param there is nothing to search, so the screen
		// closes.
		searchParam = (TrainSta2StaParam) myBundle.getSerializable("TrainSta2StaParam");
		searchResult = (TrainSta2StaResult) myBundle.getSerializable("TrainSta2StaData");
		if (searchParam == null) {
			finish();
			return;
		}
		stateController = new PageStateController(this, listView,//
				loadingContainer, networkFailedView, filterFailedView, loadingHasListView, (byte) 0);
		// 设置标题
		if (searchParam != null) {
			String transitCity = searchParam.transitCity;

			// transitCity is comma-separated, so dep "A", transitCity "B,C" and arr "D" give the
			// title "A - B - C - D".
			setTitleBar(searchParam.dep + " - " + transitCity.replace(",", " - ") + " - " + searchParam.arr, true);
		}
		filterToggle.setOnCheckedChangeListener(this);
		listView.setOnItemClickListener(this);
		retryButton.setOnClickListener(new ActivityClickListener(this));// 重试按钮监听
		sortView.setOnClickListener(new ActivityClickListener(this));
		sortDepTimeView.setOnClickListener(new ActivityClickListener(this));
		sortDepTimeDesView.setOnClickListener(new ActivityClickListener(this));
		sortArrTimeView.setOnClickListener(new ActivityClickListener(this));
		sortArrTimeDesView.setOnClickListener(new ActivityClickListener(this));
		sortTotalTimeView.setOnClickListener(new ActivityClickListener(this));
		sortPriceView.setOnClickListener(new ActivityClickListener(this));
		sortPriceDesView.setOnClickListener(new ActivityClickListener(this));
		sortLayout.setOnClickListener(new ActivityClickListener(this));
		// 滑动菜单
		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindWidth(0);
		slidingMenu.setShadowWidth(BitmapHelper.dip2px(this, 5.0F));
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The filter menu slides in from the right and can be dragged open only from the screen
		// margin.
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setBehindScrollScale(0f);
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setOnClosedListener(new SlidingClosedListener(this));
		// 滑动菜单确认，重置按钮
		confirmButton = (Button) slidingMenu.findViewById(R.id.tv_sure);
		resetButton = (Button) slidingMenu.findViewById(R.id.tv_reset);
		filterContainer = (LinearLayout) slidingMenu.findViewById(R.id.ll_railway_filter_centerdata);
		confirmButton.setOnClickListener(new ActivityClickListener(this));
		resetButton.setOnClickListener(new ActivityClickListener(this));
		// A saved result is shown again without a network call. Filters are rebuilt from it only
		// for the TRANSIT_MORE search type, and both branches set state 1.
		if (searchResult != null && searchParam != null) {
			if (RailwayConstants.SearchType.valueOfEnum(searchParam.searchType) == RailwayConstants.SearchType.TRANSIT_MORE) {
				stateController.setState(1);
				if (searchResult != null && searchResult.data != null && searchResult.data.transitMoreTrainInfo != null) {
					setupFilters(searchResult.data.transitMoreTrainInfo.filter, searchParam);
				}
			} else {
				stateController.setState(1);
			}
			showResult();
		} else {
			requestSearch();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		// Ad rows and the load-more row handle their own clicks, so the tap is passed on to the
		// row view.
		if (obj instanceof AdItem || obj instanceof LoadState) {// 广告位或加载状态项
			view.performClick();
		} else if (obj instanceof TrainLineCommon.MLineInfo) {// 中转信息
			TrainLineCommon.MLineInfo transitTrainItem = (TrainLineCommon.MLineInfo) obj;
			RailwayTrainNumberParam trainListParam = new RailwayTrainNumberParam();
			trainListParam.date = searchParam.date;
			// Each leg is copied into a TrainNumber with its ticket types and prices, in leg
			// order, for the detail request.
			for (int i = 0; i < transitTrainItem.trains.size(); i++) {
				TrainNumber train = new TrainNumber();
				train.trainNumber = transitTrainItem.trains.get(i).trainNumber;
				train.dep = transitTrainItem.trains.get(i).dStation;
				train.arr = transitTrainItem.trains.get(i).aStation;
				train.time = transitTrainItem.trains.get(i).time;
				train.extra = transitTrainItem.trains.get(i).extra;
				for (int j = 0; j < transitTrainItem.trains.get(i).ticketInfos.size(); j++) {
					TicketParam ticket = new TicketParam();
					ticket.type = transitTrainItem.trains.get(i).ticketInfos.get(j).type;
					ticket.price = transitTrainItem.trains.get(i).ticketInfos.get(j).price;
					train.tickets.add(ticket);
				}
				trainListParam.trainNumbers.add(train);
			}
			// Holds one "dTime-aTime" string per leg for one to three legs; legs 08:00-10:00 and
			// 11:00-13:00 give two entries. With more legs the list stays empty.
			transferTimes = new ArrayList<String>();
			if (transitTrainItem.trains.size() == 1) {
				transferTimes.add(transitTrainItem.trains.get(0).dTime + "-" + transitTrainItem.trains.get(0).aTime);
			} else if (transitTrainItem.trains.size() == 2) {
				transferTimes.add(transitTrainItem.trains.get(0).dTime + "-" + transitTrainItem.trains.get(0).aTime);
				transferTimes.add(transitTrainItem.trains.get(1).dTime + "-" + transitTrainItem.trains.get(1).aTime);
			} else if (transitTrainItem.trains.size() == 3) {
				transferTimes.add(transitTrainItem.trains.get(0).dTime + "-" + transitTrainItem.trains.get(0).aTime);
				transferTimes.add(transitTrainItem.trains.get(1).dTime + "-" + transitTrainItem.trains.get(1).aTime);
				transferTimes.add(transitTrainItem.trains.get(2).dTime + "-" + transitTrainItem.trains.get(2).aTime);
			}
			detailSearchKey = new RailwayTrainDetailSearchKey();
			detailSearchKey.type = 2;
			// Departure is the first leg's start and des is the last leg's end. For two legs the
			// transfer is leg 0's arrival and leg 1's departure; three legs add leg 1's arrival
			// and leg 2's departure as the second transfer.
			detailSearchKey.dep = transitTrainItem.trains.get(0).dStation;
			if (transitTrainItem.trains.size() == 2) {
				detailSearchKey.tranArr1 = transitTrainItem.trains.get(0).aStation;
				detailSearchKey.tranDep1 = transitTrainItem.trains.get(1).dStation;
			} else if (transitTrainItem.trains.size() == 3) {
				detailSearchKey.tranArr1 = transitTrainItem.trains.get(0).aStation;
				detailSearchKey.tranDep1 = transitTrainItem.trains.get(1).dStation;
				detailSearchKey.tranArr2 = transitTrainItem.trains.get(1).aStation;
				detailSearchKey.tranDep2 = transitTrainItem.trains.get(transitTrainItem.trains.size() - 1).dStation;
			}
			detailSearchKey.des = transitTrainItem.trains.get(transitTrainItem.trains.size() - 1).aStation;
			RailwayTransitDetailActivity.start(this, trainListParam, detailSearchKey, transferTimes);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// ext 0 replaces the list and ext 1 appends a page; both paths re-enable the sort and
		// filter controls first.
		switch ((ServiceMap) param.key) {
		case RAILWAY_SEARCH_STATION_TO_STATION:
			sortView.setEnabled(true);
			filterToggle.setEnabled(true);
			switch ((Integer) param.ext) {
			case 0:
				searchResult = (TrainSta2StaResult) param.result;
				// A bstatus code of 0 is treated as success; any other code shows state 2 without
				// touching the rows.
				if (searchResult.bstatus.code == 0) {
					showResult();
					// On an empty result the old rows are cleared so the previous search does not
					// stay visible. showResult returns early only if the list is null, not merely
					// empty, so the empty state is set after it.
					if (QArrays.isEmptyCollection(searchResult.data.transitMoreTrainInfo.transitTrains)) {
						if (transitAdapter != null) {
							transitAdapter.clear();
						}
						stateController.setState(2);
					} else {
						stateController.setState(1);
					}
					// Filters are built only the first time a successful page-0 result arrives, so
					// later searches keep the user's current filter views.
					if (filterContainer.getChildCount() == 0) {
						setupFilters(searchResult.data.transitMoreTrainInfo.filter, searchParam);
					}
				} else {
					stateController.setState(2);
				}
				break;
			case 1:
				TrainSta2StaResult moreResult = (TrainSta2StaResult) param.result;
				if (moreResult.bstatus.code == 0) {
					// New rows are appended to the stored result's list, so the next onLoadMore
					// offset includes them; the new count is passed to the wrapper to update the
					// load-more row.
					searchResult.data.transitMoreTrainInfo.transitTrains
							.addAll(moreResult.data.transitMoreTrainInfo.transitTrains);
					searchResult.data.transitMoreTrainInfo.count = moreResult.data.transitMoreTrainInfo.count;
					adapterWrapper.setLoadState(searchResult.data.transitMoreTrainInfo.count);
				} else {
					// A failed page shows the load-more row's FAILED state and keeps the rows
					// already loaded.
					adapterWrapper.setLoadState(LoadState.FAILED);
				}
				break;
			default:
				break;
			}
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		switch ((Integer) param.ext) {
		case 0:
			// A failed fresh search shows state 3 when nothing is listed. With rows on screen it
			// shows state 4, keeps the rows and turns the controls back on.
			if (transitAdapter == null || transitAdapter.isEmpty()) {
				stateController.setState(3);
			} else {
				stateController.setState(4);
				sortView.setEnabled(true);
				filterToggle.setEnabled(true);
			}
			break;
		case 1:
			// A failed page load only marks the load-more row as FAILED.
			adapterWrapper.setLoadState(LoadState.FAILED);
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys match the ones read in onCreate, so a recreated screen shows the saved result
		// without searching again.
		outState.putSerializable("TrainSta2StaParam", searchParam);
		outState.putSerializable("TrainSta2StaData", searchResult);
	}

}
