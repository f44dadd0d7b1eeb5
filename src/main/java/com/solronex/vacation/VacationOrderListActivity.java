/*
 * Shows the user's vacation or visa orders in three tabs: unfinished, finished and cancelled. Each
 * tab is a pull-to-refresh list with its own load-more adapter, stored result and
 * PageStateController. Pull-to-refresh, load-more, the return from login and retries all go
 * through loadOrders, which fills the single shared queryParam and sends one VACATION_ORDER_LIST
 * request tagged with a flag: 0 for refresh, 1 for load more, 2 for retry with progress. Replies
 * arrive in onMsgSearchComplete or onNetError, which commit or roll back the page index and
 * dispatch by the tab number carried in the request's orderType. handleResult then rebuilds or
 * extends that tab's adapters, or logs out and shows the tab's login-error state.
 */
package com.solronex.vacation;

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
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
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
import com.solronex.vacation.result.VacationOrderListResult.Order;
import com.solronex.view.QDescView;
import com.solronex.view.SegmentedControl;
import com.solronex.view.TitleBarItem;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import qunar.lego.utils.DateTimeUtils;

public class VacationOrderListActivity extends BaseFlipActivity
        implements PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener
{

    @ViewInject(id = R.id.segmentedControl)
    SegmentedControl segmentedControl;

    //未完成订单
    @ViewInject(id = R.id.fl_unfinish)
    FrameLayout unfinishContainer;
    @ViewInject(id = R.id.lv_unfinish)
    PullToRefreshListView unfinishList;
    // 未完成订单状态
    @ViewInject(id = R.id.unfinish_state_loading)
    private RelativeLayout unfinishLoading;
    @ViewInject(id = R.id.unfinish_state_network_failed)
    private LinearLayout unfinishNetworkFailed;

    @ViewInject(id = R.id.unfinish_state_login_error)
    private LinearLayout unfinishLoginError;
    /**
     * Wraps unfinishItems with load-more handling; it is replaced on each full refresh or retry
     * and reused when a further page is appended.
     */
    private LoadMoreAdapter unfinishAdapter;

    //已完成订单
    @ViewInject(id = R.id.fl_finished)
    FrameLayout finishedContainer;
    @ViewInject(id = R.id.lv_finished)
    PullToRefreshListView finishedList;
    // 已完成订单状态
    @ViewInject(id = R.id.finished_state_loading)
    private RelativeLayout finishedLoading;
    @ViewInject(id = R.id.finished_state_network_failed)
    private LinearLayout finishedNetworkFailed;

    @ViewInject(id = R.id.finished_state_login_error)
    private LinearLayout finishedLoginError;
    private LoadMoreAdapter finishedAdapter;

    //已作废订单
    @ViewInject(id = R.id.fl_cancelled)
    FrameLayout cancelledContainer;
    @ViewInject(id = R.id.lv_cancelled)
    PullToRefreshListView cancelledList;
    // 已作废订单状态
    @ViewInject(id = R.id.cancelled_state_loading)
    private RelativeLayout cancelledLoading;
    @ViewInject(id = R.id.cancelled_state_network_failed)
    private LinearLayout cancelledNetworkFailed;

    @ViewInject(id = R.id.cancelled_state_login_error)
    private LinearLayout cancelledLoginError;
    private LoadMoreAdapter cancelledAdapter;

    //参数表
    VacationOrderListParam queryParam;
    /**
     * Each controller switches one tab between its list and its loading, network-failed and
     * login-error views by state number.
     */
    PageStateController unfinishState;
    //订单列表类型，由启动Activity传入
    private String type;
    /**
     * Also passed on to the date-based order list when the all-orders text is clicked.
     */
    private int orderType; //0为度假，其他为VISA
    int currentIndex;    //当前加载的标签项

    //订单列表结果
    VacationOrderListResult unfinishResult;
    /**
     * Stored replies per tab; a load-more reply appends its rows to the stored list here instead
     * of replacing the object.
     */
    VacationOrderListResult finishedResult;
    VacationOrderListResult cancelledResult;

    /**
     * Per-tab row adapters built over the stored result lists; they are notified after rows are
     * appended.
     */
    private OrderListAdapter unfinishItems;
    private OrderListAdapter finishedItems;
    private OrderListAdapter cancelledItems;

    PageStateController finishedState;//finished对应1

    PageStateController cancelledState;
    /**
     * Page to fall back to when a request fails; it is set equal to queryParam.pageIndex after
     * every successful reply and on every reset.
     */
    int lastPageIndex = 1;
    /**
     * Text in the title bar's custom item; onClick matches clicks against its id.
     */
    private TextView allOrdersText;

    /**
     * Sends one order-list request for the tab numbered pageType (0 unfinished, 1 finished, 2
     * cancelled), filtered by statusKey. Paging comes from whatever pageIndex and pageSize
     * queryParam already holds, so callers set those first.
     */
    final void loadOrders(int pageType, String statusKey, int flag, PageStateController ctl)
    {

        // queryParam.orderType carries the tab number here; the activity's own orderType field,
        // which picks vacation or visa, is a separate value used below.
        queryParam.orderType = pageType;
        Date now = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(now);
        c.add(Calendar.DAY_OF_MONTH, 1);
        // The window is built from today: one day forward gives toDate as tomorrow. Then two days
        // back and three months back from there give fromDate as the day before today, three
        // months earlier. Both are formatted yyyy-MM-dd.
        String nextDay = DateTimeUtils.printCalendarByPattern(c, "yyyy-MM-dd");
        queryParam.toDate = nextDay;
        c.add(Calendar.DAY_OF_MONTH, -2);
        c.add(Calendar.MONTH, -3);
        String previousDay = DateTimeUtils.printCalendarByPattern(c, "yyyy-MM-dd");
        queryParam.fromDate = previousDay;

        queryParam.orderStatusStr = statusKey;
        // Flags 0 and 1 put the tab's controller into state 1, and flag 2 puts it into state 5;
        // any other flag leaves the state as it is.
        switch (flag)
        {
            case 0:
                ctl.setState(1);
                break;
            case 1://loadMore 列表本身就是一个loading view
                ctl.setState(1);
                break;
            case 2://显示Progressloading
                ctl.setState(5);
                break;
        }
        // User name and uuid are read from the session on every call, so a login that happens
        // between calls is picked up by the next request.
        queryParam.userName = UserSession.getInstance().getUserName();
        queryParam.uuid = UserSession.getInstance().getUuid();
        if (orderType == 0)
        {
            queryParam.orderListEnum = "vacation";
        } else
        {
            queryParam.orderListEnum = "visa";
        }
        // The flag travels with the request and comes back as param.ext in onMsgSearchComplete and
        // onNetError. That is how a reply knows whether to replace, append or retry.
        Request.startRequest(queryParam,
                flag,
                VacationServiceMap.VACATION_ORDER_LIST,
                mHandler,
                RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
    }

    /**
     * Launches this activity and passes orderType, which onCreate reads to choose between vacation
     * and visa lists.
     */
    public static void start(ActivityLauncher launcher, int orderType)
    {
        Bundle b = new Bundle();
        b.putInt("type", 0);
        b.putInt("orderType", orderType);
        launcher.qStartActivity(VacationOrderListActivity.class, b);
    }

    /**
     * Applies a list reply to the tab named by tabIndex; the three cases run the same steps on
     * their own fields. Codes 0 and 1 count as success and are handled by flag. Code -2 logs the
     * user out and shows the tab's login-error state. Any other code shows bstatus.des as a toast.
     * A tabIndex outside 0 to 2 does nothing.
     */
    final void handleResult(VacationOrderListResult result, int tabIndex, int flag)
    {

        switch (tabIndex)
        {
            case 0:
                // The controller is reset to state 1 and the refresh indicator stopped before the
                // code is checked. Every reply for this tab therefore ends its pull-to-refresh
                // display, whatever the outcome.
                unfinishState.setState(1);
                unfinishList.onRefreshComplete();
                if (result.bstatus.code == 0 || result.bstatus.code == 1)
                {
                    switch (flag)
                    {
                        case 0://完全刷新
                            unfinishResult = result;
                            // An empty reply shows the empty view and removes the list's current
                            // adapter.
                            if (unfinishResult.data == null || QArrays.isEmptyCollection(unfinishResult.data.list))
                            {
                                QDescView v = createEmptyView();
                                v.setData("没有数据!");
                                unfinishList.setEmptyView(v);
                                unfinishList.setAdapter(null);
                                break;
                            }
                            // A non-empty reply replaces both adapters. OrderListAdapter is built
                            // over the reply's list and wrapped in a LoadMoreAdapter given the
                            // server's total count. The new wrapper then replaces the list's
                            // adapter.
                            unfinishItems = new OrderListAdapter(this, unfinishResult.data.list);
                            //本加载更多（）
                            unfinishAdapter = new LoadMoreAdapter(this, unfinishItems, unfinishResult.data.count);
                            //设置监听器
                            unfinishAdapter.setLoadMoreListener(this);
                            unfinishList.setAdapter(unfinishAdapter);
                            break;
                        // Load more keeps the stored result object and merges into it: bstatus and
                        // count are taken from the reply, and its rows are appended to the stored
                        // list. For example, 5 stored rows plus a 5-row page gives 10 before the
                        // item adapter is notified.
                        case 1://加载更多
                            unfinishResult.bstatus = result.bstatus;
                            if (unfinishResult.data != null && result.data != null)
                            {
                                unfinishResult.data.count = result.data.count;
                            }
                            // Rows are appended only when both the stored data and the reply data
                            // exist and the reply list is non-empty; otherwise the stored rows
                            // stay unchanged.
                            if (!(unfinishResult.data == null || result.data == null || QArrays.isEmptyCollection(result.data.list)))
                            {
                                unfinishResult.data.list.addAll(result.data.list);
                                unfinishItems.notifyDataSetChanged();
                            }
                            if (result.data != null)
                            {
                                unfinishAdapter.setTotalCount(result.data.count);
                            }
                            // The listener is set again and the wrapper notified after every
                            // load-more reply, even an empty one, so the wrapper redraws with the
                            // new total.
                            unfinishAdapter.setLoadMoreListener(this);
                            unfinishAdapter.notifyDataSetChanged();
                            break;
                        // Flag 2 is sent, for example, after login in onActivityResult; it
                        // rebuilds the tab from the reply much like a full refresh.
                        case 2: //重试
                            unfinishResult = result;
                            if (unfinishResult.data == null || QArrays.isEmptyCollection(unfinishResult.data.list))
                            {
                                QDescView v = createEmptyView();
                                v.setData("没有数据!");
                                unfinishList.setEmptyView(v);
                                break;
                            }
                            unfinishItems = new OrderListAdapter(this, unfinishResult.data.list);
                            //本加载更多（）
                            unfinishAdapter = new LoadMoreAdapter(this, unfinishItems, unfinishResult.data.count);
                            //设置监听器
                            unfinishAdapter.setLoadMoreListener(this);
                            unfinishList.setAdapter(unfinishAdapter);
                            break;

                    }
                } else if (result.bstatus.code == -2)
                {
                    //退出登录
                    UserSession.getInstance().logout();
                    // For a load-more request the wrapper is put into LoadState.FAILED; for other
                    // flags only the controller state changes.
                    if (flag == 1)
                    {
                        unfinishAdapter.setLoadState(LoadState.FAILED);
                    }
                    //显示为登录错误
                    unfinishState.setState(7);
                    // The login button is bound to an ActivityClickListener on this activity each
                    // time this error arrives. onClick handles btn_login by opening the login
                    // dialog with request code 0.
                    unfinishLoginError.findViewById(R.id.btn_login)
                            .setOnClickListener(new ActivityClickListener(this));
                } else
                {
                    if (flag == 1)
                    {
                        unfinishAdapter.setLoadState(LoadState.FAILED);
                    }
                    // Any other status code leaves the list as it was and only reports the
                    // server's description.
                    showToast(result.bstatus.des);
                }
                break;

            // Same flow as tab 0, applied to the finished-tab fields.
            case 1:
                finishedState.setState(1);
                finishedList.onRefreshComplete();

                if (result.bstatus.code == 0 || result.bstatus.code == 1)
                {
                    switch (flag)
                    {
                        case 0://完全刷新
                            finishedResult = result;
                            if (finishedResult.data == null || QArrays.isEmptyCollection(finishedResult.data.list))
                            {
                                QDescView v = createEmptyView();
                                v.setData("没有数据!");
                                finishedList.setEmptyView(v);
                                finishedList.setAdapter(null);
                                break;
                            }
                            finishedItems = new OrderListAdapter(this, finishedResult.data.list);
                            //本加载更多（）
                            finishedAdapter = new LoadMoreAdapter(this, finishedItems, finishedResult.data.count);
                            //设置监听器
                            finishedAdapter.setLoadMoreListener(this);
                            finishedList.setAdapter(finishedAdapter);
                            break;
                        case 1:
                            finishedResult.bstatus = result.bstatus;
                            if (finishedResult.data != null && result.data != null)
                            {
                                finishedResult.data.count = result.data.count;
                            }
                            if (!(finishedResult.data == null || result.data == null || QArrays.isEmptyCollection(result.data.list)))
                            {
                                finishedResult.data.list.addAll(result.data.list);
                                finishedItems.notifyDataSetChanged();
                            }
                            if (result.data != null)
                            {
                                finishedAdapter.setTotalCount(result.data.count);
                            }
                            finishedAdapter.setLoadMoreListener(this);
                            finishedAdapter.notifyDataSetChanged();
                            break;

                        case 2: //重试
                            finishedResult = result;
                            if (finishedResult.data == null || QArrays.isEmptyCollection(finishedResult.data.list))
                            {
                                QDescView v = createEmptyView();
                                v.setData("没有数据!");
                                finishedList.setEmptyView(v);
                                break;
                            }
                            finishedItems = new OrderListAdapter(this, finishedResult.data.list);
                            //本加载更多（）
                            finishedAdapter = new LoadMoreAdapter(this, finishedItems, finishedResult.data.count);
                            //设置监听器
                            finishedAdapter.setLoadMoreListener(this);
                            finishedList.setAdapter(finishedAdapter);
                            break;
                    }

                } else if (result.bstatus.code == -2)
                {
                    //退出登录
                    UserSession.getInstance().logout();
                    if (flag == 1)
                    {
                        finishedAdapter.setLoadState(LoadState.FAILED);
                    }
                    //显示为登录错误
                    finishedState.setState(7);
                    finishedLoginError.findViewById(R.id.btn_login)
                            .setOnClickListener(new ActivityClickListener(this));
                } else
                {
                    if (flag == 1)
                    {
                        finishedAdapter.setLoadState(LoadState.FAILED);
                    }
                    showToast(result.bstatus.des);
                }
                break;
            // Same flow again, applied to the cancelled-tab fields.
            case 2:
                cancelledState.setState(1);
                cancelledList.onRefreshComplete();

                if (result.bstatus.code == 0 || result.bstatus.code == 1)
                {
                    switch (flag)
                    {
                        case 0://完全刷新
                            cancelledResult = result;
                            if (cancelledResult.data == null || QArrays.isEmptyCollection(cancelledResult.data.list))
                            {
                                QDescView v = createEmptyView();
                                v.setData("没有数据!");
                                cancelledList.setEmptyView(v);
                                cancelledList.setAdapter(null);
                                break;
                            }
                            cancelledItems = new OrderListAdapter(this, cancelledResult.data.list);
                            //本加载更多（）
                            cancelledAdapter = new LoadMoreAdapter(this, cancelledItems, cancelledResult.data.count);
                            //设置监听器
                            cancelledAdapter.setLoadMoreListener(this);
                            cancelledList.setAdapter(cancelledAdapter);
                            break;
                        case 1:
                            cancelledResult.bstatus = result.bstatus;
                            if (cancelledResult.data != null && result.data != null)
                            {
                                cancelledResult.data.count = result.data.count;
                            }
                            if (!(cancelledResult.data == null || result.data == null || QArrays.isEmptyCollection(result.data.list)))
                            {
                                cancelledResult.data.list.addAll(result.data.list);
                                cancelledItems.notifyDataSetChanged();
                            }
                            if (result.data != null)
                            {
                                cancelledAdapter.setTotalCount(result.data.count);
                            }
                            cancelledAdapter.setLoadMoreListener(this);
                            cancelledAdapter.notifyDataSetChanged();
                            break;

                        case 2: //重试
                            cancelledResult = result;
                            if (cancelledResult.data == null || QArrays.isEmptyCollection(cancelledResult.data.list))
                            {
                                QDescView v = createEmptyView();
                                v.setData("没有数据!");
                                cancelledList.setEmptyView(v);
                                break;
                            }
                            cancelledItems = new OrderListAdapter(this, cancelledResult.data.list);
                            //本加载更多（）
                            cancelledAdapter = new LoadMoreAdapter(this, cancelledItems, cancelledResult.data.count);
                            //设置监听器
                            cancelledAdapter.setLoadMoreListener(this);
                            cancelledList.setAdapter(cancelledAdapter);
                            break;
                    }
                } else if (result.bstatus.code == -2)
                {
                    //退出登录
                    UserSession.getInstance().logout();
                    if (flag == 1)
                    {
                        cancelledAdapter.setLoadState(LoadState.FAILED);
                    }
                    //显示为登录错误
                    cancelledState.setState(7);
                    cancelledLoginError.findViewById(R.id.btn_login)
                            .setOnClickListener(new ActivityClickListener(this));
                } else
                {
                    if (flag == 1)
                    {
                        cancelledAdapter.setLoadState(LoadState.FAILED);
                    }
                    showToast(result.bstatus.des);
                }
                break;
        }

    }

    /**
     * Creates a full-size QDescView and adds it to the activity's content, so the caller can hand
     * it to a list as that list's empty view. Each call adds one more view.
     */
    private QDescView createEmptyView()
    {
        QDescView descView = new QDescView(this);
        addContentView(descView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return descView;
    }

    /**
     * 加载更多
     */
    @Override
    public final void loadNextPage()
    {
        // The current page is saved before advancing, so a failed reply can roll back to it. For
        // example, with pageIndex 2, lastPageIndex becomes 2 and pageIndex 3. A success keeps 3,
        // while a failure puts pageIndex back to 2, so the next attempt asks for page 3 again.
        lastPageIndex = queryParam.pageIndex;
        queryParam.pageIndex++;
        // The tab comes from currentIndex, not from the list that asked, so the request goes to
        // the selected tab. With any other index nothing is sent, though pageIndex has already
        // advanced.
        if (currentIndex == 0)
        {
            loadOrders(0, "unfinish", 1, unfinishState);
        } else if (currentIndex == 1)
        {
            loadOrders(1, "finished", 1, finishedState);
        } else if (currentIndex == 2)
        {
            loadOrders(2, "cancelled", 1, cancelledState);
        }
    }


    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // A pull restarts paging at page 1 with 5 rows per page. lastPageIndex is set to match, so
        // a failure rolls back to page 1, not to an older page.
        queryParam.pageSize = 5;
        queryParam.pageIndex = 1;
        lastPageIndex = queryParam.pageIndex;

        // The tab is chosen by which list was pulled, compared with equals against the three list
        // fields.
        if (refreshView.equals(unfinishList))
        {
            loadOrders(0, "unfinish", 0, unfinishState);
        } else if (refreshView.equals(finishedList))
        {
            loadOrders(1, "finished", 0, finishedState);
        } else if (refreshView.equals(cancelledList))
        {
            loadOrders(2, "cancelled", 0, cancelledState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies act; request code 0 is the one the login dialog opened in onClick
        // uses.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 0)
            {
                //关闭（销毁）对话框
                DialogFragment df = (DialogFragment) getSupportFragmentManager().findFragmentByTag("login");
                // The login dialog fragment is found by its "login" tag and dismissed only while
                // it is still added.
                if (df != null && df.isAdded())
                {
                    df.dismiss();
                }
                //清空数据
                unfinishResult = null;
                // The stored unfinished and finished results are dropped and paging is reset to
                // page 1 before the list is shown again after login.
                finishedResult = null;
                queryParam.pageIndex = 1;
                lastPageIndex = queryParam.pageIndex;
                //显示数据
                if (currentIndex == 0)
                {
                    // When tab 0 is already shown, the reload is sent directly with flag 2, which
                    // uses the progress state. From another tab the code instead sets currentIndex
                    // to 0 and checks segment 0.
                    loadOrders(0, "unfinish", 2, unfinishState);
                } else
                {
                    currentIndex = 0;
                    segmentedControl.setCheck(0);
                }
            } else if (requestCode == 1)
            {
                // Request code 1 puts the shown tab's list into the refreshing state, which the
                // pull-to-refresh library reports back through onRefresh with flag 0.
                switch (currentIndex)
                {
                    case 0:
                        unfinishList.setRefreshing();
                        break;

                    case 1:
                        finishedList.setRefreshing();
                        break;
                    case 2:
                        cancelledList.setRefreshing();
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        Bundle b = new Bundle();
        b.putSerializable("intent_to", INTENT_TO.ORDER);
        // Back does not call super; it returns to MainActivity with intent_to set to ORDER.
        qBackToActivity(MainActivity.class, b);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_login)
        {
            // Request code 0 links the dialog's outcome to the login branch of onActivityResult.
            new LoginDialogBuilder(this, 4, true).setRequestCode(0).build().show();
        } else if (v.getId() == allOrdersText.getId())
        {
            // The all-orders text in the title bar opens the date-based order list for the same
            // orderType.
            VacationOrderListByDateActivity.startOrderListActivity(
                    getContext(), orderType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_order_type_list);

        // myBundle is read for both the values start passes at launch and those written in
        // onSaveInstanceState: tab index, stored results and any saved query parameters.
        if (myBundle != null)
        {
            type = myBundle.getString("type");
            orderType = myBundle.getInt("orderType");

            currentIndex = myBundle.getInt("curIndex");
            unfinishResult = (VacationOrderListResult) myBundle.getSerializable("unfinishOrderListResult");
            finishedResult = (VacationOrderListResult) myBundle.getSerializable("finishedOrderListResult");
            //TODO 还有作废订单列表 cancelledOrderListResult

            queryParam = (VacationOrderListParam) myBundle.getSerializable("param");
        }

        // Without a saved queryParam, a new one starts at page 1 with 5 rows per page, the same
        // values onRefresh uses.
        if (queryParam == null)
        {
            queryParam = new VacationOrderListParam();
            queryParam.pageSize = 5;
            queryParam.pageIndex = 1;
            lastPageIndex = queryParam.pageIndex;
        }
        // The title bar's custom item is inflated here. The container is set non-clickable, while
        // allOrdersText gets the click listener that onClick matches by id.
        View v = LayoutInflater.from(this).inflate(R.layout.vacation_order_list_all_order_bar, null);
        v.setClickable(false);
        allOrdersText = (TextView) v.findViewById(R.id.textview);
        allOrdersText.setText("全部订单");
        allOrdersText.setOnClickListener(new ActivityClickListener(this));
        TitleBarItem titlebar = new TitleBarItem(this);
        titlebar.setCustomViewTypeItem(v);
        setTitleBar("订单列表", true, new TitleBarItem[]{titlebar});

        // The labels are in tab order, matching the tab numbers 0, 1 and 2 that loadOrders and
        // handleResult use.
        segmentedControl.setTabArray(new String[]{"未完成", "已完成", "已作废"});
        // The three PageStateControllers below each group one tab's list with its loading,
        // network-failed and login-error views. loadOrders and handleResult switch them by number,
        // so they must exist before any request for their tab.
        segmentedControl.setOnCheckedChangeListener(new SegmentChangeListener(this));
        //未完成订单列表第一次初始化
        unfinishState = new PageStateController(this, unfinishList, unfinishLoading, unfinishNetworkFailed,
                unfinishLoginError);
        //已完成
        finishedState = new PageStateController(this, finishedList, finishedLoading,
                finishedNetworkFailed, finishedLoginError);
        //已作废
        cancelledState = new PageStateController(this, cancelledList, cancelledLoading,
                cancelledNetworkFailed, cancelledLoginError);
        // All three lists report pulls to onRefresh and item clicks to onItemClick on this
        // activity.
        unfinishList.setOnRefreshListener(this);
        finishedList.setOnRefreshListener(this);
        cancelledList.setOnRefreshListener(this);
        //设置监听器
        cancelledList.setOnItemClickListener(this);
        unfinishList.setOnItemClickListener(this);
        finishedList.setOnItemClickListener(this);
        //触发
        segmentedControl.setCheck(currentIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows whose adapter item is not an Order are passed to the row view's own click handling
        // with performClick and open nothing.
        if (!(parent.getAdapter().getItem(position) instanceof Order))
        {
            view.performClick();
            return;
        }
        // The superclass hook runs first. The order's enId then goes into the detail search
        // parameter, and the detail screen is told to show its cancel button.
        super.onItemClick(parent, view, position, id);
        Order order = (Order) parent.getAdapter().getItem(position);
        VacationOrderDetailSearchParam p = new VacationOrderDetailSearchParam();
        Bundle b = new Bundle();
        p.id = order.enId;
        b.putSerializable(VacationOrderDetailSearchParam.TAG, p);
        b.putBoolean("showCancelBtn", true);
        qStartActivity(VacationOrderDetailActivity.class, b);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        super.onMsgSearchComplete(param);
        // A null param is ignored; only VACATION_ORDER_LIST replies are handled, and other keys
        // fall through to default.
        if (param != null)
        {
            switch ((VacationServiceMap) param.key)
            {
                case VACATION_ORDER_LIST:
                    VacationOrderListResult result = (VacationOrderListResult) param.result;
                    // A success code of 0 or 1 commits the current pageIndex as lastPageIndex. Any
                    // other code rolls pageIndex back, so a failed load more asks for the same
                    // page next time.
                    if (result.bstatus.code == 0 || result.bstatus.code == 1)
                    {
                        lastPageIndex = queryParam.pageIndex;
                    } else
                    {
                        queryParam.pageIndex = lastPageIndex;
                    }
                    // The tab comes from the orderType in the request's own param, not from
                    // currentIndex, so a reply that arrives after a tab switch still updates the
                    // tab that asked.
                    VacationOrderListParam param1 = (VacationOrderListParam) param.param;
                    int flag = (Integer) param.ext;
                    handleResult(result, param1.orderType, flag);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errorType)
    {
        // A network failure always rolls pageIndex back to lastPageIndex first, whatever the flag.
        queryParam.pageIndex = lastPageIndex;
        switch ((VacationServiceMap) param.key)
        {
            case VACATION_ORDER_LIST:
                VacationOrderListParam paramInner = (VacationOrderListParam) param.param;
                int flag = (Integer) param.ext;
                // A flag-2 request that fails shows state 3 for its tab and binds that tab's retry
                // button to a retry listener of its own class.
                if (flag == 2)
                {
                    if (paramInner.orderType == 0)
                    {
                        unfinishState.setState(3);
                        unfinishNetworkFailed.findViewById(R.id.btn_retry)
                                .setOnClickListener(new UnfinishedRetryListener(this));
                    } else if (paramInner.orderType == 1)
                    {
                        finishedState.setState(3);
                        finishedNetworkFailed.findViewById(R.id.btn_retry)
                                .setOnClickListener(new FinishedRetryListener(this));
                    } else if (paramInner.orderType == 2)
                    {
                        cancelledState.setState(3);
                        cancelledNetworkFailed.findViewById(R.id.btn_retry)
                                .setOnClickListener(new CancelledRetryListener(this));
                    }

                } else if (flag == 1)
                {
                    // A failed load more only marks that tab's LoadMoreAdapter FAILED; the rows
                    // already shown stay.
                    if (paramInner.orderType == 0)
                    {
                        unfinishAdapter.setLoadState(LoadState.FAILED);
                    } else if (paramInner.orderType == 1)
                    {
                        finishedAdapter.setLoadState(LoadState.FAILED);
                    } else if (paramInner.orderType == 2)
                    {
                        cancelledAdapter.setLoadState(LoadState.FAILED);
                    }
                } else if (flag == 0)
                {
                    // A failed pull stops the refresh indicator and shows the network-failed
                    // string as a toast, keeping the old rows.
                    if (paramInner.orderType == 0)
                    {
                        unfinishList.onRefreshComplete();
                    } else if (paramInner.orderType == 1)
                    {
                        finishedList.onRefreshComplete();
                    } else if (paramInner.orderType == 2)
                    {
                        cancelledList.onRefreshComplete();
                    }
                    showToast(getString(R.string.network_failed));
                }
                break;
			default:
				break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Values go into myBundle, the bundle onCreate reads, before the superclass call. Keys
        // such as curIndex and unfinishOrderListResult must match the ones read there.
        myBundle.putString("type", type);
        myBundle.putInt("curIndex", currentIndex);
        myBundle.putSerializable("unfinishOrderListResult", unfinishResult);
        myBundle.putSerializable("finishedOrderListResult", finishedResult);
        myBundle.putSerializable("cancelledOrderListResult", cancelledResult);
        super.onSaveInstanceState(outState);
    }


}
