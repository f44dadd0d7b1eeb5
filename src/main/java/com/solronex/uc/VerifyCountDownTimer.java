/*
 * Gives the shared countdown timer the verify activity's resend button and the text 获取激活码.
 */
package com.solronex.uc;

/** 重新获取验证码的60秒倒计时 */
class VerifyCountDownTimer extends CodeCountDownTimer {
	VerifyCountDownTimer(UCVerifyActivity owner) {
		super(owner.resendButton, "获取激活码");
	}
}
