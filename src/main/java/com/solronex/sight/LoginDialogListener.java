/*
 * Dialog button on the order list that starts login with request code 0, the code the class
 * comment ties to reloading orders.
 */
package com.solronex.sight;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 登录失效提示中选"登录"：登录返回（请求码 0）后重新加载订单。 */
class LoginDialogListener implements DialogInterface.OnClickListener {
    private final SightOrderListActivity activity;

    LoginDialogListener(SightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LoginDialogBuilder(activity, 4, true).setRequestCode(0).build().start();
    }
}
