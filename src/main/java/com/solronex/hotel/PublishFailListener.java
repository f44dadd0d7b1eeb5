package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Publishing failed: the form stays with the text; its photos upload again on the next try.
 */
public class PublishFailListener implements DialogInterface.OnDismissListener {
	private final HotelEditCommentActivity activity;

	public PublishFailListener(HotelEditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.uploadIndex = 0;
	}
}
