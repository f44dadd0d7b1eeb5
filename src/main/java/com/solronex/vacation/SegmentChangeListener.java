/*
 * Switches the order list between its three status tabs, showing only the chosen tab's container
 * and loading page 1 when that tab has no result yet. The static loadTab, also used by the
 * unfinished-order retry, maps a tab index to its status string and state holder and requests with
 * flag 2.
 */
package com.solronex.vacation;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/**
 * 切换订单页签（0 未完成、1 已完成、2 已作废）：只显示该页签的列表；该页签还没有结果时从第一页加载。
 */
class SegmentChangeListener implements OnSegmentCheckedListener {
    private final VacationOrderListActivity activity;

    SegmentChangeListener(VacationOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentChecked(int index) {
        activity.currentIndex = index;
        activity.unfinishContainer.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        activity.finishedContainer.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        activity.cancelledContainer.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        // A tab with a result is only shown; an index outside 0 to 2 hides every container and
        // loads nothing.
        if (index == 0 && activity.unfinishResult == null) {
            load(0);
        } else if (index == 1 && activity.finishedResult == null) {
            load(1);
        } else if (index == 2 && activity.cancelledResult == null) {
            load(2);
        }
    }

    private void load(int index) {
        activity.queryParam.pageIndex = 1;
        activity.lastPageIndex = 1;
        loadTab(activity, index);
    }

    /** 以加载页（标志2）加载第index个页签的第一页 */
    static void loadTab(VacationOrderListActivity activity, int index) {
        // pageIndex is set here as well because the retry path calls loadTab without going through
        // load.
        activity.queryParam.pageIndex = 1;
        // Any index besides 0 and 1 loads the cancelled tab.
        if (index == 0) {
            activity.loadOrders(0, "unfinish", 2, activity.unfinishState);
        } else if (index == 1) {
            activity.loadOrders(1, "finished", 2, activity.finishedState);
        } else {
            activity.loadOrders(2, "cancelled", 2, activity.cancelledState);
        }
    }
}
