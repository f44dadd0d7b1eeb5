/*
 * Four default methods chain onTabSelected to onTabClick to onItemSelected to onTabListClick, the
 * last one empty, so whichever one a page overrides receives the call; overriding an earlier link
 * stops the later ones.
 */
package com.solronex.view;

import android.view.View;

/**
 * TabCornerHost选中了某个标签：tabView为标签按钮（TabCornerItemView），bodyId为其内容视图的id。
 * 各页面以自己的方法名实现其中之一。
 */
public interface OnTabSelectedListener {

    default void onTabSelected(View tabView, int bodyId) {
        onTabClick(tabView, bodyId);
    }

    default void onTabClick(View tabView, int bodyId) {
        onItemSelected(tabView, bodyId);
    }

    default void onItemSelected(View tabView, int bodyId) {
        onTabListClick(tabView, bodyId);
    }

    default void onTabListClick(View tabView, int bodyId) {
    }
}
