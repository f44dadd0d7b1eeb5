/*
 * Shows sort and filter tabs for a visa product list, built from the param and result passed in
 * the launch bundle. If either is missing, the activity finishes at once. The sort tab gets one
 * button per server-supplied sort option, and each button's VisaSortClickListener handles the
 * choice. Tab changes to the tags "1" or "3" return to the caller through qBackForResult, while a
 * tap on the root layout returns RESULT_CANCELED. onSaveInstanceState writes the same three keys
 * back into myBundle that onCreate reads.
 */
package com.solronex.visa;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseFilterTabActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.result.VacationProductListResult;
import com.solronex.visa.param.VisaProductListParam;

import qunar.lego.compat.BitmapHelper;

public class VisaProductListFilterActivity extends BaseFilterTabActivity
		implements TabHost.OnTabChangeListener {
	@ViewInject(id = R.id.vacation_filter_root_layout)
	private RelativeLayout filterRootLayout;

	@ViewInject(id = R.id.vacation_sort_info_layout)
	private LinearLayout sortInfoLayout;

	private View recommendTab, filterTab;

	/**
	 * The tab index read from "chickTab"; it picks the starting tab and is written back on save.
	 */
	private int currentTab;
	VisaProductListParam productParam;
	private VacationProductListResult productResult;

	@Override
	public void onBackPressed() {
		// A fragment on the back stack is popped first, and the activity finishes only when
		// nothing was popped.
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == filterRootLayout) {
			qBackForResult(RESULT_CANCELED, null);
		} else if (v == recommendTab) {
			// Tapping either tab icon clears both selections and finishes without setting a
			// result.
			recommendTab.setSelected(false);
			filterTab.setSelected(false);
			finish();
		} else if (v == filterTab) {
			recommendTab.setSelected(false);
			filterTab.setSelected(false);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visa_product_list_filter);
		currentTab = myBundle.getInt("chickTab");
		productParam = (VisaProductListParam) myBundle
				.getSerializable("VisaProductListParam");
		productResult = (VacationProductListResult) myBundle
				.getSerializable("VisaProductListResult");
		// Both values are required because onTabChanged dereferences them.
		if (productParam == null || productResult == null) {
			finish();
			return;
		}

		recommendTab = genWhileTabIcon("排序",
				R.drawable.hotel_filter_recommends_selector);

		addTabWithView("0", recommendTab, R.id.vacation_sort_layout);

		// Sort buttons are built only when the result has a non-empty visaSort array; otherwise
		// the sort tab stays empty.
		if (productResult != null && productResult.data != null
				&& !QArrays.isEmptyArray(productResult.data.visaSort)) {
			LinearLayout.LayoutParams sortBtnLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					BitmapHelper.dip2px(this, 44));

			TextView defaultSelectedSortBtn = null;
			boolean hasChecked = false;
			int index = 0;
			for (VacationProductListResult.Sort sort : productResult.data.visaSort) {
				TextView sortBtn = new TextView(this);

				// The first button is kept as the fallback selection.
				if (defaultSelectedSortBtn == null) {
					defaultSelectedSortBtn = sortBtn;
				}

				sortBtn.setClickable(true);

				int hintColor = this.getResources().getColor(
						R.color.common_color_gray);
				int fontColor = this.getResources().getColor(
						R.color.common_color_white);
				int normalColor = this.getResources().getColor(
						R.color.common_color_white);

				// ColorStateList uses the first row whose states all match. For example, a
				// selected, enabled button matches row two and gets the white font color, an
				// enabled but unselected one falls to row three and is gray, and a disabled one
				// matches only the empty row.
				int[][] states = new int[][] {
						new int[] { android.R.attr.state_pressed,
								android.R.attr.state_enabled },
						new int[] { android.R.attr.state_selected,
								android.R.attr.state_enabled },
						new int[] { android.R.attr.state_enabled },
						new int[] {} };

				int[] colors = new int[] { fontColor, fontColor, hintColor,
						normalColor };

				ColorStateList csl = new ColorStateList(states, colors);

				sortBtn.setTextColor(csl);

				// Only the first button gets the top background selector; the rest get the plain
				// one.
				if (index == 0) {
					sortBtn.setBackgroundResource(R.drawable.groupbuy_filter_top_btn_bg_selector);
				} else {
					sortBtn.setBackgroundResource(R.drawable.groupbuy_filter_btn_bg_selector);
				}

				// Every sort that compareSort matches against the current param is marked
				// selected.
				if (VisaProductListParam.compareSort(productParam, sort)) {
					sortBtn.setSelected(true);
					hasChecked = true;
				}

				sortBtn.setText(sort.name);
				sortBtn.setOnClickListener(new VisaSortClickListener(this, sort));
				sortInfoLayout.addView(sortBtn, sortBtnLayoutParams);

				sortBtn.setGravity(Gravity.CENTER);
				index++;
			}

			// If none matched, the first button is selected; for example, with three sorts and no
			// match, the first one shows as chosen.
			if (!hasChecked && defaultSelectedSortBtn != null) {
				defaultSelectedSortBtn.setSelected(true);
			}
		}

		filterTab = genWhileTabIcon("筛选", R.drawable.filter_selector);

		addTabWithView("3", filterTab,
				R.id.vacation_filter_layout);

		// The tab is selected before the listener is set, so the explicit call below is what
		// handles the starting tab. The selected tab's id is passed: "0" does nothing.
		selectTabByIndex(currentTab);
		tabHost.setOnTabChangedListener(this);
		onTabChanged(tabHost.getCurrentTabTag());
		recommendTab.setOnClickListener(new ActivityClickListener(this));
		filterTab.setOnClickListener(new ActivityClickListener(this));
		filterRootLayout.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The values go into myBundle, the bundle onCreate reads, and this happens before the
		// superclass call.
		myBundle.putInt("chickTab", currentTab);
		myBundle.putSerializable("VisaProductListParam", productParam);
		myBundle.putSerializable("VisaProductListResult", productResult);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(String tabId) {
		if (!TextUtils.isEmpty(productParam.dep) && productResult.data != null) {
			String[] regions = productResult.data.distances;
		}
		// Tag "1" resets the page and returns the param; for example, a param at pageNo "3" comes
		// back with pageNo "1".
		if ("1".equals(tabId)) {
			productParam.pageNo = "1";
			Bundle args = new Bundle();
			args.putSerializable("VisaProductListParam", productParam);
			qBackForResult(Activity.RESULT_OK, args);
		} else if ("3".equals(tabId)) {
			Bundle args = new Bundle();
			args.putBoolean("isFilter", true);
			qBackForResult(Activity.RESULT_OK, args);
		}
	}
}
