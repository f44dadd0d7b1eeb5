/*
 * One click handler shared by two pickers on the reminder add screen. The from value chosen at
 * construction decides which selection it updates.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 低价提醒：选择折扣（from 0）或推送时间（from 1） */
class PickerSelectListener implements DialogInterface.OnClickListener {
    private final FlightReserveAddActivity activity;
    private final int from;

    PickerSelectListener(FlightReserveAddActivity activity, int from) {
        this.activity = activity;
        this.from = from;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any from other than 0 counts as the push-time picker. For example, from 1 picking item 2
        // sets selectedPushTimeIndex to 2 and shows pushTimeNames[2].
        if (from == 0) {
            activity.selectedDiscountIndex = which;
            activity.underDiscountText.setText(activity.discountNames[which]);
        } else {
            activity.selectedPushTimeIndex = which;
            activity.pushTimeItem.setRightText(activity.pushTimeNames[which]);
        }
        dialog.dismiss();
    }
}
