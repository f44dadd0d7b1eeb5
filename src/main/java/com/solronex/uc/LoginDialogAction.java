/*
 * On the expired-login dialog, opens the fast-login screen and finishes the balance-account
 * activity, so Back does not return to it.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 登录已失效：重新登录 */
class LoginDialogAction implements DialogInterface.OnClickListener {
	private final UCBalanceAccountActiveActivity activity;

	LoginDialogAction(UCBalanceAccountActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.qStartActivity(UCFastLoginActivity.class);
		activity.finish();
	}
}
