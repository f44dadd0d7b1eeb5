/*
 * Lists the signed-in user's local-life orders with pull-to-refresh, a description header and
 * paged loading. requestOrders sends every query to LOCAL_LIFE_ORDER_LIST tagged with a request
 * type, 0 refresh, 1 next page or 2 full-page load, and onMsgSearchComplete and onNetError route
 * replies by that tag, successes going to handleResult. orderListResult is the shared state: a
 * first-page reply replaces it, a later page appends to its order list, and it is kept in myBundle
 * on save so onCreate can show it again before refreshing. Session error codes log the user out
 * and lead to a login dialog whose result reloads the page.
 */
package com.solronex.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.LocalLifeOrderListParam;
import com.solronex.model.response.LocalLifeOrderListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

public class LocalLifeOrderListActivity extends BaseFlipActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        LoadMoreListener {

    @ViewInject(id = R.id.lv_order_list)
    private PullToRefreshListView listView;
    @ViewInject(id = R.id.state_loading)
    private RelativeLayout loadingView;
    @ViewInject(id = R.id.state_network_failed)
    private LinearLayout networkFailedView;
    @ViewInject(id = R.id.state_login_error)
    private LinearLayout loginErrorView;
    @ViewInject(id = android.R.id.empty)
    private LinearLayout emptyView;
    @ViewInject(id = R.id.local_order_desc)
    private TextView orderDescView;

    @ViewInject(id = R.id.empty_tip)
    private TextView emptyTipView;

    private TextView descriptionView;
    private OrderListAdapter orderAdapter;
    PageStateController stateController;

    private LocalLifeOrderListResult orderListResult;
    /**
     * Order type read from the launch bundle and sent unchanged with every request.
     */
    int type;
    private LoadMoreAdapter listAdapterWrapper;

    /**
     * Credentials are read from UserSession on each call, so a request after login carries the new
     * user. Types 0 and 2 ask from 0; type 1 asks from the number already loaded, e.g. 10 orders
     * gives start 10, which needs orderListResult from an earlier first page.
     */
    final void requestOrders(int orderType, int requestType, PageStateController stateController) {
        LocalLifeOrderListParam param = new LocalLifeOrderListParam();
        param.userName = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        param.type = orderType;

        switch (requestType) {
            case 0:
                stateController.setState(1);
                param.start = 0;
                break;
            case 1:
                stateController.setState(1);
                param.start = orderListResult.data.orderList.size();
                break;
            case 2:
                stateController.setState(5);
                param.start = 0;
                break;

            default:
                break;
        }

        // requestType travels as the request's ext so reply handlers know which case they answer.
        Request.startRequest(param, requestType, ServiceMap.LOCAL_LIFE_ORDER_LIST, mHandler,
                RequestFeature.ADD_CANCELPRE);
    }

    /**
     * Codes 0 and 1 both count as success, 600 to 603 as session loss, and any other code is shown
     * as a toast.
     */
    private void handleResult(LocalLifeOrderListResult result, int requestType) {
        stateController.setState(1);
        if (result.bstatus.code == 0 || result.bstatus.code == 1) {
            switch (requestType) {
                case 0:
                case 2:
                    listView.onRefreshComplete();

                    orderListResult = result;

                    // An empty first page drops the adapter so the list shows its empty view, with
                    // the description and tip filled from the reply or the default empty text.
                    if (result.data == null || QArrays.isEmptyCollection(result.data.orderList)) {
                        listView.setAdapter(null);
                        if (result.data != null) {
                            if (!TextUtils.isEmpty(result.data.orderListDesc)) {
                                orderDescView.setText(result.data.orderListDesc);
                            }
                            if (!TextUtils.isEmpty(result.bstatus.des)) {
                                emptyTipView.setText(result.bstatus.des);
                            } else {
                                emptyTipView.setText(R.string.local_order_empty);
                            }
                        }
                        return;
                    }
                    //加头部
                    if (TextUtils.isEmpty(result.data.orderListDesc)) {
                        descriptionView.setVisibility(View.GONE);
                    } else {
                        descriptionView.setText(result.data.orderListDesc);
                        descriptionView.setVisibility(View.VISIBLE);
                    }
                    // The new adapter is built on this reply's list, which is also
                    // orderListResult's list, so pages appended to orderListResult later show in
                    // it.
                    orderAdapter = new OrderListAdapter(this, result.data.orderList);
                    listAdapterWrapper = new LoadMoreAdapter(this, orderAdapter, orderListResult.data.totalCount);
                    listAdapterWrapper.setLoadMoreListener(this);
                    listView.setAdapter(listAdapterWrapper);
                    break;
                case 1:
                    orderListResult.bstatus = result.bstatus;
                    if (result.data == null) {
                        return;
                    }
                    // The total is updated before the empty-page check so the footer learns the
                    // new total even when a page brings no rows.
                    orderListResult.data.totalCount = result.data.totalCount;
                    listAdapterWrapper.setTotalCount(orderListResult.data.totalCount);
                    if (result.data == null || QArrays.isEmptyCollection(result.data.orderList)) {
                        return;
                    }
                    orderListResult.data.orderList.addAll(result.data.orderList);
                    orderAdapter.notifyDataSetChanged();

                    break;

                default:
                    break;
            }

        } else if (result.bstatus.code == 600 || result.bstatus.code == 601 || result.bstatus.code == 602 || result.bstatus.code == 603) {
            // Session loss logs out first; a failed next page shows a login dialog over the
            // current rows, while a refresh or full load replaces the page with state 7 and wires
            // its login button to onClick.
            UserSession.getInstance().logout();
            if (requestType == 1) {
                listAdapterWrapper.setLoadState(LoadState.FAILED);
                String des = result.bstatus.des;
                QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice),
                        des, getString(R.string.uc_login),
                        new LoginConfirmListener(this), getString(R.string.cancel), new LoginCancelListener(this)).show();
            } else if (requestType == 0 | requestType == 2) {
                stateController.setState(7);
                loginErrorView.findViewById(R.id.btn_login).setOnClickListener(new ActivityClickListener(this));
            }

        } else {
            // Other failures keep the loaded rows and flag the footer only for next-page requests.
            if (requestType == 1) {
                listAdapterWrapper.setLoadState(LoadState.FAILED);
            }
            showToast(result.bstatus.des);
        }
    }

    public static void start(ActivityLauncher activityLauncher) {
        Bundle b = new Bundle();
        // Every launch uses order type 2.
        b.putInt("type", 2);
        activityLauncher.qStartActivity(LocalLifeOrderListActivity.class, b);
    }

    @Override
    public final void onLoadMore() {
        requestOrders(type, 1, stateController);
    }

    @Override
    public final void onRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        requestOrders(type, 0, this.stateController);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Request code 1 answers the login dialog opened in onClick: any still-attached
                // fragment tagged "login" is dismissed, cached orders are dropped and a full-page
                // load runs.
                DialogFragment f = (DialogFragment) getSupportFragmentManager().findFragmentByTag("login");
                if (f != null && f.isAdded()) {
                    f.dismiss();
                }
                orderListResult = null;
                requestOrders(type, 2, stateController);

            } else if (requestCode == 2) {
                // Request code 2 only puts the list back into its refreshing state.
                listView.setRefreshing();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                // Request code 1 matches the onActivityResult branch that reloads after login.
                new LoginDialogBuilder(this, 4, true).setRequestCode(1).create().show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.local_life_order_list);
        setTitleBar(getContext().getString(R.string.local_life_orders), true);


        // A saved orderListResult comes back from myBundle, where onSaveInstanceState put it.
        if (myBundle != null) {
            type = myBundle.getInt("type");
            orderListResult = (LocalLifeOrderListResult) myBundle.getSerializable("orderListResult");
        }
        stateController = new PageStateController(this, listView, loadingView, networkFailedView, loginErrorView);

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        ListView lv = listView.getRefreshableView();
        View v = LayoutInflater.from(this).inflate(R.layout.local_life_oreder_list_desc, null, false);
        // The description header is added before any adapter is set and is not selectable; it
        // shifts item positions by one, which onItemClick handles by checking each row's type.
        lv.addHeaderView(v, null, false);
        descriptionView = (TextView) v.findViewById(R.id.tv_construction);

        // A restored result is drawn at once as a refresh reply and then refreshed; without one
        // the page does a full-page load.
        if (orderListResult != null) {
            handleResult(orderListResult, 0);
            listView.setRefreshing();
        } else {
            requestOrders(type, 2, stateController);
        }
        listView.setEmptyView(this.emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not order items, such as the header or the load-more footer, get their own
        // click instead; order rows with a url open it in WebActivity.
        if (!(parent.getItemAtPosition(position) instanceof LocalLifeOrderListItem)) {
            view.performClick();
            return;
        }
        LocalLifeOrderListItem item = (LocalLifeOrderListItem) parent.getAdapter().getItem(position);

        String pWebUrl = item.url;

        if (!TextUtils.isEmpty(pWebUrl)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", pWebUrl);
            startActivity(intent);
        }

    }

    @Override
    public void onMsgSearchComplete(NetworkParam networkParam) {
        super.onMsgSearchComplete(networkParam);
        ServiceMap key = (ServiceMap) networkParam.key;
        switch (key) {
            case LOCAL_LIFE_ORDER_LIST:
                LocalLifeOrderListParam param = (LocalLifeOrderListParam) networkParam.param;
                // Replies are handled only when their request param came back; ext is the request
                // type set in requestOrders.
                if (param != null) {
                    handleResult((LocalLifeOrderListResult) networkParam.result, (Integer) networkParam.ext);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onNetError(NetworkParam networkParam, int code) {
        super.onNetError(networkParam, code);
        int ext = (Integer) networkParam.ext;
        // Refresh errors keep the list and toast, next-page errors flag the footer, and full-load
        // errors show state 3 with a retry listener carrying the same type.
        if (ext == 0) {
            listView.onRefreshComplete();
            showToast(getString(R.string.network_failed));
        } else if (ext == 1) {
            listAdapterWrapper.setLoadState(LoadState.FAILED);
        } else if (ext == 2) {
            stateController.setState(3);
            networkFailedView.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this, ext));
        } else {
            super.onNetError(networkParam, code);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written to myBundle before the superclass save; onCreate reads this key from the same
        // bundle.
        myBundle.putSerializable("orderListResult", orderListResult);
        super.onSaveInstanceState(outState);
    }

}
