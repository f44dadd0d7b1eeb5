/*
 * Turns the activity's root view into a sliding panel that rests offset from the left by
 * slideEdgeWidth. Horizontal drags reach onScroll through the gesture detector, and onScroll moves
 * the root by rewriting its margins. On release, the panel is animated back to the edge offset or
 * the activity finishes, depending on which half of the screen the drag reached. Launching another
 * BaseFloatActivity animates this root and sets openingFromFloat; while that flag is set, touches
 * are refused, and onResume clears it and slides the panel back. setContentView must run before
 * any margin change, because it caches the root's layout params.
 */
package com.solronex.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.solronex.QunarApp;
import com.solronex.R;

import qunar.lego.compat.BitmapHelper;

public abstract class BaseFloatActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    /**
     * Static, so all instances share the value last computed in onCreate from 20 dp.
     */
    static int slideEdgeWidth;

    public static int getSlideEdgeWidth() {
        return slideEdgeWidth;
    }

    protected ViewGroup.MarginLayoutParams rootParams;
    protected CountDownTimer animTimer;
    protected int startMargin;

    final void applyLeftMargin(int margin) {
        if (rootParams == null || mRoot == null) return;

        // Cancelling a running animation first lets a drag take over at once.
        if (animTimer != null) {
            animTimer.cancel();
        }

        rootParams.leftMargin = margin;
        // The right margin equals slideEdgeWidth minus the left margin, so their sum stays
        // constant and the root keeps its width. With an edge of 40 px, a margin of 100 gives left
        // 100 and right -60: the same total as the resting 40 and 0.
        rootParams.rightMargin = -margin + slideEdgeWidth;

        mRoot.requestLayout();
    }

    private void animateTo(int target) {
        if (rootParams == null || mRoot == null) return;

        if (animTimer != null) {
            animTimer.cancel();
        }

        // Moving from a left margin of 300 to a target of 40 gives dx -260.
        startMargin = rootParams.leftMargin;
        int dx = target - startMargin;

        animTimer = new SlideAnimTimer(this, dx, target);
        animTimer.start();
    }

    private void cacheRootParams() {
        setTitleBarBackgroundColor(Color.TRANSPARENT);
        // The cast requires mRoot's layout params to be MarginLayoutParams.
        rootParams = (android.view.ViewGroup.MarginLayoutParams) mRoot.getLayoutParams();
    }

    /**
     * 0 after a touch-down with no drag yet. 1 when the drag lies in the right half, so release
     * finishes the activity. 2 when it lies in the left half, so release animates back.
     */
    private int swipeDirection;
    private GestureDetectorCompat gestureDetector;
    private boolean intercepting;

    private boolean movable = true;

    public final void enableMove() {
        movable = true;
    }

    @SuppressLint("Recycle")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && intercepting) {
            return super.dispatchTouchEvent(ev);
        }

        if (!movable) return super.dispatchTouchEvent(ev);

        if (openingFromFloat) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // After a left-half drag the children receive a cancel copy of the up event, so a
                // drag that began on a button does not act as a click.
                if (swipeDirection == 2) {
                    animateTo(slideEdgeWidth);

                    // hand the children a cancel instead of the up event
                    MotionEvent newEvent = MotionEvent.obtain(ev);
                    newEvent.setAction(MotionEvent.ACTION_CANCEL);
                    return super.dispatchTouchEvent(newEvent);

                } else if (swipeDirection == 0) {
                    animateTo(slideEdgeWidth);
                } else if (swipeDirection == 1) {
                    finish();
                    return true;
                }
                break;
        }
        boolean res = gestureDetector.onTouchEvent(ev);
        if (!res) return super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_right_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slideEdgeWidth = BitmapHelper.dip2px(this, 20);
        gestureDetector = new GestureDetectorCompat(this, this);

        if (myBundle != null) {
            // Reads back the launch flag and the movable setting that onSaveInstanceState writes.
            openingFromFloat = myBundle.getBoolean("startNewFloat", false);
            movable = myBundle.getBoolean("canMove", true);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        swipeDirection = 0;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Coming back to a screen that launched another float activity starts at margin 0;
        // otherwise the panel starts at the edge offset.
        if (openingFromFloat) {
            applyLeftMargin(0);
        } else {
            applyLeftMargin(slideEdgeWidth);
        }
    }

    @Override
    protected void onResume() {
        // After returning from a float activity this one launched, the launch animation is cleared
        // and the panel slides from 0 back to the edge. This is skipped while fromRestore is set.
        if (openingFromFloat && !fromRestore) {
            openingFromFloat = false;
            applyLeftMargin(0);
            mRoot.clearAnimation();
            animateTo(slideEdgeWidth);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("startNewFloat", openingFromFloat);
        outState.putBoolean("canMove", movable);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) return false;

        final float dx = e2.getX() - e1.getX();
        final float dy = e2.getY() - e1.getY();

        // a mostly vertical scroll only moves the view once it is already dragged past the touch slop
        if (Math.abs(dx) < Math.abs(dy)) {
            // With an edge of 40 px and a touch slop of 16: a margin of 50 is only 10 past rest,
            // so the vertical scroll is ignored. At 70 it is 30 past, so the drag continues.
            final int x = rootParams != null && mRoot != null ? rootParams.leftMargin : slideEdgeWidth;
            if (x - slideEdgeWidth < ViewConfiguration.get(this).getScaledTouchSlop()) {
                return false;
            }
        }

        // x is the total drag added to the resting offset. a > b means x lies left of the screen's
        // midpoint. On a 1080 px screen with an edge of 40, a 200 px drag gives x 240 and
        // direction 2, while a 600 px drag gives x 640 and direction 1.
        int x = (int) (slideEdgeWidth + e2.getX() - e1.getX());

        final int a = QunarApp.screenWidth - x;
        final int b = x;

        if (a > b) {
            swipeDirection = 2;
        } else {
            swipeDirection = 1;
        }
        // When x is 0 or less the margin is not touched. Otherwise the margin is clamped so it
        // never goes below the edge offset.
        if(x>0) applyLeftMargin(x < slideEdgeWidth ? slideEdgeWidth : x);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        cacheRootParams();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        cacheRootParams();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            final ComponentName component = intent.getComponent();
            // The target class is looked up by name. An intent without a component, or an unknown
            // class, throws; the exception is caught and the launch goes ahead without the slide.
            final Class<?> cls = Class.forName(component.getClassName());
            if (BaseFloatActivity.class.isAssignableFrom(cls)) {
                Animation ani = SlideAnimations.createAnimation(QunarApp.screenWidth, slideEdgeWidth);
                ani.setAnimationListener(new StartActivityAnimListener(this));
                mRoot.startAnimation(ani);
                openingFromFloat = true;
            }
        } catch(Exception e){
        }

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        try {
            final String className = intent.getComponent().getClassName();
            final Class<?> cls = Class.forName(className);
            if (BaseFloatActivity.class.isAssignableFrom(cls)) {
                Animation ani = SlideAnimations.createAnimation(QunarApp.screenWidth, slideEdgeWidth);
                ani.setAnimationListener(new StartFragmentAnimListener(this));
                mRoot.startAnimation(ani);
                openingFromFloat = true;
            }
        } catch (Exception e) {
        }
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    /**
     * Set while a launch into another float activity is in progress. It blocks touches, picks the
     * starting margin in onPostCreate, is cleared in onResume and is kept across state saving.
     */
    private boolean openingFromFloat = false;


}
