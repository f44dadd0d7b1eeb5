/*
 * Text view that, after drawing its text, paints one-pixel light gray lines along the edges chosen
 * at construction; the constructor always turns the right edge off.
 */
package com.solronex.sight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public class SightBorderTextView extends TextView {

    boolean drawLeft, drawTop, drawRight, drawBottom;

    public SightBorderTextView(Context context, boolean drawLeft, boolean drawTop, boolean drawBottom) {
        super(context);
        this.drawLeft = drawLeft;
        this.drawTop = drawTop;
        this.drawRight = false;
        this.drawBottom = drawBottom;
    }
    
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setARGB(255, 209, 209, 209);;
        if (drawLeft) {
            // Lines stop at width-1 and height-1, the last pixel column and row inside the view,
            // so they stay within its bounds.
            canvas.drawLine(0, 0, 0, this.getHeight()-1, paint);
        }
        if (drawTop) {
            canvas.drawLine(0, 0, this.getWidth()-1, 0, paint);
        }
        if (drawRight) {
            canvas.drawLine(this.getWidth()-1, 0, this.getWidth()-1, this.getHeight()-1, paint);
        }
        if (drawBottom) {
            canvas.drawLine(0, this.getHeight()-1, this.getWidth()-1, this.getHeight()-1, paint);
        }
    }

    
}
