/*
 * Cancel button of the vendor dialog: clears the activity's choice and closes the dialog.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 服务商对话框的“取消” */
class VendorCancelButtonListener implements DialogInterface.OnClickListener {
	private final CarOrderDistributingActivity activity;

	VendorCancelButtonListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reset before dismiss, so VendorDialogDismissListener sees no choice.
		activity.selectedIndex = -1;
		dialog.dismiss();
	}
}
