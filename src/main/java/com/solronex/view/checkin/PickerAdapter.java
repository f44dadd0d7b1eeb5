/*
 * The data for a seat-grid picker: row and column counts, a view for each cell, row labels for
 * both sides and column headers. isEmpty is true when either count is zero.
 */
package com.solronex.view.checkin;

import android.view.View;

/**
 * 选座图的数据: 行列数、每格的视图, 以及左右两侧的行号和顶部的列名
 */
public abstract class PickerAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract View getItemView(int row, int column);

    public abstract View getLeftView(int row);

    public abstract View getRightView(int row);

    public abstract View getTopView(int column);

    public boolean isEmpty() {
        return getRowCount() == 0 || getColumnCount() == 0;
    }
}
