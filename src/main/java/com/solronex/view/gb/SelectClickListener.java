/*
 * Click handler for one item of the group-buy category bar. It stores the item's index as the
 * bar's selection, gives only the clicked item the gray rounded background and clears it on all
 * the others. It then passes the index and text to the callback when one is set.
 */
package com.solronex.view.gb;

import android.view.View;
import android.widget.TextView;

import com.solronex.R;

import com.solronex.click.SelectCallback;

/**
 * 分类条里点了一项：标为选中（灰色圆角底），其余取消，并把序号和名称交给回调。
 */
public class SelectClickListener implements View.OnClickListener {
	private final GroupbuyListCategroyLinearlayout layout;
	private final GroupbuyListCategroyLinearlayout.CateGroyItem item;
	private final SelectCallback callback;

	public SelectClickListener(GroupbuyListCategroyLinearlayout layout, GroupbuyListCategroyLinearlayout.CateGroyItem item,
			SelectCallback callback) {
		this.layout = layout;
		this.item = item;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		layout.selectedIndex = item.index;
		for (TextView t : layout.items) {
			// The item is compared by reference against each of the bar's TextViews.
			if (t == item) {
				t.setBackgroundResource(R.drawable.gray_corner_shape);
			} else {
				t.setBackgroundDrawable(null);
			}
		}
		if (callback != null) {
			callback.onSelected(item.index, item.getText().toString());
		}
	}
}
