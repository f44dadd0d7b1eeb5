package com.solronex.flight;

import android.content.DialogInterface;

/** 确认申请退票/改签 */
class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    private final FlightOrderTGQActivity activity;

    ConfirmClickListener2(FlightOrderTGQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitRequest();
    }
}
