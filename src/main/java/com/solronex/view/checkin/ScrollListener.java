/*
 * HVScrollView passes its new absolute scroll x and y.
 */
package com.solronex.view.checkin;

/** 两个方向滚动的位置变化 */
public interface ScrollListener {
    void onScroll(int dx, int dy);
}
