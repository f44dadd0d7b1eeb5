/*
 * Shows the date picked in the expiry dialog in the add-bank-card screen's expiry field when the
 * user confirms.
 */
package com.solronex.uc;

import android.content.DialogInterface;

import com.solronex.view.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/** 信用卡有效期选好后显示为 月/年(两位) */
class DatePickerConfirmListener implements DialogInterface.OnClickListener {
	private final UCAddBankCardActivity activity;
	private final DatePicker datePicker;

	DatePickerConfirmListener(UCAddBankCardActivity activity, DatePicker datePicker) {
		this.activity = activity;
		this.datePicker = datePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Calendar cal = datePicker.getCalendar();
		// The tag keeps the full Calendar, while the text shows only month and year.
		activity.expiredDateView.setTag(cal);
		// MONTH counts from zero, hence the +1, and the year is cut to two digits; March 2031
		// shows as 03/31. Locale.US keeps the digits ASCII.
		activity.expiredDateView.setText(String.format(Locale.US, "%02d/%02d", cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.YEAR) % 100));
	}
}
