/*
 * Click handler for one photo slot of the comment form. A filled slot is ignored, and an empty one
 * stores its position on the activity and offers the camera or the album.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.utils.dlg.AlertDialogBuilder;

/**
 * Tapping an empty photo slot offers 拍照 or 从相册选择; the slot's position is kept for the photo.
 */
public class PositionCallback implements View.OnClickListener {
	private final HotelEditCommentActivity activity;
	private final View delView;
	private final ViewGroup slot;

	public PositionCallback(HotelEditCommentActivity activity, View delView, ViewGroup slot) {
		this.activity = activity;
		this.delView = delView;
		this.slot = slot;
	}

	@Override
	public void onClick(View v) {
		// A visible delete button means the slot already has a photo, so the tap does nothing.
		if (delView.getVisibility() == View.VISIBLE) {
			return;
		}
		// The slot's tag must be an Integer; storing it before the dialog lets the camera or album
		// result know which slot to fill.
		activity.photoIndex = (Integer) slot.getTag();
		new AlertDialogBuilder(activity).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Item 0 opens the camera, and any other item opens the album.
						if (which == 0) {
							activity.openCamera();
						} else {
							activity.openPhotoAlbum();
						}
					}
				}).show();
	}
}
