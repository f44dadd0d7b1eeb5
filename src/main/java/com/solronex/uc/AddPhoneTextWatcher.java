/*
 * Enables the finish button only while the phone field holds non-blank text, so input of only
 * spaces keeps it disabled. The number's format is checked later, on submit.
 */
package com.solronex.uc;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入手机号后才能提交 */
class AddPhoneTextWatcher implements TextWatcher {
	private final UCAddphoneActivity activity;

	AddPhoneTextWatcher(UCAddphoneActivity activity) {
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
		activity.finishButton.setEnabled(s.toString().trim().length() > 0);
	}
}
