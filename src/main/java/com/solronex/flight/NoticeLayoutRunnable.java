/*
 * Handles a pick in the insurance-count dialog of the passenger-add activity. It stores the index,
 * shows the option text, closes the dialog and refreshes birthday and sex visibility.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 选择保险份数 */
class NoticeLayoutRunnable implements DialogInterface.OnClickListener {
    private final FlightPassengerAddActivity activity;

    NoticeLayoutRunnable(FlightPassengerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into insuranceOptions.
        activity.insuranceIndex = which;
        activity.insuranceTextView.setText(activity.insuranceOptions[which]);
        dialog.dismiss();
        activity.updateBirthdayAndSexVisibility();
    }
}
