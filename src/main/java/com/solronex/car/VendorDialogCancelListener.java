/*
 * Back-key cancel of the vendor dialog: clears selectedIndex, so the dismiss that follows a cancel
 * reads it as no choice.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 服务商对话框被取消（返回键） */
class VendorDialogCancelListener implements DialogInterface.OnCancelListener {
	private final CarOrderDistributingActivity activity;

	VendorDialogCancelListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.selectedIndex = -1;
	}
}
