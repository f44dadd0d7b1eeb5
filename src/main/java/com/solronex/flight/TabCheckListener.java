/*
 * Segment listener that records the selected tab on the order list screen. It shows the local
 * order layout for index 0 and the query scroll view for index 1.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/** 本地订单 / 订单查询 两个页签切换 */
class TabCheckListener implements OnSegmentCheckedListener {
    private final FlightOrderListActivity activity;

    TabCheckListener(FlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentChecked(int index) {
        activity.currentTab = index;
        // Any other index hides both panels.
        activity.localOrderLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        activity.queryScrollView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }
}
