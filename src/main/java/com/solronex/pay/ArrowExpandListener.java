/*
 * When the expand animation ends, sets the arrow view's rotation to 180 degrees, the reverse of
 * the collapsed pose of 0; start and repeat need no action.
 */
package com.solronex.pay;

import android.view.animation.Animation;

/** 担保规则展开后箭头停在朝上 */
class ArrowExpandListener implements Animation.AnimationListener {
    private final TTSPaymentBankFragment fragment;

    ArrowExpandListener(TTSPaymentBankFragment fragment) {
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
        fragment.triIconView.setRotation(180f);
    }
}
