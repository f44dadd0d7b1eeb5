/*
 * Gives the shared countdown timer the register-verify fragment's send button and the text 重新获取.
 */
package com.solronex.uc;

/** 重新获取验证码的60秒倒计时 */
class ResendCountDownTimer extends CodeCountDownTimer {
	ResendCountDownTimer(UCRegisterVerifyFragment owner) {
		super(owner.sendButton, "重新获取");
	}
}
