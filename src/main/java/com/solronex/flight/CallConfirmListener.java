/*
 * Confirm handler on the bus detail page. It dials the selected bus line by passing the phone of
 * the activity's current busItem, read at click time.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 拨打大巴线路电话 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    private final FlightAirportTrafficBusDetailActivity activity;

    CallConfirmListener(FlightAirportTrafficBusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.processAgentPhoneCall(activity.busItem.phone);
    }
}
