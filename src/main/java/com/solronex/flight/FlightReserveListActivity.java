/*
 * Shows the user's low-price reminder list, lets them switch into an edit mode to delete entries,
 * and opens screens to add a reminder or view one's details. onCreate reads the route extras and
 * starts the list request. Replies to both the list and delete requests come back through mHandler
 * to onMsgSearchComplete or onNetError, which update the page state and the adapter. Edit mode is
 * tracked by the text on the title-bar button, which onClick, onBackPressed and the delete reply
 * all read and reset. A delete relies on selectedIndex being set by the click before the request
 * goes out, and an OK result from the add or detail screen triggers a fresh list request.
 */
package com.solronex.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.ReserveListAdapter;
import com.solronex.model.param.flight.FlightReserveDeleteParam;
import com.solronex.model.param.flight.FlightReserveDetailParam;
import com.solronex.model.response.flight.FlightReserver;
import com.solronex.model.response.flight.FlightReserverListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TitleBarItem;

import qunar.lego.utils.DateTimeUtils;

public class FlightReserveListActivity extends BaseFlipActivity {

    /** 正常状态布局 **/
    @ViewInject(id = R.id.flight_add_reserver_layout)
    private View addReserverLayout;
    @ViewInject(id = R.id.flight_reserve_list_layout)
    private View reserveListLayout;
    @ViewInject(id = android.R.id.list)
    private ListView reserveListView;

    /** 异常状态布局 **/
    @ViewInject(id = R.id.ll_network_failed)
    protected View networkFailedLayout;
    @ViewInject(id = R.id.btn_retry)
    protected View retryButton;
    @ViewInject(id = R.id.rl_loading_container)
    protected View loadingContainer;
    /**
     * Switches the visible area among the list, loading and network-failed layouts; this class
     * sets states 1, 3 and 5, and uses 3 whenever the list request fails.
     */
    protected PageStateController pageStateManager;

    private TitleBarItem titleBarItem;

    /**
     * Row index of the reminder whose delete request is pending; -1 means none, and the delete
     * reply removes a row only when it is not -1.
     */
    int selectedIndex = -1;

    /**
     * Doubles as the edit-mode flag: the done label means rows show delete icons, the edit label
     * means normal mode, and every handler compares it with equals.
     */
    private String editButtonText = "编辑";
    private String depDate;
    private String depCity;
    private String arrCity;
    /**
     * True when opened from a flight list with a route; the add screen then gets depDate, depCity
     * and arrCity prefilled. It is cleared after a successful add.
     */
    private boolean isFlightList;
    FlightReserverListResult reserverListResult;
    private ReserveListAdapter reserveAdapter;
    /**
     * Request codes that onActivityResult matches to decide whether to reload the list.
     */
    private final int addRequestCode = 1;
    private final int detailRequestCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_booking_list);

        titleBarItem = new TitleBarItem(this);
        titleBarItem.setTextTypeItem(editButtonText);
        titleBarItem.setOnClickListener(new ActivityClickListener(this));

        setTitleBar("低价提醒", true);
        pageStateManager = new PageStateController(this, reserveListLayout, loadingContainer, networkFailedLayout);

        // The flag defaults to false when the key is absent, and the three route strings are null
        // in that case.
        isFlightList = myBundle.getBoolean("isFlightList", false);
        depDate = myBundle.getString("depDate");
        depCity = myBundle.getString("depCity");
        arrCity = myBundle.getString("arrCity");

        // With no held result the list is fetched and drawn from the reply; otherwise the held
        // result is drawn directly.
        if (reserverListResult == null) {
            requestReserveList();
        } else {
            showReserveList();
        }

        addReserverLayout.setOnClickListener(new ActivityClickListener(this));
        retryButton.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the possibly changed flag back into myBundle, the bundle onCreate reads it from,
        // before the base class handles saving.
        myBundle.putBoolean("isFlightList", isFlightList);
        super.onSaveInstanceState(outState);
    }

    private void showReserveList() {
        // Each successful load rebuilds the adapter; an empty list hides the ListView and leaves
        // the title bar without the edit button.
        pageStateManager.setState(1);
        if (!QArrays.isEmptyCollection(reserverListResult.data.reserveList)) {
            titleBarItem.setVisibility(View.VISIBLE);
            this.setTitleBar("低价提醒", true, titleBarItem);
            reserveListView.setVisibility(View.VISIBLE);
            reserveAdapter = new ReserveListAdapter(this, reserverListResult.data.reserveList, new ActivityClickListener(
                    this), new ReserveDeleteListener(this));
            reserveListView.setAdapter(reserveAdapter);
            // Reapplies the current edit mode, so a reload while editing keeps the delete icons
            // shown.
            reserveAdapter.setEditable(editButtonText.equals("完成"));
        } else {
            reserveListView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求低价提醒列表
     */
    private void requestReserveList() {
        // Shows the loading state until onMsgSearchComplete or onNetError moves it on.
        pageStateManager.setState(5);
        Request.startRequest(null, ServiceMap.FLIGHT_GET_RESERVE_LIST, mHandler);
    }

    /**
     * 删除低价提醒
     */
    public final void deleteReserve(String id) {
        FlightReserveDeleteParam param = new FlightReserveDeleteParam();
        // The id comes from the clicked row; the reply handler finds that row again through
        // selectedIndex.
        param.ids = id;
        // Sent as a blocking, cancelable request that shows a progress message.
        Request.startRequest(param, ServiceMap.FLIGHT_RESERVE_DELETE, mHandler, "正在删除低价提醒，请稍候", Request.RequestFeature.BLOCK,
                Request.RequestFeature.CANCELABLE);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam msg) {
        super.onMsgSearchComplete(msg);
        if (msg.key == ServiceMap.FLIGHT_GET_RESERVE_LIST) {
            reserverListResult = (FlightReserverListResult) msg.result;
            // A code of 0 means success; any other code shows the failed state plus the server's
            // description, or a generic service-error text when the description is empty.
            if (reserverListResult.bstatus.code == 0) {
                showReserveList();
            } else {
                pageStateManager.setState(3);
                if (!TextUtils.isEmpty(reserverListResult.bstatus.des)) {
                    qShowAlertMessage(R.string.notice, reserverListResult.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
                }
            }
        } else if (msg.key == ServiceMap.FLIGHT_RESERVE_DELETE) {
            if (msg.result.bstatus.code == 0) {
                if ((selectedIndex != -1) && (reserverListResult != null)
                        && (!QArrays.isEmptyCollection(reserverListResult.data.reserveList))) {
                    // The row is looked up by the index stored at click time, then removed from
                    // both the adapter and the backing list.
                    FlightReserver reserver = reserverListResult.data.reserveList.get(selectedIndex);
                    reserveAdapter.removeItem(reserver);
                    reserverListResult.data.reserveList.remove(reserver);
                    // When the last reminder goes, edit mode is reset and the edit button hidden,
                    // since nothing is left to edit.
                    if (reserverListResult.data.reserveList.size() == 0) {
                        editButtonText = "编辑";
                        titleBarItem.setTextTypeItem("编辑");
                        titleBarItem.setVisibility(View.GONE);
                    }

                }
            } else {
                // A failed delete with an empty description shows no alert.
                if (!TextUtils.isEmpty(msg.result.bstatus.des)) {
                    qShowAlertMessage(R.string.notice, msg.result.bstatus.des);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results leave the list as it is; only an OK from the add or detail screen
        // reloads it.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case addRequestCode:
                    // After a reminder has been added, later adds no longer prefill the
                    // flight-list route.
                    isFlightList = false;
                    break;
                case detailRequestCode:
                    break;
                default:
                    // Unknown request codes return before the reload.
                    return;
            }
            requestReserveList();
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        super.onNetError(param, errCode);
        if (param.key == ServiceMap.FLIGHT_GET_RESERVE_LIST) {
            pageStateManager.setState(3);
        } else if (param.key == ServiceMap.FLIGHT_RESERVE_DELETE) {
            // Clears the pending index after a failed delete and reports the network error.
            selectedIndex = -1;
            qShowAlertMessage(R.string.notice, getString(R.string.net_network_error));
        }
    }

    @Override
    public void onBackPressed() {
        // 编辑状态处理。
        if (editButtonText.equals("完成")) {
            editButtonText = "编辑";
            titleBarItem.setTextTypeItem(editButtonText);
            reserveAdapter.setEditable(false);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(addReserverLayout)) {
            // 重置编辑状态
            editButtonText = "编辑";
            titleBarItem.setTextTypeItem(editButtonText);
            if (reserverListResult != null && reserverListResult.data != null
                    && reserverListResult.data.reserveList != null
                    && !QArrays.isEmptyCollection(reserverListResult.data.reserveList)) {
                reserveAdapter.setEditable(false);
                // Exactly five stored reminders blocks adding: with 5 entries the full alert shows
                // and the method returns, with 4 the add screen opens.
                if (reserverListResult.data.reserveList.size() == 5) {
                    qShowAlertMessage(R.string.notice, getResources().getString(R.string.flight_reserve_full));
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFlightList", isFlightList);
            // Tells the add screen it was opened from this list.
            bundle.putBoolean("isFromeReserveList", true);
            if (isFlightList) {
                bundle.putString("depDate", depDate);
                bundle.putString("depCity", depCity);
                bundle.putString("arrCity", arrCity);
            }
            qStartActivityForResult(FlightReserveAddActivity.class, bundle, addRequestCode);
        } else if (v.equals(retryButton)) {
            requestReserveList();

        } else if (v.equals(titleBarItem)) {
            // The edit toggle does nothing while the list is empty or not loaded.
            if (reserverListResult == null || QArrays.isEmptyCollection(reserverListResult.data.reserveList)) {
                return;
            }
            if (editButtonText.equals("编辑")) {
                editButtonText = "完成";
                titleBarItem.setTextTypeItem(editButtonText);
                reserveAdapter.setEditable(true);
            } else {
                editButtonText = "编辑";
                titleBarItem.setTextTypeItem(editButtonText);
                reserveAdapter.setEditable(false);
            }
        } else if (v.getId() == R.id.flight_reserve_del_icon) {
            if (reserverListResult == null || QArrays.isEmptyCollection(reserverListResult.data.reserveList)) {
                return;
            } else {
                // Each delete icon's tag carries its row position, which is checked against the
                // list size before use.
                int index = (Integer) v.getTag();
                if ((index >= 0) && (index < reserverListResult.data.reserveList.size())) {
                    selectedIndex = index;
                    deleteReserve(reserverListResult.data.reserveList.get(selectedIndex).id);
                }
            }

        } else if (v.getId() == R.id.flight_reserve_item_layout) {

            // The row's index is read from the delete icon inside it, the same tag the delete
            // branch uses.
            int reserveId = (Integer) v.findViewById(R.id.flight_reserve_del_icon).getTag();
            String id = reserverListResult.data.reserveList.get(reserveId).id;
            FlightReserveDetailParam param = new FlightReserveDetailParam();
            param.id = id;
            // Details are requested as of the current time, first page only: start 0, 15 entries.
            param.queryTime = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(),
                    "yyyy-MM-dd HH:mm:ss");
            param.start = 0;
            param.count = 15;
            Bundle bundle=new Bundle();
            bundle.putSerializable("FlightReserveDetailParam", param);
            // Opened for a result, so an OK return reloads the list.
            qStartActivityForResult(FlightReserveDetailActivity.class, bundle, detailRequestCode);

        }
    }

}
