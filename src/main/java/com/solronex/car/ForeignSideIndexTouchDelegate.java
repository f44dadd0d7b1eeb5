/*
 * Maps a touch on the foreign letter index to a list position. The touch's y is divided by the
 * section height, and the foreign adapter turns the section into a list position.
 */
package com.solronex.car;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** 触摸国际城市的字母索引，列表跳到手指下的分组 */
class ForeignSideIndexTouchDelegate extends TouchDelegate {
	private final CarCityActivity activity;

	ForeignSideIndexTouchDelegate(CarCityActivity activity, Rect bounds, View delegate) {
		super(bounds, delegate);
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A section height of zero or less returns false before the division, so the touch is not
		// consumed.
		if (activity.foreignSectionHeight <= 0) {
			return false;
		}
		// The value is truncated. With height 30, y 75 gives section 2.
		int section = (int) (event.getY() / activity.foreignSectionHeight);
		activity.foreignList.setSelection(activity.foreignAdapter.getPositionForSection(section));
		return true;
	}
}
