/*
 * Click handler that forwards every press to checkPhoneReg on the pay result screen. The clicked
 * view is not inspected.
 */
package com.solronex.flight;

import android.view.View;

/** 同步订单：先检查手机号是否注册，再去登录/绑定 */
class SyncOrderClickListener implements View.OnClickListener {
    private final FlightTTSPayResultActivity activity;

    SyncOrderClickListener(FlightTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPhoneReg();
    }
}
