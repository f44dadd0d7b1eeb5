package com.solronex.view;

/**
 * TabIndicator中的标签被选中
 */
public interface OnTabSelectedListener2 {
    void onTabSelected(int position);
}
