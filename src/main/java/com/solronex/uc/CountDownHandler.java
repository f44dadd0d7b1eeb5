/*
 * Binds the shared countdown to the verify-again button of the add-phone code screen.
 */
package com.solronex.uc;

import android.widget.Button;

/** 重新获取验证码的60秒倒计时 */
class CountDownHandler extends CodeCountdownHandler {
	private final UCAddphoneInputVerifycodeActivity activity;

	CountDownHandler(UCAddphoneInputVerifycodeActivity activity) {
		this.activity = activity;
	}

	@Override
	Button button() {
		return activity.verifyAgainButton;
	}
}
