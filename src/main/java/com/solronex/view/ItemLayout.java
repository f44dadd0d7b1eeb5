/*
 * Builds a horizontal row with a title TextView on the left, an optional right-hand view, and an
 * arrow TextView that is kept as the last child. The constructor reads styled attributes to set up
 * the title. It creates a right TextView when a right text or hint attribute is present, then adds
 * the arrow and sets initialized. From then on the addView override moves the arrow to the end
 * after every insertion, so children added later, including ones inflated from XML, land before
 * it. Descendant focus is blocked, so the row is focused as one unit.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.Styleable;
import com.solronex.utils.ViewUtils;

import qunar.lego.compat.BitmapHelper;

/**
 * LinearLayout：Left Right
 * left text|icon：left
 * right text|arrow：right
 *
 */
public class ItemLayout extends LinearLayout {

	private final TextView titleView;
	private boolean showArrow, singleLine;
	private View rightView;
	private final TextView arrowView;
	
	// 1: a right text view is shown
	private int rightMode = -2;

	/**
	 * False while the constructor runs, so addView skips the arrow handling before arrowView
	 * exists; it is set only after the arrow has been added.
	 */
	private boolean initialized = false;

	public ItemLayout(Context context) {
		this(context, null);
	}

	public ItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
		
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);

		// left
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.ItemLayout);
		setText(typedArray.getText(2));
		// Attribute 0 is read in pixels; without it the title uses 16dp converted to pixels, e.g.
		// 32px at density 2.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(0, (int) dipToPx(16)));
		ColorStateList textColorStateList = typedArray.getColorStateList(1);
        setTextColor(textColorStateList == null ? ColorStateList.valueOf(Color.GRAY) : textColorStateList);
        setIcon(typedArray.getDrawable(5));
        titleView.setCompoundDrawablePadding((int) typedArray.getDimension(6, dipToPx(5)));
		// Defaults to single line; the flag reaches the title view only here, so a later
		// setSingleLine call just stores it.
		setSingleLine(typedArray.getBoolean(3, true));
		titleView.setSingleLine(singleLine);
		if (singleLine) {
			titleView.setEllipsize(TextUtils.TruncateAt.END);
		}
		// Attribute 4 is the title weight, default 1, so the title takes the width the other
		// children leave.
		addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
		        LinearLayout.LayoutParams.WRAP_CONTENT, typedArray.getFloat(4, 1.0f)));
		
		// right of text, default or button
		CharSequence text = typedArray.getText(9);
		CharSequence hint = typedArray.getText(10);
		if(text != null || hint != null) {
			rightMode = 1;
		}
		switch (rightMode) {
		case 1:
			// arrowView is still null at this point; addView goes straight to super because
			// initialized is false.
			setRightText(text, hint);
			break;
		}
		
		// arrow for right view
		arrowView = new TextView(context);
		int padding = BitmapHelper.dip2px(context, 3);
		arrowView.setPadding(padding, padding, padding, padding);
		arrowView.setText("");
		arrowView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow, 0);
		showArrow = typedArray.getBoolean(7, true);
		// GONE rather than INVISIBLE, so a hidden arrow takes no width.
		setShowArrow(showArrow);
		addView(arrowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
		        LinearLayout.LayoutParams.WRAP_CONTENT, typedArray.getFloat(8, 0.0f)));
		initialized = true;
		typedArray.recycle();
	}

	private float dipToPx(float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}

	/**
	 * Unchecked generic cast: the caller's target type decides T, and a mismatch fails with
	 * ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public final<T extends View> T getRightView() {
		return (T)rightView;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// With the default index -1, children [title, arrow] become [title] after the removal,
		// [title, right] after the insert, then [title, right, arrow].
		if (!initialized || child.equals(arrowView)) {
			super.addView(child, index, params);
			return;
		}

		// keep the arrow as the last child
		removeView(arrowView);
		super.addView(child, index, params);
		super.addView(arrowView);
	}

    public final CharSequence getTitleText() {
        return titleView.getText();
    }
    
	/**
	 * Returns an empty string, not null, when there is no right TextView, while getRightTextView
	 * returns null in that case.
	 */
	public final String getRightText() {
		if(rightView != null && (rightView instanceof TextView)) {
			return ((TextView) rightView).getText().toString();
		}
		return "";
	}
	
	public final TextView getRightTextView() {
		if(rightView != null && (rightView instanceof TextView)) {
			return (TextView) rightView;
		}
		return null;
	}

	public final TextView getTitleView() {
        return titleView;
    }

    public void setIcon(int resId) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setIcon(Drawable drawable) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    
    public void setRightText(CharSequence right, CharSequence hint) {
    	setRightText(right, hint, -1, Gravity.NO_GRAVITY, Color.BLACK);
    }
    
    /** set right-text:default or button*/
    public void setRightText(CharSequence right, CharSequence hint, int resId, int gravity, int textColor) {
    	//if no right view yet or not TextView, create a right TextView
    	if(rightView == null || !(rightView instanceof TextView)) {
    		// A right view of another type is replaced by a new TextView with a generated id; it
    		// is added through addView so it stays before the arrow.
    		removeView(rightView);
    		rightView = new TextView(getContext());
    		rightView.setId(ViewUtils.generateId());
    		addView(rightView);
    	}
    	// set text style
		((TextView)rightView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		((TextView)rightView).setTextColor(Color.BLACK);
		((TextView)rightView).setText(right);
		// NO_GRAVITY selects right-aligned, vertically centred text; the two-argument overload
		// passes NO_GRAVITY, -1 and black.
		if(gravity == Gravity.NO_GRAVITY) {
			((TextView)rightView).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		}
		else {
			((TextView)rightView).setGravity(gravity);
		}
		((TextView)rightView).setHint(hint);
		// -1 sets background resource 0, clearing any background from an earlier call.
		if (resId != -1) {
			((TextView)rightView).setBackgroundResource(resId);
		}
		else {
			((TextView)rightView).setBackgroundResource(0);
		}
		((TextView)rightView).setTextColor(textColor);
    }
    
    public void setRightText(String text) {
    	setRightText(text, null);
    }

	/**
	 * A null right view, or one that is neither a TextView nor a LinearLayout, is left unchanged.
	 */
	public void setRightViewGravity(int gravity) {
    	if(rightView instanceof TextView) {
    		((TextView)rightView).setGravity(gravity);
    	}
    	else if(rightView instanceof LinearLayout) {
    		((LinearLayout)rightView).setGravity(gravity);
    	}
	}

	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
		arrowView.setVisibility(this.showArrow ? View.VISIBLE : View.GONE);
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}
	
	public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colorStateList) {
        titleView.setTextColor(colorStateList);
    }

    /**
     * Edits the title's LinearLayout params in place, so the title must already be a child of this
     * layout; the constructor adds it.
     */
    public void setTextGravity(int gravity) {
        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).gravity = gravity;
    }

    public void setTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void setTextSize(int type, float size) {
        titleView.setTextSize(type, size);
    }
}
