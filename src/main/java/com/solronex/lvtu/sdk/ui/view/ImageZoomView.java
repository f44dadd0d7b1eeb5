/*
 * Draws the bitmap scaled to fit the view, then magnified by the ZoomState's zoom and centred on
 * its pan point, which is a fraction of the image size. zoomInImage and zoomOutImage clamp the new
 * factor, store it in the state and notify; drags change the pan and notify too. Each notification
 * reaches update, which invalidates, so onDraw reads the state afresh. Until setZoomState has been
 * called, zooming and dragging do nothing.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows a bitmap fitted into the view and zoomed/panned by its ZoomState; dragging pans, the zoom
 * steps by the zoom percent between the min and max zoom, and the listener hears when a limit is
 * reached or left.
 */
public class ImageZoomView extends View implements Observer {
    /**
     * Called after each zoom step; each flag is true while further zooming in that direction is
     * still possible.
     */
    public interface ZoomLimitLitener {
        void onMinLimitChange(boolean enable);

        void onMaxLimitChange(boolean enable);
    }

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mRectSrc = new Rect();
    private final Rect mRectDst = new Rect();
    private Bitmap mBitmap;
    private ZoomState mState;
    private ZoomLimitLitener mLimitListener;
    /**
     * Factor applied per step: from zoom 1 at 1.2, steps in give 1.2, 1.44, 1.728, then 2.0736,
     * which clamps to the default max of 2.
     */
    private float mZoomPercent = 1.2f;
    private float mMaxZoom = 2f;
    private float mMinZoom = 0.5f;
    private float mLastX;
    private float mLastY;
    private boolean mDragged;

    public ImageZoomView(Context context) {
        super(context);
    }

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /**
     * Detaches from the previous state so that state no longer invalidates this view; the new
     * state must not be null, since addObserver is called on it.
     */
    public void setZoomState(ZoomState state) {
        if (mState != null) {
            mState.deleteObserver(this);
        }
        mState = state;
        mState.addObserver(this);
        invalidate();
    }

    public void setZoomPercent(float percent) {
        mZoomPercent = percent;
    }

    public void setMaxZoom(float max) {
        mMaxZoom = max;
    }

    public void setMinZoom(float min) {
        mMinZoom = min;
    }

    public void setLimitLitener(ZoomLimitLitener listener) {
        mLimitListener = listener;
    }

    public void zoomInImage() {
        if (mState == null) {
            return;
        }
        zoomTo(mState.getZoom() * mZoomPercent);
    }

    public void zoomOutImage() {
        if (mState == null) {
            return;
        }
        zoomTo(mState.getZoom() / mZoomPercent);
    }

    /**
     * Clamps into [min, max]: at min 0.5, zoom 0.55 divided by 1.2 gives about 0.458, stored as
     * 0.5. The listener is told even when the value did not change, while observers redraw only if
     * setZoom marked a change.
     */
    private void zoomTo(float zoom) {
        if (mState == null) {
            return;
        }
        zoom = Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
        mState.setZoom(zoom);
        mState.notifyObservers();
        if (mLimitListener != null) {
            mLimitListener.onMaxLimitChange(zoom < mMaxZoom);
            mLimitListener.onMinLimitChange(zoom > mMinZoom);
        }
    }

    /**
     * Reached through the state's notifyObservers; only schedules a redraw.
     */
    @Override
    public void update(Observable observable, Object data) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a state or a bitmap, touches get the default View handling.
        if (mState == null || mBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastX = event.getX();
            mLastY = event.getY();
            mDragged = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            // Movement as a fraction of the view size, divided by zoom so the same finger move
            // shifts the pan less when magnified; subtracting makes the image follow the finger.
            // At zoom 2, a 100 px drag right on a 400 px wide view gives dx 0.25, and pan x falls
            // by 0.125.
            float dx = (event.getX() - mLastX) / getWidth();
            float dy = (event.getY() - mLastY) / getHeight();
            // Total movement above 0.01 of the view marks a drag; the flag stays set until the
            // next ACTION_DOWN.
            if (Math.abs(dx) + Math.abs(dy) > 0.01f) {
                mDragged = true;
            }
            mState.setPanX(mState.getPanX() - dx / mState.getZoom());
            mState.setPanY(mState.getPanY() - dy / mState.getZoom());
            mState.notifyObservers();
            mLastX = event.getX();
            mLastY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            // A touch that never passed the threshold counts as a click.
            if (!mDragged) {
                performClick();
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mState == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int vw = getWidth();
        int vh = getHeight();
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // With a 400x300 view and an 800x400 bitmap, fit = min(0.5, 0.75) = 0.5; at zoom 1 and pan
        // 0.5 the source window is 800x600 with left 0 and top -100.
        float fit = Math.min(vw / (float) bw, vh / (float) bh);
        float scale = fit * mState.getZoom();
        float srcW = vw / scale;
        float srcH = vh / scale;
        float left = mState.getPanX() * bw - srcW / 2;
        float top = mState.getPanY() * bh - srcH / 2;
        mRectSrc.set((int) left, (int) top, (int) (left + srcW), (int) (top + srcH));
        mRectDst.set(0, 0, vw, vh);
        // Source parts outside the bitmap are cut off, and the destination shrinks by the same
        // amount in view pixels so the image is not stretched. In the example, top and bottom each
        // lose 100 source pixels, which is 50 view pixels, so the image fills view rows 50 to 250.
        if (mRectSrc.left < 0) {
            mRectDst.left += (int) (-mRectSrc.left * scale);
            mRectSrc.left = 0;
        }
        if (mRectSrc.right > bw) {
            mRectDst.right -= (int) ((mRectSrc.right - bw) * scale);
            mRectSrc.right = bw;
        }
        if (mRectSrc.top < 0) {
            mRectDst.top += (int) (-mRectSrc.top * scale);
            mRectSrc.top = 0;
        }
        if (mRectSrc.bottom > bh) {
            mRectDst.bottom -= (int) ((mRectSrc.bottom - bh) * scale);
            mRectSrc.bottom = bh;
        }
        canvas.drawBitmap(mBitmap, mRectSrc, mRectDst, mPaint);
    }
}
