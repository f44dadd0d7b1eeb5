/*
 * A checkbox-style item for the more menu: it inflates its own layout, binds label and icon
 * through ViewInjector, and shows its state only through the icon background, switching between
 * the checked and unchecked drawables.
 */
package com.solronex.view.gb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

/**
 *
 * more menu 中带checkbox 的item
 */
public class GroupbuyFilterMoreItemItemMultView extends LinearLayout implements Checkable {

	@ViewInject(id = R.id.tv1)
	private TextView labelView;
	@ViewInject(id = R.id.iv1)
	private ImageView iconView;

	private boolean checked;

	public GroupbuyFilterMoreItemItemMultView(Context context) {
		this(context, null);
	}

	public GroupbuyFilterMoreItemItemMultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.groupbuy_filter_menu_item_item_mutl_layout, this);
		// No background is set here, so until setChecked(true) is first called the icon shows
		// whatever the layout defines; setChecked(false) on a fresh view returns early and leaves
		// it as it is.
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

		if (this.checked) {
			iconView.setBackgroundResource(R.drawable.checked_bg1);
		} else {
			iconView.setBackgroundResource(R.drawable.uncheck_bg1);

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
