/*
 * Dialog button that only dismisses the balance account offer.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 暂不开通余额账户 */
class BalanceCancelListener implements DialogInterface.OnClickListener {
	private final UCMainFragment owner;

	BalanceCancelListener(UCMainFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
