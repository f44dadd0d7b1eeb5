/*
 * Single-choice handler for certificate types. which is the chosen index into cardTypeNames and
 * becomes certTypeIndex.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 选择证件类型：输入限制与生日、性别栏随之变化。 */
class CertTypeCallback implements DialogInterface.OnClickListener {
    private final RailwayPassengerEditActivity activity;

    CertTypeCallback(RailwayPassengerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A number typed for one document type will not fit another, so the field is cleared only
        // when the type actually changes; picking the same type again keeps the number.
        if (which != activity.certTypeIndex) {
            activity.credentialsNumInput.setText("");
        }
        activity.certTypeIndex = which;
        activity.credentialsTypeView.setText(activity.cardTypeNames[which]);
        dialog.dismiss();
        activity.applyCertInputFilters();
        activity.refreshFieldVisibility();
    }
}
