/*
 * Closes the card-not-supported dialog and finishes the add-card activity, so the screen below it
 * shows again.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 此卡不能添加：知道了，回到输入卡号页 */
class DialogOkListener implements DialogInterface.OnClickListener {
	private final UCAddBankCardActivity activity;

	DialogOkListener(UCAddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
