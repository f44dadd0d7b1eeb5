/*
 * Handles a pick in the passenger-type dialog of the passenger-add activity. It stores the index,
 * shows the type name and closes the dialog, then refreshes birthday and sex visibility.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 选择乘机人类型（成人/儿童） */
class PassengerTypeSelectListener implements DialogInterface.OnClickListener {
    private final FlightPassengerAddActivity activity;

    PassengerTypeSelectListener(FlightPassengerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into passengerTypeNames.
        activity.passengerTypeIndex = which;
        activity.passengerTypeView.setText(activity.passengerTypeNames[which]);
        dialog.dismiss();
        activity.updateBirthdayAndSexVisibility();
    }
}
