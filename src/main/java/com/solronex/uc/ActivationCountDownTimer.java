/*
 * Countdown shown on the activation fragment's send-code button, ending with the text "重新获取".
 */
package com.solronex.uc;

/** 重新获取验证码的60秒倒计时 */
class ActivationCountDownTimer extends CodeCountDownTimer {
	ActivationCountDownTimer(UCActivationFragment owner) {
		super(owner.sendCodeButton, "重新获取");
	}
}
