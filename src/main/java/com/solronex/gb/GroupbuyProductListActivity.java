/*
 * Shows a groupbuy product search result list with pull-to-refresh, paging and a row of filter
 * tabs. onCreate reads the search param, and possibly an earlier result, from the bundle, builds
 * the tabs, and then either binds that result or calls loadFirstPage. Every request goes to the
 * same list service with ext 0 for a first page or 1 for a further page, and onMsgSearchComplete
 * and onNetError branch on that flag. bindResult then rebuilds the title, the city switch row, the
 * adapters and the tabs from the reply. searchParam holds the last accepted query and currentParam
 * the one in flight; a successful first page or non-empty further page copies currentParam back
 * into searchParam.
 */
package com.solronex.gb;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.DebugLog;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * Serves as its own pull-to-refresh, filter and load-more listener. Tab, retry and city-row clicks
 * all reach onClick through ActivityClickListener wrappers.
 */
public class GroupbuyProductListActivity extends GroupbuyBaseFlipAndSildAcitivty implements
		PullToRefreshBase.OnRefreshListener<ListView>, FilterListener, LoadMoreListener {
	@ViewInject(id = R.id.fl_list_info)
	private View listInfoView;
	@ViewInject(id = R.id.bounce_list)
	private PullToRefreshListView listView;
	@ViewInject(id = R.id.fl_loading_has_list)
	private View loadingHasListView;
	@ViewInject(id = R.id.tx_filter_failed)
	private TextView filterFailedText;
	@ViewInject(id = R.id.ll_filter_failed)
	private LinearLayout filterFailedLayout;
	@ViewInject(id = R.id.ll_network_failed)
	private View networkFailedView;
	@ViewInject(id = R.id.btn_retry)
	private Button retryButton;
	@ViewInject(id = R.id.rl_loading_container)
	private View loadingContainer;
	@ViewInject(id = R.id.ll_filter_container)
	private LinearLayout filterContainer;
	@ViewInject(id = R.id.ll_change_city_area)
	private LinearLayout changeCityArea;
	@ViewInject(id = R.id.tv_change_city)
	private TextView changeCityText;

	/**
	 * Tab views are created in onCreate by genWhileTabIcon and stay disabled until a first page is
	 * bound. bindResult then re-labels them and re-adds them to filterContainer.
	 */
	private View typeTab;
	private View depCityTab;
	private View aroundCityTab;
	private View sortTab;
	private View priceTab;
	private View moreFilterTab;
	/**
	 * Wraps productAdapter and is given the server total. It is created only when a first page
	 * with products is bound, so it is null before then.
	 */
	private LoadMoreAdapter loadMoreAdapter;
	private PageStateController stateManager;
	GroupbuyProductAndSearchListParam searchParam;
	/**
	 * loadFirstPage and onRefresh assign searchParam itself here, so until a filter result
	 * replaces it, changes to start, isMore or moreFilter through currentParam also change
	 * searchParam.
	 */
	GroupbuyProductAndSearchListParam currentParam;
	private GroupbuyProductAndSearchListResult searchResult;
	/**
	 * Holds the last result that carried any filter list. A later reply with no filters reuses it,
	 * so the tabs and filter screens keep their choices.
	 */
	private GroupbuyProductAndSearchListResult filterResult;

	/**
	 * Holds the last known position as "lat,lon", or empty when none is known. It is copied into
	 * each param built here.
	 */
	String locationString;
	ProductAdapter productAdapter;
	private LocationHelper locationHelper;
	private FilterController filterHelper;

	/**
	 * Stores the param under the key onCreate reads. No result is passed, so the new screen loads
	 * its first page itself.
	 */
	public static void start(ActivityLauncher qActivityUtils, GroupbuyProductAndSearchListParam searchParam) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("GroupbuyProductAndSearchListParam", searchParam);
		qActivityUtils.qStartActivity(GroupbuyProductListActivity.class, bundle);
	}

	/**
	 * Ignores a null result or one without data. On a first page it enables every tab and, if
	 * products came back, builds fresh adapters over that list. On a further page it only notifies
	 * the existing adapter and updates the total, because the load-more handler has already
	 * appended the new items into searchResult.data.productList.
	 */
	private void bindResult(GroupbuyProductAndSearchListResult result, boolean isFirstPage) {
		if (result == null || result.data == null) {
			return;
		}
		searchResult = result;
		mTitleBar.setTitle(getString(R.string.groupbuy_search_titlebar_result_total, searchParam.q,
				searchResult.data.total));
		// The change-city row appears only when both hitCity and hitCityStr are non-empty. The
		// city value is kept as the view's tag for onClick.
		if (TextUtils.isEmpty(searchResult.data.hitCity) || TextUtils.isEmpty(searchResult.data.hitCityStr)) {
			changeCityArea.setVisibility(View.GONE);
		} else {
			changeCityArea.setVisibility(View.VISIBLE);
			changeCityText.setText(searchResult.data.hitCityStr);
			changeCityArea.setTag(searchResult.data.hitCity);
		}

		if (isFirstPage) {
			typeTab.setEnabled(true);
			priceTab.setEnabled(true);
			depCityTab.setEnabled(true);
			aroundCityTab.setEnabled(true);
			sortTab.setEnabled(true);
			moreFilterTab.setEnabled(true);
		}
		// An empty first page leaves the old adapters in place; onMsgSearchComplete clears
		// productAdapter before calling this in that case.
		if (searchResult.data != null && !QArrays.isEmptyCollection(searchResult.data.productList)) {
			if (isFirstPage) {
				productAdapter = new ProductAdapter(this, mImageFetcher, searchResult.data.productList);
				loadMoreAdapter = new LoadMoreAdapter(this, productAdapter, searchResult.data.total);
				listView.setAdapter(loadMoreAdapter);
				loadMoreAdapter.setLoadMoreListener(this);
				listView.setOnItemClickListener(new ProductItemClickListener(this));
			}
			productAdapter.notifyDataSetChanged();
			if (loadMoreAdapter != null) {
				loadMoreAdapter.setTotal(searchResult.data.total);
			}
		}

		GroupbuyProductAndSearchListResult headFilterResult = searchResult;
		if (headFilterResult == null || headFilterResult.data == null) {
			return;
		}
		GroupbuyProductAndSearchListResult.GroupbuyProductAndSearchListData data = headFilterResult.data;
		// 处理筛选条件
		boolean hasFilter = true;
		// hasFilter becomes false only when all seven filter lists are empty.
		if (QArrays.isEmptyCollection(data.tags) && QArrays.isEmptyCollection(data.priceFilter)
				&& QArrays.isEmptyCollection(data.starFilter) && QArrays.isEmptyCollection(data.depCityFilter)
				&& QArrays.isEmptyCollection(data.aroundCityFilter) && QArrays.isEmptyCollection(data.sortFilter)
				&& QArrays.isEmptyCollection(data.moreFilter)) {
			hasFilter = false;
		}
		if (hasFilter) {
			// 处理筛选条件
			filterContainer.removeAllViews();
			filterResult = headFilterResult;
		} else {
			// With no filters now and none seen before, returns early and leaves the tab row built
			// in onCreate untouched.
			if (filterResult == null) {
				return;
			}
			// Example: the first page carries filters and a refresh carries none. filterResult
			// still holds the first page, so the tabs are rebuilt from its data.
			data = filterResult.data;
			filterContainer.removeAllViews();
		}
		// 产品类型
		List<View> tabList = new ArrayList<View>();
		// The type tab shows the selected tag name and falls back to the "酒店" label when nothing
		// is selected.
		if (!QArrays.isEmptyCollection(data.tags)) {
			String typeName = FilterLabels.getSelectedName(data.tags);
			if (TextUtils.isEmpty(typeName)) {
				typeName = "酒店";
			}
			setTabIcon(typeTab, typeName, R.drawable.groupbuy_filter_type_selector);
			tabList.add(typeTab);
		}

		// 价格
		boolean noPrice = QArrays.isEmptyCollection(data.priceFilter);
		boolean noStar = QArrays.isEmptyCollection(data.starFilter);

		// The price tab appears when either the price or the star list is present, and gets the
		// combined title only when both are. Example: prices present and stars empty give the "价格"
		// title and the groupbuy drawables.
		if (!noPrice || !noStar) {
			String priceTitle = "价格";
			if (!noPrice && !noStar) {
				priceTitle = "价格星级";
			}
			// 增加价格 筛选条件
			boolean priceSelected = data.tabStatus != null ? data.tabStatus.priceFilter == 1 : false;
			int priceSelector;
			// The title chosen above decides between the hotel and the groupbuy drawable family.
			if ("价格星级".equals(priceTitle)) {
				priceSelector = priceSelected ? R.drawable.hotel_filter_price_sign_selector
						: R.drawable.hotel_filter_price_selector;
			} else {
				priceSelector = priceSelected ? R.drawable.groupbuy_filter_price_sign_selector
						: R.drawable.groupbuy_filter_price_selector;
			}
			setTabIcon(priceTab, priceTitle, priceSelector); // 表头
			tabList.add(priceTab);
		}
		// 查看出发地
		if (!QArrays.isEmptyCollection(data.depCityFilter)) {
			boolean tabStatus = data.tabStatus != null ? data.tabStatus.depCity == 1 : false;
			int selector = tabStatus ? R.drawable.groupbuy_filter_depcity_sign_selector
					: R.drawable.groupbuy_filter_depcity_selector;
			setTabIcon(depCityTab, "筛选出发地", selector); // 表头
			tabList.add(depCityTab);
		}
		// 筛选周边城市
		if (!QArrays.isEmptyCollection(data.aroundCityFilter)) {
			boolean tabStatus = data.tabStatus != null ? data.tabStatus.aroundCity == 1 : false;
			int selector = tabStatus ? R.drawable.groupbuy_filter_aroundcity_sign_selector
					: R.drawable.groupbuy_filter_aroundcity_selector;
			setTabIcon(aroundCityTab, "筛选周边城市", selector); // 表头
			tabList.add(aroundCityTab);
		}
		// 全部 排序
		if (!QArrays.isEmptyCollection(data.sortFilter)) {
			String sortName = FilterLabels.getSelectedName(data.sortFilter);
			if (TextUtils.isEmpty(sortName)) {
				sortName = "排序";
			}
			setTabIcon(sortTab, sortName, R.drawable.hotel_filter_recommends_selector);
			tabList.add(sortTab);
		}
		// 全部 筛选
		if (!QArrays.isEmptyCollection(data.moreFilter)) {
			// 增加更多筛选
			boolean moreFilterStatus = data.tabStatus != null ? data.tabStatus.moreFilter == 1 : false;
			int selector = moreFilterStatus ? R.drawable.filter_sign_selector : R.drawable.filter_selector;
			setTabIcon(moreFilterTab, "综合筛选", selector);
			tabList.add(moreFilterTab);
			// 设置筛选东西
			if (filterHelper != null) {
				filterHelper.bindFilterData(filterResult);
			}
		}
		// Tabs are added in a fixed order, type, price, departure city, nearby city, sort, more
		// filter, each with weight 1.0. Fresh click listeners are attached on every bind.
		for (View view : tabList) {
			if (view != null) {
				filterContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				view.setOnClickListener(new ActivityClickListener(this));
			}
		}
	}

	/**
	 * Passes filterResult and searchParam rather than currentParam, plus the tab name. Request
	 * code 10 is matched in onActivityResult.
	 */
	private void openFilter(String filterName) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("GroupbuyProductAndSearchListResult", filterResult);
		bundle.putSerializable("GroupbuyProductAndSearchListParam", searchParam);
		bundle.putString(GroupbuyListFilterActivity.filterNameKey, filterName);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, GroupbuyListFilterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 10);
	}

	/**
	 * Clears isMore and makes currentParam the same object as searchParam, then asks with ext 0.
	 * start is left as the caller set it.
	 */
	private void loadFirstPage() {
		searchParam.isMore = 0;
		currentParam = searchParam;
		Request.startRequest(currentParam, 0, ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);
		stateManager.setState(5);
	}

	/**
	 * Sends isMore 1 with ext 1. start was already set to the count of loaded items by the last
	 * successful reply, so the next page follows them; for example, after 15 items start is 15.
	 */
	@Override
	public final void onLoadMore() {
		Request.RequestFeature[] requestFeatures = { Request.RequestFeature.ADD_CANCELSAMET,
				Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE };
		currentParam.isMore = 1;
		Request.startRequest(currentParam, 1, ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler,
				getString(R.string.loading_more), null);
	}

	/**
	 * Restarts from item 0 on searchParam itself. The ext 0 reply then replaces the list instead
	 * of appending to it.
	 */
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		currentParam = searchParam;
		currentParam.start = 0;
		currentParam.isMore = 0;
		Request.startRequest(currentParam, 0, ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);
	}

	@Override
	public final void onFilterChanged(String qconditionjson) {
		DebugLog.trace();
		closeFilterMenu();
		if (!TextUtils.isEmpty(qconditionjson)) {
			currentParam.moreFilter = qconditionjson;
			currentParam.start = 0;
			currentParam.isMore = 0;
			if (productAdapter != null && !productAdapter.isEmpty()) {
				stateManager.setState(6);
			} else {
				stateManager.setState(5);
			}
			Request.startRequest(currentParam, 0, ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);
		}
	}

	@Override
	public final void setSlideEnabled(boolean enabled) {
		DebugLog.trace();
		if (enabled) {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
	}

	@Override
	public final void onFilterDismissed() {
		DebugLog.trace();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bundle mBundle = null;
			switch (requestCode) {
			case 10:
				if (data != null) {
					mBundle = data.getExtras();
					String filterName = mBundle.getString(GroupbuyListFilterActivity.filterNameKey);
					if ("综合筛选".equals(filterName)) {
						if (moreFilterTab.isEnabled()) {
							moreFilterTab.performClick();
						}
						return;
					}
					currentParam = (GroupbuyProductAndSearchListParam) mBundle
							.getSerializable("GroupbuyProductAndSearchListParam");
					currentParam.start = 0;
					currentParam.isMore = 0;
					if (productAdapter != null && !productAdapter.isEmpty()) {
						stateManager.setState(6);
					} else {
						stateManager.setState(5);
					}
					Request.startRequest(currentParam, 0, ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);
				}
				break;
			// Rebuilds searchParam from the cached city and caches "北京" as the default when none
			// is stored. Only q and location carry over, and then the first page is loaded.
			case 11:
				if (data != null) {
					mBundle = data.getExtras();
					// 改变城市后，从缓存中读取 城市信息
					String currCity = PreferenceUtils.getString("groupbuy_city_cache", "");
					if (TextUtils.isEmpty(currCity)) {
						currCity = "北京";
						PreferenceUtils.putString("groupbuy_city_cache", "北京");
					}
					String tmpQ = searchParam.q;
					searchParam = new GroupbuyProductAndSearchListParam();
					searchParam.city = currCity;
					searchParam.count = 15;
					searchParam.start = 0;
					searchParam.q = tmpQ;
					searchParam.location = locationString;
					loadFirstPage();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		if (v.equals(sortTab)) {
			openFilter("排序");
		} else if (v.equals(typeTab)) {
			openFilter("类型");
		} else if (v.equals(aroundCityTab)) {
			openFilter("筛选周边城市");
		} else if (v.equals(depCityTab)) {
			openFilter("筛选出发地");
		} else if (v.equals(priceTab)) {
			openFilter("价格星级TAG");
		} else if (v.equals(moreFilterTab)) {
			// The more-filter tab opens the sliding menu only when filterHelper accepts the
			// current filterResult; otherwise it shows a toast.
			if (filterHelper.canShowFilter(filterResult)) {
				slidingMenu.toggle();
			} else {
				showToast("综合筛选暂不可用，请稍后重试");
			}
		} else if (v.equals(retryButton)) {
			Request.startRequest(currentParam, 0, ServiceMap.GROUPBUY_PRODUCT_AND_SEARCH_LIST, mHandler);
			stateManager.setState(5);
		} else if (v.equals(changeCityArea)) {
			// Builds a new param holding only the hit city and paging, caches that city, and
			// returns to GroupbuyListActivity. The local searchParam shadows the field, so this
			// screen's own query is left unchanged.
			Bundle mBundle = new Bundle();
			GroupbuyProductAndSearchListParam searchParam = new GroupbuyProductAndSearchListParam();
			String city = (String) changeCityArea.getTag();
			if (!TextUtils.isEmpty(city)) {
				// 当前城市
				PreferenceUtils.putString("groupbuy_city_cache", city);
				searchParam.city = city;
				searchParam.count = 15;
				searchParam.start = 0;
				mBundle.putSerializable("GroupbuyProductAndSearchListParam", searchParam);
				qBackToActivity(GroupbuyListActivity.class, mBundle);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_list);
		inflateFilterMenu();
		searchResult = (GroupbuyProductAndSearchListResult) myBundle
				.getSerializable("GroupbuyProductAndSearchListResult");

		searchParam = (GroupbuyProductAndSearchListParam) myBundle.getSerializable("GroupbuyProductAndSearchListParam");
		if (searchParam == null) {
			finish();
			return;
		}
		Location loc = LocationHelper.getLastLocation();
		if (loc != null) {
			locationString = (loc.getLatitude() + "," + loc.getLongitude()).trim();
		} else {
			locationString = "";
		}
		locationHelper = new LocationHelper(new ProductLocationCallback(this), myBundle);
		// With no city, the param is rebuilt from the cached city. The rebuild keeps only q, city,
		// count 15 and start 0; other incoming fields are not carried over.
		if (TextUtils.isEmpty(searchParam.city)) {
			// 从缓存中获取 当前城市
			String currCity = PreferenceUtils.getString("groupbuy_city_cache", "");
			if (TextUtils.isEmpty(currCity)) {
				GroupbuyCitysActivity.start(this);
			} else {
				String tmpQ = searchParam.q;
				searchParam = new GroupbuyProductAndSearchListParam();
				searchParam.q = tmpQ;
				searchParam.city = PreferenceUtils.getString("groupbuy_city_cache", "");
				searchParam.count = 15;
				searchParam.start = 0;
			}
		}
		searchParam.location = locationString;
		currentParam = searchParam;
		setTitleBar("\"" + searchParam.q + "\"", true);
		// The starting tab row depends on the tag text. "全部分类", "酒店" and "门票" add the price tab,
		// renamed for "酒店"; "国内游" adds the departure-city tab; "周边游" adds the nearby-city tab.
		// Sort and more-filter tabs are always added. Example: an empty tagValue becomes "酒店", so
		// the row is type, "价格星级", sort, more filter.
		String tag = TextUtils.isEmpty(searchParam.tagValue) ? "酒店" : searchParam.tagValue;
		typeTab = genWhileTabIcon(tag, R.drawable.groupbuy_filter_type_selector);
		aroundCityTab = genWhileTabIcon("筛选周边城市", R.drawable.groupbuy_filter_aroundcity_selector);
		priceTab = genWhileTabIcon("价格", R.drawable.groupbuy_filter_price_selector);
		depCityTab = genWhileTabIcon("筛选出发地", R.drawable.groupbuy_filter_depcity_selector);
		sortTab = genWhileTabIcon("排序", R.drawable.hotel_filter_recommends_selector);
		moreFilterTab = genWhileTabIcon("综合筛选", R.drawable.filter_selector);
		typeTab.setEnabled(false);
		priceTab.setEnabled(false);
		depCityTab.setEnabled(false);
		aroundCityTab.setEnabled(false);
		sortTab.setEnabled(false);
		moreFilterTab.setEnabled(false);

		List<View> tabList = new ArrayList<View>();
		tabList.add(typeTab);
		if (tag.contains("全部分类") || tag.contains("酒店") || tag.contains("门票")) {
			if (tag.contains("酒店")) {
				setTabIcon(priceTab, "价格星级", R.drawable.hotel_filter_price_selector);
			}
			tabList.add(priceTab);
		} else if (tag.contains("国内游")) {
			tabList.add(depCityTab);
		} else if (tag.contains("周边游")) {
			tabList.add(aroundCityTab);
		}
		tabList.add(sortTab);
		tabList.add(moreFilterTab);
		for (View view : tabList) {
			if (view != null) {
				filterContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				view.setOnClickListener(new ActivityClickListener(this));
			}

		}

		// Despite the name, this is a 170 dp width converted to pixels for the image fetcher.
		int screenWidth = BitmapHelper.dip2px(this, 170.0f);
		mImageFetcher = ImageFetcherFactory.create(this, screenWidth, R.drawable.loading_img);
		mImageFetcher.setLoadingImage(R.drawable.loading_img1);

		changeCityArea.setOnClickListener(new ActivityClickListener(this));
		retryButton.setOnClickListener(new ActivityClickListener(this));
		listView.setOnRefreshListener(this);
		// This item listener is replaced by ProductItemClickListener once a first page builds the
		// adapters.
		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		slidingMenu.setOnClosedListener(new SlidingClosedListener(this));
		filterHelper = new FilterController(this);
		filterHelper.attachSlidingMenu(slidingMenu);
		filterHelper.setFilterListener(this);

		stateManager = new PageStateController(this, listInfoView, loadingContainer, networkFailedView,
				filterFailedLayout, loadingHasListView, (byte) 0);

		stateManager.setState(5);
		// A result passed in the bundle with status code 0 is bound straight away without a
		// request. Otherwise the first page is fetched.
		if (searchResult != null && searchResult.bstatus.code == 0) {
			stateManager.setState(1);
			bindResult(searchResult, true);
		} else {
			loadFirstPage();
		}

	}

	@Override
	protected void onDestroy() {
		if (filterHelper != null) {
			filterHelper.release();
		}
		super.onDestroy();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key) {
		case GROUPBUY_PRODUCT_AND_SEARCH_LIST:
			GroupbuyProductAndSearchListResult result = (GroupbuyProductAndSearchListResult) param.result;
			switch ((Integer) param.ext) {
			case 0:
				// A successful but empty first page clears the old rows and shows the no-data
				// text. bindResult still runs so the title and tabs reflect the new query.
				if (result.bstatus.code == 0) {
					if (QArrays.isEmptyCollection(result.data.productList)) {
						if (productAdapter != null) { // support for all over
														// again.
							productAdapter.clearData();
						}
						stateManager.setState(2);
						filterFailedText.setText(getString(R.string.groupbuy_search_list_page_no_data));
					} else {
						stateManager.setState(1);
					}
					bindResult(result, true);
					listView.onRefreshComplete();
					// locationCity is taken from the reply only when the param has none yet.
					if (!TextUtils.isEmpty(result.data.locationCity) && TextUtils.isEmpty(currentParam.locationCity)) {
						currentParam.locationCity = result.data.locationCity;
					}
					// Commits the request: start becomes the loaded count, so load-more continues
					// after it, and currentParam becomes the new searchParam.
					currentParam.start = searchResult.data.productList == null ? 0
							: searchResult.data.productList.size();
					searchParam = currentParam;
				} else {
					stateManager.setState(2);
					filterFailedText.setText(result.bstatus.des);
				}

				break;
			case 1:
				if (result.bstatus.code == 0) {
					// An empty further page sets the load-more footer to FAILED. A non-empty page
					// is appended in place, replaces the tags, hands the new data to copyValue,
					// and advances start to the new list size.
					if (result.data == null || QArrays.isEmptyCollection(result.data.productList)) {
						loadMoreAdapter.setLoadState(LoadState.FAILED);
					} else {
						searchResult.data.productList.addAll(result.data.productList);
						searchResult.data.tags = result.data.tags;
						searchResult.data.copyValue(result.data);
						currentParam.start = searchResult.data.productList.size();
						searchParam = currentParam;
						bindResult(searchResult, false);
					}
				} else {
					loadMoreAdapter.setLoadState(LoadState.FAILED);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errorCode) {
		// Branches on the same ext flag as the success handler. The refresh header is finished
		// only when a first-page request fails.
		switch ((Integer) param.ext) {
		case 0:
			if (productAdapter != null && !productAdapter.isEmpty()) {// 下拉刷新失败,且已经有内容,展示内容页
				stateManager.setState(4);
			} else {// 下拉刷新失败,且没有内容,展示全屏网络错误
				stateManager.setState(3);
			}
			listView.onRefreshComplete();
			break;
		case 1:
			if (loadMoreAdapter != null) {
				loadMoreAdapter.setLoadState(LoadState.FAILED);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		// Locating starts on every resume and stops in onStop, so updates run only while the
		// screen is visible.
		locationHelper.startLocating();// 获取本地地址．
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the result and param under the same keys that onCreate reads from the bundle.
		outState.putSerializable("GroupbuyProductAndSearchListResult", searchResult);
		outState.putSerializable("GroupbuyProductAndSearchListParam", searchParam);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		locationHelper.stopLocating();
		super.onStop();
	}

}
