/*
 * Handles taps on the airline phone list, passing the tapped airline's number to the activity's
 * processAgentPhoneCall.
 */
package com.solronex.flight;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.flight.FlightAirlinePhoneListResult.AirlinePhone;

/** 点击航空公司，拨打其客服电话 */
class AirlinePhoneItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightAirlinePhoneActivity activity;

    AirlinePhoneItemClickListener(FlightAirlinePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows that are not AirlinePhone items, or that have an empty number, are ignored.
        if (item instanceof AirlinePhone && !TextUtils.isEmpty(((AirlinePhone) item).phonenum)) {
            activity.processAgentPhoneCall(((AirlinePhone) item).phonenum);
        }
    }
}
