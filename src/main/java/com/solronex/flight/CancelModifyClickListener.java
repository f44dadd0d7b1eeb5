/*
 * Handler for declining to edit passenger details on the passenger list page; it only dismisses
 * the dialog and keeps the current list.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 乘机人信息有误：暂不修改 */
class CancelModifyClickListener implements DialogInterface.OnClickListener {
    private final FlightPassengerListActivity activity;

    CancelModifyClickListener(FlightPassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
