/*
 * Date-change callback that does nothing. Only the confirm button applies the chosen time.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.view.car.MDHMDatePicker;

/** 代驾用车时间选择器的变化监听：选定以“确定”为准，变化时不改页面 */
class DatePickerListener implements MDHMDatePicker.OnDateTimeChangeListener {
	DatePickerListener(ChaufMainActivity activity) {
	}

	@Override
	public void onDateChange(View view, int year, int month, int day, int hour, int minute) {
	}
}
