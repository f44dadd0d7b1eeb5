/*
 * Shows the results of a flight-status search as a list, with a right-hand sliding menu that
 * narrows them by departure time, airline, departure airport and arrival airport. onCreate reads
 * the search parameter and an optional cached result from myBundle, then sets searchMode to 2 when
 * a flight number is given and to 3 otherwise. It then either shows the cached result or starts a
 * FLIGHT_STATUS_LIST request, whose reply reaches showResult through onMsgSearchComplete.
 * showResult draws the list and, in mode 3, puts "不限" entries at the top of the filter lists and
 * calls fillFilters to select the current choices. The menu's confirm button builds a new param
 * from those selections and requests again only if something changed; onNetError can restore
 * previousParam, and onSaveInstanceState saves param and result.
 */
package com.solronex.flight;

import android.app.Activity;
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
import com.solronex.flight.adapter.FlightStatusListAdapter;
import com.solronex.model.param.flight.FlightStatusListParam;
import com.solronex.model.param.flight.FlightStatusListParam.FilterItem;
import com.solronex.model.response.flight.Airport;
import com.solronex.model.response.flight.Filter;
import com.solronex.model.response.flight.FlightStatusDetailResult;
import com.solronex.model.response.flight.FlightStatusListResult;
import com.solronex.model.response.flight.FlightStatusListResult.FlightStatusListData;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.slidemenu.SlidingActivity;
import com.solronex.view.FilterListChoiceView;
import com.solronex.view.TitleBarItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class FlightStatusListActivity extends SlidingActivity {

	@ViewInject(id = R.id.tv_date)
	private TextView dateText;

	@ViewInject(id = R.id.tv_flight_num)
	private TextView flightNumText;

	@ViewInject(id = android.R.id.list)
	private ListView listView;

	@ViewInject(id = R.id.time_sort)
	private TextView timeSortText;

	@ViewInject(id = R.id.filter)
	private TextView filterText;
	
	@ViewInject(id=R.id.fl_content_container)
	private FrameLayout contentContainer;
	
	@ViewInject(id=android.R.id.empty)
	private TextView emptyText;
	
	@ViewInject(id=R.id.rl_loading_container)
	private RelativeLayout loadingContainer;
	
	@ViewInject(id=R.id.fl_loading_has_list)
	private LinearLayout loadingHasListContainer;
	
	@ViewInject(id=R.id.ll_network_failed)
	private LinearLayout networkFailedLayout;
	
	@ViewInject(id=R.id.btn_retry)
	private Button retryButton;
	
	@ViewInject(id=R.id.ll_bottom)
	private LinearLayout bottomLayout;

	/**
	 * Lives in the sliding menu's layout, so onCreate looks it up through slidingMenu rather than
	 * injection.
	 */
	private Button sureButton;

	private LinearLayout departTimeFilterLayout;
	private FilterListChoiceView departTimeFilter;

	private LinearLayout airlineFilterLayout;
	private FilterListChoiceView airlineFilter;
	
	/**
	 * The departure and arrival airport views are injected here and then assigned again in
	 * onCreate from slidingMenu.findViewById.
	 */
	@ViewInject(id=R.id.ll_dAportFilter)
	private LinearLayout dAportFilterLayout;
	@ViewInject(id=R.id.dAportFilter)
	private FilterListChoiceView dAportFilter;
	
	@ViewInject(id=R.id.ll_aAportFilter)
	private LinearLayout aAportFilterLayout;
	@ViewInject(id=R.id.aAportFilter)
	private FilterListChoiceView aAportFilter;
	
	/**
	 * Request currently in force; the confirm button replaces it with a new object, and onNetError
	 * may set it back to previousParam.
	 */
	FlightStatusListParam param;
	/**
	 * Last result that had flights; the confirm button reads its filter lists by the indices the
	 * menu reports, so they must be the same lists fillFilters showed.
	 */
	FlightStatusListResult result;
	FlightStatusListAdapter adapter;
	/**
	 * False only during the toggleSlidingMenu call made by the confirm button; every other path
	 * leaves it true.
	 */
	boolean restoring = true;
	private SlidingMenu slidingMenu;
	private TitleBarItem refreshItem;
	
	/**
	 * Request that was in force before the last confirm, kept so a failed filtered request can
	 * restore both param and the menu selections.
	 */
	private FlightStatusListParam previousParam;
	
	private final AdapterView.OnItemClickListener itemClickListener = new FlightItemClickListener(this);
	
	/**
	 * 2 when param.fcode is non-empty, 3 otherwise; it decides which search history is saved and
	 * whether the filter lists are extended and filled.
	 */
	private int searchMode;
	
	/**
	 * For each of the four filter lists, builds the display labels and the indices of entries
	 * whose value matches any item in the matching list of param. If nothing matches it selects
	 * index 0, which is the "不限" entry once showResult has added it. An empty list hides that
	 * section, and null data changes nothing. Example: time values [0, 3, 5] with param.tarea
	 * ["5"] gives labels of length 3 and selection [2].
	 */
	final void fillFilters(FlightStatusListData data, FlightStatusListParam param) {
		if (data != null) {
			// 初始化时间筛选条件
			if (!QArrays.isEmptyCollection(data.timeareaFilter)) {
				final String[] tareas = new String[data.timeareaFilter.size()];
				List<Integer> tarea = new ArrayList<Integer>();
				for (int i = 0; i < data.timeareaFilter.size(); i++) {
					Filter.TimeArea timeArea = data.timeareaFilter.get(i);
					tareas[i] = timeArea.des;
	
					if (param != null && !QArrays.isEmptyCollection(param.tarea)) {
						for (FilterItem item : param.tarea) {
							// The time value is numeric, so it is turned into a string before it
							// is compared with the FilterItem value, which the confirm button
							// stores the same way.
							if (item.value.equals("" + timeArea.value)) {
								tarea.add(i);
								break;
							}
						}
					}
				}
	
				// With no earlier choice, the first entry is selected by default.
				if (QArrays.isEmptyCollection(tarea)) {
					tarea.add(0);
				}
	
				departTimeFilter.setDatas(tareas, tarea.toArray(new Integer[0]));
				
				departTimeFilterLayout.setVisibility(View.VISIBLE);
			} else {
				departTimeFilterLayout.setVisibility(View.GONE);
			}
	
			// 初始化航空公司筛选条件
			if (!QArrays.isEmptyCollection(data.alineFilter)) {
				final String[] lines = new String[data.alineFilter.size()];
				List<Integer> line = new ArrayList<Integer>();
				for (int i = 0; i < data.alineFilter.size(); i++) {
					Filter.Airline airline = data.alineFilter.get(i);
					lines[i] = airline.fullName;
	
					if (param != null && !QArrays.isEmptyCollection(param.aline)) {
						for (FilterItem item : param.aline) {
							if (airline.code.equals(item.value)) {
								line.add(i);
								break;
							}
						}
					}
				}
	
				if (QArrays.isEmptyCollection(line)) {
					line.add(0);
				}
	
				airlineFilter.setDatas(lines, line.toArray(new Integer[0]));
				airlineFilterLayout.setVisibility(View.VISIBLE);
			} else {
				airlineFilterLayout.setVisibility(View.GONE);
			}
			
			// 初始化出发机场筛选条件
			if (!QArrays.isEmptyCollection(data.dAportFilter)) {
				final String[] dAports = new String[data.dAportFilter.size()];
				List<Integer> dAport = new ArrayList<Integer>();
				for (int i = 0; i < data.dAportFilter.size(); i++) {
					Airport airport = data.dAportFilter.get(i);
					dAports[i] = airport.name;

					if (param != null && !QArrays.isEmptyCollection(param.daport)) {
						for (FilterItem item : param.daport) {
							if (airport.code.equals(item.value)) {
								dAport.add(i);
								break;
							}
						}
					}
				}
				
				if (QArrays.isEmptyCollection(dAport)) {
					dAport.add(0);
				}

				dAportFilter.setDatas(dAports, dAport.toArray(new Integer[0]));
				dAportFilterLayout.setVisibility(View.VISIBLE);
			} else {
				dAportFilterLayout.setVisibility(View.GONE);
			}

			// 初始化到达机场筛选条件
			if (!QArrays.isEmptyCollection(data.aAportFilter)) {
				final String[] aAports = new String[data.aAportFilter.size()];
				List<Integer> aAport = new ArrayList<Integer>();
				for (int i = 0; i < data.aAportFilter.size(); i++) {
					Airport airport = data.aAportFilter.get(i);
					aAports[i] = airport.name;

					if (param != null && !QArrays.isEmptyCollection(param.aaport)) {
						for (FilterItem item : param.aaport) {
							if (airport.code.equals(item.value)) {
								aAport.add(i);
								break;
							}
						}
					}
				}
				
				if (QArrays.isEmptyCollection(aAport)) {
					aAport.add(0);
				}

				aAportFilter.setDatas(aAports, aAport.toArray(new Integer[0]));
				aAportFilterLayout.setVisibility(View.VISIBLE);
			} else {
				aAportFilterLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Page states used here: 5 for the first load and refresh, 6 for sort and filter requests, 1
	 * once a result arrives, 3 when a request without ext fails.
	 */
	PageStateController loadingController;
	
	/**
	 * Status codes 0 and 1 are both shown as results, and any other code only raises an alert. On
	 * success it saves the search history for the mode and draws either the empty view or a new
	 * adapter. It then updates the sort label and, in mode 3, fills the filter menu.
	 */
	private void showResult(FlightStatusListResult result) {
		loadingController.setState(1);
		
		if (result.bstatus.code != 0 && result.bstatus.code != 1) {
			qShowAlertMessage(R.string.notice, result.bstatus.des);
		} else {
			flightNumText.setVisibility(View.VISIBLE);
			
			if (searchMode == 3) {
				FlightStatusListParam.saveFlightStatusSearchByCityHistory(param);
			} else if (searchMode == 2) {
				FlightStatusListParam.saveFlightStatusSearchByNoHistory(param);
			}
			
			// With no flights, this.result is not replaced, so in mode 3 the filter menu keeps the
			// lists of the previous result.
			if (result.data == null || QArrays.isEmptyCollection(result.data.flights)) {
				if (adapter != null) {
					adapter.clearData();
				}
				
				flightNumText.setText("共" + 0 + "趟航班");
				emptyText.setText(result.bstatus.des);
				listView.setEmptyView(emptyText);
			} else {
				this.result = result;
				
				if (searchMode == 3) {
					if (this.result != null && this.result.data != null) {
						// Adding at index 0 moves every server entry up by one, so index 0 becomes
						// the "不限" choice. fillFilters falls back to it, and the confirm button
						// drops it because its value is 0 or its code is empty.
						if (!QArrays.isEmptyCollection(this.result.data.timeareaFilter)) {
							Filter.TimeArea no_limited_time_area = new Filter.TimeArea();
							no_limited_time_area.des = "不限";
							no_limited_time_area.value = 0;
							
							if (!this.result.data.timeareaFilter.contains(no_limited_time_area)) {
								this.result.data.timeareaFilter.add(0, no_limited_time_area);
							}
						}
						
						if (!QArrays.isEmptyCollection(this.result.data.alineFilter)) {
							Filter.Airline no_limited_airline = new Filter.Airline();
							no_limited_airline.fullName = "不限";
							no_limited_airline.code = "";
	
							if (!this.result.data.alineFilter.contains(no_limited_airline)) {
								this.result.data.alineFilter.add(0, no_limited_airline);
							}
						}
						
						if (!QArrays.isEmptyCollection(this.result.data.dAportFilter)) {
							Airport no_limited_airport = new Airport();
							no_limited_airport.name = "不限";
							no_limited_airport.code = "";
	
							if (!this.result.data.dAportFilter.contains(no_limited_airport)) {
								this.result.data.dAportFilter.add(0, no_limited_airport);
							}
						}
						
						if (!QArrays.isEmptyCollection(this.result.data.aAportFilter)) {
							Airport no_limited_airport = new Airport();
							no_limited_airport.name = "不限";
							no_limited_airport.code = "";

							if (!this.result.data.aAportFilter.contains(no_limited_airport)) {
								this.result.data.aAportFilter.add(0, no_limited_airport);
							}
						}
					}
	
					// Replaces TOUCHMODE_NONE from onCreate once there is a list to filter.
					slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}
	
				// A new adapter is built for each result instead of updating the old one.
				adapter = new FlightStatusListAdapter(this, result.data.flights);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(itemClickListener);
	
				flightNumText.setText("共" + result.data.flights.size() + "趟航班");
				// Sorting and filtering become usable here, once there is a non-empty list;
				// onCreate disables them while the first request runs.
				timeSortText.setEnabled(true);
				filterText.setEnabled(true);
			}
	
			// Sort 1 means early to late and 2 late to early; any other value leaves the label as
			// it was.
			if (param.sort == 1) {
				timeSortText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flight_time_sort_up_selector, 0, 0);
				timeSortText.setText("时间(早到晚)");
			} else if (param.sort == 2) {
				timeSortText.setText("时间(晚到早)");
				timeSortText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flight_time_sort_down_selector, 0, 0);
			}
	
			if (searchMode == 3) {
				// This may be the previous result when the new reply had no flights, so the menu
				// stays in line with the lists the confirm button will read from.
				fillFilters(this.result == null ? null : this.result.data, param);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the detail screen started from onMsgSearchComplete; when it returns
		// OK, the list views are refreshed from the same adapter data.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				
				break;
			}
		}
	}

	/**
	 * Refresh sends the same param again, the sort button toggles the order and requests again,
	 * the filter button opens the menu, and the confirm button rebuilds param from the menu.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != null && v.equals(refreshItem)) {
			Request.startRequest(param, ServiceMap.FLIGHT_STATUS_LIST, mHandler, Request.RequestFeature.ADD_CANCELSAMET);
			loadingController.setState(5);
		} else if (v != null && v.equals(filterText)) {
			restoring = true;
			toggleSlidingMenu();
		} else if (v != null && v.equals(timeSortText)) {
			// Any value other than 1 becomes 1, so 2 becomes 1 and 0 becomes 1.
			if (param.sort == 1) {
				param.sort = 2;
			} else {
				param.sort = 1;
			}

			Request.startRequest(param, ServiceMap.FLIGHT_STATUS_LIST, mHandler,Request.RequestFeature.ADD_CANCELSAMET);
			loadingController.setState(6);
		} else if (v != null && v.equals(sureButton)) {
			restoring = false;
			
			// The old object is kept whole. The new param shares its filter lists, but the steps
			// below assign new lists instead of changing them, so previousParam keeps its own
			// selections.
			previousParam = param;
			param = new FlightStatusListParam();
			param.depCity = previousParam.depCity;
			param.arrCity = previousParam.arrCity;
			param.date = previousParam.date;
			param.fcode = previousParam.fcode;
			param.sort = previousParam.sort;
			param.tarea = previousParam.tarea;
			param.aline = previousParam.aline;
			param.daport = previousParam.daport;
			param.aaport = previousParam.aaport;

			// Closes the menu while restoring is false, then sets it back.
			toggleSlidingMenu();
			restoring = true;
			
			boolean changed = false;
			
			// 检查时间筛选是否变化
			if (departTimeFilter.isShown()) {
				List<Integer> timeAreaIndex = departTimeFilter.getSelectedIndices();
				
				// With no selected index, the section is skipped and param keeps its value.
				if (!QArrays.isEmptyCollection(timeAreaIndex)) {
					ArrayList<FilterItem> tareas = new ArrayList<FilterItem>();
					
					for (Integer index : timeAreaIndex) {
						Filter.TimeArea timeArea = result.data.timeareaFilter.get(index);
						
						// The "不限" entry has value 0 and is left out. Selecting indices [0, 2]
						// where entry 2 has value 5 gives one item with value "5".
						if (timeArea.value != 0) {
							FilterItem item = new FilterItem();
							item.key = timeArea.des;
							item.value = "" + timeArea.value;
							tareas.add(item);
						}
					}
					
					// If only "不限" is chosen, the condition is cleared and counted as a change
					// only when param had one before.
					if (QArrays.isEmptyCollection(tareas)) {
						if (!QArrays.isEmptyCollection(param.tarea)) {
							param.tarea = tareas;
							changed = true;
						}
					} else {
						// ArrayList.equals compares the items in order with FilterItem.equals, so
						// choosing the same entries again does not send a request.
						if (!tareas.equals(param.tarea)) {
							param.tarea = tareas;
							changed = true;
						}
					}
				}
			}
			
			if (airlineFilter.isShown()) {
				List<Integer> airlineIndex = airlineFilter.getSelectedIndices();
				
				if (!QArrays.isEmptyCollection(airlineIndex)) {
					ArrayList<FilterItem> alines = new ArrayList<FilterItem>();
					
					for (Integer index : airlineIndex) {
						Filter.Airline airline = result.data.alineFilter.get(index);
						
						if (!TextUtils.isEmpty(airline.code)) {
							FilterItem item = new FilterItem();
							// The key comes from airline.name, while fillFilters labels the entry
							// with fullName.
							item.key = airline.name;
							item.value = airline.code;
							alines.add(item);
						}
					}
					
					if (QArrays.isEmptyCollection(alines)) {
						if (!QArrays.isEmptyCollection(param.aline)) {
							param.aline = alines; 
							changed = true;
						}
					} else {
						if (!alines.equals(param.aline)) {
							param.aline = alines; 
							changed = true;
						}
					}
				}
			}
			
			if (dAportFilter.isShown()) {
				List<Integer> dAportIndex = dAportFilter.getSelectedIndices();
				
				if (!QArrays.isEmptyCollection(dAportIndex)) {
					// Same steps as the time section: an empty code marks the "不限" entry and is
					// left out.
					ArrayList<FilterItem> dAports = new ArrayList<FilterItem>(dAportIndex.size());
					
					for (Integer index : dAportIndex) {
						Airport airport = result.data.dAportFilter.get(index);
						
						if (!TextUtils.isEmpty(airport.code)) {
							FilterItem item = new FilterItem();
							item.key = airport.name;
							item.value = airport.code;
							dAports.add(item);
						}
					}
					
					if (QArrays.isEmptyCollection(dAports)) {
						if (!QArrays.isEmptyCollection(param.daport)) {
							param.daport = dAports;
							changed = true;
						}
					} else {
						if (!dAports.equals(param.daport)) {
							param.daport = dAports;
							changed = true;
						}
					}
				}
			}
			
			if (aAportFilter.isShown()) {
				List<Integer> aAportIndex = aAportFilter.getSelectedIndices();
				
				if (!QArrays.isEmptyCollection(aAportIndex)) {
					ArrayList<FilterItem> aAports = new ArrayList<FilterItem>(aAportIndex.size());
					
					for (Integer index : aAportIndex) {
						Airport airport = result.data.aAportFilter.get(index);
						
						if (!TextUtils.isEmpty(airport.code)) {
							FilterItem item = new FilterItem();
							item.key = airport.name;
							item.value = airport.code;
							aAports.add(item);
						}
					}
					
					if (QArrays.isEmptyCollection(aAports)) {
						if (!QArrays.isEmptyCollection(param.aaport)) {
							param.aaport = aAports;
							changed = true;
						}
					} else {
						if (!aAports.equals(param.aaport)) {
							param.aaport = aAports;
							changed = true;
						}
					}
				}
			}
			
			// 只有筛选条件变化了，才需要重新请求
			if (changed) {
				Request.startRequest(param, 0, ServiceMap.FLIGHT_STATUS_LIST, mHandler);
				// With no change, the menu just closes and no request or loading state follows.
				loadingController.setState(6);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter layout is the menu behind the page, and the list layout is the page in front.
		setBehindLayout(R.layout.flight_status_filter);
		setContentView(R.layout.flight_status_list);

		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setShadowWidth(BitmapHelper.dip2px(this, 5f));
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// The menu cannot be opened by swiping until showResult enables margin touch in mode 3;
		// the filter button opens it with toggleSlidingMenu instead.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// 禁用视差效果
		slidingMenu.setBehindScrollScale(0.0f);
		// 设置了渐褪
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.5f);
		
		slidingMenu.setOnClosedListener(new MenuClosedListener(this));

		// These views are in the menu layout, so they are looked up through slidingMenu.
		sureButton = (Button) slidingMenu.findViewById(R.id.tv_sure);
		departTimeFilterLayout = (LinearLayout) slidingMenu.findViewById(R.id.ll_departTimeFilter);
		departTimeFilter = (FilterListChoiceView) slidingMenu.findViewById(R.id.departTimeFilter);
		airlineFilterLayout = (LinearLayout) slidingMenu.findViewById(R.id.ll_airlineFilter);
		airlineFilter = (FilterListChoiceView) slidingMenu.findViewById(R.id.airlineFilter);
		dAportFilterLayout = (LinearLayout) slidingMenu.findViewById(R.id.ll_dAportFilter);
		dAportFilter = (FilterListChoiceView) slidingMenu.findViewById(R.id.dAportFilter);
		aAportFilterLayout = (LinearLayout) slidingMenu.findViewById(R.id.ll_aAportFilter);
		aAportFilter = (FilterListChoiceView) slidingMenu.findViewById(R.id.aAportFilter);
		
		sureButton.setOnClickListener(new ActivityClickListener(this));

		refreshItem = new TitleBarItem(this);
		refreshItem.setOnClickListener(this);
		refreshItem.setImageTypeItem(R.drawable.refresh);

		// Same keys as onSaveInstanceState, so a restored activity shows the saved result without
		// a new request.
		param = (FlightStatusListParam) myBundle.getSerializable("FlightStatusListParam");
		result = (FlightStatusListResult) myBundle.getSerializable("FlightStatusListResult");
		
		// The screen cannot work without a search parameter, so it closes.
		if (param == null) {
			finish();
		} else {
			if (!TextUtils.isEmpty(param.fcode)) {
				searchMode = 2;
				setTitleBar(param.fcode, true, refreshItem);
				
				// In flight-number mode the bottom layout is hidden.
				bottomLayout.setVisibility(View.GONE);
			} else {
				searchMode = 3;
				// City mode uses the title "航班动态" only when both cities are empty; otherwise it
				// shows "dep-arr", even if one side is empty.
				if (TextUtils.isEmpty(param.depCity) && TextUtils.isEmpty(param.arrCity)) {
					setTitleBar("航班动态", true, refreshItem);
				} else {
					setTitleBar(param.depCity + "-" + param.arrCity, true, refreshItem);
				}
			}
			
			// Shows the date as yyyy-MM-dd followed by the weekday, both taken from param.date.
			dateText.setText(DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(param.date), "yyyy-MM-dd") + " " + DateTimeUtils.getWeekDayFromCalendar1(DateTimeUtils.getCalendar(param.date)));

			loadingController = new PageStateController(this, contentContainer, loadingContainer, networkFailedLayout, emptyText, loadingHasListContainer, (byte) 0);
			
			if (result != null) {
				showResult(result);
			} else {
				flightNumText.setVisibility(View.GONE);
				// 发起请求
				Request.startRequest(param, ServiceMap.FLIGHT_STATUS_LIST, mHandler);
				loadingController.setState(5);
				
				// Kept off until showResult has a non-empty list.
				timeSortText.setEnabled(false);
				filterText.setEnabled(false);
			}
			
			timeSortText.setOnClickListener(new ActivityClickListener(this));
			filterText.setOnClickListener(new ActivityClickListener(this));
		}
	}

	/**
	 * List replies go to showResult. A detail reply with code 0 opens the detail screen with
	 * request code 1, which onActivityResult handles, and passes param.ext on as the detail
	 * parameter.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param != null) {
			switch ((ServiceMap) param.key) {
			case FLIGHT_STATUS_LIST:
				FlightStatusListResult result = (FlightStatusListResult) param.result;
				showResult(result);
				
				break;
			case FLIGHT_STATUS_DETAIL:
				FlightStatusDetailResult detailResult = (FlightStatusDetailResult) param.result;
				
				// Only code 0 opens details, unlike the list, which also accepts code 1.
				if (detailResult.bstatus.code == 0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("FlightStatusDetailParam", param.ext);
					bundle.putSerializable("FlightStatusDetailResult", detailResult);
					qStartActivityForResult(FlightStatusDetailActivity.class, bundle, 1);
				} else {
					qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
				}
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only list failures are handled. A request with ext keeps the current page, shows a toast and
	 * sets param and the menu back to previousParam. Otherwise the network-failed layout appears,
	 * and its retry button gets a listener holding the failed request.
	 */
	@Override
	public void onNetError(NetworkParam param, int errCode) {
		switch ((ServiceMap) param.key) {
		case FLIGHT_STATUS_LIST:
			if (param.ext != null) {
				loadingController.setState(1);
				
				showToast(getString(R.string.network_failed));
				
				// 重置为上次请求的
				this.param = previousParam;
				fillFilters(result.data, previousParam);
			} else {
				loadingController.setState(3);
				
				retryButton.setOnClickListener(new StatusListRetryListener(this, param));
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Saves the two values that onCreate reads back under the same keys.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putSerializable("FlightStatusListParam", param);
		outState.putSerializable("FlightStatusListResult", result);
	}
}
