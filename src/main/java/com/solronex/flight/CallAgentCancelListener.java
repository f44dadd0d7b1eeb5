/*
 * Cancel handler for the call-agent prompt: pressing it only dismisses the dialog and places no
 * call.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.DialogInterface;

/** 不拨打代理商电话 */
class CallAgentCancelListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    CallAgentCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
