/*
 * Static helper that puts a send-code button into its counting or idle state.
 */
package com.solronex.car;

import android.widget.Button;

import java.util.Timer;

/**
 * 验证码按钮的倒计时显示：秒数大于 0 时按钮不可点并显示剩余秒数；否则停表，按钮复原
 */
final class CodeButtonCountdown {
	private CodeButtonCountdown() {
	}

	/** 返回是否已结束倒计时 */
	static boolean show(Button button, Timer timer, int seconds, boolean canSend) {
		// Example: seconds 3 disables the button, sets the text to "3秒后重新获取" and returns false.
		if (seconds > 0) {
			button.setEnabled(false);
			button.setText(seconds + "秒后重新获取");
			return false;
		}
		// At zero or below the timer is cancelled, if there is one. The button's enabled state
		// then follows canSend instead of always turning on.
		if (timer != null) {
			timer.cancel();
		}
		button.setText("获取验证码");
		button.setEnabled(canSend);
		return true;
	}
}
