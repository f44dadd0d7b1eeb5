/*
 * Keeps an image's height tied to its width by a chosen ratio. The ratio is given through
 * setRatio, and until both parts are non-zero the normal measurement is used.
 */
package com.solronex.view.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioImageView extends ImageView {
	private int ratioWidth;
	private int ratioHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Either part being zero leaves the result from super.onMeasure, which also keeps the
        // division below from dividing by zero.
        if (ratioWidth == 0 || ratioHeight == 0)
        	return;

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        
        // The width comes from the spec size, not the measured width. For example, 600 at a 16:9
        // ratio gives 600 × 9/16 = 337.5, truncated to 337; a spec size of 0 keeps the result from
        // super.onMeasure.
        if (width != 0) {
        	// Height follows the measured width scaled by the configured ratio.
        	height = (int) (width * ((double) ratioHeight / ratioWidth));
        	
        	width = View.MeasureSpec.makeMeasureSpec(width, widthMode);
        	height = View.MeasureSpec.makeMeasureSpec(height, heightMode);

        	setMeasuredDimension(View.MeasureSpec.getSize(width), View.MeasureSpec.getSize(height));
        }
	}
	
	public void setRatio(int width, int height) {
		// Re-layout is requested only when the ratio actually changes.
		if (width == ratioWidth && height == ratioHeight) return;
		
		ratioWidth = width;
		ratioHeight = height;
		
		requestLayout();
	}
}
