/*
 * Item click handler on the flight status list. It builds a status detail request from the tapped
 * flight's number, date and cities, then sends it through the activity's handler, which gets the
 * response.
 */
package com.solronex.flight;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.param.flight.FlightStatusDetailParam;
import com.solronex.model.response.flight.FlightStatusListResult.FlightStatusInfo;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 点击航班动态列表项，查询该航班的动态详情 */
class FlightItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightStatusListActivity activity;

    FlightItemClickListener(FlightStatusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows whose item is not a FlightStatusInfo are ignored and send no request.
        if (!(item instanceof FlightStatusInfo)) {
            return;
        }
        FlightStatusInfo info = (FlightStatusInfo) item;
        FlightStatusDetailParam param = new FlightStatusDetailParam();
        param.flightNo = info.fcode;
        param.date = info.date;
        param.depCity = info.dcity;
        param.arrCity = info.acity;
        // The request blocks the screen with a loading message and can be cancelled by the user.
        Request.startRequest(param, param, ServiceMap.FLIGHT_STATUS_DETAIL, activity.mHandler, "正在加载中...",
                Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
    }
}
