/*
 * Handles the delayed suggest message. It puts the keyword from msg.obj into suggestParam and
 * sends the address-suggest request to mHandler.
 */
package com.solronex.car;

import android.os.Handler;
import android.os.Message;

import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 目的地页的消息 1：发地址联想请求 */
class DestinationHandlerCallback implements Handler.Callback {
	private final UTDestinationActivity activity;

	DestinationHandlerCallback(UTDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == SearchTextWatcher.MSG_SUGGEST) {
			// msg.obj must be the String keyword posted by the search watcher.
			activity.suggestParam.query = (String) msg.obj;
			// The shared suggestParam object is changed in place, so each request carries the
			// latest keyword.
			Request.startRequest(activity.suggestParam, ServiceMap.CAR_ADDRESS_SUGGEST, activity.mHandler,
					Request.RequestFeature.ADD_CANCELSAMET);
			return true;
		}
		return false;
	}
}
