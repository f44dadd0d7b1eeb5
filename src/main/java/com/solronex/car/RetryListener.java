/*
 * Dialog button handler that rebuilds the city list request with fixed values and sends it to the
 * city activity's handler.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.model.param.car.CarRsapiCitylistParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 城市列表加载失败后重试 */
class RetryListener implements DialogInterface.OnClickListener {
	private final UTCityActivity activity;

	RetryListener(UTCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CarRsapiCitylistParam p = new CarRsapiCitylistParam();
		// The values are fixed rather than taken from the activity: version 0, resource type 1,
		// service type 3 and book type 2.
		p.currentVersion = 0;
		p.resourceType = 1;
		p.serviceType = 3;
		p.bookType = 2;
		Request.startRequest(p, ServiceMap.CAR_RSAPI_CITYLIST, activity.mHandler);
	}
}
