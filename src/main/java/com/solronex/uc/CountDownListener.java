package com.solronex.uc;

/** 重新获取验证码的60秒倒计时 */
class CountDownListener extends CodeCountDownTimer {
	CountDownListener(UCActivationFragment owner) {
		super(owner.sendCodeButton, "重新获取");
	}
}
