/*
 * Closes the expired-login prompt and opens the login flow with arguments 4 and true. It uses the
 * voucher page's RESULT_PAY_SUCCESS constant as the request code.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 代金券列表登录失效时选“登录”：登录成功返回后重新取第一页。
 */
public class VoucherLoginDialogListener implements DialogInterface.OnClickListener {
	private final GroupbuyVoucherListActivity activity;

	public VoucherLoginDialogListener(GroupbuyVoucherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginDialogBuilder(activity, 4, true).setRequestCode(GroupbuyVoucherListActivity.RESULT_PAY_SUCCESS)
				.build().start();
	}
}
