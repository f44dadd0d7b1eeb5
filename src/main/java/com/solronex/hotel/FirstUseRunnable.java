package com.solronex.hotel;

import com.solronex.view.slidemenu.SlidingMenu;

/**
 * When the filter menu closes after its 确定, the list is searched with the new filters.
 */
public class FirstUseRunnable implements SlidingMenu.OnClosedListener {
	private final HotelListActivity activity;

	public FirstUseRunnable(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		if (activity.isLoadingMore) {
			activity.isNewSearch = false;
			activity.param.voiceSearch = false;
			activity.requestHotelList(null, 0);
		}
	}
}
