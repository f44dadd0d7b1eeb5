package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * Publishing needs a login: opens it; the comment stays on screen to be published again.
 */
public class CommentReloginListener implements DialogInterface.OnClickListener {
	private final HotelEditCommentActivity activity;

	public CommentReloginListener(HotelEditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginDialogBuilder(activity, 7, false).build().show();
	}
}
