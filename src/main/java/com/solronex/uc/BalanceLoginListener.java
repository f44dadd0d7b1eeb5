/*
 * Sends the user to the fast login screen and finishes the bank list. Back navigation then does
 * not return to the bank list.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 查询余额时登录已失效：重新登录 */
class BalanceLoginListener implements DialogInterface.OnClickListener {
	private final UCBankListActivity activity;

	BalanceLoginListener(UCBankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.qStartActivity(UCFastLoginActivity.class);
		activity.finish();
	}
}
