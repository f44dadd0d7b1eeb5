/*
 * Confirm button of the clear-form dialog. It passes the order fill activity to the static
 * clearOrderForm, which does the clearing.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 确认清空所填内容。 */
class ClearOrderListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    ClearOrderListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RailwayOrderFillActivity.clearOrderForm(activity);
    }
}
