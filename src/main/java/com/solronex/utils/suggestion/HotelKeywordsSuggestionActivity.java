/*
 * Runs the hotel keyword search screen, which hands the chosen keyword or a nearby-hotel search
 * back to the screen that opened it. Keyword groups appear as up to four radio tabs. The first tab
 * always holds the locally stored search history. The other tabs come from the hot keyword
 * response, which is requested as soon as usable coordinates are known, either on create or on a
 * later location fix. Typed text, search-button presses, tab item taps and suggestion taps all end
 * with qBackForResult carrying "result" and, for item taps, "fromForLog" set from selectedTab. The
 * nearby row either uses the last known location directly or waits for onMyLocationChanged, with
 * waitingForLocation linking the two steps.
 */
package com.solronex.utils.suggestion;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.hotel.HotelListActivity;
import com.solronex.model.HotelKeywordHistory;
import com.solronex.model.param.hotel.HotelHotKeywordsParam;
import com.solronex.model.param.hotel.HotelKeywordsParam;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.model.response.hotel.HotelHotKeywordsResult;
import com.solronex.model.response.hotel.HotelKeywordsResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.FirstUseRunnable;
import com.solronex.utils.UELog;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qunar.lego.utils.DateTimeUtils;

public class HotelKeywordsSuggestionActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	@ViewInject(id = R.id.rl_search_nearby)
	private RelativeLayout nearbySearchLayout;
	@ViewInject(id = R.id.lv1)
	private ListView historyListView;
	@ViewInject(id = R.id.lv2)
	private ListView itemListView;

	/**
	 * Index 0 is always the history group that setupKeywordLists inserts. Indexes 1 to 3 are the
	 * first three server groups and back the second to fourth tabs.
	 */
	private ArrayList<HotelHotKeywordsResult.Keyword> keywordGroups;

	private KeywordGroupAdapter groupAdapter;
	private KeywordItemAdapter itemAdapter;
	HotelKeywordsParam keywordsParam;
	private EditText searchInput;
	FirstUseRunnable suggestAdapter;
	private HotelListParam listParam;
	/**
	 * This flag is set only when a nearby search is waiting for its first location fix.
	 * onMyLocationChanged reads and clears it.
	 */
	private boolean waitingForLocation;

	ImageView clearButton;
	private Button searchButton;
	@ViewInject(id = R.id.listView)
	ListView suggestionListView;

	boolean nearbyHandled;
	private HotelKeywordsResult keywordsResult;
	private HotelHotKeywordsParam hotKeywordsParam;
	/**
	 * The value is 99 when startSearch was called with isFromHttpCache. That makes searchNearby
	 * return its parameters instead of opening the hotel list.
	 */
	private int fromType;
	/**
	 * The value is sent back as "fromForLog". It starts at 2, which is the value set for the
	 * history tab.
	 */
	private int selectedTab = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_keywords);

		keywordsParam = (HotelKeywordsParam) myBundle.getSerializable("HotelKeywordsParam");
		// Without a passed parameter, the search defaults to the "beijing_city" city URL and has
		// no prefilled keyword.
		if (keywordsParam == null) {
			keywordsParam = new HotelKeywordsParam();
			keywordsParam.cityUrl = "beijing_city";
		}

		fromType = myBundle.getInt("from");

		listParam = (HotelListParam) myBundle.getSerializable("HotelListParam");

		searchButton = setTitleBarForSearch(this, true, true);
		searchInput = mTitleBar.getSearchEditText();
		clearButton = mTitleBar.getClearButton();

		suggestAdapter = new FirstUseRunnable(this);
		suggestionListView.setAdapter(suggestAdapter);
		suggestionListView.setCacheColorHint(Color.TRANSPARENT);
		suggestionListView.setOnItemClickListener(this);

		searchInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

		// A keyword carried over from the caller is put back into the input, and the clear button
		// is shown so it can be removed.
		if (keywordsParam.keyword != null && !TextUtils.isEmpty(keywordsParam.keyword)) {
			searchInput.setText(keywordsParam.keyword);
			clearButton.setVisibility(View.VISIBLE);
		}

		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.addTextChangedListener(new SearchInputWatcher(this));

		nearbySearchLayout.setOnClickListener(new ActivityClickListener(this));

		setupKeywordLists();
		
		// 发送获取热搜词请求
		hotKeywordsParam = new HotelHotKeywordsParam();
		hotKeywordsParam.cityUrl = keywordsParam.cityUrl;		
		Location loc = LocationHelper.getLastKnownLocation();
		// Coordinates count as unusable when they are missing or when latitude or longitude is not
		// positive. In that case the hot keyword request waits for onMyLocationChanged. Otherwise
		// both parameter objects get the coordinates and the request is sent right away.
		if (loc == null || loc.getLatitude() <= 0 || loc.getLongitude() <= 0) {
			mLocationHelper.requestLocation();
		} else {
			keywordsParam.latitude = String.valueOf(loc.getLatitude());
			keywordsParam.longitude = String.valueOf(loc.getLongitude());
			hotKeywordsParam.latitude = String.valueOf(loc.getLatitude());
			hotKeywordsParam.longitude = String.valueOf(loc.getLongitude());
			Request.startRequest(hotKeywordsParam, ServiceMap.HOTEL_HOT_KEYWORDS, mHandler);
		}
		
		// Message 3 is posted to mHandler 15000 ms later, and its handling lives in the handler's
		// callback.
		mHandler.sendEmptyMessageDelayed(3, 15000);
		openSoftinput(searchInput);
	}
	
	/**
	 * This method is called once from onCreate and again after keywordGroups has been replaced by
	 * a server response, so the history group is added once per list. The four tabs are mapped to
	 * keywordGroups by index. When a group is missing, get throws, and that tab becomes invisible.
	 * For example, with two server groups the list holds three entries, and the fourth tab is
	 * hidden. Tab 0 is checked, and its history values are loaded each time. New adapters replace
	 * the old ones on every call.
	 */
	private void setupKeywordLists() {
		if (keywordGroups == null) {
			keywordGroups = new ArrayList<>();
		}		
		HotelHotKeywordsResult.Keyword historyGroup = new HotelHotKeywordsResult.Keyword();
		historyGroup.title = "搜索历史";
		historyGroup.values = new ArrayList<>();
		List<String> recentKeywords = HotelKeywordHistory.getInstance().getKeywords();
		for (String recent : recentKeywords) {
			HotelHotKeywordsResult.Value item = new HotelHotKeywordsResult.Value();
			item.name = recent;
			item.qname = recent;
			historyGroup.values.add(item);
		}
		keywordGroups.add(0, historyGroup);
		
		groupAdapter = new KeywordGroupAdapter(this);
		itemAdapter = new KeywordItemAdapter(this);

		historyListView.setOnItemClickListener(this);
		historyListView.setDivider(getResources().getDrawable(R.drawable.divider_horizontal_dark));
		historyListView.setAdapter(groupAdapter);
		itemListView.setOnItemClickListener(this);
		itemListView.setAdapter(itemAdapter);
		itemListView.setDivider(getResources().getDrawable(R.drawable.divider_dashed));

		RadioGroup rgGroup = (RadioGroup) findViewById(R.id.rg);
		for (int i = 0; i < 4; i++) {
			RadioButton btnTabItem = (RadioButton) rgGroup.getChildAt(i);
			try {
				btnTabItem.setText(keywordGroups.get(i).title);
				btnTabItem.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				btnTabItem.setVisibility(View.INVISIBLE);
			}

			if (i == 0) {
				btnTabItem.setChecked(true);
				groupAdapter.setData(keywordGroups.get(i).values);
			}
		}
		rgGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Uses request code 2943 and passes no list parameter and no cache origin.
	 */
	public static void startSearch(ActivityLauncher launcher, HotelKeywordsParam param) {
		startSearch(launcher, param, null, 2943, false);
	}

	public static void startSearch(ActivityLauncher launcher, HotelKeywordsParam param, HotelListParam listParam, int reqCode, boolean isFromHttpCache) {
		Bundle b = new Bundle();
		b.putSerializable("HotelListParam", listParam);
		b.putSerializable("HotelKeywordsParam", param);
		// Only a cache origin writes "from". Otherwise fromType reads as 0 in onCreate.
		if (isFromHttpCache) {
			b.putInt("from", 99);
		}
		launcher.qStartActivityForResult(HotelKeywordsSuggestionActivity.class, b, reqCode);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_left) {
			onBackPressed(); 
		} else if (v.getId() == clearButton.getId()) {
			searchInput.setText("");
			hideSoftInput();
		} else if (v.getTag() != null) {
			if (v.getTag() instanceof String) {
				String tagStr = (String)v.getTag();
				if (tagStr.startsWith("history$")) {
					Bundle result = new Bundle();
					result.putString("result", tagStr.substring(8));
					qBackForResult(Activity.RESULT_OK, result);
				}
			}			
		} else if (v.getId() == searchButton.getId()) {
			UELog.log(HotelKeywordsSuggestionActivity.class.getSimpleName(), "btnSearch");
			Bundle result = new Bundle();
			result.putString("result", searchInput.getText().toString().trim());
			qBackForResult(Activity.RESULT_OK, result);
		} else if (v.getId() == nearbySearchLayout.getId()) {
			// Any earlier nearby state is cleared. If a last location exists it is used at once.
			// Otherwise a progress dialog is shown, and the search resumes in onMyLocationChanged.
			nearbyHandled = false;
			Location loc = LocationHelper.getLastKnownLocation();
			if (loc != null) {
				searchNearby(loc);
			} else {
				waitingForLocation = true;
				onShowProgress("正在定位...", true, new LocationCancelListener(this));
				mLocationHelper.requestLocation();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb1 = (RadioButton) group.getChildAt(0);
		RadioButton rb2 = (RadioButton) group.getChildAt(1);
		RadioButton rb3 = (RadioButton) group.getChildAt(2);
		RadioButton rb4 = (RadioButton) group.getChildAt(3);
		
		if (rb1.getId() == checkedId) {
			itemListView.setVisibility(View.GONE);
			ViewUtils.resetChoiceMode(historyListView);
			groupAdapter.setData(keywordGroups.get(0).values);
			UELog.log(HotelKeywordsSuggestionActivity.class.getSimpleName(), "rb0");
			selectedTab = 2;
		} else if (rb2.getId() == checkedId) {
			ArrayList<HotelHotKeywordsResult.Value> values = keywordGroups.get(1).values;
			groupAdapter.setData(values);
			if (QArrays.isEmptyCollection(values) || QArrays.isEmptyCollection(values.get(0).items)) {
				itemListView.setVisibility(View.GONE);
				ViewUtils.resetChoiceMode(historyListView);
			} else {
				itemAdapter.setData(values.get(0).items);
				itemListView.setVisibility(View.VISIBLE);
				itemListView.setSelection(0);
				historyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				historyListView.setItemChecked(0, true);
			}
			UELog.log(HotelKeywordsSuggestionActivity.class.getSimpleName(), "rb1");
			selectedTab = 1;
		} else if (rb3.getId() == checkedId) {
			ArrayList<HotelHotKeywordsResult.Value> values = keywordGroups.get(2).values;
			groupAdapter.setData(values);
			if (QArrays.isEmptyCollection(values) || QArrays.isEmptyCollection(values.get(0).items)) {
				itemListView.setVisibility(View.GONE);
				ViewUtils.resetChoiceMode(historyListView);
			} else {
				itemAdapter.setData(values.get(0).items);
				itemListView.setVisibility(View.VISIBLE);
				itemListView.setSelection(0);
				historyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				historyListView.setItemChecked(0, true);
			}
			UELog.log(HotelKeywordsSuggestionActivity.class.getSimpleName(), "rb2");
			selectedTab = 1;
		}  else if (rb4.getId() == checkedId){
			ArrayList<HotelHotKeywordsResult.Value> values = keywordGroups.get(3).values;
			groupAdapter.setData(values);
			if (QArrays.isEmptyCollection(values) || QArrays.isEmptyCollection(values.get(0).items)) {
				itemListView.setVisibility(View.GONE);
				ViewUtils.resetChoiceMode(historyListView);
			} else {
				itemAdapter.setData(values.get(0).items);
				itemListView.setVisibility(View.VISIBLE);
				itemListView.setSelection(0);
				historyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				historyListView.setItemChecked(0, true);
			}
			UELog.log(HotelKeywordsSuggestionActivity.class.getSimpleName(), "rb3");
			selectedTab = 0;
		}
		historyListView.setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// While the item list is visible, a tap on the group list only switches the item list to
		// that group's items and returns nothing. All other taps are sorted by item type. A Value
		// returns its qname, and history entries hold the keyword in qname. An Item returns its
		// qitem. Any other item is taken to be a suggestion string.
		if (historyListView.getId() == parent.getId() && itemListView.getVisibility() == View.VISIBLE) {
			itemAdapter.setData(((HotelHotKeywordsResult.Value)groupAdapter.getItem(pos)).items);
			itemListView.setSelection(0);
		} else if (parent.getItemAtPosition(pos) instanceof HotelHotKeywordsResult.Value) {
			HotelHotKeywordsResult.Value result = (HotelHotKeywordsResult.Value)parent.getItemAtPosition(pos);
			Bundle b = new Bundle();
			b.putInt("fromForLog", selectedTab);
			b.putString("result", result.qname);
			qBackForResult(Activity.RESULT_OK, b);
		} else if (parent.getItemAtPosition(pos) instanceof HotelHotKeywordsResult.Item) {
			HotelHotKeywordsResult.Item result = (HotelHotKeywordsResult.Item)parent.getItemAtPosition(pos);
			Bundle b = new Bundle();
			b.putString("result", result.qitem);
			b.putInt("fromForLog", selectedTab);
			qBackForResult(Activity.RESULT_OK, b);
		} else {
			Bundle b = new Bundle();
			b.putString("result", (String)parent.getItemAtPosition(pos));
			b.putInt("fromForLog", selectedTab);
			qBackForResult(Activity.RESULT_OK, b);
		}
	}
	
	/** Opens the hotels near loc, or hands them back to a caller that asked with from 99. */
	private void searchNearby(Location loc) {
		HotelListParam param = new HotelListParam();
		// The stay runs from today to tomorrow, both written as yyyy-MM-dd. The radius comes from
		// the "hotel_sort_distance" preference, with 10000 when it is unset.
		param.fromDate = DateTimeUtils.printCalendarByPattern(Calendar.getInstance(), "yyyy-MM-dd");
		param.toDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getDateAdd(Calendar.getInstance(), 1), "yyyy-MM-dd");
		param.currLatitude = String.valueOf(loc.getLatitude());
		param.currLongitude = String.valueOf(loc.getLongitude());
		param.distance = PreferenceUtils.getInt("hotel_sort_distance", 10000);
		if (listParam != null) {
			param.searchType = listParam.searchType;
		}
		selectedTab = 0;
		param.fromForLog = selectedTab;
		if (fromType == 99) {
			Bundle result = new Bundle();
			result.putSerializable("hotelListParam", param);
			result.putInt("from", fromType);
			result.putInt("fromForLog", selectedTab);
			qBackForResult(Activity.RESULT_OK, result);
		} else {
			HotelListActivity.launch(HotelKeywordsSuggestionActivity.this, param, false);
			finish();
		}
	}

	@Override
	public void onMyLocationChanged(Location location) {
		// Every location update sends the hot keyword request again. A successful reply rebuilds
		// the tabs through setupKeywordLists.
		hotKeywordsParam.latitude = String.valueOf(location.getLatitude());
		hotKeywordsParam.longitude = String.valueOf(location.getLongitude());
		Request.startRequest(hotKeywordsParam, ServiceMap.HOTEL_HOT_KEYWORDS, mHandler);
		
		onCloseProgress("正在定位...");
		try {
			if (waitingForLocation) {
				waitingForLocation = false;
				if (!nearbyHandled) {
					// The search uses the helper's stored lastLocation rather than the location
					// passed in. Any exception from the search is swallowed here.
					searchNearby(mLocationHelper.lastLocation);
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onNetError(NetworkParam param, int errCode) {
		// A network error stops location requests, unless a nearby search is waiting for a fix.
		if (!waitingForLocation) {
			stopRequestLocation();
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		switch ((ServiceMap) param.key) {
		case HOTEL_KEYWORD:
			keywordsResult = (HotelKeywordsResult) param.result;
			if (keywordsResult.bstatus.code == 0) {
				ArrayList<String> sugs = keywordsResult.data.getStringList();
				suggestAdapter.setData(sugs);
				HotelKeywordsParam p = (HotelKeywordsParam) param.param;
				// Suggestions are cached under the city URL and keyword joined by "$", for example
				// "beijing_city$hil".
				ImageFetcherFactory.suggestionCache.put(p.cityUrl + "$" + p.keyword, sugs);
			} else {
				suggestAdapter.setData((List) null);
			}
			break;
		case HOTEL_HOT_KEYWORDS:
			HotelHotKeywordsResult hotResult = (HotelHotKeywordsResult) param.result;
			// Groups are replaced only by a successful response with at least one group, so an
			// empty reply keeps the current tabs.
			if (hotResult.bstatus.code == 0 && hotResult.data.keywords != null && hotResult.data.keywords.size() > 0) {
				keywordGroups = hotResult.data.keywords;
				setupKeywordLists();
			}
		default:
			break;
		}
	}

	final Handler callbackHandler = new KeywordsCallbackHandler(this);
}
