/*
 * Clips its drawing to a triangle pointing left, with the tip on the left edge at half the
 * measured height. The triangle is cached in the public path field.
 */
package com.solronex.view.open;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
	public Path path;

	public TriangleView(Context context) {
		super(context);
	}

	public TriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TriangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Clips the view to a left-pointing triangle centered vertically; built once the height is known.
	@Override
	public void draw(Canvas cvs) {
		if (path == null) {
			int height = getMeasuredHeight();
			if (height == 0) {
				// With no height yet, path stays null and is tried again on the next draw; once
				// built, it is not rebuilt when the height changes.
				path = null;
			} else {
				height /= 2;
				path = new Path();
				path.moveTo(0, height);
				// The base is at x = 30 pixels and runs 30 pixels above and below the tip, so the
				// triangle is 60 pixels tall.
				path.lineTo(30, height + 30);
				path.lineTo(30, height - 30);
				path.close();
			}
		}
		if (path != null) {
			cvs.clipPath(path);
		}
		super.draw(cvs);
	}
}
