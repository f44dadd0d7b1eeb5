/*
 * Opens a login dialog with request code 1 on the order list activity. Unlike the order fill
 * dialogs, it calls build() rather than forResult() before showing.
 */
package com.solronex.railway;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 登录失效，重新登录；登录成功（请求码 1）后列表重新加载。 */
class LoginRetryListener implements DialogInterface.OnClickListener {
    private final RailwayOrderListActivity activity;

    LoginRetryListener(RailwayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LoginDialogBuilder(activity, 4, true).setRequestCode(1).build().show();
    }
}
