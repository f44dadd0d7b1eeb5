/*
 * Callback receiving the single SeekNode now selected on a one-thumb slider.
 */
package com.solronex.view;

/**
 * 单滑块滑杆选中的刻度改变
 */
public interface OnValueChangedListener {
    void onValueChanged(SeekNode node);
}
