/*
 * Dialog click handler that only dismisses its dialog, so the passenger add screen stays open with
 * its fields as they were.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 继续编辑乘机人信息 */
class SaveDataCancelListener implements DialogInterface.OnClickListener {
    private final FlightPassengerAddActivity activity;

    SaveDataCancelListener(FlightPassengerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
