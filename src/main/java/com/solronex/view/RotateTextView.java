/*
 * Draws TextView's normal content rotated 45 degrees around the view's center. Measuring and
 * layout stay unrotated, so the rotated text can reach past the view's bounds.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {
    public RotateTextView(final Context context) {
        super(context);
    }

    public RotateTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.rotate(45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
