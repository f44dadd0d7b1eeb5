/*
 * When the progress dialog is cancelled, stops any further photo uploads and closes the progress
 * for the image-upload service.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;

/**
 * Cancelling the upload/publish progress stops the upload chain.
 */
public class SightLocationListener implements DialogInterface.OnCancelListener {
	private final HotelEditCommentActivity activity;
	private final NetworkParam param;

	public SightLocationListener(HotelEditCommentActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.selectedPaths != null) {
			// Setting the index to the list size marks every path as done, so a chain that
			// compares the index with the size sends nothing more.
			activity.uploadIndex = activity.selectedPaths.size();
		}
		// The progress key is the enum constant's name, e.g. "HOTEL_COMMENT_IMAGE_UPLOAD".
		activity.onCloseProgress(ServiceMap.HOTEL_COMMENT_IMAGE_UPLOAD.name());
	}
}
