/*
 * Shows the flights the user follows, refreshed from the server, and lets the user remove one
 * through a context menu. The followed entries come from
 * FlightStatusAttentionListResult.getFlightStatusAttentions; requestAttentionList sends them as a
 * FLIGHT_STATUS_ATTENTION_LIST request. showAttentionList merges the reply with the existing ids,
 * saves the list back and binds an AttentionAdapter. Removing an entry without an id happens at
 * once, while an entry with an id first sends FLIGHT_HLOGOUT_FSTATUS and is removed only when that
 * reply succeeds. selectedAttention carries the chosen entry from the menu handler to the reply
 * handler.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.flight.FlightStatusAttentionListParam;
import com.solronex.model.param.flight.HlogoutFstatusParam;
import com.solronex.model.response.flight.FlightStatusAttentionListResult;
import com.solronex.model.response.flight.FlightStatusAttentionListResult.FlightStatusAttention;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

import java.util.List;

/**
 * 联网读取已关注航班数据，显示航班动态列表
 */

public class FlightStatusCollectListActivity extends BaseFlipActivity {
    private PageStateController statusController;
    @ViewInject(value = R.id.ll_container)
    private LinearLayout container;
    @ViewInject(value = android.R.id.list)
    private ListView listView;
    @ViewInject(value = android.R.id.empty)
    private TextView emptyView;
    @ViewInject(value = R.id.ll_network_failed)
    private LinearLayout networkFailedView;
    @ViewInject(value = R.id.rl_loading_container)
    private RelativeLayout loadingContainer;
    /** 监听器 */
    private final AdapterView.OnItemClickListener itemClickListener = new AttentionItemClickListener(this);
    /**
     * Set by showAttentionList or restored in onCreate; removals edit its data.attentionList
     * before the adapter is notified.
     */
    FlightStatusAttentionListResult attentionListResult;
    AttentionAdapter adapter;
    /**
     * Set in onContextItemSelected and read again when the FLIGHT_HLOGOUT_FSTATUS reply arrives,
     * so it must still name the entry that request was sent for.
     */
    private FlightStatusAttentionListResult.FlightStatusAttention selectedAttention;

    private void requestAttentionList() {
        // With nothing followed, no request is sent and a null adapter makes the list show
        // emptyView with the tip; the controller state is left unchanged on this path.
        List<FlightStatusAttention> attentions = FlightStatusAttentionListResult.getFlightStatusAttentions();
        if (!QArrays.isEmptyCollection(attentions)) {
            FlightStatusAttentionListParam attentionListParam = new FlightStatusAttentionListParam();
            attentionListParam.attentionList = attentions;
            Request.startRequest(attentionListParam, ServiceMap.FLIGHT_STATUS_ATTENTION_LIST, mHandler);
            // State 5 is set after the request starts; the reply handlers move it to 1 or 3.
            statusController.setState(5);
        } else {
            listView.setAdapter(null);
        }
    }

    private void showAttentionList(FlightStatusAttentionListResult result) {
        statusController.setState(1);
        attentionListResult = result;
        // A null data or an empty list binds nothing, so the ListView keeps whatever adapter and
        // listeners it already had.
        if (result.data != null && !QArrays.isEmptyCollection(result.data.attentionList)) {
            for (int i = 0; i < result.data.attentionList.size(); i++) {
                FlightStatusAttention attention = result.data.attentionList.get(i);
                // Each returned entry that matches an existing one takes over its id, so the
                // context menu later sends a logout request for it rather than only removing it
                // locally.
                FlightStatusAttention existedAttention = FlightStatusAttentionListResult.getExistedFlightStatusAttention(attention);
                if (existedAttention != null) {
                    attention.id = existedAttention.id;
                    result.data.attentionList.set(i, attention);
                }
            }
            adapter = new AttentionAdapter(getContext(), attentionListResult.data.attentionList);

            // The merged list, ids included, replaces the saved entries before it is shown.
            FlightStatusAttentionListResult.saveFlightStatusAttentions(result.data.attentionList);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnCreateContextMenuListener(new AttentionContextMenuListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK triggers a refresh, and the base method is not called
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            requestAttentionList();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The position comes from the context menu info of the long-pressed row.
        selectedAttention = (FlightStatusAttention) adapter.getItem(menuInfo.position);
        // An entry with an empty id is removed from the list and from the saved entries at once;
        // an entry with an id needs the server request first.
        if (TextUtils.isEmpty(selectedAttention.id)) {
            attentionListResult.data.attentionList.remove(selectedAttention);
            FlightStatusAttentionListResult.deleteFlightStatusAttention(selectedAttention);
            adapter.notifyDataSetChanged();
        } else {
            HlogoutFstatusParam hlogoutFayParam = new HlogoutFstatusParam();
            hlogoutFayParam.flightNo = selectedAttention.flightNo;
            hlogoutFayParam.date = selectedAttention.date;
            hlogoutFayParam.depAirport = selectedAttention.depAirport;
            hlogoutFayParam.arrAirport = selectedAttention.arrAirport;
            hlogoutFayParam.depCity = selectedAttention.depCity;
            hlogoutFayParam.depTime = selectedAttention.depTimePlan;
            hlogoutFayParam.arrCity = selectedAttention.arrCity;
            hlogoutFayParam.arrTime = selectedAttention.arrTimePlan;
            hlogoutFayParam.ids = selectedAttention.id;

            // The request blocks the screen with a wait message and can be cancelled; the entry is
            // removed only in onMsgSearchComplete.
            Request.startRequest(hlogoutFayParam, ServiceMap.FLIGHT_HLOGOUT_FSTATUS, mHandler, getString(R.string.attention_list_wait_content),
                    Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        }
        return super.onContextItemSelected(item);
    }

    /** 覆盖父类方法 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_fav_list);
        setTitleBar("关注的航班", true);
        // A result found in myBundle is shown without a network call; when it is absent, the list
        // is fetched.
        attentionListResult = (FlightStatusAttentionListResult) myBundle.getSerializable("FlightStatusAttentionListResult");
        statusController = new PageStateController(this, container, loadingContainer, networkFailedView);

        emptyView.setText(R.string.flight_attention_tip);
        listView.setEmptyView(emptyView);

        if (attentionListResult == null) {
            requestAttentionList();
        } else {
            showAttentionList(attentionListResult);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);

        switch ((ServiceMap) param.key) {
            case FLIGHT_STATUS_ATTENTION_LIST:
                FlightStatusAttentionListResult result = (FlightStatusAttentionListResult) param.result;
                if (result.bstatus.code == 0) {
                    showAttentionList(result);
                } else {
                    // A non-zero code on the list reply shows state 3, the same state a network
                    // error sets.
                    statusController.setState(3);
                }
                break;
            case FLIGHT_HLOGOUT_FSTATUS:
                // On success the server's message is shown as a toast and the entry leaves the
                // list and the saved entries; on failure nothing is removed and an alert shows the
                // description.
                if (param.result.bstatus.code == 0) {
                    showToast(param.result.bstatus.des);
                    attentionListResult.data.attentionList.remove(selectedAttention);
                    FlightStatusAttentionListResult.deleteFlightStatusAttention(selectedAttention);
                    adapter.notifyDataSetChanged();
                } else {
                    qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Every network error, including one on the logout request, puts the page in state 3 after
        // the base handler runs.
        super.onNetError(param, errCode);
        statusController.setState(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The result goes into myBundle rather than outState, under the key onCreate reads back.
        myBundle.putSerializable("FlightStatusAttentionListResult", attentionListResult);
        super.onSaveInstanceState(outState);
    }
}
