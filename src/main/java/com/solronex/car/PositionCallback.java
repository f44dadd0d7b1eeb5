/*
 * Handler callback on the address page for two message codes.
 */
package com.solronex.car;

import android.os.Handler;
import android.os.Message;

import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 地址页的消息：1 发地址联想请求；2 定位 15 秒无结果，停止定位 */
class PositionCallback implements Handler.Callback {
	private final CarPositionActivity activity;

	PositionCallback(CarPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// SearchTextWatcher and SearchKeyListener post this message with the keyword as obj. The
		// keyword is written into the shared suggestParam, which is then sent with
		// ADD_CANCELSAMET.
		case SearchTextWatcher.MSG_SUGGEST:
			activity.suggestParam.query = (String) msg.obj;
			Request.startRequest(activity.suggestParam, ServiceMap.CAR_ADDRESS_SUGGEST, activity.mHandler,
					Request.RequestFeature.ADD_CANCELSAMET);
			return true;
		case 2:
			activity.stopRequestLocation();
			return true;
		default:
			// Returning false lets the Handler's own handleMessage see any other message code.
			return false;
		}
	}
}
