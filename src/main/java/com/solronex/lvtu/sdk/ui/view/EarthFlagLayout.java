/*
 * Linear layout that, when built from XML, reads a pixel offset pair and a flag layout resource
 * from its styled attributes and inflates that layout into itself. The offsets are only stored and
 * exposed through getters and setters.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.Styleable;

/**
 * 飘在地球上的类似旗帜布局
 */
public class EarthFlagLayout extends LinearLayout {
	/** 偏移x像素 */
	int mFlatOffsetX;
	/** 偏移y像素 */
	int mFlatOffsetY;

	int mFlagLayout;


	public EarthFlagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by index: 0 and 1 are the x and y offsets, defaulting to 0, and 2 is
		// the layout, defaulting to lvtu_ui_earth_flag.
		final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.EarthFlagLayout);
		mFlatOffsetX = a.getDimensionPixelSize(0, 0);
		mFlatOffsetY = a.getDimensionPixelSize(1, 0);
		mFlagLayout = a.getResourceId(2, R.layout.lvtu_ui_earth_flag);
		a.recycle();
		init(context);
	}

	private void init(Context context) {
		inflate(context, mFlagLayout, this);
	}

	public int getFlatOffsetX() {
		return mFlatOffsetX;
	}

	public int getFlatOffsetY() {
		return mFlatOffsetY;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("View", String.valueOf(MeasureSpec.getMode(widthMeasureSpec)));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

	public void setFlatOffsetX(int flatOffsetX) {
		this.mFlatOffsetX = flatOffsetX;
	}

	public void setFlatOffsetY(int flatOffsetY) {
		this.mFlatOffsetY = flatOffsetY;
	}

}
