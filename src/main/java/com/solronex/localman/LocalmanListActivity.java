/*
 * Shows search results as a paged list with sort tabs, pull-to-refresh, retry and load-more. One
 * LocalmanListParam from the extras drives the searches. searchLocalman, onRefresh and retry send
 * it tagged 0, and onLoadMore sends it tagged 1. onMsgSearchComplete reads that tag to either
 * rebuild the list through bindResult or append to it. A successful result passed in with the
 * extras is shown without a request. The identity tab opens LocalmanFilterActivity, whose result
 * returns through onActivityResult into searchLocalman.
 */
package com.solronex.localman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.localman.adapter.LocalmanHomeAdapter;
import com.solronex.localman.net.LocalmanServiceMap;
import com.solronex.localman.param.LocalmanDetailParam;
import com.solronex.localman.param.LocalmanListParam;
import com.solronex.localman.response.LocalmanListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;

import qunar.lego.compat.BitmapHelper;

public class LocalmanListActivity extends BaseFlipActivity implements OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener<ListView>,
		LoadMoreListener {

	public static final String TAG = LocalmanListActivity.class.getSimpleName();

	@ViewInject(value = R.id.localman_list)
	private final PullToRefreshListView listView = null;
	@ViewInject(value = R.id.btn_retry)
	private Button retryButton;
	@ViewInject(value = R.id.rl_loading_container)
	private View loadingContainer;
	@ViewInject(value = R.id.fl_loading_has_list)
	private View loadingHasListView;
	@ViewInject(value = R.id.ll_network_failed)
	private View networkFailedView;
	@ViewInject(value = R.id.localman_list_info)
	private View listInfoView;
	// 排序tab
	@ViewInject(value = R.id.ll_filter_container)
	private LinearLayout filterContainer;
	@ViewInject(value = R.id.localman_filter_failed)
	private TextView filterFailedText;

	/**
	 * requestParam is what onSaveInstanceState stores and the filter screen receives, while
	 * currentParam is what requests send; every path assigns the same object to both, so a page
	 * number written through one shows in the other.
	 */
	private LocalmanListParam requestParam = null;

	private LocalmanHomeAdapter adapter;

	private LoadMoreAdapter wrapperAdapter;

	private View defaultSortTab, goodReviewTab, identityTab;

	private PageStateController statusController;

	private LocalmanListParam currentParam = null;

	/**
	 * Holds the last first-page result; load-more pages are appended into its list, which is the
	 * same list the item adapter was built on.
	 */
	private LocalmanListResult listResult = null;

	private String categoryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localman_listactivity);
		mImageFetcher = ImageFetcherFactory.create(this, BitmapHelper.dip2px(this, 170), R.drawable.loading_img);
		mImageFetcher.setLoadingImage(R.drawable.loading_img1);
		listResult = (LocalmanListResult) myBundle.getSerializable("LocalmanListResult");
		requestParam = (LocalmanListParam) myBundle.getSerializable("LocalmanListParam");
		// Without a parameter there is nothing to search, so the activity closes before any view
		// wiring.
		if (requestParam == null) {
			finish();
			return;
		}

		statusController = new PageStateController(this, listInfoView, loadingContainer, networkFailedView, filterFailedText, loadingHasListView,
				(byte) 0);
		statusController.setState(5);
		// Only a non-empty extra replaces categoryName.
		if (!TextUtils.isEmpty(myBundle.getString("serviceCategoryName"))) {
			categoryName = myBundle.getString("serviceCategoryName");
		}
		setTitleBar(categoryName, true);

		defaultSortTab = genWhileTabIcon("默认排序", R.drawable.hotel_filter_recommends_selector);
		goodReviewTab = genWhileTabIcon("好评排序", R.drawable.localman_filter_good_selector);
		identityTab = genWhileTabIcon("身份认证", R.drawable.localman_filter_shiming_selector);
		// All three tabs route clicks through ActivityClickListener to this activity's onClick.
		defaultSortTab.setOnClickListener(new ActivityClickListener(this));
		goodReviewTab.setOnClickListener(new ActivityClickListener(this));
		identityTab.setOnClickListener(new ActivityClickListener(this));
		filterContainer.addView(defaultSortTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		filterContainer.addView(goodReviewTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		filterContainer.addView(identityTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh is on only when row 0 is the first visible row and its top edge
				// is not above the list, e.g. first position 0 with top -12 disables it; an empty
				// list also disables it.
				boolean enable = false;
				if (listView.getRefreshableView().getChildCount() > 0) {// 判断是否滚到最顶部
					boolean firstItemVisible = (listView.getRefreshableView()).getFirstVisiblePosition() == 0;

					boolean topVisible = (listView.getRefreshableView()).getChildAt(0).getTop() >= 0;

					enable = firstItemVisible && topVisible;
				}
				listView.setPullRefresh(enable);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		// A successful passed-in result is bound directly; otherwise the tabs stay disabled until
		// a successful first-page response re-enables them, keeping sort taps from starting
		// another search meanwhile.
		if (listResult != null && listResult.bstatus.code == 0) {
			currentParam = requestParam;
			bindResult(listResult, requestParam, true);
		} else if (requestParam != null) {
			defaultSortTab.setEnabled(false);
			goodReviewTab.setEnabled(false);
			identityTab.setEnabled(false);
			currentParam = requestParam;
			Request.startRequest(currentParam, Integer.valueOf(0), LocalmanServiceMap.LOCALMAN_SEARCH, mHandler);
			statusController.setState(5);
		}

		listView.setOnRefreshListener(this);

		retryButton.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same keys onCreate reads from myBundle, so a recreated activity can
		// rebind the old result without a new request.
		outState.putSerializable("LocalmanListResult", listResult);
		outState.putSerializable("LocalmanListParam", requestParam);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			// The two sort tabs restart from page 1 with both flags cleared; the identity tab
			// opens LocalmanFilterActivity with request code 10 on its tab 2; retry resends
			// currentParam unchanged.
			if (v.equals(defaultSortTab)) {
				searchLocalman(0, false, false);

			} else if (v.equals(goodReviewTab)) {
				searchLocalman(1, false, false);
			} else if (v.equals(identityTab)) {
				Bundle args = new Bundle();
				args.putSerializable("localmanListResult", listResult);
				args.putSerializable("localmanListParam", requestParam);
				args.putInt("chickTab", 2);
				qStartActivityForResult(LocalmanFilterActivity.class, args, 10);
			} else if (v.equals(retryButton)) {
				Request.startRequest(currentParam, Integer.valueOf(0), LocalmanServiceMap.LOCALMAN_SEARCH, mHandler);
				statusController.setState(5);
			}
		}
	}

	/**
	 * Mutates the shared requestParam in place and resets qpage to 1, so the tag-0 response
	 * replaces the list rather than appending to it.
	 */
	private void searchLocalman(int type, boolean bundergraduate, boolean bRealName) {
		requestParam.realNameAuth = bRealName;
		requestParam.undergraduate = bundergraduate;
		requestParam.orderType = type;
		requestParam.qpage = 1;
		currentParam = requestParam;
		Request.startRequest(currentParam, Integer.valueOf(0), LocalmanServiceMap.LOCALMAN_SEARCH, mHandler);
		statusController.setState(5);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		// Refresh keeps the current sort and flags and only resets the page to 1; unlike the other
		// searches, it leaves the page state unchanged while loading.
		currentParam = requestParam;
		currentParam.qpage = 1;
		Request.startRequest(currentParam, Integer.valueOf(0), LocalmanServiceMap.LOCALMAN_SEARCH, mHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 is handled; missing extras read as 0 or false, e.g. type 1 with no
		// "bRealname" runs searchLocalman(1, false, false).
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				if (data != null) {
					Bundle bundle = data.getExtras();
					searchLocalman(bundle.getInt("type"), bundle.getBoolean("bUndergraduate"), bundle.getBoolean("bRealname"));
				}
			}
		}
	}

	private void bindResult(LocalmanListResult result, LocalmanListParam param, boolean bfirstPage) {
		if (result != null && param != null) {
			// Code 201 only shows the server's info text as a toast; binding continues afterwards.
			if (result.data.ext.errcode == 201) {
				Toast.makeText(this, result.data.ext.info, Toast.LENGTH_LONG).show();
			}

			// An empty page returns before any adapter is built or notified.
			if (result.data.list == null || result.data.list.size() == 0) {
				return;
			}
			// Only a first page builds a new adapter pair: the LoadMoreAdapter wraps the item
			// adapter and is given the total count, and it calls onLoadMore on this activity.
			if (bfirstPage) {
				{
					adapter = new LocalmanHomeAdapter(this, mImageFetcher, result.data.list, false);
					wrapperAdapter = new LoadMoreAdapter(this, adapter, result.data.totalCount);
					listView.setAdapter(wrapperAdapter);
					wrapperAdapter.setOnLoadMoreListener(this);
					listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Bundle bundle = new Bundle();
							// The position is shifted down by one before lookup, so row 1 maps to
							// item 0 of the adapter reported by parent; a null item opens nothing.
							LocalmanListResult.item mitem = (LocalmanListResult.item) parent.getAdapter().getItem(position - 1);
							if (mitem == null)
								return;
							LocalmanDetailParam detailParam = new LocalmanDetailParam();
							detailParam.productId = mitem.suggestId;
							bundle.putSerializable("LocalmanDetailParam", detailParam);
							qStartActivity(LocalmanDetailActivity.class, bundle);
						}
					});
					listView.onRefreshComplete();
					statusController.setState(1);
				}
			}
			// For later pages, the adapter already holds listResult's list, which
			// onMsgSearchComplete has appended to, so a notify is enough to show the new rows.
			adapter.notifyDataSetChanged();
			if (wrapperAdapter != null) {
				wrapperAdapter.setTotalCount(result.data.totalCount);
			}

		}
	}

	@Override
	public void onLoadMore() {
		Request.RequestFeature[] features = { Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE };
		// Tag 1 makes onMsgSearchComplete append; currentParam.qpage already holds the nextPage
		// from the previous response.
		Request.startRequest(currentParam, Integer.valueOf(1), LocalmanServiceMap.LOCALMAN_SEARCH, mHandler, getString(R.string.loading_more), null);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((LocalmanServiceMap) param.key) {
		case LOCALMAN_SEARCH:
			LocalmanListResult mResult = (LocalmanListResult) param.result;
			// param.ext carries the tag given to startRequest: 0 for a fresh first page, 1 for the
			// next page.
			switch ((Integer) param.ext) {
			case 0:
				if (mResult.bstatus.code == 0) {
					listResult = mResult;
					// An empty successful first page shows state 2 with the fail text and keeps
					// qpage as sent; bindResult then returns early, but the title count and the
					// tab re-enabling still run.
					if (listResult.data.list == null || listResult.data.list.size() == 0) {
						statusController.setState(2);
						filterFailedText.setText(getString(R.string.localman_status_fail));
					} else {
						currentParam.qpage = listResult.data.nextPage;
					}

					requestParam = currentParam;
					setTitleBar(categoryName + "(" + String.valueOf(listResult.data.totalCount) + "位)", true);
					bindResult(listResult, requestParam, true);
					defaultSortTab.setEnabled(true);
					goodReviewTab.setEnabled(true);
					identityTab.setEnabled(true);
					loadingHasListView.setVisibility(View.GONE);
				} else {
					// A nonzero status shows the server's description and returns before the tabs
					// are re-enabled, so tabs disabled in onCreate stay disabled.
					statusController.setState(2);
					filterFailedText.setText(mResult.bstatus.des);
					return;
				}
				break;
			case 1:
				if (mResult.bstatus.code == 0) {
					// An empty next page, like a failed status below, only marks the footer as
					// failed and leaves the list untouched.
					if (mResult.data == null || QArrays.isEmpty(mResult.data.list)) {
						wrapperAdapter.setLoadState(LoadState.FAILED);
						return;
					}
					listResult.data.list.addAll(mResult.data.list);
					// The total is taken from the newest page, and bindResult passes it on to the
					// wrapper.
					listResult.data.totalCount = mResult.data.totalCount;

					currentParam.qpage = mResult.data.nextPage;
					requestParam = currentParam;
					bindResult(listResult, requestParam, false);
				} else {
					wrapperAdapter.setLoadState(LoadState.FAILED);
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onNetError(NetworkParam param, int errTYpe) {
		// A load-more error marks loading as failed; any other network error switches the page to state 3.
		if (Integer.valueOf(1).equals(param.ext) && wrapperAdapter != null) {
			wrapperAdapter.setLoadState(LoadState.FAILED);
			return;
		}
		// A tag-0 error, or a load-more error before any wrapper exists, lands here; calling
		// equals on Integer.valueOf(1) keeps a null ext from throwing.
		statusController.setState(3);
	}
}
