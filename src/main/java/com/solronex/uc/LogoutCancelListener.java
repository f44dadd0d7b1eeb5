/*
 * Closes the logout confirmation dialog without touching the session.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 取消退出登录 */
class LogoutCancelListener implements DialogInterface.OnClickListener {
	private final UCMainFragment fragment;

	LogoutCancelListener(UCMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
