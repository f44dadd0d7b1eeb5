/*
 * Animation listener that calls applyLeftMargin(0) on the BaseFloatActivity when the animation
 * ends; start and repeat events are ignored.
 */
package com.solronex.utils;

import android.view.animation.Animation;

/**
 * 滑出动画结束后页面停在左边距0处，返回时再滑回边缘
 */
class StartActivityAnimListener implements Animation.AnimationListener {
    private final BaseFloatActivity activity;

    StartActivityAnimListener(BaseFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.applyLeftMargin(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
