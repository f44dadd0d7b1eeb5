/*
 * Confirm handler for abandoning input: it finishes whatever activity was passed in, discarding
 * what was typed on that page.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.DialogInterface;

/** 放弃填写，退出当前页 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
