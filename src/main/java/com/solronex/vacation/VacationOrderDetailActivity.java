/*
 * Shows the detail of one vacation or visa order and lets the user pay for it or cancel it.
 * loadOrderDetail reads the search parameters from the launch bundle and starts the detail
 * request; onMsgSearchComplete then fills the views, and it also handles the pay-info and cancel
 * replies that the button handlers start. All requests reply through mHandler into
 * onMsgSearchComplete, and every branch except the detail one reads orderDetailResult, so a detail
 * load must have succeeded first. A payment started here comes back through onActivityResult with
 * request code 1, which either reloads the page or leaves for the order list.
 */
package com.solronex.vacation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.util.StringUtils;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationOrderCancelParam;
import com.solronex.vacation.param.VacationOrderDetailSearchParam;
import com.solronex.vacation.param.VacationOrderPayInfoParam;
import com.solronex.vacation.response.VacationOrderDetailResult;
import com.solronex.vacation.response.VacationOrderPayInfoResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class VacationOrderDetailActivity extends BaseFlipActivity {
    public static final String TAG = VacationOrderDetailActivity.class.getSimpleName();
    PageStateController pageStateManager;
    VacationOrderDetailSearchParam orderSearchParam;
    VacationOrderDetailResult orderDetailResult;
    boolean showCancelButton = false;

    @ViewInject(id = R.id.consumerNumTitle)
    private TextView consumerNumTitleView;

    @ViewInject(id = R.id.takeoffDateTitle)
    private TextView takeoffDateTitleView;

    @ViewInject(id = R.id.productDesc)
    private TextView productDescView;

    @ViewInject(id = R.id.orderDisplayId)
    private TextView orderIdView;

    @ViewInject(id = R.id.orderOrigin)
    private TextView orderOriginView;

    @ViewInject(id = R.id.insuranceOrigin)
    private TextView insuranceOriginView;

    @ViewInject(id = R.id.takeOffDate)
    private TextView takeOffDateView;

    @ViewInject(id = R.id.product_type_layout)
    private LinearLayout productTypeLayout;

    @ViewInject(id = R.id.product_type)
    private TextView productTypeView;

    @ViewInject(id = R.id.touristsNum)
    private TextView touristsNumView;

    @ViewInject(id = R.id.payNum)
    private TextView payNumView;

    @ViewInject(id = R.id.contactUser)
    private TextView contactUserView;

    @ViewInject(id = R.id.contactPhone)
    private TextView contactPhoneView;

    @ViewInject(id = R.id.insuranceDesc)
    private View insuranceDescView;

    @ViewInject(id = R.id.activityDesc)
    private View activityDescView;

    @ViewInject(id = R.id.activityOrigin)
    private TextView activityOriginView;

    @ViewInject(id = R.id.vacationOrderPay)
    private TextView vacationOrderPayView;

    @ViewInject(id = R.id.vacationOrderStatus)
    Button orderStatusButton;

    @ViewInject(id = R.id.touristsInfo)
    private LinearLayout touristsInfoLayout;

    @ViewInject(id = R.id.v_consumer_title)
    private TextView consumerTitleView;


    @ViewInject(id = R.id.qMethodInfo)
    private LinearLayout qMethodLayout;

    @ViewInject(id = R.id.llBottom)
    private LinearLayout llBottom;

    @ViewInject(id = R.id.order_operation_btn)
    private Button orderOperationButton;

    Dialog cancelDialog = null;
    /**
     * Maps each cancel-reason label to the code sent to the server. LinkedHashMap keeps insertion
     * order, so the dialog's list and the index lookup in CancelConfirmListener see the same
     * order. The codes are not in sequence: the label at index 4 sends "7" and the one at index 5
     * sends "5".
     */
    static Map<String, String> cancelReasons = new LinkedHashMap<String, String>();
    static {

        cancelReasons.put("支付不成功", "1");
        cancelReasons.put("出游团期已满", "2");
        cancelReasons.put("我的行程改变", "3");
        cancelReasons.put("产品价格发生变化", "4");
        cancelReasons.put("产品内容与实际不符", "7");
        cancelReasons.put("线下支付", "5");
        cancelReasons.put("其他", "6");

    }

    /**
     * Read from the launch bundle under "pId" and not used again in this class.
     */
    String productId;

    @ViewInject(id = R.id.coupon_layout)
    private LinearLayout couponLayout;

    @ViewInject(id = R.id.coupon_tv)
    private TextView couponText;

    /**
     * Holds the last pay-info reply and is reset to null on every detail load.
     */
    private VacationOrderPayInfoResult payInfoResult = null;

    @ViewInject(id = R.id.scrollView)
    private ScrollView scrollView;

    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;

    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;

    /**
     * A non-empty value means the caller put a value under VacationFillOrderActivity.TAG, and
     * onBackPressed then asks for confirmation instead of closing at once.
     */
    private String sourceTag = null;

    /**
     * Also serves as the reload path after a cancel or a payment return, so it resets the page
     * each time it runs. It sets the content view again, hides the bottom bar and puts the page
     * controller into state 5 until the detail reply arrives.
     */
    private void loadOrderDetail() {
        setContentView(R.layout.vacation_order_detail);
        if (myBundle != null) {
            orderSearchParam = (VacationOrderDetailSearchParam) myBundle.getSerializable(VacationOrderDetailSearchParam.TAG);
        }
        // Without search parameters there is no order to query, so the screen closes before any
        // view or request is set up.
        if (orderSearchParam == null) {
            finish();
            return;
        }
        sourceTag = (String) myBundle.getSerializable(VacationFillOrderActivity.TAG);
        productId = (String) myBundle.getSerializable("pId");
        // Bundle.getBoolean returns false when the key is missing, so the cancel button stays
        // hidden unless the caller asks for it.
        showCancelButton = myBundle.getBoolean("showCancelBtn");
        payInfoResult = null;
        pageStateManager = new PageStateController(this, scrollView, loadingContainer, networkFailedView, null, null, (byte) 0);
        pageStateManager.setState(5);
        llBottom.setVisibility(View.GONE);
        setTitleBar("订单详情", true);

        // The reply reaches onMsgSearchComplete with the VACATION_ORDER_DETAIL key.
        Request.startRequest(orderSearchParam, VacationServiceMap.VACATION_ORDER_DETAIL, mHandler, Request.RequestFeature.CANCELABLE, Request.RequestFeature.ADD_CANCELSAMET);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with data from request code 1, the code passed to
        // TTSPaymentActivity.start, is inspected here. Any other result falls through to the
        // reload at the end.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                int action = data.getIntExtra("action", 0);
                if (action == 1) {
                    qShowAlertMessage(R.string.notice, "支付成功");
                } else if (action == 2 || action == 3 || action == 4) {
                    if (orderDetailResult.data.product.isVisa()) {// 跳到签证列表
                        VacationOrderListActivity.start(getContext(), 1);
                    } else {
                        VacationOrderListActivity.start(getContext(), 0);
                    }
                    return;
                } else if (action == 7) {
                    qShowAlertMessage(R.string.notice, "支付成功");
                } else {
                    return;
                }
            }
        }
        // Reached after action 1 or 7, or for any result that the check above skipped, so the page
        // then shows fresh order data.
        loadOrderDetail();
    }

    @Override
    public void onBackPressed() {
        // Without a source tag the screen closes with a slide-out animation. With one, a
        // confirmation dialog is shown, but only once the order detail has loaded; before that,
        // pressing back does nothing.
        if (StringUtils.isEmpty(sourceTag)) {
            finish();
            this.overridePendingTransition(0, R.anim.slide_out_right);
        } else {
            if (orderDetailResult != null && orderDetailResult.data != null && orderDetailResult.data.product != null) {
                String tip = "订单已保留，稍后可在【订单-" + (orderDetailResult.data.product.isVisa() ? "签证" : "长线/周边游") + "订单】中继续完成支付，是否退出该页？";
                new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(tip).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new BackConfirmListener()).create().show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The status button asks for payment info for the order's enId, and the reply opens the
        // payment screen. The operation button opens the cancel-reason dialog.
        if (v.getId() == orderStatusButton.getId()) {
            pageStateManager.setState(5);
            VacationOrderPayInfoParam payInfoParam = new VacationOrderPayInfoParam();
            payInfoParam.orderId = orderDetailResult.data.enId;
            Request.startRequest(payInfoParam, VacationServiceMap.VACATION_ORDER_PAYINFO, mHandler, Request.RequestFeature.CANCELABLE, Request.RequestFeature.ADD_CANCELSAMET);
        } else if (v.getId() == orderOperationButton.getId()) {
            this.onCreateDialog(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderDetail();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("取消理由");
        CancelReasonSelector listener = new CancelReasonSelector();
        // The list starts with item 0 checked, which matches the initial which value in
        // CancelReasonSelector. The button labelled with the confirm text is attached as the
        // negative button and sends the cancel request; the button labelled with the cancel text
        // is attached as the positive button and only closes the dialog.
        builder.setSingleChoiceItems(cancelReasons.keySet().toArray(new String[]{}), 0, listener).setNegativeButton("确定", new CancelConfirmListener(listener)).setPositiveButton("取消", new CancelDialogCloseListener()).show();
        cancelDialog = builder.create();
        return cancelDialog;
    }

    /**
     * Remembers the index of the last reason the user tapped, starting at 0, so that the confirm
     * listener can read it.
     */
    private class CancelReasonSelector implements DialogInterface.OnClickListener {
        public int which;

        private CancelReasonSelector() {
            which = 0;
        }

        public void onClick(DialogInterface dialog, int which) {
            this.which = which;
        }

    }

    private class CancelConfirmListener implements DialogInterface.OnClickListener {
        private CancelReasonSelector cancelReasonSelector;

        public CancelConfirmListener(CancelReasonSelector cancelReasonSelector) {
            this.cancelReasonSelector = cancelReasonSelector;
        }

        public void onClick(DialogInterface dialog, int which) {
            if (cancelReasonSelector != null) {
                // Converts the chosen index back to its label through the map's ordered key set,
                // then looks up that label's code. For example, index 4 gives the fifth label,
                // which sends "7".
                String reason = (String) cancelReasons.keySet().toArray()[cancelReasonSelector.which];
                VacationOrderCancelParam cancelParam = new VacationOrderCancelParam();
                cancelParam.cancelReason = cancelReasons.get(reason);
                cancelParam.orderEnId = orderDetailResult.data.enId;
                Request.startRequest(cancelParam, VacationServiceMap.VACATION_ORDER_CANCEL, mHandler, Request.RequestFeature.CANCELABLE, Request.RequestFeature.ADD_CANCELSAMET);
            }
            cancelDialog.dismiss();
        }

    }

    private class CancelDialogCloseListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            cancelDialog.dismiss();
        }

    }

    /**
     * Closes the screen after the user confirms leaving from onBackPressed.
     */
    private class BackConfirmListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }

    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Dispatches on the service key that was passed when the request started. The detail,
        // cancel and pay-info replies all arrive here.
        switch ((VacationServiceMap) param.key) {
            case VACATION_ORDER_DETAIL:
                orderDetailResult = (VacationOrderDetailResult) param.result;
                // A code of 0 with data fills the page. A non-zero code moves the controller to
                // state 3. A code of 0 with null data changes nothing, so the page stays in the
                // loading state set by loadOrderDetail.
                if (orderDetailResult.bstatus.code == 0) {
                    if (orderDetailResult.data != null) {
                        pageStateManager.setState(1);
                        String productTypeText = "";
                        llBottom.setVisibility(View.VISIBLE);
                        // Maps the four known product types to display labels; any other or blank
                        // type gives an empty label.
                        if (orderDetailResult.data.product.productType != null && !orderDetailResult.data.product.productType.trim().equals("")) {
                            if (orderDetailResult.data.product.productType.equals("DIY_TOUR")) productTypeText = "自由行";
                            else if (orderDetailResult.data.product.productType.equals("GROUP_TOUR"))
                                productTypeText = "跟团游";
                            else if (orderDetailResult.data.product.productType.equals("CRUISE"))
                                productTypeText = "邮 轮";
                            else if (orderDetailResult.data.product.productType.equalsIgnoreCase("visa"))
                                productTypeText = "签 证";
                        }
                        String start = "";
                        if (orderDetailResult.data.product.departure == null || orderDetailResult.data.product.departure.trim().equals(""))
                            start = "";
                        else start = orderDetailResult.data.product.departure + "出发";
                        String desc = "";
                        // Builds the bracketed prefix from the type label and the departure text.
                        // If both are present the result is "[label/departure…]", if only one is
                        // present just that one is bracketed, and if neither is present the prefix
                        // is empty. For example, GROUP_TOUR departing from X gives the group-tour
                        // label, a slash, then X with the departure suffix.
                        if (productTypeText.equals("") || start.equals("")) if (!productTypeText.equals("") && start.equals("")) desc = "[" + productTypeText + "]";
                        else if (productTypeText.equals("") && !start.equals("")) desc = "[" + start + "]";
                        else desc = "";
                        else desc = "[" + productTypeText + "/" + start + "]";
                        productDescView.setText(Html.fromHtml("<font color='#0da6df'>" + desc + "</font> " + orderDetailResult.data.productName));
                        orderIdView.setText(orderDetailResult.data.displayId);
                        // Amounts are divided by 100 before display. The insurance row shows only
                        // when insurance exists and its amount is positive, and the discount row
                        // shows only when the discount is positive.
                        orderOriginView.setText("¥" + orderDetailResult.data.money / 100);
                        if (orderDetailResult.data.hasInsurance && orderDetailResult.data.insuranceOrigin > 0) {
                            insuranceDescView.setVisibility(View.VISIBLE);
                            insuranceOriginView.setText("¥" + orderDetailResult.data.insuranceOrigin / 100);
                        } else {
                            insuranceDescView.setVisibility(View.GONE);
                        }
                        if (orderDetailResult.data.activityDiscountAmount > 0) {
                            activityDescView.setVisibility(View.VISIBLE);
                            activityOriginView.setText("¥" + orderDetailResult.data.activityDiscountAmount / 100);
                        } else activityDescView.setVisibility(View.GONE);
                        // Visa orders reuse the date and count rows with visa titles, count adults
                        // only and add a delivery-method block. Other orders show adults, children
                        // and rooms.
                        if (orderDetailResult.data.product.isVisa()) {
                            qMethodLayout.setVisibility(View.VISIBLE);
                            productTypeLayout.setVisibility(View.VISIBLE);
                            takeoffDateTitleView.setText("签证日期:");
                            consumerNumTitleView.setText("办理人数:");
                            touristsNumView.setText(orderDetailResult.data.adultNum + "人");
                            View view = View.inflate(getContext(), R.layout.vacation_order_detail_qmethod, null);
                            TextView qMethodTextView = (TextView) view.findViewById(R.id.qMethod);
                            // For "express" the label depends on two flags (free and
                            // fee-on-arrival, free only, or not free) and shows the postal
                            // address. For "self" the pickup address is shown. Any other method
                            // leaves the inflated label unchanged but still adds the block.
                            if ("express".equals(orderDetailResult.data.qMethod)) {
                                if (orderDetailResult.data.isVisaExpressFree) {
                                    if (orderDetailResult.data.visaExpressFeeArrive) {
                                        qMethodTextView.setText("快递 (快递费货到付)");
                                    } else {
                                        qMethodTextView.setText("快递 (包邮)");
                                    }
                                } else {
                                    qMethodTextView.setText("快递 (包含快递费)");
                                }
                                LinearLayout postAddressLayout = (LinearLayout) view.findViewById(R.id.postAddressLayout);
                                postAddressLayout.setVisibility(View.VISIBLE);
                                TextView postAddressTextView = (TextView) view.findViewById(R.id.vacation_order_post_address);
                                postAddressTextView.setText(orderDetailResult.data.userAddress);
                            } else if ("self".equals(orderDetailResult.data.qMethod)) {
                                qMethodTextView.setText("自取");
                                LinearLayout fetchAddressLayuot = (LinearLayout) view.findViewById(R.id.fetchAddressLayout);
                                fetchAddressLayuot.setVisibility(View.VISIBLE);
                                TextView fetchAddressTextView = (TextView) view.findViewById(R.id.vacation_order_fetch_address);
                                fetchAddressTextView.setText(orderDetailResult.data.clientAddress);
                            }
                            qMethodLayout.addView(view);
                            takeOffDateView.setText(orderDetailResult.data.visaDate);
                            // In the visa branch, productTypeView holds the departure time string
                            // and takeOffDateView holds the visa date.
                            productTypeView.setText(orderDetailResult.data.depTimeStr);
                            consumerTitleView.setText(getString(R.string.vacation_order_visa_consumer_info));
                        } else {
                            touristsNumView.setText(orderDetailResult.data.adultNum + "成人 " + orderDetailResult.data.childNum + "儿童 " + orderDetailResult.data.roomNum + "房间");
                            // For "TYPE_MODE" orders, only the title of the date row changes; its
                            // value is still the departure time string.
                            if ("TYPE_MODE".equals(orderDetailResult.data.mmType)) {
                                takeoffDateTitleView.setText("产品类型:");
                            }
                            takeOffDateView.setText(orderDetailResult.data.depTimeStr);
                            consumerTitleView.setText(getString(R.string.vacation_order_tourists_info));
                        }
                        // The total is money plus insurance minus discount, each divided by 100
                        // before the arithmetic. For example, 50000, 2000 and 1000 give 500 + 20 -
                        // 10 = 510. The same expression fills vacationOrderPayView and, later, the
                        // payment guarantee price.
                        payNumView.setText("¥" + (orderDetailResult.data.money / 100 + orderDetailResult.data.insuranceOrigin / 100 - orderDetailResult.data.activityDiscountAmount / 100));
                        contactUserView.setText(orderDetailResult.data.touristsInfo.userName);
                        contactPhoneView.setText(orderDetailResult.data.touristsInfo.contactMobile);
                        vacationOrderPayView.setText("¥" + (orderDetailResult.data.money / 100 + orderDetailResult.data.insuranceOrigin / 100 - orderDetailResult.data.activityDiscountAmount / 100));
                        // Only status 2 or 6 makes the status button tappable, with a highlight
                        // colour and a click listener. Other statuses show it pressed and not
                        // clickable. The text always comes from orderBtnStatusDesc.
                        if (orderDetailResult.data.orderStatus == 2 || orderDetailResult.data.orderStatus == 6) {
                            orderStatusButton.setBackgroundColor(0xfff7941d);
                            orderStatusButton.setText(orderDetailResult.data.orderBtnStatusDesc);
                            orderStatusButton.setClickable(true);
                            orderStatusButton.setOnClickListener(new ActivityClickListener(this));
                        } else {
                            orderStatusButton.setPressed(true);
                            orderStatusButton.setText(orderDetailResult.data.orderBtnStatusDesc);
                            orderStatusButton.setClickable(false);

                        }
                        // Adds one inflated row per passenger, showing the name, an adult or child
                        // label taken from isAdult, the ID type and the ID number. The section is
                        // hidden when the list is null or empty.
                        if (orderDetailResult.data.touristsInfo.orderPassengers != null && orderDetailResult.data.touristsInfo.orderPassengers.size() != 0) {
                            touristsInfoLayout.setVisibility(View.VISIBLE);
                            for (VacationOrderDetailResult.VacationOrderPassenger passenger : orderDetailResult.data.touristsInfo.orderPassengers) {
                                View view = View.inflate(getContext(), R.layout.vacation_order_detail_passenger, null);
                                ((TextView) view.findViewById(R.id.passengerName)).setText(passenger.name);
                                ((TextView) view.findViewById(R.id.passengerDesc)).setText(passenger.isAdult ? "成人 > 12" : "儿童 <= 12");
                                ((TextView) view.findViewById(R.id.passengerCodeType)).setText(passenger.idTypeStr);
                                ((TextView) view.findViewById(R.id.passengerCode)).setText(passenger.idNo);
                                touristsInfoLayout.addView(view);
                            }
                        } else {
                            touristsInfoLayout.setVisibility(View.GONE);
                        }
                        // The cancel button is shown only when the caller asked for it and the
                        // server reports cancel as supported. Otherwise its visibility is left as
                        // the layout sets it.
                        if (showCancelButton) {
                            if (orderDetailResult.data.operations != null && orderDetailResult.data.operations.cancel != null && orderDetailResult.data.operations.cancel.support) {
                                orderOperationButton.setVisibility(View.VISIBLE);
                                orderOperationButton.setText(orderDetailResult.data.operations.cancel.name);
                                orderOperationButton.setTextColor(ColorStateList.valueOf(0xFF888888));
                                orderOperationButton.setOnClickListener(new ActivityClickListener(this));
                                orderOperationButton.setEnabled(true);
                            }
                        }
                        if (!StringUtils.isEmpty(orderDetailResult.data.coupon)) {
                            couponLayout.setVisibility(View.VISIBLE);
                            couponText.setText(orderDetailResult.data.coupon);
                        } else {
                            couponLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    pageStateManager.setState(3);
                }
                break;
            case VACATION_ORDER_CANCEL:
                // A code of 0 reloads the whole page so the new order state is shown. Any other
                // code moves the controller to state 3.
                if (((VacationOrderPayInfoResult) param.result).bstatus.code == 0) {
                    if (orderDetailResult.data != null) {
                        loadOrderDetail();
                    }
                } else {
                    pageStateManager.setState(3);
                }
                break;
            case VACATION_ORDER_PAYINFO:
                payInfoResult = (VacationOrderPayInfoResult) param.result;
                pageStateManager.setState(1);
                if (payInfoResult != null) {
                    // The payment screen opens only when the code is 0 and payInfo holds a
                    // non-empty list of pay types. It uses request code 1, which onActivityResult
                    // checks.
                    if (payInfoResult.bstatus.code == 0 && payInfoResult.data.payInfo != null && !QArrays.isEmptyCollection(payInfoResult.data.payInfo.payTypeList)) {
                        final TTSPayCommonInfo info = new TTSPayCommonInfo(orderDetailResult.data, payInfoResult.data.payInfo);
                        // Sets the same total as the displayed amount, as a string.
                        info.guaranteePrice = "" + (orderDetailResult.data.money / 100 + orderDetailResult.data.insuranceOrigin / 100 - orderDetailResult.data.activityDiscountAmount / 100);
                        TTSPaymentActivity.start(getContext(), info, 1);
                    } else {
                        // When payment cannot start, the server's description is preferred, with a
                        // fixed resource message as the fallback.
                        if (!StringUtils.isEmpty(payInfoResult.bstatus.des)) {
                            qShowAlertMessage(R.string.notice, payInfoResult.bstatus.des);
                        }else {
                            qShowAlertMessage(R.string.notice, getString(R.string.tts_no_payment));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onNetStart(NetworkParam key) {
        super.onNetStart(key);
        DebugLog.log();
    }

    @Override
    public void onNetEnd(NetworkParam key) {
        super.onNetEnd(key);
    }

    /**
     * Any failed request moves the controller to state 3 and binds the retry button to a
     * RetryClickListener that carries the failed request's parameters.
     */
    @Override
    public void onNetError(NetworkParam key, int errCode) {
        super.onNetError(key, errCode);
        pageStateManager.setState(3);
        networkFailedView.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this, key));
        DebugLog.log();
    }

    @Override
    public void onNetCancel() {
        super.onNetCancel();
        DebugLog.log();
    }

}
