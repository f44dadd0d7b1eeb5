/*
 * Waits until the agent-name text has a laid-out height, then sizes the agent logo view to that
 * height and gives it the width that keeps the bitmap's proportions.
 */
package com.solronex.view.flight;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** 代理商名称排好后，按名称的高度等比显示代理商图标 */
class LogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FlightFillBottomView view;
    private final Bitmap logo;

    LogoLayoutListener(FlightFillBottomView view, Bitmap logo) {
        this.view = view;
        this.logo = logo;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        int height = view.otaNameView.getHeight();
        // Before the first real layout the height is 0, and returning here keeps the listener
        // registered so a later layout pass tries again.
        if (height <= 0) {
            return;
        }
        // The listener is removed only once a real height is known, so the resize runs a single
        // time.
        view.otaNameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams lp = view.otaLogoView.getLayoutParams();
        lp.height = height;
        // The width keeps the bitmap's aspect ratio: a 40px name and a 200x100 logo give a logo of
        // 80x40. A bitmap of zero height falls back to a square, which avoids dividing by zero.
        lp.width = logo.getHeight() == 0 ? height : height * logo.getWidth() / logo.getHeight();
        view.otaLogoView.setLayoutParams(lp);
    }
}
