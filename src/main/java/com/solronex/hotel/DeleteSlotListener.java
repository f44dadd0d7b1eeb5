/*
 * Clears the photo held by one slot of the comment editor and asks the editor to rebuild its
 * slots.
 */
package com.solronex.hotel;

import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;

/**
 * Removes a slot's photo; the later photos move up.
 */
public class DeleteSlotListener implements View.OnClickListener {
	private final HotelEditCommentActivity activity;
	private final ViewGroup slot;

	public DeleteSlotListener(HotelEditCommentActivity activity, ViewGroup slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public void onClick(View v) {
		// The photo lives in the slot's R.id.image tag, and setting that tag to null marks the
		// slot empty before refreshSlots runs.
		slot.setTag(R.id.image, null);
		activity.refreshSlots();
	}
}
