package com.solronex.hotel;

import com.solronex.utils.PreferenceUtils;

/**
 * Shows the room guide on the first detail page with prices, once per install.
 */
public class ShowNoviceRunnable implements Runnable {
	private final HotelDetailActivity activity;

	public ShowNoviceRunnable(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PreferenceUtils.getBoolean("detail.hotel.novice", true)) {
			PreferenceUtils.putBoolean("detail.hotel.novice", false);
			activity.showNoviceGuide();
		}
	}
}
