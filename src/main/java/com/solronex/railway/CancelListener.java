/*
 * Runs when the re-login dialog is cancelled rather than answered with a button, and fills the
 * receiver section from the data the form already holds.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 不重新登录：按现有信息显示收件人。 */
class CancelListener implements DialogInterface.OnCancelListener {
    private final RailwayOrderFillActivity activity;

    CancelListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.fillReceiverInfo();
    }
}
