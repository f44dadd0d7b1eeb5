/*
 * Enables the register screen's Next button only while the phone field holds something other than
 * spaces. The number's format is not checked here.
 */
package com.solronex.uc;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入手机号后才能下一步 */
class RegisterPhoneTextWatcher implements TextWatcher {
	private final RegisterActivity activity;

	RegisterPhoneTextWatcher(RegisterActivity activity) {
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
		activity.nextButton.setEnabled(s.toString().trim().length() > 0);
	}
}
