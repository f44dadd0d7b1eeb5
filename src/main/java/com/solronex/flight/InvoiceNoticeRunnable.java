/*
 * Handles a pick in the credential-type dialog of the passenger-add activity. It records the
 * index, shows the type name and closes the dialog, then reapplies type limits and birthday and
 * sex visibility.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 选择证件类型 */
class InvoiceNoticeRunnable implements DialogInterface.OnClickListener {
    private final FlightPassengerAddActivity activity;

    InvoiceNoticeRunnable(FlightPassengerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cardTypeIndex = which;
        activity.credentialsTypeView.setText(activity.cardTypeNames[which]);
        dialog.dismiss();
        // Both follow-up calls run after cardTypeIndex is set, so they see the new type.
        activity.setCardTypeLimit();
        activity.updateBirthdayAndSexVisibility();
    }
}
