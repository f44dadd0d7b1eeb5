/*
 * Builds a 300 ms leftward slide by a third of the screen width less the edge: for a 1080 px
 * screen and a 40 px edge, that is about -346.7 px.
 */
package com.solronex.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 打开新浮层页面时，当前页面向左滑出的动画
 */
class SlideAnimations {
    static Animation createAnimation(int screenWidth, int edgeWidth) {
        TranslateAnimation ani = new TranslateAnimation(0, -(screenWidth - edgeWidth) / 3f, 0, 0);
        ani.setDuration(300);
        // The view is not held at the end position after the animation.
        ani.setFillAfter(false);
        return ani;
    }
}
