/*
 * Runnable that starts the given AnimationDrawable when it runs, so the start can be delayed by
 * posting it.
 */
package com.solronex.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * 延时启动加载动画
 */
class AnimationStarter implements Runnable {
    private final LoadingView view;
    private final AnimationDrawable animation;

    AnimationStarter(LoadingView view, AnimationDrawable animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.start();
    }
}
