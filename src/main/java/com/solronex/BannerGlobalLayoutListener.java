/*
 * Sets the banner pager's height from its width, once, after the first layout that gives it a
 * width.
 */
package com.solronex;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Once the banner is laid out, gives it the banner pictures' 32:10 shape for its width. */
public class BannerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LocalifeMainFragment fragment;

    public BannerGlobalLayoutListener(LocalifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        int width = fragment.bannerPager.getWidth();
        // Before layout the width is 0, so the listener stays registered and tries again on the
        // next pass.
        if (width <= 0) {
            return;
        }
        // The listener is unregistered before the height changes, since the new layout params
        // trigger another layout pass.
        fragment.bannerPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams lp = fragment.bannerPager.getLayoutParams();
        // Integer math: 640 px wide gives 200 px high.
        lp.height = width * 10 / 32;
        fragment.bannerPager.setLayoutParams(lp);
    }
}
