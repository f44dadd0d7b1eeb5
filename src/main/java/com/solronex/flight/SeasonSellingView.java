/*
 * Slide menu close listener that unchecks the list screen's filter button when filter checking is
 * enabled and the button is still checked.
 */
package com.solronex.flight;

import com.solronex.view.slidemenu.SlidingMenu;

/** 筛选菜单未经确定就关闭时，筛选按钮恢复为未选中 */
class SeasonSellingView implements SlidingMenu.OnClosedListener {
    private final FlightListActivity<?, ?> activity;

    SeasonSellingView(FlightListActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        if (activity.filterCheckEnabled && activity.filterButton.isChecked()) {
            // The listener is removed around setChecked so that this uncheck does not reach the
            // activity's onCheckedChanged. It is then put back.
            activity.filterButton.setOnCheckedChangeListener(null);
            activity.filterButton.setChecked(false);
            activity.filterButton.setOnCheckedChangeListener(activity);
        }
    }
}
