/*
 * A LinearLayout that, when its parent caps its width, widens itself to at least a set fraction of
 * the screen width. The fraction comes from two float attributes, one for landscape and one for
 * portrait. Orientation is judged by comparing the display's width with its height, so a square
 * display counts as landscape.
 */
package com.solronex.utils.dlg;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.solronex.Styleable;

public class WeightedLinearLayout extends LinearLayout {
	
	private float landscapeWeight;
	private float portraitWeight;
	
	public WeightedLinearLayout(Context context) {
		super(context);
	}
	
	public WeightedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.WeightedLinearLayout);
		// Index 0 is the landscape weight and index 1 the portrait weight. Both default to 0,
		// which turns widening off.
		landscapeWeight = a.getFloat(0, 0f);
		portraitWeight = a.getFloat(1, 0f);
		a.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean done = false;
		final Resources localResources = getContext().getResources();
		final DisplayMetrics metrics = localResources.getDisplayMetrics();
		final int screenWidth = metrics.widthPixels;
		final boolean portrait = screenWidth < metrics.heightPixels;
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredWidth = this.getMeasuredWidth();
		final int measuredHeight = this.getMeasuredHeight();
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
		final float weight = portrait ? portraitWeight : landscapeWeight;
		// Example: portrait, a screen 1080 px wide, weight 0.9, and 600 px measured under AT_MOST.
		// Since 600 < 972, the layout is measured again at exactly 972 px wide, with its first
		// measured height held fixed.
		if (widthMode == MeasureSpec.AT_MOST && weight > 0f && measuredWidth < weight * screenWidth) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (weight * screenWidth), MeasureSpec.EXACTLY);
			done = true;
		}
		if (done) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
