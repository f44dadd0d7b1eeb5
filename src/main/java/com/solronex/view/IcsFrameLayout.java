/*
 * Lays out children like a frame layout, stacking each one at its gravity inside an inset that
 * combines the view's own padding with the foreground drawable's padding. onMeasure sizes the
 * frame from its largest counted child plus that inset, then measures match-parent children again
 * against the final size. onLayout places children within the same inset. The four foreground
 * padding fields are set only by setForegroundGravity, and foregroundInPadding, read from the
 * superclass's private field at construction, decides whether the two paddings overlap (the larger
 * wins) or stack (they add).
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Deprecated
public class IcsFrameLayout extends FrameLayout {
	
	/**
	 * Starts true, and readBooleanField also returns true when the superclass field can't be read,
	 * so taking the larger padding is the fallback.
	 */
	protected boolean foregroundInPadding=true;
		
		
	/**
	 * 需要按父容器尺寸重新测量的子项
	 */
	private final ArrayList<View> matchParentChildren = new ArrayList<View>(1);
	
	/**
	 * Delegates to the attribute constructor so the superclass field is read on every construction
	 * path.
	 */
	public IcsFrameLayout(Context context) {
		this(context, null);
	}
	
	public IcsFrameLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Must run after super() so the superclass has already set its own field on this instance.
		foregroundInPadding = readBooleanField(FrameLayout.class, "mForegroundInPadding");
	}
	
	/**
	 * 测量的前景框的距左边的填充值 
	 */
	private int foregroundPaddingLeft;
	
	/**
	 * 测量的前景框的距顶部的填充值 
	 */
	private int foregroundPaddingTop;
	
	/**
	 * 测量的前景框的距右边的填充值 
	 */
	private int foregroundPaddingRight;
	
	/**
	 * 测量的前景框的距底部的填充值 
	 */
	private int foregroundPaddingBottom;
	
	
	/**
	 * With foregroundInPadding the larger padding wins, otherwise the two add: view padding 8 and
	 * foreground padding 4 give 8 in the first case and 12 in the second.
	 */
	private int getLeftPaddingWithForeground() {
		if (foregroundInPadding) {
			return Math.max(getPaddingLeft(), foregroundPaddingLeft);
		}
		return getPaddingLeft() + foregroundPaddingLeft;
	}
	
	/**
	 * Reads a boolean instance field by name through reflection on this object. A missing field, a
	 * denied access or a non-boolean type all throw, and the exception is swallowed, so the result
	 * then falls back to true.
	 */
	private boolean readBooleanField(Class<?> clazz, String fieldName) {
		try {
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.getBoolean(this);
		} catch (Exception ignore) {
		}
		return true;
	}
	
	/**
	 * Same max-or-sum rule as the left edge, applied to the right paddings.
	 */
	private int getRightPaddingWithForeground() {
		if (foregroundInPadding) {
			return Math.max(getPaddingRight(), foregroundPaddingRight);
		}
		return getPaddingRight() + foregroundPaddingRight;
	}
	
	private int getTopPaddingWithForeground() {
		if (foregroundInPadding) {
			return Math.max(getPaddingTop(), foregroundPaddingTop);
		}
		return getPaddingTop() + foregroundPaddingTop;
	}
	
	private int getBottomPaddingWithForeground() {
		if (foregroundInPadding) {
			return Math.max(getPaddingBottom(), foregroundPaddingBottom);
		}
		return getPaddingBottom() + foregroundPaddingBottom;
	}
	
	
	/**
	 * onMeasure calls this to decide whether GONE children are measured; it returns the
	 * superclass's consider-gone-children setting.
	 */
	@Override
	public boolean getMeasureAllChildren() {
		return getConsiderGoneChildrenWhenMeasuring();
	}
	
	/**
	 * Positions use this view's own coordinates, so the usable box runs from the left inset to
	 * (right - left) minus the right inset, and the same holds vertically.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int count = getChildCount();
		final int parentLeft = getLeftPaddingWithForeground();
		final int parentRight = right - left - getRightPaddingWithForeground();
		final int parentTop = getTopPaddingWithForeground();
		final int parentBottom = bottom - top - getBottomPaddingWithForeground();
		
		// 重置需要重新绘制前景标识
		try {
			// Sets the superclass's private foreground-bounds flag to true on every layout so the
			// foreground bounds count as changed. If the field can't be found, the exception is
			// ignored and layout continues.
			Field field = FrameLayout.class.getDeclaredField("mForegroundBoundsChanged");
			field.setAccessible(true);
			field.set(this, true);
		} catch (Exception ignore) {
		}
		
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				final int width = child.getMeasuredWidth();
				final int height = child.getMeasuredHeight();
				int childLeft, childTop;
				int gravity = lp.gravity;
				// -1 means the layout params carry no gravity, so the child falls back to
				// top-left.
				if (gravity == -1) {
					gravity = Gravity.LEFT | Gravity.TOP;
				}
				switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
					case Gravity.CENTER_HORIZONTAL:
						// Centers within the box and then shifts by leftMargin minus rightMargin:
						// with a box from 10 to 110, width 40 and no margins, (100 - 40) / 2 + 10
						// = 40.
						childLeft = (parentRight - parentLeft - width) / 2 + parentLeft + lp.leftMargin - lp.rightMargin;
						break;
					case Gravity.RIGHT:
						// Right gravity uses only the right margin; leftMargin is ignored here.
						childLeft = parentRight - width - lp.rightMargin;
						break;
					case Gravity.LEFT:
					default:
						childLeft = parentLeft + lp.leftMargin;
				}
				switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
					case Gravity.CENTER_VERTICAL:
						// Vertical centering uses the same formula as horizontal, with the top and
						// bottom margins.
						childTop = (parentBottom - parentTop - height) / 2 + parentTop + lp.topMargin - lp.bottomMargin;
						break;
					case Gravity.BOTTOM:
						childTop = parentBottom - height - lp.bottomMargin;
						break;
					case Gravity.TOP:
					default:
						childTop = parentTop + lp.topMargin;
				}
				// Children keep the size they got in onMeasure; layout only chooses their
				// position.
				child.layout(childLeft, childTop, childLeft + width, childTop + height);
			}
		}
	}
	
	/**
	 * Two passes. The first measures each counted child against the parent's specs to find the
	 * largest child plus margins and sets this view's size. The second measures match-parent
	 * children again so they exactly fill that size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		
		// Children need a second measure only when at least one of the frame's dimensions is not
		// EXACTLY, because only then does the frame's size depend on its children.
		boolean measureMatchParentChildren =
		        MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ||
				MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
		// Cleared at the start of every measure so children collected in an earlier pass don't
		// carry over.
		matchParentChildren.clear();
		
		int maxHeight = 0;
		int maxWidth = 0;
		int childState = 0;
		
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			// GONE children are skipped unless getMeasureAllChildren returns true.
			if (getMeasureAllChildren() || child.getVisibility() != View.GONE) {
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
				maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Packs the width state bits and the height state bits (shifted down) into one
					// int. The height part is shifted back up when the height is resolved below.
					// These state APIs exist only from Honeycomb on, hence the guard.
					childState = child.getMeasuredWidthAndState() & View.MEASURED_STATE_MASK | (child.getMeasuredHeightAndState() >> View.MEASURED_HEIGHT_STATE_SHIFT) & (View.MEASURED_STATE_MASK >> View.MEASURED_HEIGHT_STATE_SHIFT) | childState;
				}
				if (measureMatchParentChildren) {
					if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
						matchParentChildren.add(child);
					}
				}
			}
		}
		
		// The inset is added once, after taking the maximum over children, because each child was
		// compared without it.
		maxWidth += getLeftPaddingWithForeground() + getRightPaddingWithForeground();
		maxHeight += getTopPaddingWithForeground() + getBottomPaddingWithForeground();
		
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
		
		// The foreground's minimum size acts as a floor, like the suggested minimum above.
		Drawable drawable = getForeground();
		if (drawable != null) {
			maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
			maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
		}
		
		setMeasuredDimension(MeasureSpecUtil.resolveSizeAndState(maxWidth, widthMeasureSpec, childState), MeasureSpecUtil.resolveSizeAndState(maxHeight, heightMeasureSpec, childState << View.MEASURED_HEIGHT_STATE_SHIFT));
		
		count = matchParentChildren.size();
		// The second pass runs only when more than one match-parent child was collected; with a
		// single one, its first measurement stands.
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				final View child = matchParentChildren.get(i);
				final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int childWidthMeasureSpec;
				int childHeightMeasureSpec;
				if (lp.width == LayoutParams.MATCH_PARENT) {
					// Exact size is the final width minus the insets and the margins: width 200,
					// insets 8 + 8 and margins 4 + 4 give exactly 176.
					childWidthMeasureSpec =
					        MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getLeftPaddingWithForeground() - getRightPaddingWithForeground() - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
				} else {
					// A dimension that isn't match-parent is derived again from the parent's spec,
					// reserving the same insets and margins.
					childWidthMeasureSpec =
					        getChildMeasureSpec(widthMeasureSpec, getLeftPaddingWithForeground() + getRightPaddingWithForeground() + lp.leftMargin + lp.rightMargin, lp.width);
				}
				if (lp.height == LayoutParams.MATCH_PARENT) {
					childHeightMeasureSpec =
					        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getTopPaddingWithForeground() - getBottomPaddingWithForeground() - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
				} else {
					childHeightMeasureSpec =
					        getChildMeasureSpec(heightMeasureSpec, getTopPaddingWithForeground() + getBottomPaddingWithForeground() + lp.topMargin + lp.bottomMargin, lp.height);
				}
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}
	}
	
	@Override
	public void setForegroundGravity(int foregroundGravity) {
		// The superclass is updated first; the padding fields below are then used on the next
		// measure and layout.
		super.setForegroundGravity(foregroundGravity);
		// Foreground padding counts only when the gravity is exactly fill in both directions and a
		// foreground exists. Any other gravity zeroes the four fields.
		if (foregroundGravity == (Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL) && getForeground() != null) {
			Rect padding = new Rect();
			// If the drawable reports no padding, the earlier padding values are left as they
			// were.
			if (getForeground().getPadding(padding)) {
				foregroundPaddingLeft = padding.left;
				foregroundPaddingTop = padding.top;
				foregroundPaddingRight = padding.right;
				foregroundPaddingBottom = padding.bottom;
			}
		} else {
			foregroundPaddingLeft = 0;
			foregroundPaddingTop = 0;
			foregroundPaddingRight = 0;
			foregroundPaddingBottom = 0;
		}
	}
}
