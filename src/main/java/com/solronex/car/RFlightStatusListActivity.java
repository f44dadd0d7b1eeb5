/*
 * Shows the flight-status list for a search by flight number or by departure and arrival city,
 * with a right-hand sliding panel of four multi-choice filters: departure time, airline, departure
 * airport and arrival airport. onCreate reads the search parameters and an optional earlier result
 * from the bundle, then either renders that result or requests the list. Each list response goes
 * through onListResult, which fills the adapter, the count and the sort label, and in city mode
 * rebuilds the filter choices through setupFilters. Pressing the panel's confirm button turns the
 * selected choices into a new parameter object and requests again; if that filter request fails,
 * onNetError restores the previous parameters and their selections.
 */
package com.solronex.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.flight.FlightStatusDetailActivity;
import com.solronex.flight.adapter.FlightStatusListAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightStatusListParam;
import com.solronex.model.param.flight.FlightStatusListParam.FilterItem;
import com.solronex.model.response.car.CarFlightDetailResult;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.model.response.flight.Airport;
import com.solronex.model.response.flight.Filter;
import com.solronex.model.response.flight.FlightStatusDetailResult;
import com.solronex.model.response.flight.FlightStatusListResult;
import com.solronex.model.response.flight.FlightStatusListResult.FlightStatusListData;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.slidemenu.SlidingActivity;
import com.solronex.view.FilterListChoiceView;
import com.solronex.view.TitleBarItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * The list itself lives in the content layout, and the filter controls live in the behind
 * (sliding) layout.
 */
public class RFlightStatusListActivity extends SlidingActivity {
	@ViewInject(id = android.R.id.list)
	private ListView listView;

	@ViewInject(id = R.id.tv_date)
	private TextView dateText;
	@ViewInject(id = R.id.tv_flight_num)
	private TextView flightNumText;
	@ViewInject(id = R.id.time_sort)
	private TextView timeSortView;
	@ViewInject(id = R.id.filter)
	private TextView filterView;
	@ViewInject(id = R.id.fl_content_container)
	private FrameLayout contentContainer;
	@ViewInject(id = android.R.id.empty)
	private TextView emptyView;
	@ViewInject(id = R.id.rl_loading_container)
	private RelativeLayout loadingContainer;
	@ViewInject(id = R.id.fl_loading_has_list)
	private LinearLayout loadingHasList;
	@ViewInject(id = R.id.ll_network_failed)
	private LinearLayout networkFailedLayout;
	@ViewInject(id = R.id.btn_retry)
	private Button retryButton;

	@ViewInject(id = R.id.ll_bottom)
	private LinearLayout bottomLayout;

	/**
	 * These views are in the behind layout, so onCreate looks them up through the sliding menu
	 * instead of by injection.
	 */
	private Button sureButton;
	private LinearLayout departTimeFilterLayout;
	private FilterListChoiceView departTimeFilter;
	private LinearLayout airlineFilterLayout;
	private FilterListChoiceView airlineFilter;
	@ViewInject(id = R.id.ll_dAportFilter)
	private LinearLayout dAirportFilterLayout;
	@ViewInject(id = R.id.dAportFilter)
	private FilterListChoiceView dAirportFilter;
	@ViewInject(id = R.id.ll_aAportFilter)
	private LinearLayout aAirportFilterLayout;
	@ViewInject(id = R.id.aAportFilter)
	private FilterListChoiceView aAirportFilter;
	private SlidingMenu slidingMenu;

	private TitleBarItem titleBarItem;

	/**
	 * Parameters of the current search; the sort button and the confirm button change them before
	 * each new request.
	 */
	FlightStatusListAdapter adapter;
	FlightStatusListParam searchParam;
	/**
	 * Parameters in force before the last confirm, kept so a failed filter request can be undone.
	 */
	private FlightStatusListParam backupParam;
	/**
	 * Last list response that had flights; the filters map selected indices back into its filter
	 * lists, so those lists and the panel must stay in step.
	 */
	FlightStatusListResult result;
	/**
	 * 2 means a search by flight number, 3 a search by city; it is set once in onCreate.
	 */
	private int searchType;
	PageStateController loadingHelper;

	boolean filterMode = true;

	private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	/**
	 * Fills each filter view with the labels of one response list and checks the entries already
	 * named in param. Any list that is null or empty hides its section. When nothing matches,
	 * index 0 is checked; in city mode onListResult puts the 不限 entry at index 0, so it becomes
	 * the default choice.
	 */
	final void setupFilters(FlightStatusListData data, FlightStatusListParam param) {
		if (data != null) {
			if (!QArrays.isEmpty(data.timeareaFilter)) {
				String[] items = new String[data.timeareaFilter.size()];
				ArrayList<Integer> checkItems = new ArrayList<Integer>();
				for (int i = 0; i < data.timeareaFilter.size(); i++) {
					Filter.TimeArea item = data.timeareaFilter.get(i);
					items[i] = item.des;
					if (param != null && !QArrays.isEmpty(param.tarea)) {
						for (FilterItem itemParam : param.tarea) {
							// Param values are strings, while time-area values are numbers, so the
							// number is turned into a string before comparing; for example, value
							// 2 matches the FilterItem "2" that the confirm button builds.
							if (itemParam.value.equals("" + item.value)) {
								checkItems.add(i);
								break;
							}
						}
					}
				}
				if (QArrays.isEmpty(checkItems)) {
					checkItems.add(0);
				}
				departTimeFilter.setDatas(items,
						checkItems.toArray(new Integer[0]));
				departTimeFilterLayout.setVisibility(View.VISIBLE);
			} else {
				departTimeFilterLayout.setVisibility(View.GONE);
			}
			if (!QArrays.isEmpty(data.alineFilter)) {
				String[] items = new String[data.alineFilter.size()];
				ArrayList<Integer> checkItems = new ArrayList<Integer>();
				for (int i = 0; i < data.alineFilter.size(); i++) {
					Filter.Airline item = data.alineFilter.get(i);
					items[i] = item.fullName;
					if (param != null && !QArrays.isEmpty(param.aline)) {
						for (FilterItem itemParam : param.aline) {
							// Airline and airport choices are matched by code, so a choice stays
							// checked as long as the new response uses the same code, even if its
							// position in the list changes.
							if (item.code.equals(itemParam.value)) {
								checkItems.add(i);
								break;
							}
						}
					}
				}
				if (QArrays.isEmpty(checkItems)) {
					checkItems.add(0);
				}
				airlineFilter.setDatas(items,
						checkItems.toArray(new Integer[0]));
				airlineFilterLayout.setVisibility(View.VISIBLE);
			} else {
				airlineFilterLayout.setVisibility(View.GONE);
			}
			if (!QArrays.isEmpty(data.dAportFilter)) {
				String[] items = new String[data.dAportFilter.size()];
				ArrayList<Integer> checkItems = new ArrayList<Integer>();
				for (int i = 0; i < data.dAportFilter.size(); i++) {
					Airport item = data.dAportFilter.get(i);
					items[i] = item.name;
					if (param != null && !QArrays.isEmpty(param.daport)) {
						for (FilterItem itemParam : param.daport) {
							if (item.code.equals(itemParam.value)) {
								checkItems.add(i);
								break;
							}
						}
					}
				}
				if (QArrays.isEmpty(checkItems)) {
					checkItems.add(0);
				}
				dAirportFilter.setDatas(items,
						checkItems.toArray(new Integer[0]));
				dAirportFilterLayout.setVisibility(View.VISIBLE);
			} else {
				dAirportFilterLayout.setVisibility(View.GONE);
			}
			if (!QArrays.isEmpty(data.aAportFilter)) {
				String[] items = new String[data.aAportFilter.size()];
				ArrayList<Integer> checkItems = new ArrayList<Integer>();
				for (int i = 0; i < data.aAportFilter.size(); i++) {
					Airport item = data.aAportFilter.get(i);
					items[i] = item.name;
					if (param != null && !QArrays.isEmpty(param.aaport)) {
						for (FilterItem itemParam : param.aaport) {
							if (item.code.equals(itemParam.value)) {
								checkItems.add(i);
								break;
							}
						}
					}
				}
				if (QArrays.isEmpty(checkItems)) {
					checkItems.add(0);
				}
				aAirportFilter.setDatas(items,
						checkItems.toArray(new Integer[0]));
				aAirportFilterLayout.setVisibility(View.VISIBLE);
			} else {
				aAirportFilterLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 处理航班列表数据
	 */
	private void onListResult(FlightStatusListResult listResult) {
		// The page state is set first, so the loading view is replaced whatever the status code
		// turns out to be.
		loadingHelper.setState(1);
		// Code 1 is also treated as a result here; results from the network reach this method only
		// with code 0, so code 1 can come only from a result passed in the bundle.
		if (listResult.bstatus.code == 0
				|| listResult.bstatus.code == 1) {
			flightNumText.setVisibility(View.VISIBLE);
			if (searchType == 3) {
				FlightStatusListParam.saveFlightStatusSearchByCityHistory(searchParam);
			} else if (searchType == 2) {
				FlightStatusListParam.saveFlightStatusSearchByNoHistory(searchParam);
			}
			// Only a response that has flights replaces result; an empty response keeps the
			// previous filter lists, so the confirm button can still resolve indices against them.
			if (listResult.data != null
					&& !QArrays.isEmpty(listResult.data.flights)) {
				result = listResult;
				// Each filter list gets a 不限 entry at the front, with value 0 or an empty code,
				// which the confirm button later drops. The contains check keeps it from being
				// added twice when the same result object passes through here again, for example
				// after it is restored from the bundle, as long as the model's equals compares
				// these fields.
				if (searchType == 3) {
					if (result != null && result.data != null) {
						if (!QArrays.isEmpty(result.data.timeareaFilter)) {
							Filter.TimeArea item = new Filter.TimeArea();
							item.des = "不限";
							item.value = 0;
							if (!result.data.timeareaFilter.contains(item)) {
								result.data.timeareaFilter.add(0, item);
							}
						}
						if (!QArrays.isEmpty(result.data.alineFilter)) {
							Filter.Airline item = new Filter.Airline();
							item.fullName = "不限";
							item.code = "";
							if (!result.data.alineFilter.contains(item)) {
								result.data.alineFilter.add(0, item);
							}
						}
						if (!QArrays.isEmpty(result.data.dAportFilter)) {
							Airport item = new Airport();
							item.name = "不限";
							item.code = "";
							if (!result.data.dAportFilter.contains(item)) {
								result.data.dAportFilter.add(0, item);
							}
						}
						if (!QArrays.isEmpty(result.data.aAportFilter)) {
							Airport item = new Airport();
							item.name = "不限";
							item.code = "";
							if (!result.data.aAportFilter.contains(item)) {
								result.data.aAportFilter.add(0, item);
							}
						}
					}
					// Swiping the filter panel open stays off from onCreate until a city search
					// has returned flights to filter.
					slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}
				adapter = new FlightStatusListAdapter(this,
						listResult.data.flights);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(itemClickListener);
				flightNumText.setText("共" + listResult.data.flights.size()
						+ "趟航班");
				timeSortView.setEnabled(true);
				filterView.setEnabled(true);
			} else {
				// The old rows are cleared, so an empty response does not leave the flights of the
				// previous search on screen.
				if (adapter != null) {
					adapter.clearData();
				}
				flightNumText.setText("共0趟航班");
				emptyView.setText(listResult.bstatus.des);
				listView.setEmptyView(emptyView);
			}
			// The arrow and label follow the sort value that was sent; any value other than 1 or 2
			// leaves the label unchanged.
			if (searchParam.sort == 1) {
				timeSortView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.flight_time_sort_up_selector, 0, 0);
				timeSortView.setText("时间(早到晚)");
			} else if (searchParam.sort == 2) {
				timeSortView.setText("时间(晚到早)");
				timeSortView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.flight_time_sort_down_selector, 0, 0);
			}
			// This runs after result has been updated, so the checked entries are matched against
			// the filter lists that now include 不限.
			if (searchType == 3) {
				setupFilters(result != null ? result.data : null, searchParam);
			}
		} else {
			qShowAlertMessage(R.string.notice, listResult.bstatus.des);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one used to open the detail screen; a successful return redraws
		// the rows in case their shown data depends on what changed there.
		if (resultCode == RESULT_OK && requestCode == 1 && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The refresh button resends the current parameters unchanged; ADD_CANCELSAMET is passed
		// to the request layer so it can cancel an earlier request of the same kind.
		if (v != null && v.equals(titleBarItem)) {
			Request.startRequest(searchParam, ServiceMap.FLIGHT_STATUS_LIST,
					mHandler, RequestFeature.ADD_CANCELSAMET);
			loadingHelper.setState(5);
		} else if (v != null && v.equals(filterView)) {
			filterMode = true;
			toggleSlidingMenu();
		} else if (v != null && v.equals(timeSortView)) {
			// Toggles between 1 and 2; any other value, such as 0, becomes 1. searchParam is
			// changed before the request, and a failed sort request does not undo it.
			if (searchParam.sort == 1) {
				searchParam.sort = 2;
			} else {
				searchParam.sort = 1;
			}
			Request.startRequest(searchParam, ServiceMap.FLIGHT_STATUS_LIST,
					mHandler, RequestFeature.ADD_CANCELSAMET);
			loadingHelper.setState(6);
		} else if (v != null && v.equals(sureButton)) {
			filterMode = false;
			// The old object is kept whole for onNetError; the new one copies its fields, so the
			// filter lists are shared by reference until they are replaced below, and are never
			// changed in place.
			backupParam = searchParam;
			searchParam = new FlightStatusListParam();
			searchParam.depCity = backupParam.depCity;
			searchParam.arrCity = backupParam.arrCity;
			searchParam.date = backupParam.date;
			searchParam.fcode = backupParam.fcode;
			searchParam.sort = backupParam.sort;
			searchParam.tarea = backupParam.tarea;
			searchParam.aline = backupParam.aline;
			searchParam.daport = backupParam.daport;
			searchParam.aaport = backupParam.aaport;
			toggleSlidingMenu();
			boolean hasChanges = false;
			filterMode = true;
			// Only sections made visible by setupFilters are read; a section hidden because the
			// response had no such list keeps its previous parameter value.
			if (departTimeFilter.isShown()) {
				List<Integer> select = departTimeFilter.getSelectedIndices();
				// With no selection the parameter is left as it was and the request does not count
				// as changed.
				if (!QArrays.isEmpty(select)) {
					ArrayList<FilterItem> tarea = new ArrayList<FilterItem>();
					for (Integer itemIndex : select) {
						Filter.TimeArea timeItem = result.data.timeareaFilter.get(itemIndex);
						// The 不限 entry, value 0, is skipped. For example, with [不限, A=1, B=2] and
						// indices 0 and 2 selected, tarea ends up holding only B with value "2".
						if (timeItem.value != 0) {
							FilterItem item = new FilterItem();
							item.key = timeItem.des;
							item.value = timeItem.value + "";
							tarea.add(item);
						}
					}
					// Selecting only 不限 yields an empty list, which counts as a change only when
					// the previous search had a time filter; otherwise the lists are compared with
					// List.equals, which relies on FilterItem.equals.
					if (QArrays.isEmpty(tarea)) {
						if (!QArrays.isEmpty(searchParam.tarea)) {
							searchParam.tarea = tarea;
							hasChanges |= true;
						}
					} else if (!tarea.equals(searchParam.tarea)) {
						searchParam.tarea = tarea;
						hasChanges |= true;
					}
				}
			}
			if (airlineFilter.isShown()) {
				List<Integer> select = airlineFilter.getSelectedIndices();
				if (!QArrays.isEmpty(select)) {
					ArrayList<FilterItem> aline = new ArrayList<FilterItem>();
					for (Integer itemIndex : select) {
						Filter.Airline alineItem = result.data.alineFilter
								.get(itemIndex);
						// An empty code marks the 不限 entry, which is left out of the request, just
						// as value 0 is for time areas.
						if (!TextUtils.isEmpty(alineItem.code)) {
							FilterItem item = new FilterItem();
							item.key = alineItem.name;
							item.value = alineItem.code;
							aline.add(item);
						}
					}
					if (QArrays.isEmpty(aline)) {
						if (!QArrays.isEmpty(searchParam.aline)) {
							searchParam.aline = aline;
							hasChanges |= true;
						}
					} else if (!aline.equals(searchParam.aline)) {
						searchParam.aline = aline;
						hasChanges |= true;
					}
				}
			}
			if (dAirportFilter.isShown()) {
				List<Integer> select = dAirportFilter.getSelectedIndices();
				if (!QArrays.isEmpty(select)) {
					ArrayList<FilterItem> daport = new ArrayList<FilterItem>(
							select.size());
					for (Integer itemIndex : select) {
						Airport daportItem = result.data.dAportFilter
								.get(itemIndex);
						if (!TextUtils.isEmpty(daportItem.code)) {
							FilterItem item = new FilterItem();
							item.key = daportItem.name;
							item.value = daportItem.code;
							daport.add(item);
						}
					}
					if (QArrays.isEmpty(daport)) {
						if (!QArrays.isEmpty(searchParam.daport)) {
							searchParam.daport = daport;
							hasChanges |= true;
						}
					} else if (!daport.equals(searchParam.daport)) {
						searchParam.daport = daport;
						hasChanges |= true;
					}
				}
			}
			if (aAirportFilter.isShown()) {
				List<Integer> select = aAirportFilter.getSelectedIndices();
				if (!QArrays.isEmpty(select)) {
					ArrayList<FilterItem> aaport = new ArrayList<FilterItem>(
							select.size());
					for (Integer itemIndex : select) {
						Airport aportItem = result.data.aAportFilter
								.get(itemIndex);
						if (!TextUtils.isEmpty(aportItem.code)) {
							FilterItem item = new FilterItem();
							item.key = aportItem.name;
							item.value = aportItem.code;
							aaport.add(item);
						}
					}
					if (QArrays.isEmpty(aaport)) {
						if (!QArrays.isEmpty(searchParam.aaport)) {
							searchParam.aaport = aaport;
							hasChanges |= true;
						}
					} else if (!aaport.equals(searchParam.aaport)) {
						searchParam.aaport = aaport;
						hasChanges |= true;
					}
				}
			}
			// Nothing is sent when the confirmed selections equal the current ones, so closing the
			// panel without changes costs no request.
			if (hasChanges) {
				// the extra marks a filter request; onNetError restores the previous param for it
				Request.startRequest(searchParam, 0, ServiceMap.FLIGHT_STATUS_LIST,
						mHandler);
				loadingHelper.setState(6);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The behind layout has to be set before getSlidingMenu and the findViewById calls below
		// can find the filter views.
		setBehindLayout(R.layout.flight_status_filter);
		setContentView(R.layout.flight_status_list);

		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		// This pixel width is set after the resource width, so it is the one that applies.
		slidingMenu.setShadowWidth(BitmapHelper.dip2px(this, 5.0f));
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// Swiping is off at first; onListResult turns on margin swiping once a city search has
		// returned flights.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.5f);
		slidingMenu.setOnClosedListener(new ClosedListener(this));

		sureButton = (Button) slidingMenu.findViewById(R.id.tv_sure);
		departTimeFilterLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.ll_departTimeFilter);
		departTimeFilter = (FilterListChoiceView) slidingMenu
				.findViewById(R.id.departTimeFilter);
		airlineFilterLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.ll_airlineFilter);
		airlineFilter = (FilterListChoiceView) slidingMenu
				.findViewById(R.id.airlineFilter);
		dAirportFilterLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.ll_dAportFilter);
		dAirportFilter = (FilterListChoiceView) slidingMenu
				.findViewById(R.id.dAportFilter);
		aAirportFilterLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.ll_aAportFilter);
		aAirportFilter = (FilterListChoiceView) slidingMenu
				.findViewById(R.id.aAportFilter);

		sureButton.setOnClickListener(new ActivityClickListener(this));
		titleBarItem = new TitleBarItem(this);
		titleBarItem.setOnClickListener(this);
		titleBarItem.setImageTypeItem(R.drawable.refresh);

		// The list response may be passed in along with the parameters, in which case no first
		// request is made.
		searchParam = (FlightStatusListParam) myBundle
				.getSerializable("FlightStatusListParam");
		result = (FlightStatusListResult) myBundle
				.getSerializable("FlightStatusListResult");

		// Without search parameters there is nothing to show or request, so the screen closes
		// before any view is set up.
		if (searchParam == null) {
			finish();
			return;
		}
		// A non-empty flight number takes priority over the city fields and chooses flight-number
		// mode, which hides the bottom bar and never uses the filters.
		if (!TextUtils.isEmpty(searchParam.fcode)) {
			// 通过航班号查询
			searchType = 2;
			setTitleBar(searchParam.fcode.toUpperCase(), true, titleBarItem);
			bottomLayout.setVisibility(View.GONE);
		} else {
			// 按城市查询
			searchType = 3;
			// The title falls back to fixed text only when both cities are empty; with one empty,
			// the other still shows with the dash.
			if (TextUtils.isEmpty(searchParam.depCity)
					&& TextUtils.isEmpty(searchParam.arrCity)) {
				setTitleBar("航班动态", true, titleBarItem);
			} else {
				setTitleBar(searchParam.depCity + "-" + searchParam.arrCity,
						true, titleBarItem);
			}
		}

		// The date is parsed twice from the same string, once for the yyyy-MM-dd text and once for
		// the weekday that follows it.
		dateText.setText(DateTimeUtils.printCalendarByPattern(
				DateTimeUtils.getCalendar(searchParam.date), "yyyy-MM-dd")
				+ " "
				+ DateTimeUtils.getWeekDayFromCalendar1(DateTimeUtils
						.getCalendar(searchParam.date)));

		// The controller must exist before onListResult runs, since that method sets its state
		// first.
		loadingHelper = new PageStateController(this, contentContainer,
				loadingContainer, networkFailedLayout, emptyView,
				loadingHasList, (byte) 0);
		// A bundled result is rendered directly; otherwise sort and filter stay disabled until
		// onListResult enables them for a response with flights.
		if (result != null) {
			onListResult(result);
		} else {
			flightNumText.setVisibility(View.GONE);
			Request.startRequest(searchParam, ServiceMap.FLIGHT_STATUS_LIST,
					mHandler);
			loadingHelper.setState(5);
			timeSortView.setEnabled(false);
			filterView.setEnabled(false);
		}
		timeSortView.setOnClickListener(new ActivityClickListener(this));
		filterView.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param != null) {
			// Responses are routed by service key, and any service not listed here is ignored.
			switch ((ServiceMap) param.key) {
			case FLIGHT_STATUS_LIST:
				FlightStatusListResult result = (FlightStatusListResult) param.result;
				// A list response with any non-zero code shows a dialog and leaves the current
				// list as it is.
				if (result.bstatus.code == 0) {
					onListResult(result);
				} else {
					new AlertDialogBuilder(this).setTitle(R.string.notice)
							.setMessage(result.bstatus.des)
							.setPositiveButton(R.string.sure, new DialogOkListener(this)).show();
				}
				break;
			case FLIGHT_STATUS_DETAIL:
				FlightStatusDetailResult onlyResult = (FlightStatusDetailResult) param.result;
				if (onlyResult.bstatus.code == 0) {
					Bundle bundle = new Bundle();
					// The parameters of the detail request travel in param.ext and are passed on
					// to the detail screen together with its result.
					bundle.putSerializable("FlightStatusDetailParam", param.ext);
					bundle.putSerializable("FlightStatusDetailResult", onlyResult);
					// Request code 1 ties this launch to the refresh in onActivityResult.
					qStartActivityForResult(FlightStatusDetailActivity.class, bundle, 1);
				} else {
					qShowAlertMessage(R.string.notice, onlyResult.bstatus.des);
				}
				break;
			case CAR_FLIGHT_DETAIL:
				CarFlightDetailResult flightDetailResult = (CarFlightDetailResult) param.result;
				if (flightDetailResult.bstatus.code == 0) {
					if (flightDetailResult != null && flightDetailResult.data != null) {
						FlightTicketInfo flightInfo = flightDetailResult.data.toFInfo();
						// Only the first entry of the arrival terminal's resource list is checked;
						// a value of 1 returns the flight to the caller with RESULT_OK, and
						// anything else shows a notice and stays on this screen.
						if (flightInfo.arrTerminal != null && flightInfo.arrTerminal.resourceList != null
								&& flightInfo.arrTerminal.resourceList[0] == 1) {
							Bundle data = new Bundle();
							data.putSerializable(FlightTicketInfo.TAG, flightInfo);
							qBackForResult(RESULT_OK, data);
						} else {
							new AlertDialogBuilder(this).setTitle(R.string.notice)
							.setMessage("到达机场暂未开通用车服务。")
							.setPositiveButton("知道了", new DialogCancelListener(this)).show();
						}
					}
				} else {
					qShowAlertMessage(R.string.notice, flightDetailResult.bstatus.des);
				}
				break;
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		switch ((ServiceMap) param.key) {
		case FLIGHT_STATUS_LIST:
			// Only the filter request from the confirm button carries an extra, so it alone is
			// rolled back quietly with a toast. Refresh, sort and first-load failures show the
			// network-failed page with a retry instead.
			if (param.ext != null) {
				loadingHelper.setState(1);
				showToast(this.getString(R.string.network_failed));
				// Puts back the parameters saved on confirm, and setupFilters then checks the
				// panel's entries against them, so the panel matches the list still on screen.
				searchParam = backupParam;
				setupFilters(result.data, backupParam);
			} else {
				// The retry listener receives the failed request's parameters, so a retry can
				// resend the same request.
				loadingHelper.setState(3);
				retryButton.setOnClickListener(new RetryClickListener(this,
						param));
			}
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate reads, so the saved parameters and the last result
		// can bring the screen back without a new request.
		outState.putSerializable("FlightStatusListParam", searchParam);
		outState.putSerializable("FlightStatusListResult", result);
	}
}
