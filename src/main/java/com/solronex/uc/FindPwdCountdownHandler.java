/*
 * Points the inherited countdown handler at the verify-again button of the find-password code
 * screen.
 */
package com.solronex.uc;

import android.widget.Button;

/** 重新获取验证码的60秒倒计时 */
class FindPwdCountdownHandler extends CodeCountdownHandler {
	private final UCFindpwdInputverifycode activity;

	FindPwdCountdownHandler(UCFindpwdInputverifycode activity) {
		this.activity = activity;
	}

	@Override
	Button button() {
		return activity.verifyAgainBtn;
	}
}
