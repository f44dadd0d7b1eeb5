/*
 * When the full-list notice is confirmed, asks the pay result activity to register the flight
 * through registerFlightStatus.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 关注已满：确定后取消最早的关注并关注新航班 */
class AttentionFullListener implements DialogInterface.OnClickListener {
    private final FlightTTSPayResultActivity activity;

    AttentionFullListener(FlightTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.registerFlightStatus();
    }
}
