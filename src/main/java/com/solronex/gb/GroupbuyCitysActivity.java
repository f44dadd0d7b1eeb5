/*
 * Lets the user pick a group-buy city from a server-supplied list, either by browsing sectioned
 * domestic or foreign lists with side indexes, or by typing a keyword for suggestions. onCreate
 * wires the views, builds the request from the last known location, shows the loading state and
 * sends the request. onMsgSearchComplete then stores the result, fills both section adapters and
 * side indexes and switches to the domestic tab; onNetError or a bad status code shows the failure
 * view with a retry button instead. A tap on any of the three lists caches the chosen city name in
 * preferences and returns it to the caller with the location string that was sent.
 */
package com.solronex.gb;

import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyCityParam;
import com.solronex.model.response.gb.GroupbuyCityResult;
import com.solronex.model.response.gb.GroupbuyCityResult.Descities;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.utils.Pair;

public class GroupbuyCitysActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener {
    RadioButton domesticButton;
    RadioButton foreignButton;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingView;
    @ViewInject(id = R.id.llMain)
    private LinearLayout mainLayout;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.et_suggest)
    EditText suggestEdit;
    @ViewInject(id = R.id.ivDelete)
    ImageView deleteImage;
    @ViewInject(id = R.id.tag1)
    AmazingListView domesticListView;
    @ViewInject(id = R.id.tag2)
    AmazingListView foreignListView;
    CitySectionAdapter domesticAdapter;
    CitySectionAdapter foreignAdapter;
    @ViewInject(id = R.id.sideIndex1)
    LinearLayout domesticSideIndex;
    @ViewInject(id = R.id.sideIndex2)
    LinearLayout foreignSideIndex;
    CityListAdapter suggestAdapter;
    @ViewInject(id = R.id.listview)
    private ListView suggestListView;
    @ViewInject(id = R.id.rlTab1)
    private RelativeLayout domesticTab;
    @ViewInject(id = R.id.rlTab2)
    private RelativeLayout foreignTab;
    private GroupbuyCityParam cityParam;
    /**
     * Holds the last server response, including one with a rejected status code; filterCities
     * reads it for suggestions and gets nothing from it while it is still null.
     */
    GroupbuyCityResult cityResult;
    private LocationHelper locationHelper;
    /**
     * Holds "lat,lng" text from the last known fix, or empty when there is none; it is sent as the
     * request's sites value on the first load and on every retry.
     */
    String currentLocation;
    private RadioGroup tabGroup;
    float domesticIndexY = -1.0f;
    float foreignIndexY = -1.0f;

    // Collects the Chinese names of cities whose Chinese or English name starts with the keyword.
    List<String> filterCities(String keyword) {
        ArrayList<String> list = new ArrayList<>();
        // A null or empty keyword returns an empty list, so clearing the search box yields no
        // suggestions.
        if (!TextUtils.isEmpty(keyword)) {
            // Only the keyword is lowercased; city names are compared as stored, with no case
            // folding.
            String lowerKeyword = keyword.toLowerCase();
            if (this.cityResult != null && this.cityResult.data.domestic != null
                    && this.cityResult.data.domestic.descities != null) {
                for (Descities descities : this.cityResult.data.domestic.descities) {
                    // The cap is checked before adding, so the loop stops only once more than 20
                    // names are held, and at most 21 names come back.
                    if (list.size() > 20) {
                        break;
                    }
                    if (descities.cname.startsWith(lowerKeyword) || descities.ename.startsWith(lowerKeyword)) {
                        list.add(descities.cname);
                    }
                }
            }
            if (this.cityResult != null && this.cityResult.data.foreign != null
                    && this.cityResult.data.foreign.descities != null) {
                for (Descities descities : this.cityResult.data.foreign.descities) {
                    // The same list and cap span both loops, so foreign matches only fill the room
                    // that domestic matches left; a full domestic pass means no foreign city is
                    // tried.
                    if (list.size() > 20) {
                        break;
                    }
                    if (descities.cname.startsWith(lowerKeyword) || descities.ename.startsWith(lowerKeyword)) {
                        list.add(descities.cname);
                    }
                }
            }
        }
        return list;
    }

    // 1: domestic tab, 2: foreign tab, 3: suggestion list, or the loading / network failure view id.
    void showState(int i) {
        // Every handled branch sets all seven views, so the result does not depend on the previous
        // state; an unknown value leaves everything as it was.
        switch (i) {
            case 1:
                this.domesticTab.setVisibility(View.VISIBLE);
                this.foreignTab.setVisibility(View.GONE);
                this.suggestListView.setVisibility(View.GONE);
                this.tabGroup.setVisibility(View.VISIBLE);
                this.networkFailedView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.mainLayout.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.domesticTab.setVisibility(View.GONE);
                this.foreignTab.setVisibility(View.VISIBLE);
                this.suggestListView.setVisibility(View.GONE);
                this.tabGroup.setVisibility(View.VISIBLE);
                this.networkFailedView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.mainLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                this.domesticTab.setVisibility(View.GONE);
                this.foreignTab.setVisibility(View.GONE);
                this.suggestListView.setVisibility(View.VISIBLE);
                this.tabGroup.setVisibility(View.VISIBLE);
                this.networkFailedView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.mainLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.rl_loading_container:
                this.domesticTab.setVisibility(View.GONE);
                this.foreignTab.setVisibility(View.GONE);
                this.suggestListView.setVisibility(View.GONE);
                this.tabGroup.setVisibility(View.GONE);
                this.networkFailedView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
                this.mainLayout.setVisibility(View.GONE);
                return;
            case R.id.ll_network_failed:
                this.domesticTab.setVisibility(View.GONE);
                this.foreignTab.setVisibility(View.GONE);
                this.suggestListView.setVisibility(View.GONE);
                this.tabGroup.setVisibility(View.GONE);
                this.networkFailedView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.mainLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    public static void start(ActivityLauncher activityLauncher) {
        // Opens this screen for a result with request code 11 and no extras.
        activityLauncher.qStartActivityForResult(GroupbuyCitysActivity.class, null, 11);
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped first; the activity itself closes only once none
        // is left.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            // With no city ever chosen, the caller still gets RESULT_OK with an
            // empty bundle. Once a city is cached, the activity just finishes.
            if (TextUtils.isEmpty(PreferenceUtils.getString("groupbuy_city_cache", ""))) {
                qBackForResult(RESULT_OK, new Bundle());
            } else {
                finish();
            }
            // The slide-out animation applies on both exit paths.
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    public void onClick(View view) {
        // The delete icon and the retry button both get click listeners built from this activity,
        // and are told apart here by id.
        if (view.getId() == this.deleteImage.getId()) {
            // Setting the text also triggers the TextWatcher added in onCreate, just as typing
            // would.
            this.suggestEdit.setText("");
            hideSoftInput();
        } else if (view.getId() == this.retryButton.getId()) {
            // Retry resends the same param object with the current location string and shows
            // loading until the response or error callback replaces it.
            this.cityParam.sites = this.currentLocation;
            Request.startRequest(this.cityParam, ServiceMap.GROUPBUY_CITY, this.mHandler);
            showState(R.id.rl_loading_container);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.groupbuy_city);
        // The tab radio group is inflated on its own and handed to the title bar. It stays hidden
        // until city data arrives.
        this.tabGroup = (RadioGroup) View.inflate(this, R.layout.groupbuy_city_choose_inland, null);
        this.domesticButton = (RadioButton) this.tabGroup.findViewById(R.id.rb1);
        this.foreignButton = (RadioButton) this.tabGroup.findViewById(R.id.rb2);
        // Domestic starts checked, which matches the domestic list that showState(1) shows after
        // loading.
        this.domesticButton.setChecked(true);
        this.foreignButton.setChecked(false);
        this.tabGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.tabGroup.setVisibility(View.GONE);
        setTitleBar("", this.tabGroup, null, layoutParams, 17, true, new TitleBarItem[0]);
        this.deleteImage.setOnClickListener(new ActivityClickListener(this));
        this.domesticListView.setCacheColorHint(Color.TRANSPARENT);
        this.foreignListView.setCacheColorHint(Color.TRANSPARENT);
        this.domesticListView.setOnItemClickListener(this);
        this.foreignListView.setOnItemClickListener(this);
        // Each list gets its own pinned header, inflated against that list without attaching it.
        this.domesticListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, this.domesticListView, false));
        this.foreignListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, this.foreignListView, false));
        this.domesticListView.setDividerHeight(0);
        this.foreignListView.setDividerHeight(0);
        this.suggestAdapter = new CityListAdapter(this);
        this.suggestListView.setCacheColorHint(Color.TRANSPARENT);
        this.suggestListView.setAdapter(this.suggestAdapter);
        this.suggestListView.setOnItemClickListener(this);
        this.domesticAdapter = new CitySectionAdapter();
        this.foreignAdapter = new CitySectionAdapter();
        // Caps the search box at 50 characters.
        this.suggestEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        this.suggestEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.retryButton.setOnClickListener(new ActivityClickListener(this));
        this.cityParam = new GroupbuyCityParam();
        Location location = LocationHelper.getLastLocation();
        if (location != null) {
            // For example, latitude 39.9 and longitude 116.4 give "39.9,116.4".
            this.currentLocation = (location.getLatitude() + "," + location.getLongitude()).trim();
        } else {
            this.currentLocation = "";
        }
        // The helper is only created here; onResume starts it and onStop stops it.
        this.locationHelper = new LocationHelper(new LocationCallback(this), this.myBundle);
        this.cityParam.sites = this.currentLocation;
        // Loading is shown before the request so that either the result or the error callback
        // replaces it.
        showState(R.id.rl_loading_container);
        Request.startRequest(this.cityParam, ServiceMap.GROUPBUY_CITY, this.mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // All three lists share this handler, and the item at the tapped position is expected to
        // be the city name as a String.
        if (adapterView.getId() == this.suggestListView.getId() || adapterView.getId() == this.domesticListView.getId() || adapterView.getId() == this.foreignListView.getId()) {
            try {
                Bundle bundle = new Bundle();
                // Once a name is cached, a later back press just finishes instead of returning an
                // empty result.
                PreferenceUtils.putString("groupbuy_city_cache", (String) adapterView.getItemAtPosition(i));
                bundle.putString("tag_current_location", this.cityParam.sites);
                qBackForResult(RESULT_OK, bundle);
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam networkParam) {
        super.onMsgSearchComplete(networkParam);
        // Only GROUPBUY_CITY responses are handled; any other key does nothing beyond the
        // superclass call.
        switch ((ServiceMap) networkParam.key) {
            case GROUPBUY_CITY:
                this.cityResult = (GroupbuyCityResult) networkParam.result;
                // Codes 0 through 4 are accepted: 3 proceeds, while -1 or 5 shows the failure
                // view.
                if (this.cityResult.bstatus.code < 0 || this.cityResult.bstatus.code > 4) {
                    showState(R.id.ll_network_failed);
                    return;
                }
                this.tabGroup.setVisibility(View.VISIBLE);
                // Both adapters get the same result; the flag is true for the domestic adapter and
                // false for the foreign one.
                this.domesticAdapter.setData(this.cityResult, true);
                this.foreignAdapter.setData(this.cityResult, false);
                this.domesticListView.setAdapter(this.domesticAdapter);
                // The index is cleared first so that a reload after retry does not duplicate
                // labels.
                this.domesticSideIndex.removeAllViews();
                List sections = this.domesticAdapter.getSections();
                for (int i = 0; i < sections.size(); i++) {
                    // Each section is a Pair whose first element is the label shown in the side
                    // index.
                    String str = (String) ((Pair) sections.get(i)).first;
                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(-6710887);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                    // Weight 1 on every label splits the column's spare height equally among them.
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    this.domesticSideIndex.addView(textView);
                }
                this.foreignListView.setAdapter(this.foreignAdapter);
                // The foreign side index is rebuilt the same way from the foreign adapter's
                // sections.
                this.foreignSideIndex.removeAllViews();
                sections = this.foreignAdapter.getSections();
                for (int i2 = 0; i2 < sections.size(); i2++) {
                    String str = (String) ((Pair) sections.get(i2)).first;
                    TextView textView2 = new TextView(this);
                    textView2.setText(str);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setTextColor(-6710887);
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                    textView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    this.foreignSideIndex.addView(textView2);
                }
                // Touch delegates are attached only when there are sections: the domestic index
                // gets the left-side delegate, the foreign index the right-side one.
                if (this.domesticAdapter.getSections().size() > 0) {
                    this.domesticSideIndex.setTouchDelegate(new LeftSideTouchDelegate(this, new Rect(), this.domesticSideIndex));
                }
                if (this.foreignAdapter.getSections().size() > 0) {
                    this.foreignSideIndex.setTouchDelegate(new RightSideTouchDelegate(this, new Rect(), this.foreignSideIndex));
                }
                // The domestic tab is shown first, matching the radio button checked in onCreate.
                showState(1);
                return;
            default:
                return;
        }
    }

    @Override
    public void onNetError(NetworkParam networkParam, int i) {
        // Any transport error leads to the failure view, whose retry button resends the request.
        showState(R.id.ll_network_failed);
    }

    @Override
    protected void onResume() {
        // Location updates start before the superclass call and are stopped again in onStop.
        this.locationHelper.startLocation();
        super.onResume();
    }

    @Override
    protected void onStop() {
        this.locationHelper.stopLocation();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }
}
