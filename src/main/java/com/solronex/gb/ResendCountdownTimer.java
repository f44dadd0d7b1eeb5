/*
 * A sixty-second countdown with one-second ticks that locks the resend button and shows the
 * seconds left on it.
 */
package com.solronex.gb;

import android.os.CountDownTimer;

/**
 * 重发二维码的 60 秒倒计时：期间按钮不可点并显示剩余秒数。
 */
public class ResendCountdownTimer extends CountDownTimer {
	private final GroupbuyOrderDetailActivity activity;

	public ResendCountdownTimer(GroupbuyOrderDetailActivity activity) {
		super(60000L, 1000L);
		this.activity = activity;
		// The button is disabled as soon as the timer is built, before start() is called. Only
		// onFinish enables it again.
		activity.resendButton.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendButton.setText((millisUntilFinished / 1000L) + "秒后可重新发送");
	}

	@Override
	public void onFinish() {
		activity.resendButton.setText("重新发送二维码");
		activity.resendButton.setEnabled(true);
	}
}
