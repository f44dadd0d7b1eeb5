/*
 * Dialog button handler that closes the expired-login prompt and opens a login dialog carrying the
 * fill-order page's REQUEST_CHECK_ORDER request code.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 提交订单时登录失效：重新登录，登录后再提交 */
class ReloginListener implements DialogInterface.OnClickListener {
	private final VacationFillOrderActivity activity;

	ReloginListener(VacationFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The prompt is dismissed before the login dialog is shown, so the two do not stack.
		dialog.dismiss();
		new LoginDialogBuilder(activity, 0, true).setRequestCode(VacationFillOrderActivity.REQUEST_CHECK_ORDER).build().show();
	}
}
