/*
 * Keeps the modify-phone activity's phone field in step with the input and enables the finish
 * button only while that field is not empty.
 */
package com.solronex.uc;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入新手机号后才能提交 */
class ModifyPhoneTextWatcher implements TextWatcher {
	private final UCModifyPhoneActivity activity;

	ModifyPhoneTextWatcher(UCModifyPhoneActivity activity) {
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
		// The value is stored trimmed, so input made only of spaces counts as empty and leaves the
		// button off.
		activity.phone = s.toString().trim();
		activity.finishButton.setEnabled(activity.phone.length() > 0);
	}
}
