/*
 * LinearLayout that implements Checkable by delegating to a CheckedTextView among its direct
 * children, found once inflation finishes. With no such child, isChecked reports false and
 * setChecked and toggle do nothing. Only the attribute constructor exists, so the layout is meant
 * to be inflated from XML, which is also the only path that runs onFinishInflate.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private CheckedTextView checkedView;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checkedView == null ? false : checkedView.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Only direct children are scanned; if several are CheckedTextViews, the last one wins.
        for (int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view instanceof CheckedTextView) {
                checkedView = (CheckedTextView) view;
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkedView != null) checkedView.setChecked(checked);
    }

    @Override
    public void toggle() {
        if (checkedView != null) checkedView.toggle();
    }

}
