/*
 * Acknowledge button of a no-agent-phone notice. It only dismisses the clicked dialog and changes
 * nothing on the activity.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.DialogInterface;

/** 没有代理商电话：知道了 */
class NoAgentPhoneListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    NoAgentPhoneListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
