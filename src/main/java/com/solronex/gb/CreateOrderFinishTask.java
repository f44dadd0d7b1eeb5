/*
 * Runnable that closes the order page when it runs, and skips the call if the page is already
 * finishing.
 */
package com.solronex.gb;

/**
 * 提示显示一秒后关闭下单页。
 */
public class CreateOrderFinishTask implements Runnable {
	private final GroupbuyOrderActivity activity;

	public CreateOrderFinishTask(GroupbuyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
