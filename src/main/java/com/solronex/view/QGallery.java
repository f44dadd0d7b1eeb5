/*
 * Gallery that passes a horizontal fling velocity of zero to the base class, so a horizontal fling
 * adds no scrolling momentum.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 
 * 重写Gallery
 */
public class QGallery extends Gallery {

	public QGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 忽略横向的滑动速度
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only velocityX is zeroed; velocityY is passed through unchanged.
		return super.onFling(e1, e2, 0, velocityY);
	}


}
