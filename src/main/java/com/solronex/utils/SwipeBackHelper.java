/*
 * Sits in front of an activity's touch dispatch: each event is either passed to the activity's
 * superDispatchTouchEvent or consumed here as part of a right swipe. A swipe starts on a move that
 * is mostly horizontal; the views then get a cancel event, and later moves are swallowed.
 * Releasing far enough to the right calls onBackPressed. Only the enabled flag is saved and
 * restored across instance state, and many of the public methods are aliases of one another.
 */
package com.solronex.utils;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 向右横滑返回：页面的触摸事件都经过这里；启用时，一次明显向右的横滑（超过屏宽四分之一）
 * 等同按返回键，其余事件照常交给页面的视图。
 */
public class SwipeBackHelper {

    private static final String KEY_ENABLED = "swipe_back_enabled";

    private final BaseActivity activity;
    /**
     * Enabled by default; a saved state without the key keeps this default.
     */
    private boolean enabled = true;
    private boolean flipping;
    /**
     * True only while onBackPressed runs from a completed swipe, so shouldAnimateBack can be asked
     * from inside that call.
     */
    private boolean swipedBack;
    private float downX;
    private float downY;

    public SwipeBackHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void init(Bundle state) {
        restoreState(state);
    }

    public void restoreState(Bundle state) {
        if (state != null && state.containsKey(KEY_ENABLED)) {
            enabled = state.getBoolean(KEY_ENABLED);
        }
    }

    public void saveState(Bundle out) {
        // Only enabled is written; the flipping state and the gesture start point are not kept.
        out.putBoolean(KEY_ENABLED, enabled);
    }

    public void saveInstanceState(Bundle out) {
        saveState(out);
    }

    public void onCreate(Bundle state) {
        restoreState(state);
    }

    public void onSaveInstanceState(Bundle out) {
        saveState(out);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // If the helper is enabled again before the next down event, a half-recognized gesture
        // from before is no longer treated as a swipe.
        if (!enabled) {
            flipping = false;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isSwipeEnabled() {
        return enabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isSwipeBackEnabled() {
        return enabled;
    }

    public void setFlipEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** 正处在一次返回横滑中 */
    public boolean isFlipping() {
        return flipping;
    }

    /** 最近一次返回是否由横滑引起（需要退出动画） */
    public boolean shouldAnimateBack() {
        return swipedBack;
    }

    public void reset() {
        flipping = false;
    }

    public void resetSwipe() {
        reset();
    }

    public void restore(Bundle state) {
        restoreState(state);
    }

    /** 返回时是否用滑出动画（横滑返回启用时） */
    public boolean shouldSlideOut() {
        return enabled;
    }

    public boolean useSlideAnimation() {
        return enabled;
    }

    public boolean dispatchTouch(MotionEvent ev) {
        return handleTouchEvent(ev);
    }

    public boolean handleTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return activity.superDispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                flipping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!flipping) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                    // The move needs more than twice the touch slop to the right and more than
                    // twice the vertical travel: with a slop of 24 px, dx 60 and dy 25 starts a
                    // swipe, but dy 31 does not.
                    if (dx > slop * 2 && dx > Math.abs(dy) * 2) {
                        flipping = true;
                        // The views get a cancel copy, so they drop any press or scroll they began
                        // during this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        activity.superDispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (flipping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (flipping) {
                    flipping = false;
                    int width = activity.getResources().getDisplayMetrics().widthPixels;
                    // Only a real release counts, and only past a quarter of the screen width,
                    // which is 270 px on a 1080 px screen; a cancel or a shorter swipe is just
                    // consumed.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() - downX > width / 4f) {
                        swipedBack = true;
                        activity.onBackPressed();
                        swipedBack = false;
                    }
                    // The ending event of a swipe is consumed, so the views, already cancelled,
                    // never see it.
                    return true;
                }
                break;
            default:
                break;
        }
        // Every event that is not part of a swipe, including DOWN, reaches the views unchanged.
        return activity.superDispatchTouchEvent(ev);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return handleTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouchEvent(ev);
    }
}
