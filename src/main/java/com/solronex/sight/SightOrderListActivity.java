/*
 * Shows sight-ticket orders either as one local list (type 0) or, for type 3, as two server-backed
 * tabs of valid and invalid orders with pull-to-refresh and load-more. launch picks the type from
 * the login state, and onCreate restores saved fields before updateLayout wires the views,
 * listeners and one PageStateController per tab. requestOrders sends SIGHT_ORDER_LIST with the
 * request kind carried as ext. onMsgSearchComplete and onNetError read that kind back and route to
 * handleOrderListResult or to the error views. Tapping an online order fetches its detail and
 * opens SightOrderDetailActivity with request code 1, login returns with request code 0, and
 * onActivityResult reloads for both.
 */
package com.solronex.sight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightOrderDetailParam;
import com.solronex.model.param.sight.SightOrderListParam;
import com.solronex.model.response.sight.SightOrderDetailResult;
import com.solronex.model.response.sight.SightOrderListResult;
import com.solronex.model.response.sight.SightOrderListResult.Order;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.QDescView;
import com.solronex.view.SegmentedControl;

/**
 * 订单列表
 * 
 */
public class SightOrderListActivity extends BaseFlipActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener {
	/**
	 * Tab 0 shows valid orders and tab 1 invalid ones; the control's parent is visible only for
	 * list type 3.
	 */
	@ViewInject(value = R.id.segmentedControl)
	SegmentedControl tabControl;
	/**************** 本地订单 ************************/
	@ViewInject(value = R.id.ll_local)
	private LinearLayout localContainer;
	@ViewInject(value = android.R.id.list)
	private ListView localListView;
	@ViewInject(value = android.R.id.empty)
	private TextView localEmptyView;
	/**************** 有效订单 ************************/
	@ViewInject(value = R.id.fl_valid)
	FrameLayout validContainer;
	@ViewInject(value = R.id.lv_valid)
	PullToRefreshListView validListView;
	@ViewInject(value = R.id.valid_state_loading)
	private RelativeLayout validLoadingView;
	@ViewInject(value = R.id.valid_state_network_failed)
	private LinearLayout validNetworkErrorView;
	@ViewInject(value = R.id.valid_state_login_error)
	private LinearLayout validLoginErrorView;
	/*************** 无效订单 *************************/
	@ViewInject(value = R.id.fl_invalid)
	FrameLayout invalidContainer;
	@ViewInject(value = R.id.lv_invalid)
	PullToRefreshListView invalidListView;
	@ViewInject(value = R.id.invalid_state_loading)
	private RelativeLayout invalidLoadingView;
	@ViewInject(value = R.id.invalid_state_network_failed)
	private LinearLayout invalidNetworkErrorView;
	@ViewInject(value = R.id.invalid_state_login_error)
	private LinearLayout invalidLoginErrorView;
	/**
	 * 0 selects the local list and 3 the online tabs; updateLayout does nothing for any other
	 * value.
	 */
	private int listType;// 列表类型
	/**
	 * Index of the current tab (0 valid, 1 invalid); onLoadMore and onActivityResult branch on it,
	 * and it is saved under "curIndex".
	 */
	int selectedTab;
	/**
	 * Replaced on a full load and merged into on load-more; the size of its orderList is the start
	 * offset of the next page.
	 */
	SightOrderListResult validResult;// 有效订单结果
	SightOrderListResult invalidResult;// 无效订单结果
	/**
	 * The local adapter is built with mode 0, the two online adapters with mode 3.
	 */
	private SightOrderAdapter localAdapter, validAdapter, invalidAdapter;
	/**
	 * Wraps validAdapter with a load-more footer and is told the server's totalCount so it knows
	 * when more pages exist.
	 */
	private LoadMoreAdapter validWrapper;// 第一个tab(有效的订单列表)wrapper
	private LoadMoreAdapter invalidWrapper;// 第二个tab(无效的订单列表)wrapper
	/**
	 * Built in updateLayout over the valid list and its loading, network-error and login-error
	 * views.
	 */
	PageStateController validLoadState;// 有效订单页面加载状态控制器
	PageStateController invalidLoadState;// 无效订单页面加载状态控制器

	/**
	 * Logged-in users get the online tabs (type 3), everyone else the local list (type 0).
	 */
	public static void launch(ActivityLauncher launcher) {
		launchWithType(
				launcher,
				UserSession.getInstance().isLogin() ? 3
						: 0);
	}

	/**
	 * The type is stored under "type", the key onCreate reads back from myBundle.
	 */
	public static void launchWithType(ActivityLauncher launcher, int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		launcher.qStartActivity(SightOrderListActivity.class, args);
	}

	/**
	 * Used when a load-more reply reports a session error; both buttons' listeners receive this
	 * activity.
	 */
	private void showLoginPrompt(String msg) {
		QDlgFragBuilder.createDialog(getContext(),
				getString(R.string.notice), msg,
				getString(R.string.uc_login), new LoginDialogListener(this),
				getString(R.string.cancel), new CancelDialogListener(this))
				.show();
	}

	/* 不同类型的订单列表 */
	private void updateLayout() {
		// Only cases 3 and 0 are handled; they set opposite visibility on the local container and
		// the tab bar.
		switch (listType) {
		case 3:// 线上订单
			// 设置页面状态
			localContainer.setVisibility(View.GONE);
			((View) tabControl.getParent()).setVisibility(View.VISIBLE);
			// 设置tabs
			tabControl.setTabArray(new String[] { "有效订单", "无效订单" });
			// Tab changes are delivered to TabCheckedListener, which is given this activity.
			tabControl
					.setOnCheckedChangeListener(new TabCheckedListener(this));

			// 初始化各个tab页面状态控制器
			validLoadState = new PageStateController(this, validListView,
					validLoadingView, validNetworkErrorView, validLoginErrorView);
			// Both controllers must exist before any requestOrders call, since every request path
			// sets a state on them.
			invalidLoadState = new PageStateController(this, invalidListView, 
					invalidLoadingView, invalidNetworkErrorView, invalidLoginErrorView);
			// 设置加载事件监听
			validListView.setOnRefreshListener(this);
			invalidListView.setOnRefreshListener(this);
			// 设置列表点击事件
			validListView.setOnItemClickListener(this);
			// Online list items go to onItemClick, where non-order rows such as the load-more
			// footer are forwarded as plain clicks.
			invalidListView.setOnItemClickListener(this);
			// 设置默认显示tab
			tabControl.setCheck(selectedTab);
			break;
		case 0:// 本地订单
			localContainer.setVisibility(View.VISIBLE);
			((View) tabControl.getParent()).setVisibility(View.GONE);
			// Setting the empty view first means a missing or empty local list still shows
			// localEmptyView.
			localListView.setEmptyView(localEmptyView);
			SightOrderListResult.SightOrderListData localOrderList = SightOrderListResult
					.getLocalOrderList();

			// With no local orders no adapter is attached, so localAdapter stays null until
			// onActivityResult creates one.
			if (localOrderList != null && !QArrays.isEmpty(localOrderList.orderList)) {
				localAdapter = new SightOrderAdapter(this,
						localOrderList.orderList, 0);
				localListView.setAdapter(localAdapter);
				localListView.setOnItemClickListener(this);
			}
			break;
		}
	}

	/**
	 * Adds a QDescView filling the content area on each call; used as the empty view when the
	 * server returns no orders.
	 */
	private QDescView createEmptyView() {
		QDescView view = new QDescView(this);
		addContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return view;
	}

	/* 向服务端请求订单数据 */
	void requestOrders(int orderType, int requestType,
			PageStateController pageState) {
		// The request carries the session's user name and uuid, so an expired session comes back
		// as codes 600 to 603.
		SightOrderListParam param = new SightOrderListParam();
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.orderType = orderType;
		// requestType 0 is pull-to-refresh, 1 is load-more and 2 is a full load behind the loading
		// page.
		switch (requestType) {
		case 0:// 下拉刷新
			param.start = 0;
			pageState.setState(1);
			break;
		case 1:// 加载更多
			if (orderType == 2) {// 如果订单类型是"有效订单"
				// The offset is the count already held, e.g. with 20 valid orders loaded start is
				// 20 and the server returns orders after them.
				param.start = validResult.data.orderList.size();
			} else if (orderType == 1) {// 如果订单类型是"无效订单"
				param.start = invalidResult.data.orderList.size();
			}
			pageState.setState(1);
			break;
		case 2:// 显示加载页的加载
			param.start = 0;
			pageState.setState(5);
			break;
		}

		// requestType is boxed as ext so both reply handlers know which kind of load finished.
		Request.startRequest(param, Integer.valueOf(requestType),
				SightServiceMap.SIGHT_ORDER_LIST, mHandler,
				RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
	}

	@Override
	public final void onLoadMore() {
		// Tab 0 maps to order type 2 (valid) and tab 1 to order type 1 (invalid).
		if (selectedTab == 0) {
			requestOrders(2, 1, validLoadState);
		} else if (selectedTab == 1) {
			requestOrders(1, 1, invalidLoadState);
		}
	}

	/** 下拉刷新 */
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list that was pulled decides the order type, so each tab refreshes only itself.
		if (refreshView.equals(validListView)) {
			requestOrders(2, 0, validLoadState);
		} else if (refreshView.equals(invalidListView)) {
			requestOrders(1, 0, invalidLoadState);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Login uses request code 0, which onActivityResult treats as a login return.
		case R.id.btn_login:// 登录
			new LoginDialogBuilder(this, 4, true).setRequestCode(
					0).build().start();
			break;
		}
	}

	/**
	 * handler系列回调
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param == null)
			return;
		switch ((SightServiceMap) param.key) {
		case SIGHT_ORDER_LIST: // 请求订单列表返回
			SightOrderListResult result = (SightOrderListResult) param.result;
			SightOrderListParam sightParam = (SightOrderListParam) param.param;
			// ext is the Integer passed to Request.startRequest in requestOrders.
			int requestType = (Integer) param.ext;
			handleOrderListResult(result, sightParam.orderType, requestType);
			break;
		case SIGHT_ORDER_DETAIL:// 请求订单详情返回
			SightOrderDetailParam detailParam = (SightOrderDetailParam) param.param;
			SightOrderDetailResult detailResult = (SightOrderDetailResult) param.result;
			// Code 0 opens the detail screen with request code 1 so the list refreshes on return;
			// 600 shows the message and opens login; other codes show an alert.
			if (detailResult.bstatus.code == 0) {
				Bundle args = new Bundle();
				args.putSerializable(
						"SightOrderDetailResult",
						detailResult);
				args.putSerializable(SightOrderDetailParam.TAG, detailParam);
				qStartActivityForResult(SightOrderDetailActivity.class, args,
						1);
			} else if (detailResult.bstatus.code == 600) {
				showToast(detailResult.bstatus.des);
				new LoginDialogBuilder(this, 4, true).build()
						.start();
			} else {
				qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
			}
			break;
		}
	}

	/* 处理订单列表结果 */
	private void handleOrderListResult(SightOrderListResult result,
			int orderType, int requestType) {
		switch (orderType) {
		case 2:// 有效订单
			// Both loaders are stopped before the status is checked, so the spinner and pull
			// indicator end on every outcome.
			validLoadState
					.setState(1);
			validListView.onRefreshComplete();// 停止加载

			// Codes 0 and 1 are both treated as success.
			if (result.bstatus.code == 0 || result.bstatus.code == 1) {
				switch (requestType) {
				case 0:
				// Refresh and full load replace the whole result and build a new adapter and
				// wrapper, which resets paging to the first page.
				case 2:
					validResult = result;
					if (result.data != null
							&& !QArrays.isEmpty(validResult.data.orderList)) {
						validAdapter = new SightOrderAdapter(this,
								validResult.data.orderList,
								3);
						validWrapper = new LoadMoreAdapter(this, validAdapter,
								validResult.data.totalCount);
						validWrapper.setLoadMoreListener(this);
						validListView.setAdapter(validWrapper);
					} else {
						// With no orders the server's bstatus.des is shown in a new QDescView set
						// as the list's empty view.
						QDescView emptyView = createEmptyView();
						emptyView.setData(validResult.bstatus.des);
						validListView.setEmptyView(emptyView);
					}
					break;
				case 1:// 加载更多
					// Load-more keeps the held orders, takes the new status and totalCount and
					// appends the page. E.g. 20 held, total 45, a page of 20 gives 40 rows and the
					// wrapper is told 45.
					validResult.bstatus = result.bstatus;
					if (result.data != null)
						validResult.data.totalCount = result.data.totalCount;
					if (result.data != null
							&& !QArrays.isEmpty(result.data.orderList)) {
						validResult.data.orderList.addAll(result.data.orderList);
						validAdapter.notifyDataSetChanged();
					}
					// The total is passed to the wrapper even when the page was empty, so the
					// footer is updated after every load-more.
					validWrapper.setTotalCount(validResult.data.totalCount);
					break;
				}
			} else if (result.bstatus.code == 600 || result.bstatus.code == 601
					|| result.bstatus.code == 602
					|| result.bstatus.code == 603) {
				// Codes 600 to 603 clear the session. Load-more marks the footer failed and offers
				// login; a full load shows the login-error page, whose btn_login reaches onClick.
				UserSession.getInstance().clearSession();// 清空session信息
				if (requestType == 1) {// 如果是加载更多,则提示登录
					validWrapper.setLoadState(LoadState.FAILED);
					showLoginPrompt(result.bstatus.des);
				} else if (requestType == 0
						|| requestType == 2) {// 否则显示登录错误页
					validLoadState.setState(7);
					validLoginErrorView.findViewById(R.id.btn_login)
							.setOnClickListener(new ActivityClickListener(this));
				}
			} else {
				// For other codes only load-more marks its footer failed; the message is toasted
				// in every case.
				if (requestType == 1) {
					validWrapper.setLoadState(LoadState.FAILED);
				}
				showToast(result.bstatus.des);
			}
			break;
		// Invalid orders go through the same steps as the valid branch, using the invalid fields
		// and views.
		case 1:// 无效订单
			invalidLoadState
					.setState(1);
			invalidListView.onRefreshComplete();// 停止加载

			if (result.bstatus.code == 0 || result.bstatus.code == 1) {
				switch (requestType) {
				case 0:
				case 2:
					invalidResult = result;
					if (result.data != null
							&& !QArrays.isEmpty(invalidResult.data.orderList)) {
						invalidAdapter = new SightOrderAdapter(this,
								invalidResult.data.orderList,
								3);
						invalidWrapper = new LoadMoreAdapter(this,
								invalidAdapter, invalidResult.data.totalCount);
						invalidWrapper.setLoadMoreListener(this);
						invalidListView.setAdapter(invalidWrapper);
					} else {
						QDescView emptyView = createEmptyView();
						emptyView.setData(invalidResult.bstatus.des);
						invalidListView.setEmptyView(emptyView);
					}
					break;
				case 1:
					invalidResult.bstatus = result.bstatus;
					if (result.data != null)
						invalidResult.data.totalCount = result.data.totalCount;
					if (result.data != null
							&& !QArrays.isEmpty(result.data.orderList)) {
						invalidResult.data.orderList
								.addAll(result.data.orderList);
						invalidAdapter.notifyDataSetChanged();
					}
					invalidWrapper.setTotalCount(invalidResult.data.totalCount);
					break;
				}
			} else if (result.bstatus.code == 600 || result.bstatus.code == 601
					|| result.bstatus.code == 602
					|| result.bstatus.code == 603) {
				UserSession.getInstance().clearSession();// 清空session信息
				if (requestType == 1) {// 如果是加载更多,则提示登录
					invalidWrapper.setLoadState(LoadState.FAILED);
					showLoginPrompt(result.bstatus.des);
				} else if (requestType == 0
						|| requestType == 2) {// 否则显示登录错误页
					invalidLoadState.setState(7);
					invalidLoginErrorView.findViewById(R.id.btn_login)
							.setOnClickListener(new ActivityClickListener(this));
				}
			} else {
				if (requestType == 1) {
					invalidWrapper.setLoadState(LoadState.FAILED);
				}
				showToast(result.bstatus.des);
			}
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errorCode) {
		// Network failures: a full load (2) shows the tab's network-error page with a retry
		// listener, load-more (1) marks the footer failed, and refresh (0) stops the pull
		// indicator and toasts.
		switch ((SightServiceMap) param.key) {
		case SIGHT_ORDER_LIST: // 请求订单列表错误
			SightOrderListParam sightParam = (SightOrderListParam) param.param;
			int requestType = (Integer) param.ext;
			if (requestType == 2) {
				if (sightParam.orderType == 2) {
					validLoadState
					.setState(3);
					validNetworkErrorView.findViewById(R.id.btn_retry)
					.setOnClickListener(new ValidRetryListener(this));
				} else if (sightParam.orderType == 1) {
					invalidLoadState
					.setState(3);
					invalidNetworkErrorView.findViewById(R.id.btn_retry)
					.setOnClickListener(new InvalidRetryListener(this));
				}
			} else if (requestType == 1) {
				if (sightParam.orderType == 2) {
					validWrapper.setLoadState(LoadState.FAILED);
				} else if (sightParam.orderType == 1) {
					invalidWrapper.setLoadState(LoadState.FAILED);
				}
			} else if (requestType == 0) {
				if (sightParam.orderType == 2) {
					validListView.onRefreshComplete();
				} else if (sightParam.orderType == 1) {
					invalidListView.onRefreshComplete();
				}
				showToast(getString(R.string.network_failed));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {// 如果是登录返回
				// After a successful login the dialog tagged "login" is dismissed if still
				// attached, and both cached results are dropped.
				DialogFragment fragment = (DialogFragment) getSupportFragmentManager()
						.findFragmentByTag("login");
				if (fragment != null && fragment.isAdded()) {
					fragment.dismiss();
				}
				// 重置本地缓存
				validResult = null;
				invalidResult = null;
				// On tab 0 the valid list reloads at once as a full load; the else branch issues
				// no request itself, it only resets selectedTab and checks tab 0 through the
				// control.
				if (selectedTab == 0) {
					requestOrders(2,
							2, validLoadState);
				} else {
					selectedTab = 0;
					tabControl.setCheck(selectedTab);
				}
			} else if (requestCode == 1) {// 如果是订单详情返回
				// Returning from a detail screen re-pulls the current online tab, because the
				// order's state may have changed.
				if (listType == 3) {// 如果是线上订单
					switch (selectedTab) {
					case 0:
						validListView.setRefreshing();
						break;
					case 1:
						invalidListView.setRefreshing();
						break;
					}
				} else {// 本地订单
					// The local list is read again; an existing adapter is cleared and refilled,
					// otherwise one is created the first time.
					SightOrderListResult.SightOrderListData localOrderList = SightOrderListResult
							.getLocalOrderList();
					if (localOrderList != null
							&& !QArrays.isEmpty(localOrderList.orderList)) {
						if (localAdapter == null) {
							localAdapter = new SightOrderAdapter(this,
									localOrderList.orderList,
									0);
							localListView.setAdapter(localAdapter);
						} else {
							localAdapter.clearData();
							localAdapter.addData(localOrderList.orderList);
						}
					} else {// 如果重新验证后本地没有本地订单,则清空界面
						// If validation left no local orders, the adapter is emptied so the list
						// shows its empty view.
						if (localAdapter != null) {
							localAdapter.clearData();
						}
					}
				}
			}
		} else if (resultCode == -100) {// 注销情况返回
			// Result -100 comes back from logout; the list type is recomputed from the login state
			// and the layout rebuilt.
			listType = UserSession.getInstance().isLogin() ? 3
					: 0;
			updateLayout();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows that are not Order objects (header or footer) are passed on as a click on that
		// row's view.
		if (!(parent.getAdapter().getItem(position) instanceof SightOrderListResult.Order)) {// 点击到Header或是Footer
			view.performClick();
			return;
		}
		super.onItemClick(parent, view, position, id);
		Order order = (Order) parent.getAdapter().getItem(position);
		// Local orders need a validation dialog handled by ValidateClickListener; online orders
		// request their detail.
		if (order.isLocal) {// 判断订单是否是本地订单,如果是本地订单则弹出验证框,否则进入详情
			AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View contentView = inflater.inflate(
					R.layout.common_order_validate, null, false);
			builder.setView(contentView);
			builder.setPositiveButton(getString(R.string.sure), new ValidateClickListener(this,
					contentView, order));
			builder.create().show();
			return;
		}
		SightOrderDetailParam param = new SightOrderDetailParam();
		param.orderId = order.orderId;
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.userId = UserSession.getInstance().getUserId();
		// imgSize is the screen width in pixels as text, e.g. "1080" on a 1080-pixel-wide screen.
		param.imgSize = getResources().getDisplayMetrics().widthPixels + "";

		// 返回值在此未使用
		UserSession.getInstance().getUserId();
		LocationHelper.getLastLocation();
		// The reply arrives in onMsgSearchComplete under SIGHT_ORDER_DETAIL.
		Request.startRequest(param, SightServiceMap.SIGHT_ORDER_DETAIL, mHandler,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE,
				RequestFeature.ADD_CANCELSAMET);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sight_order_list);
		setTitleBar("门票订单列表", true);
		// 状态恢复
		if (myBundle != null) {
			// These keys match the ones onSaveInstanceState writes, so the tab and loaded results
			// survive recreation.
			listType = myBundle.getInt("type");
			selectedTab = myBundle.getInt("curIndex");
			validResult = (SightOrderListResult) myBundle
					.getSerializable("validOrderListResult");
			invalidResult = (SightOrderListResult) myBundle
					.getSerializable("invalidOrderListResult");
		}
		// updateLayout runs after the restore so it uses the restored list type and tab.
		updateLayout();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State goes into myBundle under the same keys that onCreate reads back.
		myBundle.putInt("type", listType);
		myBundle.putInt("curIndex", selectedTab);
		myBundle.putSerializable("validOrderListResult",
				validResult);
		myBundle.putSerializable("invalidOrderListResult",
				invalidResult);
		super.onSaveInstanceState(outState);
	}
}
