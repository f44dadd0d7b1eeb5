package com.solronex.hotel;

import android.view.View;

import com.solronex.utils.PreferenceUtils;

/**
 * Hides the long-press-to-delete tip and stores its visibility, so it is not shown again.
 */
public class HideDeleteTipsTask implements Runnable {
	private final HotelOrderListActivity activity;

	public HideDeleteTipsTask(HotelOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.deleteTips.setVisibility(View.GONE);
		PreferenceUtils.putInt("show_del_tips", View.GONE);
	}
}
