package com.solronex;

import android.support.v4.view.ViewPager;

/** Keeps the banner's page dots on the shown page. */
public class BannerPageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
    private final MainFragment fragment;

    public BannerPageChangeListener2(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.indicator.setPosition(position);
    }
}
