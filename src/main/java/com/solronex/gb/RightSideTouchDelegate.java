/*
 * Maps the vertical position of a touch on the letter index to a section of the foreign-city list,
 * then scrolls the list to that section's first row.
 */
package com.solronex.gb;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 国外城市列表右侧的字母索引：按住或滑过某个字母，列表跳到该分组。
 */
public class RightSideTouchDelegate extends TouchDelegate {
	private final GroupbuyCitysActivity activity;
	private final View indexView;

	public RightSideTouchDelegate(GroupbuyCitysActivity activity, Rect bounds, View indexView) {
		super(bounds, indexView);
		this.activity = activity;
		this.indexView = indexView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = activity.foreignAdapter.getSections().size();
		// With no sections, or an index view that has not been measured, there is nothing to map
		// and the event is not consumed.
		if (count == 0 || indexView.getHeight() == 0) {
			return false;
		}
		activity.foreignIndexY = event.getY();
		// The ratio is a float times the count, then truncated. With height 500, 10 sections and y
		// 260, this gives 5.2, so section 5. The clamp keeps a y above or below the view within
		// 0..9.
		int section = (int) (event.getY() / indexView.getHeight() * count);
		section = Math.max(0, Math.min(count - 1, section));
		activity.foreignListView.setSelection(activity.foreignAdapter.getPositionForSection(section));
		return true;
	}
}
