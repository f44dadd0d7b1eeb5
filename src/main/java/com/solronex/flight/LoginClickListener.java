/*
 * Dialog button on the order list activity that opens a new login dialog, built with 4, true and
 * request code 1. The clicked dialog is not dismissed here.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 订单列表要求登录，登录结果回到 requestCode 1 */
class LoginClickListener implements DialogInterface.OnClickListener {
    private final FlightOrderListActivity activity;

    LoginClickListener(FlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LoginDialogBuilder(activity, 4, true).setRequestCode(1).build().show();
    }
}
