/*
 * Draws a simple globe in onDraw: a filled disc, meridians every 30 degrees, parallels from -60 to
 * 60, and a mark at the centre, all placed relative to the facing point mLng/mLat. setPoint
 * animates that point over 1.5 s from its current value toward the target, taking the shorter way
 * round in longitude, and redraws on every frame. The listener hears onRotationStart before each
 * turn starts and onRotationComplete only for a turn that was not cancelled.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The globe: a disc with meridians and parallels that turns so that the point given (longitude,
 * latitude) faces the viewer; the listener hears when a turn starts and ends.
 */
public class EarthFrameLayout extends FrameLayout {
    public interface RotationListener {
        void onRotationStart();

        void onRotationComplete();
    }

    private final Paint mSea = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGrid = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RotationListener mListener;
    /**
     * Current facing point in degrees, changed only by the animation. Longitude is never folded
     * back into -180..180, which the drawing tolerates because it works through sin and cos.
     */
    private float mLng;
    private float mLat;
    private ValueAnimator mAnimator;

    public EarthFrameLayout(Context context) {
        this(context, null);
    }

    public EarthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout does not call onDraw unless this flag is cleared.
        setWillNotDraw(false);
        mSea.setColor(Color.rgb(0x2a, 0x6f, 0xb5));
        mGrid.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        mGrid.setStyle(Paint.Style.STROKE);
        mGrid.setStrokeWidth(1.5f);
        mMark.setColor(Color.rgb(0xff, 0x66, 0x00));
    }

    public void setRotationListener(RotationListener listener) {
        mListener = listener;
    }

    public float getLongitude() {
        return mLng;
    }

    public float getLatitude() {
        return mLat;
    }

    /** Turns the globe to the place; the shorter way round in longitude. */
    public void setPoint(double longitude, double latitude) {
        // Stopping the running turn leaves mLng/mLat at their mid-turn values, and the new turn
        // starts from there. The cancelled flag keeps the old turn from reporting completion.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final float fromLng = mLng;
        final float fromLat = mLat;
        // Brings the longitude step into -180..180 to take the shorter way. Going from 170 to -170
        // gives -340, which becomes +20, so the globe turns 20 degrees east and mLng ends at 190.
        float d = (float) longitude - fromLng;
        while (d > 180) {
            d -= 360;
        }
        while (d < -180) {
            d += 360;
        }
        final float dLng = d;
        // Latitude is not wrapped; it moves straight by the difference.
        final float dLat = (float) latitude - fromLat;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                mLng = fromLng + dLng * f;
                mLat = fromLat + dLat * f;
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after cancel, so this flag keeps onRotationComplete to
            // turns that ran to the end.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && mListener != null) {
                    mListener.onRotationComplete();
                }
            }
        });
        // Called synchronously before the animation starts, once per setPoint.
        if (mListener != null) {
            mListener.onRotationStart();
        }
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        if (r <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, r, mSea);
        // Meridians every 30 degrees, drawn relative to the facing longitude.
        for (int m = -180; m < 180; m += 30) {
            // A meridian with negative cosine relative to the facing longitude lies on the far
            // side and is skipped.
            double rel = Math.toRadians(m - mLng);
            if (Math.cos(rel) < 0) {
                continue;
            }
            // Half-width of the meridian's ellipse on screen. With mLng 0, meridian 30 gives 0.5r
            // and meridian 90 gives r, which is the rim. Below one pixel, the facing meridian is
            // drawn as a vertical line instead of a flat oval.
            float w = (float) Math.abs(Math.sin(rel)) * r;
            if (w < 1f) {
                canvas.drawLine(cx, cy - r, cx, cy + r, mGrid);
            } else {
                canvas.drawOval(cx - w, cy - r, cx + w, cy + r, mGrid);
            }
        }
        for (int p = -60; p <= 60; p += 30) {
            double rel = Math.toRadians(p - mLat);
            // Each parallel moves up by sin of its angle from the facing latitude and narrows by
            // its cosine; at mLat 0 the 60 line sits 0.87r above the centre and is 0.5r half-wide.
            float y = cy - (float) Math.sin(rel) * r;
            float half = (float) Math.cos(rel) * r;
            canvas.drawLine(cx - half, y, cx + half, y, mGrid);
        }
        // The mark stays at the centre because the globe turns the facing point there rather than
        // moving the mark.
        canvas.drawCircle(cx, cy, r * 0.05f, mMark);
    }
}
