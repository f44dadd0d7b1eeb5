/*
 * Builds a tab strip with content: setData creates one Button per SightInfoItem in the tab row and
 * one hidden TextView per item in the content area, so both lists share indices. The first tab
 * starts selected, which is shown by styling its button as disabled and making its text visible.
 * setButtonStyle is the shared styling step, where enabled means a tab that can still be picked
 * and disabled means the current one. The seven-argument setData overwrites the style fields and
 * then rebuilds, so those styles stay in place for later one-argument calls.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;

/**
 * 
 * 自定义Tab控件 旅游等自定义的tab文字
 */
public class QTabView extends LinearLayout {

	@ViewInject(id = R.id.llTabButton)
	LinearLayout tabButtonLayout;

	@ViewInject(id = R.id.llContent)
	LinearLayout contentLayout;

	private ArrayList<SightInfoItem> tabs = null;

	/**
	 * Background for a tab that can be picked; disabledBackground marks the selected tab.
	 */
	private int normalBackground = R.drawable.q_tab_btn1_enable;

	private int disabledBackground = R.drawable.q_tab_btn1_disable;

	/**
	 * Interpreted as dip in setData.
	 */
	private int textSize = 14;

	/**
	 * Both text colours are resource ids that are read with getString and parsed with
	 * Color.parseColor, not handed straight to setTextColor.
	 */
	private int disabledTextColor = R.color.common_color_black;

	private int enabledTextColor = R.color.common_color_gray;
	
	/**
	 * The value -1 means the tab row background is left unchanged.
	 */
	private int tabBackground = -1;

	public QTabView(Context context) {
		super(context);
		initView();
	}

	public QTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		Context context = getContext();
		ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.q_tabview, this);
		QTabView.this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ViewInjector.inject(this, root,false);
	}

	/**
	 * v must be a Button, because the colour is set through a cast to Button.
	 */
	public void setButtonStyle(View v, boolean isEnable) {
		if (isEnable) {
			v.setEnabled(true);
			((Button) v).setTextColor(Color.parseColor(getResources().getString(enabledTextColor)));
			v.setBackgroundResource(normalBackground);
		} else {
			v.setEnabled(false);
			((Button) v).setTextColor(Color.parseColor(getResources().getString(disabledTextColor)));
			v.setBackgroundResource(disabledBackground);
		}
	}

	/**
	 * 数据
	 * 
	 * @param data
	 *            ArrayList<SightInfoItem>
	 */
	public void setData(ArrayList<SightInfoItem> data) {
		tabs = data;
		// Clears the previous tabs before rebuilding, so a null list leaves both rows empty.
		tabButtonLayout.removeAllViews();
		contentLayout.removeAllViews();
		if (data != null) {
			if (tabBackground != -1) {
				tabButtonLayout.setBackgroundResource(tabBackground);
			}
			for (int i = 0; i < data.size(); i++) {
				Button button = new Button(getContext());
				button.setBackgroundResource(normalBackground);
				button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
				button.setText(data.get(i).title);
				button.setTextColor(Color.parseColor(getResources().getString(enabledTextColor)));

				TextView view = new TextView(getContext());
				view.setText(data.get(i).content);
				view.setVisibility(View.GONE);
				// Each listener is built with this view rather than with an index, and the click
				// is routed through ActivityClickListener.
				button.setOnClickListener(new ActivityClickListener(new TabClickRunnable(this)));
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Weight 1 on every button splits the row width evenly: for example, three tabs
				// get a third each.
				params.weight = 1;
				tabButtonLayout.addView(button, params);
				contentLayout.addView(view);
			}

			// These checks skip the selection step when the list is empty.
			if (tabButtonLayout.getChildCount() > 0) {
				setButtonStyle(tabButtonLayout.getChildAt(0), false);
			}
			if (contentLayout.getChildCount() > 0) {
				contentLayout.getChildAt(0).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 自定制样式数据
	 * 
	 * @param data
	 * @param normalBackgroundValue
	 * @param disabledBackgroundValue
	 * @param textSizeValue
	 * @param enabledTextColorValue
	 * @param disabledTextColorValue
	 * @param tabBackgroundValue		
	 */
	public void setData(ArrayList<SightInfoItem> data, int normalBackgroundValue, int disabledBackgroundValue,
			int textSizeValue, int enabledTextColorValue, int disabledTextColorValue,int tabBackgroundValue) {
		// All style fields are assigned before setData because setData and setButtonStyle read
		// them during the rebuild.
		normalBackground = normalBackgroundValue;
		disabledBackground = disabledBackgroundValue;
		textSize = textSizeValue;
		disabledTextColor = disabledTextColorValue;
		enabledTextColor = enabledTextColorValue;
		tabBackground = tabBackgroundValue;
		setData(data);
	}

}
