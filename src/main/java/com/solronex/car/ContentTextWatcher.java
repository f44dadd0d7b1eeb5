/*
 * Keeps the remaining-character counter and the submit button in step with the review text.
 */
package com.solronex.car;

import android.text.Editable;
import android.text.TextWatcher;

/** 评价内容：显示还能输入的字数，有内容才能提交 */
class ContentTextWatcher implements TextWatcher {
	private final CarEvalActivity activity;

	ContentTextWatcher(CarEvalActivity activity) {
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
		// The remaining count is 200 minus the raw length, spaces included. For example, 150
		// characters shows 50.
		activity.leftTitle.setText("还可以输入" + (200 - s.length()) + "字");
		// Submit needs non-blank content after trimming, so text of only spaces keeps the button
		// disabled.
		activity.submitButton.setEnabled(s.toString().trim().length() > 0);
	}
}
