/*
 * After each edit to a watched field on the add-traveler page, runs the static
 * updateAddButtonState so the add button follows the current input. The earlier text-change
 * callbacks do nothing.
 */
package com.solronex.vacation;

import android.text.Editable;
import android.text.TextWatcher;

/** 姓名或证件号变化后重新判断添加按钮是否可用 */
class InputTextWatcher implements TextWatcher {
	private final VacationAddTravelerActivity activity;

	InputTextWatcher(VacationAddTravelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		VacationAddTravelerActivity.updateAddButtonState(activity);
	}
}
