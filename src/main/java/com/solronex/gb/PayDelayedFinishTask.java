/*
 * When run, finishes the pay result activity unless it is already finishing.
 */
package com.solronex.gb;

/**
 * 登录失效的提示显示一秒后关闭结果页。
 */
public class PayDelayedFinishTask implements Runnable {
	private final GroupbuyTTSPayResultActivity activity;

	public PayDelayedFinishTask(GroupbuyTTSPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
