/*
 * Callback that TabIndicator calls with the index of the newly selected tab.
 */
package com.solronex.view;

/**
 * TabIndicator中的标签被选中
 */
public interface OnIndicatorTabSelectedListener {
    void onTabSelected(int position);
}
