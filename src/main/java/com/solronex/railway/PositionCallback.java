/*
 * Handles a choice in the gender dialog. It stores the chosen index in the activity, shows the
 * matching gender_type entry, closes the dialog and rechecks the finish button.
 */
package com.solronex.railway;

import android.content.DialogInterface;

import com.solronex.R;

/** 选择性别。 */
class PositionCallback implements DialogInterface.OnClickListener {
    private final RailwayPassengerEditActivity activity;

    PositionCallback(RailwayPassengerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.genderIndex = which;
        // which indexes the gender_type array directly, so the dialog's items must follow that
        // array's order.
        activity.sexView.setText(activity.getResources().getStringArray(R.array.gender_type)[which]);
        dialog.dismiss();
        activity.refreshFinishButton();
    }
}
