/*
 * Dialog button handler that dismisses the dialog and hands the upload results given at
 * construction to the activity's publish step. The list is used as passed and is not checked or
 * filtered here.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.response.hotel.HotelCommentImageUploadResult;

import java.util.List;

/**
 * 就这样发布: publishes with the photos that did upload.
 */
public class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	private final HotelEditCommentActivity activity;
	private final List<HotelCommentImageUploadResult> uploaded;

	public LocationSettingsClickListener(HotelEditCommentActivity activity, List<HotelCommentImageUploadResult> uploaded) {
		this.activity = activity;
		this.uploaded = uploaded;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Runs after the dismiss, so the publish step starts with the dialog already gone.
		activity.publishComment(uploaded);
	}
}
