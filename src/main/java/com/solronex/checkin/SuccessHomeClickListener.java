/*
 * Leaves the check-in success page for the main page via qBackToActivity with null as its second
 * argument.
 */
package com.solronex.checkin;

import android.view.View;

import com.solronex.MainActivity;

/** 值机成功页“返回首页” */
class SuccessHomeClickListener implements View.OnClickListener {
    private final CheckInSuccessActivity activity;

    SuccessHomeClickListener(CheckInSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qBackToActivity(MainActivity.class, null);
    }
}
