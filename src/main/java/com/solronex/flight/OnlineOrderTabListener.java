/*
 * Switches the order list activity between three panes by index: 0 shows valid orders, 1 invalid
 * orders and 2 the query form. For index 0 to 2, exactly one pane is visible after each call, and
 * the index is remembered as currentTab.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/** 有效订单 / 无效订单 / 订单查询 三个页签切换，首次进入列表页签时刷新 */
class OnlineOrderTabListener implements OnSegmentCheckedListener {
    private final FlightOrderListActivity activity;

    OnlineOrderTabListener(FlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentChecked(int index) {
        activity.currentTab = index;
        activity.validContainer.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        activity.invalidContainer.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        activity.queryScrollView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        // A null result means that list has never loaded, so the first visit starts a refresh and
        // later visits keep the loaded list. The query pane, index 2, loads nothing.
        if (index == 0 && activity.validOrderResult == null) {
            activity.validListView.setRefreshing();
        } else if (index == 1 && activity.invalidOrderResult == null) {
            activity.invalidListView.setRefreshing();
        }
    }
}
