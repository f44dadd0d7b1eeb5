/*
 * Self-reposting runnable on the recommendation pager: each run moves to the next page, then
 * schedules itself again.
 */
package com.solronex.railway;

import android.support.v4.view.PagerAdapter;

/** 推荐机票轮播：每 4 秒翻到下一页，到最后一页后回到第一页。 */
class AutoScrollTask implements Runnable {
    private final RailwayListActivity activity;

    AutoScrollTask(RailwayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop stops once the activity is finishing or the pager is gone, because nothing
        // posts the task again.
        if (activity.isFinishing() || activity.recommendPager == null) {
            return;
        }
        PagerAdapter adapter = activity.recommendPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            // The modulo wraps around: with 3 pages, page 2 goes to (2+1)%3 = 0.
            activity.recommendPager.setCurrentItem((activity.recommendPager.getCurrentItem() + 1) % adapter.getCount());
        }
        // Removing any pending copy first leaves exactly one scheduled run.
        activity.recommendPager.removeCallbacks(this);
        activity.recommendPager.postDelayed(this, 4000);
    }
}
