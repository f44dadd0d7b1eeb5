/*
 * Shows the purchase notices for connecting-flight tickets, fetched with a FLIGHT_GET_TEXT_INFO
 * request of type "1". PageStateController switches the root layout between state 5 while loading,
 * state 1 once any reply arrives, and state 3 on network failure, where the retry button calls
 * requestData again. qaResult starts null, so onCreate always takes the request path.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.BuyNoticeAdapter;
import com.solronex.model.param.flight.FlightMultiwayQAListParam;
import com.solronex.model.response.flight.FlightMultiwayQAListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

public class FlightTgqAnswerQuestionListActivity extends BaseFlipActivity {

    @ViewInject(android.R.id.list)
    ListView noticeList;
    @ViewInject(R.id.q_a_root_layout)
    private View rootLayout;
    @ViewInject(R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(R.id.btn_retry)
    private View retryButton;
    @ViewInject(R.id.rl_loading_container)
    private View loadingContainer;

    private PageStateController loadingHelper;
    private FlightMultiwayQAListResult qaResult;
    private BuyNoticeAdapter noticeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_multiway_answer_questions);
        setTitleBar("中转程机票购买须知", true);
        loadingHelper = new PageStateController(this, rootLayout, loadingContainer, networkFailedView);
        if (qaResult == null) {
            requestData();
        } else {
            showNotices();
        }
        retryButton.setOnClickListener(new ActivityClickListener(this));
    }

    /**
     * Requires qaResult.data to be non-null; each call builds a new adapter.
     */
    private void showNotices() {
        loadingHelper.setState(1);
        noticeAdapter = new BuyNoticeAdapter(this, qaResult.data.flightBuyNotices);
        noticeList.setAdapter(noticeAdapter);
    }

    private void requestData() {
        // The loading state is set even when a result already exists and no request is sent.
        loadingHelper.setState(5);
        if (qaResult == null) {
            FlightMultiwayQAListParam getNoticeParam = new FlightMultiwayQAListParam();
            getNoticeParam.type = "1";
            Request.startRequest(getNoticeParam, ServiceMap.FLIGHT_GET_TEXT_INFO, mHandler);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(retryButton)) {
            requestData();
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Replies for other services are ignored.
        if (param.key == ServiceMap.FLIGHT_GET_TEXT_INFO) {
            qaResult = (FlightMultiwayQAListResult) param.result;
            if (qaResult != null && qaResult.bstatus.code == 0) {
                loadingHelper.setState(1);
                // With an empty notice list, the content state is shown but no adapter is set.
                if (!QArrays.isEmptyCollection(qaResult.data.flightBuyNotices)) {
                    showNotices();
                }
            } else {
                // On a non-zero code or a null result, the alert shows the server's description if
                // one exists, otherwise the generic service-error text.
                loadingHelper.setState(1);
                if (qaResult != null && !TextUtils.isEmpty(qaResult.bstatus.des)) {
                    qShowAlertMessage(R.string.notice, qaResult.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
                }
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int type) {
        super.onNetError(param, type);
        // Only this service switches to the failure view, whose retry button leads back to
        // requestData.
        if (param.key == ServiceMap.FLIGHT_GET_TEXT_INFO) {
            loadingHelper.setState(3);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
