package com.solronex.flight;

import android.content.DialogInterface;

/** 短信定制提交失败：取消 */
class CancelListener2 implements DialogInterface.OnClickListener {
    private final FlightStatusSMSPushActivity activity;

    CancelListener2(FlightStatusSMSPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
