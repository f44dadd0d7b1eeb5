/*
 * Shows one category's options in a grid bubble and passes the tapped option, with its category,
 * to a BubbleListener. The constructor caps the grid at nine cells. For nine or fewer options it
 * hides the load-more control and divider and pads the cell count up to a multiple of three.
 */
package com.solronex.nlp.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.BitmapRotator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class NinePatchPicker extends LinearLayout implements AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.noScrollGridView)
    private GridView gridView;

    @ViewInject(id = R.id.vMask)
    private View maskView;

    @ViewInject(id = R.id.tvLoadMore)
    TextView loadMoreView;

    @ViewInject(id = R.id.vLineHorizontal)
    View dividerView;

    /**
     * Grid cell count: 7 options give 7 + (3 - 1) = 9, 4 give 6, 3 stay 3, and more than nine
     * options give 9.
     */
    int itemCount;

    final String[] items;
    private final String category;
    private final BubbleListener listener;

    final BaseAdapter adapter = new PickerGridAdapter(this);

    public NinePatchPicker(Context context, String category, String[] items, BubbleListener listener) {
        super(context);
        inflate(getContext(), R.layout.city_picker, this);
        // Runs after inflate because the annotated ids exist only in the inflated layout.
        ViewInjector.inject(this);

        this.items = items;
        this.listener = listener;
        this.category = category;

        loadMoreView.setOnClickListener(new LoadMoreClickListener(this));

        if (this.items.length <= 9) {
            loadMoreView.setVisibility(View.GONE);
            dividerView.setVisibility(GONE);
            itemCount = this.items.length;
            if (itemCount % 3 != 0) {
                itemCount += (3 - itemCount % 3);
            }
        } else {
            itemCount = 9;
        }

        gridView.setSelector(BitmapRotator.createSelector(0, 0x992A7FFF));
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onPickerItemSelected(category, items[position]);
    }

    /**
     * Besides the view itself, it switches the grid and the load-more control, and shows the mask
     * view only while disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        gridView.setEnabled(enabled);
        loadMoreView.setEnabled(enabled);
        maskView.setVisibility(enabled ? GONE : VISIBLE);
    }
}
