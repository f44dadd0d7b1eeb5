/*
 * A checkable row for the groupbuy filter lists: the constructor inflates the shared list-item
 * layout, fills the annotated fields through ViewInjector, and shows the icon with the unselected
 * background. setChecked then swaps the icon between the normal and chosen backgrounds and sets
 * the label's selected state, and toggle flips the state through the same path.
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

/**
 * 
 * 绕几个城市Item
 */
public class GroupbuyFilterAoundCityItemView extends LinearLayout implements Checkable {

	@ViewInject(id = R.id.tv1)
	private TextView labelView;
	@ViewInject(id = R.id.iv1)
	private ImageView iconView;

	private boolean checked;

	public GroupbuyFilterAoundCityItemView(Context context) {
		this(context, null);
	}

	public GroupbuyFilterAoundCityItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.groupbuy_filter_list_item, this);
		// Injection must follow inflate, because the annotated ids only exist once the layout is
		// attached to this view.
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
