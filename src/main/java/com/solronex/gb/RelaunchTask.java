/*
 * A Runnable that starts the login flow with request code 1, unless the order list activity is
 * already finishing.
 */
package com.solronex.gb;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 打开订单详情时发现未登录：提示过后打开登录页，登录成功后（请求码 1）订单列表重新加载。
 */
public class RelaunchTask implements Runnable {
	private final GroupbuyOrderListActivity activity;

	public RelaunchTask(GroupbuyOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This skips opening a login dialog on an activity that is closing.
		if (!activity.isFinishing()) {
			new LoginDialogBuilder(activity, 4, true).setRequestCode(1).build().start();
		}
	}
}
