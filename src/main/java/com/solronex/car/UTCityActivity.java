/*
 * A city picker screen shows cities in sectioned lists with a touchable side index, narrows them
 * by prefix search, marks the user's located city, and returns the chosen City through
 * qBackForResult. The list comes from the launch Bundle, or from a CAR_RSAPI_CITYLIST request when
 * the Bundle has none. The located city comes from a CAR_ADDRESS_INFO request built from the last
 * known location or from a fresh one. Replies arrive in onMsgSearchComplete and onNetError, which
 * update the shared cityList and currentCity fields that onItemClick later checks against.
 * Adapters and side-index letters are attached and sized in onWindowFocusChanged.
 */
package com.solronex.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.TouchDelegate;
import android.view.View;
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
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.BaseParam;
import com.solronex.model.param.car.CarAddressInfoParam;
import com.solronex.model.param.car.CarRsapiCitylistParam;
import com.solronex.model.response.car.CarAddressInfoResult;
import com.solronex.model.response.car.CarRsapiCitylistResult;
import com.solronex.model.response.car.City;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.QArrays;
import com.solronex.utils.SuggestListItem;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.Pair;

public class UTCityActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.et_suggest)
    EditText suggestInput;

    @ViewInject(id = R.id.btn_delete)
    ImageView deleteButton;

    /**
     * Page type for car cities, the only type that onCreate and searchCities act on; launch always
     * passes it.
     */
    private final static int PAGETYPE_CAR = 3;

    @ViewInject(id = R.id.tag1)
    AmazingListView domesticList;
    @ViewInject(id = R.id.tag2)
    AmazingListView internationalList;
    /**
     * One sectioned adapter per tab; in the code here only domesticAdapter receives the city list
     * and the location row state.
     */
    com.solronex.car.adapter.CitySectionAdapter domesticAdapter;
    com.solronex.car.adapter.CitySectionAdapter internationalAdapter;

    private RadioGroup titleToggle;
    RadioButton domesticTab;
    private RadioButton internationalTab;

    @ViewInject(id = R.id.listview)
    private ListView searchList;
    /**
     * Adapter behind searchList, whose rows are SuggestListItem<City> values as onItemClick
     * expects.
     */
    com.solronex.car.adapter.CitySearchAdapter searchAdapter;
    Pair<String, List<SuggestListItem<City>>> suggestions;

    @ViewInject(id = R.id.rlTab1)
    private RelativeLayout domesticTabLayout;
    @ViewInject(id = R.id.rlTab2)
    private RelativeLayout internationalTabLayout;

    @ViewInject(id = R.id.progressCircle)
    ProgressBar progressBar;

    @ViewInject(id = R.id.sideIndex1)
    LinearLayout domesticSideIndex;
    @ViewInject(id = R.id.sideIndex2)
    LinearLayout internationalSideIndex;

    /**
     * Receives every touch through dispatchTouchEvent; its state is saved in onSaveInstanceState
     * and restored from myBundle in onCreate.
     */
    com.solronex.utils.SwipeBackHelper gestureHelper;
    /**
     * Cities the user may pick. It is set from the launch Bundle or replaced by a successful
     * city-list reply, and it feeds search, the domestic adapter and the membership check in
     * onItemClick.
     */
    ArrayList<City> cityList;
    /**
     * City resolved by a successful CAR_ADDRESS_INFO reply, null until then; once set it is also
     * returned as poiCity with a pick from the sectioned lists.
     */
    private City currentCity;
    int pageType;

    /**
     * Opens the picker for request code 8 with the car page type, the international tab and title
     * toggle switched off, and the given cities; a null or empty list makes onCreate fetch the
     * cities over the network instead.
     */
    public static void launch(ActivityLauncher activity, String title, ArrayList<City> cityList) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", PAGETYPE_CAR);
        bundle.putString("title", title);
        bundle.putBoolean("isShowInternation", false);
        bundle.putBoolean("show_right_top_btn", false);
        bundle.putSerializable("citylist", cityList);
        activity.qStartActivityForResult(UTCityActivity.class, bundle, 8);
    }

    /**
     * Shows exactly one of three panels: 1 the domestic tab, 2 the international tab, 3 the search
     * results; any other value changes nothing.
     */
    void showTabPanel(int type) {
        switch (type) {
            case 1:
                domesticTabLayout.setVisibility(View.VISIBLE);
                internationalTabLayout.setVisibility(View.GONE);
                searchList.setVisibility(View.GONE);
                break;
            case 2:
                domesticTabLayout.setVisibility(View.GONE);
                internationalTabLayout.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
                break;
            case 3:
                domesticTabLayout.setVisibility(View.GONE);
                internationalTabLayout.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 按拼音、城市名或简称的前缀匹配城市
    List<SuggestListItem<City>> searchCities(String keyword, int type) {
        List<SuggestListItem<City>> items = new ArrayList<>();
        // An empty or null cityList, or a type other than PAGETYPE_CAR, gives an empty result;
        // matches keep cityList order.
        if (!QArrays.isEmptyCollection(cityList)) {
            switch (type) {
                case PAGETYPE_CAR:
                    // Both sides are upper-cased, so matching ignores case: the keyword "sh"
                    // matches a city whose pinyin starts with "SH", and its row reads as the city
                    // name followed by the pinyin in parentheses.
                    String upperKeyword = keyword.toUpperCase();
                    for (City city : cityList) {
                        // The three prefix tests are joined by or, so a city that matches several
                        // of them is still added only once.
                        if (city.cityNamePinyin.toUpperCase().startsWith(upperKeyword)
                                || city.cityName.toUpperCase().startsWith(upperKeyword)
                                || city.cityNameShort.toUpperCase().startsWith(upperKeyword)) {
                            SuggestListItem<City> item = new SuggestListItem<>();
                            item.targetField = city;
                            item.describe = city.cityName + "(" + city.cityNamePinyin + ")";
                            items.add(item);
                        }
                    }
                    break;
            }
        }
        return items;
    }

    /**
     * Height of one side-index letter: the strip height divided by the number of groups, set in
     * onWindowFocusChanged and used by the touch handlers to turn a y position into a group.
     */
    float domesticIndexItemHeight;
    float internationalIndexItemHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flighthotel_cityinput);
        titleToggle = (RadioGroup) View.inflate(this, R.layout.tiltle_toggle, null);
        domesticTab = (RadioButton) titleToggle.findViewById(R.id.rb1);
        internationalTab = (RadioButton) titleToggle.findViewById(R.id.rb2);
        // The domestic tab starts selected; only the swipe handler below switches to the
        // international one.
        domesticTab.setChecked(true);
        internationalTab.setChecked(false);

        // Both flags default to true when absent, so only an explicit false, as launch sends,
        // hides the international tab or the whole toggle.
        if (myBundle != null) {
            if (!myBundle.getBoolean("isShowInternation", true))
                internationalTab.setVisibility(View.GONE);
            if (!myBundle.getBoolean("show_right_top_btn", true))
                titleToggle.setVisibility(View.GONE);
        }

        gestureHelper = new SwipeBackHelper(this);
        gestureHelper.restoreState(myBundle);
        gestureHelper.setEnabled(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        layoutParams.topMargin = BitmapHelper.dip2px(this, 5);
        layoutParams.leftMargin = BitmapHelper.dip2px(this, 5);
        layoutParams.rightMargin = BitmapHelper.dip2px(this, 10);
        layoutParams.bottomMargin = BitmapHelper.dip2px(this, 5);
        // A missing or empty title falls back to the built-in default title text.
        String str = myBundle.getString("title");
        setTitleBar(TextUtils.isEmpty(str) ? "选择城市" : str, titleToggle, layoutParams, true,
                new TitleBarItem[0]);
        pageType = myBundle.getInt("type",PAGETYPE_CAR);
        if (myBundle.getSerializable("citylist") != null)
            cityList = (ArrayList) myBundle.getSerializable("citylist");
        // The network list is fetched only when the Bundle gave none; its reply fills cityList and
        // the adapter in onMsgSearchComplete.
        if (QArrays.isEmptyCollection(cityList)) {
            CarRsapiCitylistParam p = new CarRsapiCitylistParam();
            p.currentVersion = 0;
            p.resourceType = 1;
            p.serviceType = 3;
            p.bookType = 2;
            Request.startRequest(p, ServiceMap.CAR_RSAPI_CITYLIST, mHandler);
        }

        domesticList.setCacheColorHint(Color.TRANSPARENT);
        internationalList.setCacheColorHint(Color.TRANSPARENT);
        domesticList.setOnItemClickListener(this);
        internationalList.setOnItemClickListener(this);

        domesticList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, domesticList, false));
        internationalList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, internationalList, false));

        domesticList.setDividerHeight(0);
        internationalList.setDividerHeight(0);

        searchAdapter = new com.solronex.car.adapter.CitySearchAdapter(this);
        searchList.setCacheColorHint(Color.TRANSPARENT);
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(this);
        domesticAdapter = new com.solronex.car.adapter.CitySectionAdapter();
        internationalAdapter = new com.solronex.car.adapter.CitySectionAdapter();
        // The location row starts in state 1 with no city, the same state onClick sets when a new
        // location attempt begins; state 3 is set when a city is resolved and state 2 on a
        // location error.
        domesticAdapter.setLocationState(1, new City[0]);
        domesticAdapter.locationView.setOnClickListener(new ActivityClickListener(this));
        // Posts message 502 to mHandler after 15 seconds (15 * 1000 ms); it is handled by the
        // callback from genCallback.
        mHandler.sendEmptyMessageDelayed(502, 15 * 1000);
        Location location = LocationHelper.getLastLocation();
        // A last fix is used only when both latitude and longitude are positive; otherwise no
        // address lookup is sent from here.
        if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            CarAddressInfoParam p = new CarAddressInfoParam();
            p.currentLatitude = location.getLatitude();
            p.currentLongitude = location.getLongitude();
            p.serviceType = 3;
            p.needNearList = 0;
            Request.startRequest(p, ServiceMap.CAR_ADDRESS_INFO, mHandler);
        }
        // A Bundle-provided list fills the adapter at once; without one the adapter gets the
        // still-empty field now and is refilled when the network list arrives.
        switch (pageType) {
            case PAGETYPE_CAR:
                domesticAdapter.setCityList(cityList);
                break;
        }

        // Input is capped at 50 characters, each change goes to CitySuggestWatcher, and the delete
        // button clears it through onClick.
        suggestInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        suggestInput.addTextChangedListener(new CitySuggestWatcher(this));
        deleteButton.setOnClickListener(this);
        showTabPanel(1);
        // A leftward drag of more than 10 px switches to the international tab. The first move
        // only records firstX and is consumed; later moves compare against it, so firstX 200 and
        // newX 185 give 15 > 10 and switch. The listener returns true for every event, so the
        // toggle's own touch handling never receives them.
        titleToggle.setOnTouchListener(new View.OnTouchListener() {
            float firstX = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (firstX == 0) {
                        firstX = event.getX();
                        return true;
                    }
                    float newX = event.getX();
                    if (firstX - newX > 10) {//左滑事件
                        domesticTab.setChecked(false);
                        internationalTab.setChecked(true);
                        domesticTab.setBackgroundResource(R.drawable.hotel_tab_left_normal);
                        internationalTab.setBackgroundResource(R.drawable.hotel_tab_right_pressed);
                        showTabPanel(2);
                    }
                }

                return true;
            }
        });

    }

    /**
     * Membership is by cityCode equality alone, so any City sharing a code with a list entry
     * passes; a null city or an empty list gives false.
     */
    private boolean isCityInList(City city){
        if(QArrays.isEmptyCollection(cityList) || city == null){
            return false;
        }
        for(City c: cityList){
            if(c.cityCode.equals(city.cityCode)){
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch on the activity goes through gestureHelper, and its return value is the
        // activity's answer.
        return gestureHelper.dispatchTouchEvent(event);
    }

    @Override
    protected Handler.Callback genCallback() {
        return new CityCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 503 restarts location whatever the result code; other requests are ignored.
        if (requestCode == 503) {
            startRequestLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment on the back stack is popped first; only when none is left does the screen
        // finish, with a slide-out-right exit animation.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id. The delete button clears the search text and hides the
        // keyboard, and the location row starts a new location attempt when GPS is on or else asks
        // the user to enable it.
        if (view.getId() == deleteButton.getId()) {
            suggestInput.setText("");
            hideSoftInput();
        } else if (view.getId() == domesticAdapter.locationView.getId()) {
            Context context = getContext();
            if (LocationHelper.isGpsEnabled(context)) {
                domesticAdapter.setLocationState(1, new City[0]);
                startRequestLocation();
            } else
                new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage("请开启GPS")
                        .setPositiveButton(R.string.sure, new GpsSettingsListener(this))
                        .setNegativeButton(R.string.cancel, null).create().show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Picks from a sectioned list must pass isCityInList; a failing pick is ignored and the
        // screen stays open, while any exception, such as a row that is not a City, finishes the
        // screen.
        if (adapterView.getId() == domesticList.getId()
                || adapterView.getId() == internationalList.getId()) {
            try {
                Bundle bundle = new Bundle();
                City city = (City) adapterView.getItemAtPosition(position);
                //只允许选择用车城市列表中的城市
                if(isCityInList(city)){
                    bundle.putSerializable("result", city);

                    if (currentCity != null) {
                        bundle.putSerializable("poiCity", currentCity);
                    }
                    qBackForResult(Activity.RESULT_OK, bundle);
                }

            } catch (Exception e) {
                finish();
            }
        } else if (adapterView.getId() == searchList.getId()) {
            try {
                Bundle bundle = new Bundle();
                SuggestListItem<City> suggestItem = (SuggestListItem<City>) adapterView
                        .getItemAtPosition(position);
                bundle.putSerializable("result", suggestItem.targetField);
                qBackForResult(Activity.RESULT_OK, bundle);
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam networkParam) {
        // Replies are told apart by their ServiceMap key; other keys are ignored.
        switch ((ServiceMap) networkParam.key) {
            case CAR_ADDRESS_INFO:
                // Only bstatus code 0 with both addressInfo and currentCity present updates the
                // location row; other codes leave it as it was.
                switch (networkParam.result.bstatus.code) {
                    case 0:
                        CarAddressInfoResult addressResult = (CarAddressInfoResult) networkParam.result;
                        if (addressResult.data.addressInfo != null && addressResult.data.currentCity != null) {
                            // The new City is built from only the code and name of the reply's
                            // current city.
                            currentCity = new City(
                                    addressResult.data.currentCity.cityCode,
                                    addressResult.data.currentCity.cityName);
                            domesticAdapter.setLocationState(3, currentCity);
                        }
                        break;
                }
                break;
            case CAR_RSAPI_CITYLIST:
                BaseParam baseParam = networkParam.param;
                CarRsapiCitylistResult cityListResult = (CarRsapiCitylistResult) networkParam.result;
                // cityList is replaced only by a successful, non-empty reply, so a failed reply
                // keeps any list from the Bundle.
                if (cityListResult.bstatus.code == 0
                        && cityListResult.data != null
                        && !QArrays.isEmptyCollection(cityListResult.data.cityList))
                    this.cityList = cityListResult.data.cityList;
                // The adapter is refilled and the located city reapplied, so the row ends in state
                // 3 whichever of the address and list replies arrives first.
                if (!QArrays.isEmptyCollection(this.cityList)) {
                    domesticAdapter.setCityList(this.cityList);
                    if (currentCity != null) {
                        domesticAdapter.setLocationState(3, currentCity);
                    }
                }
                break;
        }
    }

    @Override
    public void onMyLocationChanged(Location location) {
        // Every location update sends a new address lookup with the same fixed values as onCreate,
        // so currentCity follows the latest fix.
        CarAddressInfoParam p = new CarAddressInfoParam();
        p.currentLatitude = location.getLatitude();
        p.currentLongitude = location.getLongitude();
        p.serviceType = 3;
        p.needNearList = 0;
        Request.startRequest(p, ServiceMap.CAR_ADDRESS_INFO, mHandler);
    }

    @Override
    public void onNetError(NetworkParam networkParam, int errorCode) {
        // A reply without a key is ignored. A LOCATION error stops location and sets the row to
        // state 2; a city-list error shows a dialog whose retry and cancel go to RetryListener and
        // CancelListener.
        if (networkParam.key != null) {
            switch ((ServiceMap) networkParam.key) {
                case LOCATION:
                    stopRequestLocation();
                    this.domesticAdapter.setLocationState(2, new City[0]);
                    break;
                case CAR_RSAPI_CITYLIST:
                    new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage("网络错误，可点击重试")
                            .setNegativeButton(R.string.retry, new RetryListener(this))
                            .setPositiveButton(R.string.cancel, new CancelListener(this)).show();
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Helper state goes into outState before super saves the rest, and onCreate restores it.
        gestureHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so both adapters are reattached and both strips rebuilt each
        // time; removeAllViews keeps letters from piling up.
        domesticList.setAdapter(domesticAdapter);
        //初始化索引区
        domesticSideIndex.removeAllViews();
        List<Pair<String, List<City>>> sections1 = domesticAdapter.getCityGroups();
        // With a single group the domestic strip is hidden, though its one letter is still added.
        if (sections1.size() == 1) {
            domesticSideIndex.setVisibility(View.GONE);
        }
        // One TextView per group, in group order and with weight 1, so the letters share the strip
        // height evenly and child i matches group i.
        for (int i = 0; i < sections1.size(); i++) {
            String key = sections1.get(i).first;
            TextView t = new TextView(this);
            t.setText(key);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(0xff999999);
            t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            domesticSideIndex.addView(t);
        }

        internationalList.setAdapter(internationalAdapter);

        internationalSideIndex.removeAllViews();
        List<Pair<String, List<City>>> sections = internationalAdapter.getCityGroups();
        for (int i = 0; i < sections.size(); i++) {
            String key = sections.get(i).first;
            TextView t = new TextView(this);
            t.setText(key);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(0xff999999);
            t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            internationalSideIndex.addView(t);
        }

        if (domesticAdapter.getCityGroups().size() > 0) {

            // For example, a 520 px strip with 26 groups gives 20 px per letter.
            domesticIndexItemHeight = domesticSideIndex.getHeight() / Float.valueOf(domesticAdapter.getCityGroups().size());
            // The delegate handles drags over the strip and returns false, so the strip's own
            // touch handling still runs afterwards.
            domesticSideIndex.setTouchDelegate(new TouchDelegate(new Rect(), domesticSideIndex) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            // Inside the strip the y position picks a group: with 20 px letters, y
                            // = 95 gives step 4. The step is clamped to 0 through sections - 1,
                            // that letter turns blue and the rest grey, and the list scrolls to
                            // the group.
                            if (event.getX() >= 0 && event.getX() <= domesticSideIndex.getWidth() &&
                                    event.getY() >= 0 && event.getY() <= domesticSideIndex.getHeight()
                                    ) {
                                int step = (int) (event.getY() / domesticIndexItemHeight);
                                if (step >= domesticAdapter.getSections().length) {
                                    step = domesticAdapter.getSections().length - 1;
                                }
                                if (step < 0) {
                                    step = 0;
                                }
                                for (int i = 0; i < domesticSideIndex.getChildCount(); i++) {
                                    if (i == step) {
                                        ((TextView) domesticSideIndex.getChildAt(i)).setTextColor(0xff3DA3DD);
                                    } else {
                                        ((TextView) domesticSideIndex.getChildAt(i)).setTextColor(0xff999999);
                                    }
                                }
                                setSelection(domesticList, domesticIndexItemHeight, step);
                            } else {
                                // A drag outside the strip resets every letter to grey before one
                                // view is marked blue.
                                for (int i = 0; i < domesticSideIndex.getChildCount(); i++) {
                                    ((TextView) domesticSideIndex.getChildAt(i)).setTextColor(0xff999999);
                                }
                                ((TextView) domesticSideIndex.findViewWithTag("")).setTextColor(0xff3DA3DD);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A cancelled gesture resets the letters the same way as a drag
                            // outside the strip.
                            for (int i = 0; i < domesticSideIndex.getChildCount(); i++) {
                                ((TextView) domesticSideIndex.getChildAt(i)).setTextColor(0xff999999);
                            }
                            ((TextView) domesticSideIndex.findViewWithTag("")).setTextColor(0xff3DA3DD);
                            break;
                    }
                    return false;
                }
            });
        }
        if (internationalAdapter.getCityGroups().size() > 0) {
            // The international strip mirrors the domestic one, with its own adapter, letters and
            // list.
            internationalIndexItemHeight = domesticSideIndex.getHeight() / Float.valueOf(internationalAdapter.getCityGroups().size());
            internationalSideIndex.setTouchDelegate(new TouchDelegate(new Rect(), internationalSideIndex) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if (event.getX() >= 0 && event.getX() <= internationalSideIndex.getWidth() &&
                                    event.getY() >= 0 && event.getY() <= internationalSideIndex.getHeight()
                                    ) {
                                // Same clamping as the domestic handler, bounded by
                                // internationalAdapter's section count.
                                int step = (int) (event.getY() / internationalIndexItemHeight);
                                if (step >= internationalAdapter.getSections().length) {
                                    step = internationalAdapter.getSections().length - 1;
                                }
                                if (step < 0) step = 0;
                                for (int i = 0; i < internationalSideIndex.getChildCount(); i++) {
                                    if (i == step) {
                                        ((TextView) internationalSideIndex.getChildAt(i)).setTextColor(0xff3DA3DD);
                                    } else {
                                        ((TextView) internationalSideIndex.getChildAt(i)).setTextColor(0xff999999);
                                    }
                                }

                                setSelection(internationalList, internationalIndexItemHeight, step);
                            } else {
                                for (int i = 0; i < internationalSideIndex.getChildCount(); i++) {
                                    ((TextView) internationalSideIndex.getChildAt(i)).setTextColor(0xff999999);
                                }
                                ((TextView) internationalSideIndex.findViewWithTag("")).setTextColor(0xff3DA3DD);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            for (int i = 0; i < internationalSideIndex.getChildCount(); i++) {
                                ((TextView) internationalSideIndex.getChildAt(i)).setTextColor(0xff999999);
                            }
                            ((TextView) internationalSideIndex.findViewWithTag("")).setTextColor(0xff3DA3DD);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Step 0 scrolls the list to its top with no offset. Any other step selects position step + 1
     * with an offset of minus the list height minus floor(itemHeight), so step 3 with an 800 px
     * list and 20.5 px letters gives setSelectionFromTop(4, -820).
     */
    private void setSelection(AmazingListView listView, float itemHeight, int step) {
        listView.setSelectionFromTop(step == 0 ? step : step + 1, step == 0 ? 0 : (int) (-listView.getHeight() - Math.floor((itemHeight))));
    }
}
