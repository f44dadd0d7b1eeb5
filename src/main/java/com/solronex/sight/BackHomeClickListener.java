/*
 * Click handler on the payment result page that returns to the main activity through
 * qBackToActivity, passing no extra data.
 */
package com.solronex.sight;

import android.view.View;

import com.solronex.MainActivity;

/** 回到首页。 */
class BackHomeClickListener implements View.OnClickListener {
    private final SightTTSPayResultActivity activity;

    BackHomeClickListener(SightTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qBackToActivity(MainActivity.class, null);
    }
}
