/*
 * Dialog click handler that finishes the passenger add screen on press, so whatever was typed into
 * its fields is dropped.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 放弃已填写的乘机人信息并返回 */
class SaveDataSureListener implements DialogInterface.OnClickListener {
    private final FlightPassengerAddActivity activity;

    SaveDataSureListener(FlightPassengerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
