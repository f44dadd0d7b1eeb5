/*
 * Dialog click handler whose only action is to dismiss the dialog it belongs to, which leaves the
 * SMS push screen as it was.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 短信定制提交失败：取消 */
class SMSPushCancelListener implements DialogInterface.OnClickListener {
    private final FlightStatusSMSPushActivity activity;

    SMSPushCancelListener(FlightStatusSMSPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
