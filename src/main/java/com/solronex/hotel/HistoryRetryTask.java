/*
 * Retry click on the history tab: it reloads by passing the history list view to the activity's
 * refresh handler.
 */
package com.solronex.hotel;

import android.view.View;

/**
 * 重试 of the history orders tab.
 */
public class HistoryRetryTask implements View.OnClickListener {
	private final HotelOrderListActivity activity;

	public HistoryRetryTask(HotelOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefresh(activity.historyListView);
	}
}
