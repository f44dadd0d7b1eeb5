/*
 * Handles the location timeout on the city page. If the location state is still 1, location
 * requests stop and the state is set to 2.
 */
package com.solronex.car;

import android.os.Handler;
import android.os.Message;

/** 消息 502：定位 15 秒还没有结果，定位行显示失败 */
class CityCallback implements Handler.Callback {
	private final UTCityActivity activity;

	CityCallback(UTCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 502 is always consumed here; other message codes fall through to the Handler.
		if (msg.what == 502) {
			// Only state 1 is changed, so a location result that arrived before the timeout is
			// kept.
			if (activity.domesticAdapter.getLocationState() == 1) {
				activity.stopRequestLocation();
				activity.domesticAdapter.setLocationState(2);
			}
			return true;
		}
		return false;
	}
}
