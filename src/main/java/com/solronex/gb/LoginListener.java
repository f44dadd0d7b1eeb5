/*
 * Starts login from the order detail screen with arguments 4 and false and no request code; the
 * dialog is not dismissed here.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 登录失效提示里选“登录”：打开登录页。
 */
public class LoginListener implements DialogInterface.OnClickListener {
	private final GroupbuyOrderDetailActivity activity;

	public LoginListener(GroupbuyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new LoginDialogBuilder(activity, 4, false).build().start();
	}
}
