/*
 * Restarts the photo upload chain from the paths that collectUploadedPaths returns, or publishes
 * at once when there are none.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.utils.QArrays;

/**
 * 重新上传: runs the upload chain again; photos already uploaded are skipped.
 */
public class RetryUploadListener implements DialogInterface.OnClickListener {
	private final HotelEditCommentActivity activity;

	public RetryUploadListener(HotelEditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.selectedPaths = activity.collectUploadedPaths();
		// The index must be reset before the first upload, because the chain steps through
		// selectedPaths by this index.
		activity.uploadIndex = 0;
		// With no paths left to send, the comment is published straight away with a null argument.
		if (QArrays.isEmptyCollection(activity.selectedPaths)) {
			activity.publishComment(null);
		} else {
			activity.uploadImage(activity.selectedPaths.get(0));
		}
	}
}
