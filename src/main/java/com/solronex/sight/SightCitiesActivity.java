/*
 * Lets the user pick a city for sight tickets and hands the chosen name back to the caller.
 * onCreate shows a loading panel and requests the city list. A usable reply fills two sectioned
 * lists, each with a side letter index, one paired with the domestic index delegate and one with
 * the foreign delegate; a network error or a bad status shows a retry panel instead. The location
 * listener rebuilds both lists when the located city changes, searchCities gives prefix matches
 * for a keyword, and a tap on any city row returns the name under "cname". showState decides which
 * panel is visible.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.graphics.Rect;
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
import com.solronex.model.param.sight.SightCityParam;
import com.solronex.model.response.sight.SightCityResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.Pair;

/**
 * 门票选择城市页面
 */
public class SightCitiesActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener, SightLocationListener {

    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.llMain)
    private LinearLayout mainLayout;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.et_suggest)
    EditText suggestEdit;
    @ViewInject(id = R.id.ivDelete)
    ImageView deleteButton;
    @ViewInject(id = R.id.tag1)
    AmazingListView listView1;
    @ViewInject(id = R.id.tag2)
    AmazingListView listView2;
    /**
     * Inflated rather than injected, placed into the title bar and kept hidden until the lists are
     * built.
     */
    private RadioGroup tabGroup;
    /**
     * adapter1 feeds listView1 and sideIndex1, which gets the domestic touch delegate; adapter2
     * feeds listView2 and sideIndex2, which gets the foreign one.
     */
    SightCityListAdapter adapter1;
    SightCityListAdapter adapter2;
    @ViewInject(id = R.id.sideIndex1)
    LinearLayout sideIndex1;
    @ViewInject(id = R.id.sideIndex2)
    LinearLayout sideIndex2;
    float touchDownX = -1;
    float touchDownY = -1;
    @ViewInject(id = R.id.listview)
    private ListView listView;
    /**
     * Adapter for the plain suggestion list shown in state 3.
     */
    SightCitySuggestAdapter resultAdapter;
    RadioButton tab1Button;
    RadioButton tab2Button;
    /**
     * Null until the city list reply arrives; searchCities and onCityChanged check it before use.
     */
    SightCityResult cityResult;
    @ViewInject(id = R.id.rlTab1)
    private RelativeLayout tab1Layout;
    @ViewInject(id = R.id.rlTab2)
    private RelativeLayout tab2Layout;
    /**
     * Created once in onCreate and sent again unchanged by the retry button.
     */
    private SightCityParam cityParam;

    // Collects city names whose Chinese or English name starts with the keyword; stops once more than 20 are found.
    static List<String> searchCities(SightCitiesActivity activity, String keyword) {
        List<String> list = new ArrayList<String>();
        // An empty or null keyword returns an empty list.
        if (!TextUtils.isEmpty(keyword)) {
            // Only the keyword is lowercased, while names are compared as stored; domestic matches
            // come before foreign ones, and duplicates are kept.
            String lowerKeyword = keyword.toLowerCase();
            if (activity.cityResult != null && activity.cityResult.data.domestic != null && activity.cityResult.data.domestic.orderCities != null) {
                for (SightCityResult.OrderCities city : activity.cityResult.data.domestic.orderCities) {
                    // The size check runs before adding, so the list can reach 21 entries. At 20
                    // entries one more match is added, the next check (21 > 20) stops the loop,
                    // and the foreign loop then stops at once.
                    if (list.size() > 20) {
                        break;
                    }
                    if (city.cname.startsWith(lowerKeyword) || city.ename.startsWith(lowerKeyword)) {
                        list.add(city.cname);
                    }
                }
            }
            if (activity.cityResult != null && activity.cityResult.data.foreign != null && activity.cityResult.data.foreign.orderCities != null) {
                for (SightCityResult.OrderCities city : activity.cityResult.data.foreign.orderCities) {
                    if (list.size() > 20) {
                        break;
                    }
                    if (city.cname.startsWith(lowerKeyword) || city.ename.startsWith(lowerKeyword)) {
                        list.add(city.cname);
                    }
                }
            }
        }
        return list;
    }

    /**
     * States 1, 2 and 3 show the first tab layout, the second tab layout and the suggestion list,
     * each with the tab group visible. The loading and network-failed view ids hide the main
     * layout and tab group and show only that panel, and any other value changes nothing.
     */
    final void showState(int state) {
        switch (state) {
            case 1:
                tab1Layout.setVisibility(View.VISIBLE);
                tab2Layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                tabGroup.setVisibility(View.VISIBLE);
                networkFailedView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                tab1Layout.setVisibility(View.GONE);
                tab2Layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                tabGroup.setVisibility(View.VISIBLE);
                networkFailedView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                tab1Layout.setVisibility(View.GONE);
                tab2Layout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                tabGroup.setVisibility(View.VISIBLE);
                networkFailedView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_loading_container:
                tab1Layout.setVisibility(View.GONE);
                tab2Layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                tabGroup.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_network_failed:
                tab1Layout.setVisibility(View.GONE);
                tab2Layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                tabGroup.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens with request code 2000. The chosen city comes back under "cname" with RESULT_OK.
     */
    public static void start(ActivityLauncher launcher, String city){
		Bundle bundle = new Bundle();
		bundle.putString("city", city);
		launcher.qStartActivityForResult(SightCitiesActivity.class, bundle, 2000);
    }

    /**
     * Rebuilds both lists from cityResult plus the current location status and city name, which is
     * why onCityChanged calls it again.
     */
    private void refreshLists() {
        tabGroup.setVisibility(View.VISIBLE);
        adapter1.setData(cityResult, true, cityManager.getStatus(), cityManager.getCityName());
        adapter2.setData(cityResult, false, cityManager.getStatus(), cityManager.getCityName());

        listView1.setAdapter(adapter1);
        // Old letters are removed first so a repeat call does not stack a second index.
        sideIndex1.removeAllViews();
        List<Pair<String, List<String>>> pairs = adapter1.getSections();
        for (int i = 0; i < pairs.size(); i++) {
            String indexString = pairs.get(i).first;
            TextView letter = new TextView(this);
            letter.setText(indexString);
            letter.setGravity(Gravity.CENTER);
            letter.setTextColor(0xff999999);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            // Weight 1.0 on every letter gives each an equal share of the index's length.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            letter.setLayoutParams(layoutParams);
            sideIndex1.addView(letter);
        }
        listView2.setAdapter(adapter2);
        sideIndex2.removeAllViews();
        List<Pair<String, List<String>>> pairs2 = adapter2.getSections();
        for (int i = 0; i < pairs2.size(); i++) {
            String indexString = pairs2.get(i).first;
            TextView letter = new TextView(this);
            letter.setText(indexString);
            letter.setGravity(Gravity.CENTER);
            letter.setTextColor(0xff999999);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            letter.setLayoutParams(layoutParams);
            sideIndex2.addView(letter);
        }

        // The touch delegate is installed only when the list has at least one section.
        if (adapter1.getSections().size() > 0)
        			sideIndex1.setTouchDelegate(new DomesticIndexTouchDelegate(this, new Rect(), sideIndex1));
        if (adapter2.getSections().size() > 0)
            sideIndex2.setTouchDelegate(new ForeignIndexTouchDelegate(this, new Rect(), sideIndex2));

        // default show tag1
        showState(1);
    }

    @Override
    public final void onCityChanged() {
        // Skips an empty city, the city the lists were last built for, and any change before the
        // city list has arrived. lastCity is updated only when a rebuild happens, so a location
        // that lands before the reply is still used, because the reply itself calls refreshLists.
        if (TextUtils.isEmpty(cityManager.getCityName()) || cityManager.getCityName().equals(lastCity)) return;
        if (cityResult == null) return;
        lastCity = cityManager.getCityName();
        refreshLists();
    }

    @Override
    public void onBackPressed() {
        // Pops the fragment back stack first; the page closes, sliding out to the right, only when
        // nothing was popped.
        boolean popped = getSupportFragmentManager().popBackStackImmediate();
        if (!popped) {
            finish();
            overridePendingTransition(0,R.anim.slide_out_right);
        }

    }

    @Override
    public void onClick(View v) {
        // Views are compared by id rather than by reference.
        if (v.getId() == deleteButton.getId()) {
            suggestEdit.setText("");
            hideSoftInput();
        } else if (v.getId() == retryButton.getId()) {
            // Resends the same request and switches to the loading panel.
            Request.startRequest(cityParam, SightServiceMap.SIGHT_MORE_CITIES, mHandler);
            showState(R.id.rl_loading_container);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sight_city);
        // append the tiltle_toggle to titlebar.
        tabGroup = (RadioGroup) View.inflate(this, R.layout.tiltle_toggle, null);
        tab1Button = (RadioButton) tabGroup.findViewById(R.id.rb1);
        tab2Button = (RadioButton) tabGroup.findViewById(R.id.rb2);
        tab1Button.setChecked(true);
        tab2Button.setChecked(false);
        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));

        // Registers for location updates; onDestroy removes this listener and releases the
        // manager.
        cityManager = PositionCallback.getInstance();
        cityManager.addListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Margins are given in dp and converted to pixels for this screen.
        layoutParams.topMargin = BitmapHelper.dip2px(this, 5);
        layoutParams.leftMargin = BitmapHelper.dip2px(this, 50);
        layoutParams.rightMargin = BitmapHelper.dip2px(this, 10);
        layoutParams.bottomMargin = BitmapHelper.dip2px(this, 5);
        tabGroup.setVisibility(View.GONE);
        setTitleBar("选择城市", tabGroup, layoutParams, true, new TitleBarItem[0]);

        deleteButton.setOnClickListener(new ActivityClickListener(this));
        listView1.setCacheColorHint(Color.TRANSPARENT);
        listView2.setCacheColorHint(Color.TRANSPARENT);
        listView1.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);
        listView1.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, listView1, false));
        listView2.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, listView2, false));
        listView1.setDividerHeight(0);
        listView2.setDividerHeight(0);

        resultAdapter = new SightCitySuggestAdapter(this);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setAdapter(resultAdapter);
        String cityName = myBundle.getString("city");
        listView.setOnItemClickListener(this);
        // The caller's city goes to both list adapters.
        adapter1 = new SightCityListAdapter(cityName);
        adapter2 = new SightCityListAdapter(cityName);

        // Search input is capped at 50 characters.
        suggestEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(50)
        });
        suggestEdit.addTextChangedListener(new SuggestTextWatcher(this));

        retryButton.setOnClickListener(new ActivityClickListener(this));
        cityParam = new SightCityParam();
        // Loading is shown before the request, and either the reply or a network error replaces it
        // with a list or the failure panel.
        showState(R.id.rl_loading_container);
        Request.startRequest(cityParam, SightServiceMap.SIGHT_MORE_CITIES, mHandler);
    }

    /**
     * City name for which the lists were last rebuilt after a location change; null until the
     * first rebuild.
     */
    private String lastCity = null;
    private PositionCallback cityManager = null;

    @Override
    public void onDestroy() {
        cityManager.removeListener(this);
        cityManager.release();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks from any list other than the three city lists are ignored.
        if (parent.getId() != listView.getId() && parent.getId() != listView1.getId() && parent.getId() != listView2.getId()) return;
        // When location status is 1002, the first row of the domestic tab re-runs location instead
        // of returning a city.
        if (parent.getId() == listView1.getId() && position == 0 && 1002 == cityManager.getStatus()) {
            cityManager.relocate();
            return;
        }
        // A row whose item is not a String, or any other failure here, closes the page without a
        // result.
        try {
            String selectedCity = (String) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putString("cname", selectedCity);
            qBackForResult(RESULT_OK, bundle);
        } catch (Exception e) {
            this.finish();
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        SightServiceMap service = (SightServiceMap) param.key;
        switch (service) {
            case SIGHT_MORE_CITIES:
                cityResult = (SightCityResult) param.result;
                // Status codes 0 through 4 inclusive count as a usable list; anything else, such
                // as 5 or -1, shows the failure panel.
                if (cityResult.bstatus.code >=0 && cityResult.bstatus.code <=4) {
                    refreshLists();
                } else {
                    showState(R.id.ll_network_failed);
                }
            // The city case falls through into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Any network error shows the failure panel, whose retry button sends the request again.
        showState(R.id.ll_network_failed);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    		super.onWindowFocusChanged(hasFocus);

    }

}
