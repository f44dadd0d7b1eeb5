/*
 * Retry button of the recent orders tab, which reruns the pull-to-refresh path for the recent
 * list.
 */
package com.solronex.hotel;

import android.view.View;

/**
 * 重试 of the recent orders tab.
 */
public class RecentRetryTask implements View.OnClickListener {
	private final HotelOrderListActivity activity;

	public RecentRetryTask(HotelOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefresh(activity.recentListView);
	}
}
