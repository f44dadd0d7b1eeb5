/*
 * Handles the location timeout message 2451 on the product list page. If the loading view is still
 * showing, it stops locating and swaps the loading view for the failure layout.
 */
package com.solronex.vacation;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 消息2451：定位30秒仍在等待，停止定位并显示定位失败 */
class MessageCallback implements Handler.Callback {
	private final VacationProductListActivity activity;

	MessageCallback(VacationProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Other codes return false and are passed on to the Handler.
		if (msg.what != 2451) {
			return false;
		}
		View loading = activity.stateManager == null ? null : activity.stateManager.loadingContainer;
		// A hidden or missing loading view means locating has already ended, so a late timeout
		// changes nothing.
		if (loading != null && loading.getVisibility() == View.VISIBLE) {
			activity.stopRequestLocation();
			loading.setVisibility(View.GONE);
			activity.locationFailedLayout.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
