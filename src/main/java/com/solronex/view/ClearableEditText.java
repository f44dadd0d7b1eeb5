/*
 * Edit text that shows a clear icon in the right compound-drawable slot while it has focus and
 * holds text; tapping that icon empties the field. It listens to its own text and focus changes to
 * keep the icon in step. It also switches the typeface style between two values read from styled
 * attributes: one for non-empty text and one for empty text. The original compound drawables are
 * captured once, so hiding the icon puts back whatever drawables were set first.
 */
package com.solronex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.Styleable;

@SuppressLint("ClickableViewAccessibility")
public class ClearableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    Drawable clearIcon;
    private Drawable[] compoundDrawables;
    /**
     * touchingClear carries the hit test from ACTION_DOWN to ACTION_UP; hasFocus mirrors the most
     * recent focus callback.
     */
    private boolean touchingClear, hasFocus;
    private final int normalStyle, boldStyle;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ClearableEditText);
        // Both styles default to 0, the normal typeface style, when the attributes are absent.
        normalStyle = a.getInt(4, 0);
        boldStyle = a.getInt(1, 0);
        a.recycle();

        // A right drawable set in XML serves as the clear icon; otherwise a default icon is loaded
        // below.
        clearIcon = getCompoundDrawables()[2];
        // Skipped in the layout editor preview, which leaves the icon without explicit bounds.
        if (!isInEditMode()) {
            if (clearIcon == null) clearIcon = getResources().getDrawable(R.drawable.delete_icon);
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    private void updateClearIcon() {
        setClearIconVisible(getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        // Captured on the first call only, so later changes to the compound drawables are not
        // picked up.
        if (compoundDrawables == null) compoundDrawables = getCompoundDrawables();
        if (visible) {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                    clearIcon, compoundDrawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                    compoundDrawables[2], compoundDrawables[3]);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            updateClearIcon();
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes while unfocused do not show the icon; the typeface still updates.
        if (hasFocus) updateClearIcon();
        setTypeface(null, getText().length() > 0 ? boldStyle : normalStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
        case MotionEvent.ACTION_DOWN:
            // A press counts as a tap on the icon only while the icon is shown and x lies inside
            // it. For example, with width 600, right padding 20 and a 40px icon, x must exceed
            // 540.
            touchingClear = clearIcon != null && getCompoundDrawables()[2] == clearIcon
                    && event.getX() > getWidth() - getPaddingRight()
                    - clearIcon.getIntrinsicWidth();
            break;

        case MotionEvent.ACTION_UP:
            if (touchingClear) {
                // Setting empty text triggers onTextChanged, which also switches back to the
                // normal style.
                setText("");
                setClearIconVisible(false);
            }
            break;
        }
        // The event is always passed on, so normal cursor and focus handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

}
