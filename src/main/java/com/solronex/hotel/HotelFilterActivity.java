/*
 * Shows the filter tabs over a hotel list. onCreate reads filterVar, filterParam and listData from
 * the bundle and finishes if any of them is missing. It then builds tabs "0" to "4" and wires the
 * sort list, the price and level controls and the click listeners. Most tab selections return at
 * once through finishWithResult, which sends filterParam back together with a flag naming the tab
 * that triggered the return. The price tab instead waits for the confirm button, and tapping the
 * root layout cancels. filterParam is changed in place before it is returned.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelFilterParam;
import com.solronex.model.param.hotel.HotelFilterVar;
import com.solronex.model.response.hotel.HotelListResult;
import com.solronex.model.response.hotel.HotelListResult.Option;
import com.solronex.utils.BaseFilterTabActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.UELog;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.DoubleSeekBar;
import com.solronex.view.HotelLevelGroup;
import com.solronex.view.SeekNode;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterActivity extends BaseFilterTabActivity implements
		OnTabChangeListener
{
	HotelFilterParam filterParam;
	private View firstTab, priceTab, quickCheckInTab, menuTab;

	/**
	 * finishWithResult puts each flag into the result bundle only when it is true.
	 */
	private boolean clickedNlp, clickedLoadMore, clickedFilterMenu;

	@ViewInject(value = R.id.hotel_filter_root_layout)
	private View rootLayout;
	@ViewInject(value = R.id.hotel_filter_price_layout)
	private View priceFilterLayout;
	@ViewInject(value = R.id.price_sure)
	private View priceSure;
	@ViewInject(value = R.id.llNLP)
	private View nlpLayout;
	@ViewInject(value = R.id.tvPrice)
	private TextView priceTextView;
	@ViewInject(value = R.id.btnModify)
	private Button modifyButton;
	@ViewInject(value = R.id.seekBar)
	private DoubleSeekBar priceSeekBar;
	@ViewInject(value = R.id.rg)
	private HotelLevelGroup levelGroup;
	@ViewInject(value = R.id.hotel_filter_empty_layout)
	private View emptyLayout;
	@ViewInject(value = R.id.lvSort)
	ListView sortListView;

	private HotelFilterVar filterVar;
	private HotelListResult.HotelListData listData;

	final void finishWithResult()
	{
		Bundle data = new Bundle();
		data.putSerializable("HotelFilterParam", filterParam);
		if (clickedNlp)
		{
			data.putBoolean("clickNLP", clickedNlp);
		}
		if (clickedLoadMore)
		{
			data.putBoolean("clickLoadMore", clickedLoadMore);
		}
		if (clickedFilterMenu)
		{
			data.putBoolean("clickFilterMenu", clickedFilterMenu);
		}
		// Returns RESULT_OK with the mutated filterParam under "HotelFilterParam".
		qBackForResult(RESULT_OK, data);
	}

	@Override
	public void onBackPressed()
	{
		// Back first pops a fragment from the back stack; only when nothing is popped does the
		// activity finish, with no result set here.
		if (!getSupportFragmentManager().popBackStackImmediate())
		{
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v.equals(rootLayout))
		{
			// Tapping outside the panel cancels and returns no data.
			qBackForResult(RESULT_CANCELED, null);
		}
		else if (v.equals(priceSure))
		{
			// nlpLayout is GONE only while the seek bar is in use, so the two selected nodes
			// supply the prices. While the voice price summary is shown, filterParam keeps the
			// prices it arrived with.
			if (nlpLayout.getVisibility() == View.GONE)
			{
				SeekNode[] seeks = priceSeekBar.getSelectedNodes();
				filterParam.minPrice = seeks[0].getPrice();
				filterParam.maxPrice = seeks[1].getPrice();
			}
			filterParam.level = levelGroup.getSelectedKey();
			finishWithResult();

		}
		else if (v.equals(modifyButton))
		{
			// Swaps the voice summary for the seek bar, which enables the price read in the
			// confirm branch.
			priceSeekBar.setVisibility(View.VISIBLE);
			nlpLayout.setVisibility(View.GONE);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		disableFlipping();
		setContentView(R.layout.hotel_filter);
		mTitleBar.setVisibility(View.GONE);

		filterVar = (HotelFilterVar) myBundle.getSerializable("filter");
		filterParam = (HotelFilterParam) myBundle
				.getSerializable("HotelFilterParam");
		listData = (HotelListResult.HotelListData) myBundle
				.getSerializable("HotelListData");
		if (filterVar == null || filterParam == null || listData == null)
		{
			finish();
			return;
		}

		// Tab "0" has an empty content layout; selecting it returns immediately with clickNLP.
		addTabWithView("0", genWhileTabIcon("语音搜索", R.drawable.mic_icon_selector),
				R.id.hotel_filter_empty_layout);

		// With displayChild 1 the tab shows the current sort label; with 0 it becomes a "load
		// more" tab that returns as soon as it is chosen.
		if (filterVar.displayChild == 1)
		{
			firstTab = genWhileTabIcon(HotelListActivity.getSortLabel(listData),
					R.drawable.hotel_filter_recommends_selector);
		}
		else if (filterVar.displayChild == 0)
		{
			firstTab = genWhileTabIcon("加载更多",
					R.drawable.hotel_filter_more_selector);
		}

		try
		{
			sortListView.setAdapter(new SortAdapter(this, getContext(),
					listData.sortList));
		}
		catch (Exception e)
		{
			getClass().getSimpleName();
			DebugLog
					.logException();
		}
		sortListView.setOnItemClickListener(new SortItemClickListener(this));
		addTabWithView("1", firstTab, R.id.lvSort);

		// The price and level tab exists only when priceFilter is present; otherwise the layout is
		// hidden and tab "2" is never added.
		if (listData.priceFilter != null)
		{
			try
			{
				levelGroup.setChildren(listData.levelList);
			}
			catch (Exception e)
			{
				getClass().getSimpleName();
				DebugLog.logException();
			}

			List<SeekNode> priceList = new ArrayList<SeekNode>();
			try
			{
				// Each Option's key and value become one SeekNode; if the loop throws, the nodes
				// built so far are still used.
				for (Option kv : listData.priceFilter.priceList)
				{
					priceList.add(new SeekNode(kv.key, kv.value));
				}
			}
			catch (Exception e)
			{
				getClass().getSimpleName();
				DebugLog.logException();
			}
			priceSeekBar.setValues(priceList, listData.priceFilter.minPriceIndex,
					listData.priceFilter.maxPriceIndex);

			// Both voice prices negative means no voice range, so the seek bar is shown. Otherwise
			// a summary replaces it: min 200 and max -1 give "￥200 - ￥不限", and a negative min
			// shows 0. The seek bar becomes INVISIBLE rather than GONE, so it keeps its space.
			if (listData.priceFilter.minVoicePrice < 0
					&& listData.priceFilter.maxVoicePrice < 0)
			{
				priceSeekBar.setVisibility(View.VISIBLE);
				nlpLayout.setVisibility(View.GONE);
			}
			else
			{
				priceSeekBar.setVisibility(View.INVISIBLE);
				nlpLayout.setVisibility(View.VISIBLE);
				priceTextView.setText(String.format("￥%s - ￥%s",
						listData.priceFilter.minVoicePrice >= 0 ? listData.priceFilter.minVoicePrice
								: "0", listData.priceFilter.maxVoicePrice >= 0 ? listData.priceFilter.maxVoicePrice
								: "不限"));
			}

			// The marked icon variant is used when a price or level is already selected.
			priceTab = genWhileTabIcon("价格星级",
					(!listData.hotelFilterInfo.priceSelected && !listData.hotelFilterInfo.levelSelected) ? R.drawable.hotel_filter_price_selector
							: R.drawable.hotel_filter_price_sign_selector);
			addTabWithView("2", priceTab, R.id.hotel_filter_price_layout);

		}
		else
		{
			priceFilterLayout.setVisibility(View.GONE);
		}
			
		// The icon reflects the current quick-booking filter, and the tab's content is the empty
		// layout.
		if (filterVar.hasQuickCheckIn)
		{
			quickCheckInTab = genWhileTabIcon("极速订",
					filterParam.quickCheckInFilter == 1 ? R.drawable.hotel_filter_quickcheckin_on_selector
							: R.drawable.hotel_filter_quickcheckin_off_selector);
			addTabWithView("3", quickCheckInTab, R.id.hotel_filter_empty_layout);
		}
		else
		{
			emptyLayout.setVisibility(View.GONE);
		}

		// hasOr is true if any of the five selections is set; if reading hotelFilterInfo throws,
		// it stays false and the plain icon is used.
		boolean hasOr = false;
		try
		{
			hasOr = listData.hotelFilterInfo.brandSelected
					|| listData.hotelFilterInfo.conditionSelected
					|| listData.hotelFilterInfo.distanceSelected
					|| listData.hotelFilterInfo.hotelTypeSelected
					|| listData.hotelFilterInfo.tradeAreaSelected;

		}
		catch (Exception e)
		{
		}
		menuTab = genWhileTabIcon("综合筛选",
				hasOr ? R.drawable.filter_sign_selector
						: R.drawable.filter_selector);
		addTabWithView("4", menuTab, R.id.hotel_filter_menu_layout);
		
		// The listener is attached after the initial selection, and onTabChanged is then called by
		// hand with clickTab as a string (2 becomes "2"). The initial tab's action therefore still
		// runs; clickTab 3, for example, toggles quick booking and returns at once.
		selectTabByIndex(filterVar.clickTab);
		tabHost.setOnTabChangedListener(this);
		onTabChanged(filterVar.clickTab + "");

		rootLayout.setOnClickListener(new ActivityClickListener(this));
		priceSure.setOnClickListener(new ActivityClickListener(this));
		modifyButton.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	public void onTabChanged(String tcd)
	{
		
		// Every tab change is logged with its tag.
		UELog.log(getClass().getSimpleName(),
				"onTcd_" + tcd);
		
		if (tcd.equals("0"))
		{
			clickedNlp = true;
			finishWithResult();
		}
		else
		{
			// Tab "1" returns only in load-more mode (displayChild 0); in sort mode it just shows
			// the list.
			if (filterVar.displayChild == 0 && tcd.equals("1"))
			{
				sortListView.setVisibility(View.GONE);
				clickedLoadMore = true;
				finishWithResult();
			}
			else if (tcd.equals("4"))
			{
				clickedFilterMenu = true;
				
				finishWithResult();
				
			}
			else
			{
				if (tcd.equals("3"))
				{
					// Toggles 1 to 0 and any other value to 1. finishWithResult does not end this
					// method, so the visibility updates below still run.
					filterParam.quickCheckInFilter = filterParam.quickCheckInFilter == 1 ? 0
							: 1;
					finishWithResult();
				}

				// The sort list is shown only for "1" and the price layout only for "2".
				sortListView.setVisibility(tcd.equals("1") ? View.VISIBLE : View.GONE);
				priceFilterLayout.setVisibility(tcd.equals("2") ? View.VISIBLE
						: View.GONE);
			}
		}
	}

}
