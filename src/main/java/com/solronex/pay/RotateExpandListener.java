/*
 * The counterpart of the collapse listener: when the rotate animation ends, triIcon is set to 180
 * degrees; the start and repeat callbacks are left empty.
 */
package com.solronex.pay;

import android.view.animation.Animation;

/** 担保详情展开后箭头停在朝上 */
class RotateExpandListener implements Animation.AnimationListener {
    private final TTSPaymentSelectFragment fragment;

    RotateExpandListener(TTSPaymentSelectFragment fragment) {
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
        // Writing the angle to the view keeps it after the animation, which by itself does not
        // change the rotation property.
        fragment.triIcon.setRotation(180f);
    }
}
