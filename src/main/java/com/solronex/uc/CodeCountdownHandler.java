/*
 * Runs the 60 s countdown with TICK messages it posts to itself. Subclasses supply the button.
 */
package com.solronex.uc;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/** 验证码发送后60秒倒计时，期间重发按钮不可用；消息1006开始计时 */
abstract class CodeCountdownHandler extends Handler {
	static final int START = 1006;
	private static final int TICK = 1007;
	private int seconds;

	abstract Button button();

	@Override
	public void handleMessage(Message msg) {
		Button button = button();
		// With no button the message is ignored and nothing is posted again, so the chain stops.
		if (button == null) {
			return;
		}
		if (msg.what == START) {
			// Pending ticks are dropped, so a restart does not run two chains at once.
			removeMessages(TICK);
			seconds = 60;
		} else if (msg.what != TICK) {
			return;
		}
		// START shows 60 and posts the first tick. The tick after the one showing 1 re-enables the
		// button, about 60 s after START.
		if (seconds > 0) {
			button.setEnabled(false);
			button.setText(seconds + "秒后重新获取");
			seconds--;
			sendEmptyMessageDelayed(TICK, 1000);
		} else {
			button.setText("重新获取");
			button.setEnabled(true);
		}
	}
}
