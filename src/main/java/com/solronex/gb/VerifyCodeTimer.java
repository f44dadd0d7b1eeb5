/*
 * A sixty-second countdown with one-second ticks that drives the get-code button on the order
 * query page.
 */
package com.solronex.gb;

import android.os.CountDownTimer;

/**
 * 获取验证码后 60 秒内按钮不可点，显示剩余秒数；结束后恢复“获取验证码”。
 */
public class VerifyCodeTimer extends CountDownTimer {
	private final GroupbuyQueryOrderInputActivity activity;

	public VerifyCodeTimer(GroupbuyQueryOrderInputActivity activity) {
		super(60000L, 1000L);
		this.activity = activity;
		// The button is disabled as soon as the timer is constructed, before start() is called.
		activity.getCodeButton.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Seconds are whole numbers: integer division turns 59400 ms into 59.
		activity.getCodeButton.setText((millisUntilFinished / 1000L) + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setText("获取验证码");
	}
}
