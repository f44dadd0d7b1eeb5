/*
 * On confirmation, closes the dialog and logs the session out. It then has the fragment refresh,
 * so the screen shows the logged-out state.
 */
package com.solronex.uc;

import android.content.DialogInterface;

import com.solronex.utils.session.UserSession;

/** 确认退出登录 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
	private final UCMainFragment fragment;

	LogoutConfirmListener(UCMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UserSession.getInstance().logout();
		// This must come after logout, or the refresh would still see the old user.
		fragment.refreshUserState();
	}
}
