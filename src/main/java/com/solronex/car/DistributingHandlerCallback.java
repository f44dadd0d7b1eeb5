/*
 * Handles the three message codes posted by CountdownThread on the UI thread. It updates the count
 * and the ring, starts status requests, and shows or defers the no-driver dialog. Other codes
 * return false so the Handler can process them.
 */
package com.solronex.car;

import android.os.Handler;
import android.os.Message;

import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 派单页 Handler 的页面消息：显示倒计时、查询派单状态、无司机接单 */
class DistributingHandlerCallback implements Handler.Callback {
	private final CarOrderDistributingActivity activity;

	DistributingHandlerCallback(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case CountdownThread.MSG_TICK:
			CarOrderDistributingActivity.showCount(activity, msg.arg1);
			// The ring fills in proportion to time used. Total 60 with 45 left gives 360 × 15 / 60
			// = 90 degrees. A zero total skips the update and avoids dividing by zero.
			if (activity.ringView != null && msg.arg2 > 0) {
				activity.ringView.setSweepAngle(360f * (msg.arg2 - msg.arg1) / msg.arg2);
			}
			return true;
		case CountdownThread.MSG_POLL:
			// A poll is skipped while netError is set.
			if (activity.statusPolling && !activity.netError) {
				Request.startRequest(activity.statusParam, ServiceMap.CAR_ORDER_STATUS, activity.mHandler);
			}
			// netError is cleared after each poll message, so an error skips exactly one poll.
			activity.netError = false;
			return true;
		case CountdownThread.MSG_NO_DRIVER:
			activity.stopCountdown();
			// If the page is not resumed, the dialog is marked pending so it can be shown later
			// instead of now.
			if (activity.resumed) {
				activity.showNoDriverDialog();
			} else {
				activity.noDriverDialogPending = true;
			}
			return true;
		default:
			return false;
		}
	}
}
