/*
 * A checkable row in the groupbuy filter lists that inflates the shared list-item layout, binds
 * the label and icon through ViewInjector, and starts with the icon visible on the normal
 * background. Checking swaps to the chosen background and marks the label selected; unchecking
 * restores both.
 */
package com.solronex.view.gb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class GroupbuyFilterDepCityItemView extends LinearLayout implements Checkable {

	@ViewInject(id = R.id.tv1)
	private TextView labelView;
	@ViewInject(id = R.id.iv1)
	private ImageView iconView;

	private boolean checked;

	public GroupbuyFilterDepCityItemView(Context context) {
		this(context, null);
	}

	public GroupbuyFilterDepCityItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.groupbuy_filter_list_item, this);
		ViewInjector.inject(this);
		iconView.setBackgroundResource(R.drawable.filter_item_normal);
		iconView.setVisibility(View.VISIBLE);

	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Returning early on an unchanged state skips reloading the same background; since checked
		// starts false, calling setChecked(false) on a new row changes nothing.
		if (this.checked == checked) {
			return;
		}
		this.checked = checked;

		if (this.checked) {
			iconView.setBackgroundResource(R.drawable.filter_item_choosed);
			labelView.setSelected(true);
		} else {
			iconView.setBackgroundResource(R.drawable.filter_item_normal);
			labelView.setSelected(false);

		}
	}

	public void setContent(CharSequence text) {
		labelView.setText(text);
	}

	@Override
	public void toggle() {
		setChecked(!checked);

	}

}
