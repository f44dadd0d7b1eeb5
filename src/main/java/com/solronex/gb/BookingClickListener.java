/*
 * Starts booking on the detail page when the button is tapped.
 */
package com.solronex.gb;

import android.view.View;

/**
 * 详情页底部“预订”按钮。
 */
public class BookingClickListener implements View.OnClickListener {
	private final GroupbuyBaseDetailFlipActivity activity;

	public BookingClickListener(GroupbuyBaseDetailFlipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startBooking();
	}
}
