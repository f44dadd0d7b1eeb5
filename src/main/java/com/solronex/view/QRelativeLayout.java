/*
 * RelativeLayout that, on every size change, posts a SizeChangedRunnable to a Handler, carrying
 * this layout and the old and new heights, so that work runs in a later message-loop pass instead
 * of during layout. setGoneView stores a view in a package-visible field.
 */
package com.solronex.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 
 * QRelativeLayout 继承自RelativeLayout，在尺寸变化后通过Handler投递处理
 */
public class QRelativeLayout extends RelativeLayout {

	/**
	 * Created during construction, so it posts to the looper of the thread that built the view.
	 */
	private final Handler handler = new Handler();
	View goneView = null;

	public QRelativeLayout(Context context) {
		super(context);
	}

	public QRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		handler.post(new SizeChangedRunnable(this,oldh,h));
	}


	public void setGoneView(View goneView) {
		this.goneView = goneView;
	}

}
