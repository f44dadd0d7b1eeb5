/*
 * When the contact list needs a new login, this confirm handler clears the current session and
 * opens a login dialog on the order fill page.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/** 联系人列表要求重新登录 */
class ContactReloginListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;

    ContactReloginListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The old login is cleared first, so the dialog starts from a logged-out state.
        UserSession.getInstance().clearLogin();
        new LoginDialogBuilder(activity, 12, true).setMode(2).build().show();
    }
}
