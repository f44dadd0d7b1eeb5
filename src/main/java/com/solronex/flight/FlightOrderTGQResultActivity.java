/*
 * Confirms that a refund or change application was accepted and lists the orders the server
 * returned. start packs the order list and the isGQ flag; onCreate inflates one card per order
 * into orderContainer and hides fields that are empty. The back key, the order-list button and the
 * link all go through goToOrderList, which returns to MainActivity and asks it to open the flight
 * order list instead of going back to the form.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.model.response.flight.FlightOrderListResult;
import com.solronex.model.response.flight.FlightOrderListResult.FlightOrder;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.inject.ViewInject;

public class FlightOrderTGQResultActivity extends BaseFlipActivity {
    private boolean isChange;
    private FlightOrderListResult orderListResult;
    @ViewInject(id=android.R.id.text1)
    private TextView orderListLink;
    @ViewInject(id=android.R.id.inputArea)
    private LinearLayout orderContainer;
    @ViewInject(id=R.id.btn_orderList)
    private LinearLayout orderListButton;

    /**
     * The keys written here must match those read in onCreate.
     */
    public static void start(ActivityLauncher activity,FlightOrderListResult orderListResult,boolean isGq){ 
        Bundle bundle = new Bundle();
        bundle.putSerializable("FlightOrderListResult", orderListResult);
        bundle.putBoolean("isGQ", isGq);
        activity.qStartActivity(FlightOrderTGQResultActivity.class, bundle);
    }

    /**
     * Hands INTENT_TO.FLIGHT_ORDER_LIST under the key intent_to to MainActivity through
     * qBackToActivity.
     */
    private void goToOrderList() {
        Bundle argument = new Bundle();
        argument.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_ORDER_LIST);
        qBackToActivity(MainActivity.class, argument);
    }
    
    /**
     * super is not called, so back leads to the order list rather than to the previous screen.
     */
    @Override
    public void onBackPressed() {
        goToOrderList();
    }
    
    @Override
    public void onClick(View v) {
        // Either view leads to the order list, and super.onClick still runs afterwards.
        if (orderListButton.equals(v) || orderListLink.equals(v)) {
            goToOrderList();
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order_tgq_result);
        isChange = myBundle.getBoolean("isGQ");
        orderListResult  = (FlightOrderListResult) myBundle.getSerializable("FlightOrderListResult");
        setTitleBar((isChange ? "改签" : "退票") + "申请提交成功", false);
        orderListButton.setOnClickListener(new com.solronex.click.ActivityClickListener(this));
        orderListLink.setOnClickListener(new com.solronex.click.ActivityClickListener(this));
        // A null result produces no cards; otherwise each order gets exactly one card.
        for (int i = 0; orderListResult != null && i < orderListResult.data.orders.size(); i++) {
            FlightOrder order = orderListResult.data.orders.get(i);
            LinearLayout itemView = (LinearLayout) View.inflate(this, R.layout.flight_tgq_result_item, null);
            TextView title = (TextView) itemView.findViewById(android.R.id.title);
            TextView otaName = (TextView) itemView.findViewById(R.id.txOTAName);
            Button otaTel = (Button) itemView.findViewById(android.R.id.button3);
            TextView tgqstatus = (TextView) itemView.findViewById(R.id.txOrderDetailStstus);
            TextView orderno = (TextView) itemView.findViewById(R.id.txOrderDetailNum);
            TextView price = (TextView) itemView.findViewById(R.id.txOrderDetailPrice);
            LinearLayout otaMsg = (LinearLayout) itemView.findViewById(R.id.llOtaMsg);
            title.setText(order.title);
            // Title, status and order number are hidden when empty, while the price line is always
            // shown.
            title.setVisibility(TextUtils.isEmpty(order.title) ? View.GONE : View.VISIBLE);
            tgqstatus.setVisibility(TextUtils.isEmpty(order.orderStatusStr) ? View.GONE : View.VISIBLE);
            tgqstatus.setText(getString(R.string.order_status) + order.orderStatusStr);
            price.setText("\uffe5" + order.orderPrice);
            orderno.setVisibility(TextUtils.isEmpty(order.orderNo) ? View.GONE : View.VISIBLE);
            orderno.setText(getString(R.string.order_num) + order.orderNo);
            // Without a vendor name the whole vendor block is hidden. With one, the call button
            // shows only when a vendor phone exists, and its listener receives this order.
            if (TextUtils.isEmpty(order.vendorName)) {
                otaMsg.setVisibility(View.GONE);
            } else {
            	otaName.setText(order.vendorName);
            	otaTel.setVisibility(TextUtils.isEmpty(order.vendorTel) ? View.GONE : View.VISIBLE);
            	otaTel.setOnClickListener(new VendorCallListener(this, order));
            }
            orderContainer.addView(itemView);
        }
    }
}
