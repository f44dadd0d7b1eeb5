/*
 * Gives MaskedImageView a mask bitmap: an opaque black rounded rectangle that covers the content
 * area inside the padding, with both corner radii equal to cornerRadius.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.solronex.Styleable;

import qunar.lego.compat.BitmapHelper;

public class RoundCornerImageView extends MaskedImageView {

    private int cornerRadius;

    public RoundCornerImageView(final Context context) {
        this(context, null);
    }

    public RoundCornerImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.RoundCornerImageView);
        // Attribute index 0 gives the radius in pixels; the fallback is dip2px of 3.
        cornerRadius = typedArray.getDimensionPixelSize(0, BitmapHelper.dip2px(context, 3f));
        typedArray.recycle();
    }

    @Override
    public final Bitmap createMask() {
        // w and h are the left and top content edges, and width and height the right and bottom
        // edges, each offset by scroll. The subtraction cancels the scroll, so a 100x60 view with
        // 10px padding on every side gives an 80x40 mask.
        int w = getScrollX() + getPaddingLeft();
        int h = getScrollY() + getPaddingTop();

        int width = getScrollX() + getRight() - getLeft() - getPaddingRight();
        int height = getScrollY() + getBottom() - getTop() - getPaddingBottom();

        width -= w;
        height -= h;

        // createBitmap throws for a zero or negative size, so this needs a laid-out view with a
        // non-empty content area.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);

        RectF rect = new RectF(0, 0, width, height);

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        return bitmap;
    }

    /**
     * set image's corner radius
     */

    public void setCornerRadius(final int cornerRadius) {
        // Only stores the value; the new radius appears the next time createMask runs.
        this.cornerRadius = cornerRadius;
    }
}
