/*
 * Touch delegate on the terminal list's letter index. It maps the touch height to a section and
 * scrolls the list to that section's first row.
 */
package com.solronex.car;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** 触摸航站楼列表的字母索引，列表跳到手指下的分组 */
class SideIndexTouchDelegate extends TouchDelegate {
	private final CarTerminalListActivity activity;

	SideIndexTouchDelegate(CarTerminalListActivity activity, Rect bounds, View delegate) {
		super(bounds, delegate);
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int sections = activity.terminalAdapter.getSections().size();
		int height = activity.sideIndexLayout.getHeight();
		// With no sections or an unmeasured index the event is not consumed, so the section math
		// never divides by zero.
		if (sections == 0 || height <= 0) {
			return false;
		}
		activity.dragOffset = event.getY();
		// One section is the height divided by the section count, clamped to the valid range. For
		// example, height 520 with 26 sections gives 20 px each: y 130 selects section 6, and y
		// 600 clamps to 25.
		int section = (int) (event.getY() / (height / (float) sections));
		section = Math.max(0, Math.min(section, sections - 1));
		activity.cityListView.setSelection(activity.terminalAdapter.getPositionForSection(section));
		return true;
	}
}
