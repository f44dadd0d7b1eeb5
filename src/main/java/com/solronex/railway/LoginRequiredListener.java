/*
 * Opens a login dialog for a result with request code 37. It differs from the 36 used for
 * passengers, so the order fill activity can tell the two returns apart.
 */
package com.solronex.railway;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 常用联系人要求重新登录：登录后以 37 带回联系人列表。 */
class LoginRequiredListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    LoginRequiredListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LoginDialogBuilder(activity.getContext(), 12, true).setRequestCode(37).forResult().show();
    }
}
