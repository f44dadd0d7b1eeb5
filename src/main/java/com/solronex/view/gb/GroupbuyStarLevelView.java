/*
 * A segmented star-level selector: setList rebuilds one equally weighted radio button per filter
 * and styles the selected one, and onCheckedChanged restyles every button and updates selectedKey
 * when the user checks another. The two rely on filters and child views staying in the same order,
 * since a child's index is used to look up its filter.
 */
package com.solronex.view.gb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 星级view
 */
public class GroupbuyStarLevelView extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

	public GroupbuyStarLevelView(Context context) {
		this(context, null);
	}

	public GroupbuyStarLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(HORIZONTAL);
		setOnCheckedChangeListener(this);

	}

	/**
	 * Starts empty and keeps its last value when setList gets a list with nothing selected.
	 */
	private String selectedKey = "";

	public final String getSelectedKey() {
		return selectedKey;
	}

	private List<GroupbuyProductFilter> filters;

	/**
	 * Selection is shown by styling only; no button is checked in the group here. A one-item list
	 * gets the left-end drawable because the i == 0 branch wins, and with several selected filters
	 * selectedKey keeps the last one.
	 */
	public void setList(List<GroupbuyProductFilter> filters) {
		removeAllViews();
		this.filters = filters;
		for (int i = 0; i < filters.size(); i++) {
			RadioButton child = (RadioButton) inflate(getContext(), R.layout.groupbuy_filter_start_level_item, null);
			child.setGravity(Gravity.CENTER);
			// Width 0 with weight 1 splits the row evenly, for example three filters each take a
			// third, at a fixed 50 dp height.
			addView(child, new LayoutParams(0, BitmapHelper.dip2px(getContext(), 50), 1.0f));
			child.setText(filters.get(i).value);

			if (filters.get(i).isSelected()) {
				selectedKey = filters.get(i).key;
				child.setTextColor(0xff229ea5);
				if (i == 0) {
					child.setBackgroundResource(R.drawable.tab2_left_press);
				} else if (i == filters.size() - 1) {
					child.setBackgroundResource(R.drawable.tab2_right_press);
				} else {
					child.setBackgroundResource(R.drawable.tab2_mid_press);
				}
			} else {
				child.setTextColor(0xff333333);
				if (i == 0) {
					child.setBackgroundResource(R.drawable.tab2_left_normal);
				} else if (i == filters.size() - 1) {
					child.setBackgroundResource(R.drawable.tab2_right_normal);
				} else {
					child.setBackgroundResource(R.drawable.tab2_mid_normal);
				}
			}

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		for (int i = 0; i < getChildCount(); i++) {
			RadioButton child = (RadioButton) group.getChildAt(i);
			if (child.getId() == checkedId) {
				selectedKey = filters.get(i).key;

				child.setTextColor(0xff2b989d);
				if (i == 0) {
					child.setBackgroundResource(R.drawable.tab2_left_press);
				} else if (i == getChildCount() - 1) {
					child.setBackgroundResource(R.drawable.tab2_right_press);
				} else {
					child.setBackgroundResource(R.drawable.tab2_mid_press);
				}
			} else {
				child.setTextColor(0xff333333);
				if (i == 0) {
					child.setBackgroundResource(R.drawable.tab2_left_normal);
				} else if (i == getChildCount() - 1) {
					child.setBackgroundResource(R.drawable.tab2_right_normal);
				} else {
					child.setBackgroundResource(R.drawable.tab2_mid_normal);
				}
			}
		}
	}

}
