/*
 * Starts the login flow with arguments 4 and true and request code 1, so the order list can
 * recognize the result; this handler does not dismiss the dialog itself.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 订单列表登录失效时选“登录”：登录成功后（请求码 1）重新加载。
 */
public class LoginDialogListener implements DialogInterface.OnClickListener {
	private final GroupbuyOrderListActivity activity;

	public LoginDialogListener(GroupbuyOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new LoginDialogBuilder(activity, 4, true).setRequestCode(1).build().start();
	}
}
