/*
 * Updates the picker dialog's title with the year passed to onDone. The activity argument is not
 * kept.
 */
package com.solronex.car;

import android.app.Dialog;

import com.solronex.view.car.MDHMDatePicker;

/** 用车时间变化后，对话框标题显示所选年份 */
class DatePickSelectListener implements MDHMDatePicker.DatePickerDoneListener {
	private final Dialog dialog;

	DatePickSelectListener(ChaufMainActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDone(String year) {
		dialog.setTitle("请选择用车时间     " + year + "年");
	}
}
