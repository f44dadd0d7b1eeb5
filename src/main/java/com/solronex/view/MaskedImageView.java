/*
 * Draws the ImageView's drawable into an offscreen layer, then cuts it with a mask bitmap that
 * subclasses supply through createMask. The mask is drawn with DST_IN, so image pixels survive
 * only where the mask is opaque, scaled by the mask's alpha. Since the normal ImageView drawing is
 * bypassed, the crop-to-padding flag and the draw matrix are read from ImageView's private fields
 * by reflection.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solronex.utils.DebugLog;

import java.lang.reflect.Field;

public abstract class MaskedImageView extends ImageView {

    /**
     * DST_IN keeps the image already in the layer, multiplied by the alpha of the mask drawn over
     * it.
     */
    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint maskPaint;
    /**
     * Created on first draw and rebuilt only when it is null or has been recycled.
     */
    private Bitmap maskBitmap;

    public MaskedImageView(Context context) {
        this(context, null);
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from onDraw whenever no usable mask is held. The result is drawn at 0,0 under the
     * same padding translate and draw matrix as the drawable.
     */
    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {
        // In the layout editor nothing is drawn.
        if (!isInEditMode()) {
            Drawable d = getDrawable();

            if (d == null) {
                return;
            }

            // Saved so that both the success path and the error path restore to this depth, which
            // also drops the layer.
            int sc = canvas.getSaveCount();
            try {
                if (maskPaint == null) {
                    maskPaint = new Paint();
                    maskPaint.setFilterBitmap(true);
                    maskPaint.setXfermode(maskXfermode);
                }
                // A layer the size of the view, so DST_IN cuts only the image drawn into it and
                // not what lies beneath the view.
                canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                // reflective get private field mCropToPadding
                Field field = ImageView.class.getDeclaredField("mCropToPadding");
                field.setAccessible(true);
                // When crop-to-padding is set, the canvas is clipped to the padded content box,
                // offset by the current scroll.
                if (field.getBoolean(this)) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
                }
                canvas.translate(getPaddingLeft(), getPaddingTop());

                // The draw matrix holds the scale-type transform; when it is null the drawable is
                // drawn untransformed.
                field = ImageView.class.getDeclaredField("mDrawMatrix");
                field.setAccessible(true);
                Matrix mDrawMatrix = (Matrix) field.get(this);
                if (mDrawMatrix != null) {
                    canvas.concat(mDrawMatrix);
                }
                d.draw(canvas);
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    maskBitmap = createMask();
                }
                canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
                canvas.restoreToCount(sc);
            } catch (Exception e) {
                canvas.restoreToCount(sc);
                new StringBuilder("Attempting to draw with recycled bitmap. View ID = ")
                    .append(Integer.toHexString(getId()));
                DebugLog.logError();
            }
        }
    }
}
