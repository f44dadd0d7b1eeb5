/*
 * Shows a paged list of vacation products for the query or departure point held in currentParam,
 * with sort and category sub-screens and a right-side sliding filter menu. Every list request goes
 * through Request.startRequest with ext 2 for a fresh first page or ext 1 for the next page, and
 * the answers come back in onMsgSearchComplete or onNetError, which branch on that ext. Separate
 * "filter" and "play" requests fill filterResult and playResult, and updateFilterViews turns them
 * into the date, play and hotel-level tabs of the menu. lastParam keeps the last parameters that
 * loaded or were reset, so a failed refresh can roll currentParam back. onCreate must find a
 * VacationProductListParam in myBundle or the screen finishes at once.
 */
package com.solronex.vacation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.slidemenu.SlidingActivity;
import com.solronex.vacation.adapter.DateFilterAdapter;
import com.solronex.vacation.adapter.HotelLevelFilterAdapter;
import com.solronex.vacation.adapter.PlayFilterAdapter;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.result.VacationProductListFilterResult;
import com.solronex.vacation.result.VacationProductListPlayResult;
import com.solronex.vacation.result.VacationProductListResult;
import com.solronex.vacation.util.StringUtils;
import com.solronex.view.TitleBarItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;

/**
 * Acts as its own LoadMoreListener, so the list footer calls loadMore here when the next page is
 * needed.
 */
public class VacationProductListActivity extends SlidingActivity implements
		LoadMoreListener {
	/**
	 * Page length sent with every first-page request as the string "5"; it is also the fallback
	 * size when pageLength cannot be parsed.
	 */
	private final static int MAX_PAGE_SIZE = 5;
	private int densityDpi;

	/**
	 * Set true when the filter menu's confirm button is pressed, and cleared by a first-page
	 * response, a first-page network error or the reset button.
	 */
	boolean refreshing;
	@ViewInject(id = R.id.vacation_list_tv_keyword)
	private TextView keywordText;
	@ViewInject(id = R.id.vacation_list_fl_content_container)
	private FrameLayout contentContainer;
	@ViewInject(id = android.R.id.list)
	private ListView listView;
	@ViewInject(id = android.R.id.empty)
	private TextView emptyView;
	@ViewInject(id = R.id.fl_loading_has_list)
	private LinearLayout loadingHasList;
	@ViewInject(id = R.id.ll_location_failed)
	LinearLayout locationFailedLayout;
	@ViewInject(id = R.id.rl_loading_container)
	private RelativeLayout loadingContainer;
	@ViewInject(id = R.id.ll_network_failed)
	private LinearLayout networkFailedLayout;
	@ViewInject(id = R.id.category_list_ll_filter_container)
	private LinearLayout filterContainer;
	private View sortTab;
	private View categoryTab;
	private View filterTab;
	private String lastQuery;
	private SlidingMenu slidingMenu;
	/**
	 * The parameters the next request will use; it is mutated in place by filters, paging and
	 * location updates.
	 */
	VacationProductListParam currentParam;
	/**
	 * Snapshot taken by clone() after a first-page success, a reset or a sub-screen result;
	 * onNetError restores currentParam from it when a refresh fails over a non-empty list.
	 */
	VacationProductListParam lastParam;
	VacationProductListResult productListResult;
	private VacationProductListPlayResult playResult;
	private VacationProductListFilterResult filterResult;
	PageStateController stateManager;
	private ProductListAdapter productAdapter;
	PlayFilterAdapter playAdapter;
	DateFilterAdapter dateAdapter;
	HotelLevelFilterAdapter hotelLevelAdapter;
	/**
	 * Holds the filter-menu views, which ViewInjector fills from the sliding menu in onCreate; its
	 * fields are null before that call.
	 */
	final ActivityViews viewHolder = new ActivityViews(this);

	@Override
	protected Handler.Callback genCallback() {
		return new MessageCallback(this);
	}

	private TitleBarItem cityTitleItem = null;
	private TextView departureText = null;

	/**
	 * Requests and results are handled only on RESULT_OK; other result codes leave all state
	 * untouched.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				locateAndLoad();
			} else if (requestCode == 2) {
				// Code 2 comes back from the keyword suggestion screen opened in onClick, carrying
				// a new parameter object that replaces the current one entirely.
				currentParam = (VacationProductListParam) data
						.getSerializableExtra("VacationProductListParam");
				lastQuery = currentParam.query;
				keywordText.setText(currentParam.query);
				// All three cached results are dropped, so the old list, play data and filter data
				// cannot mix with the new query.
				productListResult = null;
				playResult = null;
				filterResult = null;
				if (productAdapter != null) {
					productAdapter.clear();
				}
				if (adapterWrapper != null) {
					adapterWrapper.setTotalCount(0);
				}
				// Uses the new query, or falls back to a location search when the new query is
				// empty.
				requestProductList();
			} else if (requestCode == 3) {
				// Code 3 comes back from the sort or category screen started by startSubActivity;
				// the snapshot is taken before currentParam is replaced, so an error can restore
				// the pre-change parameters.
				lastParam = currentParam.clone();
				boolean isFilter = data.getBooleanExtra("isFilter", false);
				// When the sub-screen asks for the filter instead of returning parameters, only
				// the sliding menu is toggled and no request is made.
				if (isFilter) {
					slidingMenu.toggle();
				} else {
					currentParam = (VacationProductListParam) data
							.getSerializableExtra("VacationProductListParam");
					// With rows already shown, state 6 is used; with an empty list, state 5 is
					// used.
					if (productAdapter != null && !productAdapter.isEmpty()) {
						stateManager.setState(6);
					} else {
						stateManager.setState(5);
					}

					// ext 2 makes the response replace the list from the top; pageNo and
					// pageLength are sent as they come from the sub-screen.
					Request.startRequest(currentParam, Integer.valueOf(2),
							VacationServiceMap.VACATION_PRODUCT_LIST, mHandler,
							Request.RequestFeature.ADD_CANCELSAMET,
							Request.RequestFeature.CANCELABLE);
				}
			} else if (requestCode == 1024) {
				if (data != null) {
					stateManager.setState(5);
					// The departure city is read from the preference cache rather than from the
					// Intent; data only has to be non-null.
					String cityName = PreferenceUtils.getString(
							"vacation_city_cache", "");
					// A blank or missing cache entry is replaced by a fixed default city, which is
					// also written back so later reads agree.
					if (cityName == null || cityName.trim().length() == 0) {
						cityName = "北京";
						PreferenceUtils
								.putString("vacation_city_cache", "北京");
					}

					// Requires currentParam.dep to be non-null, because equals is called on it.
					String lastCity = currentParam.dep;
					currentParam.dep = cityName;
					// The play and filter data depend on the departure city, so they are fetched
					// again only when the city really changed.
					if (!lastCity.equals(cityName)) {
						requestFilter(true);
						requestPlay();
					}

					// Same format as the title built in onCreate: a leading space, the city and a
					// fixed suffix.
					departureText.setText(" " + cityName + "出发"); 
					// The list restarts at page 1 with the standard page length, so the ext 2
					// response rebuilds the list.
					currentParam.pageLength = MAX_PAGE_SIZE + "";
					currentParam.pageNo = "1";
					Request.startRequest(
							currentParam,
							Integer.valueOf(2),
							VacationServiceMap.VACATION_PRODUCT_LIST,
							mHandler,
							Request.RequestFeature.ADD_CANCELSAMET,
							Request.RequestFeature.CANCELABLE);
				}
			}
		}
	}

	/**
	 * chickTab tells the sub-screen which tab opened it (0 from the sort tab, 1 from the category
	 * tab). Nothing opens until a list result exists, because that result is passed along with the
	 * play, filter and parameter objects.
	 */
	private void startSubActivity(final int chickTab, final Class cl) {
		if (productListResult != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("chickTab", chickTab);
			bundle.putSerializable("VacationProductListResult",
					productListResult);
			bundle.putSerializable("VacationProductListPlayResult", playResult);
			bundle.putSerializable("VacationProductListFilterResult",
					filterResult);
			bundle.putSerializable("VacationProductListParam", currentParam);
			qStartActivityForResult(cl, bundle, 3);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(final View v) {

		// Tapping a selected tab only clears its selection; the sub-screen opens only from the
		// unselected state.
		if (v == sortTab) {
			if (sortTab.isSelected()) {
				sortTab.setSelected(false);
			} else {
				startSubActivity(0, VacationProductListFilterActivity.class);
			}

		} else if (v == categoryTab) {
			if (categoryTab.isSelected()) {
				categoryTab.setSelected(false);
			} else {
				startSubActivity(1, VacationProductListCategoryActivity.class);
			}

		} else if (v == filterTab) {
			if (filterTab.isSelected()) {
				filterTab.setSelected(false);
			} else {
				// Fetches whichever of the filter or play data is missing and shows state 5, but
				// the menu is toggled right away, so it may open before its tabs are filled.
				if (filterResult == null || playResult == null) {
					if (filterResult == null) {
						requestFilter(false);
					}
					if (playResult == null) {
						requestPlay();
					}
					stateManager.setState(5);
				}
				slidingMenu.toggle();
			}

		} else if (v == keywordText) {
			// The current query seeds the suggestion screen; its answer returns under request code
			// 2.
			final Bundle bundle = new Bundle();
			bundle.putString("keyword", currentParam.query);
			qStartActivityForResult(VacationProductSuggestionActivity.class,
					bundle, 2);
		} else if (v == viewHolder.confirmButton) {
			toggleSlidingMenu();
			// This branch only closes the menu, sets the flag and shows a loading state; it starts
			// no list request itself.
			refreshing = true;
			if (productAdapter != null && !productAdapter.isEmpty()) {
				stateManager.setState(6);
			} else {
				stateManager.setState(5);
			}
		} else if (v.equals(viewHolder.resetButton)) {
			// Clears every filter choice: adapter selections, the four number inputs and the five
			// filter fields of currentParam.
			refreshing = false;
			if (playAdapter != null) {
				playAdapter.select((String) null);
			}
			if (hotelLevelAdapter != null) {
				hotelLevelAdapter.select((String) null);
			}
			if (dateAdapter != null) {
				dateAdapter.select((String) null);
			}
			viewHolder.dayMinInput.setText("");
			viewHolder.dayMaxInput.setText("");
			viewHolder.priceMinInput.setText("");
			viewHolder.priceMaxInput.setText("");
			currentParam.date = null;
			currentParam.hotellv = null;
			currentParam.playId = null;
			currentParam.price = null;
			currentParam.itineraryday = null;

			// The cleared parameters become the rollback point, so a later error does not bring
			// the old filters back.
			this.lastParam = this.currentParam.clone();
		} else if (v.equals(viewHolder.hotelLevelTab)) {
			// Each of the five menu tabs expands or collapses its own section through
			// toggleTabContent.
			toggleTabContent((CheckedTextView) v);
		} else if (v.equals(viewHolder.playTab)) {
			toggleTabContent((CheckedTextView) v);
		} else if (v.equals(viewHolder.dateTab)) {
			toggleTabContent((CheckedTextView) v);
		} else if (v.equals(viewHolder.dayTab)) {
			toggleTabContent((CheckedTextView) v);
		} else if (v.equals(viewHolder.priceTab)) {
			toggleTabContent((CheckedTextView) v);
		} else if (v.equals(cityTitleItem)) {
			VacationCitysActivity.start53(this);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Set before super.onCreate and setContentView so the window pans instead of resizing when
		// the keyboard opens for the number inputs in the menu.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacation_product_list);
		setBehindContentView(R.layout.vacation_product_filter_menu);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int weight = displayMetrics.widthPixels;
		float density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;

		// The parameters and any cached results come from myBundle, the same bundle
		// onSaveInstanceState writes to.
		currentParam = (VacationProductListParam) myBundle
				.getSerializable("VacationProductListParam");

		productListResult = (VacationProductListResult) myBundle
				.getSerializable("VacationProductListResult");
		playResult = (VacationProductListPlayResult) myBundle
				.getSerializable("VacationProductListPlayResult");
		filterResult = (VacationProductListFilterResult) myBundle
				.getSerializable("VacationProductListFilterResult");
		// Without parameters the screen cannot build a request, so it closes before any view
		// setup.
		if (currentParam == null) {
			finish();
			return;
		} else {
			lastParam = currentParam.clone();
		}

		// The title's city item is a custom view made of the departure text and a location icon;
		// departureText is kept so later city changes can update it.
		View v = LayoutInflater.from(this).inflate(R.layout.vacation_index_title_city, null);
		v.setClickable(false);
		departureText = (TextView) v.findViewById(R.id.textview);
		departureText.setText(" " + currentParam.dep + "出发");
		
		ImageView imageList = (ImageView) v.findViewById(R.id.imageview);
		imageList.setImageResource(R.drawable.vacation_location_icon);
		cityTitleItem = new TitleBarItem(this);
		cityTitleItem.setCustomViewTypeItem(v);

		setTitleBar("度假列表", true, cityTitleItem);
		cityTitleItem.setOnClickListener(new ActivityClickListener(this));

		if (!TextUtils.isEmpty(currentParam.query)) {
			keywordText.setText(currentParam.query);
		}
		mImageFetcher = ImageFetcherFactory.create(this,
				BitmapHelper.dip2px(this, 103),
				R.drawable.loading_img);

		// The page-state controller switches between the content, loading, network-failure,
		// loading-over-list and location-failure views through the numeric states used across this
		// class.
		stateManager = new PageStateController(this, contentContainer,
				loadingContainer, networkFailedLayout, loadingHasList,
				locationFailedLayout);
		mLocationHelper.requestLocation(false, false);


		slidingMenu = getSlidingMenu();

		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setShadowWidth(BitmapHelper.dip2px(this, 5));
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// Swiping the menu open stays off until filter or play data arrives; onMsgSearchComplete
		// and updateFilterViews turn it back on.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// With a behind-scroll scale of 0 the menu does not move while it is revealed, and the
		// fade at 0.5 darkens it as it opens.
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.5f);

		// Must run after getSlidingMenu and before any viewHolder field is used below.
		ViewInjector.inject(viewHolder, slidingMenu);

		// The three tabs of the bar share its width equally, each with weight 1 and width 0.
		sortTab = genWhileTabIcon("排序", R.drawable.hotel_filter_recommends_selector);
		categoryTab = genWhileTabIcon("分类",
				R.drawable.vacation_list_category_selector);
		filterTab = genWhileTabIcon("筛选", R.drawable.filter_selector);

		filterContainer.addView(sortTab, new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		filterContainer.addView(categoryTab, new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		filterContainer.addView(filterTab, new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));

		keywordText.setOnClickListener(new ActivityClickListener(this));
		sortTab.setOnClickListener(new ActivityClickListener(this));
		categoryTab.setOnClickListener(new ActivityClickListener(this));
		filterTab.setOnClickListener(new ActivityClickListener(this));
		viewHolder.confirmButton.setOnClickListener(new ActivityClickListener(this));
		listView.setEmptyView(emptyView);

		// lastQuery is still null at this point on a new instance, so the filter and play requests
		// are both issued here.
		if (lastQuery == null || !currentParam.query.equals(lastQuery)
				|| filterResult == null) {
			requestFilter(true);
		}
		if (lastQuery == null || !currentParam.query.equals(lastQuery)
				|| playResult == null) {
			requestPlay();
		}
		lastQuery = currentParam.query;
		// A result restored from myBundle is shown at once without a network request.
		if (productListResult == null) {
			requestProductList();
		} else {
			updateProductList();
		}
		listView.setOnScrollListener(new ListScrollListener(this));
		// The listener is given to the menu's close event; the filter confirm branch in onClick
		// relies on closing the menu.
		slidingMenu.setOnClosedListener(new MenuClosedListener(this));

		// Every menu section starts collapsed; toggleTabContent shows a section and its divider
		// together.
		viewHolder.dateDivider.setVisibility(View.GONE);
		viewHolder.dayDivider.setVisibility(View.GONE);
		viewHolder.playDivider.setVisibility(View.GONE);
		viewHolder.hotelLevelDivider.setVisibility(View.GONE);
		viewHolder.priceDivider.setVisibility(View.GONE);

		viewHolder.dateListView.setOnItemClickListener(new DateItemClickListener(this));
		viewHolder.playListView.setOnItemClickListener(new PlayItemClickListener(this));
		viewHolder.hotelLevelListView
				.setOnItemClickListener(new HotelLevelItemClickListener(this));

		viewHolder.confirmButton.setOnClickListener(new ActivityClickListener(this));
		viewHolder.resetButton.setOnClickListener(new ActivityClickListener(this));
		viewHolder.dateTab.setOnClickListener(new ActivityClickListener(this));
		viewHolder.playTab.setOnClickListener(new ActivityClickListener(this));
		viewHolder.hotelLevelTab.setOnClickListener(new ActivityClickListener(this));
		viewHolder.dayTab.setOnClickListener(new ActivityClickListener(this));
		viewHolder.priceTab.setOnClickListener(new ActivityClickListener(this));

		// Each tab maps to the views it reveals, its list or input row plus its divider, so
		// toggleTabContent can show or hide them as one group.
		final List<View> dateList = new ArrayList<View>();
		dateList.add(viewHolder.dateListView);
		dateList.add(viewHolder.dateDivider);
		tabContentMap.put(viewHolder.dateTab, dateList);

		final List<View> dayList = new ArrayList<View>();
		dayList.add(viewHolder.dayInputLayout);
		dayList.add(viewHolder.dayDivider);
		tabContentMap.put(viewHolder.dayTab, dayList);

		final List<View> itemList = new ArrayList<View>();
		itemList.add(viewHolder.playListView);
		itemList.add(viewHolder.playDivider);
		tabContentMap.put(viewHolder.playTab, itemList);

		final List<View> hotelLevelList = new ArrayList<View>();
		hotelLevelList.add(viewHolder.hotelLevelListView);
		hotelLevelList.add(viewHolder.hotelLevelDivider);
		tabContentMap.put(viewHolder.hotelLevelTab, hotelLevelList);

		final List<View> priceList = new ArrayList<View>();
		priceList.add(viewHolder.priceInputLayout);
		priceList.add(viewHolder.priceDivider);
		tabContentMap.put(viewHolder.priceTab, priceList);
	}

	/**
	 * Initialised when the instance is constructed, so it already exists when onCreate fills it
	 * even though it is declared after onCreate.
	 */
	Map<CheckedTextView, List<View>> tabContentMap = new HashMap<CheckedTextView, List<View>>();

	/**
	 * Works like an accordion: the tapped tab flips between open and closed, and every other tab
	 * is closed and its views hidden. For example, tapping the price tab while the date tab is
	 * open closes the date section and opens the price section.
	 */
	private void toggleTabContent(final CheckedTextView tabView) {
		for (Map.Entry<CheckedTextView, List<View>> entry : tabContentMap
				.entrySet()) {
			// Tabs are compared by identity, since the map keys are the same view objects passed
			// to onClick.
			if (entry.getKey() == tabView) {
				List<View> dateContents = entry.getValue();
				if (tabView.isChecked()) {
					tabView.setChecked(false);
					for (View dateContent : dateContents) {
						dateContent.setVisibility(View.GONE);
					}
				} else {
					tabView.setChecked(true);
					for (View dateContent : dateContents) {
						dateContent.setVisibility(View.VISIBLE);
					}
				}
			} else {
				List<View> dateContents = entry.getValue();
				entry.getKey().setChecked(false);
				for (View dateContent : dateContents) {
					dateContent.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Only the parameters are passed, so the new screen always fetches its own list, play and
	 * filter data.
	 */
	public static void launch(final ActivityLauncher activity,
			final VacationProductListParam param) {
		final Bundle bundle = new Bundle();
		bundle.putSerializable("VacationProductListParam", param);
		activity.qStartActivity(VacationProductListActivity.class, bundle);
	}

	// Writes the price range entered in the filter menu into the request parameters.
	void applyPriceFilter() {
		// A blank or non-numeric input leaves its bound at 0, which here means no bound.
		int maxPrice = 0;
		int minPrice;
		if (viewHolder.priceMinInput != null) {
			minPrice = 0;
			try {
				minPrice = Integer.parseInt(viewHolder.priceMinInput.getText()
						.toString().trim());
			} catch (Exception e) {
			}
		} else {
			minPrice = 0;
		}
		if (viewHolder.priceMaxInput != null) {
			try {
				maxPrice = Integer.parseInt(viewHolder.priceMaxInput.getText()
						.toString().trim());
			} catch (Exception e) {
			}
		}
		// Nothing is written when both bounds are 0, so any earlier price stays in currentParam.
		if (minPrice != 0 || maxPrice != 0) {
			// With only a minimum the text repeats it with a plus sign: min 300 and max 0 give
			// "300+,300+". With a maximum the text is the plain pair: min 0 and max 800 give
			// "0,800".
			String price = maxPrice == 0 ? minPrice + "+," + minPrice + "+"
					: minPrice + "," + maxPrice;
			currentParam.price = price;
		}
	}

	// Writes the itinerary day range entered in the filter menu into the request parameters.
	void applyDayFilter() {
		// Inputs are parsed the same way as the prices: anything that does not parse counts as 0.
		int minDays;
		if (viewHolder.dayMinInput != null) {
			minDays = 0;
			try {
				minDays = Integer.parseInt(viewHolder.dayMinInput.getText()
						.toString().trim());
			} catch (Exception e) {
			}
		} else {
			minDays = 0;
		}
		int maxDays;
		if (viewHolder.dayMaxInput != null) {
			maxDays = 0;
			try {
				maxDays = Integer.parseInt(viewHolder.dayMaxInput.getText()
						.toString().trim());
			} catch (Exception e) {
			}
		} else {
			maxDays = 0;
		}
		if (minDays != 0 || maxDays != 0) {
			// A missing minimum with a set maximum starts the range at 1 day.
			if (minDays == 0) {
				minDays = 1;
			}
			String days;
			// Only a minimum gives an open range: min 5 gives "5+".
			if (maxDays == 0) {
				days = minDays + "+";
			} else {
				StringBuilder builder = new StringBuilder();
				// Lists every day count in the range: min 0 and max 3 become 1 to 3 and give
				// "1,2,3". If the minimum is above the maximum the loop adds nothing and the field
				// becomes an empty string.
				for (; minDays <= maxDays; minDays++) {
					builder.append(minDays + ",");
				}
				days = builder.toString();
				if (days.endsWith(",")) {
					days = days.substring(0, days.lastIndexOf(","));
				}
			}
			currentParam.itineraryday = days;
		}
	}

	/**
	 * Dispatches by service key first and, for list requests, by the ext given at start: 2 for a
	 * first page, 1 for a next page.
	 */
	@Override
	public void onMsgSearchComplete(final NetworkParam key) {
		super.onMsgSearchComplete(key);
		switch ((VacationServiceMap) key.key) {
		case VACATION_PRODUCT_LIST_PLAY:
			playResult = (VacationProductListPlayResult) key.result;
			updateFilterViews();
			// Either filter response re-enables swiping the menu open and the filter tab, even
			// though updateFilterViews just set the touch mode from what data is present.
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			filterTab.setEnabled(true);
			break;
		case VACATION_PRODUCT_LIST_FILTER:
			filterResult = (VacationProductListFilterResult) key.result;
			// Dropping the date adapter makes updateFilterViews build it again from the new
			// months.
			dateAdapter = null;
			updateFilterViews();
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			filterTab.setEnabled(true);
			break;
		case VACATION_PRODUCT_LIST:
			VacationProductListResult searchResult = (VacationProductListResult) key.result;
			switch ((Integer) key.ext) {
			case 2:
				// A successful first-page response becomes the new rollback point.
				lastParam = currentParam.clone();
				refreshing = false;
				stateManager.setState(1);
				if (searchResult.bstatus.code == 0) {
					// The first result is kept as a whole; later ones copy only the list and total
					// into it, so productListResult keeps its original status object.
					if (productListResult == null
							|| productListResult.data == null) {
						productListResult = searchResult;
					} else if (searchResult.data != null) {
						productListResult.data.productList = searchResult.data.productList;
						productListResult.data.totalCount = searchResult.data.totalCount;
						if (productListResult.data.productList == null
								|| productListResult.data.productList.size() == 0) {
							productListResult.bstatus.des = "没有数据!";
						}
					}

					// An empty response sets the empty-list message; a full page instead gets an
					// estimated total one page beyond the current one.
					if (searchResult.data == null
							|| searchResult.data.productList == null
							|| searchResult.data.productList.isEmpty()) {
						productListResult.bstatus.des = "没有数据!";
					} else {
						// Defaults of page 1 and size 5 apply when the parameters do not parse.
						int page = 1;
						int size = 5;
						try {
							page = Integer.parseInt(currentParam.pageNo);
							size = Integer.parseInt(currentParam.pageLength);
						} catch (Exception e) {
						}
						// A full page suggests more rows exist: page 1 with size 5 and 5 rows
						// gives a totalCount of 10, which keeps the load-more footer alive.
						if (searchResult.data.productList.size() == Integer
								.parseInt(currentParam.pageLength)) {
							productListResult.data.totalCount = (page + 1)
									* size;
						}
					}
					updateProductList();
				} else {
					// A non-zero status code empties the list and shows the server's description
					// in the empty view.
					if (productAdapter != null) {
						productAdapter.clear();
					}
					if (adapterWrapper != null) {
						adapterWrapper.setTotalCount(0);
					}
					emptyView.setGravity(Gravity.CENTER);
					emptyView.setText(searchResult.bstatus.des);

				}
				break;
			case 1:
				// Case 1 is a next-page answer started by loadMore, whose pageNo was already
				// advanced.
				if (searchResult.bstatus.code == 0) {
					int pageNo = 1;
					int pageLength = 5;
					try {
						pageNo = Integer.parseInt(currentParam.pageNo);
						pageLength = Integer.parseInt(currentParam.pageLength);
					} catch (Exception e) {
					}

					// A full page again pushes the total one page ahead: pageNo 2 with length 5
					// gives 3 * 5 = 15. A short page uses the server's total.
					if (searchResult.data.productList.size() == Integer
							.parseInt(currentParam.pageLength)) {
						productListResult.data.totalCount = ++pageNo
								* pageLength;
						 adapterWrapper.setTotalCount(productListResult.data.totalCount);
					} else {
						 adapterWrapper.setTotalCount(searchResult.data.totalCount);
					}
					// Rows are appended to the existing list and the current adapter is notified,
					// instead of rebuilding the adapters.
					productListResult.data.productList
							.addAll(searchResult.data.productList);
					productAdapter.notifyDataSetChanged();

				} else {
					// A failed next page marks the footer as failed and steps pageNo back so a
					// retry asks for the same page again.
					adapterWrapper.setLoadState(LoadState.FAILED);
					try {
						currentParam.pageNo = String.valueOf(Integer
								.parseInt(currentParam.pageNo) - 1);
					} catch (Exception e) {
					}
				}
				break;
			}
			break;
		}
	}

	private void updateProductList() {
		// Precondition: productListResult is non-null. Missing data or an empty list shows the
		// result's bstatus.des at full size.
		if (productListResult.data == null
				|| QArrays.isEmptyCollection(productListResult.data.productList)) {
			if (productAdapter != null) {
				productAdapter.clear();
			}
			if (adapterWrapper != null) {

				adapterWrapper.setTotalCount(0);
			}

			emptyView.setText(productListResult.bstatus.des);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			emptyView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		} else {
			// A new adapter and wrapper are built on every call, so the list starts from the top.
			productAdapter = new ProductListAdapter(this, mImageFetcher,
					productListResult.data.productList, densityDpi);

			// The wrapper adds the load-more footer and uses totalCount to decide whether more
			// pages can be asked for.
			adapterWrapper = new LoadMoreAdapter(this, productAdapter,
					R.layout.vacation_item_click_load,
					productListResult.data.totalCount);

			listView.setAdapter(adapterWrapper);
			listView.setOnItemClickListener(new ProductItemClickListener(
					this));
			adapterWrapper.setLoadMoreListener(this);
		}

		// Runs on both paths, so the filter menu reflects the latest data after any list update.
		updateFilterViews();
	}

	private void requestProductList() {
		// An empty query means a search by position: locateAndLoad waits for onMyLocationChanged,
		// which sends the request.
		if (TextUtils.isEmpty(currentParam.query)) {
			locateAndLoad();
		} else {
			stateManager.setState(5);
			keywordText.setText(currentParam.query);
			// A keyword search always restarts at page 1 with the standard page length.
			currentParam.action = "routeResult";
			currentParam.pageLength = MAX_PAGE_SIZE + "";
			currentParam.pageNo = "1";
			Request.startRequest(currentParam, Integer.valueOf(2),
					VacationServiceMap.VACATION_PRODUCT_LIST, mHandler,
					Request.RequestFeature.ADD_CANCELSAMET,
					Request.RequestFeature.CANCELABLE);
		}
	}

	private void requestPlay() {
		// Works on a clone so the "play" action does not overwrite the action of currentParam.
		VacationProductListParam param = currentParam.clone();
		param.action = "play";
		Request.startRequest(param,
				Integer.valueOf(2), VacationServiceMap.VACATION_PRODUCT_LIST_PLAY,
				mHandler, Request.RequestFeature.ADD_CANCELSAMET,
				Request.RequestFeature.CANCELABLE);
	}

	/**
	 * true sends ext 2 like the other first-page requests. false sends no ext and adds
	 * RequestFeature.BLOCK; with no ext, onNetError takes its default branch and does nothing.
	 */
	private void requestFilter(boolean which) {
		VacationProductListParam param = currentParam.clone();
		param.action = "filter";
		if (which) {
			Request.startRequest(param, Integer.valueOf(2),
					VacationServiceMap.VACATION_PRODUCT_LIST_FILTER, mHandler,
					Request.RequestFeature.ADD_CANCELSAMET,
					Request.RequestFeature.CANCELABLE);
		} else {
			Request.startRequest(param,
					VacationServiceMap.VACATION_PRODUCT_LIST_FILTER, mHandler,
					Request.RequestFeature.CANCELABLE,
					Request.RequestFeature.ADD_CANCELSAMET,
					Request.RequestFeature.BLOCK);
		}
	}

	@Override
	public void onMyLocationChanged(final Location myLocation) {
		// dep is replaced by "latitude,longitude" for the location search. The request starts at
		// page 1.
		currentParam.dep = myLocation.getLatitude() + ","
				+ myLocation.getLongitude();
		currentParam.pageNo = "1";
		Request.startRequest(currentParam, Integer.valueOf(2),
				VacationServiceMap.VACATION_PRODUCT_LIST, mHandler,
				Request.RequestFeature.ADD_CANCELSAMET,
				Request.RequestFeature.CANCELABLE);
		// Location updates stop once a request is sent, so each further fix does not start another
		// list search.
		stopRequestLocation();
	}

	/**
	 * Shows state 5 and arms a delayed message before starting location, so a location that never
	 * arrives still produces a message.
	 */
	final void locateAndLoad() {
		stateManager.setState(5);
		// location timeout message
		mHandler.sendEmptyMessageDelayed(2451, 30000);
		startRequestLocation();
	}


	@Override
	public void onNetError(final NetworkParam key, final int errorCode) {
		super.onNetError(key, errorCode);
		// A null ext counts as 0 and falls through to the default branch, which does nothing.
		switch (key.ext == null ? 0 : (Integer) key.ext) {
		case 2:
			refreshing = false;
			// With rows on screen the failed refresh is rolled back to the last good parameters
			// and the list is kept with state 4; with no rows, the full failure page with a retry
			// button is shown.
			if (productAdapter != null && !productAdapter.isEmpty()) {
				if (lastParam != null) {
					currentParam = lastParam.clone();
				}
				stateManager.setState(4);
			} else {
				stateManager.setState(3);
				// The retry listener receives this request's NetworkParam, so a retry can repeat
				// the same request.
				networkFailedLayout.findViewById(R.id.btn_retry)
				.setOnClickListener(
						new RetryClickListener(this, key));
			}
			updateFilterViews();
			break;
		case 1:
			// This marks the footer as failed and steps currentParam.pageNo back, since loadMore
			// had already advanced it.
			if (adapterWrapper != null) {
				adapterWrapper.setLoadState(LoadState.FAILED);
			}
			try {
				currentParam.pageNo = String.valueOf(Integer
						.parseInt(currentParam.pageNo) - 1);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Rebuilds the filter menu from filterResult and playResult and keeps current selections by
	 * selecting currentParam's date, playId and hotellv in the new adapters.
	 */
	final void updateFilterViews() {
		viewHolder.dayTab.setVisibility(View.VISIBLE);
		viewHolder.priceTab.setVisibility(View.VISIBLE);
		// The date tab needs a non-empty month list, the play tab a non-empty playInfo list and
		// the hotel-level tab a non-empty hotellv list; the day and price tabs are always shown.
		boolean shouldDisplayDate = filterResult != null
				&& filterResult.data != null
				&& !QArrays.isEmptyCollection(filterResult.data.date.month);
		boolean shouldDisplayPlay = playResult != null
				&& playResult.data != null
				&& !QArrays.isEmptyCollection(playResult.data.playInfo);
		boolean shouldDisplayHotelLevel = filterResult != null
				&& filterResult.data != null
				&& !QArrays.isEmptyCollection(filterResult.data.hotellv);
		if (shouldDisplayDate) {
			viewHolder.dateTab.setVisibility(View.VISIBLE);
			// The date adapter is built once per filter result and reused. The play and
			// hotel-level adapters are rebuilt on every call.
			if (dateAdapter == null) {
				final List<VacationProductListFilterResult.FilterMonth> dates = new ArrayList<VacationProductListFilterResult.FilterMonth>();

				if (filterResult.data.date.month != null
						&& !filterResult.data.date.month.isEmpty()) {
					// A leading "全部" entry with an empty value is added unless the server's first
					// entry already has that name; the same rule applies to play and hotel-level
					// entries below.
					if (!filterResult.data.date.month.get(0).name.equals("全部")) {
						dates.add(new VacationProductListFilterResult.FilterMonth(
								"全部", ""));
					}

					// Entries with a null or blank name are skipped.
					for (VacationProductListFilterResult.FilterMonth month : filterResult.data.date.month) {
						if (month.name != null
								&& !StringUtils.isBlank(month.name.trim())) {
							dates.add(month);
						}
					}
				}

				dateAdapter = new DateFilterAdapter(getContext(), dates,
						viewHolder.dateListView, viewHolder.dateTab, "按出发日期");
				viewHolder.dateListView.setAdapter(dateAdapter);
			}
			dateAdapter.select(currentParam.date);
		} else {
			viewHolder.dateTab.setVisibility(View.GONE);
		}

		// Unlike the date adapter, the play adapter is rebuilt on every call.
		if (shouldDisplayPlay) {
			viewHolder.playTab.setVisibility(View.VISIBLE);
			final List<VacationProductListPlayResult.Play> plays = new ArrayList<VacationProductListPlayResult.Play>();

			if (playResult.data.playInfo != null
					&& !playResult.data.playInfo.isEmpty()) {
				if (!playResult.data.playInfo.get(0).title.equals("全部")) {
					plays.add(new VacationProductListPlayResult.Play("", "",
							"全部"));
				}
				for (VacationProductListPlayResult.Play play : playResult.data.playInfo) {
					if (play.title != null
							&& !StringUtils.isBlank(play.title.trim())) {
						plays.add(play);
					}
				}
			}

			playAdapter = new PlayFilterAdapter(getContext(), plays,
					viewHolder.playListView, viewHolder.playTab);
			viewHolder.playListView.setAdapter(playAdapter);
			playAdapter.select(currentParam.playId);
		} else {
			// When play data is missing, the old adapter's selection is cleared before the tab is
			// hidden; the hotel-level branch below does the same.
			if (playAdapter != null) {
				playAdapter.select((String) null);
			}
			viewHolder.playTab.setVisibility(View.GONE);
		}

		if (shouldDisplayHotelLevel) {
			final List<VacationProductListFilterResult.FilterHotellv> hotelLevels = new ArrayList<VacationProductListFilterResult.FilterHotellv>();

			if (filterResult.data.hotellv != null
					&& !filterResult.data.hotellv.isEmpty()) {
				if (!filterResult.data.hotellv.get(0).name.equals("全部")) {
					hotelLevels
							.add(new VacationProductListFilterResult.FilterHotellv(
									"全部", ""));
				}
				for (VacationProductListFilterResult.FilterHotellv hotelLevel : filterResult.data.hotellv) {
					if (hotelLevel.name != null
							&& !StringUtils.isBlank(hotelLevel.name.trim())) {
						hotelLevels.add(hotelLevel);
					}
				}

			}
			viewHolder.hotelLevelTab.setVisibility(View.VISIBLE);
			hotelLevelAdapter = new HotelLevelFilterAdapter(getContext(),
					hotelLevels, viewHolder.hotelLevelListView, viewHolder.hotelLevelTab);
			viewHolder.hotelLevelListView.setAdapter(hotelLevelAdapter);
			hotelLevelAdapter.select(currentParam.hotellv);
		} else {
			if (hotelLevelAdapter != null) {
				hotelLevelAdapter.select((String) null);
			}
			viewHolder.hotelLevelTab.setVisibility(View.GONE);
		}

		// Swiping the menu open is allowed only when at least one of the three data-driven tabs
		// has content.
		if (!shouldDisplayDate && !shouldDisplayPlay && !shouldDisplayHotelLevel) {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		} else {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		}
		// If the date tab is shown but its list is still hidden, the code taps the date tab
		// itself, so the date section opens through that tab's click listener.
		if(shouldDisplayDate && viewHolder.dateListView.getVisibility() == View.GONE){
			viewHolder.dateTab.performClick();
		}
	}

	/**
	 * The four objects go into myBundle before super is called; onCreate reads the same four keys,
	 * and a non-null list result there skips the first list request.
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		myBundle.putSerializable("VacationProductListParam", currentParam);
		myBundle.putSerializable("VacationProductListResult", productListResult);
		myBundle.putSerializable("VacationProductListPlayResult", playResult);
		myBundle.putSerializable("VacationProductListFilterResult", filterResult);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Null until the first non-empty list is shown, so every use of it outside updateProductList
	 * and the next-page branch checks for null.
	 */
	LoadMoreAdapter adapterWrapper;

	@Override
	public final void loadMore() {
		// An unparsable pageNo counts as 1, so the next request asks for page 2.
		int pageNo = 1;
		try {
			pageNo = Integer.parseInt(currentParam.pageNo);
		} catch (Exception e) {
		}
		// pageNo is advanced before the request is sent; both failure paths step it back by one.
		++pageNo;
		currentParam.pageNo = String.valueOf(pageNo);
		// ext 1 makes the response append to the list instead of replacing it.
		Request.startRequest(currentParam,
				Integer.valueOf(1), VacationServiceMap.VACATION_PRODUCT_LIST, mHandler,
				Request.RequestFeature.ADD_CANCELSAMET,
				Request.RequestFeature.CANCELABLE);
	}

}
