/*
 * Item click handler that opens the bus detail screen for a tapped bus row. It passes the item in
 * a Bundle as a Serializable.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.flight.FlightAirportTrafficListResult.FlightAirportBusItem;

/** 点击大巴线路，查看线路详情 */
class TrafficItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightAirportTrafficActivity activity;

    TrafficItemClickListener(FlightAirportTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter at that position, and anything that is not a bus item
        // is ignored.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof FlightAirportBusItem) {
            Bundle bundle = new Bundle();
            // The detail screen has to read the item back under this same key.
            bundle.putSerializable("FlightAirportBusItem", (FlightAirportBusItem) item);
            activity.qStartActivity(FlightAirportTrafficBusDetailActivity.class, bundle);
        }
    }
}
