/*
 * Timer task that decrements a static seconds counter on one of three activity classes once per
 * run. The new value is sent as the message code to that activity's handler. Each constructor sets
 * one activity field, and run takes the first non-null branch.
 */
package com.solronex.car;

import java.util.TimerTask;

/**
 * 验证码倒计时：每秒把剩余秒数减一，交给页面的 Handler 刷新发送按钮
 */
class CountdownTask extends TimerTask {
	private CarOrderListActivity listActivity;
	private CarPhoneVerificationActivity verifyActivity;
	private UTOrderListActivity utActivity;

	CountdownTask(CarOrderListActivity activity) {
		this.listActivity = activity;
	}

	CountdownTask(CarPhoneVerificationActivity activity) {
		this.verifyActivity = activity;
	}

	CountdownTask(UTOrderListActivity activity) {
		this.utActivity = activity;
	}

	@Override
	public void run() {
		if (listActivity != null) {
			// The counter is decremented before sending. If it holds 60, the message code is 59.
			listActivity.countdownHandler.sendEmptyMessage(--CarOrderListActivity.countdownSeconds);
		} else if (verifyActivity != null) {
			verifyActivity.uiHandler.sendEmptyMessage(--CarPhoneVerificationActivity.countdownSeconds);
		} else if (utActivity != null) {
			utActivity.handler.sendEmptyMessage(--UTOrderListActivity.countdown);
		}
	}
}
