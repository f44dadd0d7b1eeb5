/*
 * Lets the user pick a city and hands the chosen SimpleCity back to the caller under the key
 * "result". onCreate builds a title-bar tab toggle, a domestic list, a foreign list and a
 * suggestion list, and only one of them is visible at a time through showPanel. onCreate also
 * starts a location lookup that feeds the domestic adapter's header: a last known fix or a live
 * fix becomes a LOCATION request, and onMsgSearchComplete or onNetError moves the header to
 * success or failure. onWindowFocusChanged binds the section adapters and rebuilds both side
 * letter indexes. The static searchSuggestions helper builds suggestion items from the activity's
 * two query helpers, which are only set in onCreate.
 */
package com.solronex.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.db.CityQueryHelper;
import com.solronex.city.CityQueryResult;
import com.solronex.db.ForeignCityProvider;
import com.solronex.city.ForeignCityEntry;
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
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.StringHelper;
import com.solronex.utils.SuggestListItem;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;
import com.solronex.utils.suggestion.CitySectionAdapter;
import com.solronex.utils.suggestion.SuggestListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.Pair;

public class CarCityActivity extends BaseLocationActivity implements OnItemClickListener
{
    /**
     * Bundle key; when it is present and false, onCreate hides the foreign tab, and a missing key
     * counts as true.
     */
    public static final String                     CITY_INTERNATION = "isShowInternation";
    /**
     * Bundle key; when it is present and false, onCreate hides the whole tab toggle in the title
     * bar, and a missing key counts as true.
     */
    public static final String                     SHOW_RIGHT_BTN   = "show_right_top_btn";
    /**
     * Panel ids for showPanel: TAB_DOMESITIC is 1, TAB_FOREIGN is 2 and TAB_SUGGEST is 3.
     */
    private static final int                       TAB_DOMESITIC    = 1;
    private static final int                       TAB_FOREIGN      = TAB_DOMESITIC + 1;
    private static final int                       TAB_SUGGEST      = TAB_FOREIGN + 1;

    /**
     * What value of the message posted to mHandler 15 seconds after onCreate starts the location
     * lookup.
     */
    private static final int                       MSG_STOP_GPS     = 502;
    /**
     * Request code checked in onActivityResult; a result carrying it restarts the location request
     * whatever the resultCode is.
     */
    private static final int                       REQUEST_LOCATION_SETTINGS = 503;

    //location status of the city list header
    private static final int                       STATUS_LOADING   = 1;
    /**
     * Header states passed to domesticAdapter through setState and setItem: loading at start and
     * on a button press, fail on a LOCATION error, success with a resolved city.
     */
    private static final int                       STATUS_FAIL      = 2;
    private static final int                       STATUS_SUCCESS   = 3;

    //type
    public static final int                        CITY_NO_HOTFLIGHT= 1;
    /**
     * Picker mode values read from the "type" extra; the mode picks the suggestion source, whether
     * the header city carries a URL, and which history store records the choice.
     */
    public static final int                        CITY_HOTEL       = 2;

    @ViewInject(id = R.id.et_suggest)
    EditText                                       suggestInput;

    @ViewInject(id = R.id.btn_delete)
    ImageView                                      deleteButton;

    /**
     * Picker mode from the "type" extra, defaulting to CITY_NO_HOTFLIGHT when the extra is absent.
     */
    int                                            type;
    private RadioGroup                             tabGroup;
    RadioButton                                    cityTab;
    RadioButton                                    foreignTab;

    @ViewInject(id = R.id.tag1)
    AmazingListView                                domesticList;

    @ViewInject(id = R.id.tag2)
    AmazingListView                                foreignList;

    /**
     * Both adapters are created empty in onCreate and attached to their lists only in
     * onWindowFocusChanged.
     */
    CitySectionAdapter                             domesticAdapter;
    CitySectionAdapter                             foreignAdapter;

    @ViewInject(id = R.id.sideIndex1)
    LinearLayout                                   domesticSideIndex;

    @ViewInject(id = R.id.sideIndex2)
    LinearLayout                                   foreignSideIndex;

    @ViewInject(id = R.id.listview)
    private ListView                               searchList;

    SuggestListAdapter                             searchAdapter;

    /**
     * Query helpers read by searchSuggestions: domesticQuery serves CITY_NO_HOTFLIGHT and
     * foreignQuery serves CITY_HOTEL.
     */
    CityQueryHelper                                domesticQuery;
    ForeignCityProvider                            foreignQuery;

    @ViewInject(id = R.id.rlTab1)
    private RelativeLayout                         domesticPanel;

    @ViewInject(id = R.id.rlTab2)
    private RelativeLayout                         foreignPanel;

    @ViewInject(id = R.id.progressCircle)
    ProgressBar                                    progressBar;

    /**
     * Last LOCATION response, assigned in onMsgSearchComplete before its status code is checked.
     */
    private LocationResult                         locationResult;

    Pair<String, List<SuggestListItem<SimpleCity>>> cityGroups;

    /**
     * Pixel height of one entry in each side index, which is the index height divided by the
     * section count; for example, a 520 px index with 26 sections gives 20 px per entry.
     */
    float                                           domesticSectionHeight;
    float                                           foreignSectionHeight;

    /**
     * Builds up to 10 suggestions for the keyword, trying name, short pinyin, full pinyin
     * and further columns in turn.
     */
    static List searchSuggestions(CarCityActivity activity, String keyword, int type, boolean queryFlag)
    {
        // Result shared by every pass; each later pass runs only while it holds fewer than 10
        // items, and it asks the query for 10 minus the current size, so 3 items after the first
        // pass means a limit of 7.
        List list = new ArrayList<>();
        // CITY_NO_HOTFLIGHT reads domesticQuery, CITY_HOTEL reads foreignQuery, and any other type
        // returns an empty list.
        switch (type)
        {
            case CITY_NO_HOTFLIGHT:
            {
                // Records already turned into items; contains uses CityQueryResult equality, so a
                // city matched by cname is not listed again when its jpy or qpy column also
                // matches.
                List found = new ArrayList<>();
                // First pass matches the cname column with a limit of 10; queryFlag is passed
                // through unchanged to every pass.
                for (CityQueryResult record : activity.domesticQuery.query(keyword, "cname", 10, queryFlag))
                {
                    if (!found.contains(record))
                    {
                        found.add(record);
                        // A city with its own airport gives exactly one item, labelled here with
                        // the plain city name, and continue skips the nearby-airport expansion
                        // below.
                        if (record.hasAirport)
                        {
                            SuggestListItem item = new SuggestListItem<>();
                            item.targetField = record.toSimpleCity();
                            item.describe = record.cityName;
                            list.add(item);
                            continue;
                        }
                        // Otherwise the city gives one item per nearbyAirports entry, using the
                        // entry key as the selectable city name and the value as a distance in
                        // kilometres, for example "X：邻近机场，Y——35公里". Because one record can expand
                        // into several items, the list can end with more than 10 items.
                        for (Map.Entry entry : record.nearbyAirports.entrySet())
                        {
                            SuggestListItem item = new SuggestListItem<>();
                            item.targetField = new SimpleCity((String) entry.getKey(), null, null);
                            item.describe = record.cityName + "：邻近机场，" + (String) entry.getKey()
                                    + "——" + (String) entry.getValue() + "公里";
                            list.add(item);
                        }
                    }
                }
                // Second pass on the jpy column; its label appends the short pinyin to the city
                // name.
                if (list.size() < 10)
                {
                    for (CityQueryResult record : activity.domesticQuery.query(keyword, "jpy", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            found.add(record);
                            if (record.hasAirport)
                            {
                                SuggestListItem item = new SuggestListItem<>();
                                item.targetField = record.toSimpleCity();
                                item.describe = record.cityName + "(" + record.shortPinyin + ")";
                                list.add(item);
                                continue;
                            }
                            for (Map.Entry entry : record.nearbyAirports.entrySet())
                            {
                                SuggestListItem item = new SuggestListItem<>();
                                item.targetField = new SimpleCity((String) entry.getKey(), null, null);
                                item.describe = record.cityName + "：邻近机场，"
                                        + (String) entry.getKey() + "——" + (String) entry.getValue()
                                        + "公里";
                                list.add(item);
                            }
                        }
                    }
                }
                // Third pass on the qpy column; its label appends the full pinyin.
                if (list.size() < 10)
                {
                    for (CityQueryResult record : activity.domesticQuery.query(keyword, "qpy", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            found.add(record);
                            if (record.hasAirport)
                            {
                                SuggestListItem item = new SuggestListItem<>();
                                item.targetField = record.toSimpleCity();
                                item.describe = record.cityName + "(" + record.fullPinyin + ")";
                                list.add(item);
                                continue;
                            }
                            for (Map.Entry entry : record.nearbyAirports.entrySet())
                            {
                                SuggestListItem item = new SuggestListItem<>();
                                item.targetField = new SimpleCity((String) entry.getKey(), null, null);
                                item.describe = record.cityName + "：邻近机场，"
                                        + (String) entry.getKey() + "——" + (String) entry.getValue()
                                        + "公里";
                                list.add(item);
                            }
                        }
                    }
                }
                // The airport column is searched only when the keyword is all letters, as
                // StringHelper.isAllLetters judges, and shorter than 4 characters, so "abc"
                // qualifies and "abcd" does not; the trailing true selects a different query
                // overload.
                if (list.size() < 10 && StringHelper.isAllLetters(keyword) && keyword.length() < 4)
                {
                    for (CityQueryResult record : activity.domesticQuery.query(keyword, "airport", 10 - list.size(), queryFlag, true))
                    {
                        if (!found.contains(record))
                        {
                            found.add(record);
                            if (record.hasAirport)
                            {
                                SuggestListItem item = new SuggestListItem<>();
                                item.targetField = record.toSimpleCity();
                                item.describe = record.cityName + "(" + record.airportCode + ")";
                                list.add(item);
                                continue;
                            }
                            for (Map.Entry entry : record.nearbyAirports.entrySet())
                            {
                                SuggestListItem item = new SuggestListItem<>();
                                item.targetField = new SimpleCity((String) entry.getKey(), null, null);
                                item.describe = record.cityName + "：邻近机场，"
                                        + (String) entry.getKey() + "——" + (String) entry.getValue()
                                        + "公里";
                                list.add(item);
                            }
                        }
                    }
                }
                // Last domestic pass, on the ename column, with the English name appended to the
                // label.
                if (list.size() < 10)
                {
                    for (CityQueryResult record : activity.domesticQuery.query(keyword, "ename", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            if (record.hasAirport)
                            {
                                SuggestListItem item = new SuggestListItem<>();
                                item.targetField = record.toSimpleCity();
                                item.describe = record.cityName + "(" + record.englishName + ")";
                                list.add(item);
                                continue;
                            }
                            for (Map.Entry entry : record.nearbyAirports.entrySet())
                            {
                                SuggestListItem item = new SuggestListItem<>();
                                item.targetField = new SimpleCity((String) entry.getKey(), null, null);
                                item.describe = record.cityName + "：邻近机场，"
                                        + (String) entry.getKey() + "——" + (String) entry.getValue()
                                        + "公里";
                                list.add(item);
                            }
                        }
                    }
                }
                break;
            }
            // Foreign passes run in this order: cname, jpy, qpy, ename, alias, alias_jpy and
            // alias_qpy. Each new record gives exactly one item from toSimpleCity, with no
            // nearby-airport expansion.
            case CITY_HOTEL:
            {
                // Same deduplication by record equality as in the domestic branch.
                List found = new ArrayList<>();
                for (ForeignCityEntry record : activity.foreignQuery.query(keyword, "cname", 10, queryFlag))
                {
                    if (!found.contains(record))
                    {
                        found.add(record);
                        SuggestListItem item = new SuggestListItem<>();
                        item.targetField = record.toSimpleCity();
                        item.describe = record.cityName;
                        list.add(item);
                    }
                }
                if (list.size() < 10)
                {
                    for (ForeignCityEntry record : activity.foreignQuery.query(keyword, "jpy", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            found.add(record);
                            SuggestListItem item = new SuggestListItem<>();
                            item.targetField = record.toSimpleCity();
                            item.describe = record.cityName + "(" + record.shortPinyin + ")";
                            list.add(item);
                        }
                    }
                }
                if (list.size() < 10)
                {
                    for (ForeignCityEntry record : activity.foreignQuery.query(keyword, "qpy", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            found.add(record);
                            SuggestListItem item = new SuggestListItem<>();
                            item.targetField = record.toSimpleCity();
                            item.describe = record.cityName + "(" + record.fullPinyin + ")";
                            list.add(item);
                        }
                    }
                }
                if (list.size() < 10)
                {
                    for (ForeignCityEntry record : activity.foreignQuery.query(keyword, "ename", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            found.add(record);
                            SuggestListItem item = new SuggestListItem<>();
                            item.targetField = record.toSimpleCity();
                            item.describe = record.cityName + "(" + record.englishName + ")";
                            list.add(item);
                        }
                    }
                }
                if (list.size() < 10)
                {
                    // Alias passes label the city with its alias in brackets, so a city known by
                    // another name still shows its main name first.
                    for (ForeignCityEntry record : activity.foreignQuery.query(keyword, "alias", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            found.add(record);
                            SuggestListItem item = new SuggestListItem<>();
                            item.targetField = record.toSimpleCity();
                            item.describe = record.cityName + "(" + record.alias + ")";
                            list.add(item);
                        }
                    }
                }
                if (list.size() < 10)
                {
                    // The label shows the alias and then the alias's short pinyin, each in its own
                    // brackets.
                    for (ForeignCityEntry record : activity.foreignQuery.query(keyword, "alias_jpy", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            found.add(record);
                            SuggestListItem item = new SuggestListItem<>();
                            item.targetField = record.toSimpleCity();
                            item.describe = record.cityName + "(" + record.alias + ")(" + record.aliasShortPinyin + ")";
                            list.add(item);
                        }
                    }
                }
                if (list.size() < 10)
                {
                    // Final foreign pass, matching the full pinyin of the alias.
                    for (ForeignCityEntry record : activity.foreignQuery.query(keyword, "alias_qpy", 10 - list.size(), queryFlag))
                    {
                        if (!found.contains(record))
                        {
                            SuggestListItem item = new SuggestListItem<>();
                            item.targetField = record.toSimpleCity();
                            item.describe = record.cityName + "(" + record.alias + ")(" + record.aliasFullPinyin + ")";
                            list.add(item);
                        }
                    }
                }
                break;
            }
            // An unknown type skips every query and returns the empty list.
            default:
                break;
        }
        return list;
    }

    /**
     * Makes exactly one of the three containers visible; a type other than the three TAB_ values
     * leaves every visibility as it was.
     */
    final void showPanel(int type)
    {
        switch(type)
        {
            case TAB_DOMESITIC:
                domesticPanel.setVisibility(View.VISIBLE);
                foreignPanel.setVisibility(View.GONE);
                searchList.setVisibility(View.GONE);
                break;
            case TAB_FOREIGN:
                domesticPanel.setVisibility(View.GONE);
                foreignPanel.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
                break;
            case TAB_SUGGEST:
                domesticPanel.setVisibility(View.GONE);
                foreignPanel.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens the picker in CITY_NO_HOTFLIGHT mode with both the foreign tab and the tab toggle
     * hidden, and the result comes back under the given request code. An empty or null title makes
     * onCreate fall back to "选择城市".
     */
    public static void startCityPicker(ActivityLauncher factivity, String title, int code)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("type", CITY_NO_HOTFLIGHT);
        bundle.putString("title", title);
        bundle.putBoolean(CITY_INTERNATION, false);
        bundle.putBoolean(SHOW_RIGHT_BTN, false);
        factivity.qStartActivityForResult(CarCityActivity.class, bundle, code);
    }
    
    /**
     * Created and initialised from myBundle in onCreate; it receives every touch event of the
     * window and saves its state in onSaveInstanceState.
     */
    private SwipeBackHelper touchHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // super.dispatchTouchEvent is not called here, so whether the views see a touch depends
        // entirely on the helper's handling and return value.
        return touchHelper.handleTouchEvent(ev);
    }
    
    @Override
    protected Handler.Callback genCallback()
    {
        // Messages posted to mHandler, including the delayed MSG_STOP_GPS, are handled by a
        // callback bound to this activity.
        return new ActivityHandlerCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the return from the location settings screen is handled; super is not called, and
        // any other request code is ignored.
        if(requestCode == REQUEST_LOCATION_SETTINGS)
        {
            startRequestLocation();
        }
    }

    @Override
    public void onBackPressed()
    {
        // An open fragment is popped first, and the activity finishes only when there is nothing
        // to pop. Zero as the enter animation means no animation for the screen that is revealed.
        boolean result = getSupportFragmentManager().popBackStackImmediate();

        if(!result)
        {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Clearing the text also fires SearchTextWatcher, and then the soft keyboard is hidden.
        if(view.getId() == deleteButton.getId())
        {
            suggestInput.setText("");
            hideSoftInput();
        }
        else if(view.getId() == domesticAdapter.locationButton.getId())
        {
            // When GPS is on, the header goes back to loading and a new fix is requested. When it
            // is off, a dialog asks the user to enable it, and its confirm button is handled by
            // GpsSettingsListener, while cancel only closes the dialog.
            if (LocationHelper.isGpsEnabled(getContext()))
            {
                domesticAdapter.setState(STATUS_LOADING);
                startRequestLocation();
            } else
            {
                new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage("请开启GPS")
                        .setPositiveButton(R.string.sure, new GpsSettingsListener(this))
                        .setNegativeButton(R.string.cancel, null).create().show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flighthotel_cityinput);
        // The toggle is inflated without a parent because setTitleBar places it; rb1 is the
        // domestic tab, rb2 is the foreign tab, and the domestic tab starts checked.
        tabGroup = (RadioGroup) View.inflate(this, R.layout.tiltle_toggle, null);
        cityTab = (RadioButton) tabGroup.findViewById(R.id.rb1);
        foreignTab = (RadioButton) tabGroup.findViewById(R.id.rb2);
        cityTab.setChecked(true);//设置默认选中
        foreignTab.setChecked(false);//设置默认不选中

        // Both visibility flags default to true, so the foreign tab and the toggle are hidden only
        // when the caller explicitly passes false.
        if (myBundle != null)
        {
            if (!myBundle.getBoolean(CITY_INTERNATION, true))
            {
                foreignTab.setVisibility(View.GONE);
            }
            if (!myBundle.getBoolean(SHOW_RIGHT_BTN, true))
            {
                tabGroup.setVisibility(View.GONE);
            }
        }

        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        
        touchHelper = new SwipeBackHelper(this);
        touchHelper.init(myBundle);
        touchHelper.setSwipeEnabled(true);

        // Layout for the toggle inside the title bar: it is right-aligned and vertically centred,
        // with 5 dp margins and 10 dp on the right, converted to pixels for this display.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.topMargin = BitmapHelper.dip2px(this, 5);
        params.leftMargin = BitmapHelper.dip2px(this, 5);
        params.rightMargin = BitmapHelper.dip2px(this, 10);
        params.bottomMargin = BitmapHelper.dip2px(this, 5);

        // A missing or empty title falls back to the default "选择城市".
        String title = myBundle.getString("title");
        setTitleBar(TextUtils.isEmpty(title) ? "选择城市" : title, tabGroup, params, true);

        type = myBundle.getInt("type", CITY_NO_HOTFLIGHT);

        domesticList.setCacheColorHint(Color.TRANSPARENT);
        foreignList.setCacheColorHint(Color.TRANSPARENT);

        domesticList.setOnItemClickListener(this);
        foreignList.setOnItemClickListener(this);
        // The header is inflated against the list for its layout params but not attached (false);
        // AmazingListView draws it as the pinned section header.
        domesticList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header,
                domesticList, false));
        foreignList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header,
                foreignList, false));
        domesticList.setDividerHeight(0);
        foreignList.setDividerHeight(0);

        // The suggestion list gets its adapter right away, unlike the two section lists, which
        // wait for the first window focus change.
        searchAdapter = new SuggestListAdapter(this);
        searchList.setCacheColorHint(Color.TRANSPARENT);
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(this);

        domesticAdapter = new CitySectionAdapter();
        foreignAdapter = new CitySectionAdapter();

        // The location header starts in loading and stays there until a LOCATION response or error
        // arrives.
        domesticAdapter.setState(STATUS_LOADING);
        // The header button is routed through ActivityClickListener to this activity's onClick,
        // which recognises it by its view id.
        domesticAdapter.locationButton.setOnClickListener(new ActivityClickListener(this));

        // Scheduled before the lookup starts, so the stop message arrives 15 seconds later whether
        // or not a fix was obtained.
        mHandler.sendEmptyMessageDelayed(MSG_STOP_GPS, 15 * 1000);
        // A last known fix is reused only when both latitude and longitude are positive, and in
        // that case it goes straight to the LOCATION service without a GPS request. A fix with a
        // zero or negative coordinate, such as one west of Greenwich, always falls back to a fresh
        // location request.
        Location location = LocationHelper.getLastLocation();
        if(location!=null&&location.getLatitude()>0&&location.getLongitude()>0)
        {
            LocationParam param2 = new LocationParam();
            param2.latitude = String.valueOf(location.getLatitude());
            param2.longitude=String.valueOf(location.getLongitude());
            Request.startRequest(param2,ServiceMap.LOCATION, mHandler);
        }
        else
            super.startRequestLocation();
        // Sets up the adapters for the picker mode; hotel mode configures only the domestic
        // adapter, and any other type leaves both adapters as they were created.
        switch (type)
        {
            case CITY_HOTEL:
                domesticAdapter.setVisibleForType(true, CITY_HOTEL);
                break;

            case CITY_NO_HOTFLIGHT:
                domesticAdapter.setVisibleForType(true, CITY_NO_HOTFLIGHT);
                foreignAdapter.setVisibleForType(false, CITY_NO_HOTFLIGHT);
                break;
        }

        // Input is capped at 50 characters, and every edit goes to SearchTextWatcher.
        suggestInput.setFilters(new InputFilter[] { new LengthFilter(50) });
        suggestInput.addTextChangedListener(new SearchTextWatcher(this));
        deleteButton.setOnClickListener(this);
        // The query helpers are created before the first panel is shown; searchSuggestions
        // dereferences them, so no suggestion can be built before this point.
        domesticQuery = new CityQueryHelper(this, null);
        foreignQuery = new ForeignCityProvider(this, null);
        // Opens on the domestic panel, matching the checked domestic tab.
        showPanel(TAB_DOMESITIC);

        tabGroup.setOnTouchListener(new TabTouchListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows in the two section lists are SimpleCity values themselves, while rows in the search
        // list are SuggestListItem wrappers around one, so the two branches differ only in how the
        // city is extracted.
        if(parent.getId() == domesticList.getId()||parent.getId()==foreignList.getId())
        {
            try
            {
                Bundle arg = new Bundle();
                SimpleCity area = (SimpleCity) parent.getItemAtPosition(position);
                arg.putSerializable("result", area);
                // The choice is handed back under "result" before it is stored in history.
                qBackForResult(Activity.RESULT_OK, arg);

                // In CITY_NO_HOTFLIGHT mode the store depends on the tab: the domestic tab writes
                // FlightCityHistory and otherwise FlightForeignCityHistory is used; hotel mode
                // always writes HotelCityHistory.
                if (type == CITY_NO_HOTFLIGHT)
                {
                    if(cityTab.isChecked())
                        FlightCityHistory.getInstance().addHistory(area);
                    else
                        FlightForeignCityHistory.getInstance().addHistory(area);
                } else if (type == CITY_HOTEL)
                {
                    HotelCityHistory.getInstance().addHistory(area);
                }
            }catch (Exception e)
            {
                // Any exception from the cast, the hand-back or the history write ends the
                // activity instead of propagating.
                finish();
            }
        } else if(parent.getId() == searchList.getId())
        {
            try
            {
                Bundle arg = new Bundle();
                // Unchecked cast; SuggestListAdapter rows are taken to wrap SimpleCity, as
                // searchSuggestions builds them.
                SuggestListItem<SimpleCity> suggestItem = (SuggestListItem<SimpleCity>) parent
                        .getItemAtPosition(position);
                SimpleCity area = suggestItem.targetField;
                arg.putSerializable("result", area);
                qBackForResult(Activity.RESULT_OK, arg);
                if (type == CITY_NO_HOTFLIGHT)
                {
                    if (cityTab.isChecked())
                    {
                        FlightCityHistory.getInstance().addHistory(area);
                    } else
                    {
                        FlightForeignCityHistory.getInstance().addHistory(area);
                    }
                } else if (type == CITY_HOTEL)
                {
                    HotelCityHistory.getInstance().addHistory(area);
                }
            }catch (Exception e)
            {
                finish();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        // Only LOCATION responses are handled; any other service key falls through unchanged.
        switch((ServiceMap) param.key)
        {
            case LOCATION:
                locationResult = (LocationResult) param.result;
                // Status code 0 puts the resolved city in the header, and only hotel mode keeps
                // its cityUrl. Any other code is routed to onNetError with code 1002, so the
                // header shows failure and location updates stop.
                if(locationResult.bstatus.code == 0)
                {
                    domesticAdapter.setItem(STATUS_SUCCESS, new SimpleCity(locationResult.data.addrDetail.cityName,
                            null,
                            type == CITY_HOTEL ? locationResult.data.addrDetail.cityUrl : null));
                }
                else
                {
                    onNetError(param, 1002);
                }
                break;
        }
    }

    @Override
    public void onMyLocationChanged(Location location)
    {
        // Every new fix becomes one LOCATION request, with the coordinates sent as decimal
        // strings.
        LocationParam param = new LocationParam();
        param.latitude = String.valueOf(location.getLatitude());
        param.longitude = String.valueOf(location.getLongitude());
        Request.startRequest(param,ServiceMap.LOCATION, mHandler);
    }

    @Override
    public void onNetError(NetworkParam param,int errorCode)
    {
        // A null key is ignored; a failed LOCATION request stops further location updates and
        // switches the header to the failed state.
        if (param.key != null)
        {
            switch((ServiceMap) param.key)
            {
                case LOCATION:
                    stopRequestLocation();
                    domesticAdapter.setState(STATUS_FAIL);
                    break;
            }
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The swipe helper writes its state into the bundle before the framework saves the rest.
        touchHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, gained or lost, so the adapters are reattached and both
        // indexes are rebuilt each time; removeAllViews keeps letters from piling up across calls.
        domesticList.setAdapter(domesticAdapter);
        domesticSideIndex.removeAllViews();
        List<Pair<String, List<SimpleCity>>> sectionGroups = domesticAdapter.getSections();

        // One equally weighted TextView per section title, with 13 dp grey centred text, so the
        // entries split the index height evenly.
        for (int index = 0; index < sectionGroups.size(); index++)
        {
            String locator = sectionGroups.get(index).first;
            TextView locatorView = new TextView(this);
            locatorView.setText(locator);
            locatorView.setGravity(Gravity.CENTER);
            locatorView.setTextColor(0xff999999);
            locatorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1);
            locatorView.setLayoutParams(params);
            domesticSideIndex.addView(locatorView);
        }

        foreignList.setAdapter(foreignAdapter);
        foreignSideIndex.removeAllViews();
        List<Pair<String, List<SimpleCity>>> foreignGroups = foreignAdapter.getSections();

        for (int idx = 0; idx < foreignGroups.size(); idx++)
        {
            String indexString = foreignGroups.get(idx).first;
            TextView indexView = new TextView(this);
            indexView.setText(indexString);
            indexView.setGravity(Gravity.CENTER);
            indexView.setTextColor(0xff999999);
            indexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1);
            indexView.setLayoutParams(params);
            foreignSideIndex.addView(indexView);
        }

        // The guard skips lists with no sections, avoiding division by zero, and Float.valueOf
        // forces floating-point division; for example, 500 px over 8 sections gives 62.5 px.
        if(domesticAdapter.getSections().size() > 0)
        {
            domesticSectionHeight = domesticSideIndex.getHeight()
                    / Float.valueOf(domesticAdapter.getSections().size());
            domesticSideIndex.setTouchDelegate(new DomesticSideIndexTouchDelegate(this, new Rect(), domesticSideIndex));
        }
        // The foreign index gets its touch delegate only when the foreign adapter has sections.
        if(foreignAdapter.getSections().size() > 0)
        {
            foreignSectionHeight = domesticSideIndex.getHeight()
                    / Float.valueOf(foreignAdapter.getSections().size());
            foreignSideIndex.setTouchDelegate(new ForeignSideIndexTouchDelegate(this, new Rect(), foreignSideIndex));
        }
    }
}
