/*
 * A ListView for use inside a ScrollView: touch down stops the parent from intercepting, a drag
 * hands the gesture back once the list is at its end in that direction, and up or cancel restores
 * interception. setParentScrollView must be called before any touch arrives, and setMaxHeight caps
 * the measured height.
 */
package com.solronex.view.gb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.solronex.utils.DebugLog;

public class ScrollViewListView extends ListView {
	ScrollView parentScrollView;
	private int maxHeight;

	public ScrollViewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setParentTouchIntercept(boolean enable) {
		parentScrollView.requestDisallowInterceptTouchEvent(!enable);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setParentTouchIntercept(false);

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setParentTouchIntercept(true);
			break;
		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Any value of zero or more becomes an AT_MOST limit in pixels, for example 300 lets the
		// list shrink to its content but grow no taller than 300 px; a negative value leaves the
		// incoming spec unchanged.
		if (maxHeight >= 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	private float lastY = -1;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			new StringBuilder().append("onInterceptTouchEvent ev.getY() = ").append(ev.getY()).append(",y = ")
					.append(lastY).append(" getLastVisiblePosition() = ").append(this.getLastVisiblePosition())
					.append(" getFirstVisiblePosition() = ").append(this.getFirstVisiblePosition());
			DebugLog.debug();
			// let the parent scroll once the list reaches its end in the drag direction
			if (this.getLastVisiblePosition() == this.getCount() - 1
					&& this.getFirstVisiblePosition() == 0) {
				setParentTouchIntercept(true);
			} else if (getLastVisiblePosition() == this.getCount() - 1) {
				// A zero or positive change in y means the finger moves down; at the last item
				// that scrolls the list back up, so the list keeps the touch, while an upward drag
				// past the end goes to the parent.
				if (ev.getY() - lastY >= 0) {
					setParentTouchIntercept(false);

				} else {
					setParentTouchIntercept(true);

				}
			} else if (getFirstVisiblePosition() == 0) {
				if (ev.getY() - lastY <= 0) {
					setParentTouchIntercept(false);

				} else {
					setParentTouchIntercept(true);

				}
			} else {
				setParentTouchIntercept(false);

			}
			lastY = ev.getY();
			break;

		default:
			break;
		}

		return super.onTouchEvent(ev);

	}

	public void setMaxHeight(int dimensionPixelSize) {
		this.maxHeight = dimensionPixelSize;

	}

	public void setParentScrollView(ScrollView scrollView) {
		this.parentScrollView = scrollView;
	}

}
