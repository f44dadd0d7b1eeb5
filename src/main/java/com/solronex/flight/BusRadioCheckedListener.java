/*
 * Rebuilds the airport bus list whenever the go/back radio selection changes, swapping the list
 * view's adapter for one built from the matching route list of the already loaded traffic result.
 */
package com.solronex.flight;

import android.widget.RadioGroup;

import com.solronex.R;
import com.solronex.flight.adapter.BusListAdapter;

/** 机场大巴：去机场 / 离开机场 切换 */
class BusRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final FlightAirportTrafficActivity activity;

    BusRadioCheckedListener(FlightAirportTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Until the traffic result, its data and its airbus section have all loaded, a toggle does
        // nothing and the current list stays.
        if (activity.trafficResult == null || activity.trafficResult.data == null || activity.trafficResult.data.airbus == null) {
            return;
        }
        // Any checked id other than the go button selects the back list; the new adapter is also
        // stored on the activity.
        activity.busAdapter = new BusListAdapter(activity, checkedId == R.id.rb_bus_go
                ? activity.trafficResult.data.airbus.go : activity.trafficResult.data.airbus.back);
        activity.airportListView.setAdapter(activity.busAdapter);
    }
}
