/*
 * Confirm button of the call question: closes the dialog and starts the call to the service
 * number.
 */
package com.solronex;

import android.content.DialogInterface;

/** Dials the service line. */
public class CallConfirmListener implements DialogInterface.OnClickListener {
    private final AboutUsActivity activity;

    public CallConfirmListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the call is handed to the activity.
        dialog.dismiss();
        activity.processAgentPhoneCall("5550100");
    }
}
