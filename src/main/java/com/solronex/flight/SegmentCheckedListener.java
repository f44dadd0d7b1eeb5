/*
 * Segment listener that stores the chosen index on the traffic screen and shows at most one of the
 * bus, rail and taxi panels.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/** 机场交通：大巴 / 快轨 / 出租车 页签切换 */
class SegmentCheckedListener implements OnSegmentCheckedListener {
    private final FlightAirportTrafficActivity activity;

    SegmentCheckedListener(FlightAirportTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentChecked(int index) {
        activity.checkedIndex = index;
        // Index 0 shows the bus layout, 1 shows the rail scroll and 2 shows the taxi scroll. Any
        // other index hides all three.
        activity.busLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        activity.railScroll.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        activity.taxiScroll.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }
}
