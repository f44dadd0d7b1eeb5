/*
 * Click listener for QTabView tab buttons: it finds the clicked button's position, restyles every
 * button, and shows only the content child at that same position.
 */
package com.solronex.view;

import android.view.View;

/**
 * QTabView的标签按钮被点：该标签按钮变为选中（不可点），只显示它的内容
 */
class TabClickRunnable implements View.OnClickListener {
    private final QTabView tabView;

    TabClickRunnable(QTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        // Buttons and contents are matched only by position; a -1 index for a view outside
        // tabButtonLayout leaves all content hidden.
        int index = tabView.tabButtonLayout.indexOfChild(v);
        for (int i = 0; i < tabView.tabButtonLayout.getChildCount(); i++) {
            tabView.setButtonStyle(tabView.tabButtonLayout.getChildAt(i), i != index);
        }
        for (int i = 0; i < tabView.contentLayout.getChildCount(); i++) {
            tabView.contentLayout.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
