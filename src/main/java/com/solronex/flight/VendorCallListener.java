/*
 * Click handler that passes the vendorTel of the order fixed at construction to
 * processAgentPhoneCall on the result screen. The clicked view plays no part.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.model.response.flight.FlightOrderListResult.FlightOrder;

/** 拨打订单代理商电话 */
class VendorCallListener implements View.OnClickListener {
    private final FlightOrderTGQResultActivity activity;
    private final FlightOrder order;

    VendorCallListener(FlightOrderTGQResultActivity activity, FlightOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        activity.processAgentPhoneCall(order.vendorTel);
    }
}
