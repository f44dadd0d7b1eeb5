/*
 * A FrameLayout that measures its single child at its natural size and lets the user drag it in
 * both directions. onInterceptTouchEvent lets touches through to the child until the finger moves
 * past the touch slop, then takes over. onTouchEvent scrolls by the finger's movement. scrollTo
 * keeps each offset within 0 to the child's size minus the view's size, and every change is
 * reported to the ScrollListener.
 */
package com.solronex.view.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可以横竖两个方向拖动的窗口(只放一个子视图), 位置变化告诉 ScrollListener
 */
public class HVScrollView extends FrameLayout {
    private ScrollListener scrollListener;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public HVScrollView(Context context) {
        this(context, null);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // UNSPECIFIED lets the child be larger than this view; a size limited by the parent would
        // leave nothing to scroll.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        // FrameLayout measures through this method, so it is sent to the same unlimited measuring.
        // Margins are ignored.
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    private int maxX() {
        // For example, a child 1200px wide in an 800px view gives 400. A narrower child gives 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    private int maxY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Applies to scrolls set in code as well as to drags.
        super.scrollTo(Math.max(0, Math.min(x, maxX())), Math.max(0, Math.min(y, maxY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes the new absolute scroll offsets, not the change since the last call.
            scrollListener.onScroll(l, t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        // The down event is not taken, so the child still gets it and can handle a tap.
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // lastX and lastY are not updated here, so the slop is measured from the down point.
            if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                dragging = true;
            }
            break;
        // Up or cancel ends the drag.
        default:
            dragging = false;
            break;
        }
        // Returning true on a move takes the rest of the gesture from the child, which gets a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            // Returning true keeps the move events coming when no child took the down.
            return true;
        case MotionEvent.ACTION_MOVE:
            // For example, if lastX is 300 and the finger is at 280, the x offset grows by 20 and
            // the content follows the finger left. After a takeover, lastX still holds the down
            // point, so the first step also covers the slop distance.
            scrollTo(getScrollX() + Math.round(lastX - ev.getX()), getScrollY() + Math.round(lastY - ev.getY()));
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        default:
            dragging = false;
            return true;
        }
    }
}
