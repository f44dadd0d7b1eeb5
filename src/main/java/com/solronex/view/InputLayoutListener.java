/*
 * Runs on every global layout and switches the label icon of an InputView between normal and
 * highlight when its EditText gains or loses focus. A highlight resource of 0 falls back to the
 * normal one, and a resource of 0 leaves the icon unchanged.
 */
package com.solronex.view;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 输入框有焦点时标签用高亮图标，否则用普通图标
 */
class InputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final InputView inputView;
    private final int normalRes;
    private final int highlightRes;
    /**
     * Null until the first layout, so the first call always sets the icon.
     */
    private Boolean lastFocused;

    InputLayoutListener(InputView inputView, Context context, int normalRes, int highlightRes) {
        this.inputView = inputView;
        this.normalRes = normalRes;
        this.highlightRes = highlightRes;
    }

    @Override
    public void onGlobalLayout() {
        if (inputView.getEditText() == null) {
            return;
        }
        boolean focused = inputView.getEditText().hasFocus();
        // Global layout fires often, so the label is touched only when focus actually changes.
        if (lastFocused != null && lastFocused == focused) {
            return;
        }
        lastFocused = focused;
        int res = focused && highlightRes != 0 ? highlightRes : normalRes;
        TextView label = (TextView) inputView.findViewById(com.solronex.R.id.input_item_label);
        // No label view, or no icon resource, leaves the label as it is.
        if (label != null && res != 0) {
            label.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
    }
}
