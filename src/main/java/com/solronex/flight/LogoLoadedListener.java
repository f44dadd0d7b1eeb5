/*
 * Sizes the agent logo to match the agent name view once layout gives that view a height. The logo
 * height equals the name's height, and its width follows the bitmap's aspect ratio.
 */
package com.solronex.flight;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** 代理商名称排好后，按名称的高度等比显示代理商图标 */
class LogoLoadedListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FlightDetailActivity activity;
    private final Bitmap logo;

    LogoLoadedListener(FlightDetailActivity activity, Bitmap logo) {
        this.activity = activity;
        this.logo = logo;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        int height = activity.otaNameView.getHeight();
        // Before layout the height is 0. The method returns and waits for a later layout pass, and
        // the listener stays registered.
        if (height <= 0) {
            return;
        }
        // The listener is removed only after a real height is read, so the resize runs once.
        activity.otaNameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams lp = activity.otaLogoView.getLayoutParams();
        lp.height = height;
        // Width is height × bitmap width ÷ bitmap height, in integer math. A 40 px row with a
        // 120×60 bitmap gives 80 px. A zero-height bitmap falls back to a square, which avoids
        // dividing by zero.
        lp.width = logo.getHeight() == 0 ? height : height * logo.getWidth() / logo.getHeight();
        activity.otaLogoView.setLayoutParams(lp);
    }
}
