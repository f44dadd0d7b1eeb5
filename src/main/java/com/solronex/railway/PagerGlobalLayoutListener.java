/*
 * Sets the recommendation pager's height to the activity's bannerHeight once, on the first layout
 * pass that finds firstLoad set.
 */
package com.solronex.railway;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** 第一次布局时把推荐机票的高度定为 bannerHeight。 */
class PagerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final RailwayListActivity activity;

    PagerGlobalLayoutListener(RailwayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!activity.firstLoad) {
            return;
        }
        // The shared flag is cleared before the layout params change, so later passes, including
        // the one that setLayoutParams brings on, return at once.
        activity.firstLoad = false;
        ViewGroup.LayoutParams lp = activity.recommendPager.getLayoutParams();
        // Params are written back only when the height differs, which avoids an extra layout
        // request when it already matches.
        if (lp != null && lp.height != activity.bannerHeight) {
            lp.height = activity.bannerHeight;
            activity.recommendPager.setLayoutParams(lp);
        }
    }
}
