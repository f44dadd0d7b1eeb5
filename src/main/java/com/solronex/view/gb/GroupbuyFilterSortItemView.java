/*
 * A checkable sort-option row on the shared filter list-item layout; checking shows the icon and
 * selects the label, unchecking hides the icon. Unlike the other filter rows, setIcon lets the
 * caller choose the icon background, while visibility stays tied to the checked state.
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

public class GroupbuyFilterSortItemView extends LinearLayout implements Checkable {

	@ViewInject(id = R.id.tv1)
	private TextView labelView;
	@ViewInject(id = R.id.iv1)
	private ImageView iconView;

	private boolean checked;

	public GroupbuyFilterSortItemView(Context context) {
		this(context, null);
	}

	public GroupbuyFilterSortItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.groupbuy_filter_list_item, this);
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

		iconView.setVisibility(this.checked ? View.VISIBLE : View.INVISIBLE);
		labelView.setSelected(this.checked);
	}

	public void setContent(CharSequence text) {
		labelView.setText(text);
	}

	public void setIcon(int bgResID) {
		// The guard skips the call when iconView was not bound; otherwise the id goes straight to
		// setBackgroundResource, and visibility is still controlled by setChecked.
		if (iconView != null) {
			iconView.setBackgroundResource(bgResID);
		}

	}

	@Override
	public void toggle() {
		setChecked(!checked);

	}

}
