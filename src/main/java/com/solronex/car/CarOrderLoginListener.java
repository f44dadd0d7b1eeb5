/*
 * Positive button of the expired-login dialog. It opens the login dialog so the list activity gets
 * a result with request code 1.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 登录过期对话框的“登录”按钮：打开登录，返回码 1
 */
class CarOrderLoginListener implements DialogInterface.OnClickListener {
	private final CarOrderListActivity activity;

	CarOrderLoginListener(CarOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is dismissed before the login dialog is built and shown, so the two dialogs
		// do not stack.
		new LoginDialogBuilder(activity, 4, true).setRequestCode(1).build().show();
	}
}
