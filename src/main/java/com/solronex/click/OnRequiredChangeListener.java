/*
 * Callback with the changed view, the chosen index and its value.
 */
package com.solronex.click;

/**
 * 必选项（QSpinnerItemLayout）选了第index项value
 */
public interface OnRequiredChangeListener {
    void onRequiredChanged(android.view.View view, int index, String value);
}
