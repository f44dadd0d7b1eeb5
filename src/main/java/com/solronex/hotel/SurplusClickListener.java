package com.solronex.hotel;

import android.view.View;

/**
 * 展开全部: lists every vendor of the first room.
 */
public class SurplusClickListener implements View.OnClickListener {
	private final HotelRoomsAdapter adapter;

	public SurplusClickListener(HotelRoomsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.collapsed = true;
		adapter.notifyDataSetChanged();
	}
}
