/*
 * Writes the picked date into the birthday field, then has the activity recheck its submit button.
 */
package com.solronex.uc;

import android.content.DialogInterface;

import com.solronex.view.DatePicker;

import qunar.lego.utils.DateTimeUtils;

/** 出生日期选好后以 yyyy-MM-dd 显示 */
class BirthdayConfirmListener implements DialogInterface.OnClickListener {
	private final UCAddPassengerActivity activity;
	private final DatePicker datePicker;

	BirthdayConfirmListener(UCAddPassengerActivity activity, DatePicker datePicker) {
		this.activity = activity;
		this.datePicker = datePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.birthdayView.setText(DateTimeUtils.printCalendarByPattern(datePicker.getCalendar(), "yyyy-MM-dd"));
		activity.updateSubmitButton();
	}
}
