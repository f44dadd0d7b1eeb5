/*
 * Only onSeatClicked must be written. onItemClick passes its call straight on to it.
 */
package com.solronex.view.checkin;

import android.view.View;

/**
 * 选座图中点了一项; 返回true表示这一项被选中
 */
public interface ItemClickListener {

    boolean onSeatClicked(int index, View view, PickerSeatView pickerView);

    default boolean onItemClick(int index, View view, PickerSeatView pickerView) {
        return onSeatClicked(index, view, pickerView);
    }
}
