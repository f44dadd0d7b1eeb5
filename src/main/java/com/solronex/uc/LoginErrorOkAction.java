/*
 * Closes the login-error dialog and puts focus back in the code field so the user can type again.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 登录失败提示的确定：留在本页重新输入 */
class LoginErrorOkAction implements DialogInterface.OnClickListener {
	private final RegisterVerifyActivity activity;

	LoginErrorOkAction(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.codeInput.requestFocus();
	}
}
