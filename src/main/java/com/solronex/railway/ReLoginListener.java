/*
 * When the dialog button is pressed, clears the stored login and opens a login dialog with request
 * code 37, so the result comes back to the order fill activity.
 */
package com.solronex.railway;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/** 收件人列表要求重新登录。 */
class ReLoginListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    ReLoginListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing comes first, so the dialog starts from a logged-out session.
        UserSession.getInstance().clearLoginInfo();
        new LoginDialogBuilder(activity.getContext(), 12, true).setRequestCode(37).forResult().show();
    }
}
