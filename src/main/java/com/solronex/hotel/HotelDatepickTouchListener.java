/*
 * Shares activity.popupWindow with the date picker's handler callback, which creates the popup.
 * This listener dismisses it and clears the field so later touches skip it.
 */
package com.solronex.hotel;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the calendar closes the before-dawn popup.
 */
public class HotelDatepickTouchListener implements View.OnTouchListener {
	private final HotelDatepickActivity activity;

	public HotelDatepickTouchListener(HotelDatepickActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		// Returning false leaves the touch unconsumed, so the calendar still scrolls and takes
		// clicks.
		return false;
	}
}
