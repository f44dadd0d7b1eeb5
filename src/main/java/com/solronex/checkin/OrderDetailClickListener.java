/*
 * Returns from the check-in success page to the flight order detail page through qBackToActivity,
 * with null as its second argument.
 */
package com.solronex.checkin;

import android.view.View;

import com.solronex.flight.FlightOrderDetailActivity;

/** 值机成功页“订单详情”: 回到打开值机的机票订单详情 */
class OrderDetailClickListener implements View.OnClickListener {
    private final CheckInSuccessActivity activity;

    OrderDetailClickListener(CheckInSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qBackToActivity(FlightOrderDetailActivity.class, null);
    }
}
