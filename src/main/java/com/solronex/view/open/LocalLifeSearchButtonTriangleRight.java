/*
 * Draws a small filled triangle, 10 dp on a side, whose flat edge lies at x = 10 dp and whose tip
 * points left to x = 0. It is grey until setColor is called.
 */
package com.solronex.view.open;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import qunar.lego.compat.BitmapHelper;

public class LocalLifeSearchButtonTriangleRight extends View {

	private Paint paint;

	public LocalLifeSearchButtonTriangleRight(Context context) {
		super(context);
		initPaint();
	}

	public LocalLifeSearchButtonTriangleRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private int toPixels(float dip) {
		return BitmapHelper.dip2px(getContext(), dip);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Path path = new Path();
		// The points (10dp,0), (10dp,10dp) and (0,5dp) form the right edge and a tip at
		// mid-height.
		path.moveTo(toPixels(10), 0);
		path.lineTo(toPixels(10), toPixels(10));
		path.lineTo(toPixels(0), toPixels(5));
		path.close();

		canvas.drawPath(path, paint);
	}

	public void setColor(int color) {
		// The colour is zero-padded to six hex digits, so 0x0000FF becomes "#0000ff"; with zero
		// alpha bits it is read as opaque.
		paint.setColor(Color.parseColor("#" + String.format("%06x", color)));
	}
}
