/*
 * Shows the vacation home screen: a departure-city title item, a read-only search box that opens a
 * suggestion screen, and a list of index entries fetched for the departure city. The city comes
 * from a passed-in VacationCitySearchParam, else the "vacation_city_cache" preference, else
 * Beijing, and is written back to that preference, so requestIndexList, onActivityResult and
 * onResume all read the same cached value. onCreate must run first, because it builds
 * stateManager, both adapters and the title text that later requests use. Network replies reach
 * onMsgSearchComplete, keyed by VacationServiceMap, while failures show the retry layout bound to
 * the failed request.
 */
package com.solronex.vacation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationCitySearchParam;
import com.solronex.vacation.param.VacationIndexSearchParam;
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.response.VacationIndexListResult;
import com.solronex.vacation.response.VacationSuggestionResult;
import com.solronex.vacation.response.VacationSuggestionResult.VacationSuggestion;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class VacationMainActivity extends BaseFlipActivity {
    public static final String TAG = VacationMainActivity.class.getSimpleName();
    @ViewInject(R.id.btnSearch)
    private Button searchButton;
    @ViewInject(R.id.ivDelete)
    private ImageView deleteIcon;
    @ViewInject(R.id.fl_content_container)
    private FrameLayout contentContainer;
    @ViewInject(android.R.id.list)
    private ListView listView;
    @ViewInject(R.id.empty)
    private TextView emptyView;
    @ViewInject(R.id.fl_loading_has_list)
    private LinearLayout loadingHasListLayout;
    @ViewInject(R.id.ll_location_failed)
    private LinearLayout locationFailedLayout;
    @ViewInject(R.id.rl_loading_container)
    private RelativeLayout loadingContainer;
    @ViewInject(R.id.ll_network_failed)
    private LinearLayout networkFailedLayout;
    @ViewInject(R.id.listview)
    private ListView suggestListView;
    @ViewInject(R.id.et_suggest)
    private EditText suggestEditText;

    VacationSuggestAdapter suggestAdapter;
    private VacationIndexAdapter indexAdapter;
    /**
     * City the shown index list was loaded for; onResume compares it with the cache to decide
     * whether to reload.
     */
    private String departureCity;
    private TextView departureText = null;
    private TitleBarItem cityTitleItem = null;
    /**
     * Built in onCreate over the content, loading, network-failed, loading-with-list and
     * location-failed views, then switched by the integer states used below.
     */
    PageStateController stateManager;

    private VacationCitySearchParam citySearchParam = null;
    private VacationIndexSearchParam indexSearchParam = null;
    private VacationSuggestionResult suggestionResult = null;
    /**
     * Either handed in through the bundle or the last reply whose status code was 0.
     */
    private VacationIndexListResult indexListResult;

    @Override
    public void onClick(View v)
    {  
        super.onClick(v);
        // The delete icon clears the search text, hides the keyboard and the suggestion list.
        if (v.getId() == deleteIcon.getId()) {
            suggestEditText.setText("");
            hideSoftInput();
            suggestListView.setVisibility(View.GONE);
        } else if (v.equals(cityTitleItem)) {
            VacationCitysActivity.start53(this);
        } else if (v.getId() == listView.getId()) {
            // A tap on the list sets state 6 when indexAdapter already has rows and state 5
            // otherwise.
            if (indexAdapter != null && !indexAdapter.isEmpty()) {
                stateManager.setState(6);
            } else {
                stateManager.setState(5);
            }
        } else if (v.getId() == suggestEditText.getId()) {
            // Opens the suggestion screen with an empty keyword under request code 1; its result
            // is handled by case 1 of onActivityResult.
            Bundle bundle = new Bundle();
            bundle.putString("keyword", "");
            qStartActivityForResult(VacationProductSuggestionActivity.class, bundle, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_home_page);
        // Clears the "isShowNewHoliday" preference each time this screen is created.
        PreferenceUtils.putBoolean("isShowNewHoliday",false);
        hideSoftInput();
        searchButton.setOnClickListener(new ActivityClickListener(this));
        deleteIcon.setOnClickListener(new ActivityClickListener(this));

        indexListResult = (VacationIndexListResult)myBundle.getSerializable("VacationIndexListResult");
        citySearchParam = (VacationCitySearchParam)myBundle.getSerializable(VacationCitySearchParam.TAG);
        if(citySearchParam == null) citySearchParam = new VacationCitySearchParam();
        // A blank or whitespace-only dep counts as missing, so "  " falls through to the cached
        // city; a real dep replaces the cache.
        if (citySearchParam.dep != null && !citySearchParam.dep.trim().equalsIgnoreCase("")) {
            PreferenceUtils.putString("vacation_city_cache", citySearchParam.dep);
        } else {
            String city = PreferenceUtils.getString("vacation_city_cache", "");
            if (city == null || city.trim().length() == 0) {
                city = "北京";
                PreferenceUtils.putString("vacation_city_cache", city);
            }
            citySearchParam.dep = city;
        }
        departureCity = citySearchParam.dep;
        indexSearchParam = new VacationIndexSearchParam();
        // indexSearchParam is kept for the activity's life; later requests only change its
        // departure.
        indexSearchParam.departure = citySearchParam.dep;

        // TYPE_NULL stops the box from raising a keyboard, so a tap goes to onClick and opens the
        // suggestion screen instead of typing here.
        suggestEditText.setInputType(InputType.TYPE_NULL);
        stateManager = new PageStateController(this, contentContainer,
                loadingContainer, networkFailedLayout, loadingHasListLayout,
                locationFailedLayout);

        mImageFetcher = ImageFetcherFactory.create(this,
                BitmapHelper.dip2px(this, 103), R.drawable.loading_img);
        suggestAdapter = new VacationSuggestAdapter(this);
        suggestListView.setAdapter(suggestAdapter);
        suggestListView.setOnItemClickListener(new VacationMainSuggestClickListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Item width is the screen width minus 70dp, rounded; for example 1080 px at density 3
        // gives 70*3+0.5 = 210.5, cast to 210, so w = 870.
        int w = dm.widthPixels - (int) (70 * getResources().getDisplayMetrics().density + 0.5f);
        indexAdapter = new VacationIndexAdapter(this, mImageFetcher, w);
        // The list shows the suggestion adapter until a passed-in list or the first index-list
        // reply swaps in indexAdapter.
        listView.setAdapter(suggestAdapter);
        listView.setOnItemClickListener(this);
        listView.setVisibility(View.VISIBLE);
        suggestEditText.setText("");
        // Caps the search text at 50 characters.
        suggestEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
        suggestEditText.setOnClickListener(new ActivityClickListener(this));
        deleteIcon.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);

        View customView = LayoutInflater.from(this).inflate( R.layout.vacation_index_title_city, null);
        customView.setClickable(false);
        departureText = (TextView)customView.findViewById(R.id.textview);
        // The title reads the city with a leading space followed by the departure suffix;
        // requestIndexList rewrites it the same way.
        departureText.setText(" " + departureCity + "出发");
        ImageView rightarrow = (ImageView)customView.findViewById(R.id.imageview);
        rightarrow.setImageResource(R.drawable.vacation_location_icon);
        cityTitleItem = new TitleBarItem(this);
        cityTitleItem.setCustomViewTypeItem(customView);
        this.setTitleBar(null, true, new TitleBarItem[]{cityTitleItem});

        cityTitleItem.setOnClickListener(new ActivityClickListener(this));
        listView.setEmptyView(emptyView);

        // A list passed in through the bundle is shown directly and no request is sent.
        if(indexListResult == null) {
            requestIndexList();
        } else {
            listView.setAdapter(indexAdapter);
            indexAdapter.setData(indexListResult.data.getVacationIndexList());
        }

        listView.setOnScrollListener(new VacationMainScrollListener(this));
    }

    // Reads the cached departure city (defaulting to Beijing) and requests the index list for it.
    private void requestIndexList()
    {
        departureCity  = PreferenceUtils.getString("vacation_city_cache", "");
        if (TextUtils.isEmpty(departureCity))
        {
            departureCity  = "北京";
            PreferenceUtils.putString("vacation_city_cache", departureCity);
        }
        // A fresh param holds the cached city, so a stale dep from the launching bundle is
        // dropped.
        citySearchParam = new VacationCitySearchParam();
        citySearchParam.dep = departureCity;
        departureText.setText(" " + citySearchParam.dep + "出发");
        // State 5 is set before the request; a reply later moves to state 1 and an error to state
        // 3.
        stateManager.setState(5);
        indexSearchParam.departure = citySearchParam.dep;
        // The reply comes back through mHandler to onMsgSearchComplete on success or onNetError on
        // failure.
        Request.startRequest(indexSearchParam, VacationServiceMap.VACATION_INDEX_LIST, mHandler, Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result for request code 1024: when it carries data, the list is reloaded from
                // the cached city.
                case 1024:
                    if (data != null) {
                        requestIndexList();
                    }
                    break;
                // Result from the suggestion screen: its product-list param gets the cached
                // departure city before the product list opens, so the search runs from the city
                // shown in the title.
                case 1:
                    String city  = PreferenceUtils.getString("vacation_city_cache", "");
                    if (city == null || city.trim().length() == 0) {
                        city = "北京";
                        PreferenceUtils.putString("vacation_city_cache",city);
                    }
                    VacationProductListParam param = (VacationProductListParam) data.getSerializableExtra(VacationProductListParam.class.getSimpleName());
                    param.dep = city;
                    VacationProductListActivity.launch(this, param);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        super.onMsgSearchComplete(param);
        switch ((VacationServiceMap)param.key)
        {
            case VACATION_INDEX_SUGGEST:
                suggestionResult = (VacationSuggestionResult)param.result;
                // A nonzero status clears the suggestions; status 0 with null data keeps whatever
                // was shown before.
                if(suggestionResult.bstatus.code == 0) {
                    if(suggestionResult.data != null) {
                        ArrayList<VacationSuggestion> list = suggestionResult.data.result;
                        suggestAdapter.setData(list);
                    }
                } else {
                    suggestAdapter.setData((List<VacationSuggestion>)null);
                }
                break;
            case VACATION_INDEX_LIST:
                VacationIndexListResult result = (VacationIndexListResult) param.result;
                // State 1 and the index adapter are set for every list reply, success or not, so
                // the list replaces any suggestion rows.
                stateManager.setState(1);
                listView.setAdapter(indexAdapter);
                emptyView.setVisibility(View.GONE);
                if(result.bstatus.code == 0) {
                    indexListResult = result;
                    indexAdapter.setData( indexListResult.data.getVacationIndexList());
                } else {
                    if(indexAdapter != null) indexAdapter.clearData();
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(result.bstatus.des);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetCancel()
    {
        super.onNetCancel();
        String tag = TAG;
        DebugLog.trace();
    }

    @Override
    public void onNetEnd(NetworkParam param)
    {
        super.onNetEnd(param);
    }

    @Override
    public void onNetError(NetworkParam param, int errCode)
    {
        super.onNetError(param, errCode);
        stateManager.setState(3);
        // The retry listener is rebound on every error with that error's param, so retry targets
        // the latest failed request.
        networkFailedLayout.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this, param));
        String tag = TAG;
        DebugLog.trace();
    }

    @Override
    public void onNetStart(NetworkParam param)
    {
        super.onNetStart(param);
        String tag = TAG;
        DebugLog.trace();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible suggestion list and only leaves the screen when it is
        // already hidden.
        if (suggestListView.getVisibility() == View.VISIBLE) {
            suggestListView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts with the suggestion list hidden and the search box
        // empty.
        suggestListView.setVisibility(View.GONE);
        suggestEditText.setText("");

        // The cache may have been changed by another screen, such as the city picker; a
        // case-insensitive mismatch triggers a reload. If the cache is empty while departureCity
        // is Beijing, they differ, and requestIndexList restores the default and reloads.
        String city = PreferenceUtils.getString("vacation_city_cache", "");
        if(!departureCity.equalsIgnoreCase(city)) {
            requestIndexList();
        }
    }
}
