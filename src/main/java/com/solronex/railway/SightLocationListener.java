/*
 * When the date dialog's button is pressed, writes the picker's date into the birthday field and
 * rechecks the finish button.
 */
package com.solronex.railway;

import android.content.DialogInterface;

import com.solronex.view.DatePicker;

import qunar.lego.utils.DateTimeUtils;

/** 出生日期选好后填入生日栏。 */
class SightLocationListener implements DialogInterface.OnClickListener {
    private final RailwayPassengerEditActivity activity;
    private final DatePicker datePicker;

    SightLocationListener(RailwayPassengerEditActivity activity, DatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The date is read from the picker when the button is pressed, so it reflects the user's
        // last change. For example, the third of May 1990 shows as 1990-05-03.
        activity.birthdayView.setText(DateTimeUtils.printCalendarByPattern(datePicker.getDate(), "yyyy-MM-dd"));
        activity.refreshFinishButton();
    }
}
