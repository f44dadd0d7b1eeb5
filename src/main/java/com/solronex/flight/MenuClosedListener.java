/*
 * When the filter sliding menu closes, this refills its filters from the last result and search
 * parameter. It does so only while the activity's restoring flag is set.
 */
package com.solronex.flight;

import com.solronex.view.slidemenu.SlidingMenu;

/** 筛选菜单未经确定就关闭时，恢复上次的筛选选项 */
class MenuClosedListener implements SlidingMenu.OnClosedListener {
    private final FlightStatusListActivity activity;

    MenuClosedListener(FlightStatusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        // All three values must be present. Without loaded result data there is nothing to refill
        // from.
        if (activity.restoring && activity.result != null && activity.result.data != null) {
            activity.fillFilters(activity.result.data, activity.param);
        }
    }
}
