/*
 * Frame layout that watches touches passing to its children for a mostly horizontal rightward
 * fling and, when flipping is enabled, answers it by calling BaseActivity.simulateKey with key
 * code 4. Touches still reach the children unless the fling is recognised on the finger-up event.
 */
package com.solronex.view;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.solronex.utils.BaseActivity;

public class FlipFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    /**
     * Static, so all instances share these thresholds and each new instance overwrites them.
     */
    private static float minFlingDistance = 150.0f;
    private static float minFlingVelocity = 100.0f;
    private final GestureDetectorCompat gestureDetector;
    private boolean flippable;

    public FlipFrameLayout(Context context) {
        this(context, null);
    }

    public FlipFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FlipFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.flippable = true;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // A third of the screen width in pixels with integer division, so 1080 gives 360; a width
        // of 0 keeps the current value.
        minFlingDistance = context.getResources().getDisplayMetrics().widthPixels == 0 ?
                minFlingDistance : context.getResources().getDisplayMetrics().widthPixels * 1 / 3;
        // Three times the platform's scaled minimum fling velocity.
        minFlingVelocity = 3 * configuration.getScaledMinimumFlingVelocity();
        this.gestureDetector = new GestureDetectorCompat(context, this);
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The event is consumed only when the detector handled it, flipping is on, and the masked
        // action is ACTION_UP. Everything else reaches the children.
        return !this.gestureDetector.onTouchEvent(motionEvent) || !this.flippable || (motionEvent.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP ? super.dispatchTouchEvent(motionEvent) : true;
    }

    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        boolean ret = false;
        if (motionevent != null && motionevent1 != null) {

            final float deltaX = motionevent1.getX() - motionevent.getX();
            final float deltaY = motionevent1.getY() - motionevent.getY();
            final float absDeltaX = Math.abs(deltaX);
            final float absDeltaY = Math.abs(deltaY);

            // Angle of the swipe above horizontal in degrees: dx 300 and dy 100 give asin(100 /
            // 316.2), about 18, within the 30 degree limit.
            int deg = Math.round((float) (Math.asin(absDeltaY / Math.sqrt(absDeltaX * absDeltaX + absDeltaY * absDeltaY)) / 3.141592653589793 * 180.0));
            // All four must hold: fast enough, far enough, shallow enough, and moving right.
            if (Math.abs(velocityX) >= minFlingVelocity
                    && Math.abs(deltaX) > minFlingDistance
                    && deg < 30 && deltaX > 0.0f) {
                BaseActivity.simulateKey(4);
                // Returning true lets dispatchTouchEvent consume the up event when flipping is on.
                ret = true;
            }
        }
        return ret;
    }

    public void onLongPress(MotionEvent motionevent) {

    }

    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return false;
    }

    public void onShowPress(MotionEvent motionevent) {

    }

    public boolean onSingleTapUp(MotionEvent motionevent) {
        return false;
    }

    /**
     * With flipping off every event reaches the children, though fling detection still runs.
     */
    public void setCanFlip(boolean flippable) {
        this.flippable = flippable;
    }
}
