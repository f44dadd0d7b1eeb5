package com.solronex.lvtu.sdk.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.solronex.lvtu.sdk.ui.adapter.CursorPinnedHeaderAdapter;

/**
 * ListView 的扩展,简单管理adapter提供固定header,添加adapter需要实现CursorPinnedHeaderAdapter
 */
public class CursorPinnedHeaderListView extends BaseListView {

	public CursorPinnedHeaderListView(Context context) {
		super(context);
	}

	public CursorPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CursorPinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private final int fMaxAlpha = 0xff;

	/**
	 * Measured size of the header view
	 */
	private int mHeaderViewWidth, mHeaderViewHeight;

	/**
	 * The adapter providing data for populating pinned headers
	 */
	private CursorPinnedHeaderAdapter mAdapter;

	private boolean mFirstLayout;

	private boolean mEnabledDynamicAlphaEffect = true;

	private View mHeaderView;

	/**
	 * Determines whether the header view is to be pinned at the current time
	 */
	private boolean mHeaderViewVisible;

	private boolean mIsTouchDown = false;

	/**
	 * Applies the adapter's pinned-header state for the given first visible position. Does nothing
	 * until a header view exists.
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null) {
			return;
		}

		switch (mAdapter.getPinnedHeaderState(position)) {
			case PinnedHeaderListAdapter.PINNED_HEADER_GONE:
				mHeaderViewVisible = false;
				break;

			case PinnedHeaderListAdapter.PINNED_HEADER_VISIBLE:
				mAdapter.configurePinnedHeader(mHeaderView, this, position, fMaxAlpha);
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				mHeaderViewVisible = true;
				break;

			// The header slides up as the first row's bottom edge passes it. With height 40 and
			// bottom 30, y is -10 and alpha is 255*30/40 = 191, after integer division.
			case PinnedHeaderListAdapter.PINNED_HEADER_PUSHED_UP:
				View firstView = getChildAt(0);
				// With no children there is nothing to measure against, so the visibility flag
				// keeps its previous value.
				if (firstView != null) {
					int bottom = firstView.getBottom();
					int headerHeight = mHeaderView.getHeight();
					int y;
					int alpha;
					if (bottom < headerHeight) {
						y = (bottom - headerHeight);
						alpha = fMaxAlpha * (headerHeight + y) / headerHeight;
					} else {
						y = 0;
						alpha = fMaxAlpha;
					}
					mAdapter.configurePinnedHeader(mHeaderView, this, position, mEnabledDynamicAlphaEffect ? alpha : fMaxAlpha);
					if (mHeaderView.getTop() != y) {
						mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
					}
					mHeaderViewVisible = true;
				}
				break;
		}
	}

	/**
	 * The header is drawn after the list's children so it always sits on top of them.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/**
	 * The header is placed at the top only on the first changed layout. Later layouts only
	 * re-apply the state for the first visible row.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (mHeaderView != null && changed) {
			if (!mFirstLayout) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				mFirstLayout = true;
			}
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * The header is measured with the list's own specs. The stored size is reused for layout and
	 * as the touch area's height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);

			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	public void setPinnedHeaderView(View view) {
	}

	public void onPinnedHeaderScroll(int position) {
		if (mHeaderView != null) {
			configureHeaderView(position);
		}
	}

	/**
	 * Touches inside a visible header are taken here. A DOWN followed by an UP is swallowed. Any
	 * other action clears the flag and goes to the list, so an UP after a MOVE is passed on.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mHeaderViewVisible || event.getY() > mHeaderViewHeight) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mIsTouchDown = true;
				break;

			case MotionEvent.ACTION_UP:
				if (mIsTouchDown) {
					mIsTouchDown = false;
					break;
				}
				//$FALL-THROUGH$
			default:
				mIsTouchDown = false;
				return super.onTouchEvent(event);
		}

		return true;
	}

	/**
	 * Throws ClassCastException if the adapter does not implement CursorPinnedHeaderAdapter.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = (CursorPinnedHeaderAdapter) adapter;
	}
	
	/**
	 * Bypasses the cast, so mAdapter keeps whatever adapter was set before.
	 */
	public void setSearchAdapter(ListAdapter adapter){
		super.setAdapter(adapter);
	}

	public void setEnabledPinnedHeaderDynamicAlphaEffect(boolean enabled) {
		mEnabledDynamicAlphaEffect = enabled;
	}

	/**
	 * A zero-distance smooth scroll stops any running fling or smooth scroll, so it cannot move
	 * the list after the jump.
	 */
	@Override
	@SuppressLint("NewApi")
	public void setSelection(int position) {
		smoothScrollBy(0, 0);
		super.setSelection(position);
	}

	public interface PinnedHeaderListAdapter {
		/**
		 * Pinned header state: don't show the header.
		 */
		public static final int PINNED_HEADER_GONE = 0;

		/**
		 * Pinned header state: show the header at the top of the list.
		 */
		public static final int PINNED_HEADER_VISIBLE = 1;

		/**
		 * Pinned header state: show the header. If the header extends beyond the
		 * bottom of the first shown element, push it up and clip.
		 */
		public static final int PINNED_HEADER_PUSHED_UP = 2;

		/**
		 * Configures the pinned header view to match the first visible list item.
		 * 
		 */
		void configurePinnedHeader(View header, int position, int alpha);

		/**
		 * Computes the desired state of the pinned header for the given position of
		 * the first visible list item.
		 */
		int getPinnedHeaderState(int position);
	}
	
}
