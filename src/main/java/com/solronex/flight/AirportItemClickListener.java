/*
 * Returns the tapped airport to the screen that started the airport list, as the "FlightAirport"
 * extra with RESULT_OK, then closes the list.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.flight.FlightAirportListResult.FlightAirport;

/** 选中机场后带回给调用页 */
class AirportItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightAirportListActivity activity;

    AirportItemClickListener(FlightAirportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Other row types leave the list open and set no result.
        if (item instanceof FlightAirport) {
            Intent data = new Intent();
            data.putExtra("FlightAirport", (FlightAirport) item);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
