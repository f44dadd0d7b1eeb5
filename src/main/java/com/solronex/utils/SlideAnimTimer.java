/*
 * Moves a BaseFloatActivity's root view by changing its left margin from target - dx to target
 * over 300 ms, with an update about every 15 ms.
 */
package com.solronex.utils;

import android.os.CountDownTimer;

/**
 * 把浮层页面的左边距在300毫秒内从当前位置移到目标位置
 */
class SlideAnimTimer extends CountDownTimer {
    private static final long DURATION = 300;
    private final BaseFloatActivity activity;
    private final int dx;
    private final int target;
    private final int start;

    SlideAnimTimer(BaseFloatActivity activity, int dx, int target) {
        super(DURATION, 15);
        this.activity = activity;
        this.dx = dx;
        this.target = target;
        this.start = target - dx;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This is the fraction of time elapsed: with 150 ms left, done is 0.5, so for target 0 and
        // dx 200 the margin is -200 + 100 = -100.
        float done = 1f - (float) millisUntilFinished / DURATION;
        setMargin(start + (int) (dx * done));
    }

    @Override
    public void onFinish() {
        // The last tick may fall short of the end, so finishing sets the exact target.
        setMargin(target);
    }

    private void setMargin(int margin) {
        if (activity.rootParams == null || activity.mRoot == null) {
            return;
        }
        activity.rootParams.leftMargin = margin;
        // Keeps leftMargin + rightMargin equal to slideEdgeWidth throughout the move.
        activity.rootParams.rightMargin = -margin + BaseFloatActivity.slideEdgeWidth;
        activity.mRoot.requestLayout();
    }
}
