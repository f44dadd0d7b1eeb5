/*
 * Retries loading room prices on tap, but only when the adapter's loadState is 3 and the view sits
 * in a HotelDetailActivity.
 */
package com.solronex.hotel;

import android.view.View;

/**
 * 加载失败请重试: asks for the room prices again.
 */
public class BizDescClickListener implements View.OnClickListener {
	private final HotelRoomsAdapter adapter;

	public BizDescClickListener(HotelRoomsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.loadState == 3 && v.getContext() instanceof HotelDetailActivity) {
			((HotelDetailActivity) v.getContext()).requestPrice();
		}
	}
}
