/*
 * Lets the user pick one of the cities in a LastMinCitysResult and then either returns the choice
 * as a LastMinListParam or opens LastMinListActivity for it. onCreate uses a result passed in the
 * bundle when it holds cities; otherwise it calls requestCityList, whose reply arrives in
 * onMsgSearchComplete. A PageStateController switches between the loading, list and failure views,
 * and the retry button repeats the request. showCities, onItemClick and onSaveInstanceState share
 * the result field, so list rows and click positions come from the same data.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.hotel.LastMinListParam;
import com.solronex.model.response.hotel.LastMinCitysResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;

public class LastMinCitysActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener {
    @ViewInject(id = android.R.id.empty)
    private ImageView emptyView;

    @ViewInject(id = android.R.id.list)
    private ListView cityList;

    private SimpleAdapter cityAdapter;

    private LastMinCitysResult result;

    @ViewInject(id = R.id.ll_network_failed)
    private LinearLayout networkFailedLayout;

    @ViewInject(id = R.id.rl_loading_container)
    private RelativeLayout loadingContainer;

    private PageStateController stateView;

    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    @ViewInject(id = android.R.id.text1)
    private TextView hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        result = (LastMinCitysResult) myBundle.getSerializable("LastMinCitysResult");
        setTitleBar(getString(R.string.select_city), true);

        cityList.setEmptyView(emptyView);
        stateView = new PageStateController(this, cityList, loadingContainer, networkFailedLayout);
        retryButton.setOnClickListener(new ActivityClickListener(this));

        // A missing result, missing data or an empty city list all lead to a network fetch instead
        // of an empty list.
        if (result == null || result.data == null || QArrays.isEmptyCollection(result.data.citys)) {
            requestCityList();
        } else {
            showCities();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current result, whether passed in or fetched, under the key onCreate reads
        // from myBundle.
        outState.putSerializable("LastMinCitysResult", result);
        super.onSaveInstanceState(outState);
    }

    private void showCities() {

        cityList.setEmptyView(emptyView);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText("以下是今晚有特价房间的城市\n我们正努力拓展更多的城市，敬请期待！");
        int padding = BitmapHelper.dip2px(this, 10);
        hintText.setPadding(padding, padding, padding, padding);

        List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();

        Map<String, Object> city = null;
        // Builds one map per city in list order, so a row position equals the index into
        // result.data.citys that onItemClick uses; the null checks turn a missing list into an
        // empty adapter.
        for (int i = 0; result.data != null && result.data.citys != null && i < result.data.citys.size(); i++) {
            city = new HashMap<String, Object>();
            city.put("cityName", result.data.citys.get(i).cityName);
            cities.add(city);
        }
        String[] keys = new String[] { "cityName" };
        int[] valueResId = new int[] { R.id.text1 };

        // SimpleAdapter binds the cityName entry of each map to R.id.text1 in the common_text_item
        // row layout.
        cityAdapter = new SimpleAdapter(this, cities, R.layout.common_text_item, keys, valueResId);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(this);

        stateView.setState(1);

    }

    private void requestCityList() {

        // The empty image is hidden while loading so it does not show beside the loading view.
        emptyView.setVisibility(View.GONE);
        stateView.setState(5);

        // No parameters are sent; the reply goes through mHandler and reaches onMsgSearchComplete
        // under the LASTMIN_CITY_LIST key.
        Request.startRequest(null, ServiceMap.LASTMIN_CITY_LIST, mHandler, new Request.RequestFeature[] {
                Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE });
    }

    @Override
    public void onMsgSearchComplete(NetworkParam msg) {

        ServiceMap key = (ServiceMap) msg.key;

        switch (key) {
        case LASTMIN_CITY_LIST:

            // The reply replaces result, so the shown list and later clicks use the fetched
            // cities.
            result = (LastMinCitysResult) msg.result;
            // code == 0 正常
            if (result.bstatus.code == 0) {
                showCities();
            }
            // code == 4 提示并返回首页
            else if (result.bstatus.code == 4) {
                showToast(result.bstatus.des);
                qBackToActivity(MainActivity.class, null);
            } else {
                // Any other status code leads to the same state 3 that onNetError sets.
                stateView.setState(3);
            }
            break;
        default:
            break;
        }
        // The superclass call runs after this handling, for every key.
        super.onMsgSearchComplete(msg);
    }

    @Override
    public void onNetError(NetworkParam msg, int errorType) {
        super.onNetError(msg, errorType);
        stateView.setState(3);
    }

    public static void startForResult(ActivityLauncher activity, LastMinCitysResult result) {
        Bundle data = new Bundle();
        // A result is forwarded only when it carries a status; otherwise the picker fetches its
        // own list. back_for_result makes a click return the choice instead of opening the list
        // page.
        if (result != null && result.bstatus != null) {
            data.putSerializable("LastMinCitysResult", result);
        }
        data.putBoolean("back_for_result", true);
        activity.qStartActivityForResult(LastMinCitysActivity.class, data, 11);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without loaded cities a click has nothing to index into, so it is ignored.
        if (result == null || result.data == null || QArrays.isEmptyCollection(result.data.citys)) {
            return;
        }

        SimpleCity city = result.data.citys.get(position);
        LastMinListParam param = new LastMinListParam();
        param.cityUrl = city.searchKey;
        param.city = city.cityName;
        // When started through startForResult, the choice goes back to the caller; otherwise the
        // list page opens and this picker finishes so that back does not return to it.
        if (myBundle.getBoolean("back_for_result", false)) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("LastMinListParam", param);
            qBackForResult(RESULT_OK, bundle);
        } else {

            LastMinListActivity.start(this, param);

            finish();

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the retry button repeats the request.
        if (v != null && v.equals(retryButton)) {
            requestCityList();
        }
    }

}
