/*
 * Dialog button handler for an expired session: it clears the stored login, then opens the login
 * dialog for the order detail page.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/**
 * The session ran out: logs out and offers the login.
 */
public class ReLoginListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;

	public ReLoginListener(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Clearing first means the login dialog starts from a logged-out session.
		UserSession.getInstance().clearLogin();
		new LoginDialogBuilder(activity, 4, false).build().show();
	}
}
