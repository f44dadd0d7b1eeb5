/*
 * Dialog click handler that sends the stored SMS push request again, unchanged. Its result is
 * delivered to mHandler on the SMS push screen.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 短信定制提交失败后重试 */
class SMSPushRetryListener implements DialogInterface.OnClickListener {
    private final FlightStatusSMSPushActivity activity;
    private final NetworkParam param;

    SMSPushRetryListener(FlightStatusSMSPushActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Request.startRequest(param, activity.mHandler);
    }
}
