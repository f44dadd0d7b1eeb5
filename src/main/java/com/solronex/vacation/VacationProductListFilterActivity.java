/*
 * Presents a tabbed overlay for sorting, categorising and filtering a vacation product list, using
 * the list parameter and result passed in `myBundle`. `onCreate` builds the sort tab with one row
 * per sort option and then adds the category and filter tabs. It selects the starting tab and
 * calls `onTabChanged` directly, because the tab listener is attached only after that selection.
 * Choosing the category or filter tab ends the screen at once with `RESULT_OK` and a bundle.
 * Tapping the root background cancels. Tapping any tab header clears all three selections and
 * closes. Clicks on sort rows are handled by `VacationSortItemClickListener`.
 */
package com.solronex.vacation;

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
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.result.VacationProductListResult;

import qunar.lego.compat.BitmapHelper;

public class VacationProductListFilterActivity extends BaseFilterTabActivity
		implements TabHost.OnTabChangeListener {
	@ViewInject(id = R.id.vacation_filter_root_layout)
	private RelativeLayout filterRootLayout;
	@ViewInject(id = R.id.vacation_sort_info_layout)
	private LinearLayout sortInfoLayout;
	
	private View sortTabView;
	private View categoryTabView;
	private View filterTabView;
	private int selectedTab;
	private VacationProductListResult listResult;

	VacationProductListParam listParam;

	@Override
	public void onBackPressed() {
		// The fragment back stack is unwound first; the activity finishes only when there was
		// nothing left to pop.
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == filterRootLayout) {
			// A tap on the background outside the panels returns `RESULT_CANCELED` with no data.
			qBackForResult(RESULT_CANCELED, null);
		}else if (v == sortTabView) {
			// Each tab header resets the selected state of all three headers before closing
			// without a result.
			sortTabView.setSelected(false);
			categoryTabView.setSelected(false);
			filterTabView.setSelected(false);
			finish();
		} else if (v == categoryTabView) {
			sortTabView.setSelected(false);
			categoryTabView.setSelected(false);
			filterTabView.setSelected(false);
			finish();
		} else if (v == filterTabView) {
			sortTabView.setSelected(false);
			categoryTabView.setSelected(false);
			filterTabView.setSelected(false);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacation_product_list_filter);

		// These keys must match the ones written in `onSaveInstanceState` and by whatever launched
		// this screen.
		selectedTab = myBundle.getInt("chickTab");
		listParam = (VacationProductListParam) myBundle
				.getSerializable("VacationProductListParam");
		listResult = (VacationProductListResult) myBundle
				.getSerializable("VacationProductListResult");
		// Both objects are dereferenced below and in `onTabChanged`, so the screen closes when
		// either is missing.
		if (listParam == null || listResult == null) {
			this.finish();
			return;
		}

		sortTabView = genWhileTabIcon("排序",
				R.drawable.hotel_filter_recommends_selector);
		addTabWithView("0", sortTabView, R.id.vacation_sort_layout);
		// 动态显示排序
		if (listResult != null && listResult.data != null && !QArrays.isEmpty(listResult.data.sort)) {
			// Every sort row shares one layout: full width and 44dp tall, converted to pixels for
			// this device.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapHelper.dip2px(this,44.0F));
			boolean isSelect = false;
			int i = 0;
			TextView bgTextView=null;
			for (VacationProductListResult.Sort item : listResult.data.sort) {
				TextView sortItem = new TextView(this);
				// The first row is remembered so it can act as the default selection.
				if (bgTextView==null) {
					bgTextView=sortItem;
				}
				sortItem.setClickable(true);
				int selectedColor=getResources().getColor(R.color.common_color_gray);
				int unSelectedColor=getResources().getColor(R.color.common_color_white);
				int pressedColor=getResources().getColor(R.color.common_color_white);
				// A `ColorStateList` uses the first state set that matches. Pressed or selected
				// rows therefore get `unSelectedColor` (white), other enabled rows get
				// `selectedColor` (gray), and the empty set catches everything else. Putting
				// `state_enabled` first would shadow the pressed and selected entries.
				ColorStateList csl = new ColorStateList(new int[][] {
						new int[] { android.R.attr.state_pressed,
								android.R.attr.state_enabled },
						new int[] { android.R.attr.state_selected,
								android.R.attr.state_enabled },
						new int[] { android.R.attr.state_enabled },
						new int[] {} }, new int[] { unSelectedColor,
						unSelectedColor, selectedColor, pressedColor });
				sortItem.setTextColor(csl);
				// Only the first row gets the top-edge background; later rows share the ordinary
				// one.
				if (i==0) {
					sortItem.setBackgroundResource(R.drawable.groupbuy_filter_top_btn_bg_selector);
				}else {
					sortItem.setBackgroundResource(R.drawable.groupbuy_filter_btn_bg_selector);
				}
				i++;
				// A row is marked selected when `compareSort` matches it against the current
				// `listParam`. Several rows can match.
				if (VacationProductListParam.compareSort(listParam,item)) {
					sortItem.setSelected(true);
					isSelect = true;
				}
				sortItem.setText(item.name);
				sortItem.setOnClickListener(new VacationSortItemClickListener(this, item));
				sortInfoLayout.addView(sortItem, layoutParams);
				sortItem.setGravity(Gravity.CENTER);
			}
			
			// If no option matched the current parameter, the first row is shown as selected. For
			// example, with sorts [A, B] and neither matching, A is highlighted.
			if (!isSelect && bgTextView!=null) {
				bgTextView.setSelected(true);
			}
	}

		categoryTabView = genWhileTabIcon("分类",
				R.drawable.vacation_list_category_selector);
		addTabWithView("1", categoryTabView, R.id.vacation_category_layout);

		filterTabView = genWhileTabIcon("筛选",
				R.drawable.filter_selector);
		addTabWithView("3", filterTabView, R.id.vacation_filter_layout);

		// The tab is selected before `setOnTabChangedListener`, so this selection does not reach
		// `onTabChanged` through the listener.
		selectTabByIndex(selectedTab);

		tabHost.setOnTabChangedListener(this);

		// The starting tab is pushed through `onTabChanged` by hand. If it converts to "1" or "3",
		// the screen returns its result immediately.
		onTabChanged(selectedTab + "");

		sortTabView.setOnClickListener(new ActivityClickListener(this));
		categoryTabView.setOnClickListener(new ActivityClickListener(this));
		filterTabView.setOnClickListener(new ActivityClickListener(this));
		filterRootLayout.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The current values are written back into `myBundle` under the same keys that `onCreate`
		// reads.
		myBundle.putInt("chickTab", selectedTab);
		myBundle.putSerializable("VacationProductListParam", listParam);
		myBundle.putSerializable("VacationProductListResult", listResult);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(String tabId) {
		if (!TextUtils.isEmpty(listParam.dep) && listResult.data != null) {
			String[] distances = listResult.data.distances;
		}
		if ("1".equals(tabId)) {
			// The page number is reset to "1", so the returned parameter asks for the list from
			// its first page.
			this.listParam.pageNo = "1";
			Bundle bundle = new Bundle();
			bundle.putSerializable("VacationProductListParam", this.listParam);
			qBackForResult(RESULT_OK, bundle);
		}  else if ("3".equals(tabId)) {
			Bundle bundle = new Bundle();
			// The filter tab returns only an `isFilter` flag, not the list parameter.
			bundle.putBoolean("isFilter", true);
			qBackForResult(RESULT_OK, bundle);
		}
	}
}
