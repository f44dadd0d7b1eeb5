/*
 * Shows an animated loading image. Unless the inflated drawable is already an AnimationDrawable,
 * it loads the loading resource, centred inside, and then posts an AnimationStarter to run 100 ms
 * later. Any Throwable raised during this setup is printed and does not escape the constructor.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solronex.R;

public class LoadingView extends ImageView {

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		try{
			if (getDrawable() == null || !(getDrawable() instanceof AnimationDrawable)) {
				setScaleType(ScaleType.CENTER_INSIDE);
				setImageResource(R.drawable.loading);
			}
			final AnimationDrawable loadingAnimation = (AnimationDrawable) getDrawable();
			if(loadingAnimation != null) {
				this.postDelayed(new AnimationStarter(this, loadingAnimation), 100);
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}
}
