/*
 * Order detail screen. It starts from a result and param carried in myBundle, binds them to the
 * detail view and buttons, and handles two requests. The comment-info request opens the comment
 * screen. Returning from that screen with request code 7 and RESULT_OK fetches the detail again,
 * then rebinds and marks this screen's own result OK. detailResult is the shared state: later
 * request params and map launches always use the latest bound copy.
 */
package com.solronex.sight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightOrderDetailParam;
import com.solronex.model.response.sight.SightOrderCommentInfoResult;
import com.solronex.model.response.sight.SightOrderDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.pay.SightOrderDetailView;

/**
 * 门票订单详情：显示订单（SightOrderDetailView），可查看景点地图、点评与返现。
 * 点评/返现先取点评信息再打开点评页；点评页返回后重新取详情。
 */
public class SightOrderDetailActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.sight_order_detail_view)
    private SightOrderDetailView detailView;
    @ViewInject(id = R.id.btn_sight_order_map)
    private Button mapButton;
    @ViewInject(id = R.id.btn_sight_order_comment)
    private Button commentButton;

    private SightOrderDetailResult detailResult;
    private SightOrderDetailParam detailParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read from myBundle, which onSaveInstanceState also writes, so they
        // survive recreation.
        detailResult = (SightOrderDetailResult) myBundle.getSerializable("SightOrderDetailResult");
        detailParam = (SightOrderDetailParam) myBundle.getSerializable(SightOrderDetailParam.TAG);
        // Without a detail result or its data the screen closes before any layout is set.
        if (detailResult == null || detailResult.data == null) {
            finish();
            return;
        }
        setContentView(R.layout.sight_order_detail);
        setTitleBar("订单详情", true);
        mapButton.setOnClickListener(new ActivityClickListener(this));
        commentButton.setOnClickListener(new ActivityClickListener(this));
        bindDetail();
    }

    private void bindDetail() {
        SightOrderDetailResult.SightOrderDetailData data = detailResult.data;
        // dataConvert runs before the view gets the data, on the first bind and after every
        // refresh.
        data.dataConvert();
        detailView.setData(data);
        // The map button is shown only when the order has a non-empty point.
        mapButton.setVisibility(TextUtils.isEmpty(data.point) ? View.GONE : View.VISIBLE);
        // cashBackState 1 labels the button as cashback; every other value labels it as comment.
        commentButton.setText(data.cashBackState == 1 ? getString(R.string.sight_cashback_title)
                : getString(R.string.sight_comment_title));
    }

    /**
     * User fields come from the stored param when it exists. Order id and phone come from the
     * current detail, so refreshed data is used.
     */
    private SightOrderDetailParam requestParam() {
        SightOrderDetailParam param = new SightOrderDetailParam();
        if (detailParam != null) {
            param.uname = detailParam.uname;
            param.uuid = detailParam.uuid;
            param.userId = detailParam.userId;
            param.imgSize = detailParam.imgSize;
        }
        param.orderId = detailResult.data.orderId;
        param.mobile = detailResult.data.contactPhone;
        return param;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the map and comment buttons are checked.
        super.onClick(v);
        if (v == mapButton) {
            SightDetailMapActivity.start(this, detailResult);
        } else if (v == commentButton) {
            // BLOCK and ADD_CANCELSAMET are passed as request features for the comment-info call.
            Request.startRequest(requestParam(), SightServiceMap.SIGHT_ORDER_COMMENT_INFO, mHandler,
                    Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && resultCode == RESULT_OK) {
            // The OK result is set before the refresh, so it is reported to the caller even if the
            // refresh fails.
            setResult(RESULT_OK);
            Request.startRequest(requestParam(), SightServiceMap.SIGHT_ORDER_DETAIL, mHandler,
                    Request.RequestFeature.BLOCK);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Responses whose key is not a SightServiceMap are left to the base class.
        if (!(param.key instanceof SightServiceMap)) {
            return;
        }
        switch ((SightServiceMap) param.key) {
            case SIGHT_ORDER_COMMENT_INFO:
                SightOrderCommentInfoResult info = (SightOrderCommentInfoResult) param.result;
                // bstatus is dereferenced without a check. A non-zero code or missing data shows
                // its des text in an alert.
                if (info.bstatus.code == 0 && info.data != null) {
                    SightCommentActivity.start43(this, info);
                } else {
                    qShowAlertMessage(R.string.notice, info.bstatus.des);
                }
                break;
            case SIGHT_ORDER_DETAIL:
                SightOrderDetailResult result = (SightOrderDetailResult) param.result;
                // A failed refresh leaves the old detail on screen with no message.
                if (result.bstatus.code == 0 && result.data != null) {
                    detailResult = result;
                    bindDetail();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The values go into myBundle before the base call saves state, so they are included.
        myBundle.putSerializable("SightOrderDetailResult", detailResult);
        myBundle.putSerializable(SightOrderDetailParam.TAG, detailParam);
        super.onSaveInstanceState(outState);
    }
}
