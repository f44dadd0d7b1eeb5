/*
 * Callback receiving the index of the segment that became checked.
 */
package com.solronex.view;

/**
 * SegmentedControl选中了第index段
 */
public interface OnSegmentCheckedListener {
    void onSegmentChecked(int index);
}
