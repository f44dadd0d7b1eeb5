/*
 * Returns to the main screen through the activity's qBackToActivity, passing no extras.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.MainActivity;

/** 回到首页 */
class BackHomeClickListener implements View.OnClickListener {
    private final FlightTTSPayResultActivity activity;

    BackHomeClickListener(FlightTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qBackToActivity(MainActivity.class, null);
    }
}
