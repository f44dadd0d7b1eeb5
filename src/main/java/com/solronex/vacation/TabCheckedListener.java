/*
 * Switches the by-date order list between its two tabs: it records the index and shows only that
 * tab's layout. For a tab with no result yet, it refreshes that tab's list view and then sets its
 * state helper to 5.
 */
package com.solronex.vacation;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/** 切换“近三个月/历史”订单：只显示该页签的列表；还没有结果时从第一页加载（显示加载页） */
class TabCheckedListener implements OnSegmentCheckedListener {
	private final VacationOrderListByDateActivity activity;

	TabCheckedListener(VacationOrderListByDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSegmentChecked(int index) {
		activity.curIndex = index;
		activity.recentlyLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		activity.historyLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		// A tab with a result is only shown; an index other than 0 or 1 hides both layouts.
		if (index == 0 && activity.recentlyOrderListResult == null) {
			activity.onRefresh(activity.recentlyListView);
			activity.recentlyStateHelper.setState(5);
		} else if (index == 1 && activity.historyOrderListResult == null) {
			activity.onRefresh(activity.historyListView);
			activity.historyStateHelper.setState(5);
		}
	}
}
