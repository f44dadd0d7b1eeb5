/*
 * Dialog button on the bank list screen that only dismisses the dialog.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 暂不开通余额账户 */
class CancelListener implements DialogInterface.OnClickListener {
	private final UCBankListActivity owner;

	CancelListener(UCBankListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
