/*
 * Handles the dialog shown after a cashback request, acting on the result code the request
 * returned.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.net.NetworkParam;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/**
 * After the cashback answer: 0 loads the order again, 7 asks to create the pay password, 600 asks
 * to log in.
 */
public class CashBackResultListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;
	private final NetworkParam param;

	public CashBackResultListener(HotelOrderDetailActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any code other than 0, 7 or 600 only dismisses the dialog.
		int code = param.result.bstatus.code;
		if (code == 0) {
			OrderDealResultListener.reloadDetail(activity);
		} else if (code == 7) {
			activity.showCreatePasswordDialog();
		} else if (code == 600) {
			// The stored login is cleared before the login dialog opens, so the user signs in
			// afresh.
			UserSession.getInstance().clearLogin();
			new LoginDialogBuilder(activity, 4, false).build().show();
		}
	}
}
