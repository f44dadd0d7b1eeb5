/*
 * Runnable that finishes the order page when it runs, unless the page is already finishing.
 */
package com.solronex.gb;

/**
 * 提示显示一秒后关闭下单页。
 */
public class DataErrorExitTask implements Runnable {
	private final GroupbuyOrderActivity activity;

	public DataErrorExitTask(GroupbuyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
