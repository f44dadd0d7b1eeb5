/*
 * Shows the outcome of a sight-ticket booking from the SightOrderResult passed in by start, and
 * offers two ways off the page. The detail button builds an order-detail request from the session
 * user and the booked order. Its reply either returns to MainActivity carrying the detail result
 * and a sight-order-detail marker, or shows the server's message in an alert. The home button
 * returns to MainActivity with no extras.
 */
package com.solronex.sight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightOrderDetailParam;
import com.solronex.model.response.sight.SightOrderDetailResult;
import com.solronex.model.response.sight.SightOrderResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 门票预订后的结果页面
 */
public class SightBookingResultActivity extends BaseActivity {

    @ViewInject(id = R.id.tv_name)
    private TextView nameText;
    @ViewInject(id = R.id.tv_order_status)
    private TextView statusText;
    @ViewInject(id = R.id.tv_num)
    private TextView countText;
    @ViewInject(id = R.id.tv_provider)
    private TextView supplierText;
    @ViewInject(id = R.id.tv_order_no)
    private TextView orderNoText;
    @ViewInject(id = R.id.tv_order_price)
    private TextView priceText;
    @ViewInject(id = R.id.tv_order_detail)
    private TextView detailButton;
    @ViewInject(id = R.id.tv_index)
    private TextView homeButton;
    @ViewInject(id = R.id.tv_book_tip)
    private TextView bookTipText;

    /**
     * Booking result read from the extras in onCreate and put back under the same key in
     * onSaveInstanceState.
     */
    private SightOrderResult orderResult;
    
    public static void start(ActivityLauncher launcher, SightOrderResult result){
		Bundle bundle = new Bundle();
		bundle.putSerializable("SightOrderResult", result);
		launcher.qStartActivity(SightBookingResultActivity.class, bundle);
    }
    
    /**
     * Left empty, so the back key does nothing and the page is left only through the detail or
     * home button.
     */
    @Override
    public void onBackPressed() {
        
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == detailButton) {
            SightOrderDetailParam detailParam = new SightOrderDetailParam();
            UserSession.ensureSession();
            detailParam.uname = UserSession.getUserName();
            UserSession.ensureSession();
            detailParam.uuid = UserSession.getUuid();
            // Without a result or its data, the request goes out with only the user name and uuid,
            // and with no order id or phone.
            if (orderResult != null && orderResult.data != null) {
                detailParam.orderId = orderResult.data.orderId;
                detailParam.mobile = orderResult.data.contactPhone;
            }
            // The reply is handled in onMsgSearchComplete under the SIGHT_ORDER_DETAIL key.
            Request.startRequest(detailParam, SightServiceMap.SIGHT_ORDER_DETAIL, mHandler, RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET);
        } else if (v == homeButton) {
            qBackToActivity(MainActivity.class, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sight_booking_result);
        setTitleBar("预订完成", false);
        // A missing result finishes the page at once; a present result is expected to carry
        // non-null data, which every field below reads.
        orderResult = (SightOrderResult) myBundle.getSerializable("SightOrderResult");
        if (orderResult != null) {
             nameText.setText(orderResult.data.ticketName);
             statusText.setText(orderResult.data.orderStatusDesc);
             countText.setText(orderResult.data.orderCount + "");
             supplierText.setText(orderResult.data.supplierName);
             orderNoText.setText(orderResult.data.orderId);
             // The price is shown as a yen sign followed by the raw value, so 120 becomes ￥120.
             priceText.setText("￥" + orderResult.data.price);
             // The tip line is hidden when bookSuccessDesc is null or empty.
             if (TextUtils.isEmpty(orderResult.data.bookSuccessDesc)) {
                 bookTipText.setVisibility(View.GONE);
             } else {
                 bookTipText.setVisibility(View.VISIBLE);
                 bookTipText.setText(orderResult.data.bookSuccessDesc);
             }
             detailButton.setOnClickListener(new ActivityClickListener(this));
             homeButton.setOnClickListener(new ActivityClickListener(this));
        } else {
            finish();
        }
    }
    

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        SightServiceMap service = (SightServiceMap) param.key;
        switch (service) {
            case SIGHT_ORDER_DETAIL:
                SightOrderDetailResult result = (SightOrderDetailResult) param.result;
                // Code 0 marks success; any other code shows bstatus.des under the notice title
                // and leaves the user on this page.
                if (result.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SightOrderDetailResult", result);
                    bundle.putSerializable("intent_to", MainConstants.INTENT_TO.SIGHT_ORDER_DETAIL);
                    qBackToActivity(MainActivity.class, bundle);
                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the current result into myBundle, the same bundle onCreate reads it from, before
        // the base class saves state.
        myBundle.putSerializable("SightOrderResult", orderResult);
        super.onSaveInstanceState(outState);
    }

}
