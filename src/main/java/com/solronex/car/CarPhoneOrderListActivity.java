/*
 * Shows the car pickup orders found for a verified phone, loads further pages on demand and opens
 * the detail screen of a tapped order. launch packs a CarOrderListResult into a bundle, and
 * onCreate reads it back to feed an OrderListAdapter wrapped in a LoadMoreAdapter. That result
 * object is the shared state: new pages are appended to its orderList, the total count is
 * refreshed from each response, and status changes returned by a detail screen are written into
 * its matching order. A tap first fetches the order detail, and only a successful reply starts one
 * of two detail activities with request code 2, which onActivityResult then handles.
 */
package com.solronex.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.car.adapter.OrderListAdapter;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.model.param.car.CarOrderListParam;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.car.CarOrderListResult;
import com.solronex.model.response.car.CarOrderOperateResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.inject.ViewInject;

/**
 * 接送机服务订单列表
 */
public class CarPhoneOrderListActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener, LoadMoreListener
{
    @ViewInject(id = android.R.id.list)
    private ListView orderListView;
    @ViewInject(id = android.R.id.text1)
    private TextView countText;
    private LoadMoreAdapter wrapperAdapter;
    private CarOrderListResult orderListResult;
    private OrderListAdapter orderAdapter;

    /**
     * The key "CarLocalOrderInfoList" must match the one onCreate reads back, or the activity
     * finishes at once.
     */
    public static void launch(final ActivityLauncher launcher, CarOrderListResult orderListResult)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CarLocalOrderInfoList", orderListResult);
        launcher.qStartActivity(CarPhoneOrderListActivity.class, bundle);
    }

    @Override
    public final void onLoadMore()
    {
        CarOrderListParam param = new CarOrderListParam();
        // Counts the whole pages already held, using integer division, so 20 loaded orders with a
        // page size of 10 give 2. A partial page truncates, so 25 orders also give 2.
        param.pagenum = orderListResult.data.orderList.size() / param.pagesize;
        param.phoneSign = orderListResult.data.phoneSign;
        param.byUseridOrPhone = 1;
        Request.startRequest(param, ServiceMap.CAR_ORDER_LIST, mHandler, RequestFeature.ADD_CANCELSAMET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed detail screens leave the list untouched.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            // Request code 2 is the one both detail activities are started with in
            // onMsgSearchComplete.
            case 2:
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    CarOrderOperateResult orderOperateResult = (CarOrderOperateResult) extras.getSerializable(CarOrderOperateResult.TAG);
                    // Without loaded orders there is nothing to update, so the returned result is
                    // ignored.
                    if (orderListResult.data == null || QArrays.isEmptyCollection(orderListResult.data.orderList))
                    {
                        return;
                    }
                    for (CarOrder order : orderListResult.data.orderList)
                    {
                        // Only the first order with the same id is changed. Its status colour and
                        // name are updated in place, and the adapter is told to redraw.
                        if (order.orderId.equals(orderOperateResult.data.orderId))
                        {
                            order.orderStatusColor = orderOperateResult.data.orderStatusColor;// 订单状态颜色
                            order.orderStatusName = orderOperateResult.data.orderStatusName;// 订单状态名称
                            orderAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        setTitleBar("接送机服务订单列表", true);

        // With no list passed in, the screen has nothing to show, so it closes before any view or
        // adapter is set up.
        orderListResult = (CarOrderListResult) myBundle.getSerializable("CarLocalOrderInfoList");
        if (orderListResult == null)
        {
            finish();
            return;
        }

        countText.setVisibility(View.VISIBLE);
        countText.setText("共查询到" + orderListResult.data.count + "个订单");
        orderAdapter = new OrderListAdapter(this);
        orderAdapter.setData(orderListResult.data.orderList);
        // The wrapper gets the server's total count, and onMsgSearchComplete keeps it current
        // through setTotalCount after each appended page.
        wrapperAdapter = new LoadMoreAdapter(this, orderAdapter, orderListResult.data.count);
        wrapperAdapter.setLoadMoreListener(this);
        orderListView.setAdapter(wrapperAdapter);
        orderListView.setOnItemClickListener(this);
        orderListView.setSelector(android.R.color.transparent);
        orderListView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows whose item is not a CarOrder get the click forwarded to the row view itself and do
        // not start a detail request.
        if (!(parent.getAdapter().getItem(position) instanceof CarOrder))
        {
            view.performClick();
            return;
        }

        if (orderListResult == null || QArrays.isEmptyCollection(orderListResult.data.orderList))
        {
            return;
        }
        // The position is used directly as the index into orderList, so order rows must occupy the
        // first positions of the wrapped adapter.
        CarOrder order = orderListResult.data.orderList.get(position);

        CarOrderDetailParam carOrderDetailParam = new CarOrderDetailParam();
        carOrderDetailParam.orderId = order.orderId;
        carOrderDetailParam.phoneSign = orderListResult.data.phoneSign;

        // A blocking, cancelable request with a loading message keeps the user from firing several
        // detail requests at once.
        Request.startRequest(carOrderDetailParam, ServiceMap.CAR_ORDER_DETAIL, mHandler, "正在加载中...", RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        super.onMsgSearchComplete(param);
        if (param != null)
        {
            switch ((ServiceMap) param.key)
            {
                case CAR_ORDER_LIST:
                    CarOrderListResult listresult = (CarOrderListResult) param.result;
                    // A status code of 0 means success. Any other code shows the server's
                    // description instead of changing the list.
                    if (listresult.bstatus.code == 0)
                    {
                        orderListResult.bstatus = listresult.bstatus;
                        if (listresult.data != null)
                        {
                            orderListResult.data.count = listresult.data.count;
                        }

                        // Only a non-empty page is appended. After appending, the wrapper's total
                        // and the adapter are refreshed so new rows and the load-more state match.
                        if (orderListResult.data != null && listresult.data != null && !QArrays.isEmptyCollection(listresult.data.orderList))
                        {
                            orderListResult.data.orderList.addAll(listresult.data.orderList);
                            wrapperAdapter.setTotalCount(orderListResult.data.count);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        qShowAlertMessage(R.string.notice, listresult.bstatus.des);
                    }
                    break;
                case CAR_ORDER_DETAIL:
                    CarOrderDetailResult res = (CarOrderDetailResult) param.result;
                    if (res.bstatus.code == 0)
                    {
                        final Bundle localbundle = new Bundle();
                        // The phone sign goes along with the detail so the detail screen can make
                        // its own requests for this phone.
                        localbundle.putSerializable("phoneSign", orderListResult.data.phoneSign);
                        localbundle.putSerializable(CarOrderDetailResult.TAG, res);
                        // resourceType selects the detail screen: 1 opens CarOrderDetailActivity
                        // and 2 opens ChaufOrderDetailActivity. Any other value opens nothing.
                        if (res.data.resourceType == 1)
                        {
                            qStartActivityForResult(CarOrderDetailActivity.class, localbundle, 2);
                        }
                        else if (res.data.resourceType == 2)
                        {
                            qStartActivityForResult(ChaufOrderDetailActivity.class, localbundle, 2);
                        }
                    }
                    else
                    {
                        qShowAlertMessage(R.string.notice, res.bstatus.des);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode)
    {
        switch ((ServiceMap) param.key)
        {
            // A failed page load only marks the wrapper's load state as FAILED. Every other
            // request falls back to the base class's error handling.
            case CAR_ORDER_LIST:
                wrapperAdapter.setLoadState(LoadState.FAILED);
                break;
            default:
                super.onNetError(param, errCode);
                break;
        }
    }
}
