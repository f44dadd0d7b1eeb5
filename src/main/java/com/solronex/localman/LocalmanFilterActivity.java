/*
 * Shows three sort and filter tabs over a root layout that closes the screen when tapped, and
 * reports the chosen sort back to the caller. The starting tab comes from the "chickTab" extra.
 * onCreate builds the tabs and fills the filter panel with label views that can be toggled. It
 * then selects the starting tab and calls onTabChanged itself, so opening on tab 0 or 1 reports a
 * result at once, while tab 2 reveals the filter panel.
 */
package com.solronex.localman;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseFilterTabActivity;
import com.solronex.utils.inject.ViewInject;

import qunar.lego.compat.BitmapHelper;

public class LocalmanFilterActivity extends BaseFilterTabActivity implements TabHost.OnTabChangeListener {

	@ViewInject(value = R.id.localman_filter_root_layout)
	private View rootLayout;
	@ViewInject(value = R.id.filter_layout)
	private View filterLayout;
	@ViewInject(value = R.id.filter_info_layout)
	private LinearLayout filterInfoLayout;
	private View defaultSortTab, goodReviewTab, identityTab;

	/**
	 * Index of the tab to open on, read from the "chickTab" extra; it doubles as the tab id, since
	 * the tabs use the ids "0" to "2".
	 */
	private int selectedTab;

	@Override
	public void onBackPressed() {
		// Back only finishes; unlike a tap on the root layout, it plays no custom transition.
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableFlipping();

		setContentView(R.layout.localman_list_filter);

		mTitleBar.setVisibility(View.GONE);

		selectedTab = myBundle.getInt("chickTab");

		final String[] filterlables;
		filterlables = new String[] { "身份证认证", "学生认证" };

		defaultSortTab = genWhileTabIcon("默认排序", R.drawable.hotel_filter_recommends_selector);
		// Tab ids are the strings "0", "1" and "2", which onTabChanged compares exactly and
		// onCreate rebuilds from selectedTab.
		addTabWithView("0", defaultSortTab, R.id.other1);

		goodReviewTab = genWhileTabIcon("好评排序", R.drawable.localman_filter_good_selector);
		addTabWithView("1", goodReviewTab, R.id.other2);

		identityTab = genWhileTabIcon("身份认证", R.drawable.localman_filter_shiming_selector);
		addTabWithView("2", identityTab, R.id.filter_layout);
		
		LinearLayout container = filterInfoLayout;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, BitmapHelper.dip2px(this, 44));
		for (int i = 0; i < filterlables.length; i++) {
			TextView tv = new TextView(this);

			tv.setClickable(true);
			final int grayColor = getResources().getColor(R.color.common_color_gray);
			final int whiteColor = getResources().getColor(R.color.common_color_white);
			// ColorStateList uses the first set that matches, so a selected, enabled label hits
			// the second row before the plain enabled row; the final empty set matches everything
			// else, such as a disabled label.
			final int defaultColor = getResources().getColor(R.color.common_color_white);
			// white text when pressed or selected, gray when merely enabled
			final ColorStateList csl = new ColorStateList(new int[][] { { android.R.attr.state_pressed, android.R.attr.state_enabled },
					{ android.R.attr.state_selected, android.R.attr.state_enabled }, { android.R.attr.state_enabled }, {} },
					new int[] { whiteColor, whiteColor, grayColor, defaultColor });
			tv.setTextColor(csl);
			tv.setBackgroundResource(R.drawable.groupbuy_filter_btn_bg_selector);
			tv.setText(filterlables[i]);
			tv.setOnClickListener(new ActivityClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each label flips its own selected state, which switches its text colour and
					// background selector; nothing is sent back from here.
					v.setSelected(!v.isSelected());
				}
			}));
			container.addView(tv, lp);
			tv.setGravity(Gravity.CENTER);
		}

		// The tab is selected before the listener is registered, so any change callback from this
		// call does not reach this activity, which is why onTabChanged is called by hand below.
		selectTabByIndex(selectedTab);

		tabHost.setOnTabChangedListener(this);
		// The empty listener makes the tab host clickable, so it consumes taps on its own area
		// instead of letting them reach rootLayout, whose listener closes the screen.
		tabHost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		onTabChanged("" + selectedTab);

		rootLayout.setOnClickListener(new ActivityClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_backward_from_left_to_right, R.anim.in_silence);
			}
		}));

	}

	@Override
	public void onTabChanged(String tabId) {
		// Tabs 0 and 1 both send RESULT_OK with bUndergraduate false and type equal to the tab
		// index; tab 2 sends nothing and only makes filterLayout visible.
		if (tabId.equals("0")) {
			Bundle mB = new Bundle();
			mB.putBoolean("bUndergraduate", false);
			mB.putInt("type", 0);
			qBackForResult(Activity.RESULT_OK, mB);
		}
		if (tabId.equals("1")) {
			Bundle mB = new Bundle();
			mB.putBoolean("bUndergraduate", false);
			mB.putInt("type", 1);
			qBackForResult(Activity.RESULT_OK, mB);
		}
		if (tabId.equals("2")) {
			filterLayout.setVisibility(View.VISIBLE);
		}

	}
}
