/*
 * Click handler for one item of a VisaCategoryLinearlayout. It records the item's index on the
 * layout, restyles every item in the layout's list so only this one keeps the highlighted
 * background, and then notifies the optional callback.
 */
package com.solronex.visa.view;

import android.view.View;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.SelectCallback;

/**
 * 材料类别条里点了一项：标为选中（绿色圆角底），其余取消，并把序号和名称交给回调。
 */
class CategoryClickHandler implements View.OnClickListener {
	private final VisaCategoryLinearlayout layout;
	private final VisaCategoryLinearlayout.CateGroyItem item;
	private final SelectCallback callback;

	CategoryClickHandler(VisaCategoryLinearlayout layout, VisaCategoryLinearlayout.CateGroyItem item,
			SelectCallback callback) {
		this.layout = layout;
		this.item = item;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		layout.selectedIndex = item.index;
		for (TextView t : layout.items) {
			// Identity comparison: only the very view object held in items is highlighted.
			if (t == item) {
				t.setBackgroundResource(R.drawable.green_corner_shape);
			} else {
				t.setBackgroundDrawable(null);
			}
		}
		// With no callback, the selection is still recorded and shown.
		if (callback != null) {
			callback.onSelected(item.index, item.getText().toString());
		}
	}
}
