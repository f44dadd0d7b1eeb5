/*
 * Moves the register-verify activity on to the user center whenever the success dialog is
 * dismissed, by a button or in any other way.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 自动登录成功提示关闭后进入个人中心 */
class LoginDismissAction implements DialogInterface.OnDismissListener {
	private final RegisterVerifyActivity activity;

	LoginDismissAction(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.goToUserCenter();
	}
}
