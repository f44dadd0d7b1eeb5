package com.solronex.view.hotel;

/**
 * Told which category handle (hotel, traffic, food ...) of the around map was picked.
 */
public interface HotelAroundHandleListener {
	void onHandleSelected(HotelAroundHandle handle);
}
