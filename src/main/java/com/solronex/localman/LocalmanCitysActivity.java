/*
 * Lets the user pick a city from a list fetched from the server and hands the choice back to the
 * caller. onCreate builds the views and starts the city request. onMsgSearchComplete splits the
 * returned cities by cityRange into two indexed lists under a title-bar toggle, and searchCities
 * matches typed keywords against the same cityResult. Picking a row stores that city's code in
 * CitySelectionStore under "city" and closes with the city name. showState moves the screen
 * between loading, failure, the two tabs and search results, and cityResult must be loaded before
 * any row can be looked up.
 */
package com.solronex.localman;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.localman.adapter.CityGroupAdapter;
import com.solronex.localman.adapter.CitySearchAdapter;
import com.solronex.localman.store.CitySelectionStore;
import com.solronex.localman.net.LocalmanServiceMap;
import com.solronex.localman.param.LocalmanCityParam;
import com.solronex.localman.response.LocalmanCityResult;
import com.solronex.localman.response.LocalmanCityResult.CityData;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.Pair;

/**
 * Receives item clicks from both city lists and the search result list; the delete and retry
 * buttons reach onClick through ActivityClickListener.
 */
public class LocalmanCitysActivity extends BaseFlipActivity implements OnItemClickListener {
    private RadioGroup radioGroup;
    RadioButton radioButton1;
    RadioButton radioButton2;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.llMain)
    private LinearLayout mainLayout;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    @ViewInject(id = R.id.et_suggest)
    EditText searchEditText;
    @ViewInject(id = R.id.ivDelete)
    ImageView deleteButton;
    @ViewInject(id = R.id.tag1)
    AmazingListView firstCityListView;
    @ViewInject(id = R.id.tag2)
    AmazingListView secondCityListView;
    CityGroupAdapter firstAdapter;
    CityGroupAdapter secondAdapter;
    @ViewInject(id = R.id.sideIndex1)
    LinearLayout sideIndexLayout1;
    @ViewInject(id = R.id.sideIndex2)
    LinearLayout sideIndexLayout2;
    @ViewInject(id = R.id.listview)
    private ListView searchResultList;
    CitySearchAdapter searchAdapter;
    @ViewInject(id = R.id.rlTab1)
    private RelativeLayout tab1Layout;
    @ViewInject(id = R.id.rlTab2)
    private RelativeLayout tab2Layout;
    private LocalmanCityParam cityParam;
    LocalmanCityResult cityResult;
    /**
     * These codes are passed to showState. Loading and failure reuse view ids as their codes, so
     * those ids must differ from 1, 2 and 3, or that switch would have duplicate cases.
     */
    private static final int STATE_TAB1 = 1;
    private static final int STATE_TAB2 = 2;
    private static final int STATE_SEARCH_OK = 3;
    private static final int STATE_LOADING = R.id.rl_loading_container;
    private static final int STATE_FAIL = R.id.ll_network_failed;

    float downX = -1.0f;
    float downY = -1.0f;

    /**
     * Scans in list order for the first city whose name equals the given name exactly, and returns
     * "" when none does. cityResult is read with no null checks, so this may only run after a
     * successful load.
     */
    private String getCityCodeByName(String name) {
        String code = "";
        for (int i = 0; i < cityResult.data.cityList.size(); i++) {
            if (cityResult.data.cityList.get(i).name.equals(name)) {
                code = cityResult.data.cityList.get(i).code;
                break;
            }
        }
        return code;
    }

    /**
     * Returns the names of cities whose name or code starts with the keyword, or whose initials contain it.
     */
    List<String> searchCities(String keyword) {
        List<String> names = new ArrayList<String>();
        // A null or empty keyword gives an empty list, and so does a result that is not loaded
        // yet.
        if (!TextUtils.isEmpty(keyword)) {
            String lowerKeyword = keyword.toLowerCase();
            if (cityResult != null && cityResult.data != null && cityResult.data.cityList != null) {
                for (int i = 0; i < cityResult.data.cityList.size(); i++) {
                    CityData city = cityResult.data.cityList.get(i);
                    // The three tests are ORed, so each city is added at most once and in list
                    // order, even when several tests match.
                    if (city.name.startsWith(lowerKeyword) || city.code.startsWith(lowerKeyword)
                            || city.initial.contains(lowerKeyword)) {
                        names.add(city.name);
                    }
                }
            }
        }
        return names;
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns true when a fragment entry was popped, and then the press
        // only closes that fragment. Otherwise the activity closes with an empty Bundle if a city
        // code is stored, or with null if not, so the caller can tell whether any city is
        // selected.
        boolean isEmpty = getSupportFragmentManager().popBackStackImmediate();
        if (!isEmpty) {
            if (!TextUtils.isEmpty(CitySelectionStore.getString("city", ""))) {
                qBackForResult(RESULT_OK, new Bundle());
            } else {
                qBackForResult(RESULT_OK, null);
            }
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. Clearing the text also fires the text watcher added in
        // onCreate. Retry builds a fresh param, shows loading and resends the same request that
        // onCreate sends.
        if (v.getId() == deleteButton.getId()) {
            searchEditText.setText("");
            hideSoftInput();
        } else if (v.getId() == retryButton.getId()) {
            cityParam = new LocalmanCityParam();
            showState(STATE_LOADING);
            Request.startRequest(cityParam, LocalmanServiceMap.LOCALMAN_CITY, mHandler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_city);
        // The toggle group is inflated on its own and placed in the title bar. It stays hidden
        // until city data arrives, and rb1 starts checked to match STATE_TAB1, which a successful
        // load shows.
        radioGroup = (RadioGroup) View.inflate(this, R.layout.tiltle_toggle, null);
        radioButton1 = (RadioButton) radioGroup.findViewById(R.id.rb1);
        radioButton2 = (RadioButton) radioGroup.findViewById(R.id.rb2);
        radioButton1.setChecked(true);
        radioButton2.setChecked(false);
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        // Margins are converted from dip to pixels so the spacing looks the same on every screen
        // density.
        LayoutParams paraFilter = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paraFilter.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        paraFilter.topMargin = BitmapHelper.dip2px(this, 5);
        paraFilter.leftMargin = BitmapHelper.dip2px(this, 5);
        paraFilter.rightMargin = BitmapHelper.dip2px(this, 10);
        paraFilter.bottomMargin = BitmapHelper.dip2px(this, 5);
        radioGroup.setVisibility(View.GONE);
        setTitleBar("城市选择", radioGroup, paraFilter, true);

        deleteButton.setOnClickListener(new ActivityClickListener(this));

        firstCityListView.setCacheColorHint(Color.TRANSPARENT);
        secondCityListView.setCacheColorHint(Color.TRANSPARENT);
        firstCityListView.setOnItemClickListener(this);
        secondCityListView.setOnItemClickListener(this);
        // Each list gets its own header instance. Passing the list as parent with attachToRoot
        // false gives the header layout params without adding it to the list.
        firstCityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, firstCityListView,
                false));
        secondCityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header,
                secondCityListView, false));
        firstCityListView.setDividerHeight(0);
        secondCityListView.setDividerHeight(0);
        searchAdapter = new CitySearchAdapter(this);
        searchResultList.setCacheColorHint(Color.TRANSPARENT);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnItemClickListener(this);

        // The adapters start empty. They are filled and attached to the lists only in
        // onMsgSearchComplete.
        firstAdapter = new CityGroupAdapter();
        secondAdapter = new CityGroupAdapter();
        // Caps the search query at 50 characters.
        searchEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        retryButton.setOnClickListener(new ActivityClickListener(this));

        // Loading is shown before the request starts, so either onMsgSearchComplete or onNetError
        // replaces it.
        cityParam = new LocalmanCityParam();
        showState(STATE_LOADING);
        Request.startRequest(cityParam, LocalmanServiceMap.LOCALMAN_CITY, mHandler);
    }

    /**
     * Every case sets all seven views, so each state fully replaces the one before it. An unknown
     * code leaves the views unchanged. The toggle is visible only in the two tab states and the
     * search state.
     */
    void showState(int state) {
        switch (state) {
        case STATE_FAIL:
            tab1Layout.setVisibility(View.GONE);
            tab2Layout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            networkFailedView.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            break;
        case STATE_TAB1:
            tab1Layout.setVisibility(View.VISIBLE);
            tab2Layout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            networkFailedView.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            break;
        case STATE_TAB2:
            tab1Layout.setVisibility(View.GONE);
            tab2Layout.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            networkFailedView.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            break;
        case STATE_SEARCH_OK:
            tab1Layout.setVisibility(View.GONE);
            tab2Layout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            networkFailedView.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            break;
        case STATE_LOADING:
            tab1Layout.setVisibility(View.GONE);
            tab2Layout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            networkFailedView.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    public static void launch(ActivityLauncher launcher) {
        // The caller sees request code 11 in its result callback for this screen.
        launcher.qStartActivityForResult(LocalmanCitysActivity.class, null, 11);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // The three lists share this handler; clicks from any other adapter view are ignored.
        if (parent.getId() == searchResultList.getId() || parent.getId() == firstCityListView.getId()
                || parent.getId() == secondCityListView.getId()) {
            try {
                // mBundle starts empty, so a blank row still returns RESULT_OK, but with no
                // cityName. For a named row, the stored code is whatever getCityCodeByName finds,
                // which is "" if no city has exactly that name. Any exception, such as a row item
                // that is not a String, falls back to finish().
                Bundle mBundle = new Bundle();
                if (!TextUtils.isEmpty((String) parent.getItemAtPosition(position))) {
                    String code = getCityCodeByName((String) parent.getItemAtPosition(position));
                    Bundle bundle = new Bundle();
                    bundle.putString("cityName", (String) parent.getItemAtPosition(position));
                    CitySelectionStore.putString("city", code);
                    mBundle = bundle;
                }
                qBackForResult(RESULT_OK, mBundle);
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam netparam) {
        super.onMsgSearchComplete(netparam);
        // netparam.key is cast to LocalmanServiceMap, and only LOCALMAN_CITY is handled.
        LocalmanServiceMap key = (LocalmanServiceMap) netparam.key;
        switch (key) {
        case LOCALMAN_CITY:
            cityResult = (LocalmanCityResult) netparam.result;
            // Status codes 0 through 4 count as success. A code such as 5 or -1 shows the failure
            // view, and the lists keep whatever they showed before.
            if (cityResult.bstatus.code < 0 || cityResult.bstatus.code > 4) {
                showState(STATE_FAIL);
                return;
            }
            radioGroup.setVisibility(View.VISIBLE);
            // 找到分级城市
            List<CityData> firstCities = new ArrayList<CityData>();
            List<CityData> secondCities = new ArrayList<CityData>();
            // 找到用户选择的城市
            CityData userCity = null;
            // cityCode is the stored selection, or "" when nothing is stored.
            String cityCode = !TextUtils.isEmpty(CitySelectionStore.getString("city", "")) ? CitySelectionStore
                    .getString("city", "") : "";

            // cityRange 1 goes to the first tab and 2 to the second. A city with any other value
            // is in neither list but can still become userCity. The loop does not stop at a code
            // match, so if several cities share the code, the last one wins. Both adapters get the
            // same userCity.
            for (int i = 0; i < cityResult.data.cityList.size(); i++) {
                if (cityResult.data.cityList.get(i).cityRange == 1) {
                    firstCities.add(cityResult.data.cityList.get(i));
                } else if (cityResult.data.cityList.get(i).cityRange == 2) {
                    secondCities.add(cityResult.data.cityList.get(i));
                }
                if (cityResult.data.cityList.get(i).code.equals(cityCode)) {
                    userCity = cityResult.data.cityList.get(i);
                }
            }
            firstAdapter.setCities(firstCities, userCity);
            secondAdapter.setCities(secondCities, userCity);
            firstCityListView.setAdapter(firstAdapter);
            // The side index is rebuilt from scratch on each load, with one gray label per adapter
            // section. Weight 1 makes the labels share the strip equally: with 20 sections, each
            // label takes a twentieth.
            sideIndexLayout1.removeAllViews();
            List<Pair<String, List<String>>> cityList1 = firstAdapter.getSections();
            for (int i = 0; i < cityList1.size(); i++) {
                String txt = cityList1.get(i).first;
                TextView textView = new TextView(this);
                textView.setText(txt);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xff999999);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
                sideIndexLayout1.addView(textView);
            }

            // The second tab repeats the same steps with its own adapter and side index.
            secondCityListView.setAdapter(secondAdapter);
            sideIndexLayout2.removeAllViews();
            List<Pair<String, List<String>>> cityList2 = secondAdapter.getSections();
            for (int i = 0; i < cityList2.size(); i++) {
                String txt = cityList2.get(i).first;
                TextView textView = new TextView(this);
                textView.setText(txt);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xff999999);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
                sideIndexLayout2.addView(textView);
            }

            // TouchDelegate
            if (firstAdapter.getSections().size() > 0) {
                Rect bounds = new Rect();
                TouchDelegate touchDelegate = new SideIndexTouchDelegate(this, bounds, sideIndexLayout1);
                sideIndexLayout1.setTouchDelegate(touchDelegate);
            }

            if (secondAdapter.getSections().size() > 0) {
                Rect bounds = new Rect();
                TouchDelegate touchDelegate = new SecondSideIndexTouchDelegate(this, bounds, sideIndexLayout2);
                sideIndexLayout2.setTouchDelegate(touchDelegate);

            }
            // Every successful load ends on the first tab.
            showState(STATE_TAB1);
            break;
        default:
            break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        // Any network error shows the failure view, and its retry button resends the request
        // through onClick.
        showState(STATE_FAIL);
    }

}
