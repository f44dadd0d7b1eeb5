/*
 * Stores the picked passenger type and its label, then refreshes which fields are shown.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 选择乘客类型(成人/儿童)；类型变了出生日期要重选 */
class PassengerTypeListener implements DialogInterface.OnClickListener {
	private final UCAddPassengerActivity activity;

	PassengerTypeListener(UCAddPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The birthday is cleared only when the type really changes; picking the same type again
		// keeps it.
		if (activity.passengerType != which) {
			activity.passengerType = which;
			activity.birthdayView.setText("");
		}
		activity.passengerTypeView.setText(activity.passengerTypeNames[which]);
		// Runs on every pick, even an unchanged one, so the visible fields always match
		// passengerType.
		activity.refreshFieldVisibility();
	}
}
