/*
 * Passes each touch on a map view to the gesture detector of whichever of three screens built the
 * listener. Each constructor sets exactly one screen field and leaves the other two null, and
 * onTouch picks the detector by checking them in a fixed order.
 */
package com.solronex.hotel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Map touches also go to the page's gesture detector (a long press marks a point); the map keeps
 * them.
 */
public class MapTouchListener implements View.OnTouchListener {
	private HotelListActivity listActivity;
	private LastMinListActivity lastMinActivity;
	private HotelLocationReportActivity reportActivity;

	public MapTouchListener(HotelListActivity activity) {
		this.listActivity = activity;
	}

	public MapTouchListener(LastMinListActivity activity) {
		this.lastMinActivity = activity;
	}

	public MapTouchListener(HotelLocationReportActivity activity) {
		this.reportActivity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Checked in order list, last-minute, report: the first non-null screen supplies the
		// detector.
		GestureDetector detector = listActivity != null ? listActivity.gestureDetector
				: lastMinActivity != null ? lastMinActivity.gestureDetector : reportActivity.gestureDetector;
		// A screen whose detector is not set yet just lets the map have the touch.
		if (detector != null) {
			detector.onTouchEvent(event);
		}
		// Returning false leaves the event unconsumed, so the map still pans and zooms as usual.
		return false;
	}
}
