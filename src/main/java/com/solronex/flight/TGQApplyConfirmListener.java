/*
 * Dialog click handler that calls submitRequest on the refund and change screen when pressed,
 * whichever button it is attached to.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 确认申请退票/改签 */
class TGQApplyConfirmListener implements DialogInterface.OnClickListener {
    private final FlightOrderTGQActivity activity;

    TGQApplyConfirmListener(FlightOrderTGQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitRequest();
    }
}
