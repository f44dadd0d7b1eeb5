/*
 * Relays each close event of the sliding menu to the product list's onFilterDismissed.
 */
package com.solronex.gb;

import com.solronex.view.slidemenu.SlidingMenu;

/**
 * 搜索结果页的综合筛选侧滑关上时通知页面。
 */
public class SlidingClosedListener implements SlidingMenu.OnClosedListener {
	private final GroupbuyProductListActivity activity;

	public SlidingClosedListener(GroupbuyProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		activity.onFilterDismissed();
	}
}
