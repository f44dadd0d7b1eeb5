/*
 * Fills its whole drawing rectangle with one solid color on every draw. It creates the Rect and
 * Paint on first use and reuses them on later draws to avoid allocating during drawing.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分割线：用半透明灰色填充整个视图区域
 */
public class DividingLineView extends View {

    private Paint paint;
    private Rect bounds;

    public DividingLineView(Context context) {
        super(context);
    }

    public DividingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bounds == null) {
            bounds = new Rect();
        }
        // The drawing rectangle includes scroll offsets, so the fill covers the visible area even
        // when the view is scrolled.
        getDrawingRect(bounds);

        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(0x99d1d3d4);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bounds, paint);
    }

}
