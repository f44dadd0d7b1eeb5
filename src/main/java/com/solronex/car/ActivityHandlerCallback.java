/*
 * Handles the location timeout message on the city page. If the domestic adapter is still in the
 * LOADING state, location requests stop and the adapter is switched to FAILED.
 */
package com.solronex.car;

import android.os.Handler;
import android.os.Message;

import com.solronex.utils.suggestion.CitySectionAdapter;

/** 消息 502：定位 15 秒还没有结果，定位行显示失败 */
class ActivityHandlerCallback implements Handler.Callback {
	private final CarCityActivity activity;

	ActivityHandlerCallback(CarCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning true for message 502, even when nothing changes, stops the Handler from
		// processing it any further.
		if (msg.what == 502) {
			// Only a LOADING state is overwritten, so a location result that arrived before the
			// timeout is kept.
			if (activity.domesticAdapter.getState() == CitySectionAdapter.LOADING) {
				activity.stopRequestLocation();
				activity.domesticAdapter.setState(CitySectionAdapter.FAILED);
			}
			return true;
		}
		return false;
	}
}
