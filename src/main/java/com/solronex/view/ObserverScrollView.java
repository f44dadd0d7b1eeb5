/*
 * Forwards each scroll change to one optional listener, passing only the new and old vertical
 * offsets.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObserverScrollView extends ScrollView {

	private ObserverScrollListener scrollListener;

	public ObserverScrollView(Context context) {
		this(context, null);
	}

	public ObserverScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObserverScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Runs after super has handled the change; the horizontal offsets are not passed on.
			scrollListener.onScroll(t, oldt);
		}
	}

	/**
	 * Holds a single listener, so a later call replaces it and null stops notifications.
	 */
	public void setOnScrollListener(ObserverScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
