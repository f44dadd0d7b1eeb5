/*
 * Confirm handler for calling the order's agent from the payment result page. The phone captured
 * at construction is passed to the activity's call routine when the button is pressed.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 拨打订单代理商电话 */
class CallAgentListener implements DialogInterface.OnClickListener {
    private final FlightTTSPayResultActivity activity;
    private final String phone;
    private final String orderNo;

    CallAgentListener(FlightTTSPayResultActivity activity, String phone, String orderNo) {
        this.activity = activity;
        this.phone = phone;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.processAgentPhoneCall(phone);
    }
}
