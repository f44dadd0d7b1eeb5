/*
 * Flight list row handler that turns the tapped flight's code, date and departure and arrival
 * cities into a flight detail query. The query goes out through the list activity's handler, so
 * the response is handled there.
 */
package com.solronex.car;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.param.car.CarFlightDetailParam;
import com.solronex.model.response.flight.FlightStatusListResult.FlightStatusInfo;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 选定一个航班：查询它的接送机信息（CAR_FLIGHT_DETAIL），结果带回上一页 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final RFlightStatusListActivity activity;

	ItemClickListener(RFlightStatusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Any other item type from the adapter is ignored, so the cast below cannot fail.
		if (!(item instanceof FlightStatusInfo)) {
			return;
		}
		FlightStatusInfo info = (FlightStatusInfo) item;
		CarFlightDetailParam param = new CarFlightDetailParam();
		param.flightNo = info.fcode;
		param.ddate = info.date;
		param.dep = info.dcity;
		param.arr = info.acity;
		// The response arrives on activity.mHandler, so the handling of the detail result lives in
		// the list activity.
		Request.startRequest(param, ServiceMap.CAR_FLIGHT_DETAIL, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
