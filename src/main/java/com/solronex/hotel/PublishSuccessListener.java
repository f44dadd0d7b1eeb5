/*
 * Dismiss handler for the dialog shown after a comment is published: it reports success to the
 * caller and closes the form.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The comment is published: the form closes with success.
 */
public class PublishSuccessListener implements DialogInterface.OnDismissListener {
	private final HotelEditCommentActivity activity;

	public PublishSuccessListener(HotelEditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on any dismiss of the dialog; the result is set before finish so the caller
		// receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
