/*
 * On the expired-login dialog, opens the fast-login screen and finishes the bank-number activity,
 * so Back does not return to it.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 登录已失效：重新登录 */
class NoInputLoginListener implements DialogInterface.OnClickListener {
	private final UCBankNoInputActivity activity;

	NoInputLoginListener(UCBankNoInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.qStartActivity(UCFastLoginActivity.class);
		activity.finish();
	}
}
