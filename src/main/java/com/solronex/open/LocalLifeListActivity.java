/*
 * Shows a paged, pull-to-refresh list of nearby local-life results, fed either by a result passed
 * in the launch bundle or by requests built from a LocalifeListParam. Every request goes to
 * LOCAL_LIFE_LIST with an ext of 0 for a fresh first page or 1 for an appended page, and
 * onMsgSearchComplete routes on that ext into updateList. listParam is the shared cursor: its
 * start is reset to 0 before each fresh query and set to the loaded item count after each success,
 * so the next load-more continues from there. Category and city pickers return through
 * onActivityResult, which edits listParam and restarts the query.
 */
package com.solronex.open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.open.LocalifeListParam;
import com.solronex.model.response.open.LocalifeCategoryResult.Category;
import com.solronex.model.response.open.LocalifeCategoryResult.SubCates;
import com.solronex.model.response.open.LocalifeCityListResult.LCity;
import com.solronex.model.response.open.LocalifeListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TitleBarItem;

import qunar.lego.compat.BitmapHelper;

public class LocalLifeListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener<ListView> , LoadMoreListener {
	private static final String TAG = LocalLifeListActivity.class.getSimpleName();


	@ViewInject(id = R.id.list)
	private final PullToRefreshListView listView = null;

	@ViewInject(id = R.id.ll_network_failed)
	private View networkFailedView;
	@ViewInject(id = R.id.rl_loading_container)
	private View loadingContainer;
	@ViewInject(id = R.id.btn_retry)
	private Button retryButton;
	@ViewInject(id = R.id.fl_list_info)
	private View listInfoView;
	@ViewInject(id = R.id.tx_filter_failed)
	private TextView filterFailedText;

	private LocalLifeListAdapter localAdapter;
	private LoadMoreAdapter listAdapterWrapper;
	private PageStateController loadStateController;
	/**
	 * Accumulated result whose data.items list is the one the adapter was built with, so load-more
	 * appends into it directly.
	 */
	private LocalifeListResult localifeListResult = null;
	LocalifeListParam listParam = null;
	LocationHelper locationHelper;

	private TitleBarItem categoryItem;
	private TitleBarItem backItem;
	private String titleText;

	ImageLoader imageFetcher;
	boolean timeoutFlag = false;

	/**
	 * With isFirst true, replaces both adapters so only this result shows, wires load-more and
	 * item clicks to it, ends any refresh spinner and sets state 1; with false it only refreshes
	 * the existing adapter and total count, so a first call must have created localAdapter.
	 */
	private void updateList(LocalifeListResult result, boolean isFirst) {
		if (result == null) return;
		if (isFirst) {
			localAdapter = new LocalLifeListAdapter(this, imageFetcher, result.data.items);

			listAdapterWrapper = new LoadMoreAdapter(this, localAdapter, result.data.totalCount);
			listView.setAdapter(listAdapterWrapper);

			listAdapterWrapper.setLoadMoreListener(this);
			listView.setOnItemClickListener(new ListItemClickListener(this, result));
			listView.onRefreshComplete();
			loadStateController.setState(1);
		}
		localAdapter.notifyDataSetChanged();
		if (listAdapterWrapper != null)
			listAdapterWrapper.setTotalCount(result.data.totalCount);
	}

	/**
	 * Uses the param's TAG key and "title", the keys onCreate reads back from myBundle.
	 */
	public static void start(ActivityLauncher activityLauncher, LocalifeListParam param, String title) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(LocalifeListParam.TAG, param);
		bundle.putString("title", title);
		activityLauncher.qStartActivity(LocalLifeListActivity.class, bundle);
	}

	/**
	 * With neither coordinates nor a city and location services on, the request waits on a
	 * LocationCallback lookup, with message 0 queued on mHandler 30000 ms later; otherwise the
	 * first page is requested at once with ext 0.
	 */
	private void requestList() {
		if (TextUtils.isEmpty(listParam.currxy) && TextUtils.isEmpty(listParam.currCity)) {
			if (LocationHelper.isEnabled(getContext())) {
				locationHelper = new LocationHelper(new LocationCallback(this), null);
				mHandler.sendEmptyMessageDelayed(0, 30000);
				locationHelper.start();
			} else {
				Request.startRequest(listParam, 0, ServiceMap.LOCAL_LIFE_LIST, mHandler,  RequestFeature.CANCELABLE);
			}
		} else {
			Request.startRequest(listParam, 0, ServiceMap.LOCAL_LIFE_LIST, mHandler, RequestFeature.CANCELABLE);
		}
	}

	@Override
	protected Handler.Callback genCallback() {
		return new ListHandlerCallback(this);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断是否选择了子类目
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The title changes only when both extras are present, e.g. category "Food" and
			// subcategory "Hotpot" give "Food-Hotpot".
			SubCates subcate = (SubCates) data.getSerializableExtra("result.data.category.subcate");
			Category category = (Category) data.getSerializableExtra("result.data.category");
			if (subcate == null || category == null) {
				DebugLog.warn();
			} else {
				String str = category.text + "-" + subcate.text;
				setTitleText(str);
			}
			if (listParam == null || subcate == null) {
				DebugLog.warn();
			} else {
				// A new subcategory restarts paging at 0 and clears the old rows so they are not
				// shown under the new category while the request runs.
				listParam.cateId = subcate.cateId;
				listParam.start = 0;
				if (localAdapter != null)
					localAdapter.clear();
				if (loadStateController != null)
					loadStateController.setState(5);
				Request.startRequest(listParam, 0, ServiceMap.LOCAL_LIFE_LIST, mHandler, RequestFeature.CANCELABLE);
			}
			// 选择了城市
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			LCity city = (LCity) data.getSerializableExtra("RESULT");
			if (city == null) {
				DebugLog.warn();
			} else {
				// A new city also restarts paging at 0; any cateId chosen earlier stays in
				// listParam.
				listParam.start = 0;
				listParam.fetchCity = city.cityName;
				Request.startRequest(listParam, 0, ServiceMap.LOCAL_LIFE_LIST, mHandler, RequestFeature.CANCELABLE);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Retry reruns requestList, so with no coordinates or city it may start a location lookup
		// again instead of requesting directly.
		if (v.equals(retryButton)) {
			requestList();
			loadStateController.setState(5);
		} else if (v.equals(categoryItem)) {
			LocalLifeCategoryActivity.launch(this, listParam);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.local_life_list_page);

		setTitleBar("身边搜索", true);

		// Must exist before updateList below, because the adapter is built with it; 170 dp is
		// converted to pixels.
		imageFetcher = ImageFetcherFactory.create(this, BitmapHelper.dip2px(this, 170), R.drawable.loading_img);

		loadStateController = new PageStateController(this, listInfoView, loadingContainer, networkFailedView, filterFailedText, null, (byte) 0);
		categoryItem = new TitleBarItem(getApplicationContext());
		categoryItem.setTextImageItem("切换分类", R.drawable.icon_category);

		titleText = myBundle.getString("title");
		if (TextUtils.isEmpty(titleText)) {
			DebugLog.warn();
			titleText = "";
		}
		backItem = new TitleBarItem(this);
		final TextView tv = new TextView(this);
		tv.setText("回到身边");
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setPadding(BitmapHelper.dip2px(getContext(), 5), 0, BitmapHelper.dip2px(getContext(), 5), 0);
		backItem.setCustomViewTypeItem(tv);
		backItem.setOnClickListener(new ActivityClickListener(new BackToLocalListener(this)));

		setTitleBar(titleText, true, new TitleBarItem[]{backItem, categoryItem});
		categoryItem.setOnClickListener(this);

		retryButton.setOnClickListener(new ActivityClickListener(this));

		// The page starts in state 5; a bundled result moves it to state 1 through updateList, and
		// requests move it on reply or error.
		loadStateController.setState(5);

		localifeListResult = (LocalifeListResult) myBundle.getSerializable(LocalifeListResult.TAG);
		listParam = (LocalifeListParam) myBundle.getSerializable(LocalifeListParam.TAG);

		// With neither a bundled result nor a param there is nothing to show or query, so the
		// activity closes before list listeners are attached.
		if (localifeListResult == null) {
			if (listParam == null) {
				finish();
				return;
			} else {
				requestList();
			}
		} else {
			updateList(localifeListResult, true);
		}
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		ServiceMap serviceMap = (ServiceMap) param.key;
		switch (serviceMap) {
			case LOCAL_LIFE_LIST:
				LocalifeListResult result = (LocalifeListResult) param.result;
				// ext is the integer given to Request.startRequest: 0 for first-page and refresh
				// requests, 1 for onLoadMore.
				switch ((Integer) param.ext) {
					case 0:
						// On success the adapters are rebuilt, then the cursor moves to the page
						// size, e.g. 20 items sets start to 20; an empty page switches to state 2
						// with the generic failure text.
						if (result.bstatus.code == 0) {
							localifeListResult = result;
							updateList(result, true);
							if (localifeListResult.data.items == null || localifeListResult.data.items.size() == 0) {
								loadStateController.setState(2);
								filterFailedText.setText(getString(R.string.groupbuy_status_fail));
							} else {
								listParam.start = result.data.items.size();
							}
						} else {
							loadStateController.setState(2);
							filterFailedText.setText(result.bstatus.des);
						}
						break;
					case 1:
						if (result.bstatus.code == 0) {
							// A missing or empty page marks the load-more footer failed instead of
							// appending.
							if (result.data == null || QArrays.isEmptyCollection(result.data.items)) {
								listAdapterWrapper.setLoadState(LoadState.FAILED);
							} else {
								// Appending 20 items to 20 loaded gives 40, so start becomes 40
								// for the next page; updateList(false) then refreshes the adapter
								// and total.
								localifeListResult.data.items.addAll(result.data.items);
								localifeListResult.data.totalCount = result.data.totalCount;
								listParam.start = localifeListResult.data.items.size();
								updateList(result, false);
							}
						} else {
							listAdapterWrapper.setLoadState(LoadState.FAILED);
						}
						break;
					default:
						break;
				}
				break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		ServiceMap serviceMap = (ServiceMap) param.key;
		switch (serviceMap) {
			case LOCAL_LIFE_LIST:
				// Any failed list request, first page or load-more alike, switches the whole page
				// to state 3; other services go only to the superclass.
				loadStateController.setState(3);
				break;
		}
		super.onNetError(param, errCode);
	}

	@Override
	public void onLoadMore() {
		RequestFeature[] features = {RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE};
		// Asks for the next page with ext 1 from the current start, with the loading-more text
		// passed to the request.
		Request.startRequest(listParam, 1, ServiceMap.LOCAL_LIFE_LIST, mHandler, getString(R.string.loading_more), null);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> listView) {
		// Refresh restarts at 0 with ext 0, so the reply rebuilds the adapters instead of
		// appending.
		listParam.start = 0;
		Request.startRequest(listParam, 0, ServiceMap.LOCAL_LIFE_LIST, mHandler);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("title", titleText);
	}
}
