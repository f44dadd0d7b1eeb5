/*
 * Confirm button of the credential validity date dialog. It writes the picker's calendar into the
 * validity field and then re-checks the finish button.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.view.DatePicker;

import qunar.lego.utils.DateTimeUtils;

/** 确定证件有效期 */
class InvoiceTypeSelectListener implements DialogInterface.OnClickListener {
    private final FlightPassengerAddActivity activity;
    private final DatePicker datePicker;

    InvoiceTypeSelectListener(FlightPassengerAddActivity activity, DatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pattern gives year-month-day joined by dashes, with month and day zero-padded to two
        // digits.
        activity.validityTextView.setText(DateTimeUtils.printCalendarByPattern(datePicker.getCalendar(), "yyyy-MM-dd"));
        activity.updateFinishButtonState();
    }
}
