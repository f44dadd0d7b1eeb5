/*
 * Acknowledge handler for the notice that no contacts app exists; pressing it only dismisses the
 * dialog and leaves the page open.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 没有通讯录软件：知道了 */
class ContactNotFoundConfirmListener implements DialogInterface.OnClickListener {
    private final FlightContactSelectActivity activity;

    ContactNotFoundConfirmListener(FlightContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
