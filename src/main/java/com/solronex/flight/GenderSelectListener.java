/*
 * Handles a choice in the gender dialog. It stores the index, shows the gender name, closes the
 * dialog and then re-checks the finish button.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 选择性别 */
class GenderSelectListener implements DialogInterface.OnClickListener {
    private final FlightPassengerAddActivity activity;

    GenderSelectListener(FlightPassengerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item position and must be a valid index into genderNames.
        activity.genderIndex = which;
        activity.sexTextView.setText(activity.genderNames[which]);
        dialog.dismiss();
        activity.updateFinishButtonState();
    }
}
