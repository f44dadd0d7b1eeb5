/*
 * Shows a list of car orders handed in through the bundle, with a load-more wrapper that fetches
 * further pages and appends them to the same list, and opens an order's detail screen when a row
 * is tapped. The CarOrderListResult read in onCreate is the shared state: its orderList feeds the
 * adapter, loadMore derives the next page number from its size, and onMsgSearchComplete merges
 * each new page and the total count into it. A tap first requests the order detail, and only a
 * successful reply starts the detail screen with request code 2. When that screen returns OK,
 * onActivityResult copies the changed status onto the matching order and redraws.
 */
package com.solronex.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.car.adapter.UTOrderListAdapter;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.model.param.car.CarOrderListParam;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.car.CarOrderListResult;
import com.solronex.model.response.car.CarOrderOperateResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.inject.ViewInject;

public class UTPhoneOrderListActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener,
        LoadMoreListener {
    @ViewInject(id = android.R.id.text1)
    private TextView summaryText;
    @ViewInject(id = android.R.id.list)
    private ListView orderListView;

    private UTOrderListAdapter orderAdapter;
    /**
     * Full list result from the bundle; later pages are appended to data.orderList, which is the
     * list passed to the adapter through setData, and the adapter is notified after each append.
     */
    private CarOrderListResult orderListResult;

    /**
     * Also receives the server's total count at creation and after each page, and is set to the
     * FAILED load state when a list request fails on the network.
     */
    private LoadMoreAdapter adapterWrapper;// load more包装器

    /**
     * Stores the result under "CarLocalOrderInfoList", the key onCreate reads back, so the result
     * must be Serializable.
     */
    public static void start2(ActivityLauncher activity, CarOrderListResult orderListResult) {
        Bundle myBundles = new Bundle();
        myBundles.putSerializable("CarLocalOrderInfoList", orderListResult);
        activity.qStartActivity(UTPhoneOrderListActivity.class, myBundles);
    }

    @Override
    public final void loadMore() {
        CarOrderListParam param = new CarOrderListParam();
        // Integer division of the orders already loaded by the page size; for example, with a page
        // size of 10 and 20 orders loaded, pagenum is 2.
        param.pagenum = orderListResult.data.orderList.size() / param.pagesize;
        // Copied from the current result so that follow-up requests carry the same sign as the
        // list they extend.
        param.phoneSign = orderListResult.data.phoneSign;
        param.byUseridOrPhone = 1;
        param.serviceType = "3";

        // The reply arrives in onMsgSearchComplete under CAR_ORDER_LIST, or in onNetError if the
        // request fails.
        Request.startRequest(param, ServiceMap.CAR_ORDER_LIST, mHandler, Request.RequestFeature.ADD_CANCELSAMET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 2, the detail screen started from
        // onMsgSearchComplete, is handled; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 2:
                Bundle bdl = data.getExtras();
                if (bdl != null) {
                    CarOrderOperateResult operateResult = (CarOrderOperateResult) bdl
                            .getSerializable(CarOrderOperateResult.TAG);
                    if (orderListResult.data != null && !QArrays.isEmptyCollection(orderListResult.data.orderList)) {
                        // 支持修改其中1个的状态
                        for (final CarOrder carOrder : orderListResult.data.orderList) {
                            if (carOrder.orderId.equals(operateResult.data.orderId)) {
                                carOrder.orderStatusColor = operateResult.data.orderStatusColor;
                                carOrder.orderStatusName = operateResult.data.orderStatusName;
                                orderAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listview);
        setTitleBar("车车订单列表", true);

        orderListResult = (CarOrderListResult) myBundle.getSerializable("CarLocalOrderInfoList");
        // Without a list result the activity finishes and returns before any view or adapter is
        // set up.
        if (orderListResult == null) {
            finish();
            return;
        }
        summaryText.setVisibility(View.VISIBLE);
        // The count comes from the server and can be larger than the number of orders loaded so
        // far.
        summaryText.setText("共查询到" + orderListResult.data.count + "个订单");

        orderAdapter = new UTOrderListAdapter(this);
        orderAdapter.setData(orderListResult.data.orderList);

        adapterWrapper = new LoadMoreAdapter(this, orderAdapter, orderListResult.data.count);
        adapterWrapper.setLoadMoreListener(this);
        // The list view gets the wrapper rather than orderAdapter, so getItem in onItemClick can
        // return rows that the wrapper adds which are not orders.
        orderListView.setAdapter(adapterWrapper);
        orderListView.setOnItemClickListener(this);
        orderListView.setSelector(android.R.color.transparent);
        orderListView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemObject = parent.getAdapter().getItem(position);
        // Rows that are not orders receive performClick, so the clicks are passed to their own
        // views.
        if (!(itemObject instanceof CarOrder)) {
            view.performClick();
        } else {
            if (orderListResult == null || QArrays.isEmptyCollection(orderListResult.data.orderList)) {
                return;
            }
            // The row position is used directly as the index into orderList.
            final CarOrder carOrder = orderListResult.data.orderList.get(position);
            CarOrderDetailParam param = new CarOrderDetailParam();
            param.orderId = carOrder.orderId;
            param.phoneSign = orderListResult.data.phoneSign;

            // Blocks with a cancelable loading message; the reply is handled under
            // CAR_ORDER_DETAIL in onMsgSearchComplete.
            Request.startRequest(param, ServiceMap.CAR_ORDER_DETAIL, mHandler, "正在加载中...",
                    Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param != null) {
            switch ((ServiceMap) param.key) {
            case CAR_ORDER_DETAIL:
                CarOrderDetailResult carOrderDetailResult = (CarOrderDetailResult) param.result;
                if (carOrderDetailResult.bstatus.code == 0) {
                    Bundle bdl = new Bundle();
                    bdl.putSerializable("phoneSign", orderListResult.data.phoneSign);
                    bdl.putSerializable(CarOrderDetailResult.TAG, carOrderDetailResult);
                    // Request code 2 here matches the case that onActivityResult handles.
                    qStartActivityForResult(CarOrderDetailActivity.class, bdl, 2);
                } else {
                    qShowAlertMessage(R.string.notice, carOrderDetailResult.bstatus.des);
                }
                break;
            case CAR_ORDER_LIST:
                CarOrderListResult listResult = (CarOrderListResult) param.result;
                if (listResult.bstatus.code == 0) {
                    // On success the status and count are taken from the new page; the orders are
                    // appended, the wrapper's total is updated and the adapter is notified only
                    // when the page holds orders.
                    orderListResult.bstatus = listResult.bstatus;
                    if (listResult.data != null) {
                        orderListResult.data.count = listResult.data.count;
                    }
                    if (orderListResult.data != null && listResult.data != null && !QArrays.isEmptyCollection(listResult.data.orderList)) {
                        orderListResult.data.orderList.addAll(listResult.data.orderList);

                        adapterWrapper.setTotalCount(orderListResult.data.count);

                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    qShowAlertMessage(R.string.notice, listResult.bstatus.des);
                }
                break;
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        // List failures only put the wrapper into the FAILED state and skip the base handler;
        // every other service falls through to super.
        switch ((ServiceMap) param.key) {
        case CAR_ORDER_LIST:
            adapterWrapper.setLoadState(LoadState.FAILED);
            break;
        default:
            super.onNetError(param, errorCode);
            break;
        }
    }
}
