/*
 * Single-choice handler for the insurance count. which becomes insuranceIndex and must be a valid
 * index into insuranceOptions, whose label is shown before the dialog closes.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 选择保险份数。 */
class InsuranceCallback implements DialogInterface.OnClickListener {
    private final RailwayPassengerEditActivity activity;

    InsuranceCallback(RailwayPassengerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.insuranceIndex = which;
        activity.insuranceView.setText(activity.insuranceOptions[which]);
        dialog.dismiss();
    }
}
