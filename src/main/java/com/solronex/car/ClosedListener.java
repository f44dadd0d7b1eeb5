/*
 * When the sliding filter menu closes, it rebuilds the filters from the last result and the search
 * parameters. Unconfirmed filter edits are dropped.
 */
package com.solronex.car;

import com.solronex.view.slidemenu.SlidingMenu;

/** 筛选菜单未确认就关闭时，筛选项恢复为当前查询条件 */
class ClosedListener implements SlidingMenu.OnClosedListener {
	private final RFlightStatusListActivity activity;

	ClosedListener(RFlightStatusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		// No rebuild happens outside filter mode or before any result has arrived.
		if (activity.filterMode && activity.result != null) {
			activity.setupFilters(activity.result.data, activity.searchParam);
		}
	}
}
