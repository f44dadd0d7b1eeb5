/*
 * A single-choice item for the more menu with no checkbox: the checked state is shown only by
 * making the icon visible, and the icon is hidden with INVISIBLE when unchecked so it keeps its
 * space.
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
 * more menu 中的单选不带checkbox 的item
 */
public class GroupbuyFilterMoreItemItemSingleView extends LinearLayout implements Checkable {

	@ViewInject(id = R.id.tv1)
	private TextView labelView;
	@ViewInject(id = R.id.iv1)
	private ImageView iconView;

	private boolean checked;

	public GroupbuyFilterMoreItemItemSingleView(Context context) {
		this(context, null);
	}

	public GroupbuyFilterMoreItemItemSingleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.groupbuy_filter_menu_item_item_single_layout, this);
		ViewInjector.inject(this);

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

		// INVISIBLE rather than GONE keeps the label from shifting when the mark appears; before
		// the first real change the icon's visibility comes from the layout, because
		// setChecked(false) on a new view returns early.
		iconView.setVisibility(this.checked ? View.VISIBLE : View.INVISIBLE);
	}

	public void setContent(CharSequence text) {
		labelView.setText(text);
	}

	@Override
	public void toggle() {
		setChecked(!checked);

	}

}
