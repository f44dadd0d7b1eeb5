/*
 * Confirm button of the birthday date dialog. It writes the picker's calendar into the birthday
 * field and then re-checks the finish button.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.view.DatePicker;

import qunar.lego.utils.DateTimeUtils;

/** 确定出生日期 */
class PostTypeSelectListener implements DialogInterface.OnClickListener {
    private final FlightPassengerAddActivity activity;
    private final DatePicker datePicker;

    PostTypeSelectListener(FlightPassengerAddActivity activity, DatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pattern puts a Chinese unit character after year, month and day, unlike the dashed
        // validity pattern. Month and day are zero-padded.
        activity.birthdayTextView.setText(DateTimeUtils.printCalendarByPattern(datePicker.getCalendar(), "yyyy年MM月dd日"));
        activity.updateFinishButtonState();
    }
}
