/*
 * Handler callback on the taxi main screen that cuts short a location attempt that has not
 * finished.
 */
package com.solronex.car;

import android.os.Handler;
import android.os.Message;

/** 消息 0x98B：定位 30 秒仍未完成，停止定位并显示“获取当前位置失败”（点击可重试） */
class MessageCallback implements Handler.Callback {
	private final TaxiMainActivity activity;

	MessageCallback(TaxiMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0x98B) {
			// Only states 1 and 3 are stopped and moved to 2. Other states are left alone, but the
			// message is still reported as handled.
			if (activity.bookingState == 1 || activity.bookingState == 3) {
				activity.stopRequestLocation();
				activity.bookingState = 2;
				activity.updateAddressViews();
			}
			return true;
		}
		return false;
	}
}
