/*
 * Animates the layout's width over 300 ms by rewriting its layout params on every animation frame
 * and requesting a new layout. show makes the view visible and then grows it from zero. close
 * shrinks it from its current width to zero but leaves its visibility unchanged.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * The toolbar that slides open sideways: show widens it to the width given, close folds it.
 */
public class ToolbarAnimationFrameLayout extends FrameLayout {

    public ToolbarAnimationFrameLayout(Context context) {
        super(context);
    }

    public ToolbarAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void animateWidth(final int from, final int to) {
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The view must already have layout params. The width moves linearly with the
                // interpolated time: halfway from 0 to 400 gives 200.
                getLayoutParams().width = (int) (from + (to - from) * interpolatedTime);
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Declares that the animation changes the view's bounds.
                return true;
            }
        };
        anim.setDuration(300);
        startAnimation(anim);
    }

    public void show(int width) {
        setVisibility(VISIBLE);
        animateWidth(0, width);
    }

    public void close() {
        animateWidth(getWidth(), 0);
    }
}
