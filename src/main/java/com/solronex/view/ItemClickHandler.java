/*
 * Toggles one expandable item on click. A collapsed item opens and reports its index to the
 * callback, and an open item collapses unless it is radio-style.
 */
package com.solronex.view;

import android.view.View;

/**
 * 点击组行时展开或收起该项；展开时通知回调
 */
class ItemClickHandler implements View.OnClickListener {
    private final QExpandableListViewItem item;

    ItemClickHandler(QExpandableListViewItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.collapsed) {
            item.setChildrenVisibilityVisible();
            if (item.callbackListener != null) {
                item.callbackListener.onCallback(item.callbackIndex);
            }
        } else if (!item.radioStyle) {
            item.setChildrenVisibilityGone();
        }
    }
}
