/*
 * Dialog button handler that only dismisses the dialog; the constructor ignores its activity.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 登录过期对话框的取消 */
class LoginCancelListener implements DialogInterface.OnClickListener {
	LoginCancelListener(UTOrderListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
