/*
 * Passes the tapped airport's phone number to the activity's processAgentPhoneCall.
 */
package com.solronex.flight;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.flight.FlightAirportPhoneListResult.FlightAirportPhone;

/** 点击机场电话，拨打它 */
class AirportPhoneItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightAirportPhoneActivity activity;

    AirportPhoneItemClickListener(FlightAirportPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows of other types, or with no number, are ignored.
        if (item instanceof FlightAirportPhone && !TextUtils.isEmpty(((FlightAirportPhone) item).phonenum)) {
            activity.processAgentPhoneCall(((FlightAirportPhone) item).phonenum);
        }
    }
}
