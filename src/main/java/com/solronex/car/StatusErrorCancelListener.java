/*
 * Cancel listener that dismisses the dialog, stops the distributing activity's countdown and then
 * finishes that activity, the same as NoDriverCancelListener.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 查询派单状态失败对话框被取消：关闭派单页 */
class StatusErrorCancelListener implements DialogInterface.OnCancelListener {
	private final CarOrderDistributingActivity activity;

	StatusErrorCancelListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.stopCountdown();
		activity.finish();
	}
}
