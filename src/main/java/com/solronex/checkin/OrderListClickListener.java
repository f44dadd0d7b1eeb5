/*
 * Returns from the check-in success page to the flight order list page through qBackToActivity,
 * with null as its second argument.
 */
package com.solronex.checkin;

import android.view.View;

import com.solronex.flight.FlightOrderListActivity;

/** 值机成功页“订单列表”: 回到打开值机的机票订单列表 */
class OrderListClickListener implements View.OnClickListener {
    private final CheckInSuccessActivity activity;

    OrderListClickListener(CheckInSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qBackToActivity(FlightOrderListActivity.class, null);
    }
}
