/*
 * ImageView for viewing large photos. It fits the image centred and feeds touches to a
 * GestureDetector. A double tap toggles the view scale between 1x and 2x around the tap point, a
 * confirmed single tap becomes a normal click, and unconsumed events go to ImageView. getScale and
 * resetScale read and reset that same view scale.
 */
package com.solronex.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 看大图用的ImageView：图片完整居中显示，双击在原大与放大两倍间切换
 */
public class PhotoView extends ImageView {

    private static final float ZOOM = 2f;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1x counts as zoomed, so the tap returns to 1x; otherwise it
                // zooms to 2x.
                float target = getScaleX() > 1f ? 1f : ZOOM;
                // Placing the pivot at the tap point keeps the tapped spot in place while the view
                // scales.
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(target);
                setScaleY(target);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the gesture's later events coming, which the
                // detector needs to recognise single and double taps.
                return true;
            }
        });
    }

    public float getScale() {
        return getScaleX();
    }

    public void resetScale() {
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and ImageView handles an event only when the
        // detector does not consume it.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
