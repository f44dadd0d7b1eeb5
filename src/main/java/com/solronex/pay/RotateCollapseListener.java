/*
 * Animation listener whose end callback sets triIcon's rotation to 0; the start and repeat
 * callbacks are left empty.
 */
package com.solronex.pay;

import android.view.animation.Animation;

/** 担保详情收起后箭头停在朝下 */
class RotateCollapseListener implements Animation.AnimationListener {
    private final TTSPaymentSelectFragment fragment;

    RotateCollapseListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The final angle is written to the view itself, because a finished view animation leaves
        // the view's rotation property unchanged.
        fragment.triIcon.setRotation(0f);
    }
}
