/*
 * Advances the banner pager one page and reposts itself every 4000 ms, which keeps a loop running
 * on the fragment's handler.
 */
package com.solronex;

import android.support.v4.view.PagerAdapter;

/** Turns the home banner to the next page every four seconds while the banners are ready. */
public class BannerAutoScrollRunnable implements Runnable {
    private final LocalifeMainFragment fragment;

    public BannerAutoScrollRunnable(LocalifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Once the pager or the activity is gone, it returns without reposting, and that ends the
        // loop.
        if (fragment.bannerPager == null || fragment.getActivity() == null) {
            return;
        }
        PagerAdapter adapter = fragment.bannerPager.getAdapter();
        if (fragment.bannerReady && adapter != null && adapter.getCount() > 1) {
            // The page wraps around: with 3 pages, page 2 goes to page 0.
            fragment.bannerPager.setCurrentItem((fragment.bannerPager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
        // Removing before posting keeps at most one pending copy.
        fragment.mHandler.removeCallbacks(this);
        fragment.mHandler.postDelayed(this, 4000);
    }
}
