/*
 * Checks again whether the add-passenger form can be submitted after every edit of the name field.
 * Only afterTextChanged does any work.
 */
package com.solronex.uc;

import android.text.Editable;
import android.text.TextWatcher;

/** 姓名改变后重新判断能否提交 */
class PassengerNameWatcher implements TextWatcher {
	private final UCAddPassengerActivity activity;

	PassengerNameWatcher(UCAddPassengerActivity activity) {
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
		activity.updateSubmitButton();
	}
}
