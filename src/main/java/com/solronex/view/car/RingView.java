/*
 * Draws a circular progress indicator: a fixed-color disc with a gradient-filled pie wedge on top.
 * The wedge starts at twelve o'clock and sweeps clockwise by the angle given to setSweepAngle.
 * Geometry and shader are built on the first onDraw and reused for every later draw.
 */
package com.solronex.view.car;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class RingView extends View {

    private Paint sweepPaint;
    private Paint backgroundPaint;
    /**
     * Sweep of the wedge in degrees; at 0 only the background disc shows.
     */
    private float sweepAngle = 0;
    private float radius;
    private PointF center;
    private RectF bounds;

    public RingView(Context context) {
        super(context);
        initPaints();
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sweepPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xffe0e1e5);

    }

    /**
     * Stores the angle and invalidates so that onDraw repaints; e.g. 90 fills the quarter from
     * twelve to three o'clock.
     */
    public final void setSweepAngle(float angle) {
        this.sweepAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Computed once from the size at the first draw; radius is half the width, so the ring
        // fits a square view.
        if (center == null) {
            center = new PointF(0.5f * getWidth(), 0.5f * getHeight());
            radius = 0.5f * getWidth();

            Shader shader = new SweepGradient(center.x, center.y,
                    new int[]{0xff0c7fa8, 0xff52ffff},
                    null
            );

            // start the gradient at the top of the ring
            Matrix transform = new Matrix();
            // A sweep gradient begins at three o'clock; rotating it by -90 aligns its start with
            // the arc's -90 start angle, so the color runs along the wedge from its start.
            transform.setRotate(-90, center.x, center.y);
            shader.setLocalMatrix(transform);
            sweepPaint.setShader(shader);


            bounds = new RectF(
                    center.x - radius,
                    center.y - radius,
                    center.x + radius,
                    center.y + radius);
        }

        canvas.drawCircle(center.x, center.y, radius, backgroundPaint);
        canvas.drawArc(bounds, -90, sweepAngle, true, sweepPaint);
    }
}
