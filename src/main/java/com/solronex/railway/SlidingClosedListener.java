/*
 * Unchecks the filter toggle when the sliding menu closes, unless the activity's
 * filterListenerEnabled flag is off.
 */
package com.solronex.railway;

import android.widget.CompoundButton;

import com.solronex.R;
import com.solronex.view.slidemenu.SlidingMenu;

/** 联程更多页的筛选菜单被滑动关闭（未点确定）时，把筛选按钮复位。 */
class SlidingClosedListener implements SlidingMenu.OnClosedListener {
    private final RailwayTransitMoreDetailListActivity activity;

    SlidingClosedListener(RailwayTransitMoreDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        if (!activity.filterListenerEnabled) {
            return;
        }
        CompoundButton toggle = (CompoundButton) activity.findViewById(R.id.tg_railway_transit_more_filter);
        if (toggle != null && toggle.isChecked()) {
            // The activity is detached as the toggle's listener while unchecking, so the reset
            // doesn't trigger its checked-change handler, and is attached again afterwards.
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(false);
            toggle.setOnCheckedChangeListener(activity);
        }
    }
}
