/*
 * Adds divider drawing to a linear layout by keeping its own divider drawable, divider size,
 * padding, show-dividers flags and measure-with-largest-child option, all read from the standard
 * framework attributes. Measuring reserves room by writing the divider thickness into the margin
 * of each child that has a divider before it, and into the trailing margin of the last child when
 * an end divider is on. onDraw then paints each divider in that reserved margin.
 * hasDividerBeforeChild is the one rule shared by measuring and drawing. onMeasure adds a pass
 * that widens weighted children to the widest child's width when the width is unspecified.
 */
package com.solronex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class IcsLinearLayout extends LinearLayout {
	
	/**
	 * The constructor reads these by position (0 to 3), so reordering the array breaks those
	 * reads.
	 */
	@SuppressLint("InlinedApi")
	private static final int[] ATTRS = { android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding, android.R.attr.measureWithLargestChild };
	
	/**
	 * 分割线的内间距
	 */
	private int dividerPadding;
	
	private boolean measureWithLargestChild;
	
	private Drawable divider;
	
	/**
	 * Intrinsic sizes of the divider: 1 when the drawable reports -1 (no intrinsic size), and 0
	 * when there is no divider.
	 */
	private int dividerHeight;
	
	private int dividerWidth;
	
	/**
	 * Bit flags made of SHOW_DIVIDER_BEGINNING, SHOW_DIVIDER_MIDDLE and SHOW_DIVIDER_END; 0 shows
	 * no dividers.
	 */
	private int showDividers;
	
	public IcsLinearLayout(Context context) {
		this(context, null);
	}
	
	public IcsLinearLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		TypedArray array = context.obtainStyledAttributes(attributeSet, ATTRS);
		// Goes through setDividerDrawable so the divider sizes and the will-not-draw flag are set
		// along with the drawable.
		setDividerDrawable(array.getDrawable(0));
		showDividers = array.getInt(1, 0);
		dividerPadding = array.getDimensionPixelSize(2, 0);
		measureWithLargestChild = array.getBoolean(3, false);
		// The styled attributes are recycled only after all four values have been copied out.
		array.recycle();
	}
	
	/**
	 * Spans the content width inset by dividerPadding on both sides and is dividerHeight tall,
	 * starting at top.
	 */
	private void drawVerticalDivider(Canvas canvas, int top) {
		divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
		divider.draw(canvas);
	}
	
	/**
	 * Index 0 asks for the beginning flag, and an index equal to the child count (one past the
	 * last) asks for the end flag. Any other index gets a middle divider only if some earlier
	 * child is not GONE: with children A (GONE) and B and only middle dividers, index 1 finds
	 * index 0 GONE and returns false.
	 */
	private boolean hasDividerBeforeChild(int childIndex) {
		if (childIndex == 0) {
			return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
		} else if (childIndex == getChildCount()) {
			return (showDividers & SHOW_DIVIDER_END) != 0;
		} else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
			for (int index = childIndex - 1; index >= 0; index--) {
				if (getChildAt(index).getVisibility() != View.GONE) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Vertical strip dividerWidth wide at left, spanning the content height inset by
	 * dividerPadding.
	 */
	private void drawHorizontalDivider(Canvas canvas, int left) {
		divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
		divider.draw(canvas);
	}
	
	@Override
	public int getDividerPadding() {
		return dividerPadding;
	}
	
	/**
	 * 获取显示分割线标识
	 * 
	 * @return 可能包含标识：{@link #SHOW_DIVIDER_MIDDLE}，{@link #SHOW_DIVIDER_BEGINNING}，{@link #SHOW_DIVIDER_END}
	 */
	@Override
	public int getShowDividers() {
		return showDividers;
	}
	
	@Override
	public boolean isMeasureWithLargestChildEnabled() {
		return measureWithLargestChild;
	}

	/**
	 * Writes the divider thickness into the margin along the orientation axis before the
	 * superclass measures, so the space is reserved. A margin is written only when a divider
	 * applies.
	 */
	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
			int heightUsed) {
		int index = indexOfChild(child);
		final int orientation = getOrientation();
		final LayoutParams params = (LayoutParams) child.getLayoutParams();
		if (hasDividerBeforeChild(index)) {
			if (orientation == VERTICAL) {
				params.topMargin = dividerHeight;
			} else {
				params.leftMargin = dividerWidth;
			}
		}
		int count = getChildCount();
		if (index == count - 1) {
			// Asking for index count means asking whether an end divider follows the last child.
			if (hasDividerBeforeChild(count)) {
				if (orientation == VERTICAL) {
					params.bottomMargin = dividerHeight;
				} else {
					params.rightMargin = dividerWidth;
				}
			}
		}
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a divider nothing extra is drawn; the superclass still draws last.
		if (divider != null) {
			View child;
			int bottom;
			int count;
			int right;
			LayoutParams params;
			if (getOrientation() == VERTICAL) {
				count = getChildCount();
				for (int i = 0; i < count; i++) {
					child = getChildAt(i);
					if (child != null) {
						if (child.getVisibility() != View.GONE) {
							if (hasDividerBeforeChild(i)) {
								params = (LayoutParams) child.getLayoutParams();
								// Drawn at the child's top minus its top margin, the start of the
								// space reserved during measuring.
								drawVerticalDivider(canvas, child.getTop() - params.topMargin);
							}
						}
					}
				}
				if (hasDividerBeforeChild(count)) {
					child = getChildAt(count - 1);
					// With no children getChildAt(-1) returns null, so the end divider sits just
					// inside the bottom padding.
					if (child == null) {
						bottom = getHeight() - getPaddingBottom() - dividerHeight;
					} else {
						bottom = child.getBottom();
					}
					drawVerticalDivider(canvas, bottom);
				}
			} else {
				count = getChildCount();
				for (int i = 0; i < count; i++) {
					child = getChildAt(i);
					if (child != null && child.getVisibility() != View.GONE) {
						if (hasDividerBeforeChild(i)) {
							params = (LayoutParams) child.getLayoutParams();
							// Horizontal counterpart: drawn at the child's left minus the left
							// margin reserved for it.
							drawHorizontalDivider(canvas, child.getLeft() - params.leftMargin);
						}
					}
				}
				if (hasDividerBeforeChild(count)) {
					child = getChildAt(count - 1);
					if (child == null) {
						right = getWidth() - getPaddingRight() - dividerWidth;
					} else {
						right = child.getRight();
					}
					drawHorizontalDivider(canvas, right);
				}
			}
		}
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass measures first; the extra pass below only adjusts its result.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 2) {
			// Runs only with more than two children, unspecified width, horizontal orientation and
			// measureWithLargestChild on.
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && measureWithLargestChild && getOrientation() == HORIZONTAL) {
				int count = getChildCount();
				
				int maxChildWidth = 0;
				for (int index = 0; index < count; index++) {
					// The widest measured width is taken over all children, GONE ones included.
					maxChildWidth = Math.max(getChildAt(index).getMeasuredWidth(), maxChildWidth);
				}
				int totalWidth = 0;
				for (int index = 0; index < count; index++) {
					View childView = getChildAt(index);
					if (childView != null && childView.getVisibility() != View.GONE) {
						LayoutParams lp = (LayoutParams) childView.getLayoutParams();
						// Weighted children are measured again at exactly the widest width: with
						// widths 30, 50 and 20 and only the 20 weighted, the total is 30 + 50 + 50
						// plus margins and padding.
						if (lp.weight > 0) {
							// Height is kept at the height the child was already measured to, made
							// exact.
							childView.measure(MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childView.getMeasuredHeight(), MeasureSpec.EXACTLY));
							totalWidth += maxChildWidth;
						} else {
							totalWidth += childView.getMeasuredWidth();
						}
						totalWidth += lp.leftMargin + lp.rightMargin;
					}
				}
				totalWidth += getPaddingLeft() + getPaddingRight();
				// Only the width changes; the height from the superclass measure stays.
				setMeasuredDimension(totalWidth, getMeasuredHeight());
			}
		}
	}
	
	@Override
	public void setDividerDrawable(Drawable drawable) {
		// Setting the same drawable again does nothing.
		if (drawable != this.divider) {
			// Below Honeycomb a ColorDrawable is wrapped in ColorDrawableWrapper before use.
			if (drawable instanceof ColorDrawable && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				drawable = new ColorDrawableWrapper((ColorDrawable) drawable);
			}
			this.divider = drawable;
			if (drawable != null) {
				dividerWidth = drawable.getIntrinsicWidth();
				dividerHeight = drawable.getIntrinsicHeight();
				if (dividerHeight == -1) {
					dividerHeight = 1;
				}
				if (dividerWidth == -1) {
					dividerWidth = 1;
				}
			} else {
				dividerWidth = 0;
				dividerHeight = 0;
			}
			// Drawing is enabled only with a divider so onDraw runs. Layout is requested because
			// the reserved margins depend on the divider size.
			setWillNotDraw(drawable == null);
			requestLayout();
		}
	}
	
	/**
	 * 设置分割线填充值
	 * 
	 * @param padding
	 */
	@Override
	public void setDividerPadding(int padding) {
		// Only stores the value; no layout or redraw is requested here.
		this.dividerPadding = padding;
	}
	
	@Override
	public void setMeasureWithLargestChildEnabled(boolean enabled) {
		this.measureWithLargestChild = enabled;
	}
	
	@Override
	public void setShowDividers(int dividerMode) {
		// Layout and redraw are requested only when the mode changes. They take effect on a later
		// pass, so storing the value after them still works.
		if (dividerMode != this.showDividers) {
			requestLayout();
			invalidate();
		}
		showDividers = dividerMode;
	}
}
