/*
 * Dialog button handler used when the session has expired during ordering.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/** 下单时登录已失效：退出登录并重新登录，登录后再提交 */
class OrderReloginListener implements DialogInterface.OnClickListener {
	private final ChaufOrderFillActivity activity;

	OrderReloginListener(ChaufOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The session is logged out before the login dialog opens, so the stale login is not kept.
		// The new login result returns under request code 97.
		UserSession.getInstance().logout();
		new LoginDialogBuilder(activity, 12, true).setRequestCode(97).create().show();
	}
}
