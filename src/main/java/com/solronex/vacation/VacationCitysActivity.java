/*
 * Lets the user pick a departure city and hands it back through the "vacation_city_cache"
 * preference. onCreate shows the loading page and asks for the user's location, either from the
 * last fix or from a fresh one. It also posts message 502 to mHandler after 15 seconds and
 * requests the city list. In onMsgSearchComplete the city list fills two CityIndexAdapter lists
 * and rebuilds their letter side indexes, and the location reply fills primaryAdapter's location
 * row; onWindowFocusChanged rebuilds the same indexes and measures their row heights. Choosing a
 * row in any of the three lists stores the city and returns RESULT_OK to the caller started with
 * request code 1024.
 */
package com.solronex.vacation;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.response.VacationCityResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qunar.lego.utils.Pair;

public class VacationCitysActivity extends BaseLocationActivity implements
        AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.llMain)
    private LinearLayout mainContainer;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    @ViewInject(id = R.id.et_suggest)
    private EditText searchEdit;
    @ViewInject(id = R.id.ivDelete)
    ImageView deleteIcon;

    @ViewInject(id = R.id.tag1)
    AmazingListView primaryCityList;
    @ViewInject(id = R.id.tag2)
    AmazingListView secondaryCityList;

    CityIndexAdapter primaryAdapter;
    CityIndexAdapter secondaryAdapter;

    @ViewInject(id = R.id.sideIndex1)
    LinearLayout primarySideIndex;
    @ViewInject(id = R.id.sideIndex2)
    LinearLayout secondarySideIndex;

    @ViewInject(id = R.id.listview)
    private ListView searchResultList;
    CitySuggestAdapter searchAdapter;

    @ViewInject(id = R.id.rlTab1)
    private RelativeLayout primaryTab;
    @ViewInject(id = R.id.rlTab2)
    private RelativeLayout secondaryTab;

    /**
     * Last city-list response. It is set only by the VACATION_CITY_SUGGEST branch, and
     * findCitiesByPrefix reads it, so that method must not run before the response.
     */
    VacationCityResult cityResult;

    private LocationResult locationResult;
    /**
     * Height per index letter, -1 until onWindowFocusChanged divides a side index's height by its
     * section count; for example, 520 px over 26 sections gives 20 px.
     */
    float primaryItemHeight = -1.0f;
    float secondaryItemHeight = -1.0f;

    /**
     * 返回所有以 prefix 开头的城市名
     */
    static List<String> findCitiesByPrefix(VacationCitysActivity activity, String prefix) {
        // Walks every group of getVacationCitys in the map's iteration order and keeps the names
        // that start with prefix, matching case-sensitively. An empty prefix matches every city,
        // and a name listed in two groups is returned twice.
        List<String> list = new ArrayList<>();
        Iterator<Map.Entry<String, List<String>>> iterator = activity.cityResult.data
                .getVacationCitys().entrySet().iterator();
        while (iterator.hasNext()) {
            for (String city : iterator.next().getValue()) {
                if (city.startsWith(prefix)) {
                    list.add(city);
                }
            }
        }
        return list;
    }

    /**
     * Shows one screen state by toggling visibility. 1 is the primary tab, 2 the secondary tab and
     * 3 the search results, while the two layout ids select the loading and failure views; any
     * other value changes nothing. Pages 2 and 3 leave loadingContainer as it is, so of the list
     * pages only page 1 hides the loading view after it was shown.
     */
    private void showPage(int page) {
        switch (page) {
        case 1:
            loadingContainer.setVisibility(View.GONE);
            primaryTab.setVisibility(View.VISIBLE);
            secondaryTab.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            networkFailedView.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
            break;
        case 2:
            primaryTab.setVisibility(View.GONE);
            secondaryTab.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            networkFailedView.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
            break;
        case 3:
            primaryTab.setVisibility(View.GONE);
            secondaryTab.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            networkFailedView.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_loading_container:
            networkFailedView.setVisibility(View.GONE);
            primaryTab.setVisibility(View.GONE);
            secondaryTab.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
            break;
        case R.id.ll_network_failed:
            primaryTab.setVisibility(View.GONE);
            secondaryTab.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            networkFailedView.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    public static void start53(ActivityLauncher activity) {
        // Request code 1024 is the one VacationChannelActivity.onActivityResult reloads on.
        activity.qStartActivityForResult(VacationCitysActivity.class, null,
                1024);
    }

    static void switchPage(VacationCitysActivity activity, int page) {
        // Static entry that lets code outside this instance reach the private showPage.
        activity.showPage(page);
    }

    @Override
    protected Handler.Callback genCallback() {
        return new CityHandlerCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 503, whatever its resultCode, starts a new location request;
        // other codes are ignored.
        if (requestCode == 503) {
            this.startRequestLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment back stack is popped first, and the activity leaves only when nothing was
        // popped. With an empty "groupbuy_city_cache" preference it returns RESULT_OK with an
        // empty bundle; otherwise it finishes without setting a result. Both paths use the
        // slide-out animation.
        if (!(getSupportFragmentManager().popBackStackImmediate())) {
            if (TextUtils.isEmpty(PreferenceUtils.getString("groupbuy_city_cache", ""))) {
                this.qBackForResult(RESULT_OK, new Bundle());
            } else {
                this.finish();
            }
            overridePendingTransition(0,
                    R.anim.slide_out_right);
        }
    }

    @Override
    public void onClick(View v) {
        // Three targets share this handler, matched by view id: the delete icon, the retry button
        // and primaryAdapter's location row.
        if (v.getId() == deleteIcon.getId()) {
            searchEdit.setText("");
            this.hideSoftInput();
        } else if (v.getId() == retryButton.getId()) {
            // Retry sends VACATION_CITY_SUGGEST with the last fix only when both latitude and
            // longitude are above zero; otherwise nothing is sent and the failure page stays.
            // Example: latitude 30, longitude 100 is sent, while a fix with a negative longitude
            // is not.
            Location location = LocationHelper.getLastLocation();
            if (location != null && location.getLatitude() > 0
                    && location.getLongitude() > 0) {
                LocationParam param = new LocationParam();
                param.latitude = String.valueOf(location.getLatitude());
                param.longitude = String.valueOf(location.getLongitude());
                Request.startRequest(param,
                        VacationServiceMap.VACATION_CITY_SUGGEST, mHandler);
                this.showPage(R.id.rl_loading_container);
            }
        } else {
            if (v.getId() == primaryAdapter.locationView.getId()) {
                // With GPS on, the location row returns to state 1 and a new fix is requested.
                // With GPS off, a dialog offers GpsSettingListener on its positive button and does
                // nothing on cancel.
                if (LocationHelper
                        .isGpsEnabled(this.getContext())) {
                    primaryAdapter.setLocationState(1, null);
                    this.startRequestLocation();
                } else {
                    (new AlertDialogBuilder(this.getContext()))
                            .setTitle(this.getString(R.string.notice))
                            .setMessage("请开启GPS")
                            .setPositiveButton(R.string.sure,
                                    new GpsSettingListener(this))
                            .setNegativeButton(R.string.cancel, null).create().show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.vacation_city);
        setTitleBar("城市选择", true);
        // The adapters are created before the location row gets its listener, because locationView
        // belongs to primaryAdapter; the city-list request is sent last, after the loading page is
        // shown.
        deleteIcon.setOnClickListener(new ActivityClickListener(this));

        primaryCityList.setCacheColorHint(Color.TRANSPARENT);
        secondaryCityList.setCacheColorHint(Color.TRANSPARENT);
        primaryCityList.setOnItemClickListener(this);
        secondaryCityList.setOnItemClickListener(this);

        primaryCityList.setPinnedHeaderView(LayoutInflater.from(
                VacationCitysActivity.this).inflate(R.layout.item_header,
                primaryCityList, false));
        secondaryCityList.setPinnedHeaderView(LayoutInflater.from(
                VacationCitysActivity.this).inflate(R.layout.item_header,
                secondaryCityList, false));

        primaryCityList.setDividerHeight(0);
        secondaryCityList.setDividerHeight(0);

        searchAdapter = new CitySuggestAdapter(this);
        searchResultList.setCacheColorHint(Color.TRANSPARENT);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnItemClickListener(this);
        primaryAdapter = new CityIndexAdapter();
        secondaryAdapter = new CityIndexAdapter();
        // State 1 at creation is the same state the location row returns to when the user taps it
        // with GPS on.
        primaryAdapter.setLocationState(1, null);
        primaryAdapter.locationView.setOnClickListener(new ActivityClickListener(this));
        // Message 502 is posted to arrive 15 seconds (15 × 1000 ms) after creation; what it does
        // is left to the handler's callback.
        mHandler.sendEmptyMessageDelayed(502, 15 * 1000);

        // A last fix with both coordinates above zero goes straight into the LOCATION request;
        // otherwise the base class is asked for a new fix.
        Location location = LocationHelper.getLastLocation();
        if (location != null && location.getLatitude() > 0
                && location.getLongitude() > 0) {
            LocationParam param = new LocationParam();
            param.latitude = String.valueOf(location.getLatitude());
            param.longitude = String.valueOf(location.getLongitude());
            Request.startRequest(param, ServiceMap.LOCATION, mHandler);
        } else {
            super.startRequestLocation();
        }

        // Search input is capped at 50 characters, and each change goes to CitySearchWatcher.
        searchEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                50) });
        searchEdit.addTextChangedListener(new CitySearchWatcher(this));
        retryButton.setOnClickListener(new ActivityClickListener(this));
        this.showPage(R.id.rl_loading_container);

        // The city list is requested with a null parameter, unlike the retry path, which sends the
        // last location.
        Request.startRequest(null, VacationServiceMap.VACATION_CITY_SUGGEST,
                mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The primary, secondary and search lists all end here. The item is cast to String and
        // stored under "vacation_city_cache", then RESULT_OK returns with an empty bundle, so the
        // caller reads the city from the preference. If anything throws, such as an item that is
        // not a String, the activity finishes without that result.
        if (parent.getId() == searchResultList.getId()
                || parent.getId() == primaryCityList.getId()
                || parent.getId() == secondaryCityList.getId()) {
            try {
                Bundle b = new Bundle();
                PreferenceUtils.putString(
                        "vacation_city_cache", (String) parent.getItemAtPosition(position));
                this.qBackForResult(RESULT_OK, b);
            } catch (Exception e) {
                this.finish();
            }

        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Responses are split by key type: ServiceMap for the location lookup, VacationServiceMap
        // for the city list.
        if (param.key instanceof ServiceMap) {
            switch ((ServiceMap) param.key) {
            case LOCATION: {
                locationResult = (LocationResult) param.result;
                // Code 0 puts the city name into the location row with state 3. Any other code
                // goes to onNetError, which replaces the whole screen with the failure page.
                if (locationResult.bstatus.code == 0) {
                    this.primaryAdapter.setLocationState(3,
                            locationResult.data.addrDetail.cityName);
                } else {
                    this.onNetError(param, 1002);
                }
                break;
            }
            }
        } else if (param.key instanceof VacationServiceMap) {
            switch ((VacationServiceMap) param.key) {
            case VACATION_CITY_SUGGEST: {
                cityResult = (VacationCityResult) param.result;
                // Codes 0 through 4 inclusive count as usable data, so a code of 3 shows the
                // lists, while -1 or 5 shows the failure page.
                if (cityResult.bstatus.code >= 0
                        && cityResult.bstatus.code <= 4) {
                    // Both adapters get the same result; the secondary list is bound below, once
                    // the primary index is built.
                    this.primaryAdapter.setData(cityResult);
                    secondaryAdapter.setData(cityResult);
                    primaryCityList.setAdapter(this.primaryAdapter);

                    primarySideIndex.removeAllViews();
                    List<Pair<String, List<String>>> list = this.primaryAdapter
                            .getSections();

                    // One centred grey label per section, each with weight 1, so the letters split
                    // the side index's height evenly.
                    for (int i = 0; i < list.size(); ++i) {
                        String section = list.get(i).first;
                        TextView textView = new TextView(this);
                        textView.setText(section);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(0xff999999);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        LayoutParams params = new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        textView.setLayoutParams(params);
                        primarySideIndex.addView(textView);
                    }

                    secondaryCityList.setAdapter(this.secondaryAdapter);

                    secondarySideIndex.removeAllViews();
                    List<Pair<String, List<String>>> list2 = this.secondaryAdapter
                            .getSections();
                    for (int i = 0; i < list2.size(); ++i) {
                        String section = list2.get(i).first;
                        TextView textView = new TextView(this);
                        textView.setText(section);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(0xff999999);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        LayoutParams params = new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        textView.setLayoutParams(params);
                        secondarySideIndex.addView(textView);
                    }

                    // Touch delegates are set only when an adapter has sections; with none, this
                    // call sets no delegate on that index.
                    if (this.primaryAdapter.getSections().size() > 0) {
                        primarySideIndex.setTouchDelegate(new PrimaryIndexTouchDelegate(
                                this, new Rect(), primarySideIndex));
                    }

                    if (secondaryAdapter.getSections().size() > 0) {
                        secondarySideIndex.setTouchDelegate(new ProgressCancelListener(
                                this, new Rect(), secondarySideIndex));
                    }

                    // Page 1 also hides the loading view shown since onCreate.
                    this.showPage(1);
                } else {
                    this.showPage(R.id.ll_network_failed);
                }
                break;
            }
            }
        }
    }

    @Override
    public void onMyLocationChanged(Location location) {
        // Every new fix sends a LOCATION request, without the positive-coordinate check used for
        // the last known fix.
        LocationParam param = new LocationParam();
        param.latitude = String.valueOf(location.getLatitude());
        param.longitude = String.valueOf(location.getLongitude());
        Request.startRequest(param, ServiceMap.LOCATION, mHandler);
    }

    @Override
    public void onNetError(NetworkParam param, int msg) {
        // msg is ignored, so every error, including a failed location lookup, shows the same
        // failure page.
        this.showPage(R.id.ll_network_failed);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on each focus change, gained or lost, and repeats the adapter binding and index
        // building done for the city-list response. Only here are item heights computed, because
        // an Android view reports a height of 0 until it is laid out. The touch delegates set here
        // replace those set in onMsgSearchComplete.
        super.onWindowFocusChanged(hasFocus);
        primaryCityList.setAdapter(this.primaryAdapter);

        primarySideIndex.removeAllViews();
        List<Pair<String, List<String>>> list = this.primaryAdapter.getSections();

        for (int i = 0; i < list.size(); ++i) {
            String section = list.get(i).first;
            TextView textView = new TextView(this);
            textView.setText(section);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xff999999);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textView.setLayoutParams(params);
            primarySideIndex.addView(textView);
        }

        secondaryCityList.setAdapter(this.secondaryAdapter);

        secondarySideIndex.removeAllViews();
        List<Pair<String, List<String>>> list2 = this.secondaryAdapter.getSections();
        for (int i = 0; i < list2.size(); ++i) {
            String section = list2.get(i).first;
            TextView textView = new TextView(this);
            textView.setText(section);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xff999999);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textView.setLayoutParams(params);
            secondarySideIndex.addView(textView);
        }

        if (this.primaryAdapter.getSections().size() > 0) {
            primaryItemHeight = (primarySideIndex.getHeight())
                    / Float.valueOf(this.primaryAdapter.getSections().size());
            primarySideIndex.setTouchDelegate(new EndPointChooser(
                    this, new Rect(), primarySideIndex));
        }

        if (secondaryAdapter.getSections().size() > 0) {
            secondaryItemHeight = (primarySideIndex.getHeight())
                    / Float.valueOf(secondaryAdapter.getSections().size());
            secondarySideIndex.setTouchDelegate(new SecondaryIndexTouchDelegate(
                    this, new Rect(), secondarySideIndex));
        }
    }
}
