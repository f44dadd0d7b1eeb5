/*
 * Segment listener that records the checked tab on the activity and shows the matching layout.
 */
package com.solronex.hotel;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/**
 * Tabs of the local list: 0 本地订单, 1 订单查询.
 */
public class RecentTabListener implements OnSegmentCheckedListener {
	private final HotelOrderListActivity activity;

	public RecentTabListener(HotelOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSegmentChecked(int index) {
		activity.curIndex = index;
		// Index 0 shows only the local layout and 1 only the query view; any other index hides
		// both.
		activity.localLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		activity.queryScrollView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
	}
}
