/*
 * Counterpart of the collapse listener: once expanding ends, it clears the animation and leaves
 * the arrow turned 180 degrees.
 */
package com.solronex.railway;

import android.view.animation.Animation;

/** 价格明细展开后箭头停在朝下。 */
class ExpandAnimationListener implements Animation.AnimationListener {
    private final RailwayOrderFillActivity activity;

    ExpandAnimationListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing first drops the animation's transform, so the 180 rotation alone sets where the
        // arrow points.
        activity.triangleIcon.clearAnimation();
        activity.triangleIcon.setRotation(180f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
