/*
 * Confirm button on the low-price reminder detail screen. It reports RESULT_OK to the caller and
 * closes the screen.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.DialogInterface;

/** 低价提醒已失效：返回列表并刷新 */
class OnSureClickListener implements DialogInterface.OnClickListener {
    private final FlightReserveDetailActivity activity;

    OnSureClickListener(FlightReserveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is set before finish so it is delivered to the activity that started this
        // one.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
