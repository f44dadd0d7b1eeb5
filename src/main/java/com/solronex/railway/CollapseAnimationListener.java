/*
 * Animation listener that fixes the price-detail arrow's final position once collapsing ends.
 * Start and repeat need no action.
 */
package com.solronex.railway;

import android.view.animation.Animation;

/** 价格明细收起后箭头停在朝上。 */
class CollapseAnimationListener implements Animation.AnimationListener {
    private final RailwayOrderFillActivity activity;

    CollapseAnimationListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared before the rotation is set to 0, so the arrow keeps a plain
        // rotation instead of the animation's end transform.
        activity.triangleIcon.clearAnimation();
        activity.triangleIcon.setRotation(0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
