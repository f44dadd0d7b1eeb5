/*
 * Confirm handler for the call prompt on the flight detail page. It passes the provider telephone
 * from the activity's loaded ttsResult to the activity's call routine, reading it at click time.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 拨打旗舰店电话 */
class CallAgentConfirmListener implements DialogInterface.OnClickListener {
    private final FlightDetailActivity activity;

    CallAgentConfirmListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.processAgentPhoneCall(activity.ttsResult.data.providerTelephone);
    }
}
