/*
 * Shows flight orders in one of two modes chosen by the "type" extra: mode 0 lists orders stored
 * on the device plus a phone-lookup tab, and mode 3 lists the user's valid and invalid server
 * orders, each paged, plus the same lookup tab. Every server call goes through
 * Request.startRequest with mHandler, and replies come back in onMsgSearchComplete or onNetError
 * keyed by ServiceMap. Each paged tab keeps its own result object, an adapter wrapped in a
 * LoadMoreAdapter, and a PageStateController. The lookup tab first asks for a verification code,
 * starting a 60-second countdown, and then fetches orders by phone number. Status codes 600 to 603
 * log the user out.
 */
package com.solronex.flight;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.checkin.CheckInActivity;
import com.solronex.flight.adapter.FlightOrderListAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightOrderDetailParam;
import com.solronex.model.param.flight.FlightOrderListParam;
import com.solronex.model.param.flight.FlightPhoneOrdersParam;
import com.solronex.model.param.flight.GetVCodeParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.flight.FlightLocalOrderInfoList;
import com.solronex.model.response.flight.FlightLocalOrderInfoList.FlightLocalOrderInfo;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.flight.FlightOrderListResult;
import com.solronex.model.response.flight.FlightOrderListResult.FlightOrder;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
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
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;
import java.util.Timer;

import qunar.lego.compat.BitmapHelper;

/**
 * 机票订单列表 <br/>
 * 应用下线：本地订单 订单查询<br/>
 * 应用上线：有效订单 无效订单 订单查询
 */
public class FlightOrderListActivity extends BaseFlipActivity implements TextWatcher, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener {

    /**
     * Tab strip whose labels and check listener depend on listType; currentTab mirrors the index
     * it is checked at.
     */
    @ViewInject(id = R.id.segmentedControl)
    SegmentedControl segmentedControl;
    @ViewInject(id = R.id.ll_local)
    LinearLayout localOrderLayout;
    @ViewInject(id = android.R.id.list)
    private ListView localOrderList;
    @ViewInject(id = android.R.id.empty)
    private LinearLayout localEmptyView;
    /**
     * Only created in mode 0 when local orders exist, so refreshOrders tests it for null before
     * use.
     */
    private FlightOrderListAdapter localOrderAdapter;
    @ViewInject(id = R.id.fl_valid)
    FrameLayout validContainer;
    @ViewInject(id = R.id.lv_valid)
    PullToRefreshListView validListView;
    @ViewInject(id = R.id.valid_state_loading)
    private RelativeLayout validLoadingView;
    @ViewInject(id = R.id.valid_state_network_failed)
    private LinearLayout validNetworkErrorView;
    @ViewInject(id = R.id.valid_state_login_error)
    private LinearLayout validLoginErrorView;
    /**
     * Rebuilt on each successful refresh of the valid tab that returns orders; a load-more reply
     * then feeds the same instance.
     */
    private LoadMoreAdapter validLoadMoreAdapter;
    private FlightOrderListAdapter validOrderAdapter;
    /**
     * Created only in mode 3 in onCreate, so the request and result paths for paged tabs must not
     * run in mode 0.
     */
    PageStateController validStateHelper; // 有效订单内容状态控制器
    /**
     * Holds every page of valid orders fetched so far; its order count sets the next page index,
     * and it is saved across recreation.
     */
    FlightOrderListResult validOrderResult;
    @ViewInject(id = R.id.fl_invalid)
    FrameLayout invalidContainer;
    @ViewInject(id = R.id.lv_invalid)
    PullToRefreshListView invalidListView;
    @ViewInject(id = R.id.invalid_state_loading)
    private RelativeLayout invalidLoadingView;
    @ViewInject(id = R.id.invalid_state_network_failed)
    private LinearLayout invalidNetworkErrorView;
    @ViewInject(id = R.id.invalid_state_login_error)
    private LinearLayout invalidLoginErrorView;
    private LoadMoreAdapter invalidLoadMoreAdapter;
    private FlightOrderListAdapter invalidOrderAdapter;
    PageStateController invalidStateHelper; // 无效订单内容状态控制器
    /**
     * Counterpart of validOrderResult for the invalid tab, used the same way for paging and saved
     * under its own key.
     */
    FlightOrderListResult invalidOrderResult;
    @ViewInject(id = R.id.sc_order_query)
    ScrollView queryScrollView;
    @ViewInject(id = android.R.id.button1)
    Button getCodeButton;
    @ViewInject(id = R.id.btn_next_step)
    private Button nextStepButton;
    @ViewInject(id = R.id.et_phone)
    EditText phoneEdit;
    @ViewInject(id = R.id.et_verify_code)
    private EditText verifyCodeEdit;
    /**
     * Set once a code request has been started, so later taps on the get-code button send no
     * further requests.
     */
    boolean codeRequesting = false;
    Timer countdownTimer;
    /**
     * Seconds left before another code may be requested; afterTextChanged keeps the get-code
     * button disabled while it is above zero. Being static, one value is shared by every instance
     * of this activity in the process.
     */
    static int countdownSeconds = 0;
    /**
     * Selected tab index: in mode 0, 0 is local orders and 1 is the query tab; in mode 3, 0 is
     * valid, 1 is invalid and 2 is the query tab. The value -1 means none was saved.
     */
    int currentTab = 0;
    /**
     * Receives message 0 when a code request fails and message -10 when the page clears its
     * inputs.
     */
    Handler handler = new RequestHandler(this);
    /**
     * 0 selects the local-order mode and 3 the online mode; onCreate sets up no tabs for any other
     * value.
     */
    private int listType;
    /**
     * Only built when the check-in flag preference is 1 at creation time; onClick matches taps
     * against it by reference.
     */
    private TitleBarItem checkInItem;

    /**
     * Fetches one page of valid (isValid 1) or invalid (isValid 2) orders for the logged-in
     * session user. loadType travels with the request and comes back as param.ext, so the reply
     * handlers know whether to replace or append.
     */
    private void requestOrders(int isValid, int loadType, PageStateController stateController) {
        FlightOrderListParam param = new FlightOrderListParam();
        param.userName = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        param.isValid = isValid;
        switch (loadType) {
        case 0: // 刷新
            param.pageindex = 0;
            stateController.setState(1);
            break;
        case 1: // 加载更多
            if (isValid == 1) {
                // Next page index from the rows already held, using integer division: with 20
                // orders and a page size of 10 this asks for page 2. It needs the previous refresh
                // to have stored a result with data.
                param.pageindex = validOrderResult.data.orders.size() / param.pagesize;
            } else if (isValid == 2) {
                param.pageindex = invalidOrderResult.data.orders.size() / param.pagesize;
            }
            stateController.setState(1);
            break;
        case 2: // 刷新订单
            param.pageindex = 0;
            // Refreshes started after login use state 5 rather than the state 1 used by
            // pull-to-refresh and load-more.
            stateController.setState(5);
            break;
        }
        // ADD_CANCELSAMET is passed with every order-list request, whether it refreshes or loads
        // more.
        Request.startRequest(param, loadType, ServiceMap.FLIGHT_ORDER_LIST, mHandler, RequestFeature.ADD_CANCELSAMET);
    }

    /**
     * 处理返回结果<br>
     * 1.异常<br>
     * 2.重试<br>
     * 3.刷新成功<br>
     * 4.更多成功
     */
    private void handleOrderResult(FlightOrderListResult result, int isValid, int loadType) {
        // Both branches do the same work for their own tab. Codes 0 and 1 count as success; codes
        // 600 to 603 log out; any other code shows the server text as a toast.
        switch (isValid) {
        case 1: {
            // Set state 1 and end the pull indicator before looking at the code, so the tab never
            // stays in its loading look, even on error.
            validStateHelper.setState(1);
            validListView.onRefreshComplete();
            // 请求返回异常 需要区别是刷新、更多以及重试
            if (result.bstatus.code != 0
                    && result.bstatus.code != 1) {
                // Codes 600 to 603 are handled as an ended session: the user is logged out and
                // asked to log in again.
                if (result.bstatus.code == 600
                        || result.bstatus.code == 601
                        || result.bstatus.code == 602
                        || result.bstatus.code == 603) {

                    UserSession.getInstance().logout();
                    // During load-more the list stays visible, so the footer is marked failed and
                    // a login dialog is shown instead of swapping the whole tab to the login-error
                    // view.
                    if (loadType == 1) {
                        validLoadMoreAdapter.setLoadState(LoadState.FAILED);
                        showLoginDialog(result.bstatus.des);
                    } else if (loadType == 0 | loadType == 2) {
                        // For a refresh the tab shows state 7, and the login button inside the
                        // login-error view is wired to onClick, which starts login with request
                        // code 1.
                        validStateHelper.setState(7);
                        validLoginErrorView.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                    }
                } else {
                    if (loadType == 1) {
                        validLoadMoreAdapter.setLoadState(LoadState.FAILED);
                    }
                    showToast(result.bstatus.des);
                }
                return;
            }
            // Dispatches on the loadType echoed back by the request: 0 and 2 replace the list, 1
            // appends a page.
            switch (loadType) {
            case 0:
            case 2: {
                // 下拉刷新 请求成功
                validOrderResult = result;
                // With no data or no orders, the server's description text is shown in a new empty
                // view and the adapter is cleared.
                if (result.data == null || QArrays.isEmptyCollection(result.data.orders)) {
                    QDescView view = createEmptyView();
                    view.setData(validOrderResult.bstatus.des);
                    validListView.setAdapter(null);
                    validListView.setEmptyView(view);
                } else {
                    // A new adapter and load-more wrapper are built on each successful refresh, so
                    // paging restarts from the fresh first page and the server's totalCount.
                    validOrderAdapter = new FlightOrderListAdapter(this);
                    validOrderAdapter.setOrders(validOrderResult.data.orders);
                    validLoadMoreAdapter = new LoadMoreAdapter(this, validOrderAdapter, validOrderResult.data.totalCount);
                    validLoadMoreAdapter.setOnLoadMoreListener(this);
                    validListView.setAdapter(validLoadMoreAdapter);
                }
                break;
            }
            case 1: {
                // 加载更多指令
                validOrderResult.bstatus = result.bstatus;
                // The held result keeps the latest status and total even when the page has no
                // rows.
                if (result.data != null) {
                    validOrderResult.data.totalCount = result.data.totalCount;
                }
                // Appends only when both the held and the new result carry data and the new page
                // is not empty; otherwise the rows shown stay the same.
                if (validOrderResult.data != null && result.data != null && !QArrays.isEmptyCollection(result.data.orders)) {
                    validOrderResult.data.orders.addAll(result.data.orders);
                    validOrderAdapter.notifyDataSetChanged();
                }
                // Hands the total count to the load-more wrapper after every load-more reply,
                // including empty pages.
                validLoadMoreAdapter.setTotalCount(validOrderResult.data.totalCount);
                break;
            }
            }
            break;
        }
        // Invalid-tab twin of the branch above, using the invalid result, adapter, state
        // controller and views.
        case 2: {
            invalidStateHelper.setState(1);
            invalidListView.onRefreshComplete();
            // 请求返回异常 需要区别是刷新、更多以及重试
            if (result.bstatus.code != 0
                    && result.bstatus.code != 1) {
                if (result.bstatus.code == 600
                        || result.bstatus.code == 601
                        || result.bstatus.code == 602
                        || result.bstatus.code == 603) {

                    UserSession.getInstance().logout();
                    if (loadType == 1) {
                        invalidLoadMoreAdapter.setLoadState(LoadState.FAILED);
                        showLoginDialog(result.bstatus.des);
                    } else if (loadType == 0 | loadType == 2) {
                        invalidStateHelper.setState(7);
                        invalidLoginErrorView.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
                    }
                } else {
                    if (loadType == 1) {
                        invalidLoadMoreAdapter.setLoadState(LoadState.FAILED);
                    }
                    showToast(result.bstatus.des);
                }
                return;
            }
            // Same replace-or-append dispatch as for valid orders.
            switch (loadType) {
            case 0:
            case 2: {
                // 下拉刷新 请求成功
                invalidOrderResult = result;
                if (result.data == null || QArrays.isEmptyCollection(result.data.orders)) {
                    QDescView view = createEmptyView();
                    view.setData(invalidOrderResult.bstatus.des);
                    invalidListView.setAdapter(null);
                    invalidListView.setEmptyView(view);
                } else {
                    invalidOrderAdapter = new FlightOrderListAdapter(this);
                    invalidOrderAdapter.setOrders(invalidOrderResult.data.orders);
                    invalidLoadMoreAdapter = new LoadMoreAdapter(this, invalidOrderAdapter, invalidOrderResult.data.totalCount);
                    invalidLoadMoreAdapter.setOnLoadMoreListener(this);
                    invalidListView.setAdapter(invalidLoadMoreAdapter);
                }
                break;
            }
            case 1: {
                // 加载更多指令
                invalidOrderResult.bstatus = result.bstatus;
                if (result.data != null) {
                    invalidOrderResult.data.totalCount = result.data.totalCount;
                }
                // Appends the new page to the held invalid orders only when both sides have data
                // and the page has rows.
                if (invalidOrderResult.data != null && result.data != null && !QArrays.isEmptyCollection(result.data.orders)) {
                    invalidOrderResult.data.orders.addAll(result.data.orders);
                    invalidOrderAdapter.notifyDataSetChanged();
                }
                invalidLoadMoreAdapter.setTotalCount(invalidOrderResult.data.totalCount);
                break;
            }
            }
            break;
        }
        }
    }

    /**
     * 打开机票订单列表，type 决定显示的标签页
     */
    public static void start4(ActivityLauncher launcher, int type) {
        // The "type" value becomes listType in onCreate: 0 opens the local-order mode, 3 the
        // online mode.
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        launcher.qStartActivity(FlightOrderListActivity.class, mBundle);
    }

    private void showLoginDialog(String msg) {
        // Login runs through LoginClickListener and cancel through CancelClickListener, both bound
        // to this activity.
        QDlgFragBuilder.createDialog(
                getContext(),
                getString(R.string.notice),
                msg,
                getString(R.string.uc_login),
                new LoginClickListener(this),
                getString(R.string.cancel),
                new CancelClickListener(this)).show();
    }

    /**
     * Each call adds a new full-size description view to the activity's content; it is then used
     * as a list's empty view to show the server message.
     */
    private QDescView createEmptyView() {
        QDescView mEmptyView = new QDescView(this);
        addContentView(mEmptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mEmptyView;
    }

    private void refreshOrders() {
        // Called when returning from order detail and on a new intent. In online mode it starts
        // the pull-to-refresh indicator on the current valid or invalid tab; on the query tab it
        // does nothing.
        if (listType == 3) {
            switch (currentTab) {
            case 0:
                validListView.setRefreshing();
                break;
            case 1:
                invalidListView.setRefreshing();
                break;
            }
        } else {
            // In local mode it re-reads stored orders into the existing adapter; if no local
            // orders existed at creation there is no adapter and nothing changes.
            if (localOrderAdapter != null) {
                ArrayList<FlightLocalOrderInfo> orders = FlightLocalOrderInfoList.getLocalOrders().orders;
                localOrderAdapter.setLocalOrders(orders);
                localOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onLoadMore() {
        // Called by the load-more wrappers, which register this activity as their listener; tab 0
        // asks for the next valid page, tab 1 the next invalid page.
        if (currentTab == 0) {
            requestOrders(1, 1, validStateHelper);

        } else if (currentTab == 1) {
            requestOrders(2, 1, invalidStateHelper);
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both pull lists share this listener, so the list instance tells which kind of orders to
        // reload from page 0.
        if (refreshView.equals(validListView)) {
            requestOrders(1, 0, validStateHelper);
        } else if (refreshView.equals(invalidListView)) {
            requestOrders(2, 0, invalidStateHelper);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after any edit to either the phone field or the code field, because both register
        // this activity as watcher.
        String phone = phoneEdit.getText().toString().trim(); // 获取手机号
        boolean inputPhone = !TextUtils.isEmpty(phone); // 输入了手机
        boolean inputCode = !TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim());

        // With both fields filled the get-code button is only turned back on when the countdown
        // has reached zero or below; otherwise it keeps its current state.
        if (inputPhone && inputCode) {
            if (countdownSeconds <= 0) {
                getCodeButton.setEnabled(true);
            }
            nextStepButton.setEnabled(true);
        } else {
            // If a field is empty, the get-code button follows whether a phone is entered, and the
            // next-step button is turned off.
            getCodeButton.setEnabled(!inputPhone ? false : true);
            nextStepButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {// 去登录
                // Request code 1 comes from the login started by the login-error button; the
                // dialog tagged "login" is closed if it is still attached.
                DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("login");
                if (dialog != null && dialog.isAdded()) {
                    dialog.dismiss();
                }
                // Cached pages belong to the previous session, so both are dropped before
                // reloading.
                validOrderResult = null;
                invalidOrderResult = null;
                // On the valid tab the list reloads at once with loadType 2; on any other tab it
                // only switches the segment back to tab 0.
                if (currentTab == 0) {
                    requestOrders(1, 2, validStateHelper);
                } else {
                    currentTab = 0;
                    segmentedControl.setCheck(0);
                }
            } else if (requestCode == 2) {// 去详情
                // Request code 2 comes from opening order detail in onMsgSearchComplete.
                refreshOrders();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Next step needs a phone number that passes PhoneValidator; the code is sent as typed,
        // and BLOCK is passed so the request runs as a blocking call.
        if (nextStepButton.equals(v)) {
            String phone = phoneEdit.getText().toString().trim(); // 获取手机号

            if (!PhoneValidator.isPhoneNumber(phone)) {
                showErrorTip(phoneEdit, "请输入正确的手机号码");
            } else {
                FlightPhoneOrdersParam param = new FlightPhoneOrdersParam();
                param.mobile = phone;
                param.vcode = verifyCodeEdit.getText().toString().trim();
                Request.startRequest(param, ServiceMap.FLIGHT_PHONE_ORDER_LIST, mHandler, RequestFeature.BLOCK);
            }

        } else if (getCodeButton.equals(v)) {
            String phone = phoneEdit.getText().toString().trim(); // 获取手机号码
            if (!PhoneValidator.isPhoneNumber(phone)) {
                showErrorTip(phoneEdit, "请输入正确的手机号码");
                return;
            }

            // The button is disabled before the guard, so a tap while a request is already marked
            // only disables it again.
            getCodeButton.setEnabled(false);
            if (!codeRequesting) {
                GetVCodeParam param = new GetVCodeParam();
                param.mobile = phone;
                param.type = 1;
                try {
                    Request.startRequest(param, ServiceMap.FLIGHT_GET_CHECKCODE, mHandler);
                    // The countdown starts at 60 and a CountdownTask fires every 1000 ms with no
                    // delay; failure replies later reset it to zero.
                    countdownSeconds = 60;
                    countdownTimer = new Timer();
                    countdownTimer.schedule(new CountdownTask(this), 0, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Marked as requesting after the attempt, even when starting the request threw.
                codeRequesting = true;
            }

        } else if (v.getId() == R.id.btn_login) {
            // Request code 1 brings the login result back to onActivityResult, which reloads the
            // orders.
            new LoginDialogBuilder(this, 4, true).setRequestCode(1).build().start();

        } else if (v == checkInItem) {

            // The flag is read again at tap time, since the preference may have changed after the
            // title bar was built.
            if (1 == PreferenceUtils.getInt("checkin_closeflag", 1)) {
                Bundle thisB = new Bundle();
                thisB.putString("fromType", FlightOrderListActivity.class.getSimpleName());
                qStartActivity(CheckInActivity.class, thisB);
            } else {
                String msg = "该功能暂不可用。我们正在维护它，以便为您提供更好的服务。";

                // A closing message from the app's global state replaces the default text when
                // present; any exception while reading it keeps the default.
                try {
                    if (!TextUtils.isEmpty(QunarApp.getContext().global.closeMsg)) {
                        msg = QunarApp.getContext().global.closeMsg;
                    }
                } catch (Exception e) {
                }

                qShowAlertMessage(R.string.notice, msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order_list);

        // 在线值机
        if (1 == PreferenceUtils.getInt("checkin_closeflag", 1)) {
            // The check-in title item exists only while the preference flag is 1, read with 1 as
            // its default.
            checkInItem = new TitleBarItem(getContext());
            checkInItem.setTextTypeItem("在线值机");
            checkInItem.setOnClickListener(new ActivityClickListener(this));

            setTitleBar("机票订单列表", true, checkInItem);
        } else {
            setTitleBar("机票订单列表", true);
        }

        getCodeButton.setOnClickListener(new ActivityClickListener(this));
        nextStepButton.setOnClickListener(new ActivityClickListener(this));
        phoneEdit.addTextChangedListener(this);
        verifyCodeEdit.addTextChangedListener(this);
        // Restores mode, tab index and cached pages; "curIndex" defaults to -1, meaning no tab was
        // saved.
        if (myBundle != null) {
            listType = myBundle.getInt("type");
            currentTab = myBundle.getInt("curIndex", -1);
            validOrderResult = (FlightOrderListResult) myBundle.getSerializable("validOrderListResult");
            invalidOrderResult = (FlightOrderListResult) myBundle.getSerializable("invalidOrderListResult");
        }
        switch (listType) {
        case 0: {
            // App下线
            ArrayList<FlightLocalOrderInfo> mOrders = FlightLocalOrderInfoList.getLocalOrders().orders;
            segmentedControl.setTabArray(new String[] { "本地订单", "订单查询" });
            segmentedControl.setOnCheckedChangeListener(new TabCheckListener(this));
            localOrderList.setEmptyView(localEmptyView);
            // With no stored orders the query tab (1) is picked unless a tab was restored.
            if (QArrays.isEmptyCollection(mOrders)) {
                if (currentTab == -1) {
                    currentTab = 1;
                }
            } else {
                // When stored orders exist the local tab is forced to 0, overriding any restored
                // index.
                localOrderAdapter = new FlightOrderListAdapter(this);
                localOrderAdapter.setLocalOrders(mOrders);

                TextView tv = new TextView(this);
                tv.setText(R.string.local_order_tip);
                int paddingY = BitmapHelper.dip2px(this, 10);
                int paddingX = BitmapHelper.dip2px(this, 10);
                tv.setPadding(paddingY, paddingX, paddingY, paddingX);
                tv.setTextColor(Color.GRAY);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapHelper.dip2px(this, 16));
                tv.setBackgroundResource(R.drawable.app_background_bitmap);
                // The tip is a header that cannot be selected and is added before setAdapter, as
                // older ListView versions require. Headers shift positions, which is why
                // onItemClick checks the item type.
                localOrderList.addHeaderView(tv, null, false);

                localOrderList.setAdapter(localOrderAdapter);
                localOrderList.setOnItemClickListener(this);
                currentTab = 0;
            }
            // Checking the tab hands control to TabCheckListener, registered above.
            segmentedControl.setCheck(currentTab);
            break;
        }
        case 3: {
            // App上线
            segmentedControl.setTabArray(new String[] { "有效订单", "无效订单", "订单查询" });
            segmentedControl.setOnCheckedChangeListener(new OnlineOrderTabListener(this));
            validListView.setOnRefreshListener(this);
            invalidListView.setOnRefreshListener(this);
            validListView.setOnItemClickListener(this);
            invalidListView.setOnItemClickListener(this);
            // Each controller ties one list to its loading, network-error and login-error views,
            // which the request and reply paths switch between by state number.
            validStateHelper = new PageStateController(this, validListView, validLoadingView, validNetworkErrorView, validLoginErrorView);
            invalidStateHelper = new PageStateController(this, invalidListView, invalidLoadingView, invalidNetworkErrorView, invalidLoginErrorView);
            // With no restored tab, the online mode opens on valid orders.
            if (currentTab == -1) {
                currentTab = 0;
            }
            // Checking the tab hands control to OnlineOrderTabListener, registered above.
            segmentedControl.setCheck(currentTab);
            break;
        }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (listType) {
        case 0:
            // Only stored order rows open the validation dialog; ConfirmClickListener gets the
            // dialog view, list and position to act on the chosen order.
            if (parent.getAdapter().getItem(position) instanceof FlightLocalOrderInfo) {
                AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.common_order_validate, null, false);
                builder.setView(view1);
                builder.setPositiveButton(getString(R.string.sure),
                        new ConfirmClickListener(this, view1, parent, position));
                builder.create().show();
            } else {
                // Any other row, such as a header or footer, handles its own click.
                view.performClick();
            }
            break;
        case 3:
            // App上线
            if (parent.getAdapter().getItem(position) instanceof FlightOrder) {
                // getItem is called on the list's own adapter, so wrapped or header positions map
                // to the right order.
                FlightOrder item = ((FlightOrderListResult.FlightOrder) parent.getAdapter().getItem(position));
                if (item != null) {
                    FlightOrderDetailParam param = new FlightOrderDetailParam();
                    param.orderNo = item.orderNo;
                    param.userName = UserSession.getInstance().getUserName();
                    param.userId = UserSession.getInstance().getUserId();
                    param.uuid = UserSession.getInstance().getUuid();
                    param.otaType = item.otaType;
                    param.refer = 2; // App上线
                    param.domain = item.host;
                    param.orderPrice = item.orderPrice;
                    // Screen size is sent as "width,height" in pixels, for example "1080,1920".
                    param.imgSize = getResources().getDisplayMetrics().widthPixels + "," + getResources().getDisplayMetrics().heightPixels;
                    // BLOCK and CANCELABLE are both passed with the loading text "正在加载中..." for
                    // this detail request.
                    Request.startRequest(param, ServiceMap.FLIGHT_OM_ORDER_DETAIL_ONLINE, mHandler, "正在加载中...", RequestFeature.BLOCK,
                            RequestFeature.CANCELABLE);
                }
            } else {
                view.performClick();
            }
            break;
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param != null) {
            switch ((ServiceMap) param.key) {
            case FLIGHT_ORDER_LIST: {
                FlightOrderListResult result = (FlightOrderListResult) param.result;
                FlightOrderListParam mParam = (FlightOrderListParam) param.param;
                // ext is the loadType passed as the second argument in requestOrders, boxed as an
                // Integer.
                int loadType = ((Integer) param.ext).intValue();
                handleOrderResult(result, mParam.isValid, loadType);
                break;
            }
            case FLIGHT_GET_CHECKCODE: {
                BaseResult result = param.result;
                // Code 55 is shown as an error tip on the phone field, any other message as a
                // toast.
                if (result.bstatus.code == 55) {
                    showErrorTip(phoneEdit, result.bstatus.des);
                } else {
                    showToast(result.bstatus.des);
                }
                // Any non-zero code ends the countdown so the get-code button can be enabled
                // again.
                if (result.bstatus.code != 0) {
                    countdownSeconds = 0;
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case FLIGHT_OM_ORDER_DETAIL_ONLINE: {
                FlightOrderDetailResult result = (FlightOrderDetailResult) param.result;
                if (result.bstatus.code == 0) {
                    Bundle myBundle = new Bundle();
                    myBundle.putSerializable("FlightOrderDetailParam", param.param);
                    myBundle.putSerializable("FlightOrderDetailResult", result);
                    qStartActivityForResult(FlightOrderDetailActivity.class, myBundle, 2);
                } else {
                    // An ended session sends the user back to MainActivity, then logs out and
                    // shows the message.
                    if (result.bstatus.code == 600
                            || result.bstatus.code == 601
                            || result.bstatus.code == 602
                            || result.bstatus.code == 603) {
                        qBackToActivity(MainActivity.class, null);
                        UserSession.getInstance().logout();
                        showToast(result.bstatus.des);
                    } else {
                        qShowAlertMessage(R.string.notice, result.bstatus.des);
                    }
                }
                break;
            }
            case FLIGHT_OM_ORDER_DETAIL_LOCAL: {
                FlightOrderDetailResult result = (FlightOrderDetailResult) param.result;
                // A successful local detail opens the same detail screen with request code 2;
                // errors only show an alert, with no logout path.
                if (result.bstatus.code == 0) {
                    Bundle myBundle = new Bundle();
                    myBundle.putSerializable("FlightOrderDetailParam", param.param);
                    myBundle.putSerializable("FlightOrderDetailResult", result);
                    qStartActivityForResult(FlightOrderDetailActivity.class, myBundle, 2);
                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            }
            case FLIGHT_PHONE_ORDER_LIST: {
                FlightOrderListResult result = (FlightOrderListResult) param.result;
                // On success the phone-based order list opens with the result and the trimmed
                // phone number.
                if (result.bstatus.code == 0) {
                    FlightPhoneOrderListActivity.startOrderList(this, result, phoneEdit.getText().toString().trim());
                } else if (result.bstatus.code == -2) {
                    showErrorTip(verifyCodeEdit, result.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            }
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        switch ((ServiceMap) param.key) {
        case FLIGHT_ORDER_LIST: {
            FlightOrderListParam mParam = (FlightOrderListParam) param.param;
            int loadType = ((Integer) param.ext).intValue();
            // A post-login reload (loadType 2) shows state 3 and wires that tab's retry button to
            // its retry listener.
            if (loadType == 2) {
                if (mParam.isValid == 1) {
                    validStateHelper.setState(3);
                    validNetworkErrorView.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this));
                } else if (mParam.isValid == 2) {
                    invalidStateHelper.setState(3);
                    invalidNetworkErrorView.findViewById(R.id.btn_retry).setOnClickListener(new InvalidOrderRetryListener(this));
                }
            } else if (loadType == 1) {
                // A load-more failure only marks the footer failed, so rows already shown stay
                // visible.
                if (mParam.isValid == 1) {
                    validLoadMoreAdapter.setLoadState(LoadState.FAILED);
                } else if (mParam.isValid == 2) {
                    invalidLoadMoreAdapter.setLoadState(LoadState.FAILED);
                }
            } else if (loadType == 0) {
                // A pull-to-refresh failure ends the indicator on the matching list and shows a
                // network error toast.
                if (mParam.isValid == 1) {
                    validListView.onRefreshComplete();
                } else if (mParam.isValid == 2) {
                    invalidListView.onRefreshComplete();
                }
                showToast(getString(R.string.network_failed));
            }
            break;
        }
        case FLIGHT_GET_CHECKCODE: {
            // A failed code request resets the countdown so another code may be asked for.
            countdownSeconds = 0;
            handler.sendEmptyMessage(0);
            break;
        }
        case FLIGHT_OM_ORDER_DETAIL_ONLINE:
        case FLIGHT_OM_ORDER_DETAIL_LOCAL:
        // Detail and phone lookups fall back to the base error handling, then run into default,
        // which only breaks.
        case FLIGHT_PHONE_ORDER_LIST: {
            super.onNetError(param, errorCode);
        }
        default:
            break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity may be reused through a new intent, so the visible orders are reloaded.
        refreshOrders();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones read from myBundle in onCreate; the cached results are stored with
        // putSerializable.
        outState.putInt("type", listType);
        outState.putInt("curIndex", currentTab);
        outState.putSerializable("validOrderListResult", validOrderResult);
        outState.putSerializable("invalidOrderListResult", invalidOrderResult);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // 离开页面时清空输入并重置验证码倒计时
        if (verifyCodeEdit != null && phoneEdit != null) {
            // Leaving for another screen clears both fields. Because this activity watches them,
            // afterTextChanged runs and turns both buttons off.
            verifyCodeEdit.setText("");
            phoneEdit.setText("");
            // -10 marks the countdown as stopped by leaving the page, not by a failed request, and
            // the same value is sent to the handler.
            countdownSeconds = -10;
            handler.sendEmptyMessage(-10);
        }
    }
}
