/*
 * Moves the selection mark in the search type popup, then reloads hot keywords for the chosen
 * type.
 */
package com.solronex.gb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;

/**
 * 搜索页类型弹层里选一个类型：换上新的选中项，关弹层，按新类型重新取热门词。
 */
public class FilterClickListener implements View.OnClickListener {
	private final GroupbuyKeywordSearchActivity activity;

	public FilterClickListener(GroupbuyKeywordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedFilterView != null) {
			// The previous item is unmarked first so that only one item looks selected.
			mark(activity.selectedFilterView, false);
		}
		mark(v, true);
		activity.selectedFilterView = v;
		// The type key and display value are read from view tags under the activity's tag ids; the
		// value also becomes the label of the sort button.
		activity.selectedKey = (String) v.getTag(GroupbuyKeywordSearchActivity.TAG_KEY_KEY);
		activity.selectedValue = (String) v.getTag(GroupbuyKeywordSearchActivity.TAG_VALUE_KEY);
		activity.sortView.setText(activity.selectedValue);
		if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
			activity.filterPopup.dismiss();
		}
		// Runs after the popup is dismissed.
		activity.loadHotKeywords();
	}

	private static void mark(View item, boolean selected) {
		// The selected item is disabled, so tapping it again does nothing. Its text is marked and
		// its icon shown; INVISIBLE keeps the icon's space, so the rows stay aligned.
		item.setEnabled(!selected);
		((TextView) item.findViewById(R.id.content)).setSelected(selected);
		((ImageView) item.findViewById(R.id.icon)).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
	}
}
