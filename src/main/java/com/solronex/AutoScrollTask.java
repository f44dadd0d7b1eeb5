package com.solronex;

import android.support.v4.view.PagerAdapter;

/** Turns the home banner to the next page every four seconds while the banners are loaded. */
public class AutoScrollTask implements Runnable {
    private final MainFragment fragment;

    public AutoScrollTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pager == null || fragment.getActivity() == null) {
            return;
        }
        PagerAdapter adapter = fragment.pager.getAdapter();
        if (fragment.bannerLoaded && adapter != null && adapter.getCount() > 1) {
            fragment.pager.setCurrentItem((fragment.pager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
        fragment.mHandler.removeCallbacks(this);
        fragment.mHandler.postDelayed(this, 4000);
    }
}
