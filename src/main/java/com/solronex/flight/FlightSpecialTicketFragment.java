/*
 * Shows discounted flight tickets from one departure city and lets the user change the city or
 * open a flight search for a listed fare. onActivityCreated reads a saved result and query from
 * myBundle. A saved result whose bstatus code is 0 is bound at once; otherwise requestSpecialList
 * sends a FLIGHT_SPECIAL request, and the reply arrives in onMsgSearchComplete or onNetError. The
 * city shown on itemLayout is the shared value: requests copy it into specialParam, the adapter
 * receives it, and item clicks use it as the departure city. onSaveInstanceState stores listResult
 * and specialParam under the keys read at creation.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.flight.adapter.SpecialTicketAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.flight.SpecialParam;
import com.solronex.model.response.flight.SpecialListResult;
import com.solronex.model.response.railway.ListFlightSpecial;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.view.ItemLayout;

public class FlightSpecialTicketFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @ViewInject(value = android.R.id.list)
    private ListView listView;
    @ViewInject(value = android.R.id.empty)
    private TextView emptyView;
    @ViewInject(value = R.id.il_flight_specia)
    private ItemLayout itemLayout;
    @ViewInject(value = R.id.ll_container)
    private LinearLayout container;
    @ViewInject(value = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(value = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(value = R.id.btn_retry)
    private Button retryButton;
    private PageStateController statusController;
    private SpecialParam specialParam;
    private SpecialListResult listResult;
    private SpecialTicketAdapter adapter;

    /**
     * 发起特价机票列表请求
     */
    private void requestSpecialList() {
        // The controller is put in state 5 while the request runs; onMsgSearchComplete moves it to
        // 1 and onNetError to 3.
        statusController.setState(5);
        // The city is read from itemLayout on every call, so a city picked in onActivityResult is
        // the one sent, while specialParam.cat keeps the value set at creation.
        specialParam.city = itemLayout.getRightText();
        Request.startRequest(specialParam, 0, ServiceMap.FLIGHT_SPECIAL, mHandler);
    }

    /**
     * A non-empty flight list gets a fresh adapter built with the current city. An empty list
     * clears the old adapter if there is one, or leaves the field null, so in both empty cases the
     * ListView shows emptyView.
     */
    private void bindAdapter() {
        if (!QArrays.isEmptyCollection(listResult.data.flights)) {
            adapter = new SpecialTicketAdapter(getActivity(), listResult.data.flights, itemLayout.getRightText());
        } else if (adapter != null) {
            adapter.clear();
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBar("特价机票", true);

        // Both values can be absent; a missing specialParam is rebuilt below from the "keyword"
        // and "cat" extras.
        listResult = (SpecialListResult) myBundle.getSerializable("specialListResult");
        specialParam = (SpecialParam) myBundle.getSerializable("specialParam");

        String keyword = myBundle.getString("keyword");
        String cat = myBundle.getString("cat");

        if (specialParam == null) {
            specialParam = new SpecialParam();
            // Example: with no "keyword" extra the default city 北京 is used, and the line after the
            // if puts it on itemLayout.
            specialParam.city = keyword == null ? "北京" : keyword;
            specialParam.cat = cat;
        }

        itemLayout.setRightText(specialParam.city);

        // The controller must exist before bindAdapter or requestSpecialList run at the end of
        // this method, since the request path sets its state.
        statusController = new PageStateController(this, container, loadingContainer, networkFailedView, null, null, (byte) 0);
        retryButton.setOnClickListener(new ActivityClickListener(this));
        itemLayout.setOnClickListener(new ActivityClickListener(this));
        listView.setOnItemClickListener(this);
        emptyView.setText("没有查询到符合条件的结果!");
        listView.setEmptyView(emptyView);

        // A restored successful result is shown directly, with no network call.
        if (listResult != null && listResult.bstatus.code == 0) {
            bindAdapter();
        } else {
            requestSpecialList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 2222 is the request code onClick passes to CityActivity.launchWithType, so only
                // replies from that city picker are handled.
                case 2222:
                    if (data != null) {
                        SimpleCity simpleCity = (SimpleCity) data.getSerializableExtra("result");
                        if (simpleCity != null && !TextUtils.isEmpty(simpleCity.cityName)) {
                            // searchKey is shown in preference to cityName when it is set; a
                            // result with an empty cityName is ignored and sends no request.
                            itemLayout.setRightText(TextUtils.isEmpty(simpleCity.searchKey) ? simpleCity.cityName : simpleCity.searchKey);
                            requestSpecialList();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.il_flight_specia: //选择其他城市
                CityActivity.launchWithType(this, 1, "城市", 2222);
                break;
            case R.id.btn_retry:
                requestSpecialList();
                break;
            default:
                break;
        }
        // The base onClick runs after the switch for every view id, handled or not.
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater, container, R.layout.flight_special_list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        // Rows whose item is not a ListFlightSpecial have the click passed on to the row view
        // through performClick.
        if (obj instanceof ListFlightSpecial) {
            ListFlightSpecial special = adapter.getItem(position);
            FlightMixwayListParam flightMixwayListParam = new FlightMixwayListParam();
            flightMixwayListParam.startNum = 0;
            flightMixwayListParam.depCity = itemLayout.getRightText();
            // The fare's name becomes the arrival city and its date the outbound date, with
            // results starting at index 0.
            flightMixwayListParam.arrCity = special.name;
            flightMixwayListParam.goDate = special.date;

            Bundle bundle = new Bundle();
            bundle.putSerializable("flightListParam", flightMixwayListParam);
            qStartActivity(FlightMixwayListActivity.class, bundle);
        } else {
            view.performClick();
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case FLIGHT_SPECIAL:
                // listResult is replaced before the code check, so a failed reply is also what
                // onSaveInstanceState stores; on restore it fails the check in onActivityCreated
                // and a new request is sent.
                listResult = (SpecialListResult) param.result;
                statusController.setState(1);
                // The searched city goes into history for every reply that arrives, successful or
                // not.
                SpecialParam.saveSearchHistory(specialParam.city);
                if (listResult.bstatus.code == 0) {
                    bindAdapter();
                } else {
                    // On a non-zero code the alert shows the server's description and the list
                    // keeps its previous adapter.
                    qShowAlertMessage(getString(R.string.notice), listResult.bstatus.des);
                    return;
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Only FLIGHT_SPECIAL failures are handled here, by setting state 3 without calling the
        // base handler; other keys go to the base handler.
        switch ((ServiceMap) param.key) {
            case FLIGHT_SPECIAL:
                statusController.setState(3);
                break;
            default:
                super.onNetError(param, errCode);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("specialListResult", listResult);
        outState.putSerializable("specialParam", specialParam);
        super.onSaveInstanceState(outState);
    }
}
