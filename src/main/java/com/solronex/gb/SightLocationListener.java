/*
 * The login button for the expired-session prompt on the hotel order detail. It starts the login
 * flow with arguments 4 and false and sets no request code, unlike the order-list and voucher
 * flows.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 登录失效提示里选“登录”：打开登录页。
 */
public class SightLocationListener implements DialogInterface.OnClickListener {
	private final GroupbuyHotelOrderDetailActivity activity;

	public SightLocationListener(GroupbuyHotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new LoginDialogBuilder(activity, 4, false).build().start();
	}
}
