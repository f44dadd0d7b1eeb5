/*
 * Draws a bitmap as a filled circle through a BitmapShader. onBoundsChange scales the bitmap to
 * cover the bounds and centres it, and stores that as the shader's matrix, so draw only has to
 * paint a circle with that paint. Intrinsic size is the bitmap's size scaled for the screen's
 * density.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cut to a circle (centre crop into the bounds).
 */
public class CircleBitmapDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader mShader;
    private final Matrix mMatrix = new Matrix();
    private final int mWidth;
    private final int mHeight;

    public CircleBitmapDrawable(Resources res, Bitmap bitmap) {
        mBitmap = bitmap;
        // CLAMP repeats edge pixels instead of tiling, although the cover scaling leaves no gap
        // inside the bounds for them to fill.
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        // Scaled to the display density, so views that size to the drawable get the bitmap's
        // on-screen size.
        mWidth = bitmap.getScaledWidth(res.getDisplayMetrics());
        mHeight = bitmap.getScaledHeight(res.getDisplayMetrics());
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The larger ratio makes the bitmap cover both axes, and the excess is cut off. For a
        // 200x100 bitmap in 100x100 bounds, the scale is max(0.5, 1) = 1 and the shift is (100 -
        // 200) / 2 = -50, so the middle 100 columns show.
        float scale = Math.max(bounds.width() / (float) mBitmap.getWidth(), bounds.height() / (float) mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(bounds.left + (bounds.width() - mBitmap.getWidth() * scale) / 2,
                bounds.top + (bounds.height() - mBitmap.getHeight() * scale) / 2);
        // The shader reads its pixels through this matrix, so draw needs no transform of its own.
        mShader.setLocalMatrix(mMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The radius is half the shorter side, so non-square bounds give a circle centred in them
        // rather than an oval.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because everything outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
