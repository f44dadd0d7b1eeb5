/*
 * Shows a user's hotel orders in one of two modes picked by the "type" extra: type 1 shows orders
 * stored on the device plus a phone-query tab, type 2 shows server lists for the last three months
 * and older orders plus the same query tab, and type 0 picks by login state. Both server lists
 * load through loadOrders, which passes loadType as the request's ext. onMsgSearchComplete and
 * onNetError read the query type and that ext back, so each response reaches the right tab and is
 * treated as a refresh, a next page or a first load. Fetched pages pile up in recentResult and
 * historyResult, which also go through the saved-state bundle. The query tab first requests a
 * verification code, which starts a one-second countdown, and then runs a phone query whose result
 * opens a separate list. Tapping an order fetches its detail, and a long press asks to confirm
 * deletion.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelOrderDetailParam;
import com.solronex.model.param.hotel.HotelOrderListParam;
import com.solronex.model.param.hotel.HotelOrderQueryCodeParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.hotel.HotelLocalOrderList;
import com.solronex.model.response.hotel.HotelLocalOrdersItem;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.model.response.hotel.HotelOrderListItem;
import com.solronex.model.response.hotel.HotelOrderListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.uc.UCFastLoginActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.QDescView;
import com.solronex.view.SegmentedControl;

import java.util.Calendar;
import java.util.Timer;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * The activity serves as the text watcher for both query fields, the item listener for all three
 * lists, the pull-to-refresh listener for both server lists and the load-more listener for both
 * wrappers.
 */
public class HotelOrderListActivity extends BaseFlipActivity implements
		TextWatcher, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener,
		CommentReloadable {

	/**
	 * Set only in local mode, and only when stored orders exist; refreshLists checks it for null.
	 */
	private HotelOrderListAdapter localAdapter;
	/**
	 * Holds the first page of the recent tab, and each later page is appended to its order list;
	 * loadOrders works out the next page index from that list's size.
	 */
	HotelOrderListResult recentResult;
	HotelOrderListResult historyResult;
	private HotelOrderListAdapter recentAdapter;
	/**
	 * Rebuilt on every first-page result, with data.count passed as its total; load-more failures
	 * and count updates go through it.
	 */
	private LoadMoreAdapter recentWrapper;
	private HotelOrderListAdapter historyAdapter;
	private LoadMoreAdapter historyWrapper;
	/**
	 * Built only in server mode. The states set in this file are 5 before a first load, 1 once any
	 * response arrives, 3 on a network failure and 7 when the server answers 600.
	 */
	PageStateController recentState;
	PageStateController historyState;
	private HotelLocalOrderList localOrders;
	private TextView localOrderTip;

	/**
	 * A new Timer is made on each code request, and CountdownTask runs on it once a second.
	 */
	Timer countdownTimer;

	/**
	 * Static, so every instance of this activity shares it. It is set to 60 when a code is sent, 0
	 * when the code request fails and -10 in startActivityForResult, and afterTextChanged enables
	 * queryButton only while it is at or below zero.
	 */
	static int countdown = 0;

	@ViewInject(value = R.id.message)
	View deleteTips;

	@ViewInject(value = R.id.segmentedControl)
	SegmentedControl tabControl;

	// 本地预订部分
	@ViewInject(value = R.id.ll_local)
	LinearLayout localLayout;
	@ViewInject(value = android.R.id.list)
	private ListView localListView;
	@ViewInject(value = android.R.id.empty)
	private LinearLayout emptyView;

	// 近三月订单
	@ViewInject(value = R.id.fl_recent)
	FrameLayout recentContainer;
	@ViewInject(value = R.id.lv_recent)
	PullToRefreshListView recentListView;
	@ViewInject(value = R.id.recent_state_loading)
	private RelativeLayout recentLoadingView;
	@ViewInject(value = R.id.recent_state_network_failed)
	private LinearLayout recentErrorView;

	// 历史订单
	@ViewInject(value = R.id.fl_history)
	FrameLayout historyContainer;
	@ViewInject(value = R.id.lv_history)
	PullToRefreshListView historyListView;
	@ViewInject(value = R.id.history_state_loading)
	private RelativeLayout historyLoadingView;
	@ViewInject(value = R.id.history_state_network_failed)
	private LinearLayout historyErrorView;

	@ViewInject(value = R.id.recent_state_login_error)
	private LinearLayout recentLoginErrorView;
	@ViewInject(value = R.id.history_state_login_error)
	private LinearLayout historyLoginErrorView;

	// 订单查询
	@ViewInject(value = R.id.sc_order_query)
	ScrollView queryScrollView;
	@ViewInject(value = android.R.id.button1)
	Button queryButton;
	@ViewInject(value = R.id.btn_next_step)
	private Button nextButton;
	@ViewInject(value = R.id.et_phone)
	EditText phoneEdit;
	@ViewInject(value = R.id.et_verify_code)
	private EditText verifyCodeEdit;

	/**
	 * type 0 lets onCreate choose by login state, 1 forces local mode and 2 forces the server
	 * lists.
	 */
	public static void start(ActivityLauncher activityLauncher, int type) {
		Bundle b = new Bundle();
		b.putInt("type", type);
		activityLauncher.qStartActivity(HotelOrderListActivity.class, b);
	}

	/**
	 * orderQueryType picks the date window (3 for recent, 4 for history, 5 for the phone query),
	 * and loadType picks the page (0 for refresh, 1 for next page, 2 for first load). pageState
	 * may be null, as it is in local mode.
	 */
	private void loadOrders(int orderQueryType, int loadType,
			PageStateController pageState) {
		HotelOrderListParam params = new HotelOrderListParam();
		params.orderQueryType = orderQueryType;

		Calendar calendar = DateTimeUtils.getCurrentDateTime();

		// One Calendar is changed in place, so each add counts from the previous one: type 3
		// covers three months ago up to today, and type 4 covers three months ago minus forty
		// years up to three months ago.
		if (orderQueryType == 3) {
			params.toDate = DateTimeUtils.printCalendarByPattern(calendar,
					"yyyy-MM-dd");

			calendar.add(Calendar.MONTH, -3);
			params.fromDate = DateTimeUtils.printCalendarByPattern(calendar,
					"yyyy-MM-dd");
		} else if (orderQueryType == 4) {
			calendar.add(Calendar.MONTH, -3);
			params.toDate = DateTimeUtils.printCalendarByPattern(calendar,
					"yyyy-MM-dd");

			calendar.add(Calendar.YEAR, -40);
			params.fromDate = DateTimeUtils.printCalendarByPattern(calendar,
					"yyyy-MM-dd");
		} else if (orderQueryType == 5) {
			params.toDate = DateTimeUtils.printCalendarByPattern(calendar,
					"yyyy-MM-dd");

			calendar.add(Calendar.YEAR, -40);
			params.fromDate = DateTimeUtils.printCalendarByPattern(calendar,
					"yyyy-MM-dd");

			// The phone query sends the phone number and code typed by the user and asks for
			// pageSize -1 in a single request.
			params.queryType = 1;
			params.contactPhone = phoneEdit.getText().toString().trim();
			params.vcode = verifyCodeEdit.getText().toString().trim();
			params.pageSize = -1;
		} else {
			// Any other type is sent with orderQueryType -1.
			params.orderQueryType = -1;
		}

		switch (loadType) {
		case 0:// 刷新
			params.pageIndex = 1;
			if (pageState != null)
				pageState.setState(1);
			break;
		case 1:// 加载更多
			HotelOrderListResult loaded = orderQueryType == 3 ? recentResult
					: historyResult;
			if (loaded == null) {
				// Nothing is held for this tab, so it is loaded again from the first page.
				loadType = 0;
				params.pageIndex = 1;
				break;
			}
			// The next page follows from how many orders are already held: with a page size of 10,
			// holding 20 orders asks for page 3.
			int count = loaded.data.orders.size();
			params.pageIndex = count / params.pageSize + 1;
			break;
		case 2:
			params.pageIndex = 1;
			if (pageState != null)
				pageState.setState(5);
			break;

		default:
			break;
		}

		// init is called again before each session getter, as it is everywhere in this file.
		UserSession.init();
		params.userName = UserSession.getUserName();

		UserSession.init();
		params.uuid = UserSession.getUuid();
		// loadType goes in as the request ext, which the response handlers cast back to Integer.
		// The phone query is sent with BLOCK, and the list tabs with ADD_CANCELPRE and CANCELABLE.
		if (orderQueryType == 5) {
			Request.startRequest(params, loadType, ServiceMap.HOTEL_ORDER_LIST,
					mHandler, RequestFeature.BLOCK);
		} else {
			Request.startRequest(params, loadType, ServiceMap.HOTEL_ORDER_LIST,
					mHandler, RequestFeature.ADD_CANCELPRE,
					RequestFeature.CANCELABLE);
		}
	}

	/**
	 * 登录账户对话框
	 */
	private void showLoginPrompt(String msg) {
		// "Log in" and "cancel" each get a listener bound to this activity.
		QDlgFragBuilder.createDialog(
				getContext(),
				getString(R.string.notice),
				msg,
				getString(R.string.uc_login),
				new LoginClickListener(this),
				getString(R.string.cancel),
				new CancelClickListener(this)
		).show();
	}

	/**
	 * Lays a full-size description view over the content and returns it, to be used as a list's
	 * empty view; each call adds one more view.
	 */
	private QDescView addDescView(String descStr) {
		QDescView descView = new QDescView(this);
		descView.setData(descStr);
		addContentView(descView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return descView;
	}

	// 添加删除提示
	private void showDeleteTips() {
		// The preference holds a visibility constant. Its default 0 equals View.VISIBLE, so the
		// tip shows unless the stored value hides it, and once shown it is hidden after five
		// seconds.
		if (deleteTips.getVisibility() != View.VISIBLE) {
			deleteTips.setVisibility(PreferenceUtils.getInt("show_del_tips", 0));
			if (deleteTips.getVisibility() == View.VISIBLE) {
				mHandler.postDelayed(new HideDeleteTipsTask(this), 5 * 1000L);
			}
		}
	}

	/**
	 * Local mode reloads stored orders into the existing adapter. Server mode calls setRefreshing
	 * on the list given by checkIndex (0 for recent, 1 for history); this activity is that list's
	 * refresh listener, so a page-1 reload runs through onRefresh.
	 */
	final void refreshLists() {
		if (listType == 1) {
			if (localAdapter != null) {
				localAdapter
						.setOrders(HotelLocalOrderList.getLocalOrders().orders);
				localAdapter.notifyDataSetChanged();
			}
		} else if (listType == 2) {
			if (checkIndex == 0) {
				recentListView.setRefreshing();
			} else if (checkIndex == 1) {
				historyListView.setRefreshing();
			}
		}
	}

	// LoadMoreListener接口
	@Override
	public final void onLoadMore() {
		// Only tabs 0 and 1 page; any other checked tab does nothing.
		if (tabControl.getCheckedIndex() == 0)
			loadOrders(3, 1, recentState);
		else if (tabControl.getCheckedIndex() == 1)
			loadOrders(4, 1, historyState);
	}

	/**
	 * 1 for local mode and 2 for server lists; a stored or passed 0 is resolved in onCreate.
	 */
	private int listType;

	// OnRefreshListener接口
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The calling view is compared with each list to tell which tab is refreshing.
		if (refreshView.equals(recentListView)) {
			loadOrders(3, 0, recentState);
		} else if (refreshView.equals(historyListView)) {
			loadOrders(4, 0, historyState);
		}
	}

	/**
	 * Applies a HOTEL_ORDER_LIST response to the tab named by orderQueryType. For list tabs, codes
	 * 0 and 1 both count as success, and code 600 sends either the load-more row or the whole page
	 * into a login state.
	 */
	public final void handleResult(HotelOrderListResult dataResult,
			int orderQueryType, int loadType) {
		switch (orderQueryType) {
		case 3:// 近三月
			// The page state and the refresh spinner are reset before the status is checked, so
			// they end in every outcome, failures included.
			recentState.setState(1);
			recentListView.onRefreshComplete();
			if (dataResult.bstatus.code == 0 || dataResult.bstatus.code == 1) {
				switch (loadType) {
				case 0:// 刷新
				case 2:
					// 第一次加载得到近三月的订单数组
					recentResult = dataResult;
					// A non-empty first page gets a new adapter and wrapper, with the server's
					// count as the wrapper's total.
					if (dataResult.data != null
							&& !QArrays
									.isEmptyCollection(dataResult.data.orders)) {
						showDeleteTips();

						recentAdapter = new HotelOrderListAdapter(this,
								mImageFetcher);
						recentAdapter.replaceOrders(recentResult.data.orders);
						recentWrapper = new LoadMoreAdapter(this,
								recentAdapter, recentResult.data.count);
						recentWrapper.setLoadMoreListener(this);
						recentListView.setAdapter(recentWrapper);
					} else {
						// On an empty result, an adapter kept from an earlier load is given the
						// new (empty or null) list so old rows go away, and the server's
						// description becomes the empty view.
						if (recentAdapter != null && recentResult.data != null) {
							recentAdapter
									.replaceOrders(recentResult.data.orders);
							recentWrapper = new LoadMoreAdapter(this,
									recentAdapter, recentResult.data.count);
							recentWrapper.setLoadMoreListener(this);
							recentListView.setAdapter(recentWrapper);
							recentAdapter.notifyDataSetChanged();
							recentWrapper.notifyDataSetChanged();
						}
						recentListView
								.setEmptyView(addDescView(recentResult.bstatus.des));
					}
					break;
				case 1:// 下一页数据
					// A next page keeps the first result object and takes the new status and count
					// from the response. Appending to that same list is what lets loadOrders
					// compute the following page index.
					recentResult.bstatus = dataResult.bstatus;
					if (dataResult.data != null)
						recentResult.data.count = dataResult.data.count;

					if (dataResult.data != null
							&& !QArrays
									.isEmptyCollection(dataResult.data.orders)) {
						recentResult.data.orders.addAll(dataResult.data.orders);
						recentAdapter.notifyDataSetChanged();
					}
					// The total is pushed to the wrapper even when the page brought no orders.
					recentWrapper.setTotalCount(recentResult.data.count);
					break;

				default:
					break;
				}
			} else {
				if (dataResult.bstatus.code == 600) {
					// Code 600 clears the stored session before asking the user to log in.
					UserSession.init();
					UserSession.clearSession();
					if (loadType == 1) {
						recentWrapper.setLoadState(LoadState.FAILED);
						showLoginPrompt(dataResult.bstatus.des);
					} else if (loadType == 0 | loadType == 2) {
						recentState.setState(7);
					}
				} else {

					if (loadType == 1)
						recentWrapper.setLoadState(LoadState.FAILED);
					showToast(dataResult.bstatus.des);
				}
			}
			break;
		case 4:// 历史订单
			historyState.setState(1);
			historyListView.onRefreshComplete();
			if (dataResult.bstatus.code == 0 || dataResult.bstatus.code == 1) {
				switch (loadType) {
				case 0:// 刷新
				case 2:
					// Same handling as the recent tab, using the history fields.
					historyResult = dataResult;
					if (dataResult.data != null
							&& !QArrays
									.isEmptyCollection(dataResult.data.orders)) {
						showDeleteTips();

						historyAdapter = new HotelOrderListAdapter(this,
								mImageFetcher);
						historyAdapter.replaceOrders(historyResult.data.orders);
						historyWrapper = new LoadMoreAdapter(this,
								historyAdapter, historyResult.data.count);
						historyListView.setAdapter(historyWrapper);
						historyWrapper.setLoadMoreListener(this);
					} else {
						if (historyAdapter != null && historyResult.data != null) {
							historyAdapter
									.replaceOrders(historyResult.data.orders);
							historyWrapper = new LoadMoreAdapter(this,
									historyAdapter, historyResult.data.count);
							historyListView.setAdapter(historyWrapper);
							historyWrapper.setLoadMoreListener(this);
							historyAdapter.notifyDataSetChanged();
							historyWrapper.notifyDataSetChanged();
						}
						historyListView
								.setEmptyView(addDescView(historyResult.bstatus.des));
					}
					break;
				case 1:// 下一页数据
					historyResult.bstatus = dataResult.bstatus;
					if (dataResult.data != null)
						historyResult.data.count = dataResult.data.count;
					if (dataResult.data != null
							&& !QArrays
									.isEmptyCollection(dataResult.data.orders)) {
						historyResult.data.orders
								.addAll(dataResult.data.orders);
						historyAdapter.notifyDataSetChanged();
					}
					historyWrapper.setTotalCount(historyResult.data.count);
					break;

				default:
					break;
				}
			} else {
				if (dataResult.bstatus.code == 600) {

					if (loadType == 1) {
						historyWrapper.setLoadState(LoadState.FAILED);
						showLoginPrompt(dataResult.bstatus.des);
					} else if (loadType == 0 | loadType == 2) {
						historyState.setState(7);
					}
				} else {

					if (loadType == 1)
						historyWrapper.setLoadState(LoadState.FAILED);
					showToast(dataResult.bstatus.des);
				}
			}
			break;
		case 5:// 手机号码查询
			// Code 0 opens the phone order list with this result, code -2 marks the verification
			// code field, and anything else shows an alert.
			if (dataResult.bstatus.code == 0) {
				HotelPhoneOrderListActivity.launch(this, dataResult, phoneEdit
						.getText().toString().trim());
			} else if (dataResult.bstatus.code == -2) {
				showErrorTip(verifyCodeEdit, dataResult.bstatus.des);
			} else {
				qShowAlertMessage(R.string.notice, dataResult.bstatus.des);
			}
			break;
		default:
			break;
		}
	}

	// textWatcher
	@Override
	public void afterTextChanged(Editable s) {
		boolean phoneEmpty = TextUtils.isEmpty(phoneEdit.getText().toString()
				.trim());
		if (phoneEmpty
				|| TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
			queryButton.setEnabled(!phoneEmpty);
			nextButton.setEnabled(false);
		} else {
			if (countdown <= 0)
				queryButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
	}

	/**
	 * The server-mode tab, restored from "defaultCheckIndex"; refreshLists reads 0 as recent and 1
	 * as history.
	 */
	int checkIndex;

	/**
	 * The local-mode tab. It reads -1 when the bundle lacks "curIndex", so onCreate can tell that
	 * nothing was restored.
	 */
	int curIndex = 0;

	/**
	 * Set after the first code request; while true, further taps on queryButton send no code.
	 */
	boolean codeSent = false;

	@Override
	public final void reload() {
		refreshLists();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:// UC登录
				refreshLists();
				break;
			case 3:
				refreshLists();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != null) {
			// nextButton runs the phone query as a first load (type 5, loadType 2). In local mode
			// historyState is null, which loadOrders allows.
			if (nextButton.equals(v)) {
				boolean validPhone = PhoneValidator.isValidPhone(phoneEdit
						.getText().toString().trim());
				if (!validPhone)
					showErrorTip(phoneEdit, "请输入正确的手机号码");
				else {
					loadOrders(5, 2, historyState);
				}

			} else if (queryButton.equals(v)) {
				String phone = phoneEdit.getText().toString().trim();
				boolean validPhone = PhoneValidator.isValidPhone(phone);
				if (validPhone) {
					// The button is disabled before the request, and countdown 60 with a task
					// every 1000 ms starting at once drives the wait.
					queryButton.setEnabled(false);
					if (!codeSent) {
						HotelOrderQueryCodeParam params = new HotelOrderQueryCodeParam();
						params.contactPhone = phone;
						params.type = 1;

						try {
							Request.startRequest(params,
									ServiceMap.HOTEL_ORDER_QUERY_CODE, mHandler);
							countdown = 60;
							countdownTimer = new Timer();
							countdownTimer.schedule(new CountdownTask(this), 0L,
									1000L);
						} catch (Exception e) {
							e.printStackTrace();
						}
						codeSent = true;
					}
				} else {
					showErrorTip(phoneEdit, "请输入正确的手机号码");
				}
			} else if (v.getId() == R.id.btn_login) {
				// Opens login for result with request code 2, so a successful login refreshes the
				// lists in onActivityResult.
				Bundle b = new Bundle();
				b.putInt("loginT", 0);
				b.putBoolean("isForResult", true);
				qStartActivityForResult(UCFastLoginActivity.class, b, 2);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_list);

		mImageFetcher = ImageFetcherFactory.create(this, 100,
				R.drawable.placeholder);

		setTitleBar("酒店订单列表", true);

		queryButton.setOnClickListener(new ActivityClickListener(this));
		nextButton.setOnClickListener(new ActivityClickListener(this));
		phoneEdit.addTextChangedListener(this);
		verifyCodeEdit.addTextChangedListener(this);

		if (myBundle != null) {
			listType = myBundle.getInt("type");
			curIndex = myBundle.getInt("curIndex", -1);
			checkIndex = myBundle.getInt("defaultCheckIndex");
			recentResult = (HotelOrderListResult) myBundle
					.getSerializable("recentOrderListResult");
			historyResult = (HotelOrderListResult) myBundle
					.getSerializable("historyOrderListResult");
		}

		recentListView.setOnItemClickListener(this);
		recentListView.setOnItemLongClickListener(this);
		historyListView.setOnItemClickListener(this);
		historyListView.setOnItemLongClickListener(this);

		// With no type given, a logged-in user gets the server lists and anyone else gets local
		// orders.
		if (listType == 0) {
			UserSession.init();
			listType = UserSession.isLogin() ? 2 : 1;
		}

		switch (listType) {
		case 1:// 本地
			tabControl.setTabArray(new String[] { "本地订单", "订单查询" });
			tabControl.setOnCheckedChangeListener(new RecentTabListener(this));
			localListView.setEmptyView(emptyView);

			localOrders = HotelLocalOrderList.getLocalOrders();

			// When local orders exist, the local tab is forced to index 0 even if another tab was
			// restored. With none, and nothing restored, it opens on the query tab (index 1).
			if (localOrders != null
					&& !QArrays
							.isEmptyCollection(localOrders.orders)) {
				localAdapter = new HotelOrderListAdapter(this, mImageFetcher);
				localAdapter.setOrders(localOrders.orders);

				if (localOrderTip == null) {
					localOrderTip = new TextView(this);
					localOrderTip.setText(R.string.local_order_tip);
					// Padding and text size are converted from dp, and the size is passed as
					// COMPLEX_UNIT_PX so that it is not scaled again.
					localOrderTip.setPadding(BitmapHelper.dip2px(this, 10.0F),
							BitmapHelper.dip2px(this, 10.0F),
							BitmapHelper.dip2px(this, 10.0F),
							BitmapHelper.dip2px(this, 10.0F));
					localOrderTip.setTextColor(Color.GRAY);
					localOrderTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							BitmapHelper.dip2px(this, 16.0F));
					localOrderTip
							.setBackgroundResource(R.drawable.app_background_bitmap);
					// The tip is added as a header that cannot be selected. parent.getAdapter() in
					// the item listeners then returns the header-wrapping adapter, whose positions
					// count this row, and the header's null data object matches neither item type.
					localListView.addHeaderView(localOrderTip, null, false);
				}
				localListView.setAdapter(localAdapter);

				localListView.setVisibility(View.VISIBLE);
				localListView.setOnItemClickListener(this);
				localListView.setOnItemLongClickListener(this);
				showDeleteTips();
				curIndex = 0;
			} else if (curIndex == -1) {
				curIndex = 1;
			}
			tabControl.setCheck(curIndex);
			break;
		case 2:// 近三月和历史订单
			// The two login buttons only exist on the server-mode error views, so they are wired
			// here and not in the local branch.
			recentState = new PageStateController(this, recentListView,
					recentLoadingView, recentErrorView, recentLoginErrorView);
			recentLoginErrorView.findViewById(R.id.btn_login)
					.setOnClickListener(new ActivityClickListener(this));
			historyState = new PageStateController(this, historyListView,
					historyLoadingView, historyErrorView, historyLoginErrorView);
			historyLoginErrorView.findViewById(R.id.btn_login)
					.setOnClickListener(new ActivityClickListener(this));

			tabControl.setTabArray(new String[] { "近三月订单", "历史订单", "订单查询" });
			tabControl.setOnCheckedChangeListener(new HistoryTabListener(this));

			// 恢复原来的tab控制器状态
			if (checkIndex == -1)
				checkIndex = 0;
			tabControl.setCheck(checkIndex);
			recentListView.setOnRefreshListener(this);
			historyListView.setOnRefreshListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HotelOrderDetailParam params = new HotelOrderDetailParam();
		// The image size is sent as "width,height" of the screen.
		params.imgSize = QunarApp.screenWidth + "," + QunarApp.screenHeight;
		Object obj = parent.getAdapter().getItem(position);

		if (obj instanceof HotelLocalOrdersItem) {
			HotelLocalOrdersItem item = (HotelLocalOrdersItem) obj;
			params.queryType = 0;
			params.wrapperId = item.wrapperID;
			params.orderNo = item.orderNo;
			params.contactPhone = item.phone;
			params.extra = item.extra;
			UserSession.init();
			if (UserSession.isLogin()) {
				UserSession.init();
				params.userId = UserSession.getUserId();

				UserSession.init();
				params.userName = UserSession.getUserName();

				UserSession.init();
				params.uuid = UserSession.getUuid();
			}
			Request.startRequest(params, ServiceMap.HOTEL_ORDER_DETAIL,
					mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		} else if (obj instanceof HotelOrderListItem) {
			HotelOrderListItem item = (HotelOrderListItem) obj;
			params.queryType = 1;
			params.wrapperId = item.wrapperId;
			params.contactPhone = item.contactPhone;
			params.orderNo = item.orderNo;
			params.extra = item.extra;
			UserSession.init();
			if (UserSession.isLogin()) {
				UserSession.init();
				params.userId = UserSession.getUserId();

				UserSession.init();
				params.userName = UserSession.getUserName();

				UserSession.init();
				params.uuid = UserSession.getUuid();
			}
			Request.startRequest(params, ServiceMap.HOTEL_ORDER_DETAIL,
					mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Object obj = parent.getAdapter().getItem(position);
		String warn = "确定要删除该订单吗？";

		if (obj != null) {
			if (obj instanceof HotelOrderListItem) {
				HotelOrderListItem item = (HotelOrderListItem) obj;
				warn = TextUtils.isEmpty(item.deleteWarn) ? warn
						: item.deleteWarn;
			} else if (obj instanceof HotelLocalOrdersItem) {
				HotelLocalOrdersItem item = (HotelLocalOrdersItem) obj;
				warn = !TextUtils.isEmpty(item.deleteWarn) ? item.deleteWarn
						: warn;
			}

			QDlgFragBuilder.createDialog(getContext(),
					getString(R.string.order_manage), warn,
					getString(R.string.sure), new DeleteConfirmListener(this, obj),
					getString(R.string.cancel), null).show();
		}
		return true;
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		switch ((ServiceMap) param.key) {
		case HOTEL_ORDER_LIST:
			HotelOrderListParam listParam = (HotelOrderListParam) param.param;
			// The query type comes from the request's own parameters, and the load type from the
			// ext set in loadOrders.
			handleResult((HotelOrderListResult) param.result,
					listParam.orderQueryType, (Integer) param.ext);
			break;
		case HOTEL_ORDER_QUERY_CODE: {
			BaseResult dataResult = param.result;
			if (dataResult.bstatus.code == 0) {
				showToast(dataResult.bstatus.des);
			} else {
				showErrorTip(phoneEdit, dataResult.bstatus.des);
			}
			
			// On a failed code request the countdown drops to 0 and that value is sent to
			// countdownHandler as the message code, so a new code can be requested.
			if (dataResult.bstatus.code != 0) {
				countdown = 0;
				countdownHandler.sendEmptyMessage(countdown);
			}
		}

			break;
		case HOTEL_ORDER_DELETE: {
			if (param.result.bstatus.code == 0) {
				qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				// Clearing the held results means that the next load-more on either tab goes back
				// to page 1 rather than counting from the deleted rows.
				recentResult = null;
				historyResult = null;
				refreshLists();
			} else if (param.result.bstatus.code == 600) {
				recentResult = null;
				historyResult = null;
				showLoginPrompt(param.result.bstatus.des);
			} else {
				// Statuses that BStatusHandler does not take are shown and followed by a reload.
				if (!BStatusHandler.handle(this, param.result.bstatus)) {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
					recentResult = null;
					historyResult = null;
					refreshLists();
				}
			}
		}

			break;
		case HOTEL_ORDER_DETAIL: {
			HotelOrderDetailResult result = (HotelOrderDetailResult) param.result;
			if (result.bstatus.code == 0) {
				// On success the detail screen gets both the request parameters and the result.
				HotelOrderDetailActivity.startForResult(this,
						(HotelOrderDetailParam) param.param, result);
			} else if (result.bstatus.code == 600) {
				showLoginPrompt(result.bstatus.des);
			} else {
				if (!BStatusHandler.handle(this, result.bstatus)) {
					qShowAlertMessage(R.string.notice, result.bstatus.des);
				}
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		switch ((ServiceMap) param.key) {
		case HOTEL_ORDER_LIST:
			HotelOrderListParam listParam = (HotelOrderListParam) param.param;
			if (listParam.orderQueryType == 3) {
				switch ((Integer) param.ext) {
				case 0:
					recentListView.onRefreshComplete();
					break;
				case 1:
					recentWrapper.setLoadState(LoadState.FAILED);
					break;
				case 2:
					recentState.setState(3);
					recentErrorView.findViewById(R.id.btn_retry)
							.setOnClickListener(
									new ActivityClickListener(
											new RecentRetryTask(this)));
					break;
				}
			} else if (listParam.orderQueryType == 4) {
				switch ((Integer) param.ext) {
				case 0:
					historyListView.onRefreshComplete();
					break;
				case 1:
					historyWrapper.setLoadState(LoadState.FAILED);
					break;
				case 2:
					historyState.setState(3);
					historyErrorView.findViewById(R.id.btn_retry)
							.setOnClickListener(
									new ActivityClickListener(
											new HistoryRetryTask(this)));
					break;
				}
			}

			break;
		case HOTEL_ORDER_QUERY_CODE:
			// A failed code request clears the countdown, just as a failed status does.
			countdown = 0;
			countdownHandler.sendEmptyMessage(countdown);
			break;
		default:
			super.onNetError(param, errCode);
			break;
		}
	}

	/**
	 * Gets countdown values as message codes from this class and from the timer task.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		myBundle.putInt("type", listType);
		myBundle.putInt("curIndex", curIndex);
		myBundle.putInt("defaultCheckIndex", checkIndex);
		myBundle.putSerializable("recentOrderListResult", recentResult);
		myBundle.putSerializable("historyOrderListResult", historyResult);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// 清除打进去之前的数据
		verifyCodeEdit.setText("");
		phoneEdit.setText("");
		countdown = -10;
		countdownHandler.sendEmptyMessage(countdown);
	}
}
