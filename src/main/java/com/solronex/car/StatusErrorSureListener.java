/*
 * Dialog button handler that dismisses the dialog, stops the distributing activity's countdown,
 * then finishes that activity.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 查询派单状态失败：关闭派单页 */
class StatusErrorSureListener implements DialogInterface.OnClickListener {
	private final CarOrderDistributingActivity activity;

	StatusErrorSureListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stopCountdown();
		activity.finish();
	}
}
