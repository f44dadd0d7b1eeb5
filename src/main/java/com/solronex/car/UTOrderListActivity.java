/*
 * Shows car orders under two tabs, and the launch type decides the pair. Type 0 pairs a locally
 * held order list with a phone query form, and type 3 pairs a paged, pull-to-refresh server list
 * with the same form. requestOrders sends CAR_ORDER_LIST with an ext code (0 for a pull refresh, 1
 * for the next page, 2 for a first load or retry). onMsgSearchComplete and onNetError read that
 * code back to decide how to update the list, the PageStateController and the LoadMoreAdapter. The
 * phone form sends a verification code, schedules a countdown timer, then queries orders by phone
 * and opens the phone result screen. Tapping an order fetches its detail and opens it with request
 * code 2, and login uses request code 1 before reloading.
 */
package com.solronex.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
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
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.car.adapter.UTOrderListAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.model.param.car.CarOrderListParam;
import com.solronex.model.param.car.CarSendvcodeParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.car.CarOrderListResult;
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
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.QDescView;
import com.solronex.view.SegmentedControl;

import java.util.ArrayList;
import java.util.Timer;

import qunar.lego.compat.BitmapHelper;

public class UTOrderListActivity extends BaseFlipActivity implements TextWatcher, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener
{
	@ViewInject(value = R.id.segmentedControl)
	SegmentedControl tabControl;

	@ViewInject(value = R.id.ll_local)
	LinearLayout localLayout;
	@ViewInject(value = android.R.id.empty)
	private LinearLayout emptyLayout;
	@ViewInject(value = android.R.id.list)
	private ListView listView;

	// 手机查询
	@ViewInject(value = R.id.fl_network)
	FrameLayout networkLayout;
	@ViewInject(value = R.id.lv_valid)
	PullToRefreshListView orderListView;
	@ViewInject(value = R.id.valid_state_loading)
	private RelativeLayout loadingLayout;
	@ViewInject(value = R.id.valid_state_network_failed)
	private LinearLayout networkFailedLayout;
	@ViewInject(value = R.id.valid_state_login_error)
	private LinearLayout loginErrorLayout;

	@ViewInject(value = R.id.sc_order_query)
	ScrollView queryScroll;
	@ViewInject(value = android.R.id.button1)
	Button sendCodeButton;
	@ViewInject(value = R.id.btn_next_step)
	private Button nextButton;
	@ViewInject(value = R.id.et_phone)
	EditText phoneEdit;
	@ViewInject(value = R.id.et_verify_code)
	private EditText verifyCodeEdit;

	/**
	 * Launch type from the bundle; only 0 and 3 set up tabs in onCreate.
	 */
	private int orderType;
	/**
	 * Static, so the remaining countdown is shared by every instance; afterTextChanged re-enables
	 * send-code only when it is zero or below.
	 */
	static int countdown = 0;
	PageStateController stateHelper;
	private UTOrderListAdapter orderAdapter;
	private LoadMoreAdapter loadMoreAdapter;
	CarOrderListResult orderResult;
	Timer countdownTimer;
	boolean sendingCode = false;
	/**
	 * Checked tab index, where -1 means not yet chosen and onCreate resolves it. Load-more and the
	 * post-login reload act only on tab 0.
	 */
	int curIndex = -1;

	/**
	 * Separate from mHandler, which carries network replies. It receives the countdown values sent
	 * from onMsgSearchComplete, onNetError and startActivityForResult.
	 */
	Handler handler = new OrderListHandlerCallback(this);

	/**
	 * ext picks the page and the loading state and travels back in the reply. For ext 1 the page
	 * is the count already loaded divided by the page size: 40 orders with a page size of 20 gives
	 * page 2. ext 1 therefore needs orderResult with data from an earlier load.
	 */
	private void requestOrders(int ext, PageStateController stateHelper)
	{
		CarOrderListParam param = new CarOrderListParam();
		param.serviceType = "3";
		switch (ext)
		{
		case 0:
			param.pagenum = 0;
			stateHelper.setState(1);
			break;
		case 1:
			param.pagenum = orderResult.data.orderList.size() / param.pagesize;
			stateHelper.setState(1);
			break;
		case 2:
			param.pagenum = 0;
			stateHelper.setState(5);
			break;
		default:
			break;
		}
		Request.startRequest(param, ext, ServiceMap.CAR_ORDER_LIST, mHandler, RequestFeature.ADD_CANCELSAMET);
	}

	private void handleOrderResult(CarOrderListResult result, int ext)
	{
		// The loading state is cleared before any branch, so error paths keep this state unless
		// they switch it again.
		stateHelper.setState(1);
		orderListView.onRefreshComplete();

		// Codes 0 and 1 both count as success.
		if (result.bstatus.code != 0 && result.bstatus.code != 1)
		{
			// These codes are treated as an expired session and log the user out. A failed page
			// load then asks for login in a dialog, while a first load or refresh shows the
			// login-error page with its button wired to onClick.
			if (result.bstatus.code == 600
					|| result.bstatus.code == 7
					|| result.bstatus.code == 8)
			{
				// 原来已登录，session过期了
				UserSession.getInstance();
				UserSession.logout();
				if (ext == 1)
				{
					loadMoreAdapter.setLoadState(LoadState.FAILED);
					String des = result.bstatus.des;
					QDlgFragBuilder.createConfirmDialog(getContext(), getString(R.string.notice), des,
							getString(R.string.uc_login), new LoginClickListener(this), getString(R.string.cancel),
							new LoginCancelListener(this)).show();
				}
				else if (ext == 0 | ext == 2)
				{
					stateHelper.setState(7);
					loginErrorLayout.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
				}
			}
			else
			{
				// Other errors only show the server message, and a failed page load also marks the
				// footer failed.
				if (ext == 1)
				{
					loadMoreAdapter.setLoadState(LoadState.FAILED);
				}
				showToast(result.bstatus.des);
			}
			return;
		}

		switch (ext)
		{
		case 0:
		case 2:
		{
			// A fresh load replaces the stored result, which later pages append to.
			orderResult = result;
			if (result.data == null || QArrays.isEmptyCollection(result.data.orderList))
			{
				// With no orders, the adapter is dropped and a description view with the server
				// message is added to the window and set as the list's empty view.
				orderListView.setAdapter(null);
				QDescView qDescView = new QDescView(this);
				this.addContentView(qDescView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				qDescView.setData(result.bstatus.des);
				orderListView.setEmptyView(qDescView);
				return;
			}
			orderAdapter = new UTOrderListAdapter(this);
			orderAdapter.setData(result.data.orderList);
			/** 组装分页listview */
			loadMoreAdapter = new LoadMoreAdapter(this, orderAdapter, result.data.count);
			loadMoreAdapter.setOnLoadMoreListener(this);// 置上监听事件
			orderListView.setAdapter(loadMoreAdapter);
			break;
		}
		case 1:
			// A later page merges into the stored result: status and total are copied, new orders
			// are appended, the wrapper's total is updated and the adapter redraws.
			orderResult.bstatus = result.bstatus;
			if (orderResult.data != null && result.data != null)
				orderResult.data.count = result.data.count;
			if (orderResult.data != null && result.data != null && !QArrays.isEmptyCollection(result.data.orderList))
			{
				orderResult.data.orderList.addAll(result.data.orderList);
				loadMoreAdapter.setTotalCount(orderResult.data.count);
				orderAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The type goes into the bundle that onCreate reads as orderType.
	 */
	public static void startOrderList(ActivityLauncher a, int type)
	{
		Bundle data = new Bundle();
		data.putInt("type", type);
		a.qStartActivity(UTOrderListActivity.class, data);
	}

	@Override
	public final void onLoadMore()
	{
		// Paging runs only on the server list tab.
		if (curIndex == 0)
			requestOrders(1, stateHelper);
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Only pulls on the server list start a refresh.
		if (refreshView.equals(orderListView))
			requestOrders(0, stateHelper);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Both edit fields share this watcher. Next is enabled only with a non-blank code and a
		// phone field of exactly 11 characters, counted untrimmed. In that case send-code is
		// re-enabled only after the countdown ends; otherwise it follows whether the phone field
		// is non-blank. For example, a 10-digit phone with a code gives send-code enabled and next
		// disabled.
		boolean enable1 = !TextUtils.isEmpty(phoneEdit.getText().toString().trim());
		boolean enable2 = !TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim());
		if (enable1 && enable2 && phoneEdit.length() == 11)
		{
			if (countdown <= 0)
				sendCodeButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		else
		{
			sendCodeButton.setEnabled(enable1);
			nextButton.setEnabled(false);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2)
	{
		super.onActivityResult(arg0, arg1, arg2);
		if (arg1 == Activity.RESULT_OK)
		{
			// Request code 1 is the login started from onClick. On success the login dialog is
			// dismissed, the stale result dropped, and either a first load runs on tab 0 or tab 0
			// is checked.
			if (arg0 == 1)
			{
				DialogFragment ft = (DialogFragment) getSupportFragmentManager().findFragmentByTag("login");
				if (ft != null && ft.isAdded())
					ft.dismiss();
				orderResult = null;
				if (curIndex == 0)
					requestOrders(2, stateHelper);
				else
					tabControl.setCheck(curIndex = 0);
				return;
			}
			else if (arg0 == 2)
			{
				// Request code 2 is the detail screen. For type 3 on tab 0 it starts a pull
				// refresh and on another tab it does nothing, while other types redraw the local
				// adapter if one exists.
				if (orderType == 3)
				{
					switch (curIndex)
					{
					case 0:
						orderListView.setRefreshing();
						return;
					}
				}
				else if (orderAdapter != null)
					orderAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (nextButton.equals(v))
		{
			String phone = phoneEdit.getText().toString().trim();
			// The trimmed phone is validated here. The request's non-empty verifyCode is what
			// sends the reply to the phone-query branch of onMsgSearchComplete.
			if (PhoneValidator.isPhoneNumber(phone))
			{
				CarOrderListParam p = new CarOrderListParam();
				p.serviceType = "3";
				p.userPhone = phone;
				p.verifyCode = verifyCodeEdit.getText().toString().trim();
				p.byUseridOrPhone = 1;
				Request.startRequest(p, ServiceMap.CAR_ORDER_LIST, mHandler, RequestFeature.BLOCK);
			}
			else
				showErrorTip(phoneEdit, "请输入正确的手机号码");
		}
		else if (sendCodeButton.equals(v))
		{
			String phoneString = phoneEdit.getText().toString().trim();
			if (PhoneValidator.isPhoneNumber(phoneString))
			{
				// The button is disabled at once. sendingCode blocks further sends while it is
				// true, and it is set even when starting the request throws.
				sendCodeButton.setEnabled(false);
				if (!sendingCode)
				{
					// 发送验证码
					CarSendvcodeParam p1 = new CarSendvcodeParam();
					p1.userPhone = phoneString;
					try
					{
						Request.startRequest(p1, ServiceMap.CAR_SENDVCODE, mHandler);
						// The countdown starts at 60 and the task runs immediately, then every
						// 1000 ms.
						countdown = 60;
						countdownTimer = new Timer();
						countdownTimer.schedule(new CountdownTask(this), 0, 1000);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					sendingCode = true;
				}
			}
			else
			{
				showErrorTip(phoneEdit, "请输入正确的手机号码");
			}
		}
		else if (v.getId() == R.id.btn_login)
		{
			// Request code 1 matches the login branch in onActivityResult.
			new LoginDialogBuilder(this, 4, true).setRequestCode(1).build().show();
		}

		else if (v.getId() == R.id.btn_retry)
		{
			// Retry reloads as a first load, with the matching loading state.
			requestOrders(2, stateHelper);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_order_list);
		setTitleBar("车车订单列表", true);

		sendCodeButton.setOnClickListener(new ActivityClickListener(this));
		nextButton.setOnClickListener(new ActivityClickListener(this));
		phoneEdit.addTextChangedListener(this);
		verifyCodeEdit.addTextChangedListener(this);
		// The same keys that onSaveInstanceState writes are read back here.
		if (myBundle != null)
		{
			orderType = myBundle.getInt("type");
			curIndex = myBundle.getInt("curIndex", -1);
			orderResult = (CarOrderListResult) myBundle.getSerializable("CarLocalOrderInfoList");
		}
		switch (orderType)
		{
		case 0:
			// The local list decides the starting tab. With orders, a non-selectable tip header
			// and the adapter are added and tab 0 is forced; without them, tab 1 is used unless an
			// index was saved.
			ArrayList<CarOrder> orderList = CarOrderListResult.CarOrderListData.getLocalOrdersUT().orderList;
			tabControl.setTabArray(new String[] { "本地订单", "订单查询" });
			tabControl.setOnCheckedChangeListener(new LocalOrderTabListener(this));
			listView.setEmptyView(emptyLayout);
			listView.setVisibility(View.VISIBLE);
			if (!QArrays.isEmptyCollection(orderList))
			{
				orderAdapter = new UTOrderListAdapter(this);
				orderAdapter.setData(orderList);
				TextView tips = new TextView(this);
				tips.setText(R.string.local_order_tip);
				// Padding and text size are converted from dp with dip2px, so the size is set in
				// px units.
				tips.setPadding(BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 10),
						BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 10));
				tips.setTextColor(Color.GRAY);
				tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapHelper.dip2px(this, 16));
				tips.setBackgroundResource(R.drawable.app_background_bitmap);
				listView.addHeaderView(tips, null, false);
				listView.setAdapter(orderAdapter);
				listView.setOnItemClickListener(this);
				curIndex = 0;
			}
			else
			{
				if (curIndex == -1)
					curIndex = 1;
			}
			tabControl.setCheck(curIndex);
			break;

		case 3:
			tabControl.setTabArray(new String[] { "全部订单", "订单查询" });
			tabControl.setOnCheckedChangeListener(new AllOrderTabListener(this));
			orderListView.setOnRefreshListener(this);
			orderListView.setOnItemClickListener(this);
			/** 页面状态维护 */
			stateHelper = new PageStateController(this, orderListView, loadingLayout, networkFailedLayout,
					loginErrorLayout);
			if (curIndex == -1)
				curIndex = 0;
			tabControl.setCheck(curIndex);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
	{
		// Rows whose item is not a CarOrder, such as the tip header added with null data, fall
		// back to the row's own click.
		if (!(adapterView.getAdapter().getItem(pos) instanceof CarOrder))
		{
			view.performClick();
			return;
		}

		CarOrder item = (CarOrder) adapterView.getAdapter().getItem(pos);

		CarOrderDetailParam p = new CarOrderDetailParam();
		p.orderId = item.orderId;
		p.orderSign = item.orderSign;
		// Server orders also need the phoneSign from the stored list result.
		if (orderType == 3)
			p.phoneSign = orderResult.data.phoneSign;

		Request.startRequest(p, ServiceMap.CAR_ORDER_DETAIL, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		super.onMsgSearchComplete(param);
		if (param == null)
		{
			return;
		}

		ServiceMap serviceMap = (ServiceMap) param.key;
		switch (serviceMap)
		{
		case CAR_ORDER_LIST:
		{
			CarOrderListResult result = (CarOrderListResult) param.result;
			CarOrderListParam orderListParam = (CarOrderListParam) param.param;

			// An empty verification code marks a list request from requestOrders; a non-empty one
			// marks the phone query from onClick.
			boolean isLoadInfo = TextUtils.isEmpty(orderListParam.verifyCode);

			if (isLoadInfo)
			{
				// The ext stored by requestOrders selects how handleOrderResult applies the reply.
				int ext = (Integer) param.ext;
				handleOrderResult(result, ext);
			}
			else
			{
				// Code -2 is shown as an error tip on the code field; other codes open an alert.
				if (result.bstatus.code == 0)
				{
					UTPhoneOrderListActivity.start2(this, result);
				}
				else if (result.bstatus.code == -2)
				{
					showErrorTip(verifyCodeEdit, result.bstatus.des);
				}
				else
				{
					qShowAlertMessage(R.string.notice, result.bstatus.des);
				}
			}
			break;
		}
		case CAR_SENDVCODE:
		{
			BaseResult verifyResult = param.result;
			if (!TextUtils.isEmpty(verifyResult.bstatus.des))
			{
				showToast(verifyResult.bstatus.des);
			}
			// A failed send sets countdown to 0 and sends message 0 to handler.
			if (verifyResult.bstatus.code != 0)
			{
				handler.sendEmptyMessage(countdown = 0);
			}

		}
			break;
		case CAR_ORDER_DETAIL:
		{
			CarOrderDetailResult result = (CarOrderDetailResult) param.result;
			if (result.bstatus.code == 0)
			{
				CarOrderDetailParam p = (CarOrderDetailParam) param.param;
				Bundle bundle = new Bundle();
				bundle.putString("orderSign", p.orderSign);
				bundle.putString("phoneSign", p.phoneSign);
				bundle.putSerializable(CarOrderDetailResult.TAG, result);
				qStartActivityForResult(CarOrderDetailActivity.class, bundle, 2);
				return;
			}
			else if (result.bstatus.code == 600
					|| result.bstatus.code == 7
					|| result.bstatus.code == 8)
			{
				UserSession.getInstance();
				if (UserSession.isLogin())
				{
					qBackToActivity(MainActivity.class, null);
					UserSession.getInstance();
					UserSession.logout();
					showToast(result.bstatus.des);
					return;
				}
			}
			qShowAlertMessage(R.string.notice, result.bstatus.des);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errorCode)
	{
		ServiceMap serviceMap = (ServiceMap) param.key;
		switch (serviceMap)
		{
		case CAR_ORDER_LIST:
		{
			// ext tells which load failed: 2 shows the network-failed page with retry wired to
			// onClick, 1 marks the footer failed, and 0 ends the pull refresh with a toast.
			// Requests without ext go to the base handler.
			if (param.ext != null)
			{
				int ext = (Integer) param.ext;
				if (ext == 2)
				{
					stateHelper.setState(3);
					this.networkFailedLayout.findViewById(R.id.btn_retry).setOnClickListener(
							new ActivityClickListener(this));
					return;
				}
				if (ext == 1)
				{
					loadMoreAdapter.setLoadState(LoadState.FAILED);
					return;
				}
				if (ext == 0)
				{
					orderListView.onRefreshComplete();
					showToast(getString(R.string.network_failed));
				}
				return;
			}
			super.onNetError(param, errorCode);
		}
			break;
		case CAR_SENDVCODE:
			// A failed code send also sets the countdown to 0 and sends it to handler.
			handler.sendEmptyMessage(countdown = 0);
			break;
		default:
			super.onNetError(param, errorCode);
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// These keys match what onCreate reads from myBundle.
		outState.putInt("type", orderType);
		outState.putInt("curIndex", curIndex);
		outState.putSerializable("CarLocalOrderInfoList", orderResult);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		// Guarded because the fields may not be injected yet. Starting any screen for a result
		// clears the phone form and sends -10, as both countdown and message, to handler.
		if (verifyCodeEdit != null && phoneEdit != null)
		{
			verifyCodeEdit.setText("");
			phoneEdit.setText("");
			handler.sendEmptyMessage(countdown = -10);
		}
	}

}
