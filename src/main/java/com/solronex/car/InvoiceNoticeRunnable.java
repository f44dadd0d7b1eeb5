/*
 * Dialog button handler that closes the notice and opens a login dialog bound to the order fill
 * activity, so the login result returns to that activity.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 取常用联系人时登录已失效：重新登录，登录结果带回联系人列表（请求码 99） */
class InvoiceNoticeRunnable implements DialogInterface.OnClickListener {
	private final ChaufOrderFillActivity activity;

	InvoiceNoticeRunnable(ChaufOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The notice is dismissed first so the login dialog is not stacked on top of it.
		new LoginDialogBuilder(activity, 12, true).setRequestCode(99).create().show();
	}
}
