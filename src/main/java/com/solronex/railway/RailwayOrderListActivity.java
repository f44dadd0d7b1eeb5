/*
 * Shows railway ticket orders on one tabbed screen: type 0 shows locally stored orders plus a
 * phone query form, and type 3 shows the server's valid and invalid order lists plus the same
 * form. loadOrders sends each list request with a reqType (0 pull refresh, 1 load more, 2 initial
 * load or retry). That value comes back as param.ext in onMsgSearchComplete or onNetError, which
 * route it to handleOrderListResult or error handling to update the adapters, LoadMoreAdapter
 * wrappers and PageStateController pages. validResult and invalidResult hold the pages loaded so
 * far, feed the next page index, and survive recreation through onSaveInstanceState and onCreate.
 * Login errors log the user out, and a later login result (request code 1) reloads the valid list.
 */
package com.solronex.railway;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.railway.RailwayOrderDetailParam;
import com.solronex.model.param.railway.RailwayOrderListParam;
import com.solronex.model.param.railway.RailwayOrderVerifyCodeParam;
import com.solronex.model.response.railway.RailwayOrderDetailResult;
import com.solronex.model.response.railway.RailwayOrderListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.QDescView;
import com.solronex.view.SegmentedControl;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 火车票订单列表：本地订单，或交易订单（有效、无效），以及按手机号查询订单。
 * 有效、无效订单列表支持下拉刷新和分页加载更多，底部显示加载、失败等视图。
 * 内部有tab进行切换不同的状态。
 */
public class RailwayOrderListActivity extends BaseFlipActivity implements
		TextWatcher, PullToRefreshBase.OnRefreshListener<ListView>,
		LoadMoreListener {
	/**
	 * 当前选中的tab下标
	 */
	int tabIndex = 0;
	// 订单列表类型：0本地订单，3交易订单
	private int orderType;
	// 有效和无效订单列表返回后的解析对象
	RailwayOrderListResult validResult, invalidResult;
	// 加载更多适配器
	private LoadMoreAdapter validAdapterWrapper, invalidAdapterWrapper;
	// 查询验证码计时器
	CountDownTimer countDownTimer;

	/**
	 * segmentcontrol tab控件：本地订单、订单查询，或有效订单、无效订单、订单查询
	 */
	@ViewInject(R.id.segmentedControl)
	SegmentedControl tabControl;
	/**
	 * 本地订单容器视图
	 */
	@ViewInject(R.id.ll_local)
	LinearLayout localLayout;
	/**
	 * 本地订单列表
	 */
	@ViewInject(android.R.id.list)
	private ListView localOrderListView;
	/**
	 * 本地订单空视图
	 */
	@ViewInject(android.R.id.empty)
	private LinearLayout emptyLayout;
	/**
	 * 交易有效订单容器layout
	 */
	@ViewInject(R.id.fl_valid)
	FrameLayout validFrame;
	/**
	 * 有效订单列表
	 */
	@ViewInject(R.id.lv_valid)
	PullToRefreshListView validListView;
	/**
	 * 有效订单列表状态页
	 */
	PageStateController validStateHelper;
	/**
	 * Loading, network-failure and login-error pages for the valid list, handed to
	 * validStateHelper in onCreate; the retry and login buttons inside them get listeners only
	 * when those states are shown.
	 */
	@ViewInject(R.id.valid_state_loading)
	private RelativeLayout validLoadingView;
	@ViewInject(R.id.valid_state_network_failed)
	private LinearLayout validFailedView;
	@ViewInject(R.id.valid_state_login_error)
	private LinearLayout validLoginErrorView;

	/**
	 * 交易无效订单容器layout
	 */
	@ViewInject(R.id.fl_invalid)
	FrameLayout invalidFrame;
	/**
	 * 无效订单列表
	 */
	@ViewInject(R.id.lv_invalid)
	PullToRefreshListView invalidListView;
	/**
	 * 无效订单列表状态页
	 */
	PageStateController invalidStateHelper;
	/**
	 * Loading, network-failure and login-error pages for the invalid list, handed to
	 * invalidStateHelper in onCreate and wired the same way as the valid ones.
	 */
	@ViewInject(R.id.invalid_state_loading)
	private RelativeLayout invalidLoadingView;
	@ViewInject(R.id.invalid_state_network_failed)
	private LinearLayout invalidFailedView;
	@ViewInject(R.id.invalid_state_login_error)
	private LinearLayout invalidLoginErrorView;

	/**
	 * scrollview查询订单控件：手机号、验证码、获取验证码、下一步
	 */
	@ViewInject(R.id.sc_order_query)
	ScrollView queryScrollView;

	// 获取验证码、下一步
	@ViewInject(android.R.id.button1)
	Button queryButton;
	/**
	 * Enabled only while both the phone and verify code fields hold non-blank text, as decided in
	 * afterTextChanged.
	 */
	@ViewInject(R.id.btn_next_step)
	private Button nextStepButton;

	/**
	 * onCreate registers this activity as TextWatcher on both fields, and startActivityForResult
	 * empties both.
	 */
	@ViewInject(R.id.et_phone)
	private EditText phoneEditText;
	@ViewInject(R.id.et_verify_code)
	private EditText verifyCodeEditText;

	/**
	 * 本地订单
	 */
	private OrderListAdapter localOrderAdapter;
	/**
	 * 交易有效订单
	 */
	private OrderListAdapter validOrderAdapter;
	/**
	 * 交易无效订单
	 */
	private OrderListAdapter invalidOrderAdapter;

	/**
	 * Builds the view used as a list's empty view with the server's description text.
	 */
	private QDescView addDescView(String desc) {
		// A new view is built on every call, so each empty reply replaces the list's empty view
		// with one showing that reply's des text.
		QDescView v = new QDescView(this);
		v.setData(desc);
		return v;
	}

	/**
	 * 加载网络订单列表
	 * 
	 * @param valid
	 *            1有效，2无效
	 * @param reqType
	 *            0下拉刷新，1加载更多，2初始加载或重试
	 * @param stateHelper
	 *            对应列表的状态页控制器
	 */
	void loadOrders(int valid, int reqType,
			PageStateController stateHelper) {
		RailwayOrderListParam orderParam = new RailwayOrderListParam();
		// 0按登录用户查询，1按手机号查询
		orderParam.queryType = 0;
		// queryType 0 identifies the user by the session's name and uuid, while valid selects
		// which of the two server lists is returned.
		orderParam.userName = UserSession.getInstance().getUserName();
		orderParam.uuid = UserSession.getInstance().getUuid();
		orderParam.valid = valid;
		switch (reqType) {
		case 0:
			// 下拉刷新
			orderParam.pageIndex = 0;
			// Pull refresh always restarts from page 0, so the reply replaces the whole list in
			// handleOrderListResult.
			stateHelper.setState(1);
			break;
		case 1:
			// 加载更多
			if (valid == 1) {
				// The next page index is the count of orders already held divided by pageSize:
				// with a pageSize of 20 and 40 orders held, index 2 is requested. This needs
				// validResult to be set, which holds because load more only comes from a wrapper
				// built after a successful first page.
				orderParam.pageIndex = validResult.data.orders.size()
						/ orderParam.pageSize;
			} else if (valid == 2) {
				orderParam.pageIndex = invalidResult.data.orders.size()
						/ orderParam.pageSize;
			}
			stateHelper.setState(1);
			break;
		case 2:
			// 初始加载或重试
			orderParam.pageIndex = 0;
			// Initial load and retry also start at page 0 but use state 5 instead of the state 1
			// used by refresh and load more.
			stateHelper.setState(5);
			break;
		}
		// reqType is passed with the request and read back as param.ext, which is how replies and
		// network errors know which kind of load they answer.
		Request.startRequest(orderParam, reqType,
				ServiceMap.RAILWAY_ORDER_LIST, mHandler,
				RequestFeature.ADD_CANCELSAMET);
	}

	// 订单列表请求结果处理
	private void handleOrderListResult(RailwayOrderListResult result, int valid,
			int reqType) {
		// The valid and invalid branches mirror each other, except that the valid list counts only
		// code 0 as success while the invalid list also accepts code 1.
		if (valid == 1) {
			// 有效订单列表结果
			validStateHelper.setState(1);
			// Called for every reply, success or error, so the pull-to-refresh header never stays
			// spinning.
			validListView.onRefreshComplete();
			int errorCode = result.bstatus.code;
			if (errorCode == 0) {
				switch (reqType) {
				case 0:
				case 2:
					// Refresh and initial load replace the cached result. On an empty page, the
					// old adapter is cleared and the wrapper notified so stale rows disappear, and
					// the server's des text becomes the empty view.
					validResult = result;
					if (validResult.data == null
							|| QArrays.isEmpty(result.data.orders)) {
						if (validOrderAdapter != null) {
							validOrderAdapter.clearOrders();
						}
						if (validAdapterWrapper != null) {
							validAdapterWrapper.notifyDataSetChanged();
						}
						validListView.setEmptyView(addDescView(validResult.bstatus.des));
					} else {
						// A fresh adapter and wrapper are built on each non-empty first page, with
						// the server's tcount as the wrapper's total and this activity as its
						// load-more listener.
						validOrderAdapter = new OrderListAdapter(this,
								result.data.orders, 1);
						validAdapterWrapper = new LoadMoreAdapter(this,
								validOrderAdapter, validResult.data.tcount);
						validAdapterWrapper.setLoadMoreListener(this);
						validListView.setAdapter(validAdapterWrapper);
					}
					break;
				case 1:
					// Load more merges into the cached result: status and tcount are taken from
					// the new reply, new orders are appended to the cached list, and the wrapper
					// gets the updated total.
					validResult.bstatus = result.bstatus;
					if (result.data != null) {
						validResult.data.tcount = result.data.tcount;
					}
					if (validResult.data != null && result.data != null
							&& !QArrays.isEmpty(result.data.orders)) {
						validResult.data.orders.addAll(result.data.orders);
						validOrderAdapter.notifyDataSetChanged();
					}
					validAdapterWrapper.setTotalCount(validResult.data.tcount);
					break;
				}
			}
			else if (errorCode == 600 || errorCode == 601 || errorCode == 602
					|| errorCode == 603) {
				// 登录失效，清除登录状态
				UserSession.getInstance().logout();
				// Codes 600 to 603 end the session. A failed load more marks the footer as failed
				// and offers a login dialog. A failed refresh or initial load shows the
				// login-error page, whose button reaches onClick and opens login with request code
				// 1.
				if (reqType == 1) {
					// 加载更多失败
					validAdapterWrapper.setLoadState(LoadState.FAILED);
					showLoginDialog(result.bstatus.des);
				} else if (reqType == 0 || reqType == 2) {
					// 非加载更多，显示登录失效页
					validStateHelper.setState(7);
					validLoginErrorView.findViewById(R.id.btn_login)
							.setOnClickListener(new ActivityClickListener(this));
				}
			} else {
				// Any other code only shows the server message, and load more also marks its
				// footer as failed so it can be retried.
				if (reqType == 1) {
					// 加载更多失败
					validAdapterWrapper.setLoadState(LoadState.FAILED);
				}
				showToast(result.bstatus.des);
			}
		} else if (valid == 2) {
			// 无效订单列表结果
			invalidStateHelper.setState(1);
			invalidListView.onRefreshComplete();

			int errorCode = result.bstatus.code;
			// Code 1 counts as success here, so it follows the same replace or append path as code
			// 0.
			if (errorCode == 0 || errorCode == 1) {
				switch (reqType) {
				case 0:
				case 2:
					invalidResult = result;
					if (invalidResult.data == null
							|| QArrays.isEmpty(result.data.orders)) {
						if (invalidOrderAdapter != null) {
							invalidOrderAdapter.clearOrders();
						}
						if (invalidAdapterWrapper != null) {
							invalidAdapterWrapper.notifyDataSetChanged();
						}
						invalidListView.setEmptyView(addDescView(invalidResult.bstatus.des));
					} else {
						invalidOrderAdapter = new OrderListAdapter(this,
								invalidResult.data.orders, 2);
						invalidAdapterWrapper = new LoadMoreAdapter(this,
								invalidOrderAdapter, invalidResult.data.tcount);
						invalidAdapterWrapper.setLoadMoreListener(this);
						invalidListView.setAdapter(invalidAdapterWrapper);
					}
					break;
				case 1:
					invalidResult.bstatus = result.bstatus;
					if (result.data != null) {
						invalidResult.data.tcount = result.data.tcount;
					}
					if (invalidResult.data != null && result.data != null
							&& !QArrays.isEmpty(result.data.orders)) {
						invalidResult.data.orders.addAll(result.data.orders);
						invalidOrderAdapter.notifyDataSetChanged();
					}
					invalidAdapterWrapper.setTotalCount(invalidResult.data.tcount);
					break;
				}
			} else if (errorCode == 600 || errorCode == 601 || errorCode == 602
					|| errorCode == 603) {
				// 登录失效，清除登录状态
				UserSession.getInstance().logout();
				if (reqType == 1) {
					// 加载更多失败
					invalidAdapterWrapper.setLoadState(LoadState.FAILED);
					// The login dialog is only offered from load more; refresh and initial load
					// show the login-error page instead.
					showLoginDialog(result.bstatus.des);
				} else if (reqType == 0 || reqType == 2) {
					// 非加载更多，显示登录失效页
					invalidStateHelper.setState(7);
					invalidLoginErrorView.findViewById(R.id.btn_login)
							.setOnClickListener(new ActivityClickListener(this));
				}
			} else {
				if (reqType == 1) {
					// 加载更多失败
					invalidAdapterWrapper.setLoadState(LoadState.FAILED);
				}
				showToast(result.bstatus.des);
			}
		}
	}

	/**
	 * 启动订单列表页
	 * 
	 * @param launcher
	 *            启动者
	 * @param type
	 *            0本地订单，3交易订单。无效/有效/查询tab在内部控制
	 */
	public static void launch(ActivityLauncher launcher, int type) {
		// The type is stored under "type", the key onCreate reads back to choose between local and
		// trade mode.
		Bundle bd = new Bundle();
		bd.putInt("type", type);
		launcher.qStartActivity(RailwayOrderListActivity.class, bd);
	}

	/**
	 * In trade mode this puts the current tab's list into its refreshing state; the query tab
	 * (index 2) is left alone. In local mode the rows are reloaded from getLocalOrderList.
	 */
	private void reloadOrders() {
		if (orderType == 3) {
			switch (tabIndex) {
			case 0:
				validListView.setRefreshing();
				break;
			case 1:
				invalidListView.setRefreshing();
				break;
			}
		} else if (localOrderAdapter != null) {
			// The local adapter only exists if onCreate found local orders, so otherwise it is
			// created and attached here.
			localOrderAdapter.clearOrders();
			localOrderAdapter.addOrders(RailwayOrderListResult
					.getLocalOrderList().orders);
		} else {
			// 首次创建本地订单适配器
			localOrderAdapter = new OrderListAdapter(this,
					RailwayOrderListResult.getLocalOrderList().orders, 0);
			localOrderListView.setAdapter(localOrderAdapter);
		}
	}

	private void showLoginDialog(String errorMsg) {
		// Positive button hands off to LoginRetryListener; cancel only closes the dialog, leaving
		// the footer in its failed state.
		new AlertDialogBuilder(this.getContext())
				.setTitle(R.string.notice)
				.setMessage(errorMsg)
				.setPositiveButton(R.string.uc_login,
						new LoginRetryListener(RailwayOrderListActivity.this))
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	@Override
	public final void onLoadMore() {
		// Load more only comes from the trade-mode wrappers; tab 0 pages the valid list and tab 1
		// the invalid list.
		if (tabIndex == 0) {
			loadOrders(1, 1, validStateHelper);
		} else if (tabIndex == 1) {
			loadOrders(2, 1, invalidStateHelper);
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> v) {
		// The list is identified by comparing the view instance, since both lists share this
		// listener.
		if (v.equals(validListView)) {
			loadOrders(1, 0, validStateHelper);
		} else if (v.equals(invalidListView)) {
			loadOrders(2, 0, invalidStateHelper);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Example: phone "13800000000" with an empty code enables the get-code button and disables
		// next step. Once both fields are filled, next step is enabled, but the get-code button is
		// re-enabled only when no timer is running.
		boolean phoneEmpty = TextUtils.isEmpty(phoneEditText.getText()
				.toString().trim());
		if (phoneEmpty
				|| TextUtils.isEmpty(verifyCodeEditText.getText().toString()
						.trim())) {
			queryButton.setEnabled(!phoneEmpty);
			nextStepButton.setEnabled(false);
		} else {
			// A non-null countDownTimer means a code request's countdown is in progress, so the
			// button's state is not changed here.
			if (countDownTimer == null) {
				queryButton.setEnabled(true);
			}
			nextStepButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int start, int count,
			int after) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful results matter: request code 1 comes from the login dialog opened in
		// onClick, and 2 from opening order details in onMsgSearchComplete.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// The login dialog fragment tagged "login" is dismissed if it is still attached.
				DialogFragment proDialog = (DialogFragment) getSupportFragmentManager()
						.findFragmentByTag("login");
				if (proDialog != null && proDialog.isAdded()) {
					proDialog.dismiss();
				}
				// 登录后重新加载
				validResult = null;
				invalidResult = null;
				if (tabIndex == 0) {
					loadOrders(1, 2, validStateHelper);
				} else {
					tabControl.setCheck(tabIndex = 0);
				}
			} else if (requestCode == 2) {
				// 重新查看列表数据
				reloadOrders();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// super runs first so shared click handling happens before the buttons are checked.
		super.onClick(v);
		if (nextStepButton.equals(v)) {
			// Next step needs a valid phone number but sends the verify code as typed; queryType 1
			// marks the request as a phone query, which onMsgSearchComplete handles separately.
			String phoneNo = phoneEditText.getText().toString().trim();
			if (!PhoneValidator.isPhoneNumber(phoneNo)) {
				showErrorTip(phoneEditText, "请输入正确的手机号码");
			} else {
				// 按手机号和验证码查询订单
				RailwayOrderListParam param = new RailwayOrderListParam();
				// 按手机号查询
				param.queryType = 1;
				param.telephone = phoneNo;
				param.vcode = verifyCodeEditText.getText().toString().trim();
				Request.startRequest(param, ServiceMap.RAILWAY_ORDER_LIST,
						mHandler, RequestFeature.BLOCK,
						RequestFeature.ADD_CANCELSAMET);
			}
		} else if (queryButton.equals(v)) {
			// 获取验证码
			String phoneNo = phoneEditText.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNo)) {
				showErrorTip(phoneEditText, "手机号码不能为空");
			} else if (!PhoneValidator.isPhoneNumber(phoneNo)) {
				showErrorTip(phoneEditText, "手机号码不正确");
			} else {
				// Any running countdown is cancelled first, so only one timer controls the button
				// at a time.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
				// The timer starts before the code request is sent; onMsgSearchComplete and
				// onNetError cancel it and restore the button if the request fails.
				countDownTimer = new VerifyCodeTimer(this);
				countDownTimer.start();
				RailwayOrderVerifyCodeParam param = new RailwayOrderVerifyCodeParam();
				param.phoneNo = phoneNo;
				Request.startRequest(param, ServiceMap.RAILWAY_ORDER_VERIFY_CODE,
						mHandler, RequestFeature.ADD_CANCELSAMET);
			}
		} else if (v.getId() == R.id.btn_login) {
			// 进入登录界面
			new LoginDialogBuilder(this, 4, true).setRequestCode(1).build().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before any listener below is attached to its views.
		setContentView(R.layout.railway_order_list);
		setTitleBar("火车票订单列表", true);

		// 初始化查询订单相关控件
		queryButton.setOnClickListener(new ActivityClickListener(this));
		nextStepButton.setOnClickListener(new ActivityClickListener(this));
		phoneEditText.addTextChangedListener(this);
		verifyCodeEditText.addTextChangedListener(this);

		// 获取订单列表类型
		orderType = myBundle.getInt("type");
		// -1 means no saved tab index; "curIndex" is only present after onSaveInstanceState.
		tabIndex = myBundle.getInt("curIndex", -1);
		// Restored pages from onSaveInstanceState, or null on a first launch.
		validResult = (RailwayOrderListResult) myBundle
				.getSerializable("validOrderListResult");
		invalidResult = (RailwayOrderListResult) myBundle
				.getSerializable("invalidOrderListResult");
		// Only types 0 and 3 configure tabs; any other type leaves the tab control unset.
		switch (orderType) {
		case 0:
			// 本地订单列表
			List<RailwayOrderListResult.Order> orderList = RailwayOrderListResult
					.getLocalOrderList().orders;
			tabControl.setTabArray(new String[] { "本地订单", "订单查询" });
			tabControl.setOnCheckedChangeListener(new LocalQueryTabListener(
					this));
			// 空订单视图
			localOrderListView.setEmptyView(emptyLayout);
			// With no local orders, the query tab (index 1) opens unless a saved index exists.
			// With orders, tab 0 is forced even over a saved index.
			if (QArrays.isEmpty(orderList)) {
				if (tabIndex == -1) {
					tabIndex = 1;
				}
			} else {
				localOrderAdapter = new OrderListAdapter(this, orderList, 0);
				TextView tipView = new TextView(this);
				tipView.setText(R.string.local_order_tip);
				// Padding and text size are converted from dp, so a value of 10 dp becomes 20 px
				// at density 2.
				tipView.setPadding(BitmapHelper.dip2px(this, 10),
						BitmapHelper.dip2px(this, 10),
						BitmapHelper.dip2px(this, 10),
						BitmapHelper.dip2px(this, 10));
				tipView.setTextColor(Color.GRAY);
				tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						BitmapHelper.dip2px(this, 16));
				tipView.setBackgroundResource(R.drawable.app_background_bitmap);

				// The tip header is added as not selectable before setAdapter, so it sits above
				// the local orders.
				localOrderListView.addHeaderView(tipView, null, false);
				localOrderListView.setAdapter(localOrderAdapter);
				localOrderListView.setOnItemClickListener(this);
				tabIndex = 0;
			}
			// Selecting the tab here applies the chosen tab through LocalQueryTabListener set just
			// above.
			tabControl.setCheck(tabIndex);
			break;
		case 3:
			tabControl.setTabArray(new String[] { "有效订单", "无效订单", "订单查询" });
			tabControl.setOnCheckedChangeListener(new ValidInvalidTabListener(
					this));

			validListView.setOnRefreshListener(this);
			invalidListView.setOnRefreshListener(this);

			validListView.setOnItemClickListener(this);
			invalidListView.setOnItemClickListener(this);

			// The state controllers exist only in trade mode, and every path that uses them runs
			// only for trade-mode lists.
			validStateHelper = new PageStateController(this, validListView,
					validLoadingView, validFailedView, validLoginErrorView);
			invalidStateHelper = new PageStateController(this, invalidListView,
					invalidLoadingView, invalidFailedView, invalidLoginErrorView);

			// With no saved index, trade mode opens on the valid orders tab.
			if (tabIndex == -1) {
				tabIndex = 0;
			}
			tabControl.setCheck(tabIndex);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose adapter item is not an Order are passed on as a click on the row view itself.
		if (!(parent.getAdapter().getItem(position) instanceof RailwayOrderListResult.Order)) {
			view.performClick();
		} else {
			super.onItemClick(parent, view, position, id);
			// A local order opens a validation dialog, and LocalOrderSureListener receives both
			// the dialog view and the chosen order.
			if (orderType == 0) {
				final RailwayOrderListResult.Order localOrder = (RailwayOrderListResult.Order) parent
						.getAdapter().getItem(position);
				AlertDialogBuilder validateBuilder = new AlertDialogBuilder(
						this.getContext());
				View validatorView = LayoutInflater.from(this.getContext())
						.inflate(R.layout.common_order_validate, null, false);
				validateBuilder.setView(validatorView);
				validateBuilder.setPositiveButton(this.getString(R.string.sure),
						new LocalOrderSureListener(this, validatorView,
								localOrder));
				validateBuilder.create().show();
			} else {
				// 请求订单详情
				final RailwayOrderListResult.Order order = (RailwayOrderListResult.Order) parent
						.getAdapter().getItem(position);
				// A trade order requests its details (detailType 0) by order number and extra data
				// plus the session's uuid, user name and user id; the reply arrives in
				// onMsgSearchComplete.
				RailwayOrderDetailParam issueOrderDetailParam = new RailwayOrderDetailParam();
				issueOrderDetailParam.detailType = 0;
				issueOrderDetailParam.orderNo = order.orderNo;
				issueOrderDetailParam.extra = order.extra;
				issueOrderDetailParam.uuid = UserSession.getInstance().getUuid();
				issueOrderDetailParam.userName = UserSession.getInstance().getUserName();
				issueOrderDetailParam.userid = UserSession.getInstance().getUserId();
				Request.startRequest(issueOrderDetailParam,
						ServiceMap.RAILWAY_ORDER_DETAIL, mHandler,
						RequestFeature.BLOCK, RequestFeature.CANCELABLE,
						RequestFeature.ADD_CANCELSAMET);
			}
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param != null) {
			switch ((ServiceMap) param.key) {
			case RAILWAY_ORDER_LIST:
				RailwayOrderListResult result = (RailwayOrderListResult) param.result;
				RailwayOrderListParam curParam = (RailwayOrderListParam) param.param;
				// Only queryType 0 requests carry a reqType in ext; phone queries either open the
				// result list or show the server's message.
				if (curParam.queryType == 0) {
					// 按登录用户查询的订单列表
					int reqType = (Integer) param.ext;
					handleOrderListResult(result, curParam.valid, reqType);
				} else if (curParam.queryType == 1) {
					// A successful phone query opens RailwayQueryOrderListActivity with the whole
					// result and the queried phone number.
					if (result.bstatus.code == 0) {
						// 跳转到查询结果订单列表
						RailwayQueryOrderListActivity.launch(this.getContext(),
								result, curParam.telephone);
					} else {
						qShowAlertMessage(R.string.notice, result.bstatus.des);
					}
				}
				break;
			case RAILWAY_ORDER_VERIFY_CODE:
				// The server message is always shown, and a failed code request stops the
				// countdown and restores the button text so the user can ask again.
				showToast(param.result.bstatus.des);
				if (param.result.bstatus.code != 0) {
					// 获取验证码失败，重置计时器和按钮
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					queryButton.setEnabled(true);
					queryButton.setText("获取验证码");
				}
				break;
			case RAILWAY_ORDER_DETAIL: {
				RailwayOrderDetailResult detailResult = (RailwayOrderDetailResult) param.result;
				// Details open with request code 2, so returning with RESULT_OK reloads the list.
				// Code 600 shows its message, returns to MainActivity and ends the session.
				if (detailResult.bstatus.code == 0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("RailwayOrderDetailResult",
							detailResult);
					qStartActivityForResult(RailwayOrderDetailActivity.class,
							bundle, 2);
				} else if (detailResult.bstatus.code == 600) {
					showToast(detailResult.bstatus.des);
					qBackToActivity(MainActivity.class, null);
					UserSession.getInstance().logout();
				} else {
					qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
				}
			}
				break;
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errorType) {
		// Phone queries and order details use the base error handling, while user list errors are
		// handled by their reqType.
		switch ((ServiceMap) param.key) {
		case RAILWAY_ORDER_LIST:
			RailwayOrderListParam orderParam = (RailwayOrderListParam) param.param;
			if (orderParam.queryType == 1) {
				// 按手机号查询订单
				super.onNetError(param, errorType);
			} else {
				int reqType = (Integer) param.ext;
				// A failed initial load or retry shows the failure page with a retry listener for
				// its list. A failed load more marks the footer as failed. A failed pull refresh
				// stops the refresh header and shows a toast.
				if (reqType == 2) {
					// 加载失败，显示重试页
					if (orderParam.valid == 1) {
						validStateHelper.setState(3);
						validFailedView.findViewById(R.id.btn_retry)
								.setOnClickListener(
										new ValidRetryListener(this));
					} else if (orderParam.valid == 2) {
						invalidStateHelper
								.setState(3);
						invalidFailedView.findViewById(R.id.btn_retry)
								.setOnClickListener(
										new InvalidRetryListener(this));
					}
				} else if (reqType == 1) {
					// 加载更多失败
					if (orderParam.valid == 1) {
						validAdapterWrapper.setLoadState(LoadState.FAILED);
					} else if (orderParam.valid == 2) {
						invalidAdapterWrapper.setLoadState(LoadState.FAILED);
					}
				} else if (reqType == 0) {
					// 下拉刷新失败
					if (orderParam.valid == 1) {
						validListView.onRefreshComplete();
					} else if (orderParam.valid == 2) {
						invalidListView.onRefreshComplete();
					}
					showToast(this.getString(R.string.network_failed));
				}
			}
			break;
		case RAILWAY_ORDER_DETAIL:
			super.onNetError(param, errorType);
			break;
		case RAILWAY_ORDER_VERIFY_CODE:
			// 获取验证码失败，重置计时器和按钮
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			queryButton.setEnabled(true);
			queryButton.setText("获取验证码");
			break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent to this activity reloads the current list.
		reloadOrders();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops it from ticking after the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate reads, so mode, tab and loaded pages survive
		// recreation.
		outState.putInt("type", orderType);
		outState.putInt("curIndex", tabIndex);
		outState.putSerializable("validOrderListResult", validResult);
		outState.putSerializable("invalidOrderListResult", invalidResult);
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// After any start for result, such as login or order details, both query fields are
		// emptied; the null check covers calls made before the views are set.
		super.startActivityForResult(intent, requestCode);
		if (verifyCodeEditText != null && phoneEditText != null) {
			verifyCodeEditText.setText("");
			phoneEditText.setText("");
		}
	}

}
