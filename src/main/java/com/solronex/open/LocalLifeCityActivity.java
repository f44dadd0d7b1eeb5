/*
 * Shows the local-life cities in a sectioned list with a pinned header and a side index, and
 * returns the tapped city to the caller. onCreate configures the list and requests the city list,
 * and the retry button sends the request again. On success the adapter receives the cities and one
 * side-index label is built per adapter section. A touch delegate is attached when any section
 * exists, and then the content state is shown. Any failed or incomplete response, or any network
 * error, switches to state 3.
 */
package com.solronex.open;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.open.LocalifeCityListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.utils.Pair;

public class LocalLifeCityActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingView;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.rlMain)
    private RelativeLayout mainLayout;
    @ViewInject(id = R.id.tag1)
    AmazingListView cityList;
    private PageStateController pageController;
    CityIndexAdapter cityAdapter;
    @ViewInject(id = R.id.sideIndex1)
    LinearLayout sideIndexLayout;
    float sideIndexOffset = -1.0f;

    public static void launchForResult(ActivityLauncher context, int requestCode) {
        context.qStartActivityForResult(LocalLifeCityActivity.class, null, requestCode);
    }

    @Override
    public void onClick(View view) {
        // Compares ids rather than view objects, and does not pass the click on to super.
        if (view.getId() == retryButton.getId()) {
            // The city list request carries no param.
            Request.startRequest(null, ServiceMap.LOCAL_LIFE_CITY_LIST, mHandler);
            // loading
            pageController.setState(5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_life_citylist);
        setTitleBar("城市列表", true);
        cityList.setCacheColorHint(Color.TRANSPARENT);
        cityList.setOnItemClickListener(this);
        // Inflated against the list without attaching it, so the header keeps the layout
        // attributes from its XML.
        cityList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, cityList, false));
        cityList.setDividerHeight(0);
        cityAdapter = new CityIndexAdapter();

        retryButton.setOnClickListener(new ActivityClickListener(this));

        pageController = new PageStateController(this, mainLayout, loadingView, networkFailedView);

        // loading
        pageController.setState(5);
        Request.startRequest(null, ServiceMap.LOCAL_LIFE_CITY_LIST, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The city is stored under the key RESULT and handed back with RESULT_OK through
        // qBackForResult.
        b.putSerializable("RESULT", cityAdapter.getCity(position));
        qBackForResult(RESULT_OK, b);
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case LOCAL_LIFE_CITY_LIST:
                LocalifeCityListResult result = (LocalifeCityListResult) param.result;
                // A non-zero status, or a missing result, status, data or city list, counts as a
                // failure and leaves the adapter untouched.
                if (result == null || result.bstatus == null || result.bstatus.code != 0 || result.data == null || result.data.citys == null) {
                    // network failed
                    pageController.setState(3);
                    return;
                }
                ArrayList<LocalifeCityListResult.LCity> cityList = result.data.citys;
                cityAdapter.setCities(cityList);
                this.cityList.setAdapter(cityAdapter);
                // Cleared first so a repeated success, such as after a retry, does not append a
                // second set of labels.
                sideIndexLayout.removeAllViews();
                List<Pair<String, List<LocalifeCityListResult.LCity>>> sectionList = cityAdapter.getSections();
                for (int i = 0; i < sectionList.size(); i++) {
                    String section = sectionList.get(i).first;
                    TextView mTextView = new TextView(this);
                    mTextView.setText(section);
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.setTextColor(0xFF999999);
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                    // Each label gets weight 1, so the labels share the side index's free space
                    // equally; with 20 sections each takes one twentieth.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    mTextView.setLayoutParams(layoutParams);
                    sideIndexLayout.addView(mTextView);
                }
                if (cityAdapter.getSections().size() > 0) {
                    // With no sections the side index stays empty and gets no touch delegate.
                    sideIndexLayout.setTouchDelegate(new SideIndexTouchDelegate(this, new Rect(), sideIndexLayout));
                }
                // content
                pageController.setState(1);
                break;
        }
    }

    /**
     * Every network error shows state 3 whatever the request key, and super.onNetError is not
     * called here.
     */
    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // network failed
        pageController.setState(3);
    }
}
