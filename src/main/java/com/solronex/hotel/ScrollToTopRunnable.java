package com.solronex.hotel;

/**
 * Brings the detail list back to its top.
 */
public class ScrollToTopRunnable implements Runnable {
	private final HotelDetailActivity activity;

	public ScrollToTopRunnable(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.expandableList.setSelection(0);
	}
}
