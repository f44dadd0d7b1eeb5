/*
 * Shows the user's vacation orders in two tabs: recent orders, covering roughly the last three
 * months, and older history orders. Each tab has its own pull-to-refresh list, a
 * PageStateController that switches between the list and its loading, network-failed and
 * login-error layouts, and a LoadMoreAdapter wrapping an OrderListAdapter. Every request goes
 * through loadOrderList, which fills the single shared param and sends the load type along as ext.
 * Replies arrive in onMsgSearchComplete or onNetError and are routed by the request's orderType
 * and ext. pageIndex and lastPageIndex together track paging: a load-more advances the page, and a
 * failed reply rolls it back.
 */
package com.solronex.vacation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationOrderDetailSearchParam;
import com.solronex.vacation.param.VacationOrderListParam;
import com.solronex.vacation.result.VacationOrderListResult;
import com.solronex.view.QDescView;
import com.solronex.view.SegmentedControl;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import qunar.lego.utils.DateTimeUtils;

public class VacationOrderListByDateActivity extends BaseFlipActivity implements PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener {

	
	/**
	 * Starts the activity with type 0 and the given orderType; loadOrderList later reads that
	 * orderType to pick the order list kind, "vacation" for 0 and "visa" otherwise.
	 */
	public static void startOrderListActivity(ActivityLauncher launcher, int orderType) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		bundle.putInt("orderType", orderType);
		launcher.qStartActivity(VacationOrderListByDateActivity.class, bundle);
	}
	@ViewInject(id = R.id.recently_state_loading)
	private RelativeLayout recentlyLoadingLayout;
	@ViewInject(id = R.id.recently_state_network_failed)
	private LinearLayout recentlyNetworkFailedLayout;
	@ViewInject(id = R.id.recently_state_login_error)
	private LinearLayout recentlyLoginErrorLayout;
	@ViewInject(id = R.id.history_state_loading)
	private RelativeLayout historyLoadingLayout;
	@ViewInject(id = R.id.history_state_network_failed)
	private LinearLayout historyNetworkFailedLayout;
	@ViewInject(id = R.id.history_state_login_error)
	private LinearLayout historyLoginErrorLayout;
	@ViewInject(id = R.id.segmentedControl)
	SegmentedControl segmentControl;
	@ViewInject(id = R.id.lv_recently)
	PullToRefreshListView recentlyListView;
	@ViewInject(id = R.id.lv_history)
	PullToRefreshListView historyListView;
	@ViewInject(id = R.id.fl_recently)
	FrameLayout recentlyLayout;
	@ViewInject(id = R.id.fl_history)
	FrameLayout historyLayout;
	/**
	 * Only saved and restored; nothing shown here reads it otherwise.
	 */
	private int type;
	/**
	 * Launch extra that picks param.orderListEnum; it is separate from param.orderType, which
	 * picks the tab.
	 */
	private int orderType;
	/** 当前选择的index */
	int curIndex;
	/**
	 * Page index that last came back as success or not-logged-in, used as the rollback target when
	 * a request fails; it starts at 1.
	 */
	int lastPageIndex;
	/** 最新的订单列表信息 */
	VacationOrderListResult recentlyOrderListResult;
	/** 历史订单的信息 */
	VacationOrderListResult historyOrderListResult;
	private OrderListAdapter recentlyAdapter;
	private OrderListAdapter historyAdapter;

	private LoadMoreAdapter recentlyListWrapper;
	private LoadMoreAdapter historyListWrapper;

	public VacationOrderListByDateActivity() {
		lastPageIndex = 1;
	}

	/**
	 * One request object shared by both tabs; loadOrderList overwrites its orderType, dates and
	 * user fields on every call.
	 */
	VacationOrderListParam param;
	/** 最新的页面的state */
	PageStateController recentlyStateHelper;
	/** 历史页面的state */
	PageStateController historyStateHelper;

	/**
	 * Each call adds a new full-size QDescView to the window, which the caller then passes to
	 * setEmptyView.
	 */
	private QDescView createEmptyView() {
		QDescView emptyView = new QDescView(this);
		addContentView(emptyView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return emptyView;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The login button opens a login dialog with request code 0, and onActivityResult reloads
		// the orders when that login returns RESULT_OK.
		switch (v.getId()) {
		case R.id.btn_login:
			LoginDialogBuilder builder = new LoginDialogBuilder(this,
					4, true);
			builder.setRequestCode(0).build().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vacation_order_list);
		this.setTitleBar("订单列表", true);
		// myBundle holds the values that onSaveInstanceState wrote, so a recreated activity gets
		// back its tab and cached results.
		if (myBundle != null) {
			type = myBundle.getInt("type");
			orderType = myBundle.getInt("orderType");
			curIndex = myBundle.getInt("curIndex");
			recentlyOrderListResult = (VacationOrderListResult)myBundle.getSerializable("recentlyOrderListResult");
			historyOrderListResult = (VacationOrderListResult)myBundle.getSerializable("historyOrderListResult");
			param = (VacationOrderListParam)myBundle.getSerializable("param");
		}
		// 第一次进入初始化参数
		if(param == null) {
			// On first entry, pages hold 5 orders and start at page 1, and the fallback page
			// matches.
			param = new VacationOrderListParam();
			param.pageSize = 5;
			param.pageIndex = 1;
			lastPageIndex = param.pageIndex;
		}
		
		segmentControl.setTabArray(new String[] { "近三个月订单", "历史订单列表" });
		// The listener is registered before the setCheck call at the end of this method.
		segmentControl.setOnCheckedChangeListener(new TabCheckedListener(this));
		// Both controllers are driven with the same state numbers, one per tab, from
		// loadOrderList, onNetError and handleOrderListResult.
		recentlyStateHelper = new PageStateController(this, recentlyListView,
				recentlyLoadingLayout, recentlyNetworkFailedLayout,
				recentlyLoginErrorLayout);
		historyStateHelper = new PageStateController(this, historyListView,
				historyLoadingLayout, historyNetworkFailedLayout,
				historyLoginErrorLayout);
		recentlyListView.setOnRefreshListener(this);
		historyListView.setOnRefreshListener(this);
		recentlyListView.setOnItemClickListener(this);
		historyListView.setOnItemClickListener(this);
		
		// 手动选中Tab
		this.segmentControl.setCheck(curIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Object itemObj = parent.getAdapter().getItem(position);
		// Rows that are not orders get their own click performed, and only order rows open the
		// detail page.
		if(!(itemObj instanceof VacationOrderListResult.Order)) {
			view.performClick();
		}else{
			super.onItemClick(parent, view, position, id);
			VacationOrderListResult.Order order = (VacationOrderListResult.Order)parent.getAdapter().getItem(position);
			VacationOrderDetailSearchParam param = new VacationOrderDetailSearchParam();
			Bundle bundle = new Bundle();
			// Detail lookup uses the order's enId, and the detail page is always told to show its
			// cancel button.
			param.id = order.enId;
			bundle.putSerializable(VacationOrderDetailSearchParam.TAG, param);
			boolean showCancelBtn = true;
			bundle.putBoolean("showCancelBtn", showCancelBtn);	// 是否显示取消订单按钮
			this.qStartActivity(VacationOrderDetailActivity.class, bundle);
		}
	}
	/**
	 * 获取订单列表交互返回消息
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if(param != null) {
			// ext is the loadType that loadOrderList passed to Request.startRequest: 0 for
			// refresh, 1 for load-more, 2 for a full load with the loading layout shown.
			switch((VacationServiceMap)param.key){
				case VACATION_ORDER_LIST:
					VacationOrderListResult listResult = (VacationOrderListResult)param.result;
					// this.param is the activity's request param, not the NetworkParam argument.
					// On success or not-logged-in the page just received becomes the fallback
					// page. On any other code the page index returns to the fallback page.
					if(listResult.bstatus.code == 0 || listResult.bstatus.code == 1 || listResult.bstatus.code == -2){
						this.lastPageIndex = this.param.pageIndex;//最后一页
					}else{
						this.param.pageIndex = this.lastPageIndex;
					}
					// The orderType of the request's own param picks the tab: 0 is recent, 1 is
					// history.
					VacationOrderListParam orderListParam = (VacationOrderListParam)param.param;
					int ext = (Integer)param.ext;
					handleOrderListResult(listResult, orderListParam.orderType, ext);
			}
		}
	}
	
	@Override
	public void onNetError(NetworkParam param, int errorType) {
		// Any network error restores the last confirmed page, so the next load-more asks for the
		// same page again.
		this.param.pageIndex = lastPageIndex;
		switch((VacationServiceMap)param.key){
		case VACATION_ORDER_LIST:
			VacationOrderListParam orderListParam = (VacationOrderListParam)param.param;
			int ext = (Integer)param.ext;
			// For a full load the tab shows its failure layout, and the retry button repeats a
			// full load of that same tab.
			if(ext == 2){
				if(orderListParam.orderType==0){
					recentlyStateHelper.setState(3);
					recentlyNetworkFailedLayout.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadOrderList(0, 2,recentlyStateHelper);
						}
					});
				}else if(orderListParam.orderType==1){
					historyStateHelper.setState(3);
					historyNetworkFailedLayout.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadOrderList(1, 2, historyStateHelper);
						}
					});
				}
			}else if(ext == 1){//加载更多失败
				if(orderListParam.orderType==0){
					recentlyListWrapper.setLoadState(LoadState.FAILED);
				}else if(orderListParam.orderType==1){
					historyListWrapper.setLoadState(LoadState.FAILED);
				}
			}else if(ext == 0){//刷新
				if(orderListParam.orderType==0){
					recentlyListView.onRefreshComplete();
				}else if(orderListParam.orderType==1){
					historyListView.onRefreshComplete();
				}
				showToast(getString(R.string.network_failed));
			}
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Values go into myBundle rather than outState, under the keys that onCreate reads.
		myBundle.putInt("type", type);				// 默认页
		myBundle.putInt("curIndex", curIndex);		// 选中的Tab
		myBundle.putSerializable("recentlyOrderListResult",recentlyOrderListResult);
		myBundle.putSerializable("historyOrderListResult", historyOrderListResult);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * 获取订单列表
	 * @param orderType
	 * @param loadType
	 */
	private void loadOrderList(int orderType,int loadType,PageStateController stateHelper){
		// Date window example for the recent tab: toDate is tomorrow, then the calendar moves back
		// 2 days and 3 months, so fromDate is yesterday three months ago. History runs from
		// 1970-01-01 up to today three months ago.
		this.param.orderType = orderType;
		
		//计算日期
		Date date = new Date();
		Calendar cale = new GregorianCalendar();
		cale.setTime(date);
		if(orderType==0){//最新订单
			cale.add(Calendar.DAY_OF_MONTH, 1);
			this.param.toDate = DateTimeUtils.printCalendarByPattern(cale, "yyyy-MM-dd");
			cale.add(Calendar.DAY_OF_MONTH, -2);
			cale.add(Calendar.MONTH, -3);
			this.param.fromDate = DateTimeUtils.printCalendarByPattern(cale, "yyyy-MM-dd");
		}else {//超过三个月的历史订单
			cale.add(Calendar.MONTH, -3);
			this.param.toDate = DateTimeUtils.printCalendarByPattern(cale, "yyyy-MM-dd");
			this.param.fromDate = "1970-01-01";
		}
		
		// Refresh and load-more set state 1, and a full load sets state 5 on the tab's controller.
		switch(loadType){
		case 0:
			stateHelper.setState(1);
			break;
		case 1:
			stateHelper.setState(1);
			break;
		case 2:
			stateHelper.setState(5);
			break;
		}
		// User name and uuid are read from the session on every call, so a fresh login is picked
		// up without resetting param.
		this.param.userName = UserSession.getInstance().getUserName();
		this.param.uuid = UserSession.getInstance().getUuid();
		// This uses the launch field this.orderType, not the orderType argument.
		if(this.orderType == 0){
			this.param.orderListEnum = "vacation";
		}else{
			this.param.orderListEnum = "visa";
		}
		// loadType rides along as the ext value and comes back as param.ext in the reply handlers.
		Request.startRequest(param, loadType,
				VacationServiceMap.VACATION_ORDER_LIST,mHandler,
				Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
	}
	
	/**
	 * 加载更多的方法
	 */
	@Override
	public final void onLoadMore() {
		// Example: on page 1 this saves 1 as the fallback and asks for page 2; if that fails,
		// pageIndex returns to 1.
		this.lastPageIndex = this.param.pageIndex;
		this.param.pageIndex += 1;
		// curIndex decides which tab loads more, so a load-more is assumed to come from the
		// visible tab.
		switch(curIndex){
		case 0:
			loadOrderList(0, 1,recentlyStateHelper);
			break;
		case 1:
			loadOrderList(1, 1,historyStateHelper);
			break;
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView2) {
		// A refresh always restarts at page 1 with 5 items and makes page 1 the fallback.
		param.pageSize = 5;
		param.pageIndex = 1;
		this.lastPageIndex = param.pageIndex;
		// The pulled view's identity picks the tab to reload.
		if (refreshView2.equals(recentlyListView)) {
			//最新订单
			loadOrderList(0, 0,recentlyStateHelper);
		}else if (refreshView2.equals(historyListView)) {
			//历史订单
			loadOrderList(1, 0,historyStateHelper);
		}
	}
	
	/**
	 * 处理返回结果
	 */
	private void handleOrderListResult(VacationOrderListResult listResult, int orderType, int loadType) {
		// orderType 0 updates the recent tab and 1 updates the history tab, with the same steps in
		// each branch.
		switch (orderType) {
		case 0:
			// These run for every reply, whatever its code, so the loading state and pull
			// animation always end.
			this.recentlyStateHelper.setState(1);
			this.recentlyListView.onRefreshComplete();
			if(listResult.bstatus.code == 0 || listResult.bstatus.code == 1){
				switch(loadType) {
				// Refresh and full load replace the cached result and build a new adapter and
				// wrapper around the new list and its total count.
				case 0:
				case 2:
					recentlyOrderListResult = listResult;
					if(this.recentlyOrderListResult.data!= null && !QArrays.isEmptyCollection(this.recentlyOrderListResult.data.list)){
						recentlyAdapter = new OrderListAdapter(this, this.recentlyOrderListResult.data.list);
						recentlyListWrapper = new LoadMoreAdapter(this, recentlyAdapter, this.recentlyOrderListResult.data.count);
						recentlyListWrapper.setOnLoadMoreListener(this);
						this.recentlyListView.setAdapter(recentlyListWrapper);
					}else {
						QDescView descView = createEmptyView();
						descView.setData("没有数据!");
						this.recentlyListView.setEmptyView(descView);
						this.recentlyListView.setAdapter(null);
					}
					break;
				case 1:
					// Load-more keeps the cached result and only takes the new status; if either
					// side has no data it stops before touching the wrapper.
					this.recentlyOrderListResult.bstatus = listResult.bstatus;
					if(listResult.data == null || this.recentlyOrderListResult.data == null){
						break;
					}
					this.recentlyOrderListResult.data.count = listResult.data.count;
					if(this.recentlyOrderListResult.data!= null && !QArrays.isEmptyCollection(listResult.data.list)){
						// New orders are appended to the cached list that recentlyAdapter was
						// built on.
						this.recentlyOrderListResult.data.list.addAll(listResult.data.list);
						this.recentlyAdapter.notifyDataSetChanged();
					}
					// Reapply the total from the new page and refresh the wrapper in place.
					recentlyListWrapper.setTotalCount(listResult.data.count);
					recentlyListWrapper.setOnLoadMoreListener(this);
					recentlyListWrapper.notifyDataSetChanged();
					break;
				}
			}else if(listResult.bstatus.code ==-2){//未登录的情况下操作
				// Code -2 logs the session out, marks a pending load-more as failed, and shows the
				// login-error layout with its login button wired to this activity.
				UserSession.getInstance().logout();
				if(loadType == 1){
					this.recentlyListWrapper.setLoadState(LoadState.FAILED);
				}
				this.recentlyStateHelper.setState(7);
				recentlyLoginErrorLayout.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
			}else{
				// Any other code marks a pending load-more as failed and shows the server's
				// description as a toast.
				if(loadType == 1){
					this.recentlyListWrapper.setLoadState(LoadState.FAILED);
				}
				this.showToast(listResult.bstatus.des);
			}
			break;
		case 1:
			// Mirrors the recent-tab handling above for the history list, adapter and wrapper.
			this.historyStateHelper.setState(1);
			this.historyListView.onRefreshComplete();
			if(listResult.bstatus.code == 0 || listResult.bstatus.code == 1){
				switch(loadType) {
				case 0:
				case 2:
					historyOrderListResult = listResult;
					if(this.historyOrderListResult.data!= null && !QArrays.isEmptyCollection(this.historyOrderListResult.data.list)){
						historyAdapter = new OrderListAdapter(this, this.historyOrderListResult.data.list);
						historyListWrapper = new LoadMoreAdapter(this, historyAdapter, this.historyOrderListResult.data.count);
						historyListWrapper.setOnLoadMoreListener(this);
						this.historyListView.setAdapter(historyListWrapper);
					}else {
						QDescView descView = createEmptyView();
						descView.setData("没有数据!");
						this.historyListView.setEmptyView(descView);
						this.historyListView.setAdapter(null);
					}
					break;
				case 1:
					// Same append path as the recent tab: status copied, count updated, new orders
					// added, wrapper refreshed.
					this.historyOrderListResult.bstatus = listResult.bstatus;
					if(listResult.data == null || this.historyOrderListResult.data == null){
						break;
					}
					this.historyOrderListResult.data.count = listResult.data.count;
					if(this.historyOrderListResult.data!= null && !QArrays.isEmptyCollection(listResult.data.list)){
						this.historyOrderListResult.data.list.addAll(listResult.data.list);
						this.historyAdapter.notifyDataSetChanged();
					}
					historyListWrapper.setTotalCount(listResult.data.count);
					historyListWrapper.setOnLoadMoreListener(this);
					historyListWrapper.notifyDataSetChanged();
					break;
				}
			}else if(listResult.bstatus.code ==-2){//未登录的情况下操作
				// A not-logged-in reply on the history tab ends the session the same way as on the
				// recent tab.
				UserSession.getInstance().logout();
				if(loadType == 1){
					this.historyListWrapper.setLoadState(LoadState.FAILED);
				}
				historyStateHelper.setState(7);
				historyLoginErrorLayout.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
			}else{
				if(loadType == 1){
					this.historyListWrapper.setLoadState(LoadState.FAILED);
				}
				this.showToast(listResult.bstatus.des);
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the login dialog from onClick, and request code 1 asks the current tab
		// to refresh.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// The login dialog fragment is found by the tag "login" and dismissed if it is
				// still attached.
				DialogFragment fragment = (DialogFragment) getSupportFragmentManager()
						.findFragmentByTag("login");
				if (fragment != null && fragment.isAdded()) {
					fragment.dismiss();
				}
				// Cached results and paging are cleared so that no orders from before the login
				// stay on screen.
				recentlyOrderListResult = null;
				historyOrderListResult = null;
				param.pageIndex = 1;
				this.lastPageIndex = param.pageIndex;
				// On the recent tab this reloads directly with a full load; otherwise it switches
				// the segment control to tab 0 instead of loading here.
				if(curIndex == 0) {
					loadOrderList(0, 2,recentlyStateHelper);
				}else{
					curIndex = 0;
					this.segmentControl.setCheck(0);
				}
			} else if (requestCode == 1) {
				switch (curIndex) {
				case 0:
					// Puts the current tab's list into its refreshing state.
					recentlyListView.setRefreshing();
					break;
				case 1:
					historyListView.setRefreshing();
					break;

				}
			}

		}
	}
}
