/*
 * Confirm button that removes one passenger from addedPassengers by position, then redraws the
 * passenger list.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 确认删除已添加的第 index 位乘客。 */
class DeletePassengerListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;
    private final int index;

    DeletePassengerListener(RailwayOrderFillActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index outside the list skips the removal, but the list is still refreshed, so the
        // screen matches whatever addedPassengers holds.
        if (index >= 0 && index < activity.addedPassengers.size()) {
            activity.addedPassengers.remove(index);
        }
        activity.refreshPassengers();
    }
}
