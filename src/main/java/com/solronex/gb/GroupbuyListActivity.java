/*
 * Shows a paged, pull-to-refresh list of group-buy products for one city and lets the user narrow
 * it through a row of filter tabs, a separate filter screen and a sliding filter menu. onCreate
 * builds the request parameters from the launching bundle or the cached city, adds disabled tabs,
 * then either shows a saved result or sends the first request. Every request goes through
 * Request.startRequest with mHandler and an ext tag of 0 for a fresh first page or 1 for the next
 * page, and onMsgSearchComplete and onNetError branch on that tag. showResult rebuilds the adapter
 * and the tab row from the newest result that carries filter data. requestParam and currentParam
 * are often the same object, so a change to one is seen through the other.
 */
package com.solronex.gb;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.gb.filter.FilterController;
import com.solronex.gb.filter.FilterLabels;
import com.solronex.gb.filter.FilterListener;
import com.solronex.model.param.gb.GroupbuyProductAndSearchListParam;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductAndSearchListData;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.DebugLog;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TitleBarItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * The activity is its own pull-to-refresh listener (onRefresh), filter-menu listener
 * (onFilterChanged, onFilterDismissed) and load-more listener (onLoadMore), so every list request
 * starts and ends in this class.
 */
public class GroupbuyListActivity extends GroupbuyBaseFlipAndSildAcitivty
		implements PullToRefreshBase.OnRefreshListener<ListView>, FilterListener,
		LoadMoreListener {
	/**
	 * Views marked ViewInject are looked up by id in R.layout.groupbuy_list. Five of them are
	 * handed together to PageStateController in onCreate: the list info, loading, network-failed,
	 * filter-failed and loading-container layouts.
	 */
	@ViewInject(id = R.id.fl_list_info)
	private View listInfoLayout;

	@ViewInject(id = R.id.bounce_list)
	private PullToRefreshListView listView;
	@ViewInject(id = R.id.fl_loading_has_list)
	private View loadingContainer;

	@ViewInject(id = R.id.tx_filter_failed)
	private TextView filterFailedText;
	@ViewInject(id = R.id.ll_filter_failed)
	private LinearLayout filterFailedLayout;
	@ViewInject(id = R.id.ll_network_failed)
	private View networkFailedLayout;
	@ViewInject(id = R.id.btn_retry)
	private Button retryButton;

	@ViewInject(id = R.id.rl_loading_container)
	private View loadingLayout;

	@ViewInject(id = R.id.ll_filter_container)
	private LinearLayout filterContainer;
	@ViewInject(id = R.id.ll_search_area)
	private LinearLayout searchArea;
	/**
	 * Tabs are built in code by genWhileTabIcon, not injected. onCreate creates them disabled and
	 * showResult re-adds only those that the latest filter data supports.
	 */
	private View typeTab;
	private View depCityTab;
	private View aroundCityTab;
	private View sortTab;
	private View priceTab;
	private View moreTab;
	/**
	 * Inflated into the title bar. setCityTitle sets its text, and clicks on it reach onClick,
	 * which opens the city chooser.
	 */
	private TextView cityText;

	/*
	 * 起始请求参数
	 */
	GroupbuyProductAndSearchListParam requestParam;
	/*
	 * 当前正在进行就或者完成的请求参数
	 */
	GroupbuyProductAndSearchListParam currentParam;

	/**
	 * The result the list shows, with the products of every loaded page appended to its
	 * productList. It is saved in onSaveInstanceState so a recreated activity can show it without
	 * a new request.
	 */
	private GroupbuyProductAndSearchListResult cachedResult;
	/**
	 * The last result whose data had at least one non-empty filter list. Later pages without
	 * filters keep it, and it feeds the filter page, the sliding menu and the keyword search.
	 */
	GroupbuyProductAndSearchListResult filterResult;

	/**
	 * Either "latitude,longitude", for example "39.9,116.4", or an empty string when no last
	 * location is known.
	 */
	String currentLocation;
	ProductAdapter productAdapter;
	/**
	 * Wraps productAdapter and shows the load-more footer against the server total. It stays null
	 * until a first page with products arrives.
	 */
	private LoadMoreAdapter adapterWrapper;
	private PageStateController loadStateManager;
	/**
	 * Started in onResume and stopped in onStop, so location updates run only while the screen is
	 * in use.
	 */
	private LocationHelper _locationHelper;
	FilterController filterController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_list);

		inflateFilterMenu();

		// 参数
		cachedResult = (GroupbuyProductAndSearchListResult) myBundle
				.getSerializable("GroupbuyProductAndSearchListResult");
		requestParam = (GroupbuyProductAndSearchListParam) myBundle
				.getSerializable("GroupbuyProductAndSearchListParam");
		// Without a request parameter there is nothing to load, so the activity finishes. All
		// setup stays in the else branch, so no field is used while still null.
		if (requestParam == null) {
			finish();
		} else {
			Location location = LocationHelper.getLastLocation();
			if (location != null) {
				currentLocation = (location.getLatitude() + ","
						+ location.getLongitude()).trim();
			} else {
				currentLocation = "";
			}

			_locationHelper = new LocationHelper(new CityTitleListener(this),
					myBundle);

			// An empty city is filled from the cached city, and the launch parameter is then
			// replaced by a fresh one asking for items 0 to 14. Any other fields of the launch
			// parameter are dropped. With no cached city the city chooser opens and the parameter
			// keeps its empty city.
			if (TextUtils.isEmpty(requestParam.city)) {
				String cache = PreferenceUtils.getString(
						"groupbuy_city_cache", "");
				if (TextUtils.isEmpty(cache)) {
					GroupbuyCitysActivity.start(GroupbuyListActivity.this);
				} else {
					requestParam = new GroupbuyProductAndSearchListParam();
					requestParam.city = PreferenceUtils.getString(
							"groupbuy_city_cache", "");
					requestParam.count = 15;
					requestParam.start = 0;
				}
			}
			// The location is set after the possible replacement so the new parameter also carries
			// it. From here currentParam refers to the same object as requestParam.
			requestParam.location = currentLocation;
			currentParam = requestParam;

			cityText = (TextView) LayoutInflater.from(GroupbuyListActivity.this)
					.inflate(R.layout.groupbuy_list_title_city_item, null);
			cityText.setText(requestParam.city);
			cityText.setOnClickListener(new ActivityClickListener(
					GroupbuyListActivity.this));
			cityText.setCompoundDrawablePadding(0);
			// middleParams centers the city text and leaves a 30dp right margin, and leftParams
			// keeps the left item only as wide as its content.
			android.widget.LinearLayout.LayoutParams middleParams = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			middleParams.gravity = Gravity.CENTER;
			middleParams.rightMargin = BitmapHelper.dip2px(
					GroupbuyListActivity.this, 30);
			android.widget.LinearLayout.LayoutParams leftParams = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			setTitleBar("", cityText, leftParams, middleParams, Gravity.CENTER,
					true, new TitleBarItem[0]);

			searchArea.setVisibility(View.VISIBLE);

			// The title comes from the parameter's tagValue, or from a fixed default label when
			// that is empty. It decides which extra tab appears in the first tab row.
			String title = TextUtils.isEmpty(requestParam.tagValue) ? "\u9152\u5e97"
					: requestParam.tagValue;
			setCityTitle(title, requestParam.city);
			typeTab = genWhileTabIcon(title,
					R.drawable.groupbuy_filter_type_selector);
			aroundCityTab = genWhileTabIcon("\u7b5b\u9009\u5468\u8fb9\u57ce\u5e02",
					R.drawable.groupbuy_filter_aroundcity_selector);
			priceTab = genWhileTabIcon("\u4ef7\u683c",
					R.drawable.groupbuy_filter_price_selector);
			depCityTab = genWhileTabIcon("\u7b5b\u9009\u51fa\u53d1\u5730",
					R.drawable.groupbuy_filter_depcity_selector);
			sortTab = genWhileTabIcon("\u6392\u5e8f",
					R.drawable.hotel_filter_recommends_selector);
			moreTab = genWhileTabIcon("\u7efc\u5408\u7b5b\u9009", R.drawable.filter_selector);
			// All tabs stay disabled until showResult runs with isFirst true, so no filter page
			// opens before filter data exists.
			typeTab.setEnabled(false);
			priceTab.setEnabled(false);
			depCityTab.setEnabled(false);
			aroundCityTab.setEnabled(false);
			sortTab.setEnabled(false);
			moreTab.setEnabled(false);
			List<View> tabs = new ArrayList<View>();
			tabs.add(typeTab);
			// Type, sort and more tabs are always present. The second tab depends on the title:
			// three labels get the price tab, and for one of them it is rebuilt with another label
			// and icon, so it must be disabled again. Two other labels get the departure-city or
			// around-city tab, and any other title gets no second tab.
			if (title.contains("\u5168\u90e8\u5206\u7c7b") || title.contains("\u9152\u5e97")
					|| title.contains("\u95e8\u7968")) {
				if (title.contains("\u9152\u5e97")) {
					priceTab = genWhileTabIcon("\u4ef7\u683c\u661f\u7ea7",
							R.drawable.hotel_filter_price_selector);
					priceTab.setEnabled(false);
				}
				tabs.add(priceTab);
			} else if (title.contains("\u56fd\u5185\u6e38")) {
				tabs.add(depCityTab);
			} else if (title.contains("\u5468\u8fb9\u6e38")) {
				tabs.add(aroundCityTab);
			}
			tabs.add(sortTab);
			tabs.add(moreTab);

			// Each tab gets weight 1, so the tabs share the row width equally. Clicks go to
			// ActivityClickListener for this activity, and onClick matches the view against the
			// tab fields.
			for (View tab : tabs) {
				if (null != tab) {
					filterContainer.addView(tab, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT, 1));
					tab.setOnClickListener(new ActivityClickListener(this));
				}
			}

			// Product images are fetched at a size of 170dp converted to pixels.
			int size = BitmapHelper.dip2px(this, 170);
			mImageFetcher = ImageFetcherFactory.create(this, size,
					R.drawable.loading_img);

			mImageFetcher.setLoadingImage(R.drawable.loading_img1);

			searchArea.setOnClickListener(new ActivityClickListener(this));
			retryButton.setOnClickListener(new ActivityClickListener(this));

			listView.setOnRefreshListener(this);
			// This item listener applies only until showResult installs ProductClickListener on
			// the first page that has products.
			listView.setOnItemClickListener(new ListItemClickListener(this));
			listView.setOnScrollListener(new ListScrollListener(this));

			slidingMenu.setOnClosedListener(new FilterClosedListener(this));

			// The controller is attached to the sliding menu and reports back through
			// onFilterChanged and onFilterDismissed. onDestroy releases it.
			filterController = new FilterController(this);
			filterController.attachMenu(slidingMenu);
			filterController.setListener(this);

			// State 5 means loading, so the loading layout shows until the first result or cached
			// result decides the state.
			loadStateManager = new PageStateController(this, listInfoLayout,
					loadingLayout, networkFailedLayout, filterFailedLayout,
					loadingContainer, (byte) 0);
			// 5: 加载中
			loadStateManager.setState(5);

			// A cached result with status code 0 is shown at once as a first page with no request.
			// Any other case, including a cached failure, sends the first-page request.
			if (cachedResult != null
					&& cachedResult.bstatus.code == 0) {
				// 1: 加载成功
				loadStateManager.setState(1);
				showResult(cachedResult, true);
			} else {
				requestFirstPage();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both values are stored under the same keys that onCreate reads from myBundle, so the
		// list and its parameters come back together.
		outState.putSerializable(
				"GroupbuyProductAndSearchListResult",
				cachedResult);
		outState.putSerializable(
				"GroupbuyProductAndSearchListParam",
				requestParam);
		super.onSaveInstanceState(outState);
	}

	private void requestFirstPage() {
		// isMore 0 and ext tag 0 mark a first-page request, which onMsgSearchComplete handles by
		// rebuilding the list. start is left as it is, so callers that build a new requestParam
		// set it to 0 themselves.
		requestParam.isMore = 0;
		currentParam = requestParam;

		Request.startRequest(currentParam, Integer.valueOf(0),
				ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);

		loadStateManager.setState(5);
	}

	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {

		Request.RequestFeature[] feature = new Request.RequestFeature[] {
				Request.RequestFeature.ADD_CANCELSAMET,
				Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE };

		// start was already moved to the number of loaded products by the success handler. With 15
		// products loaded and count 15, this asks for items 15 to 29. Ext tag 1 makes the response
		// get appended, not rebuilt.
		currentParam.isMore = 1;
		Request.startRequest(currentParam,
				Integer.valueOf(1),
				ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler,
				getString(R.string.loading_more), null);

	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> arg0) {
		// A pull-down restarts from the last successful parameters at offset 0. The handlers for
		// ext tag 0 call onRefreshComplete to end the pull indicator.
		currentParam = requestParam;
		currentParam.start = 0;
		currentParam.isMore = 0;
		Request.startRequest(currentParam, Integer.valueOf(0),
				ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);
	}

	@Override
	public final void onFilterChanged(String query) {
		DebugLog.trace();
		closeFilterMenu();
		// An empty query only closes the menu. Otherwise the query replaces moreFilter and loading
		// restarts at offset 0. State 6 is used when products are already listed and state 5
		// (loading) when the list is empty.
		if (!TextUtils.isEmpty(query)) {
			currentParam.moreFilter = query;
			currentParam.start = 0;
			currentParam.isMore = 0;
			if (null != productAdapter && !productAdapter.isEmpty()) {
				loadStateManager.setState(6);
			} else {
				loadStateManager.setState(5);
			}
			Request.startRequest(currentParam,
					Integer.valueOf(0),
					ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);
		}
	}

	/**
	 * 设置侧滑是否可用
	 */
	@Override
	public final void setSlideEnabled(boolean enable) {
		DebugLog.trace();
		// TOUCHMODE_MARGIN lets the menu be dragged open from the screen edge, and TOUCHMODE_NONE
		// blocks any drag so it opens only through toggle.
		if (enable) {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
	}

	@Override
	public final void onFilterDismissed() {
		DebugLog.trace();
	}

	/**
	 * 打开过滤页
	 * 
	 * @param goTitle
	 *            打开过滤的tab名字
	 */
	private void openFilterPage(String goTitle) {
		// The filter screen gets filterResult together with requestParam, the last successful
		// parameters, not the ones in flight. Request code 10 brings its answer back to
		// onActivityResult.
		Bundle bundle = new Bundle();
		bundle.putSerializable(
				"GroupbuyProductAndSearchListResult", filterResult);
		bundle.putSerializable(
				"GroupbuyProductAndSearchListParam", requestParam);
		bundle.putString(GroupbuyListFilterActivity.filterNameKey,
				goTitle);
		Intent i = new Intent();
		i.putExtras(bundle);
		i.setClass(GroupbuyListActivity.this, GroupbuyListFilterActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 打开过滤方式
		startActivityForResult(i, 10);
	}

	private void showResult(GroupbuyProductAndSearchListResult result,
			boolean isFirst) {
		// A null result or data leaves the screen unchanged. Otherwise the result becomes
		// cachedResult, and isFirst means a first page or refresh, as opposed to an appended page.
		if (null != result && null != result.data) {
			// 缓存结果
			cachedResult = result;
			if (isFirst) {
				typeTab.setEnabled(true);
				priceTab.setEnabled(true);
				depCityTab.setEnabled(true);
				aroundCityTab.setEnabled(true);
				sortTab.setEnabled(true);
				moreTab.setEnabled(true);
			}
			// 产品列表
			if (null != cachedResult.data
					&& !QArrays.isEmptyCollection(cachedResult.data.productList)) {
				// Only a first page with products builds a new adapter and wrapper. For an
				// appended page, onMsgSearchComplete has already added the products to
				// cachedResult's list, which was given to ProductAdapter, so a notify is enough.
				if (isFirst) {
					productAdapter = new ProductAdapter(
							GroupbuyListActivity.this, mImageFetcher,
							cachedResult.data.productList);
					adapterWrapper = new LoadMoreAdapter(
							GroupbuyListActivity.this, productAdapter,
							cachedResult.data.total);
					listView.setAdapter(adapterWrapper);
					adapterWrapper.setLoadMoreListener(GroupbuyListActivity.this);
					// 设置点击事件响应
					listView.setOnItemClickListener(new ProductClickListener(
							GroupbuyListActivity.this));
				}
				productAdapter.notifyDataSetChanged();
				if (adapterWrapper != null) {
					adapterWrapper.setTotal(cachedResult.data.total);
				}
			}
			// 过滤属性
			GroupbuyProductAndSearchListResult result0 = null;
			if (null != cachedResult && null != cachedResult.data) {
				result0 = cachedResult;
			} else {
				return;
			}

			// 判断过滤条件是否更新
			if (null != result0
					&& (!QArrays.isEmptyCollection(result0.data.tags)
							|| !QArrays.isEmptyCollection(result0.data.priceFilter)
							|| !QArrays.isEmptyCollection(result0.data.starFilter)
							|| !QArrays.isEmptyCollection(result0.data.depCityFilter)
							|| !QArrays.isEmptyCollection(result0.data.aroundCityFilter)
							|| !QArrays.isEmptyCollection(result0.data.sortFilter) || !QArrays
								.isEmptyCollection(result0.data.moreFilter))) {
				filterResult = result0;
			} else {
				if (null == filterResult) {
					return;
				} else {
					result0 = filterResult;
				}
			}
			GroupbuyProductAndSearchListData data = result0.data;
			// The tab row is rebuilt from nothing. Only tabs with a non-empty filter list come
			// back, in the order type, price, departure city, around city, sort, more.
			filterContainer.removeAllViews();

			// 刷新icon更新
			List<View> tabs = new ArrayList<View>();
			// 品类 type
			if (!QArrays.isEmptyCollection(data.tags)) {
				// The type tab and the title bar show the label of the selected tag, falling back
				// to the default label when no tag is selected.
				String title = FilterLabels.getSelectedLabel(data.tags);
				if (TextUtils.isEmpty(title)) {
					title = "\u9152\u5e97";
				}
				setCityTitle(title, requestParam.city);

				setTabIcon(typeTab, title,
						R.drawable.groupbuy_filter_type_selector);
				tabs.add(typeTab);
			}

			// price
			boolean isEmpty = QArrays.isEmptyCollection(data.priceFilter);
			boolean isEmptyStar = QArrays.isEmptyCollection(data.starFilter);
			// The label is the combined price-and-star label only when both lists are non-empty.
			// tabStatus.priceFilter equal to 1 picks the marked icon, so both lists plus
			// priceFilter 1 give hotel_filter_price_sign_selector.
			if (!isEmpty || !isEmptyStar) {
				String title = "\u4ef7\u683c";
				if (!isEmpty && !isEmptyStar) {
					title = "\u4ef7\u683c\u661f\u7ea7";
				}
				boolean isSelected = false;
				if (null != data.tabStatus) {
					if (data.tabStatus.priceFilter == 1) {
						isSelected = true;
					}
				}
				int icon = 0;
				if ("\u4ef7\u683c\u661f\u7ea7".equals(title)) {
					icon = isSelected ? R.drawable.hotel_filter_price_sign_selector
							: R.drawable.hotel_filter_price_selector;
				} else {
					icon = isSelected ? R.drawable.groupbuy_filter_price_sign_selector
							: R.drawable.groupbuy_filter_price_selector;
				}
				setTabIcon(priceTab, title, icon);
				tabs.add(priceTab);
			}

			// findPlace
			if (!QArrays.isEmptyCollection(data.depCityFilter)) {
				// tabStatus.depCity equal to 1 switches to the marked icon, showing that a
				// departure city is applied.
				boolean isSelected = false;
				if (null != data.tabStatus) {
					if (data.tabStatus.depCity == 1) {
						isSelected = true;
					}

				}
				int icon = isSelected ? R.drawable.groupbuy_filter_depcity_sign_selector
						: R.drawable.groupbuy_filter_depcity_selector;
				setTabIcon(depCityTab, "\u7b5b\u9009\u51fa\u53d1\u5730", icon);
				tabs.add(depCityTab);
			}

			// aroundCity
			if (!QArrays.isEmptyCollection(data.aroundCityFilter)) {
				boolean isSelected = false;
				if (null != data.tabStatus) {
					if (data.tabStatus.aroundCity == 1) {
						isSelected = true;
					}
				}
				int icon = isSelected ? R.drawable.groupbuy_filter_aroundcity_sign_selector
						: R.drawable.groupbuy_filter_aroundcity_selector;
				setTabIcon(aroundCityTab, "\u7b5b\u9009\u5468\u8fb9\u57ce\u5e02", icon);
				tabs.add(aroundCityTab);
			}

			// sort
			if (!QArrays.isEmptyCollection(data.sortFilter)) {
				// The sort tab shows the selected sort option's label, or the plain sort label
				// when none is selected.
				String temp = FilterLabels.getSelectedLabel(data.sortFilter);
				String title = TextUtils.isEmpty(temp) ? "\u6392\u5e8f" : temp;
				setTabIcon(sortTab, title,
						R.drawable.hotel_filter_recommends_selector);
				tabs.add(sortTab);
			}

			if (!QArrays.isEmptyCollection(data.moreFilter)) {

				boolean isSelected = false;
				if (null != data.tabStatus) {
					if (data.tabStatus.moreFilter == 1) {
						isSelected = true;
					}
				}
				int icon = isSelected ? R.drawable.filter_sign_selector
						: R.drawable.filter_selector;
				setTabIcon(moreTab, "\u7efc\u5408\u7b5b\u9009", icon);
				tabs.add(moreTab);
				// The sliding menu's filters are refreshed only when the result offers combined
				// filters. They are taken from filterResult, which here is the same object as
				// result0.
				if (filterController != null) {
					filterController.updateFilters(filterResult);
				}
			}

			// 刷新图标
			for (View tab : tabs) {
				if (null != tab) {
					filterContainer.addView(tab, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT, 1));
					tab.setOnClickListener(new ActivityClickListener(this));
				}
			}
		}
	}

	/**
	 * 设置城市标题
	 * 
	 * @param tag
	 *            国内游、出境游
	 * @param cityName
	 *            城市名
	 */
	private void setCityTitle(String tag, String cityName) {
		// A null city is shown as empty text. The two tag values tested here use the destination
		// wording of the title, and any other tag uses the normal wording.
		cityName = (cityName == null ? "" : cityName);
		if ("\u56fd\u5185\u6e38".equalsIgnoreCase(tag) || "\u51fa\u5883\u6e38".equalsIgnoreCase(tag)) {
			cityText.setText(getString(R.string.groupbuy_city_dest, cityName));
		} else {
			cityText.setText(getString(R.string.groupbuy_city_normal, cityName));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns are ignored, so the list keeps its current parameters.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The chosen city is read from preferences, not from the returned extras. An empty
			// value is replaced by a fixed default city, which is also stored. The fresh parameter
			// drops all previous filters and starts at offset 0.
			case 11:
				// 城市
				if (data != null) {
					@SuppressWarnings("unused")
					Bundle bundle = data.getExtras();
					String city = PreferenceUtils.getString(
							"groupbuy_city_cache", "");

					if (TextUtils.isEmpty(city)) {
						city = "\u5317\u4eac";
						PreferenceUtils.putString(
								"groupbuy_city_cache", city);
					}
					requestParam = new GroupbuyProductAndSearchListParam();
					requestParam.city = city;
					requestParam.count = 15;
					requestParam.start = 0;
					requestParam.location = currentLocation;
					requestFirstPage();
					setCityTitle(requestParam.tag, requestParam.city);
				}
				break;
			case 10:
				// 过滤页
				if (data != null) {
					Bundle bundle = data.getExtras();
					String goTitle = bundle
							.getString(GroupbuyListFilterActivity.filterNameKey);
					// When the filter screen hands back the combined-filter name, the sliding menu
					// opens through moreTab, but only if that tab is enabled.
					if ("\u7efc\u5408\u7b5b\u9009".equals(goTitle)) {
						if (moreTab.isEnabled()) {
							moreTab.performClick();
						}
					} else {
						// The returned parameter becomes currentParam and loading restarts at
						// offset 0. requestParam changes only when this request succeeds.
						currentParam = (GroupbuyProductAndSearchListParam) bundle
								.getSerializable("GroupbuyProductAndSearchListParam");
						currentParam.start = 0;
						currentParam.isMore = 0;
						if (null != productAdapter && !productAdapter.isEmpty()) {
							loadStateManager.setState(6);
						} else {
							loadStateManager.setState(5);
						}
						Request.startRequest(currentParam,
								Integer.valueOf(0),
								ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST,
								mHandler);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (null != v) {
			if (v.equals(sortTab)) {
				// 排序
				openFilterPage("\u6392\u5e8f");
			} else if (v.equals(typeTab)) {
				// 分类
				openFilterPage("\u7c7b\u578b");
			} else if (v.equals(aroundCityTab)) {
				// 筛选周边城市
				openFilterPage("\u7b5b\u9009\u5468\u8fb9\u57ce\u5e02");
			} else if (v.equals(depCityTab)) {
				// 筛选出发地
				openFilterPage("\u7b5b\u9009\u51fa\u53d1\u5730");
			} else if (v.equals(priceTab)) {
				// 价格星级
				openFilterPage("\u4ef7\u683c\u661f\u7ea7TAG");
			} else if (v.equals(moreTab)) {
				// canShow decides whether the sliding menu can open with the current filterResult.
				// When it can't, the toast appears instead.
				if (filterController.canShow(filterResult)) {
					slidingMenu.toggle();
				} else {
					showToast("\u7efc\u5408\u7b5b\u9009\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
				}
			} else if (v.equals(cityText)) {
				GroupbuyCitysActivity.start(this);
			} else if (v.equals(retryButton)) {
				// Retry sends currentParam again with ext tag 0, so the answer is handled as a
				// first page.
				Request.startRequest(currentParam,
						Integer.valueOf(0),
						ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);
				loadStateManager.setState(5);
			} else if (v.equals(searchArea)) {
				// The search screen gets a copy of the tag filters, or null when no filter data
				// has arrived yet.
				ArrayList<GroupbuyProductFilter> filter = null;
				if (filterResult != null && filterResult.data != null) {
					filter = new ArrayList<GroupbuyProductFilter>();
					if (filterResult.data.tags != null) {
						filter.addAll(filterResult.data.tags);
					}
				}
				GroupbuyKeywordSearchActivity.start(this,
						requestParam.city, requestParam.location, filter);
			}
		}
	}

	@Override
	protected void onResume() {
		_locationHelper.startLocating();
		super.onResume();
	}

	@Override
	protected void onStop() {
		_locationHelper.stopLocating();
		super.onStop();
	}

	// 处理返回的数据
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Only the product-list service is handled here. The Integer in ext was set by the caller:
		// 0 for a first page or refresh and 1 for load-more.
		switch ((ServiceMap) param.key) {
		case GROUPBUY_PRODUCT_AND_SEARCH_LIST: {
			GroupbuyProductAndSearchListResult result = (GroupbuyProductAndSearchListResult) param.result;
			int reqType = (Integer) param.ext;
			switch (reqType) {
			case 0:
				// On a first page, an empty product list clears the old products and shows the
				// no-data text with state 2, and a non-empty list sets state 1. The server's
				// message is shown with state 2 when the status code is not 0.
				if (result.bstatus.code == 0) {
					if (QArrays.isEmptyCollection(result.data.productList)) {
						if (productAdapter != null) {
							productAdapter.clearProducts();
						}
						loadStateManager.setState(2);
						filterFailedText
								.setText(getString(R.string.groupbuy_list_page_no_data));
					} else {
						loadStateManager.setState(1);
					}
					showResult(result, true);
					listView.onRefreshComplete();
					// The server's location city is copied only once, while the parameter has
					// none, so a city already set is never overwritten.
					if (!TextUtils.isEmpty(result.data.locationCity)
							&& TextUtils.isEmpty(currentParam.locationCity)) {
						currentParam.locationCity = result.data.locationCity;
					}

					// The offset moves to the count of loaded products, so 15 products give start
					// 15. Storing currentParam as requestParam makes a later refresh or filter
					// page start from these parameters.
					currentParam.start = cachedResult.data.productList == null ? 0
							: cachedResult.data.productList.size();
					requestParam = currentParam;
				} else {
					loadStateManager.setState(2);
					filterFailedText
							.setText(result.bstatus.des);
				}
				break;
			case 1:
				if (result.bstatus.code == 0) {
					if (null != result.data
							&& !QArrays.isEmptyCollection(result.data.productList)) {
						// The new page is appended to cachedResult's list, so 15 plus 15 gives
						// start 30 for the next load. Tags are replaced and copyValue is then
						// called with the new data. An empty page or a status code other than 0
						// marks the footer as failed instead.
						cachedResult.data.productList
								.addAll(result.data.productList);
						cachedResult.data.tags = result.data.tags;
						cachedResult.data.copyValue(result.data);
						currentParam.start = cachedResult.data.productList
								.size();
						requestParam = currentParam;
						showResult(cachedResult, false);
					} else {
						adapterWrapper.setLoadState(LoadState.FAILED);
					}
				} else {
					adapterWrapper.setLoadState(LoadState.FAILED);
				}
				break;
			}
		}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int error) {
		// A first-page error shows state 4 when products are still listed and state 3 when the
		// list is empty. It also ends the pull indicator, while a load-more error only marks the
		// footer.
		int reqType = (Integer) param.ext;
		switch (reqType) {
		case 0:
			if (null != productAdapter && !productAdapter.isEmpty()) {
				loadStateManager.setState(4);
			} else {
				loadStateManager.setState(3);
			}
			listView.onRefreshComplete();
			break;
		case 1:
			if (adapterWrapper != null) {
				adapterWrapper.setLoadState(LoadState.FAILED);
			}
			break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		new StringBuilder("onNewIntent intent = ").append(intent);
		DebugLog.trace();
		GroupbuyProductAndSearchListParam paramTemp = (GroupbuyProductAndSearchListParam) intent
				.getSerializableExtra("GroupbuyProductAndSearchListParam");
		// A new intent with a city resets the parameters to that city at offset 0 with no filters.
		// setRefreshing then starts the pull-to-refresh, whose listener onRefresh sends the
		// request.
		if (paramTemp != null) {
			String city = paramTemp.city;
			if (!TextUtils.isEmpty(city)) {
				requestParam = new GroupbuyProductAndSearchListParam();
				requestParam.city = city;
				requestParam.count = 15;
				requestParam.start = 0;
				requestParam.location = currentLocation;
				listView.setRefreshing();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The filter controller is released before super.onDestroy, while the activity still
		// exists.
		if (filterController != null) {
			filterController.release();
		}
		super.onDestroy();
	}
}
