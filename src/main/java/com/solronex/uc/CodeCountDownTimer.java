/*
 * Drives a button through a 60 s countdown that ticks once a second.
 */
package com.solronex.uc;

import android.os.CountDownTimer;
import android.widget.Button;

/** 获取验证码后的60秒倒计时：期间按钮不可用并显示剩余秒数 */
class CodeCountDownTimer extends CountDownTimer {
	private final Button button;
	private final String finishText;

	CodeCountDownTimer(Button button, String finishText) {
		super(60000, 1000);
		this.button = button;
		this.finishText = finishText;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Shows whole seconds, rounded down: 59400 ms left shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		// At the end, the button is re-enabled and shows the caller's text.
		button.setEnabled(true);
		button.setText(finishText);
	}
}
