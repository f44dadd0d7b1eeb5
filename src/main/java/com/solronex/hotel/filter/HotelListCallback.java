package com.solronex.hotel.filter;

/**
 * Host of the side filter menu of the hotel list.
 */
public interface HotelListCallback {

	/** Whether the menu may be swiped open (the list has filter data). */
	void onMenuTouchChanged(boolean enable);

	/** 0: the choice was applied, close the menu and search again; 1: nothing to search. */
	void onModeChanged(int mode);
}
