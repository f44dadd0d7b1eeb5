/*
 * Draws one gray dashed stroke from the top-left corner, either across the full width or down the
 * full height, depending on an orientation attribute. The paint and dash pattern are set up once
 * in the constructor. Each draw then adds the segment to the path and strokes it, and setColor
 * swaps the paint color and redraws.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.solronex.Styleable;

import qunar.lego.compat.BitmapHelper;

public class DashedLine extends View {

    Paint paint = null;
    Path path = null;
    PathEffect pathEffect = null;

    private int orientation;

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.DashedLine, 0, 0);
        int value = array.getInt(0, -1);
        // An absent attribute reads as -1 and is ignored, leaving orientation at 0, which draws a
        // horizontal line.
        if (value >= 0) orientation = value;

        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#bcbcbc"));// 颜色
        paint.setAntiAlias(true);
        paint.setStrokeWidth(BitmapHelper.dip2px(getContext(), 2));// 线宽

        // The intervals alternate on and off lengths, giving 2dp dashes with 2dp gaps; the 1dp
        // phase shifts where the pattern starts.
        pathEffect = new DashPathEffect(new float[] {BitmapHelper.dip2px(getContext(), 2),// 线长
                BitmapHelper.dip2px(getContext(), 2), BitmapHelper.dip2px(getContext(), 2),
                BitmapHelper.dip2px(getContext(), 2) }, BitmapHelper.dip2px(getContext(), 1));
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.moveTo(0, 0);// 开始位置
        // Any nonzero orientation draws a vertical line.
        if (orientation == 0) {// 横线
            path.lineTo(getMeasuredWidth(), 0);
        } else {// 竖线
            path.lineTo(0, getMeasuredHeight());
        }
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);

    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

}
