/*
 * Sets a flag on the owning map activity when its progress dialog is cancelled. Nothing here
 * clears the flag, so any reset is up to the activity.
 */
package com.solronex.sight;

import android.content.DialogInterface;

/** 取消查路线：之后到达的路线结果不再显示。 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private final SightDetailMapActivity activity;

    ProgressCancelListener(SightDetailMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.routeCancelled = true;
    }
}
