package com.solronex.hotel.filter;

/**
 * Host of the side filter menu of the last-minute list.
 */
public interface FilterMenuListener {

	/** Whether the menu may be swiped open (the list has filter data). */
	void onMenuOpenableChanged(boolean openable);

	/** 0: the choice was applied, close the menu and search again; 1: nothing to search. */
	void onFilterMenuAction(int action);
}
