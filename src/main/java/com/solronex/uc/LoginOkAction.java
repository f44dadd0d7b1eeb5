/*
 * Only dismisses the success dialog. This listener does no navigation of its own.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 自动登录成功提示的确定：进入个人中心 */
class LoginOkAction implements DialogInterface.OnClickListener {
	private final RegisterVerifyActivity activity;

	LoginOkAction(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
