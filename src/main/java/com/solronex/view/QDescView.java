/*
 * Inflates a layout into this LinearLayout, binds its text view by annotation-based injection, and
 * exposes one setter that writes a caller's string into that text view.
 */
package com.solronex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

/**
 * 购多少受损的标题
 *
 */
public class QDescView extends LinearLayout {
	/**
	 * Assigned by ViewInjector.inject inside initView, so it is only usable after a constructor
	 * has finished.
	 */
	@ViewInject(id = R.id.descTx)
	private TextView descText;

	public QDescView(Context context) {
		super(context);
		initView();
	}

	public QDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@SuppressLint("InlinedApi")
	private void initView() {
		Context context = getContext();
		// Passing this as the parent attaches the inflated views to this layout and returns this
		// layout itself, which the injector then scans for annotated ids.
		View root = LayoutInflater.from(context).inflate(R.layout.q_desc_view, this);
		ViewInjector.inject(this, root,false);
	}

	/**
	 * 设置数据
	 * 
	 * @param text
	 */
	public void setData(String text) {
		descText.setText(text);
	}

}
