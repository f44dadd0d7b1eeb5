/*
 * Points the inherited countdown handler at the verify-again button of the modify-phone code
 * screen.
 */
package com.solronex.uc;

import android.widget.Button;

/** 重新获取验证码的60秒倒计时 */
class VerifyCodeHandler extends CodeCountdownHandler {
	private final UCModifyphoneInputVerifycodeActivity activity;

	VerifyCodeHandler(UCModifyphoneInputVerifycodeActivity activity) {
		this.activity = activity;
	}

	@Override
	Button button() {
		return activity.verifyAgainButton;
	}
}
