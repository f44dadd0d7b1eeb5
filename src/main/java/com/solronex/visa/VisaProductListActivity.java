/*
 * Shows a searchable list of visa products for the destination in the launch bundle, with subject
 * tabs, a consular-district picker in the title bar and a right-hand sliding filter menu. Loading
 * follows a fixed chain: requestLocation resolves a GPS city if none is known, then asks for
 * filter data, and the filter response picks the district and calls startListRequest. That request
 * is tagged 2 and replaces the list; loadMore requests are tagged 1 and append a page. searchParam
 * is the live query that all handlers change, lastParam is the copy restored when a refresh fails,
 * and myBundle carries both results across recreation.
 */
package com.solronex.visa;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.LocationParam;
import com.solronex.model.response.LocationResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.visa.adapter.ProductListAdapter;
import com.solronex.vacation.adapter.DateFilterAdapter;
import com.solronex.vacation.util.StringUtils;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.result.VacationProductListFilterResult;
import com.solronex.vacation.result.VacationProductListFilterResult.City;
import com.solronex.vacation.result.VacationProductListFilterResult.FilterMonth;
import com.solronex.vacation.result.VacationProductListResult;
import com.solronex.view.TitleBarItem;
import com.solronex.view.slidemenu.SlidingMenu;
import com.solronex.visa.param.VisaProductListParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;

/**
 * Also serves as the LoadMoreListener for the list footer, so loadMore is called when the footer
 * asks for the next page.
 */
public class VisaProductListActivity extends VisaSlidingActivity implements LoadMoreListener {

	@ViewInject(id=R.id.vacation_list_fl_content_container)
	private FrameLayout contentContainer;
	@ViewInject(id=android.R.id.list)
	private ListView listView;
	@ViewInject(id=android.R.id.empty)
	private TextView emptyView;
	@ViewInject(id=R.id.fl_loading_has_list)
	private LinearLayout hasListLoadingLayout;
	@ViewInject(id=R.id.ll_location_failed)
	private LinearLayout locationFailedLayout;
	@ViewInject(id=R.id.rl_loading_container)
	private RelativeLayout loadingContainer;
	@ViewInject(id=R.id.ll_network_failed)
	private LinearLayout networkFailedLayout;
	@ViewInject(id=R.id.category_list_ll_filter_container)
	private LinearLayout filterContainer;
	
	@ViewInject(id = R.id.visa_subject_travel)
	private TextView travelSubjectText;
	@ViewInject(id = R.id.visa_subject_travel_arrow)
	private ImageView travelSubjectArrow;
	@ViewInject(id = R.id.visa_subject_business)
	private TextView businessSubjectText;
	@ViewInject(id = R.id.visa_subject_business_arrow)
	private ImageView businessSubjectArrow;
	@ViewInject(id = R.id.visa_subject_family)
	private TextView familySubjectText;
	@ViewInject(id = R.id.visa_subject_family_arrow)
	private ImageView familySubjectArrow;
	@ViewInject(id = R.id.visa_subject_study)
	private TextView studySubjectText;
	@ViewInject(id = R.id.visa_subject_study_arrow)
	private ImageView studySubjectArrow;
	@ViewInject(id = R.id.visa_subject_work)
	private TextView workSubjectText;
	@ViewInject(id = R.id.visa_subject_work_arrow)
	private ImageView workSubjectArrow;
	@ViewInject(id = R.id.visa_subject_other)
	private TextView otherSubjectText;
	@ViewInject(id = R.id.visa_subject_other_arrow)
	private ImageView otherSubjectArrow;
	
	
	
	@ViewInject(id = R.id.hScrollView)
	final HorizontalScrollView subjectScrollView = null;
	
	/**
	 * Views of the sliding filter menu; they are filled by ViewInjector in onCreate, so they are
	 * null until the menu has been inflated and injected.
	 */
	final VisaListViews views = new VisaListViews(this);
	
	private View sortTab;
	private View filterTab;

	private SlidingMenu slidingMenu;

	private TitleBarItem titleBarItem = null;

	private TextView cityTitleText = null;
	
	/**
	 * Screen density read in onCreate and passed to every ProductListAdapter that is built.
	 */
	private int densityDpi;
	
	/**
	 * Maps each filter tab to the views it shows or hides; toggleGroup walks this map, and the map
	 * is filled at the end of onCreate.
	 */
	Map<CheckedTextView, List<View>> subjectGroupMap = new HashMap<CheckedTextView, List<View>>();


	
	private final List<LinearLayout> layoutList = new ArrayList<LinearLayout>();
	
	/**
	 * Current list data; set to null before a fresh first-page load, so the next tag-2 response
	 * replaces it instead of merging into it.
	 */
	VacationProductListResult listResult;
	private VacationProductListFilterResult filterResult;
	VisaProductListParam searchParam;
	/**
	 * Snapshot of searchParam taken after each successful first-page load and on reset; onNetError
	 * restores it so the query matches the list still on screen.
	 */
	VisaProductListParam lastParam;
	private ProductListAdapter productAdapter;
	private LoadMoreAdapter loadMoreAdapter;

	/**
	 * District choices sent to VisaDistrictActivity; rebuilt from each filter response, with the
	 * nationwide entry always first.
	 */
	private ArrayList<City> cityList = new ArrayList<City>();
	private LocationResult locationResult;
	/**
	 * GPS city name; the empty string means it is not yet known, and requestLocation then takes
	 * the location path instead of going straight to the filter request.
	 */
	private String gpsCity = "";
	/**
	 * Gives accordion behaviour: the clicked tab flips between open and closed, and every other
	 * tab is unchecked and its views hidden, so at most one group is open. Tabs are matched by
	 * reference, so key must be the same object stored in subjectGroupMap.
	 */
	private void toggleGroup(CheckedTextView key) {
		for (Map.Entry<CheckedTextView, List<View>> entry : subjectGroupMap.entrySet()) {
			if (entry.getKey() == key) {
				List<View> viewGroup = entry.getValue();
				if (key.isChecked()) {
					key.setChecked(false);
					for (View view : viewGroup) {
						view.setVisibility(View.GONE);
					}
				} else {
					key.setChecked(true);
					for (View view : viewGroup) {
						view.setVisibility(View.VISIBLE);
					}
				}
			} else {
				List<View> viewGroup = entry.getValue();
				entry.getKey().setChecked(false);
				for (View view : viewGroup) {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Builds the launch bundle. A null param gets a default query and subject, and an empty
	 * subject falls back to the travel subject. type, action, pageNo and obpop are then always
	 * overwritten, so a caller cannot start on a later page or another sort order.
	 */
	public static void start56(ActivityLauncher context,VisaProductListParam searchParam) {
		Bundle bundle = new Bundle();
		if (searchParam == null) {
			searchParam = new VisaProductListParam();
			searchParam.action = "routeResult";
			searchParam.query = "泰国";
			searchParam.subject="工作签证";
		}
		if(searchParam.subject==null || searchParam.subject.length()==0){
		   searchParam.subject="旅游签证";
	    }
		
		searchParam.type = "visa";
		searchParam.action = "routeResult";
		searchParam.pageNo = "1";
		searchParam.obpop="desc";

		bundle.putSerializable("VisaProductListParam", searchParam);
		context.qStartActivity(VisaProductListActivity.class, bundle);
	}

	/**
	 * Does nothing when the query is empty. Otherwise it resets to page 1 with 5 items per page
	 * and tags the request with 2, which onMsgSearchComplete and onNetError treat as a full list
	 * replacement.
	 */
	private void startListRequest() {
		if (!TextUtils.isEmpty(searchParam.query)) {
			stateManager.setState(5);
			searchParam.action = "routeResult";
			searchParam.pageLength = "5";
			searchParam.pageNo = "1";
			Request.startRequest(searchParam, Integer.valueOf(2), VacationServiceMap.VACATION_PRODUCT_LIST, mHandler,Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
		}
	}

	/**
	 * Shows all three filter tabs. Each adapter is built only on the first call, but its selection
	 * is re-synced from searchParam on every call. The FilterMonth values are range strings, for
	 * example "3,5" for the second day range, and "*" marks an open end.
	 */
	final void setupFilterPanels() {
		views.priceTab.setVisibility(View.VISIBLE);
		views.preDaysTab.setVisibility(View.VISIBLE);
		views.expressTab.setVisibility(View.VISIBLE);

		if (preDaysAdapter == null) {
			List<FilterMonth> data = new ArrayList<FilterMonth>();
			data.add(new FilterMonth("不限", ""));
			data.add(new FilterMonth("3天以下", "*,3"));
			data.add(new FilterMonth("3天-5天", "3,5"));
			data.add(new FilterMonth("6天-9天", "6,9"));
			data.add(new FilterMonth("10天-15天", "10,15"));
			data.add(new FilterMonth("15天以上", "15,*"));
			preDaysAdapter = new DateFilterAdapter(getContext(), data,views.preDaysList, views.preDaysTab, "预计办理时间");
			views.preDaysList.setAdapter(preDaysAdapter);
		}
		
		preDaysAdapter.setSelectedValue(searchParam.visa_pre_days);

			
		if (expressAdapter == null) {
			List<FilterMonth> data = new ArrayList<FilterMonth>();
			data.add(new FilterMonth("不限", ""));
			data.add(new FilterMonth("快递到付", "快递到付"));
			data.add(new FilterMonth("供应商包邮", "供应商包邮"));
			expressAdapter = new DateFilterAdapter(getContext(), data, views.expressList, views.expressTab, "快递费用");
			views.expressList.setAdapter(expressAdapter);
		}

		expressAdapter.setSelectedValue(searchParam.express_type);
		// onCreate sets touch mode NONE before calling this, so swiping from the edge to open the
		// menu works only after the panels are set up.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}

	/**
	 * Keeps the latest filter data in myBundle so a recreated activity can read it back in
	 * onCreate.
	 */
	private void putFilterResult() {
		myBundle.putSerializable("VisaProductListFilterResult", filterResult);
	}

	// Reads the min/max price inputs into the search param; an empty max gives an open-ended range
	static void applyPriceRange(VisaProductListActivity activity) {
		// Any input that fails to parse, including empty text, counts as 0. If both values end up
		// 0, price is left as it was. Example: min "200" with max empty gives "200+,200+", while
		// min "200" with max "800" gives "200,800".
		int maxPrice = 0;
		int minPrice;
		if (activity.views.minPriceInput != null) {
			minPrice = 0;
			try {
				minPrice = Integer.parseInt(activity.views.minPriceInput.getText().toString().trim());
			} catch (Exception e) {
			}
		} else {
			minPrice = 0;
		}
		if (activity.views.maxPriceInput != null) {
			try {
				maxPrice = Integer.parseInt(activity.views.maxPriceInput.getText().toString().trim());
			} catch (Exception e) {
			}
		}
		if (minPrice != 0 || maxPrice != 0) {
			String price = maxPrice == 0 ? minPrice + "+," + minPrice + "+" : minPrice + "," + maxPrice;
			activity.searchParam.price = price;
		}
	}
	
	/**
	 * Sets state 5 first. With no GPS city it arms message 502 with a 15-second delay and uses the
	 * last known fix only when latitude and longitude are both positive; a fix with a negative
	 * longitude goes to super.startRequestLocation. With a known city it skips location and
	 * requests filter data on a clone, so searchParam.action stays unchanged.
	 */
	private void requestLocation() {
		stateManager.setState(5);
		if (StringUtils.isEmpty(gpsCity)) {
			mHandler.sendEmptyMessageDelayed(502, 15000L);
			Location location = LocationHelper.getLastLocation();
			if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
				LocationParam locationParam = new LocationParam();
				locationParam.latitude = String.valueOf(location.getLatitude());
				locationParam.longitude = String.valueOf(location.getLongitude());
				Request.startRequest(locationParam, ServiceMap.LOCATION, mHandler);
			} else {
				super.startRequestLocation();
			}
		} else {
			VisaProductListParam paramFilter = searchParam.clone();
			paramFilter.action="filter";
			Request.startRequest(paramFilter, VacationServiceMap.VACATION_PRODUCT_LIST_FILTER, mHandler);
		}
	}

	@Override
	protected Handler.Callback genCallback() {
		return new ListCallback(this);
	};

	/**
	 * Request code 3 comes from the sort tab (VisaProductListFilterActivity) and 1024 from the
	 * title-bar district picker; each branch replaces or edits searchParam and starts a tag-2 list
	 * request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Replaces the whole query and clears the current list, adapters and total before
			// reloading, so no rows from the old query remain.
			if (requestCode == 2) {
				searchParam = (VisaProductListParam) data.getSerializableExtra("VisaProductListParam");
				listResult = null;
				filterResult = null;
				if (productAdapter != null) {
					productAdapter.clearData();
				}
				if (loadMoreAdapter != null) {
					loadMoreAdapter.setTotalCount(0);
				}
				startListRequest();
			} else if (requestCode == 3) {
				// Takes the snapshot before searchParam is replaced, so a failed reload can fall
				// back to the query that produced the visible list.
				lastParam = searchParam.clone();
				boolean isFilter = data.getBooleanExtra("isFilter", false);
				if (isFilter) {
					slidingMenu.toggle();
				} else {
					searchParam = (VisaProductListParam) data.getSerializableExtra("VisaProductListParam");
					// State 6 is used while rows are already visible and state 5 when the list is
					// empty; the same choice is made in the confirm-button branch of onClick.
					if (productAdapter != null && !productAdapter.isEmpty()) {
						stateManager.setState(6);
					} else {
						stateManager.setState(5);
					}
					Request.startRequest(searchParam, Integer.valueOf(2), VacationServiceMap.VACATION_PRODUCT_LIST, mHandler,Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
				}
			}else if(requestCode==1024 && data!=null){
				// The picker's choice is read from preferences rather than from data. A blank city
				// is stored as null so the query covers the whole country, and the title shows the
				// nationwide label.
				stateManager.setState(5);
				String city = PreferenceUtils.getString("visa_district_cache", "");
				searchParam.city = city;
				if (searchParam.city != null && searchParam.city.trim().length() > 0) {
					cityTitleText.setText(" " + searchParam.city + "领区 ");
				} else {
					searchParam.city = null;
					cityTitleText.setText(" 全国领区 ");
				}
				searchParam.pageLength = "5";
				searchParam.pageNo = "1";
				Request.startRequest(searchParam, Integer.valueOf(2), VacationServiceMap.VACATION_PRODUCT_LIST, mHandler,Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Both tabs act as toggles: clicking a selected tab only deselects it. The sort screen
		// opens only after a first list result exists, because it is handed listResult.
		if (v == sortTab) {
			if (sortTab.isSelected()) {
				sortTab.setSelected(false);
			} else {
				if (listResult != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("chickTab", 0);
					bundle.putSerializable("VisaProductListResult", listResult);
					bundle.putSerializable("VisaProductListFilterResult", filterResult);
					bundle.putSerializable("VisaProductListParam", searchParam);
					qStartActivityForResult(VisaProductListFilterActivity.class,bundle, 3);
				}
			}
		} else if (v == filterTab) {
			if (filterTab.isSelected()) {
				filterTab.setSelected(false);
			} else {
				slidingMenu.toggle();
			}
		} else if(v==views.confirmButton){
			toggleMenu();
			isSorting = true;
			if (productAdapter != null && !productAdapter.isEmpty()) {
				stateManager.setState(6);
			} else {
				stateManager.setState(5);
			}
		}else if (v.equals(views.resetButton)) {
			isSorting = false;
			views.preDaysTab.setText("预计办理时间");
			views.expressTab.setText("快递费用");
			if (preDaysAdapter!=null) {
				preDaysAdapter.setSelectedValue(null);
			}
			if (expressAdapter != null) {
				expressAdapter.setSelectedValue(null);
			}
			views.minPriceInput.setText("");
			views.maxPriceInput.setText("");
			searchParam.express_type = null;
			searchParam.visa_pre_days = null;
			searchParam.date = null;
			searchParam.hotellv = null;
			searchParam.playId = null;
			searchParam.price = null;
			searchParam.itineraryday = null;
			lastParam = searchParam.clone();
		} else if (v.equals(views.preDaysTab)) {
			toggleGroup((CheckedTextView) v);
		} else if (v.equals(views.expressTab)) {
			toggleGroup((CheckedTextView) v);
		} else if (v.equals(views.priceTab)) {
			toggleGroup((CheckedTextView) v);
		} else if(v.equals(titleBarItem)){
			Bundle bundle = new Bundle();
			bundle.putSerializable("VisaProductListParam", searchParam);
			bundle.putString("GPS_TAG", gpsCity);
			bundle.putSerializable("DATA_TAG", cityList);
			getContext().qStartActivityForResult(VisaDistrictActivity.class, bundle, 1024);
		} else if (v.equals(travelSubjectText)) {
			travelSubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
			travelSubjectArrow.setVisibility(View.VISIBLE);
			
			businessSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			businessSubjectArrow.setVisibility(View.GONE);
			familySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			familySubjectArrow.setVisibility(View.GONE);
			studySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			studySubjectArrow.setVisibility(View.GONE);
			workSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			workSubjectArrow.setVisibility(View.GONE);
			otherSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			otherSubjectArrow.setVisibility(View.GONE);
			
			searchParam.subject = "旅游签证";
			searchParam.pageNo = "1";
			requestLocation();
		} else if (v.equals(businessSubjectText)) {
			travelSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			travelSubjectArrow.setVisibility(View.GONE);
			
			businessSubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
			businessSubjectArrow.setVisibility(View.VISIBLE);
			familySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			familySubjectArrow.setVisibility(View.GONE);
			studySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			studySubjectArrow.setVisibility(View.GONE);
			workSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			workSubjectArrow.setVisibility(View.GONE);
			otherSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			otherSubjectArrow.setVisibility(View.GONE);
			
			searchParam.subject = "商务签证";
			searchParam.pageNo = "1";
			requestLocation();
		}else if (v.equals(familySubjectText)) {
			travelSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			travelSubjectArrow.setVisibility(View.GONE);
			businessSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			businessSubjectArrow.setVisibility(View.GONE);
			familySubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
			familySubjectArrow.setVisibility(View.VISIBLE);
			studySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			studySubjectArrow.setVisibility(View.GONE);
			workSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			workSubjectArrow.setVisibility(View.GONE);
			otherSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			otherSubjectArrow.setVisibility(View.GONE);
			
			searchParam.subject = "探亲访友签证";
			searchParam.pageNo = "1";
			requestLocation();
		}else if (v.equals(studySubjectText)) {
			travelSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			travelSubjectArrow.setVisibility(View.GONE);
			businessSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			businessSubjectArrow.setVisibility(View.GONE);
			familySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			familySubjectArrow.setVisibility(View.GONE);
			studySubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
			studySubjectArrow.setVisibility(View.VISIBLE);
			workSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			workSubjectArrow.setVisibility(View.GONE);
			otherSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			otherSubjectArrow.setVisibility(View.GONE);
			
			searchParam.subject = "留学签证";
			searchParam.pageNo = "1";
			requestLocation();
		}else if (v.equals(workSubjectText)) {
			travelSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			travelSubjectArrow.setVisibility(View.GONE);
			businessSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			businessSubjectArrow.setVisibility(View.GONE);
			familySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			familySubjectArrow.setVisibility(View.GONE);
			studySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			studySubjectArrow.setVisibility(View.GONE);
			workSubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
			workSubjectArrow.setVisibility(View.VISIBLE);
			otherSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			otherSubjectArrow.setVisibility(View.GONE);
			
			searchParam.subject = "工作签证";
			searchParam.pageNo = "1";
			requestLocation();
		}else if (v.equals(otherSubjectText)) {
			travelSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			travelSubjectArrow.setVisibility(View.GONE);
			businessSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			businessSubjectArrow.setVisibility(View.GONE);
			familySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			familySubjectArrow.setVisibility(View.GONE);
			studySubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			studySubjectArrow.setVisibility(View.GONE);
			workSubjectText.setTextColor(getResources().getColor(R.color.common_color_gray));
			workSubjectArrow.setVisibility(View.GONE);
			otherSubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
			otherSubjectArrow.setVisibility(View.VISIBLE);
			
			searchParam.subject = "其他类型";
			searchParam.pageNo = "1";
			requestLocation();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The soft-input mode is set before super.onCreate, so the window already has it when the
		// layouts are inflated.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visa_product_list);
		setBehindContentView(getLayoutInflater().inflate(R.layout.visa_product_filter_menu, null));
		// This value is overwritten below by the one from myBundle; a missing query or missing
		// param ends the activity through finish().
		searchParam = new VisaProductListParam();
		
		// 判断屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;
		densityDpi = dm.densityDpi;
		// Scrolls the subject strip 300 pixels to the right.
		subjectScrollView.scrollTo(300, 0);
		
		
		searchParam = (VisaProductListParam) myBundle.getSerializable("VisaProductListParam");
		listResult = (VacationProductListResult) myBundle.getSerializable("VisaProductListResult");
		filterResult = (VacationProductListFilterResult) myBundle.getSerializable("VisaProductListFilterResult");

		if (searchParam == null || searchParam.query == null || searchParam.query.length() == 0) {
			finish();
		} else {
			lastParam = searchParam.clone();
			View view = LayoutInflater.from(this).inflate( R.layout.vacation_index_title_city, null);
			view.setClickable(false);
			cityTitleText = (TextView) view.findViewById(R.id.textview);
			if (searchParam == null || searchParam.city == null || searchParam.city.length() == 0) {
				cityTitleText.setText(" 全国领区 ");
			} else {
				cityTitleText.setText(" " + searchParam.city + "领区 ");
			}

			travelSubjectText.setOnClickListener(new ActivityClickListener(this));
			businessSubjectText.setOnClickListener(new ActivityClickListener(this));
			familySubjectText.setOnClickListener(new ActivityClickListener(this));
			studySubjectText.setOnClickListener(new ActivityClickListener(this));
			workSubjectText.setOnClickListener(new ActivityClickListener(this));
			otherSubjectText.setOnClickListener(new ActivityClickListener(this));
			
			
			ImageView image = (ImageView) view.findViewById(R.id.imageview);
			image.setImageResource(R.drawable.vacation_location_icon);
			
			titleBarItem = new TitleBarItem(this);
			titleBarItem.setCustomViewTypeItem(view);
			setTitleBar(searchParam.query + "签证", true, new TitleBarItem[]{titleBarItem});
			titleBarItem.setOnClickListener(new ActivityClickListener(this));
			
			// stateManager must exist before requestLocation, because requestLocation calls
			// setState straight away.
			stateManager = new PageStateController(this, contentContainer, loadingContainer, networkFailedLayout, hasListLoadingLayout, locationFailedLayout);
			requestLocation();
			
			slidingMenu = getSlidingMenu();
			slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
			slidingMenu.setShadowDrawable(R.drawable.shadow);
			slidingMenu.setShadowWidth(BitmapHelper.dip2px(this, 5f));
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			slidingMenu.setMode(SlidingMenu.RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			slidingMenu.setBehindScrollScale(0.0f);
			slidingMenu.setFadeEnabled(true);
			slidingMenu.setFadeDegree(0.5f);
			
			// Injection must come before setupFilterPanels and the listener setup below, since
			// they dereference the views fields.
			ViewInjector.inject(views, slidingMenu);
			
			sortTab = genWhileTabIcon("排序", R.drawable.hotel_filter_recommends_selector);
			filterTab = genWhileTabIcon("筛选", R.drawable.filter_selector);

			filterContainer.addView(sortTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			filterContainer.addView(filterTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

			sortTab.setOnClickListener(new ActivityClickListener(this));
			filterTab.setOnClickListener(new ActivityClickListener(this));
			views.confirmButton.setOnClickListener(new ActivityClickListener(this));
			listView.setEmptyView(emptyView);
			listView.setOnScrollListener(new ListScrollListener(this));
			VisaProductListParam param = searchParam;
			setupFilterPanels();

			slidingMenu.setOnClosedListener(new MenuClosedListener(this));
			
			views.preDaysDivider.setVisibility(View.GONE);
			views.expressDivider.setVisibility(View.GONE);
			views.priceDivider.setVisibility(View.GONE);
			
			views.preDaysList.setOnItemClickListener(new FilterItemClickListener(this));
			views.expressList.setOnItemClickListener(new ExpressItemClickListener(this));
			
			views.confirmButton.setOnClickListener(new ActivityClickListener(this));
			
			views.resetButton.setOnClickListener(new ActivityClickListener(this));
			views.preDaysTab.setOnClickListener(new ActivityClickListener(this));
			views.expressTab.setOnClickListener(new ActivityClickListener(this));
			views.priceTab.setOnClickListener(new ActivityClickListener(this));
			
			
			
			// Each tab's group holds its list or layout and its divider, so toggleGroup shows and
			// hides them together.
			List<View> preDaysViews = new ArrayList<View>();
			preDaysViews.add(views.preDaysList);
			preDaysViews.add(views.preDaysDivider);
			subjectGroupMap.put(views.preDaysTab, preDaysViews);
			
			List<View> expressViews = new ArrayList<View>();
			expressViews.add(views.expressList);
			expressViews.add(views.expressDivider);
			subjectGroupMap.put(views.expressTab, expressViews);
			
			List<View> thirdGroupViews = new ArrayList<View>();
			thirdGroupViews.add(views.priceLayout);
			thirdGroupViews.add(views.priceDivider);  
			subjectGroupMap.put(views.priceTab, thirdGroupViews);
			
			// equals is called on subject, so a launch bundle needs a non-null subject; start56
			// always sets one. These three subjects also post DelayedScrollTask with the screen
			// width, and because the task is posted to mHandler it runs only after onCreate
			// returns.
			if (searchParam.subject.equals("留学签证") 
				|| searchParam.subject.equals("工作签证")
				|| searchParam.subject.equals("其他类型")) {
				mHandler.postDelayed(new DelayedScrollTask(this, screenWidth),
						5);
			}
			if (searchParam.subject.equals("旅游签证")) {
				travelSubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
				travelSubjectArrow.setVisibility(View.VISIBLE);
			} else if (searchParam.subject.equals("商务签证")) {
				businessSubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
				businessSubjectArrow.setVisibility(View.VISIBLE);
			} else if (searchParam.subject.equals("探亲访友签证")) {
				familySubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
				familySubjectArrow.setVisibility(View.VISIBLE);
			} else if (searchParam.subject.equals("留学签证")) {
				studySubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
				studySubjectArrow.setVisibility(View.VISIBLE);
			} else if (searchParam.subject.equals("工作签证")){
				workSubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
				workSubjectArrow.setVisibility(View.VISIBLE);
			} else if (searchParam.subject.equals("其他类型")){
				otherSubjectText.setTextColor(getResources().getColor(R.color.common_color_lighter_blue));
				otherSubjectArrow.setVisibility(View.VISIBLE);
			}
			subjectScrollView.setOnTouchListener(new SubjectScrollTouchListener(this));
		}
	}

	/**
	 * page and size default to 1 and 5 and keep those values when pageNo or pageLength does not
	 * parse.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		int page = 1, size = 5;
		if (param.key instanceof ServiceMap) {
			switch ((ServiceMap) param.key) {
			case LOCATION:
				locationResult = (LocationResult) param.result;
				// A nonzero location status is passed to onNetError with code 1002. On success the
				// city is stored only if it is non-empty, and the filter request runs in both
				// cases.
				if (locationResult.bstatus.code != 0) {
					onNetError(param, 1002);
				} else {
					if(!StringUtils.isEmpty(locationResult.data.addrDetail.cityName)){
						gpsCity = locationResult.data.addrDetail.cityName;
					}
					
					VisaProductListParam product = searchParam.clone();
					product.action = "filter";
					Request.startRequest(product, VacationServiceMap.VACATION_PRODUCT_LIST_FILTER, mHandler);
				}
				break;
			}
		} else if (param.key instanceof VacationServiceMap) {
			super.onMsgSearchComplete(param);
			switch ((VacationServiceMap) param.key) {
			case VACATION_PRODUCT_LIST:
				VacationProductListResult productListResult = (VacationProductListResult) param.result;
				// param.ext is the tag given to Request.startRequest: 1 for loadMore pages, 2 for
				// first-page loads.
				switch ((Integer) param.ext) {
				case 1:
					if (productListResult.bstatus.code == 0) {
						try {
							page = Integer.parseInt(searchParam.pageNo);
							size = Integer.parseInt(searchParam.pageLength);
						} catch (Exception e) {

						}

						// A full page suggests more rows exist, so the total is set one page past
						// the current one to keep the load-more footer. Example: page 2 of size 5
						// returning 5 items gives a total of 15. A short page uses the server's
						// total instead.
						if (productListResult.data.productList.size() == Integer.parseInt(searchParam.pageLength)) {
							listResult.data.totalCount = (page + 1) * size;
							loadMoreAdapter.setTotalCount(listResult.data.totalCount);
						} else {
							loadMoreAdapter.setTotalCount(productListResult.data.totalCount);
						}
						listResult.data.productList.addAll(productListResult.data.productList);
						productAdapter.notifyDataSetChanged();
					} else {
						// On failure the page number is stepped back, so the next loadMore asks
						// for the same page again.
						rollbackPageNo();
						loadMoreAdapter.setLoadState(LoadState.FAILED);
					}

					break;
				case 2:
					// lastParam is updated and isSorting cleared before the status is checked, so
					// a response with an error status still commits the current query as the
					// fallback.
					lastParam = searchParam.clone();
					isSorting = false;
					stateManager.setState(1);
					if (productListResult.bstatus.code == 0) {
						// The first response is adopted as it is. Later responses replace the
						// products and total inside the existing result, which keeps the bstatus
						// object that the empty-list message is written into.
						if (listResult == null || listResult.data == null) {
							listResult = productListResult;
						} else {
							if (productListResult.data != null) {
								listResult.data.productList = productListResult.data.productList;
								listResult.data.totalCount = productListResult.data.totalCount;
								if (listResult.data.productList == null || listResult.data.productList.size() == 0) {
									listResult.bstatus.des = "没有数据!";
								}
							}
						}
						if (productListResult.data == null || productListResult.data.productList == null || productListResult.data.productList.isEmpty()) {
							listResult.bstatus.des = "没有数据!";
						} else {
							try {
								page = Integer.parseInt(searchParam.pageNo);
								size = Integer.parseInt(searchParam.pageLength);
							} catch (Exception e) {
							}

							if (productListResult.data.productList.size() == Integer.parseInt(searchParam.pageLength)) {
								listResult.data.totalCount = (page + 1) * size;
							}
						}

						// An empty result clears the old rows and stretches the empty view to fill
						// the screen. A non-empty one builds new adapters on every call, because
						// the list object may have been swapped.
						if (QArrays.isEmpty(listResult.data.productList)) {
							if (productAdapter != null) {
								productAdapter.clearData();
							}
							if (loadMoreAdapter != null) {
								loadMoreAdapter.setTotalCount(0);
							}
							emptyView.setText(listResult.bstatus.des);
							emptyView.setGravity(Gravity.CENTER);
							emptyView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
							emptyView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
						} else {
							productAdapter = new ProductListAdapter(this, listResult.data.productList, densityDpi);
							loadMoreAdapter = new LoadMoreAdapter(this, productAdapter, R.layout.vacation_item_click_load, listResult.data.totalCount);
							listView.setAdapter(loadMoreAdapter);
							listView.setOnItemClickListener(new ProductItemClickListener(this));
							loadMoreAdapter.setOnLoadMoreListener(this);
						}
						
						putFilterResult();
					} else {
						if (productAdapter != null) {
							productAdapter.clearData();
						}
						if (loadMoreAdapter != null) {
							loadMoreAdapter.setTotalCount(0);
						}
						emptyView.setGravity(Gravity.CENTER);
						emptyView.setText(productListResult.bstatus.des);
					}
					break;
				}
				break;
			// Every filter response resets the district: the nationwide entry goes first, server
			// cities are added only on status 0, and the GPS city is chosen only when it equals a
			// city's value. Example: GPS city matches an entry, so searchParam.city becomes that
			// city; no match leaves city null, meaning nationwide.
			case VACATION_PRODUCT_LIST_FILTER:
				VacationProductListFilterResult result = (VacationProductListFilterResult) param.result;
				filterResult = result;
				ArrayList<City> cityListTemp = new ArrayList<City>();
		        cityListTemp.add(new City("全国","全国"));
		        if(result.bstatus.code == 0){
		           cityListTemp.addAll(result.data.city);
		        }
				cityList = cityListTemp;
				searchParam.city = null;
				
				String defaultCityName = "全国领区";
				if(!StringUtils.isEmpty(gpsCity)){
					for(City city : cityListTemp){
						if(city.value.equals(gpsCity)){
							defaultCityName = gpsCity + "领区";
							searchParam.city = gpsCity;
							break;
						}
					}
					if(StringUtils.isEmpty(searchParam.city)){
						cityTitleText.setText(" " + defaultCityName + " ");
					}
				}
				
				cityTitleText.setText(defaultCityName);
				// Nulled so the tag-2 response started next replaces the list instead of merging
				// into the old result.
				listResult = null;
				startListRequest();
				break;
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		super.onNetError(param, errCode);
		// Only tagged requests are handled further; other requests get only the base-class
		// handling.
		if (!(param.ext instanceof Integer)) {
			return;
		}
		switch ((Integer) param.ext) {
		case 1:
			rollbackPageNo();
			loadMoreAdapter.setLoadState(LoadState.FAILED);
			break;
		case 2:
			isSorting = false;
			// If rows are still visible, the query is rolled back to lastParam so later filters
			// and pages match the list on screen, and state 4 is set. Otherwise state 3 is set and
			// the retry button is given this exact request.
			if (productAdapter != null && !productAdapter.isEmpty()) {
				if (lastParam != null) {
					searchParam = lastParam.clone();
				}
				stateManager.setState(4);
			} else {
				stateManager.setState(3);
				networkFailedLayout.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this, param));
			}
			putFilterResult();
			break;
		}
	}

	/**
	 * A pageNo that does not parse is left unchanged.
	 */
	private void rollbackPageNo() {
		try {
			searchParam.pageNo = String.valueOf(Integer.parseInt(searchParam.pageNo) - 1);
		} catch (Exception e) {
		}
	}

	@Override
	public final void loadMore() {
		int pageNo;
		try {
			pageNo = Integer.parseInt(searchParam.pageNo);
		} catch (Exception e) {
			pageNo = 1;
		}
		searchParam.pageNo = String.valueOf(pageNo + 1);
		Request.startRequest(searchParam, Integer.valueOf(1), VacationServiceMap.VACATION_PRODUCT_LIST, mHandler,Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These values are written into myBundle before super.onSaveInstanceState runs, under the
		// same keys that onCreate reads.
		myBundle.putSerializable("VisaProductListParam", searchParam);
		myBundle.putSerializable("VisaProductListResult", listResult);
		myBundle.putSerializable("VisaProductListFilterResult", filterResult);
		super.onSaveInstanceState(outState);
	}

	PageStateController stateManager;

	/**
	 * Set true by the confirm button; cleared by the reset button, by any tag-2 response and by
	 * any tag-2 network error.
	 */
	boolean isSorting;
   
	/**预计办理时间*/
	DateFilterAdapter preDaysAdapter;
	
	/**快递费用*/
	DateFilterAdapter expressAdapter;
}
