/*
 * Lists a contact's railway ticket orders and opens the detail screen for a tapped one. The static
 * launch method packs the order list and the contact phone into the bundle that onCreate reads
 * back. onCreate closes the screen when either is missing, otherwise shows an empty image or a
 * count header with the order list. A tap sends an order detail request whose reply, handled in
 * onMsgSearchComplete, either opens the detail screen or shows the server's message.
 */
package com.solronex.railway;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.railway.RailwayOrderDetailParam;
import com.solronex.model.response.railway.RailwayOrderDetailResult;
import com.solronex.model.response.railway.RailwayOrderListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

import qunar.lego.compat.BitmapHelper;

public class RailwayQueryOrderListActivity extends BaseFlipActivity {
    public static void launch(final ActivityLauncher launcher, final RailwayOrderListResult railwayOrderListResult, final String phone) {
        final Bundle b = new Bundle();
        b.putString("phone", phone);
        b.putSerializable("RailwayOrderListResult", railwayOrderListResult);
        launcher.qStartActivity(RailwayQueryOrderListActivity.class, b);
    }
    private RailwayOrderListResult orderListResult;

    private OrderListAdapter adapter;

    @ViewInject(id = android.R.id.list)
    private ListView orderListView;

    @ViewInject(id = android.R.id.empty)
    private ImageView emptyView;

    @ViewInject(id = android.R.id.text1)
    private TextView summaryText;

    /**
     * Sent with every detail request; onCreate requires it to be non-empty.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        setTitleBar("火车票订单列表", true);
        orderListResult = (RailwayOrderListResult) myBundle.getSerializable("RailwayOrderListResult");
        phone = myBundle.getString("phone");
        // Detail lookups need both the order data and the phone, so lacking either ends the screen
        // right away.
        if (orderListResult == null || orderListResult.data == null || TextUtils.isEmpty(phone)) {
            finish();
        } else {
            // With no orders only the empty image is wired; no adapter or click listener is set,
            // so onItemClick cannot run.
            if (QArrays.isEmpty(orderListResult.data.orders)) {
                orderListView.setEmptyView(emptyView);
            } else {
                summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                summaryText.setGravity(Gravity.CENTER_VERTICAL);
                summaryText.setBackgroundResource(R.drawable.under_titlebar_white_bg);
                // E.g. 4 orders give a header counting 4; the 10dp side padding is converted to
                // pixels for the current screen density.
                summaryText.setText("共查询到" + orderListResult.data.orders.size() + "个订单");
                summaryText.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, BitmapHelper.dip2px(getContext(), 10), 0);
                summaryText.setVisibility(View.VISIBLE);

                adapter = new OrderListAdapter(this, orderListResult.data.orders, 3);
                orderListView.setAdapter(adapter);
                orderListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                orderListView.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the detail query for the tapped order from its order number and the stored phone,
        // with detailType set to 1.
        super.onItemClick(parent, view, position, id);
        final RailwayOrderListResult.Order item = adapter.getItem(position);
        RailwayOrderDetailParam param = new RailwayOrderDetailParam();
        param.detailType = 1;
        param.contactPhone = phone;
        param.orderNo = item.orderNo;

        // Passes the feature flags BLOCK, ADD_CANCELSAMET and CANCELABLE; the reply comes back
        // through mHandler to onMsgSearchComplete.
        Request.startRequest(param, ServiceMap.RAILWAY_ORDER_DETAIL, mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case RAILWAY_ORDER_DETAIL: {
                RailwayOrderDetailResult detailResult = (RailwayOrderDetailResult) param.result;
                // Status code 0 opens the detail screen with the full result; any other code shows
                // the returned description in an alert.
                if (detailResult.bstatus.code == 0) {
                    RailwayOrderDetailActivity.start(getContext(), detailResult);
                } else {
                    qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
                }
            }
        }
    }
}
