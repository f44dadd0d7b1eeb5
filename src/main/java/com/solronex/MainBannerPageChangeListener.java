package com.solronex;

import android.support.v4.view.ViewPager;

/** Keeps the banner's page dots on the shown page. */
public class MainBannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MainFragment fragment;

    public MainBannerPageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.indicator.setPosition(position);
    }
}
