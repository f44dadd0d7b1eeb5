/*
 * Shows airport-transfer orders in one of two modes picked by the "type" extra: type 0 lists
 * locally stored orders in a plain ListView with a tip header, and type 3 pages server orders
 * through a pull-to-refresh list wrapped in a LoadMoreAdapter. A second tab lets the user query
 * orders by phone number and SMS verification code. Every network reply comes back through
 * onMsgSearchComplete or onNetError, keyed by ServiceMap. For paged list requests the request's
 * ext integer (0 first load or refresh, 1 load more, 2 reload) tells handleOrderListResult whether
 * to replace or append. Tapping an order fetches its detail, copies the fresh status into the list
 * row, and opens a detail screen with request code 2, while login returns with request code 1 and
 * reloads.
 */
package com.solronex.car;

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
import com.solronex.car.adapter.OrderListAdapter;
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

/**
 * 接送机订单列表
 */
public class CarOrderListActivity extends BaseFlipActivity implements TextWatcher, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener {
    /**
     * Two-tab control whose labels and change listener are set in onCreate according to listType.
     */
    @ViewInject(id = R.id.segmentedControl)
    SegmentedControl segmentedControl;

    @ViewInject(id = R.id.ll_local)
    LinearLayout localLayout;

    /**
     * Used only in local-order mode (listType 0), as the empty view of listView.
     */
    @ViewInject(id = android.R.id.empty)
    private LinearLayout emptyView;
    @ViewInject(id = android.R.id.list)
    private ListView listView;
    @ViewInject(id = R.id.fl_network)
    FrameLayout networkFrame;

    /**
     * Server order list for listType 3; pulling it down calls onRefresh, and its LoadMoreAdapter
     * footer calls onLoadMore.
     */
    @ViewInject(id = R.id.lv_valid)
    PullToRefreshListView validListView;

    /**
     * These three views and validListView are handed to the PageStateController built in onCreate.
     */
    @ViewInject(id = R.id.valid_state_loading)
    private RelativeLayout loadingState;
    @ViewInject(id = R.id.valid_state_network_failed)
    private LinearLayout networkFailedState;
    @ViewInject(id = R.id.valid_state_login_error)
    private LinearLayout loginErrorState;

    @ViewInject(id = R.id.sc_order_query)
    ScrollView orderQueryScroll;

    @ViewInject(id = android.R.id.button1)
    Button sendCodeButton;
    @ViewInject(id = R.id.btn_next_step)
    private Button nextStepButton;

    @ViewInject(id = R.id.et_phone)
    EditText phoneInput;

    @ViewInject(id = R.id.et_verify_code)
    private EditText verifyCodeInput;

    /**
     * Row adapter; in paged mode it is wrapped by wrapperAdapter, which is given the server total
     * count and a load state.
     */
    private OrderListAdapter orderAdapter;
    private LoadMoreAdapter wrapperAdapter;
    // 页面状态控制器
    PageStateController stateController;
    /**
     * Read from the "type" bundle key; onCreate sets up only values 0 and 3.
     */
    private int listType;

    /**
     * Server result that later pages are appended to. It is also saved and restored under
     * "CarLocalOrderInfoList".
     */
    CarOrderListResult orderListResult;

    /**
     * Set true once a send-code click gets past phone validation; while it is true, later clicks
     * only disable the button.
     */
    boolean countingDown  = false;
    Timer countdownTimer;
    /**
     * Static, so it is shared by every instance. It is set to 60 when a code is sent, to 0 when
     * sending fails, and to -10 when another activity is started. afterTextChanged re-enables the
     * send button only when it is 0 or below.
     */
    static int countdownSeconds = 0;
    /**
     * Selected tab index; -1 means nothing has been chosen yet. It is restored from the saved
     * bundle.
     */
    int curIndex = -1;
    /**
     * Receives the empty messages 0 and -10 sent from the send-code failure paths and from
     * startActivityForResult.
     */
    Handler countdownHandler = new RoutingProgressCancel(this);

    /**
     * 请求订单列表
     * 
     * @param type 0 - 请求订单（首次进入页面或者下拉刷新） 1 - 加载更多 2 - 重新加载
     */
    private void requestOrderList(int type, PageStateController states) {
        // The page number is chosen by type. Load more (type 1) needs orderListResult from an
        // earlier successful first page.
        CarOrderListParam param = new CarOrderListParam();
        switch (type) {
        case 0:
            param.pagenum = 0;
            states.setState(1);
            break;
        case 1:
            // Derives the next page from the rows already held. For example, 20 loaded rows with a
            // page size of 10 give page 2, because integer division drops any partial page.
            param.pagenum = orderListResult.data.orderList.size() / param.pagesize;
            states.setState(1);
            break;
        case 2:
            param.pagenum = 0;
            states.setState(5);
            break;
        default:
            break;
        }

        // Type is passed as the request ext, so the reply and the error handlers know which of the
        // three flows they are finishing.
        Request.startRequest(param, type, ServiceMap.CAR_ORDER_LIST, mHandler, RequestFeature.ADD_CANCELSAMET);
    }

    private void handleOrderListResult(CarOrderListResult orderListResult, int type) {
        // The state is reset and the refresh spinner stopped before the reply is inspected, so
        // success and every failure both leave the list out of its loading look.
        stateController.setState(1);
        validListView.onRefreshComplete();
        // Codes 0 and 1 are both handled as a usable reply.
        if (orderListResult.bstatus.code == 0 || orderListResult.bstatus.code == 1) {
            switch (type) {
            case 0:
                // A first load replaces any stored result wholesale.
                this.orderListResult = orderListResult;
                // An empty reply adds a full-size QDescView carrying the server's description,
                // makes it the list's empty view and drops the adapter, so no stale rows remain.
                if (orderListResult.data == null || QArrays.isEmpty(orderListResult.data.orderList)) {
                    QDescView errorDesc = new QDescView(this);
                    addContentView(errorDesc, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    errorDesc.setData(orderListResult.bstatus.des);
                    validListView.setEmptyView(errorDesc);
                    validListView.setAdapter(null);
                    break;
                }
                orderAdapter = new OrderListAdapter(this);
                orderAdapter.setOrders(orderListResult.data.orderList);

                // The wrapper gets the server's total count so it can judge whether more rows
                // remain.
                wrapperAdapter = new LoadMoreAdapter(this, orderAdapter, orderListResult.data.count);
                wrapperAdapter.setLoadMoreListener(this);
                validListView.setAdapter(wrapperAdapter);
                break;
            // Reload follows the first-load path, except that on an empty reply the current
            // adapter is left in place.
            case 2:
                this.orderListResult = orderListResult;
                if (orderListResult.data == null || QArrays.isEmpty(orderListResult.data.orderList)) {
                    QDescView errorDesc = new QDescView(this);
                    addContentView(errorDesc, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    errorDesc.setData(orderListResult.bstatus.des);
                    validListView.setEmptyView(errorDesc);
                    break;
                }
                orderAdapter = new OrderListAdapter(this);
                orderAdapter.setOrders(orderListResult.data.orderList);

                wrapperAdapter = new LoadMoreAdapter(this, orderAdapter, orderListResult.data.count);
                wrapperAdapter.setLoadMoreListener(this);
                validListView.setAdapter(wrapperAdapter);
                break;
            case 1:
                // Status and total count are copied even when the new page is empty, so the footer
                // sees the latest total.
                this.orderListResult.bstatus = orderListResult.bstatus;
                if (orderListResult.data != null) {
                    this.orderListResult.data.count = orderListResult.data.count;
                }

                if (orderListResult.data == null || QArrays.isEmpty(orderListResult.data.orderList)) {
                    break;
                }

                // New rows are appended to the stored list, and the wrapper and row adapter are
                // then refreshed to show them.
                this.orderListResult.data.orderList.addAll(orderListResult.data.orderList);
                wrapperAdapter.setTotalCount(this.orderListResult.data.count);
                orderAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        } else if (orderListResult.bstatus.code == 600 || orderListResult.bstatus.code == 7 || orderListResult.bstatus.code == 8) {
            UserSession.getInstance();
            UserSession.clearLogin();
            switch (type) {
            case 1:
                // On a failed page load, the footer is marked failed and a dialog offers login or
                // cancel.
                wrapperAdapter.setState(LoadState.FAILED);
                QDlgFragBuilder.create(getContext(), getString(R.string.notice), orderListResult.bstatus.des, getString(R.string.uc_login),
                        new CarOrderLoginListener(this), getString(R.string.cancel), new CarOrderLoginCancelListener(this)).show();
                break;
            default:
                break;
            }
            // On a first load or reload, the page switches to state 7 and the login button is
            // wired to onClick, which opens the login dialog with request code 1.
            if ((type == 0) | (type == 2)) {
                stateController.setState(7);
                loginErrorState.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
            }
        } else {
            // Any other code shows the server's message as a toast; a load-more request also marks
            // its footer failed.
            if (type == 1)
                wrapperAdapter.setState(LoadState.FAILED);
            showToast(orderListResult.bstatus.des);
        }
    }

    /**
     * The "type" value put here is read back in onCreate to choose the page mode.
     */
    public static void launch(ActivityLauncher mLauncher, int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        mLauncher.qStartActivity(CarOrderListActivity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_order_list);
        setTitleBar("接送机订单列表", true);

        // onClick below tells these two buttons apart by identity.
        sendCodeButton.setOnClickListener(new ActivityClickListener(this));
        nextStepButton.setOnClickListener(new ActivityClickListener(this));

        // Both inputs share afterTextChanged, which re-evaluates both buttons on every edit.
        phoneInput.addTextChangedListener(this);
        verifyCodeInput.addTextChangedListener(this);

        // Keys match those written by launch and onSaveInstanceState, so a recreated page keeps
        // its mode, tab and loaded result.
        if (myBundle != null) {
            listType = myBundle.getInt("type");
            curIndex = myBundle.getInt("curIndex", -1);
            orderListResult = (CarOrderListResult) (myBundle.getSerializable("CarLocalOrderInfoList"));
        }

        switch (listType) {
        case 0:
            ArrayList<CarOrder> orderList = CarOrderListResult.CarOrderListData.getLocalOrders().orderList;
            segmentedControl.setTabArray(new String[] { "本地订单", "订单查询" });
            segmentedControl.setOnCheckedChangeListener(new LocalOrderTabListener(this));

            listView.setEmptyView(this.emptyView);
            listView.setVisibility(View.VISIBLE);
            // With no local orders, the page defaults to the query tab (1) unless a restored tab
            // index exists.
            if (QArrays.isEmpty(orderList)) {
                if (curIndex == -1) {
                    curIndex = 1;
                }
            } else {
                orderAdapter = new OrderListAdapter(CarOrderListActivity.this);
                orderAdapter.setOrders(orderList);
                TextView lblTip = new TextView(CarOrderListActivity.this);
                lblTip.setText(R.string.local_order_tip);
                lblTip.setPadding(BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 10),
                        BitmapHelper.dip2px(this, 10));
                lblTip.setTextColor(Color.GRAY);
                lblTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapHelper.dip2px(this, 16));
                lblTip.setBackgroundResource(R.drawable.app_background_bitmap);
                // The header is not selectable, but it still takes a position; onItemClick
                // therefore checks the item's type rather than trusting the position.
                listView.addHeaderView(lblTip, null, false);
                listView.setAdapter(orderAdapter);
                listView.setOnItemClickListener(this);
                // When local orders exist, tab 0 is forced even over a restored index.
                curIndex = 0;
            }
            segmentedControl.setCheck(curIndex);
            break;
        case 3:
            segmentedControl.setTabArray(new String[] { "全部订单", "订单查询" });
            segmentedControl.setOnCheckedChangeListener(new AllOrderTabListener(this));

            validListView.setOnRefreshListener(this);
            validListView.setOnItemClickListener(this);

            // The state controller is created only in mode 3; requestOrderList and the reply
            // handling rely on it.
            stateController = new PageStateController(this, this.validListView, this.loadingState, this.networkFailedState, this.loginErrorState);

            if (curIndex == -1) {
                curIndex = 0;
            }
            segmentedControl.setCheck(curIndex);
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three values that onCreate reads back on recreation.
        outState.putInt("type", listType);
        outState.putInt("curIndex", curIndex);
        outState.putSerializable("CarLocalOrderInfoList", orderListResult);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: an 11-character phone plus a non-empty code enables Next, and enables Send only
        // if the countdown has reached 0 or below. Any other combination disables Next, and
        // enables Send whenever the phone field is non-empty.
        boolean isPhoneEmpty = TextUtils.isEmpty(phoneInput.getText().toString().trim());
        if ((!isPhoneEmpty) && (!TextUtils.isEmpty(verifyCodeInput.getText().toString().trim())) && (phoneInput.length() == 11)) {
            if (countdownSeconds <= 0) {
                sendCodeButton.setEnabled(true);
            }
            nextStepButton.setEnabled(true);
        } else {
            sendCodeButton.setEnabled(!isPhoneEmpty);
            nextStepButton.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Header and footer rows are not CarOrder items, so a tap on them is passed to the row
        // view itself, which lets the load-more footer react.
        if ((parent.getAdapter().getItem(position) instanceof CarOrder)) {
            CarOrder order = (CarOrder) parent.getAdapter().getItem(position);
            CarOrderDetailParam param = new CarOrderDetailParam();
            param.orderId = order.orderId;
            param.orderSign = order.orderSign;
            if (listType == 3) {
                // The phone signature comes from the server result and is only added in mode 3.
                param.phoneSign = orderListResult.data.phoneSign;
            }
            Request.startRequest(param, ServiceMap.CAR_ORDER_DETAIL, mHandler, RequestFeature.BLOCK,
                    RequestFeature.CANCELABLE);
        } else {
            view.performClick();
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // A null param has no key to route on, so nothing past the base handling runs.
        if (param == null) {
            return;
        }
        switch ((ServiceMap) param.key) {
        case CAR_ORDER_LIST:
            CarOrderListResult result = (CarOrderListResult) param.result;
            CarOrderListParam orderParam = (CarOrderListParam) param.param;
            // An empty verifyCode marks a paged list request; the phone query from onClick always
            // sets one.
            if (TextUtils.isEmpty(orderParam.verifyCode)) {
                handleOrderListResult(result, ((Integer) param.ext).intValue());
            } else {
                // A successful phone query opens CarPhoneOrderListActivity; code -2 is shown
                // against the verification-code field.
                if (result.bstatus.code == 0) {
                    CarPhoneOrderListActivity.launch(this, result);
                } else if (result.bstatus.code == -2) {
                    showErrorTip(verifyCodeInput, result.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
            }
            break;
        case CAR_ORDER_DETAIL:
            CarOrderDetailResult detailResult = (CarOrderDetailResult) param.result;
            if (detailResult.bstatus.code == 0) {
                CarOrderDetailParam detailParam = (CarOrderDetailParam) param.param;
                Bundle b = new Bundle();
                b.putString("orderSign", detailParam.orderSign);
                b.putString("phoneSign", detailParam.phoneSign);
                b.putSerializable(CarOrderDetailParam.TAG, detailParam);
                b.putSerializable(CarOrderDetailResult.TAG, detailResult);
                // The detail's status is copied into the first list row with the same orderId
                // whose status name differs, so the list matches the screen about to open.
                if (detailResult != null && detailResult.data != null) {
                    String oldStatus = detailResult.data.orderStatusName;
                    String orderId = detailParam.orderId;
                    if (orderListResult != null) {
                        for (CarOrder order : orderListResult.data.orderList) {
                            if (orderId.equals(order.orderId) && !oldStatus.equals(order.orderStatusName)) {
                                order.orderStatusName = oldStatus;
                                order.orderStatusColor = detailResult.data.orderStatusColor;
                                if (orderAdapter != null) {
                                    orderAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }
                // resourceType 1 opens the car detail screen and 2 the chauffeur screen, both with
                // request code 2. Any other value opens nothing.
                if (detailResult.data != null && detailResult.data.resourceType == 1) {// 用车
                    qStartActivityForResult(CarOrderDetailActivity.class, b, 2);
                } else if (detailResult.data != null && detailResult.data.resourceType == 2) {// 代驾
                    qStartActivityForResult(ChaufOrderDetailActivity.class, b, 2);
                }
            } else if (detailResult.bstatus.code == 600 || detailResult.bstatus.code == 7 || detailResult.bstatus.code == 8) {
                UserSession.getInstance();
                // Under a session-expiry code, a logged-in user is sent back to MainActivity and
                // logged out; a logged-out user only sees an alert.
                if (UserSession.isLogin()) {
                    qBackToActivity(MainActivity.class, null);
                    UserSession.getInstance();
                    UserSession.clearLogin();
                    showToast(detailResult.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
                }
            } else {
                qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
            }
            break;
        case CAR_SENDVCODE:
            BaseResult cvResult = param.result;
            if (!TextUtils.isEmpty(cvResult.bstatus.des)) {
                showToast(cvResult.bstatus.des);
            }

            // A failed send resets the countdown and messages the handler with 0.
            if (cvResult.bstatus.code != 0) {
                countdownSeconds = 0;
                countdownHandler.sendEmptyMessage(0);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errId) {
        // For list requests, ext selects the reaction. Requests started without an ext go to the
        // base handler.
        switch ((ServiceMap) param.key) {
        case CAR_ORDER_LIST:
            if (param.ext != null) {
                int type = (Integer) param.ext;
                if (type == 2) {
                    // A failed reload shows state 3 and wires its retry button to onClick, which
                    // issues another reload.
                    stateController.setState(3);
                    networkFailedState.findViewById(R.id.btn_retry).setOnClickListener(new ActivityClickListener(this));
                } else if (type == 1) {
                    wrapperAdapter.setState(LoadState.FAILED);
                } else if (type == 0) {
                    // A failed refresh only stops the spinner and shows a toast, so the rows
                    // already loaded stay visible.
                    validListView.onRefreshComplete();
                    showToast(getString(R.string.network_failed));
                }
            } else {
                super.onNetError(param, errId);
            }
            break;
        case CAR_SENDVCODE:
            // A network failure while sending the code resets the countdown the same way a refused
            // send does.
            countdownSeconds = 0;
            countdownHandler.sendEmptyMessage(0);
            break;
        default:
            super.onNetError(param, errId);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (nextStepButton.equals(v)) {
            // Next validates the phone, then sends a list request that carries the code and
            // byUseridOrPhone 1. Its reply takes the phone-query branch in onMsgSearchComplete.
            String phoneStr = this.phoneInput.getText().toString().trim();
            if (!PhoneValidator.isPhoneNumber(phoneStr)) {
                showErrorTip(this.phoneInput, "请输入正确的手机号码");
            } else {
                CarOrderListParam param = new CarOrderListParam();
                param.userPhone = phoneStr;
                param.verifyCode = this.verifyCodeInput.getText().toString().trim();
                param.byUseridOrPhone = 1;
                Request.startRequest(param, ServiceMap.CAR_ORDER_LIST, mHandler, RequestFeature.BLOCK);
            }
        } else if (sendCodeButton.equals(v)) {
            String phoneStr = this.phoneInput.getText().toString().trim();
            if (!PhoneValidator.isPhoneNumber(phoneStr)) {
                showErrorTip(this.phoneInput, "请输入正确的手机号码");
            } else {
                // The button is disabled before the countingDown check, so every valid click greys
                // it out.
                sendCodeButton.setEnabled(false);
                if (!countingDown) {
                    CarSendvcodeParam param = new CarSendvcodeParam();
                    param.userPhone = phoneStr;
                    try {
                        Request.startRequest(param, ServiceMap.CAR_SENDVCODE, mHandler);
                        // The countdown starts at 60 and the timer ticks every 1000 ms with no
                        // initial delay.
                        countdownSeconds = 60;
                        countdownTimer = new Timer();
                        countdownTimer.schedule(new CountdownTask(this), 0, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when starting the request throws.
                    countingDown = true;
                }
            }
        } else if (v.getId() == R.id.btn_login) {
            // Request code 1 is what onActivityResult treats as a login return.
            new LoginDialogBuilder(this, 4, true).setRequestCode(1).build().show();
        } else if (v.getId() == R.id.btn_retry) {
            requestOrderList(2, stateController);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Launching any activity for a result from here clears both inputs and drives the
        // countdown to -10; this includes the detail and login screens.
        if ((verifyCodeInput != null) && (phoneInput != null)) {
            this.verifyCodeInput.setText("");
            this.phoneInput.setText("");
            countdownSeconds = -10;
            countdownHandler.sendEmptyMessage(-10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// 登录返回
                // After a successful login, the dialog tagged "login" is closed if it is still
                // attached.
                DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("login");
                if (fragment != null && fragment.isAdded()) {
                    fragment.dismiss();
                }
                // The stored result is dropped so the next load starts fresh.
                orderListResult = null;

                // On tab 0 the list reloads at once; otherwise switching to tab 0 is left to the
                // tab change.
                if (curIndex == 0) {
                    requestOrderList(2, stateController);
                } else {
                    curIndex = 0;
                    segmentedControl.setCheck(curIndex);
                }
            } else if (requestCode == 2) {// 订单详情返回
                // Returning from a detail screen refreshes server orders on tab 0 in mode 3. In
                // other cases only the rows are redrawn, which shows any status copied in before
                // the screen opened.
                if (listType == 3) {
                    switch (curIndex) {
                    case 0:
                        validListView.setRefreshing();// 下拉刷新全部订单
                        break;
                    default:
                        break;
                    }
                } else {
                    if (orderAdapter != null) {
                        orderAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the server list's pull-to-refresh starts a first-page request.
        if (refreshView.equals(validListView)) {
            requestOrderList(0, stateController);
        }
    }

    @Override
    public final void onLoadMore() {
        // More pages are requested only while tab 0 is selected.
        switch (curIndex) {
        case 0:
            // 加载更多订单
            requestOrderList(1, stateController);
            break;
        }
    }
}
