package com.solronex.hotel;

import android.view.View;

/**
 * A tap in the comment text brings it into view above the keyboard.
 */
public class CommentEditClickListener implements View.OnClickListener {
	private final HotelEditCommentActivity activity;

	public CommentEditClickListener(HotelEditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scrollView.smoothScrollTo(0, activity.commentEdit.getTop());
	}
}
