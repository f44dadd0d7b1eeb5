/*
 * Handler subclass that passes each message's what value to CodeButtonCountdown.show. It also
 * passes the send-code button, the timer and whether the phone field has text after trimming.
 */
package com.solronex.car;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 车车订单查询页的验证码倒计时 Handler
 */
class OrderListHandlerCallback extends Handler {
	private final UTOrderListActivity activity;

	OrderListHandlerCallback(UTOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.sendCodeButton == null) {
			return;
		}
		// When show returns true, the activity's timer reference is dropped and sendingCode is
		// reset to false.
		if (CodeButtonCountdown.show(activity.sendCodeButton, activity.countdownTimer, msg.what,
				!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim()))) {
			activity.countdownTimer = null;
			activity.sendingCode = false;
		}
	}
}
