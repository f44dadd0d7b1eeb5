/*
 * When the collapse animation ends, sets the arrow view's rotation to 0 degrees, so its final pose
 * does not depend on the animation; start and repeat need no action.
 */
package com.solronex.pay;

import android.view.animation.Animation;

/** 担保规则收起后箭头停在朝下 */
class ArrowCollapseListener implements Animation.AnimationListener {
    private final TTSPaymentBankFragment fragment;

    ArrowCollapseListener(TTSPaymentBankFragment fragment) {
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
        fragment.triIconView.setRotation(0f);
    }
}
