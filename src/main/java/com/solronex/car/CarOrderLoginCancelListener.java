/*
 * Negative button of the expired-login dialog. It only dismisses.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 登录过期对话框的取消 */
class CarOrderLoginCancelListener implements DialogInterface.OnClickListener {
	CarOrderLoginCancelListener(CarOrderListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
