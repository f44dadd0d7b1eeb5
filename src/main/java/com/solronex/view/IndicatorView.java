/*
 * Shows a row of dot images, one per item, in a horizontally scrolling view and marks one dot as
 * selected. setCount rebuilds the dots in a centered container and applies the current position
 * again; setPosition moves the selected state from the old dot to the new one. setGallery sizes
 * the row from a Gallery's item count and installs a selection listener built from this view. The
 * selected position survives state save and restore through SavedState.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solronex.R;

/**
 * 指示员
 * 
 */
public final class IndicatorView extends HorizontalScrollView {
	
	/**
	 * android:src picks the dot drawable; indicator_point is used when it is absent.
	 */
	private static final int[] ATTRS = { android.R.attr.src };
	
	/**
	 * 显示圆点图片
	 */
	private final int pointDrawableResId;
	
	/**
	 * 当前选择的位置
	 */
	private int selectedPosition;
	
	/**
	 * 指示圆点容器
	 */
	private final LinearLayout pointContainer;
	
	/**
	 * 指示数量
	 */
	private int count;
	
	public IndicatorView(Context context) {
		this(context, null);
	}
	
	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
		pointDrawableResId = typedArray.getResourceId(0, R.drawable.indicator_point);
		typedArray.recycle();
		
		pointContainer = new LinearLayout(context);
		// The container wraps its content width, fills the height and is centered in the scroll
		// view.
		addView(pointContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Returns false without dispatching, so neither this view nor its dots receive touches.
		return false;
	}
	
	@Override
	protected final void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState below.
		IndicatorView.SavedState savedState = (IndicatorView.SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		setPosition(savedState.selectedTabIndex);
	}
	
	@Override
	protected final Parcelable onSaveInstanceState() {
		Parcelable superSavedState = super.onSaveInstanceState();
		return new IndicatorView.SavedState(superSavedState, selectedPosition);
	}
	
	public final synchronized void setCount(int count) {
		this.count = count;
		pointContainer.removeAllViews();
		// With exactly one item no dots are added and setPosition is skipped, so a single item
		// shows no indicator.
		if (this.count == 1) {
			return;
		}
		ImageView imageView;
		for (int index = 0; index < this.count; index++) {
			imageView = new ImageView(getContext());
			imageView.setImageResource(pointDrawableResId);
			// Padding is 3 raw pixels on each side, not scaled by density.
			imageView.setPadding(3, 3, 3, 3);
			pointContainer.addView(imageView);
		}
		setPosition(selectedPosition);
	}
	
	public final void setGallery(Gallery gallery) {
		setCount(gallery.getCount());
		gallery.setOnItemSelectedListener(new IndicatorSelectionListener(this));
	}
	
	/**
	 * 更改状态
	 * 
	 * @param position 当前位置
	 */
	public final synchronized void setPosition(int position) {
		// Positions above count are ignored. With no dots the selection resets to 0. Otherwise the
		// old dot is cleared and the new one set; getChildAt returns null for an index out of
		// range, which the null checks cover.
		if (position > count) {
			return;
		}
		if (pointContainer.getChildCount() == 0) {
			selectedPosition = 0;
		} else {
			if (this.selectedPosition != position) {
				ImageView imageView = (ImageView) pointContainer.getChildAt(this.selectedPosition);
				if (imageView != null) {
					imageView.setSelected(false);
				}
			}
			this.selectedPosition = position;
			ImageView imageView = (ImageView) pointContainer.getChildAt(this.selectedPosition);
			if (imageView != null) {
				imageView.setSelected(true);
			}
		}
	}

	public static class SavedState extends View.BaseSavedState {
	
		/**
		 * Android uses this creator to rebuild the state from a Parcel.
		 */
		public static final Parcelable.Creator<IndicatorView.SavedState> CREATOR = new IndicatorSavedStateCreator();
	
		public int selectedTabIndex;
	
		/**
		 * Reads the index after the superclass state, in the same order writeToParcel writes it.
		 */
		public SavedState(Parcel parcel) {
			super(parcel);
			selectedTabIndex = parcel.readInt();
		}
	
		public SavedState(Parcelable parcelable, int selectedTabIndex) {
			super(parcelable);
			this.selectedTabIndex = selectedTabIndex;
		}
	
		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			super.writeToParcel(parcel, flags);
			parcel.writeInt(selectedTabIndex);
		}
	}
}
