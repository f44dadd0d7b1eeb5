/*
 * Drives the countdown text of a code button for whichever activity it was built with: the verify
 * screen or the order list. Each message's what field is the number of seconds left. A positive
 * value disables the button and shows the seconds. Zero or less cancels that activity's timer and
 * resets the button.
 */
package com.solronex.hotel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import java.util.Timer;

/**
 * Shows the verify-code countdown on the code button: what is the seconds left; 0 or less stops
 * the timer and gives the button back.
 */
public class CountdownHandler extends Handler {
	private HotelCashbackAccountVerifyActivity verifyActivity;
	private HotelOrderListActivity listActivity;

	public CountdownHandler(HotelCashbackAccountVerifyActivity activity) {
		this.verifyActivity = activity;
	}

	public CountdownHandler(HotelOrderListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Button button;
		Timer timer;
		boolean canSend;
		// Exactly one activity field is set, chosen by the constructor used.
		if (verifyActivity != null) {
			button = verifyActivity.getCodeButton;
			timer = verifyActivity.countdownTimer;
			// On the verify screen the button can send again only when the order has a contact
			// phone; on the order list, only when the phone field has non-blank text.
			canSend = verifyActivity.orderParam != null && !TextUtils.isEmpty(verifyActivity.orderParam.contactPhone);
		} else {
			button = listActivity.queryButton;
			timer = listActivity.countdownTimer;
			canSend = !TextUtils.isEmpty(listActivity.phoneEdit.getText().toString().trim());
		}
		// Nothing is shown while the button is not available.
		if (button == null) {
			return;
		}
		if (msg.what > 0) {
			button.setEnabled(false);
			// For example, what 59 shows "59秒后重新获取".
			button.setText(msg.what + "秒后重新获取");
		} else {
			if (timer != null) {
				timer.cancel();
			}
			button.setText("获取验证码");
			// The button comes back enabled only if a code can be sent.
			button.setEnabled(canSend);
		}
	}
}
