/*
 * Returns to the main screen by going back to MainActivity with no extra arguments.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.MainActivity;

/**
 * 回到首页。
 */
public class BookingBackHomeAction implements View.OnClickListener {
	private final GroupbuyTTSBookingResultActivity activity;

	public BookingBackHomeAction(GroupbuyTTSBookingResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.qBackToActivity(MainActivity.class, null);
	}
}
