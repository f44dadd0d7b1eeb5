package com.solronex.hotel;

import android.view.View;

/**
 * A tap in the comment text brings it into view above the keyboard.
 */
public class SearchFocusListener implements View.OnClickListener {
	private final HotelEditCommentActivity activity;

	public SearchFocusListener(HotelEditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scrollView.smoothScrollTo(0, activity.commentEdit.getTop());
	}
}
