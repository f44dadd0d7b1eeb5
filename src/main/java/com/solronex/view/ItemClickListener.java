/*
 * Handles a row click in FilterListChoiceView: it reads the row index from the clicked view's tag,
 * stores it as selectedIndex, and then runs the view's click handling.
 */
package com.solronex.view;

import android.view.View;

/**
 * FilterListChoiceView中一行被点：记下行号后按选择规则处理
 */
class ItemClickListener implements View.OnClickListener {
    private final FilterListChoiceView view;

    ItemClickListener(FilterListChoiceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Rows without an Integer tag are ignored, and the selection keeps its old value.
        if (tag instanceof Integer) {
            view.selectedIndex = (Integer) tag;
            FilterListChoiceView.handleItemClick(view);
        }
    }
}
