/*
 * Shows group-buy orders in four tabs: all, paid, ordered and awaiting payment, indexed 0–3. Each
 * tab keeps its own parallel set of result, row adapter, load-more wrapper, page-state controller
 * and pull-to-refresh list. When a mobile number comes in the bundle, only tab 0 is shown, filled
 * from the passed-in result, and that number and a server token go with every request; otherwise
 * the signed-in user's orders are loaded per tab. requestOrders sends a list request tagged with
 * its load type, and the network callbacks route each reply, by the request's orderStatus, to
 * handleOrderResult, which either replaces a tab's list (first page) or appends to it (load more).
 * Tapping an order fetches its detail and opens a detail screen, and returns from login or detail
 * screens come back through onActivityResult to reload.
 */
package com.solronex.gb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.solronex.model.param.gb.GroupbuyOrderDetailParam;
import com.solronex.model.param.gb.GroupbuyOrderListParam;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PageStateController;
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
import com.solronex.view.TitleBarItem;

import qunar.lego.compat.BitmapHelper;

/**
 * Acts as the single listener for row taps, pull-to-refresh and load-more footers of all four
 * lists, so each callback must find its tab: onRefresh from the view passed in, onLoadMore from
 * defaultIndex, and reply handling from the orderStatus echoed back in the request.
 */
public class GroupbuyOrderListActivity extends BaseFlipActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener {

    /**
     * Last accepted order list per tab. Each row adapter is built on its result's orderList, so
     * appending to that list during load more is what grows the visible rows. Null until a tab's
     * first non-empty page arrives, and set back to null after a login.
     */
    GroupbuyOrderListResult totalResult;
    GroupbuyOrderListResult payedResult;
    GroupbuyOrderListResult buyedResult;
    GroupbuyOrderListResult unpayResult;
    /**
     * Index of the current tab, using the same 0–3 numbering as orderStatus; onLoadMore and
     * stopRefresh read it to pick a tab, and it is saved and restored with the cached results.
     */
    int defaultIndex;

    /**
     * Row adapters per tab, created together with their LoadMoreAdapter wrappers in
     * handleOrderResult and kept across empty replies so old rows can be cleared.
     */
    private GroupbuyOrderAdapter totalAdapter;
    private GroupbuyOrderAdapter payedAdapter;
    private GroupbuyOrderAdapter buyedAdapter;
    private GroupbuyOrderAdapter unpayAdapter;
    /**
     * Wrappers that the lists actually display; each receives the server's total order count for
     * its tab and is marked FAILED when a load-more request fails.
     */
    private LoadMoreAdapter totalLoadMoreAdapter;
    private LoadMoreAdapter payedLoadMoreAdapter;
    private LoadMoreAdapter unpayLoadMoreAdapter;
    private LoadMoreAdapter buyedLoadMoreAdapter;
    /**
     * One controller per tab, each built over that tab's list and its loading, network-failed and
     * login-error layouts; requestOrders, handleOrderResult and onNetError switch it between
     * numbered states.
     */
    PageStateController totalStateController;
    PageStateController payedStateController;
    PageStateController buyedStateController;
    PageStateController unpayStateController;

    @ViewInject(id = R.id.segmentedControl) SegmentedControl segmentedControl;

    /**
     * Each tab has a frame holding its list and three state layouts; in mobile-query mode only
     * flTotal stays visible.
     */
    @ViewInject(id = R.id.fl_total) FrameLayout flTotal;
    @ViewInject(id = R.id.lv_total) PullToRefreshListView lvTotal;
    @ViewInject(id = R.id.total_state_loading) private RelativeLayout totalStateLoading;
    @ViewInject(id = R.id.total_state_network_failed) private LinearLayout totalStateNetworkFailed;
    @ViewInject(id = R.id.total_state_login_error) private LinearLayout totalStateLoginError;

    @ViewInject(id = R.id.fl_payed) FrameLayout flPayed;
    @ViewInject(id = R.id.lv_payed) PullToRefreshListView lvPayed;
    @ViewInject(id = R.id.payed_state_loading) private RelativeLayout payedStateLoading;
    @ViewInject(id = R.id.payed_state_network_failed) private LinearLayout payedStateNetworkFailed;
    @ViewInject(id = R.id.payed_state_login_error) private LinearLayout payedStateLoginError;

    @ViewInject(id = R.id.fl_buyed) FrameLayout flBuyed;
    @ViewInject(id = R.id.lv_buyed) PullToRefreshListView lvBuyed;
    @ViewInject(id = R.id.buyed_state_loading) private RelativeLayout buyedStateLoading;
    @ViewInject(id = R.id.buyed_state_network_failed) private LinearLayout buyedStateNetworkFailed;
    @ViewInject(id = R.id.buyed_state_login_error) private LinearLayout buyedStateLoginError;

    @ViewInject(id = R.id.fl_unpay) FrameLayout flUnpay;
    @ViewInject(id = R.id.lv_unpay) PullToRefreshListView lvUnpay;
    @ViewInject(id = R.id.unpay_state_loading) private RelativeLayout unpayStateLoading;
    @ViewInject(id = R.id.unpay_state_network_failed) private LinearLayout unpayStateNetworkFailed;
    @ViewInject(id = R.id.unpay_state_login_error) private LinearLayout unpayStateLoginError;

    /**
     * Shows the found-order count; its parent row is made visible only in mobile-query mode, where
     * it takes the tab bar's place.
     */
    @ViewInject(id = R.id.txOrderCount) private TextView txOrderCount;

    /**
     * Title bar button that opens the mobile query input; created only when no mobile number was
     * passed, so it stays null in query mode.
     */
    private TitleBarItem queryItem;
    /**
     * Mobile number from the bundle; non-empty selects query mode, and it is sent with every list
     * and detail request. getString can replace the initial empty string with null when the key is
     * absent, which TextUtils.isEmpty also treats as empty.
     */
    private String mobile= "";
    /**
     * Server token sent with every list request; seeded from the passed-in result in query mode
     * and replaced whenever a list reply carries a non-empty one.
     */
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_order_list);
        // myBundle is provided by BaseFlipActivity; the result and tab keys read here are the ones
        // onSaveInstanceState writes back.
        if (myBundle != null) {
            totalResult = (GroupbuyOrderListResult) myBundle.getSerializable("totalOrderListResult");
            payedResult = (GroupbuyOrderListResult) myBundle.getSerializable("payedOrderListResult");
            buyedResult = (GroupbuyOrderListResult) myBundle.getSerializable("buyedOrderListResult");
            unpayResult = (GroupbuyOrderListResult) myBundle.getSerializable("unpayOrderListResult");
            defaultIndex = myBundle.getInt("defaultIndex");
            mobile = myBundle.getString("mobile");
        }

        if (!TextUtils.isEmpty(mobile)) {
            setTitleBar("团购订单查询", true);
            // Query mode requires a totalResult with data in the bundle, since the first token is
            // taken from it.
            token = totalResult.data.token;
        }else{
            // Signed-in mode: a white 16dp text label with 5dp side padding, converted to pixels,
            // becomes the title bar button, and its clicks reach onClick through
            // ActivityClickListener.
            queryItem = new TitleBarItem(this);
            TextView tx = new TextView(this);
            tx.setText("订单查询");
            tx.setTextColor(Color.WHITE );
            tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            tx.setPadding(BitmapHelper.dip2px(getContext(), 5f),0,BitmapHelper.dip2px(getContext(), 5f),0);

            queryItem.setCustomViewTypeItem(tx);
            queryItem.setOnClickListener(new ActivityClickListener(this));
            setTitleBar("团购订单", true, new TitleBarItem[]{queryItem});
        }

        // Built before any result handling, because handleOrderResult, called further down in
        // query mode, sets state on totalStateController.
        totalStateController = new PageStateController(this, lvTotal, totalStateLoading, totalStateNetworkFailed, totalStateLoginError);
        payedStateController = new PageStateController(this, lvPayed, payedStateLoading, payedStateNetworkFailed, payedStateLoginError);
        buyedStateController = new PageStateController(this, lvBuyed, buyedStateLoading, buyedStateNetworkFailed, buyedStateLoginError);
        unpayStateController = new PageStateController(this, lvUnpay, unpayStateLoading, unpayStateNetworkFailed, unpayStateLoginError);
        // Tab positions 0–3 must stay in the same order as the orderStatus values used by
        // requestOrders, handleOrderResult and the per-tab fields.
        segmentedControl.setTabArray(new String[]{"全部", "已付款", "已订购", "待付款"});
        segmentedControl.setOnCheckedChangeListener(new TabCheckedListener(this));
        // All four lists share this activity as refresh and item listener; onRefresh tells them
        // apart by comparing the calling view.
        lvTotal.setOnRefreshListener(this);
        lvPayed.setOnRefreshListener(this);
        lvBuyed.setOnRefreshListener(this);
        lvUnpay.setOnRefreshListener(this);
        lvTotal.setOnItemClickListener(this);
        lvPayed.setOnItemClickListener(this);
        lvBuyed.setOnItemClickListener(this);
        lvUnpay.setOnItemClickListener(this);

        // 如果是通过 手机号查询订单进来
        if(!TextUtils.isEmpty(mobile)){
            // The passed-in result goes through the same path as a first network page, so no
            // request is made for it here.
            flTotal.setVisibility(View.VISIBLE);
            flPayed.setVisibility(View.GONE);
            flBuyed.setVisibility(View.GONE);
            flUnpay.setVisibility(View.GONE);
            handleOrderResult(totalResult, 0, RESULT_HANDLE_FOR_LOAD_FROM_LOCAL);
            // The count is the server total, not the rows loaded so far; for example, a total of
            // 37 with 20 rows on screen still shows 37.
            txOrderCount.setText("共查询到"+totalResult.data.total+"个订单");
            ((LinearLayout)txOrderCount.getParent()).setVisibility(View.VISIBLE);
            ((LinearLayout)segmentedControl.getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)txOrderCount.getParent()).setVisibility(View.GONE);
            ((LinearLayout)segmentedControl.getParent()).setVisibility(View.VISIBLE);
            // Selecting the restored tab is left to TabCheckedListener; nothing in onCreate itself
            // requests orders in signed-in mode.
            segmentedControl.setCheck(defaultIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The item comes from the list's own adapter; anything that is not an order, such as an
        // extra row the wrapper adds, falls to the else branch.
        Object object = arg0.getAdapter().getItem(position);
        if (object instanceof GroupbuyOrderListResult.GroupbuyOrder) {
            GroupbuyOrderListResult.GroupbuyOrder order = (GroupbuyOrderListResult.GroupbuyOrder) object;
            GroupbuyOrderDetailParam param = new GroupbuyOrderDetailParam();
            // The detail request carries the session identity and also mobile, which is non-empty
            // only in query mode; imgSize is the screen width in pixels as text, e.g. "1080".
            param.uname = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
            param.userId = UserSession.getInstance().getUserId();
            param.orderId = order.orderId;
            param.mobile = mobile;
            param.imgSize = getResources().getDisplayMetrics().widthPixels+"";
            // The reply arrives in onMsgSearchComplete under GROUPBUY_ORDER_DETAIL.
            Request.startRequest(param, ServiceMap.GROUPBUY_ORDER_DETAIL, mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        } else {
            // Non-order rows get the click forwarded to their own view, so a row with its own
            // click handling still reacts.
            arg1.performClick();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getClass().getSimpleName();
        new StringBuilder().append(getClass().getSimpleName()).append(" onNewIntent() onNewIntent = ").append(intent);
        DebugLog.log();
        if (intent != null) {
            // Only the extra value 1001 acts; a missing extra reads as 1000 and does nothing.
            int intentToWhat = intent.getIntExtra("intent_to_what", 1000);
            if (intentToWhat == 1001) {
                stopRefresh(defaultIndex);
            }
        }
    }

    /**
     * Calls setRefreshing on the list of the given tab (0–3) to put it into its refreshing state;
     * any other index does nothing. The parameter shadows the field of the same name.
     */
    private void stopRefresh(int defaultIndex) {
        switch (defaultIndex) {
            case 0:
                lvTotal.setRefreshing();
                break;
            case 1:
                lvPayed.setRefreshing();
                break;
            case 2:
                lvBuyed.setRefreshing();
                break;
            case 3:
                lvUnpay.setRefreshing();
                break;
        }
    }

    @Override
    public final void onLoadMore() {
        switch (defaultIndex) {
            case 0:
                requestOrders(0, LOAD_MORE, totalStateController);
                break;
            case 1:
                requestOrders(1, LOAD_MORE, payedStateController);
                break;
            case 2:
                requestOrders(2, LOAD_MORE, buyedStateController);
                break;
            case 3:
                requestOrders(3, LOAD_MORE, unpayStateController);
                break;
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.equals(lvTotal)) {
            requestOrders(0, LOAD_FROM_NETWORK, totalStateController);
        } else if (refreshView.equals(lvPayed)) {
            requestOrders(1, LOAD_FROM_NETWORK, payedStateController);
        } else if (refreshView.equals(lvBuyed)) {
            requestOrders(2, LOAD_FROM_NETWORK, buyedStateController);
        } else if (refreshView.equals(lvUnpay)) {
            requestOrders(3, LOAD_FROM_NETWORK, unpayStateController);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode == RESULT_OK) {
            // Request code 1 is the one given to the login dialog in onClick.
            if (requestCode == 1) {
                // The fragment tagged "login" is dismissed only when it is found and still added.
                DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("login");
                if (fragment != null && fragment.isAdded()) {
                    fragment.dismiss();
                }
                // Results fetched before the login are dropped, so every tab starts again from a
                // fresh first page.
                totalResult = null;
                payedResult = null;
                buyedResult = null;
                unpayResult = null;
                // When tab 0 is already current, it is reloaded directly with the login load type.
                // Otherwise defaultIndex is set to 0 inside the setCheck argument, before the tab
                // switch, and loading is left to the tab listener.
                if (defaultIndex == 0) {
                    requestOrders(0, LOAD_FROM_LOGIN, totalStateController);
                } else {
                    segmentedControl.setCheck(defaultIndex = 0);
                }
            } else if (requestCode == 2) {
                stopRefresh(defaultIndex);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The login-error layouts' buttons reach this method through ActivityClickListener; the
        // dialog gets request code 1, which onActivityResult handles.
        if (v != null && v.getId() == R.id.btn_login) {
            new LoginDialogBuilder(this, 4, true).setRequestCode(1).build().show();
        } else if(v == queryItem){
            GroupbuyQueryOrderInputActivity.start(this);
        }
    }

    /**
     * Load types sent with each list request and read back from param.ext in onMsgSearchComplete
     * and onNetError; LOAD_MORE offsets from the rows already held, the other two restart at 0.
     */
    private static final int LOAD_FROM_NETWORK = 0;
    private static final int LOAD_MORE = 1;
    private static final int LOAD_FROM_LOGIN = 2;

    /**
     * orderStatus is the tab index 0–3 and comes back in the reply's param, so a reply reaches the
     * tab that asked even if another tab is shown by then. Mobile and the latest token go with
     * every request.
     */
    void requestOrders(int orderStatus, int loadType, PageStateController pageStateController) {
        GroupbuyOrderListParam param = new GroupbuyOrderListParam();
        param.uname = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        param.orderStatus = orderStatus;
        param.mobile =  mobile;
        param.token = token ;
        switch (loadType) {
            case LOAD_FROM_NETWORK:
                // First page: pageIndex is an offset of 0, not a page number.
                pageStateController.setState(1);
                param.pageIndex = 0;
                break;
            case LOAD_MORE:
                pageStateController.setState(1);
                // the next page starts after the orders already loaded
                switch (orderStatus) {
                    case 0:
                        param.pageIndex = totalResult.data.orderList.size();
                        break;
                    case 1:
                        param.pageIndex = payedResult.data.orderList.size();
                        break;
                    case 2:
                        param.pageIndex = buyedResult.data.orderList.size();
                        break;
                    case 3:
                        param.pageIndex = unpayResult.data.orderList.size();
                        break;
                }
                break;
            case LOAD_FROM_LOGIN:
                // A post-login load puts the controller in state 5 instead of 1, and onNetError
                // shows the retry layout when this type fails.
                pageStateController.setState(5);
                param.pageIndex = 0;
                break;
        }
        // loadType travels with the request and returns as param.ext; ADD_CANCELPRE is the only
        // feature set for list requests.
        Request.startRequest(param, loadType, ServiceMap.GROUPBUY_ORDER_LIST, mHandler, Request.RequestFeature.ADD_CANCELPRE);
    }

    /**
     * Aliases of the load types, so a reply's loadType can be passed straight in. LOAD_FROM_LOCAL
     * shares LOAD_FROM_LOGIN's value 2, so the bundled result in query mode and a post-login
     * reload are handled alike, and both like a network first page.
     */
    private static final int RESULT_HANDLE_FOR_LOAD_FROM_NETWORK = LOAD_FROM_NETWORK;
    private static final int RESULT_HANDLE_FOR_LOAD_MORE = LOAD_MORE;
    private static final int RESULT_HANDLE_FOR_LOAD_FROM_LOCAL = LOAD_FROM_LOGIN;

    /**
     * Applies one list reply to the tab given by orderStatus (0–3); the four cases differ only in
     * which tab's fields they use. Codes 0 and -1 count as success, 600 as not logged in, and any
     * other code as an error whose description is shown. A first page replaces the tab's adapters,
     * while a load-more reply appends to the stored list.
     */
    private void handleOrderResult(GroupbuyOrderListResult result, int orderStatus, int resultHandleType) {
        switch (orderStatus) {
            case 0:
                // The controller and refresh indicator are reset before any branch, so a failure
                // branch can then move the controller to another state.
                totalStateController.setState(1);
                lvTotal.onRefreshComplete();
                if (result.bstatus.code == 0 || result.bstatus.code == -1) { // 成功获取订单
                    switch (resultHandleType) {
                        case RESULT_HANDLE_FOR_LOAD_FROM_NETWORK:
                        case RESULT_HANDLE_FOR_LOAD_FROM_LOCAL:
                            if (result.data != null && !QArrays.isEmptyCollection(result.data.orderList)) { // 如果返回的数据不为空
                                totalResult = result;
                                // The new adapter is built on result.data.orderList itself, the
                                // same list that later load-more replies append to.
                                totalAdapter = new GroupbuyOrderAdapter(this, totalResult.data.orderList);
                                totalLoadMoreAdapter = new LoadMoreAdapter(this, totalAdapter, totalResult.data.total);
                                lvTotal.setAdapter(totalLoadMoreAdapter);
                                totalLoadMoreAdapter.setOnLoadMoreListener(this);
                            } else {
                                if (totalAdapter != null) {
                                    totalResult = result;
                                    totalAdapter.clear();
                                    totalLoadMoreAdapter = new LoadMoreAdapter(this, totalAdapter, result.data != null ? result.data.total : 0);
                                    lvTotal.setAdapter(totalLoadMoreAdapter);
                                    totalAdapter.notifyDataSetChanged();
                                    totalLoadMoreAdapter.notifyDataSetChanged();
                                }
                                // The empty view shows the server's description, and
                                // createEmptyView makes a new one on each call.
                                lvTotal.setEmptyView(createEmptyView(result.bstatus.des));
                            }
                            break;
                        case RESULT_HANDLE_FOR_LOAD_MORE:
                            // Status and total are copied into the stored result, and new orders
                            // are appended to its list, which is the list totalAdapter shows. E.g.
                            // 20 stored, total 45 and 20 returned give 40 rows, and the wrapper
                            // gets total 45.
                            totalResult.bstatus = result.bstatus;
                            if (result.data != null) totalResult.data.total = result.data.total;
                            if (result.data != null && !QArrays.isEmptyCollection(result.data.orderList)) { // 如果返回的数据不为空
                                totalResult.data.orderList.addAll(result.data.orderList);
                                totalAdapter.notifyDataSetChanged();
                            }
                            // Runs even when the reply had no orders, so the wrapper always
                            // receives the latest total.
                            totalLoadMoreAdapter.setTotal(totalResult.data.total);
                            break;

                    }

                } else if (result.bstatus.code == 600) {  // 未登录
                    // A session that still reports being logged in is logged out. A load-more
                    // failure keeps the rows and offers login in a dialog; a first-page failure
                    // shows the login-error layout with its button wired to onClick.
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        if (resultHandleType == RESULT_HANDLE_FOR_LOAD_MORE) {
                            totalLoadMoreAdapter.setState(LoadState.FAILED);
                            showLoginDialog(result.bstatus.des);
                        } else {
                            totalStateController.setState(7);
                            totalStateLoginError.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                        }
                    } else {
                        // Not logged in at all: the same layout is shown, plus the not-logged-in
                        // message string.
                        totalStateController.setState(7);
                        totalStateLoginError.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                        ((TextView) totalStateLoginError.findViewById(R.id.tv_login_msg)).setText(getString(R.string.groupbuy_order_list_unLogin_tx));
                    }
                } else {
                    // Only the load-more wrapper needs its footer marked failed; a first-page
                    // error shows only the description.
                    if (resultHandleType == RESULT_HANDLE_FOR_LOAD_MORE) {
                        totalLoadMoreAdapter.setState(LoadState.FAILED);
                    }
                    showToast(result.bstatus.des);
                }
                break;
            // Same handling as case 0, using the paid tab's result, adapters, controller and
            // views.
            case 1:
                payedStateController.setState(1);
                lvPayed.onRefreshComplete();
                if (result.bstatus.code == 0 || result.bstatus.code == -1) { // 成功获取订单
                    switch (resultHandleType) {
                        case RESULT_HANDLE_FOR_LOAD_FROM_NETWORK:
                        case RESULT_HANDLE_FOR_LOAD_FROM_LOCAL:
                            if (result.data != null && !QArrays.isEmptyCollection(result.data.orderList)) { // 如果返回的数据不为空
                                payedResult = result;
                                payedAdapter = new GroupbuyOrderAdapter(this, payedResult.data.orderList);
                                payedLoadMoreAdapter = new LoadMoreAdapter(this, payedAdapter, payedResult.data.total);
                                lvPayed.setAdapter(payedLoadMoreAdapter);
                                payedLoadMoreAdapter.setOnLoadMoreListener(this);
                            } else {
                                if (payedAdapter != null) {
                                    payedResult = result;
                                    payedAdapter.clear();
                                    payedLoadMoreAdapter = new LoadMoreAdapter(this, payedAdapter, result.data != null ? result.data.total : 0);
                                    lvPayed.setAdapter(payedLoadMoreAdapter);
                                    payedAdapter.notifyDataSetChanged();
                                    payedLoadMoreAdapter.notifyDataSetChanged();
                                }
                                lvPayed.setEmptyView(createEmptyView(result.bstatus.des));
                            }
                            break;
                        case RESULT_HANDLE_FOR_LOAD_MORE:
                            payedResult.bstatus = result.bstatus;
                            if (result.data != null) payedResult.data.total = result.data.total;
                            if (result.data != null && !QArrays.isEmptyCollection(result.data.orderList)) { // 如果返回的数据不为空
                                payedResult.data.orderList.addAll(result.data.orderList);
                                payedAdapter.notifyDataSetChanged();
                            }
                            payedLoadMoreAdapter.setTotal(payedResult.data.total);
                            break;

                    }

                } else if (result.bstatus.code == 600) {  // 未登录
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        if (resultHandleType == RESULT_HANDLE_FOR_LOAD_MORE) {
                            payedLoadMoreAdapter.setState(LoadState.FAILED);
                            showLoginDialog(result.bstatus.des);
                        } else {
                            payedStateController.setState(7);
                            payedStateLoginError.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                        }
                    } else {
                        payedStateController.setState(7);
                        payedStateLoginError.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                        ((TextView) payedStateLoginError.findViewById(R.id.tv_login_msg)).setText(getString(R.string.groupbuy_order_list_unLogin_tx));
                    }
                } else {
                    if (resultHandleType == RESULT_HANDLE_FOR_LOAD_MORE) {
                        payedLoadMoreAdapter.setState(LoadState.FAILED);
                    }
                    showToast(result.bstatus.des);
                }
                break;
            // Same handling as case 0, using the ordered tab's result, adapters, controller and
            // views.
            case 2:
                buyedStateController.setState(1);
                lvBuyed.onRefreshComplete();
                if (result.bstatus.code == 0 || result.bstatus.code == -1) { // 成功获取订单
                    switch (resultHandleType) {
                        case RESULT_HANDLE_FOR_LOAD_FROM_NETWORK:
                        case RESULT_HANDLE_FOR_LOAD_FROM_LOCAL:
                            if (result.data != null && !QArrays.isEmptyCollection(result.data.orderList)) { // 如果返回的数据不为空
                                buyedResult = result;
                                buyedAdapter = new GroupbuyOrderAdapter(this, buyedResult.data.orderList);
                                buyedLoadMoreAdapter = new LoadMoreAdapter(this, buyedAdapter, buyedResult.data.total);
                                lvBuyed.setAdapter(buyedLoadMoreAdapter);
                                buyedLoadMoreAdapter.setOnLoadMoreListener(this);
                            } else {
                                if (buyedAdapter != null) {
                                    buyedResult = result;
                                    buyedAdapter.clear();
                                    buyedLoadMoreAdapter = new LoadMoreAdapter(this, buyedAdapter, result.data != null ? result.data.total : 0);
                                    lvBuyed.setAdapter(buyedLoadMoreAdapter);
                                    buyedAdapter.notifyDataSetChanged();
                                    buyedLoadMoreAdapter.notifyDataSetChanged();
                                }
                                lvBuyed.setEmptyView(createEmptyView(result.bstatus.des));
                            }
                            break;
                        case RESULT_HANDLE_FOR_LOAD_MORE:
                            buyedResult.bstatus = result.bstatus;
                            if (result.data != null) buyedResult.data.total = result.data.total;
                            if (result.data != null && !QArrays.isEmptyCollection(result.data.orderList)) { // 如果返回的数据不为空
                                buyedResult.data.orderList.addAll(result.data.orderList);
                                buyedAdapter.notifyDataSetChanged();
                            }
                            buyedLoadMoreAdapter.setTotal(buyedResult.data.total);
                            break;

                    }

                } else if (result.bstatus.code == 600) {  // 未登录
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        if (resultHandleType == RESULT_HANDLE_FOR_LOAD_MORE) {
                            buyedLoadMoreAdapter.setState(LoadState.FAILED);
                            showLoginDialog(result.bstatus.des);
                        } else {
                            buyedStateController.setState(7);
                            buyedStateLoginError.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                        }
                    } else {
                        buyedStateController.setState(7);
                        buyedStateLoginError.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                        ((TextView) buyedStateLoginError.findViewById(R.id.tv_login_msg)).setText(getString(R.string.groupbuy_order_list_unLogin_tx));
                    }
                } else {
                    if (resultHandleType == RESULT_HANDLE_FOR_LOAD_MORE) {
                        buyedLoadMoreAdapter.setState(LoadState.FAILED);
                    }
                    showToast(result.bstatus.des);
                }
                break;
            // Same handling as case 0, using the awaiting-payment tab's result, adapters,
            // controller and views.
            case 3:
                unpayStateController.setState(1);
                lvUnpay.onRefreshComplete();
                if (result.bstatus.code == 0 || result.bstatus.code == -1) { // 成功获取订单
                    switch (resultHandleType) {
                        case RESULT_HANDLE_FOR_LOAD_FROM_NETWORK:
                        case RESULT_HANDLE_FOR_LOAD_FROM_LOCAL:
                            if (result.data != null && !QArrays.isEmptyCollection(result.data.orderList)) { // 如果返回的数据不为空
                                unpayResult = result;
                                unpayAdapter = new GroupbuyOrderAdapter(this, unpayResult.data.orderList);
                                unpayLoadMoreAdapter = new LoadMoreAdapter(this, unpayAdapter, unpayResult.data.total);
                                lvUnpay.setAdapter(unpayLoadMoreAdapter);
                                unpayLoadMoreAdapter.setOnLoadMoreListener(this);
                            } else {
                                if (unpayAdapter != null) {
                                    unpayResult = result;
                                    unpayAdapter.clear();
                                    unpayLoadMoreAdapter = new LoadMoreAdapter(this, unpayAdapter, result.data != null ? result.data.total : 0);
                                    lvUnpay.setAdapter(unpayLoadMoreAdapter);
                                    unpayAdapter.notifyDataSetChanged();
                                    unpayLoadMoreAdapter.notifyDataSetChanged();
                                }
                                lvUnpay.setEmptyView(createEmptyView(result.bstatus.des));
                            }
                            break;
                        case RESULT_HANDLE_FOR_LOAD_MORE:
                            unpayResult.bstatus = result.bstatus;
                            if (result.data != null) unpayResult.data.total = result.data.total;
                            if (result.data != null && !QArrays.isEmptyCollection(result.data.orderList)) { // 如果返回的数据不为空
                                unpayResult.data.orderList.addAll(result.data.orderList);
                                unpayAdapter.notifyDataSetChanged();
                            }
                            unpayLoadMoreAdapter.setTotal(unpayResult.data.total);
                            break;

                    }

                } else if (result.bstatus.code == 600) {  // 未登录
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        UserSession.getInstance().logout();
                        if (resultHandleType == RESULT_HANDLE_FOR_LOAD_MORE) {
                            unpayLoadMoreAdapter.setState(LoadState.FAILED);
                            showLoginDialog(result.bstatus.des);
                        } else {
                            unpayStateController.setState(7);
                            unpayStateLoginError.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                        }
                    } else {
                        unpayStateController.setState(7);
                        unpayStateLoginError.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                        ((TextView) unpayStateLoginError.findViewById(R.id.tv_login_msg)).setText(getString(R.string.groupbuy_order_list_unLogin_tx));
                    }
                } else {
                    if (resultHandleType == RESULT_HANDLE_FOR_LOAD_MORE) {
                        unpayLoadMoreAdapter.setState(LoadState.FAILED);
                    }
                    showToast(result.bstatus.des);
                }
                break;
        }
    }

    /**
     * Shows the server's description with a login choice handled by LoginDialogListener and a
     * cancel choice handled by OrderListLoginCancelListener.
     */
    private void showLoginDialog(String des) {
        QDlgFragBuilder.createDialog(getContext(),
                getString(R.string.notice),
                des,
                getString(R.string.uc_login),
                new LoginDialogListener(this),
                getString(R.string.cancel),
                new OrderListLoginCancelListener(this)).show();
    }

    /**
     * List replies first update the token, then recover the load type from param.ext and the tab
     * from the request's orderStatus. Detail replies with code 0 open a detail screen chosen by
     * data.type. Services not listed are left to the base class call above.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case GROUPBUY_ORDER_LIST:
                GroupbuyOrderListParam param2 = (GroupbuyOrderListParam) param.param;
                // A reply without its list param is ignored.
                if (param2 != null) {
                    GroupbuyOrderListResult result = (GroupbuyOrderListResult) param.result;
                    // A non-empty token replaces the stored one, so later requests send it; empty
                    // or missing tokens keep the old one.
                    if(result.data!=null && !TextUtils.isEmpty(result.data.token)){
                        token = result.data.token;
                    }
                    int loadType = (Integer) param.ext;
                    handleOrderResult(result, param2.orderStatus, loadType);
                }
                break;
            case GROUPBUY_ORDER_DETAIL:
                GroupbuyOrderDetailResult result = (GroupbuyOrderDetailResult) param.result;
                if (result.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GroupbuyOrderDetailResult", result);
                    // type 1 opens the hotel detail screen and any other type the general one,
                    // both with request code 2, so an OK return refreshes the tab in
                    // onActivityResult.
                    if(result.data.type == 1){
                        qStartActivityForResult(GroupbuyHotelOrderDetailActivity.class, bundle, 2);
                    }else{
                        qStartActivityForResult(GroupbuyOrderDetailActivity.class, bundle, 2);
                    }
                } else if (result.bstatus.code == 600) {
                    // Not logged in: the session is cleared, the description is shown, and
                    // RelaunchTask is posted on mHandler to run 1000 ms later.
                    UserSession.getInstance().logout();
                    showToast(result.bstatus.des);
                    mHandler.postDelayed(new RelaunchTask(this), 1000);  /** 未登录 去登录 */
                }else{
                    // Any other code shows the description in an alert under the notice title.
                    qShowAlertMessage(R.string.notice,result.bstatus.des);
                }
                break;
        }
    }

    /**
     * Handles only list failures, by load type: a refresh stops its indicator and shows a toast, a
     * load more marks that tab's footer failed, and a post-login load shows the network-failed
     * layout with a retry button. Failures of every other service go to the base class.
     */
    @Override
    public void onNetError(NetworkParam param, int errcode) {
        switch ((ServiceMap) param.key) {
            case GROUPBUY_ORDER_LIST:
                GroupbuyOrderListParam param2 = (GroupbuyOrderListParam) param.param;
                if (param2 != null) {
                    int loadType = (Integer) param.ext;
                    switch (loadType) {
                        case LOAD_FROM_NETWORK:
                            switch (param2.orderStatus) {
                                case 0:
                                    // The tab keeps whatever rows it already had; only the refresh
                                    // indicator is stopped.
                                    lvTotal.onRefreshComplete();
                                    break;
                                case 1:
                                    lvPayed.onRefreshComplete();
                                    break;
                                case 2:
                                    lvBuyed.onRefreshComplete();
                                    break;
                                case 3:
                                    lvUnpay.onRefreshComplete();
                                    break;
                            }
                            showToast(getString(R.string.network_failed));
                            break;
                        case LOAD_MORE:
                            switch (param2.orderStatus) {
                                case 0:
                                    totalLoadMoreAdapter.setState(LoadState.FAILED);
                                    break;
                                case 1:
                                    payedLoadMoreAdapter.setState(LoadState.FAILED);
                                    break;
                                case 2:
                                    buyedLoadMoreAdapter.setState(LoadState.FAILED);
                                    break;
                                case 3:
                                    unpayLoadMoreAdapter.setState(LoadState.FAILED);
                                    break;
                            }
                            break;
                        case LOAD_FROM_LOGIN:
                            switch (param2.orderStatus) {
                                case 0:
                                    totalStateController.setState(3);
                                    // Each tab's retry listener receives this activity and the
                                    // load type, which is LOAD_FROM_LOGIN in this branch.
                                    totalStateNetworkFailed.findViewById(R.id.btn_retry).setOnClickListener(new TotalRetryListener(this, loadType));
                                    break;
                                case 1:
                                    payedStateController.setState(3);
                                    payedStateNetworkFailed.findViewById(R.id.btn_retry).setOnClickListener(new PayedRetryListener(this, loadType));
                                    break;
                                case 2:
                                    buyedStateController.setState(3);
                                    buyedStateNetworkFailed.findViewById(R.id.btn_retry).setOnClickListener(new BuyedRetryListener(this, loadType));
                                    break;
                                case 3:
                                    unpayStateController.setState(3);
                                    unpayStateNetworkFailed.findViewById(R.id.btn_retry).setOnClickListener(new UnpayRetryListener(this, loadType));
                                    break;
                            }
                            break;
                    }
                }
                break;
            default:
                super.onNetError(param, errcode);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The state is written into myBundle rather than outState, before super runs, under the
        // keys onCreate reads back; tabs never loaded are stored as null.
        myBundle.putSerializable("totalOrderListResult", totalResult);
        myBundle.putSerializable("payedOrderListResult", payedResult);
        myBundle.putSerializable("buyedOrderListResult", buyedResult);
        myBundle.putSerializable("unpayOrderListResult", unpayResult);
        myBundle.putInt("defaultIndex", defaultIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each call adds a new full-size QDescView to the activity content; the pull-to-refresh list's
     * setEmptyView then moves it into that list's own frame, in place of its earlier empty view.
     */
    private QDescView createEmptyView(String text) {
        QDescView descView = new QDescView(GroupbuyOrderListActivity.this);
        descView.setData(text);
        addContentView(descView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return descView;
    }

}
