/*
 * When the vendor dialog closes, shows the no-driver dialog only if nothing was chosen and
 * distributing is off.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 服务商对话框关闭：没有选服务商时回到“无司机接单”的提示 */
class VendorDialogDismissListener implements DialogInterface.OnDismissListener {
	private final CarOrderDistributingActivity activity;

	VendorDialogDismissListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.selectedIndex < 0 && !activity.distributing) {
			activity.showNoDriverDialog();
		}
		// Always reset, so the next showing of the dialog starts with no choice.
		activity.selectedIndex = -1;
	}
}
