/*
 * Finishes the result page when run, unless it is already finishing.
 */
package com.solronex.gb;

/**
 * 登录失效的提示显示一秒后关闭结果页。
 */
public class BookingDelayedFinishTask implements Runnable {
	private final GroupbuyTTSBookingResultActivity activity;

	public BookingDelayedFinishTask(GroupbuyTTSBookingResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
