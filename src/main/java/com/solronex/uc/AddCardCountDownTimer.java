/*
 * Same countdown, here driving the add-card screen's get-verify-code button.
 */
package com.solronex.uc;

/** 重新获取验证码的60秒倒计时 */
class AddCardCountDownTimer extends CodeCountDownTimer {
	AddCardCountDownTimer(UCAddBankCardActivity owner) {
		super(owner.getVerifyCodeButton, "重新获取");
	}
}
