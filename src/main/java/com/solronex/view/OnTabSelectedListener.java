package com.solronex.view;

import android.view.View;

/**
 * TabCornerHost选中了某个标签：tabView为标签按钮（TabCornerItemView），bodyId为其内容视图的id。
 * 实现其中一个方法即可。
 */
public interface OnTabSelectedListener {

    default void onTabSelected(View tabView, int bodyId) {
        onTabClick(tabView, bodyId);
    }

    default void onTabClick(View tabView, int bodyId) {
    }
}
