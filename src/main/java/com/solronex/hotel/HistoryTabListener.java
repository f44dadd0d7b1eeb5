package com.solronex.hotel;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/**
 * Tabs of the account lists: 0 近三月订单, 1 历史订单, 2 订单查询. A list tab loads on first show,
 * or binds its kept result again.
 */
public class HistoryTabListener implements OnSegmentCheckedListener {
	private final HotelOrderListActivity activity;

	public HistoryTabListener(HotelOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSegmentChecked(int index) {
		activity.checkIndex = index;
		activity.recentContainer.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		activity.historyContainer.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		activity.queryScrollView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
		if (index == 0) {
			if (activity.recentResult == null) {
				activity.onRefresh(activity.recentListView);
			} else {
				activity.handleResult(activity.recentResult, 3, 2);
			}
		} else if (index == 1) {
			if (activity.historyResult == null) {
				activity.onRefresh(activity.historyListView);
			} else {
				activity.handleResult(activity.historyResult, 4, 2);
			}
		}
	}
}
