package com.solronex.hotel;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger is on the photo gallery the list does not take the sideways swipe.
 */
public class GalleryTouchListener implements View.OnTouchListener {
	private final HotelDetailHeaderView headerView;

	public GalleryTouchListener(HotelDetailHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		boolean holding = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(holding);
		}
		return false;
	}
}
