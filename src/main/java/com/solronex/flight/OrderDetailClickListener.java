/*
 * Click handler on the payment result screen. It delegates to the static requestOrderDetail,
 * passing the activity this listener was built with.
 */
package com.solronex.flight;

import android.view.View;

/** 查看订单详情 */
class OrderDetailClickListener implements View.OnClickListener {
    private final FlightTTSPayResultActivity activity;

    OrderDetailClickListener(FlightTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FlightTTSPayResultActivity.requestOrderDetail(activity);
    }
}
