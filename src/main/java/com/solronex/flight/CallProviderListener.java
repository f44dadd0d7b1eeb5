/*
 * Confirm handler on the order fill page. It passes the provider telephone from the activity's
 * loaded ttsavResult to its call routine, read when clicked.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 拨打旗舰店电话 */
class CallProviderListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;

    CallProviderListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.processAgentPhoneCall(activity.ttsavResult.data.providerTelephone);
    }
}
