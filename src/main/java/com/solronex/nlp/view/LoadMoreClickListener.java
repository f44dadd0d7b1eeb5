/*
 * Expands the option grid by setting picker.itemCount, which PickerGridAdapter.getCount returns,
 * and then refreshing the adapter.
 */
package com.solronex.nlp.view;

import android.view.View;

/**
 * “更多”：列出全部选项（补足整行），隐藏“更多”与分隔线
 */
class LoadMoreClickListener implements View.OnClickListener {
    private final NinePatchPicker picker;

    LoadMoreClickListener(NinePatchPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        int count = picker.items.length;
        // Rounds the count up to a multiple of 3. For example, 7 items give 7 + 2 = 9 cells, and
        // the two extra cells render blank and disabled.
        if (count % 3 != 0) {
            count += 3 - count % 3;
        }
        picker.itemCount = count;
        picker.loadMoreView.setVisibility(View.GONE);
        picker.dividerView.setVisibility(View.GONE);
        picker.adapter.notifyDataSetChanged();
    }
}
