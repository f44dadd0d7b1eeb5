package com.solronex.view;

/**
 * 双滑块滑杆选中的区间改变
 */
public interface OnValueChangedListener2 {
    void onValueChanged(SeekNode left, SeekNode right);
}
