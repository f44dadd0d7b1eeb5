/*
 * Dialog button handler whose click only dismisses the dialog and leaves the fill-order page
 * unchanged.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

/** 不重新登录：关闭对话框，订单不提交 */
class ReloginCancelListener implements DialogInterface.OnClickListener {
	private final VacationFillOrderActivity activity;

	ReloginCancelListener(VacationFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
