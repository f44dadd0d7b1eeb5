/*
 * Positive button of the refund-success call dialog. The number is read from
 * refundResult.data.agentPhone, so that result must be loaded before this dialog is shown.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 拨打代理商电话。 */
class CallPhoneListener implements DialogInterface.OnClickListener {
    private final RailwayOrderRefundSuccessActivity activity;

    CallPhoneListener(RailwayOrderRefundSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.processAgentPhoneCall(activity.refundResult.data.agentPhone);
    }
}
