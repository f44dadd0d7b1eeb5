/*
 * Passes the sliding filter menu's closed event on to the list activity.
 */
package com.solronex.gb;

import com.solronex.view.slidemenu.SlidingMenu;

/**
 * 综合筛选侧滑关上时通知列表页。
 */
public class FilterClosedListener implements SlidingMenu.OnClosedListener {
	private final GroupbuyListActivity activity;

	public FilterClosedListener(GroupbuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		activity.onFilterDismissed();
	}
}
