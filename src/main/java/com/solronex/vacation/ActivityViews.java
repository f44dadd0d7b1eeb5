package com.solronex.vacation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;

/** 度假列表右侧筛选菜单里的视图（由ViewInjector从菜单中取得） */
class ActivityViews {
	final VacationProductListActivity activity;

	@ViewInject(id = R.id.vacation_filter_date_tab)
	CheckedTextView dateTab;
	@ViewInject(id = R.id.vacation_filter_date_list)
	ListView dateListView;
	@ViewInject(id = R.id.vacation_filter_date_divider)
	View dateDivider;
	@ViewInject(id = R.id.vacation_filter_day_tab)
	CheckedTextView dayTab;
	@ViewInject(id = R.id.vacation_filter_day_layout)
	View dayInputLayout;
	@ViewInject(id = R.id.vacation_filter_day_divider)
	View dayDivider;
	@ViewInject(id = R.id.vacation_filter_day_min)
	EditText dayMinInput;
	@ViewInject(id = R.id.vacation_filter_day_max)
	EditText dayMaxInput;
	@ViewInject(id = R.id.vacation_filter_play_tab)
	CheckedTextView playTab;
	@ViewInject(id = R.id.vacation_filter_play_list)
	ListView playListView;
	@ViewInject(id = R.id.vacation_filter_play_divider)
	View playDivider;
	@ViewInject(id = R.id.vacation_filter_hotel_tab)
	CheckedTextView hotelLevelTab;
	@ViewInject(id = R.id.vacation_filter_hotel_list)
	ListView hotelLevelListView;
	@ViewInject(id = R.id.vacation_filter_hotel_divider)
	View hotelLevelDivider;
	@ViewInject(id = R.id.vacation_filter_price_tab)
	CheckedTextView priceTab;
	@ViewInject(id = R.id.vacation_filter_price_layout)
	View priceInputLayout;
	@ViewInject(id = R.id.vacation_filter_price_divider)
	View priceDivider;
	@ViewInject(id = R.id.vacation_filter_price_min)
	EditText priceMinInput;
	@ViewInject(id = R.id.vacation_filter_price_max)
	EditText priceMaxInput;
	@ViewInject(id = R.id.vacation_filter_confirm)
	Button confirmButton;
	@ViewInject(id = R.id.vacation_filter_reset)
	Button resetButton;

	ActivityViews(VacationProductListActivity activity) {
		this.activity = activity;
	}
}
