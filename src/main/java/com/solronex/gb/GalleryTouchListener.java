/*
 * Touch hook for the header gallery; it changes only how parent views intercept touches and leaves
 * the event itself to the gallery.
 */
package com.solronex.gb;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * 在详情头部图库上左右滑动时，不让外层滚动视图抢走手势。
 */
public class GalleryTouchListener implements View.OnTouchListener {

	public GalleryTouchListener(GroupbuyDetailActivity activity) {
	}

	public GalleryTouchListener(GroupbuyHotelDetailActivity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ViewParent parent = v.getParent();
		if (parent != null) {
			int action = event.getAction();
			// Blocks parent interception for the whole gesture and releases it on up or cancel;
			// for example, a down followed by moves keeps the horizontal swipe inside the gallery.
			parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
					&& action != MotionEvent.ACTION_CANCEL);
		}
		// Returns false so the gallery still receives the event.
		return false;
	}
}
