/*
 * Listens to one stage of the list/map switch animation. Only the listener built with step 1 acts,
 * when its animation ends: it switches the displayed child and the view mode, and for child 0 also
 * shows the overlays.
 */
package com.solronex.sight;

import android.view.animation.Animation;

/**
 * 列表/地图翻转动画：翻到一半（step 1）时换到目标子视图，并更新标题栏和页签。
 */
class SwitchAnimationListener implements Animation.AnimationListener {
    private final SightListActivity activity;
    private final int step;
    private final int index;

    SwitchAnimationListener(SightListActivity activity, int step, int index) {
        this.activity = activity;
        this.step = step;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (step != 1) {
            return;
        }
        activity.viewSwitcher.clearAnimation();
        // The same index picks the ViewSwitcher child and is passed to switchViewMode.
        activity.viewSwitcher.setDisplayedChild(index);
        activity.switchViewMode(index);
        if (index == 0) {
            activity.showOverlays();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
