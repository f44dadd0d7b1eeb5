/*
 * Maps a touch on the domestic letter index to a list position. The touch's y is divided by the
 * section height to get the section, and the adapter's getPositionForSection gives the list
 * position.
 */
package com.solronex.car;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** 触摸国内城市的字母索引，列表跳到手指下的分组 */
class DomesticSideIndexTouchDelegate extends TouchDelegate {
	private final CarCityActivity activity;

	DomesticSideIndexTouchDelegate(CarCityActivity activity, Rect bounds, View delegate) {
		super(bounds, delegate);
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A section height of zero or less is rejected before the division, and the touch is not
		// consumed.
		if (activity.domesticSectionHeight <= 0) {
			return false;
		}
		// The result is truncated. With height 40, y 95 gives section 2.
		int section = (int) (event.getY() / activity.domesticSectionHeight);
		activity.domesticList.setSelection(activity.domesticAdapter.getPositionForSection(section));
		return true;
	}
}
