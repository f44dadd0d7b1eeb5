/*
 * Dialog click handler that first clears the login held by the shared UserSession. It then builds
 * and shows a login dialog over the order fill screen.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/** 下单要求登录（往返） */
class RoundOrderLoginListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;

    RoundOrderLoginListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession.getInstance().clearLogin();
        new LoginDialogBuilder(activity, 12, true).setMode(2).build().show();
    }
}
