/*
 * Holder for the filter menu's views on the product list screen. They are grouped as tab, content
 * and divider triples for advance days, express and price, plus the price inputs and the confirm
 * and reset buttons. The fields have no initializer, so each is null until something assigns it
 * from its @ViewInject id.
 */
package com.solronex.visa;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;

/** 签证列表右侧筛选菜单里的视图（由ViewInjector从菜单中取得） */
class VisaListViews {
	/**
	 * The list screen these views belong to, fixed at construction.
	 */
	final VisaProductListActivity activity;

	@ViewInject(id = R.id.visa_filter_pre_days_tab)
	CheckedTextView preDaysTab;
	@ViewInject(id = R.id.visa_filter_pre_days_list)
	ListView preDaysList;
	@ViewInject(id = R.id.visa_filter_pre_days_divider)
	View preDaysDivider;
	@ViewInject(id = R.id.visa_filter_express_tab)
	CheckedTextView expressTab;
	@ViewInject(id = R.id.visa_filter_express_list)
	ListView expressList;
	@ViewInject(id = R.id.visa_filter_express_divider)
	View expressDivider;
	@ViewInject(id = R.id.visa_filter_price_tab)
	CheckedTextView priceTab;
	@ViewInject(id = R.id.visa_filter_price_layout)
	LinearLayout priceLayout;
	@ViewInject(id = R.id.visa_filter_price_divider)
	View priceDivider;
	/**
	 * Free-text bounds of the price filter; nothing in this holder checks their content.
	 */
	@ViewInject(id = R.id.visa_filter_min_price)
	EditText minPriceInput;
	@ViewInject(id = R.id.visa_filter_max_price)
	EditText maxPriceInput;
	@ViewInject(id = R.id.visa_filter_confirm)
	Button confirmButton;
	@ViewInject(id = R.id.visa_filter_reset)
	Button resetButton;

	VisaListViews(VisaProductListActivity activity) {
		this.activity = activity;
	}
}
