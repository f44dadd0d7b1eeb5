/*
 * Adapter over NinePatchPicker's shared fields: items supplies the cell text, and itemCount, which
 * LoadMoreClickListener changes, sets the number of cells.
 */
package com.solronex.nlp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;

/**
 * 选项九宫格：显示picker.itemCount格，超出选项数的格子留空且不可点
 */
class PickerGridAdapter extends BaseAdapter {
    private final NinePatchPicker picker;

    PickerGridAdapter(NinePatchPicker picker) {
        this.picker = picker;
    }

    @Override
    public int getCount() {
        // This count can exceed items.length, so getItem and isEnabled both guard positions past
        // the end.
        return picker.itemCount;
    }

    @Override
    public Object getItem(int position) {
        return position < picker.items.length ? picker.items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < picker.items.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused and must be a TextView, like the inflated nlp_picker_item layout.
        // Padding cells get empty text so that a reused view does not keep an old label.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.nlp_picker_item, parent, false));
        Object item = getItem(position);
        view.setText(item == null ? "" : item.toString());
        return view;
    }
}
