/*
 * Posted to run after a successful subscription; it returns RESULT_OK and closes the page.
 */
package com.solronex.flight;

import android.app.Activity;

/** 定制成功后稍候返回 */
class FinishRunnable implements Runnable {
    private final FlightStatusSMSPushActivity activity;

    FinishRunnable(FlightStatusSMSPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped when the page is already finishing, e.g. when the user left during the delay.
        if (!activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
