package com.solronex;

import android.support.v4.view.ViewPager;

/** Keeps the banner's page dots on the shown page. */
public class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final LocalifeMainFragment fragment;

    public BannerPageChangeListener(LocalifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.indicatorView.setPosition(position);
    }
}
