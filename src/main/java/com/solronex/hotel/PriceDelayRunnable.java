package com.solronex.hotel;

/**
 * Shows the price picker once its choice is set.
 */
public class PriceDelayRunnable implements Runnable {
	private final HotelSearchActivity activity;

	public PriceDelayRunnable(HotelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pricePicker != null && !activity.isFinishing()) {
			activity.pricePicker.show();
		}
	}
}
