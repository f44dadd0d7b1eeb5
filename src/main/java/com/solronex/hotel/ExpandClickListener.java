package com.solronex.hotel;

import android.view.View;

/**
 * The foot of an open room: taking its click keeps the room open (the list would close it).
 */
public class ExpandClickListener implements View.OnClickListener {
	private final HotelRoomsAdapter adapter;

	public ExpandClickListener(HotelRoomsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
