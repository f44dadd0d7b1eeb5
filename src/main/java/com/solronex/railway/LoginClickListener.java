/*
 * Opens a login dialog for a result with request code 36. It differs from the 37 used for
 * contacts, so the order fill activity can tell the two returns apart.
 */
package com.solronex.railway;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 常用乘客要求重新登录：登录后以 36 带回乘客列表。 */
class LoginClickListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    LoginClickListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LoginDialogBuilder(activity.getContext(), 12, true).setRequestCode(36).forResult().show();
    }
}
