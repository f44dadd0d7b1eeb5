/*
 * Dialog button on the order fill screen that shows a login dialog built with 12, true and mode 2.
 * Unlike the order login path, it leaves the current login untouched.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 乘机人列表要求登录 */
class PassengerListLoginListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;

    PassengerListLoginListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LoginDialogBuilder(activity, 12, true).setMode(2).build().show();
    }
}
