/*
 * Callback receiving both SeekNode endpoints of the selected range, left then right.
 */
package com.solronex.view;

/**
 * 双滑块滑杆选中的区间改变
 */
public interface OnRangeChangedListener {
    void onValueChanged(SeekNode left, SeekNode right);
}
