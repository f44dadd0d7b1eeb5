/*
 * Lets the user pick a city, either from sectioned domestic and foreign lists with a side letter
 * index or by typing a keyword that fills a suggestion list, and returns the chosen SimpleCity to
 * the caller as "result". The launch bundle's "type" (1 for flights, 2 for hotels) decides which
 * provider searchSuggestions uses, which history store records a pick and whether the located city
 * carries a URL. onCreate wires the views and providers, starts locating and shows tab 1. Location
 * replies arrive through onMsgSearchComplete or onNetError and update the domestic adapter's
 * located entry. onWindowFocusChanged attaches the adapters and rebuilds the side indexes once
 * sizes are known.
 */
package com.solronex.utils.suggestion;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.db.CityQueryHelper;
import com.solronex.city.CityQueryResult;
import com.solronex.city.ForeignCityEntry;
import com.solronex.db.ForeignCityProvider;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.FlightCityHistory;
import com.solronex.model.FlightForeignCityHistory;
import com.solronex.model.HotelCityHistory;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.LocationParam;
import com.solronex.model.response.LocationResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.SuggestListItem;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.Pair;

/**
 * Being the AdapterView listener lets one onItemClick serve the two section lists and the
 * suggestion list, told apart by view id.
 */
public class CityActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.et_suggest)
	EditText searchEdit;

	@ViewInject(id = R.id.btn_delete)
	ImageView deleteButton;

	@ViewInject(id = R.id.tag1)
	AmazingListView domesticList;

	@ViewInject(id = R.id.tag2)
	AmazingListView foreignList;

	/**
	 * Created in onCreate but attached to their lists only in onWindowFocusChanged.
	 */
	CitySectionAdapter domesticAdapter;
	CitySectionAdapter foreignAdapter;

	@ViewInject(id = R.id.sideIndex1)
	LinearLayout domesticIndex;

	@ViewInject(id = R.id.sideIndex2)
	LinearLayout foreignIndex;

	@ViewInject(id = R.id.listview)
	private ListView resultList;
	SuggestListAdapter resultAdapter;

	/**
	 * Both providers are built at the end of onCreate; searchSuggestions reads them through the
	 * activity it is given.
	 */
	CityQueryHelper domesticCityProvider;
    ForeignCityProvider foreignCityProvider;

	/**
	 * Read from the launch bundle with default 1; 1 sends picks to the flight histories, 2 to the
	 * hotel history, and searchSuggestions uses the same values to choose its provider.
	 */
	int type;

	@ViewInject(id = R.id.rlTab1)
	private RelativeLayout tab1Layout;
	@ViewInject(id = R.id.rlTab2)
	private RelativeLayout tab2Layout;

	@ViewInject(id = R.id.progressCircle)
	ProgressBar progressBar;

	private LocationResult locationResult;

	private RadioGroup toggleGroup;
	RadioButton domesticButton;
	RadioButton foreignButton;

	// Collects up to 10 suggestions, trying each match column in turn
	static List<SuggestListItem<SimpleCity>> searchSuggestions(CityActivity activity, String keyword, int type, boolean foreign) {
		// The limit passed to each later query is 10 minus the current size, so an early column
		// that yields 4 items leaves 6 for the next. A city without its own airport adds one item
		// per nearby airport, so one query can push the list past 10. The seen list stops a city
		// found by two columns from appearing twice.
		List<SuggestListItem<SimpleCity>> list = new ArrayList<SuggestListItem<SimpleCity>>();
		switch (type) {
			case 1: {
				List<CityQueryResult> seen = new ArrayList<CityQueryResult>();
				for (CityQueryResult city : activity.domesticCityProvider.query(keyword, "cname", 10, foreign)) {
					if (!seen.contains(city)) {
						seen.add(city);
						// A city with an airport becomes one item for itself; otherwise each
						// nearbyAirports entry becomes an item whose SimpleCity holds only the
						// entry key, described with the city name, that key and the entry value
						// with a kilometre unit.
						if (city.hasAirport) {
							SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
							item.targetField = city.toSimpleCity();
							item.describe = city.cityName;
							list.add(item);
							continue;
						}
						for (Map.Entry entry : city.nearbyAirports.entrySet()) {
							SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
							item.targetField = new SimpleCity((String) entry.getKey(), null, null);
							item.describe = city.cityName + "：邻近机场，" + (String) entry.getKey()
									+ "——" + (String) entry.getValue() + "公里";
							list.add(item);
						}
					}
				}
				if (list.size() < 10) {
					for (CityQueryResult city : activity.domesticCityProvider.query(keyword, "jpy", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							seen.add(city);
							if (city.hasAirport) {
								SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
								item.targetField = city.toSimpleCity();
								item.describe = city.cityName + "(" + city.shortPinyin + ")";
								list.add(item);
								continue;
							}
							for (Map.Entry entry : city.nearbyAirports.entrySet()) {
								SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
								item.targetField = new SimpleCity((String) entry.getKey(), null, null);
								item.describe = city.cityName + "：邻近机场，"
										+ (String) entry.getKey() + "——" + (String) entry.getValue()
										+ "公里";
								list.add(item);
							}
						}
					}
				}
				if (list.size() < 10) {
					for (CityQueryResult city : activity.domesticCityProvider.query(keyword, "qpy", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							seen.add(city);
							if (city.hasAirport) {
								SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
								item.targetField = city.toSimpleCity();
								item.describe = city.cityName + "(" + city.fullPinyin + ")";
								list.add(item);
								continue;
							}
							for (Map.Entry entry : city.nearbyAirports.entrySet()) {
								SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
								item.targetField = new SimpleCity((String) entry.getKey(), null, null);
								item.describe = city.cityName + "：邻近机场，"
										+ (String) entry.getKey() + "——" + (String) entry.getValue()
										+ "公里";
								list.add(item);
							}
						}
					}
				}
				// Airport codes are tried only for short keywords that PhoneValidator.isAlphabetic
				// accepts, so "pek" reaches this column and "beijing" or "pe1" do not.
				if (list.size() < 10 && PhoneValidator.isAlphabetic(keyword) && keyword.length() < 4) {
					for (CityQueryResult city : activity.domesticCityProvider.query(keyword, "airport", 10 - list.size(), foreign, true)) {
						if (!seen.contains(city)) {
							seen.add(city);
							if (city.hasAirport) {
								SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
								item.targetField = city.toSimpleCity();
								item.describe = city.cityName + "(" + city.airportCode + ")";
								list.add(item);
								continue;
							}
							for (Map.Entry entry : city.nearbyAirports.entrySet()) {
								SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
								item.targetField = new SimpleCity((String) entry.getKey(), null, null);
								item.describe = city.cityName + "：邻近机场，"
										+ (String) entry.getKey() + "——" + (String) entry.getValue()
										+ "公里";
								list.add(item);
							}
						}
					}
				}
				if (list.size() < 10) {
					for (CityQueryResult city : activity.domesticCityProvider.query(keyword, "ename", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							if (city.hasAirport) {
								SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
								item.targetField = city.toSimpleCity();
								item.describe = city.cityName + "(" + city.englishName + ")";
								list.add(item);
								continue;
							}
							for (Map.Entry entry : city.nearbyAirports.entrySet()) {
								SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
								item.targetField = new SimpleCity((String) entry.getKey(), null, null);
								item.describe = city.cityName + "：邻近机场，"
										+ (String) entry.getKey() + "——" + (String) entry.getValue()
										+ "公里";
								list.add(item);
							}
						}
					}
				}
				break;
			}
			// Foreign entries have no nearby-airport branch: each match is one item, and the alias
			// columns come after the name and pinyin columns.
			case 2: {
				List<ForeignCityEntry> seen = new ArrayList<ForeignCityEntry>();
				for (ForeignCityEntry city : activity.foreignCityProvider.query(keyword, "cname", 10, foreign)) {
					if (!seen.contains(city)) {
						seen.add(city);
						SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
						item.targetField = city.toSimpleCity();
						item.describe = city.cityName;
						list.add(item);
					}
				}
				if (list.size() < 10) {
					for (ForeignCityEntry city : activity.foreignCityProvider.query(keyword, "jpy", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							seen.add(city);
							SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
							item.targetField = city.toSimpleCity();
							item.describe = city.cityName + "(" + city.shortPinyin + ")";
							list.add(item);
						}
					}
				}
				if (list.size() < 10) {
					for (ForeignCityEntry city : activity.foreignCityProvider.query(keyword, "qpy", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							seen.add(city);
							SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
							item.targetField = city.toSimpleCity();
							item.describe = city.cityName + "(" + city.fullPinyin + ")";
							list.add(item);
						}
					}
				}
				if (list.size() < 10) {
					for (ForeignCityEntry city : activity.foreignCityProvider.query(keyword, "ename", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							seen.add(city);
							SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
							item.targetField = city.toSimpleCity();
							item.describe = city.cityName + "(" + city.englishName + ")";
							list.add(item);
						}
					}
				}
				if (list.size() < 10) {
					for (ForeignCityEntry city : activity.foreignCityProvider.query(keyword, "alias", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							seen.add(city);
							SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
							item.targetField = city.toSimpleCity();
							item.describe = city.cityName + "(" + city.alias + ")";
							list.add(item);
						}
					}
				}
				if (list.size() < 10) {
					for (ForeignCityEntry city : activity.foreignCityProvider.query(keyword, "alias_jpy", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							seen.add(city);
							SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
							item.targetField = city.toSimpleCity();
							item.describe = city.cityName + "(" + city.alias + ")(" + city.aliasShortPinyin + ")";
							list.add(item);
						}
					}
				}
				if (list.size() < 10) {
					for (ForeignCityEntry city : activity.foreignCityProvider.query(keyword, "alias_qpy", 10 - list.size(), foreign)) {
						if (!seen.contains(city)) {
							SuggestListItem<SimpleCity> item = new SuggestListItem<SimpleCity>();
							item.targetField = city.toSimpleCity();
							item.describe = city.cityName + "(" + city.alias + ")(" + city.aliasFullPinyin + ")";
							list.add(item);
						}
					}
				}
				break;
			}
			default:
				break;
		}
		return list;
	}

	/**
	 * Shows the domestic tab (1), the foreign tab (2) or the suggestion results (3) by making
	 * exactly one of the three views visible; any other value leaves the views unchanged.
	 */
	void switchTab(int idx) {
		switch (idx) {
			case 1: {
				tab1Layout.setVisibility(View.VISIBLE);
				tab2Layout.setVisibility(View.GONE);
				resultList.setVisibility(View.GONE);
			}
				break;
			case 2: {
				tab1Layout.setVisibility(View.GONE);
				tab2Layout.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
			}
				break;
			case 3: {
				tab1Layout.setVisibility(View.GONE);
				tab2Layout.setVisibility(View.GONE);
				resultList.setVisibility(View.VISIBLE);
			}
				break;
		}
	}

	/**
	 * Callers read the picked city from the "result" extra, and requestcode lets them tell this
	 * pick apart from other results.
	 */
	public static void launchWithType(ActivityLauncher launcher, int type, String title, int requestcode) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("title", title);
		launcher.qStartActivityForResult(CityActivity.class, args, requestcode);
	}

	public static void launchForHotel(ActivityLauncher launcher, String title) {
		// Hotel picks use type 2 and always request code 3856.
		launchWithType(launcher, 2, title, 3856);
	}

    public static void launchDomesticOnly(ActivityLauncher launcher, String title, int requestCode){
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putString("title", title);
        // A false "isShowInternation" makes onCreate hide the domestic/foreign toggle, so only
        // domestic cities can be chosen.
        args.putBoolean("isShowInternation", false);
        launcher.qStartActivityForResult(CityActivity.class, args, requestCode);

    }

	/**
	 * Pixel height of one letter slot in each side index, set in onWindowFocusChanged from the
	 * index height divided by the section count.
	 */
	float domesticSectionHeight;
	float foreignSectionHeight;

	private SwipeBackHelper gestureHandler;

	/**
	 * Every touch goes to the swipe-back helper first, and its return value is what the activity
	 * reports as handled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return gestureHandler.onTouchEvent(ev);
	}

	/**
	 * Preference key for the international time notice; a missing key reads as true, so the notice
	 * shows until the user opts out.
	 */
	private static final String PERF_FIRST_TIME = "flight_international_time_tip";

	/**
	 * Shown after each foreign flight pick until the neutral button stores false; closing the
	 * dialog any other way keeps it coming back.
	 */
	void showInternationalTimeTip() {
		if (PreferenceUtils.getBoolean(PERF_FIRST_TIME, true)) {
			new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
					.setMessage(R.string.flight_international_time_tip)
					.setNeutralButton("下次不再提示", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PreferenceUtils.setBoolean(PERF_FIRST_TIME, false);
						}
					}).show();
		}
	}

	@Override
	protected Handler.Callback genCallback() {
		return new CallbackHandler(this);
	}

	@Override
	public void onActivityResult(int requestcode, int resultcode, Intent data) {
		switch (requestcode) {
			// When the activity started with request code 503 returns, location is requested again
			// whatever the result code.
			case 503: {
				startRequestLocation();
			}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// An open fragment is popped first, and the activity finishes with the slide-out animation
		// only when there was nothing to pop.
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			finish();
			overridePendingTransition(0, R.anim.slide_out_right);
		}
	}

	@Override
	public void onClick(View v) {
		// The delete button empties the keyword and hides the keyboard.
		if (v.getId() == deleteButton.getId()) {
			searchEdit.setText("");
			hideSoftInput();
		} else if (v.getId() == domesticAdapter.locationButton.getId()) {
			// With GPS on, state 1 is set before a new location request; without it, the dialog's
			// positive button is handled by GpsDialogListener.
			if (LocationHelper.isGpsEnabled(getContext())) {
				domesticAdapter.setState(1);
				startRequestLocation();
			} else {
				new AlertDialogBuilder(getContext())
						.setTitle(getString(R.string.notice))
						.setMessage("请开启GPS")
						.setPositiveButton(R.string.sure, new GpsDialogListener(this))
						.setNegativeButton(R.string.cancel, null).create()
						.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flighthotel_cityinput);

		// The toggle is inflated separately because it is placed in the title bar by setTitleBar
		// below, using the params built next.
		toggleGroup = (RadioGroup) View.inflate(this, R.layout.tiltle_toggle, null);
		domesticButton = (RadioButton) toggleGroup.findViewById(R.id.rb1);
		foreignButton = (RadioButton) toggleGroup.findViewById(R.id.rb2);
		domesticButton.setChecked(true);
		foreignButton.setChecked(false);
		if(myBundle != null)
			if(!myBundle.getBoolean("isShowInternation",true))
				toggleGroup.setVisibility(View.GONE);

		toggleGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

		gestureHandler = new SwipeBackHelper(this);
		// The swipe helper is given the launch bundle, so it must be created before
		// dispatchTouchEvent receives any touch.
		gestureHandler.onCreate(myBundle);
		gestureHandler.setEnabled(true);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		params.topMargin = BitmapHelper.dip2px(this, 5);
		params.leftMargin = BitmapHelper.dip2px(this, 5);
		params.rightMargin = BitmapHelper.dip2px(this, 10);
		params.bottomMargin = BitmapHelper.dip2px(this, 5);

		// An empty or missing title falls back to a default Chinese heading.
		String bunTitle = myBundle.getString("title");
		if(TextUtils.isEmpty(bunTitle))
			bunTitle = "选择城市";

		setTitleBar(bunTitle, toggleGroup, params, true, new TitleBarItem[0]);
		type = myBundle.getInt("type", 1);

		domesticList.setCacheColorHint(Color.TRANSPARENT);
		foreignList.setCacheColorHint(Color.TRANSPARENT);

		domesticList.setOnItemClickListener(this);
		foreignList.setOnItemClickListener(this);
		
		domesticList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, domesticList, false));
		foreignList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, foreignList, false));

		domesticList.setDividerHeight(0);
		foreignList.setDividerHeight(0);

		resultAdapter = new SuggestListAdapter(this);
		resultList.setCacheColorHint(Color.TRANSPARENT);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);

		domesticAdapter = new CitySectionAdapter();
		foreignAdapter = new CitySectionAdapter();
		// State 1 is set at start because a location lookup begins a few lines below.
		domesticAdapter.setState(1);
		domesticAdapter.locationButton.setOnClickListener(new ActivityClickListener(this));

		// Message 502 is posted 15 seconds later and is handled by the callback from genCallback.
		mHandler.sendEmptyMessageDelayed(502, 15000L);

		Location lastloc = LocationHelper.getLastLocation();
		// A cached fix is used only when both coordinates are above zero; a missing fix, zero, a
		// negative value or NaN starts a live request instead. With a usable fix the city lookup
		// is sent straight away.
		if(null == lastloc || !(lastloc.getLatitude() > 0) || !(lastloc.getLongitude() > 0))
			super.startRequestLocation();
		else {
			LocationParam param = new LocationParam();
			param.latitude = String.valueOf(lastloc.getLatitude());
			param.longitude = String.valueOf(lastloc.getLongitude());
			Request.startRequest(param, ServiceMap.LOCATION, mHandler);
		}

		switch (type) {
		case 1:
			domesticAdapter.setVisibleForType(true, 1);
			foreignAdapter.setVisibleForType(false, 1);
			break;
		// For type 2 only the domestic adapter's visibility is set; the foreign adapter keeps its
		// defaults.
		case 2:
			domesticAdapter.setVisibleForType(true, 2);
			break;
		}

		// Keywords are capped at 50 characters before the text watcher sees them.
		searchEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		searchEdit.addTextChangedListener(new CitySearchTextWatcher(this));
		deleteButton.setOnClickListener(this);

		domesticCityProvider = new CityQueryHelper(this, null);
        foreignCityProvider = new ForeignCityProvider(this, null);

		// Starts on the domestic tab; the toggle listener and the text watcher switch tabs
		// afterwards.
		switchTab(1);

		toggleGroup.setOnTouchListener(new TouchListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> lst, View view, int position, long id) {
		// Section-list rows are SimpleCity objects, while suggestion rows wrap one in
		// SuggestListItem; both paths return it before recording history.
		if (lst.getId() == domesticList.getId() || lst.getId() == foreignList.getId()) {
			try {
				Bundle result = new Bundle();
				SimpleCity city = (SimpleCity) lst.getItemAtPosition(position);
				result.putSerializable("result", city);
				qBackForResult(Activity.RESULT_OK, result);
                // For flights the toggle chooses the history: domestic picks go to
                // FlightCityHistory, foreign picks to FlightForeignCityHistory with the time
                // notice.
                if (type == 1) {
                    if(domesticButton.isChecked()){
                        FlightCityHistory.getInstance().addHistory(city);
                    }else{
                        FlightForeignCityHistory.getInstance().addHistory(city);
                        showInternationalTimeTip();
                    }

                } else if (type == 2) {
					HotelCityHistory.getInstance().addHistory(city);
                }
            } catch (Exception e) {
				finish();
			}
		} else if (lst.getId() == resultList.getId()) {
			try {
				Bundle result = new Bundle();
				SuggestListItem<SimpleCity> item = (SuggestListItem<SimpleCity>) lst.getItemAtPosition(position);
				// For an airportless city this is the nearby airport's SimpleCity built in
				// searchSuggestions, not the typed city.
				SimpleCity ct = item.targetField;
				result.putSerializable("result", ct);
				qBackForResult(Activity.RESULT_OK, result);
                if (type == 1) {

                    if(domesticButton.isChecked()){
                        FlightCityHistory.getInstance().addHistory(ct);
                    }else{
                        FlightForeignCityHistory.getInstance().addHistory(ct);
                        showInternationalTimeTip();
                    }

                }
                else if (type == 2)
					HotelCityHistory.getInstance().addHistory(ct);
            } catch (Exception e) {
				finish();
			}
		}
	}

	Pair<String, List<SuggestListItem<SimpleCity>>> suggestGroups;
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		switch ((ServiceMap) param.key) {
		case LOCATION: {
			locationResult = (LocationResult) param.result;
			// Code 0 means success; the located city fills adapter slot 3, and only hotel lookups
			// (type 2) keep the city URL.
			if (locationResult.bstatus.code == 0) {
				SimpleCity c = new SimpleCity(locationResult.data.addrDetail.cityName, null,
						type == 2 ? locationResult.data.addrDetail.cityUrl : null);
				domesticAdapter.setItem(3, c);
			} else {
				// Any other code goes through the same path as a network failure, which stops
				// locating and sets state 2.
				onNetError(param, 1002);
			}
			break;
		}
		}
	}

	@Override
	public void onMyLocationChanged(Location loc) {
		// Every new fix sends another city lookup, so the located entry follows the device.
		LocationParam param = new LocationParam();
		param.latitude = String.valueOf(loc.getLatitude());
		param.longitude = String.valueOf(loc.getLongitude());
		Request.startRequest(param, ServiceMap.LOCATION, mHandler);
	}

	@Override
	public void onNetError(NetworkParam param, int type) {
		// Only failures of the location lookup change the screen; other keys, and a null key, are
		// ignored.
		if (param.key != null) {
			switch ((ServiceMap) param.key) {
			case LOCATION: {
				stopRequestLocation();
				domesticAdapter.setState(2);
				break;
			}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The swipe helper saves its state before the framework saves the activity's own state.
		gestureHandler.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, so adapters are attached again and both indexes are cleared
		// before rebuilding to avoid duplicate labels.
		super.onWindowFocusChanged(hasFocus);
		domesticList.setAdapter(domesticAdapter);
		domesticIndex.removeAllViews();
		List<Pair<String, List<SimpleCity>>> sections = domesticAdapter.getSections();
		for (int i = 0; i < sections.size(); i++) {
			String label = sections.get(i).first;
			TextView tv = new TextView(this);
			tv.setText(label);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xff999999);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			// Each label has weight 1, so all labels share the index height equally and every slot
			// gets the same height.
			tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
			domesticIndex.addView(tv);
		}

		foreignList.setAdapter(foreignAdapter);
		foreignIndex.removeAllViews();
		List<Pair<String, List<SimpleCity>>> sections2 = foreignAdapter.getSections();
		for (int i = 0; i < sections2.size(); i++) {
			String label = sections2.get(i).first;
			TextView tv = new TextView(this);
			tv.setText(label);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xff999999);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
			foreignIndex.addView(tv);
		}

		// Heights are read here because views have their size only after layout. With 26 sections
		// and a 520 px index, each slot is 20 px. With no sections, no slot height is computed and
		// no touch delegate is set.
		if (domesticAdapter.getSections().size() > 0) {
			domesticSectionHeight = domesticIndex.getHeight() / Float.valueOf(domesticAdapter.getSections().size());
			domesticIndex.setTouchDelegate(new DomesticTouchDelegate(this, new Rect(), domesticIndex));
		}
		if (foreignAdapter.getSections().size() > 0) {
			foreignSectionHeight = domesticIndex.getHeight() / Float.valueOf(foreignAdapter.getSections().size());
			foreignIndex.setTouchDelegate(new ForeignTouchDelegate(this, new Rect(), foreignIndex));
		}
	}

}
