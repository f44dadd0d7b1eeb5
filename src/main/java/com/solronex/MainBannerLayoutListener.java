/*
 * Sets the banner pager's height from its width once a layout pass gives a nonzero width, then
 * unregisters itself so later layouts keep that height.
 */
package com.solronex;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Once the banner is laid out, gives it the banner pictures' 32:10 shape for its width. */
public class MainBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MainFragment fragment;

    public MainBannerLayoutListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        int width = fragment.pager.getWidth();
        // Before the first measured layout the width is 0; returning keeps the listener for the
        // next pass.
        if (width <= 0) {
            return;
        }
        fragment.pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams lp = fragment.pager.getLayoutParams();
        // Integer math: a 1080-pixel width gives 1080 * 10 / 32 = 337.
        lp.height = width * 10 / 32;
        fragment.pager.setLayoutParams(lp);
    }
}
