/*
 * Tap on one vendor's car service in the chauffeur car-type list. It stores the service on the
 * activity, then asks for its details with CAR_DJ_CAR_SERVICE_DETAIL, answered on
 * activity.mHandler. The booking time, both addresses and both coordinate pairs are copied from
 * orderBookParam as it stands at tap time.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.model.param.car.CarDjCarServiceDetailParam;
import com.solronex.model.param.car.CarChaufOrderBookParam;
import com.solronex.model.response.car.VendorCarService;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 选定服务商的车型：按订单的时间和起止地点查询车型详情（CAR_DJ_CAR_SERVICE_DETAIL） */
public class VendorServiceClickListener implements View.OnClickListener {
	private final ChaufCarTypeListActivity activity;
	private final VendorCarService service;

	public VendorServiceClickListener(ChaufCarTypeListActivity activity, VendorCarService service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		// Set before the request starts, so it is already in place when the detail response
		// reaches mHandler.
		activity.vendorCarService = service;
		CarDjCarServiceDetailParam param = new CarDjCarServiceDetailParam();
		param.carServiceId = service.carServiceId;
		CarChaufOrderBookParam book = activity.orderBookParam;
		// Without a book param only carServiceId is filled; the other fields keep their defaults.
		if (book != null) {
			param.bookTime = book.bookTime;
			param.fromAddress = book.fromAddress;
			param.toAddress = book.toAddress;
			param.fromLatitude = book.fromLatitude;
			param.fromLongitude = book.fromLongitude;
			param.toLatitude = book.toLatitude;
			param.toLongitude = book.toLongitude;
		}
		Request.startRequest(param, ServiceMap.CAR_DJ_CAR_SERVICE_DETAIL, activity.mHandler,
				Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
	}
}
