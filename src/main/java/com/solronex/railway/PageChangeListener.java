/*
 * Keeps the recommendation pager's indicator in step with it by passing each selected page index
 * to the activity's recommendIndicator. That field is read at every call, so it must be non-null
 * by then.
 */
package com.solronex.railway;

import android.support.v4.view.ViewPager;

/** 推荐机票翻页时同步指示点。 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final RailwayListActivity activity;

    PageChangeListener(RailwayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.recommendIndicator.setPosition(position);
    }
}
