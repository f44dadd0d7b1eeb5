/*
 * Cancel handler for the bus line call prompt; it only dismisses the dialog and leaves the bus
 * detail page unchanged.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 不拨打电话 */
class CallCancelListener implements DialogInterface.OnClickListener {
    private final FlightAirportTrafficBusDetailActivity activity;

    CallCancelListener(FlightAirportTrafficBusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
