/*
 * Dialog button handler on the payment result screen. It hands the activity's stored agentPhone to
 * processAgentPhoneCall and does not dismiss the dialog itself.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 拨打代理商电话。 */
class CallAgentAction implements DialogInterface.OnClickListener {
    private final RailwayTTSPayResultActivity activity;

    CallAgentAction(RailwayTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.processAgentPhoneCall(activity.agentPhone);
    }
}
