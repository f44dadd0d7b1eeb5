package com.solronex.hotel;

import com.solronex.view.slidemenu.SlidingMenu;

/**
 * When the filter menu closes after its 确定, the last-minute list is searched again, keeping the
 * chosen area and brands.
 */
public class FilterMenuClosedListener implements SlidingMenu.OnClosedListener {
	private final LastMinListActivity activity;

	public FilterMenuClosedListener(LastMinListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		if (activity.refreshing) {
			activity.refreshing = false;
			activity.filterReset = false;
			activity.reload();
		}
	}
}
