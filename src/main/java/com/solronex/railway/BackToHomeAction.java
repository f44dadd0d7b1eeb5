/*
 * Click handler on the payment result screen that goes back to the main activity through
 * qBackToActivity, passing no extras.
 */
package com.solronex.railway;

import android.view.View;

import com.solronex.MainActivity;

/** 回到首页。 */
class BackToHomeAction implements View.OnClickListener {
    private final RailwayTTSPayResultActivity activity;

    BackToHomeAction(RailwayTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qBackToActivity(MainActivity.class, null);
    }
}
