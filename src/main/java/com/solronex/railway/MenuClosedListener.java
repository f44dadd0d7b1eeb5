/*
 * When the train filter menu is closed by sliding, this unchecks the filter toggle if it is still
 * on, so the button matches the closed menu.
 */
package com.solronex.railway;

import android.widget.CompoundButton;

import com.solronex.R;
import com.solronex.view.slidemenu.SlidingMenu;

/** 筛选菜单被滑动关闭（未点确定）时，把筛选按钮复位，不再触发开关菜单。 */
class MenuClosedListener implements SlidingMenu.OnClosedListener {
    private final RailwayListActivity activity;

    MenuClosedListener(RailwayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        // While filterChangeEnabled is false, the toggle is left as it is.
        if (!activity.filterChangeEnabled) {
            return;
        }
        CompoundButton toggle = (CompoundButton) activity.findViewById(R.id.tg_railway_filter);
        if (toggle != null && toggle.isChecked()) {
            // The listener is detached while unchecking so that the activity's checked handler
            // does not run on this change, then it is attached again.
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(false);
            toggle.setOnCheckedChangeListener(activity);
        }
    }
}
