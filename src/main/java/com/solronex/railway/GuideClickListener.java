/*
 * A click on the pull-to-refresh hint hides that view and stores false under
 * railway_detail_pull_refresh_guide, so the hint stays off later.
 */
package com.solronex.railway;

import android.view.View;

import com.solronex.utils.PreferenceUtils;

/** 下拉刷新提示：点一下即隐藏，以后不再显示。 */
class GuideClickListener implements View.OnClickListener {
    private final RailwayDetailActivity2 activity;

    GuideClickListener(RailwayDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        PreferenceUtils.putBoolean("railway_detail_pull_refresh_guide", false);
    }
}
