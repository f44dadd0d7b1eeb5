/*
 * Runnable wrapper that starts the given AnimationDrawable when run, so the start can be handed to
 * a view's post or to a Handler.
 */
package com.solronex.nlp.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * 启动“识别中”圆点动画
 */
class DotAnimationStarter implements Runnable {
    private final MicView micView;
    private final AnimationDrawable animation;

    DotAnimationStarter(MicView micView, AnimationDrawable animation) {
        this.micView = micView;
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.start();
    }
}
