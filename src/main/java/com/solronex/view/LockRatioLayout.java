/*
 * Measures children the way a FrameLayout does, then can force one side from the other using a
 * fixed width-to-height ratio read from XML. Attributes 0 and 1 give the two ratio parts, and
 * attribute 2 picks which side is derived. Any part left unset stays -1, which skips the ratio
 * step. The styled constructor pins foreground gravity to FILL, and later calls to change it are
 * ignored.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.solronex.Styleable;

public class LockRatioLayout extends FrameLayout {
    /**
     * Width part of the ratio; a negative value in either part turns ratio locking off.
     */
    private final float ratioWidth;
    private final float ratioHeight;
    /**
     * 0 derives height from width and 1 derives width from height; any other value keeps the plain
     * frame measurement.
     */
    private final int ratioMode;

    /**
     * With no attributes, ratio locking is off and the foreground gravity is left at its default.
     */
    public LockRatioLayout(Context context) {
        super(context);

        ratioWidth = -1;
        ratioHeight = -1;
        ratioMode = -1;
    }

    public LockRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.LockRatioLayout, defStyle, 0);
        ratioWidth = a.getFloat(0, -1);
        ratioHeight = a.getFloat(1, -1);
        ratioMode = a.getInt(2, -1);
        a.recycle();

        // Calls super directly because this class's own override ignores the call.
        super.setForegroundGravity(Gravity.FILL);
    }

    @Deprecated
    @Override
    public void setForegroundGravity(int foregroundGravity) {
        // DO NOT SUPPORT GRAVITY SETTING
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Children whose visibility is GONE are skipped unless the frame is set to measure
            // them.
            if (getConsiderGoneChildrenWhenMeasuring() || child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        // Padding reported by the foreground drawable is added to the view's own padding below.
        Drawable drawable = getForeground();
        if (drawable != null) {
            final Rect foregroundPadding = new Rect();
            if (drawable.getPadding(foregroundPadding)) {
                paddingLeft = foregroundPadding.left;
                paddingTop = foregroundPadding.top;
                paddingRight = foregroundPadding.right;
                paddingBottom = foregroundPadding.bottom;
            }
        }

        // Account for padding too
        maxWidth += paddingLeft + getPaddingLeft() + getPaddingRight() + paddingRight;
        maxHeight += paddingTop + getPaddingTop() + getPaddingBottom() + paddingBottom;

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        // Check against our foreground's minimum height and width
        drawable = getForeground();
        if (drawable != null) {
            maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
            maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
        }

        // Content size is resolved against the parent's specs first, so the ratio step starts from
        // a size the parent allows.
        maxWidth = resolveSize(maxWidth, widthMeasureSpec);
        maxHeight = resolveSize(maxHeight, heightMeasureSpec);

        // 按照比例确定宽高
        if (!(ratioWidth < 0 || ratioHeight < 0)) {
            if (ratioMode == 0 || ratioMode == 1) {
                if (ratioMode == 0) {
                    // Mode 0: a 16:9 ratio with a resolved width of 320 gives (int)(9/16 × 320) =
                    // 180. That height is still resolved against the height spec, so an EXACTLY
                    // spec wins over it.
                    int height = (int) (ratioHeight / ratioWidth * maxWidth);
                    maxHeight = resolveSize(height, heightMeasureSpec);
                } else if (ratioMode == 1) {
                    // Mode 1: a 4:3 ratio with a resolved height of 300 gives a width of 400,
                    // which is again subject to the width spec.
                    int width = (int) (ratioWidth / ratioHeight * maxHeight);
                    maxWidth = resolveSize(width, widthMeasureSpec);
                }
            }
        }

        setMeasuredDimension(maxWidth, maxHeight);
    }
}
