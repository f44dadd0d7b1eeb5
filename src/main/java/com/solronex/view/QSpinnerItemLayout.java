/*
 * Builds one row of a grouped form list: it inflates a layout and injects an ItemLayout, a divider
 * line and a text view. setData picks a rounded background from the ViewPosition, sets the
 * required hint and the item text, and attaches a click listener that wraps a
 * SpinnerItemClickRunnable holding the option list and the required-field listener. setLineVisible
 * shows or hides the divider and, for a SINGLE row, switches between the head and the fully
 * rounded background.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.click.OnRequiredChangeListener;
import com.solronex.utils.ViewPosition;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

/**
 * 
 * 购多少受损的目标地区布局
 */
public class QSpinnerItemLayout extends LinearLayout {

	@ViewInject(id = R.id.itemLayout)
	ItemLayout itemLayout;
	@ViewInject(id = R.id.viewLine)
	private View lineView;
	@ViewInject(id = R.id.textView)
	TextView textView;

	private ViewPosition position;

	/**
	 * 当前索引
	 */
	int index = -1;

	/**
	 * Hint shown in textView while it is empty, marking the field as required.
	 */
	private final String hint = "必选";

	/**
	 * Reads textView, while setData writes textValue into itemLayout, so this returns whatever the
	 * click handling put into textView.
	 */
	public final String getText() {
		return textView.getText().toString();
	}

	/**
	 * 数据
	 * 
	 * @param textValue
	 *            文字
	 * @param data
	 *            数据
	 * @param requireListener
	 *            必须监听
	 * @param viewPosition
	 *            ViewPosition对象
	 */
	public void setData(String textValue, ArrayList<String> data, OnRequiredChangeListener requireListener, ViewPosition viewPosition) {
		position = viewPosition;
		// The default branch leaves the existing background unchanged.
		switch (viewPosition) {
		case TOP:
			itemLayout.setBackgroundResource(R.drawable.round_head_bg);
			break;
		case CENTER:
			itemLayout.setBackgroundResource(R.drawable.round_body_bg);
			break;
		case BOTTOM:
			itemLayout.setBackgroundResource(R.drawable.round_tail_bg);
			break;
		case SINGLE:
			itemLayout.setBackgroundResource(R.drawable.round_bg);
			break;
		default:
			break;
		}

		textView.setHint(hint);
		itemLayout.setText(textValue);
		// Padding is set again after the background because a background drawable can replace the
		// view's padding with its own, which would undo the 10 dp inset.
		int padding = BitmapHelper.dip2px(getContext(), 10);
		itemLayout.setPadding(padding, padding, padding, padding);
		itemLayout.setOnClickListener(new ActivityClickListener(new SpinnerItemClickRunnable(this, data, requireListener)));

	}

	/**
	 * 分离线是否可见
	 * 
	 * @param visibility
	 */
	public void setLineVisible(int visibility) {
		lineView.setVisibility(visibility);
		// position comes from the last setData call, so before setData runs only the line
		// visibility changes.
		if (position == ViewPosition.SINGLE) {
			if (visibility == View.VISIBLE) {
				itemLayout.setBackgroundResource(R.drawable.round_head_bg);
			} else {
				itemLayout.setBackgroundResource(R.drawable.round_bg);
			}
			// This is reapplied for the same reason as in setData: swapping the background can
			// reset the padding.
			int padding = BitmapHelper.dip2px(getContext(), 10);
			itemLayout.setPadding(padding, padding, padding, padding);
		}
	}

	public QSpinnerItemLayout(Context context) {
		super(context);
		initView();
	}

	public QSpinnerItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		Context context = getContext();
		ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.spinneritem_layout, this);
		// Forces full width and wrap-content height on the row whatever the caller set before.
		QSpinnerItemLayout.this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ViewInjector.inject(this, root, false);
	}

}
