/*
 * Handler subclass for the order list activity that passes each message's what value to
 * CodeButtonCountdown.show. It also passes the send-code button, the timer and whether the phone
 * input has text after trimming.
 */
package com.solronex.car;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 接送机订单查询页的验证码倒计时 Handler
 */
class RoutingProgressCancel extends Handler {
	private final CarOrderListActivity activity;

	RoutingProgressCancel(CarOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.sendCodeButton == null) {
			return;
		}
		// When show returns true, the timer reference is dropped and countingDown is reset to
		// false.
		if (CodeButtonCountdown.show(activity.sendCodeButton, activity.countdownTimer, msg.what,
				!TextUtils.isEmpty(activity.phoneInput.getText().toString().trim()))) {
			activity.countdownTimer = null;
			activity.countingDown = false;
		}
	}
}
