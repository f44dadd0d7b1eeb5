/*
 * Shows the flight orders found for a phone number and, when a row is tapped, fetches that order's
 * detail before opening the detail screen. startOrderList packs the list result and the mobile
 * number into a Bundle, and onCreate reads them back from myBundle. onCreate closes the screen at
 * once if the result is missing. onItemClick builds a detail request from the tapped order, adding
 * the session's user fields when logged in. onMsgSearchComplete gets the reply and either starts
 * FlightOrderDetailActivity with the parameter and result or shows the server's message.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.flight.adapter.FlightOrderListAdapter;
import com.solronex.model.param.flight.FlightOrderDetailParam;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.flight.FlightOrderListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

public class FlightPhoneOrderListActivity extends BaseFlipActivity implements
        AdapterView.OnItemClickListener {

    @ViewInject(id = android.R.id.list)
    private ListView orderListView;

    @ViewInject(id = android.R.id.text1)
    private TextView countText;

    private FlightOrderListAdapter adapter;

    private String mobile;

    private FlightOrderListResult orderResult;

    /**
     * The bundle keys here must match the ones onCreate reads, or the screen finds no result and
     * closes itself.
     */
    public static void startOrderList(ActivityLauncher ac,
            FlightOrderListResult result, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FlightOrderListResult", result);
        bundle.putString("mobile", mobile);
        ac.qStartActivity(FlightPhoneOrderListActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listview);
        setTitleBar("机票订单列表", true);

        orderResult = (FlightOrderListResult) myBundle
                .getSerializable("FlightOrderListResult");
        // With no list result there is nothing to show, and orderResult.data would throw, so the
        // screen finishes before any view setup.
        if (orderResult == null) {
            finish();
            return;
        }

        mobile = myBundle.getString("mobile");

        countText.setVisibility(View.VISIBLE);
        // The count comes from the server's totalCount, not the list size, so it can differ from
        // the number of rows shown.
        countText.setText("共查询到" + orderResult.data.totalCount + "个订单");

        adapter = new FlightOrderListAdapter(this);
        adapter.setData(orderResult.data.orders);
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(this);
        orderListView.setSelector(android.R.color.transparent);
        orderListView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A row that is not an order passes the tap to its own view instead of starting a request.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof FlightOrderListResult.FlightOrder == false) {
            view.performClick();
            return;
        }

        if (orderResult == null || QArrays.isEmpty(orderResult.data.orders)) {
            return;
        }

        // position indexes the same list that onCreate handed to the adapter.
        FlightOrderListResult.FlightOrder order = orderResult.data.orders
                .get(position);
        FlightOrderDetailParam mflightOrderDetailParam = new FlightOrderDetailParam();
        mflightOrderDetailParam.orderNo = order.orderNo;
        mflightOrderDetailParam.domain = order.host;
        mflightOrderDetailParam.otaType = order.otaType;
        mflightOrderDetailParam.mobile = mobile;
        mflightOrderDetailParam.refer = 3;
        mflightOrderDetailParam.orderPrice = order.orderPrice;

        // User name, uuid and user id are filled only for a logged-in session and stay unset
        // otherwise.
        if (UserSession.getInstance().isLogin()) {
            mflightOrderDetailParam.userName = UserSession.getInstance().getUserName();
            mflightOrderDetailParam.uuid = UserSession.getInstance().getUuid();
            mflightOrderDetailParam.userId = UserSession.getInstance().getUserId();
        }

        // The request blocks the screen behind a cancelable loading message, and its reply arrives
        // in onMsgSearchComplete.
        Request.startRequest(mflightOrderDetailParam,
                ServiceMap.FLIGHT_OM_ORDER_DETAIL_LOCAL, mHandler,
                "正在加载中...", RequestFeature.BLOCK,
                RequestFeature.CANCELABLE);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param == null) {
            return;
        }
        switch ((ServiceMap) param.key) {
        case FLIGHT_OM_ORDER_DETAIL_LOCAL:
            // This local variable hides the list field and holds the detail reply; a bstatus code
            // of 0 counts as success.
            FlightOrderDetailResult orderResult = (FlightOrderDetailResult) param.result;
            if (orderResult.bstatus.code == 0) {
                Bundle bundle = new Bundle();
                // The detail screen gets the sent parameter together with the result, so both
                // describe the same order.
                bundle.putSerializable("FlightOrderDetailParam", param.param);
                bundle.putSerializable("FlightOrderDetailResult", orderResult);
                qStartActivity(FlightOrderDetailActivity.class, bundle);
            } else {
                qShowAlertMessage(R.string.notice, orderResult.bstatus.des);
            }
            break;
        }
    }
}
