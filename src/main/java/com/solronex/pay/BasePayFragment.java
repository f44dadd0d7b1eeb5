/*
 * Base fragment for payment screens that sends post-payment check requests and handles replies to
 * both pre-pay and post-pay requests. onCreate must run first, because it binds payActivity, whose
 * payInfo holds the order data that every other method reads. A pre-pay reply with code 0 goes to
 * the subclass through onPrePayResult. Other codes show dialogs, retry the step through onPayStep
 * with confirmNoCheck set, or return to MainActivity. A successful post-pay reply closes the
 * screen with RESULT_OK and action 1. Subclasses supply the three abstract hooks and can start the
 * WAP flow through showWapPayDialog.
 */
package com.solronex.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.model.param.pay.CarTTSPostPayParam;
import com.solronex.model.param.pay.HotelTTSPostPayParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.param.pay.TTSPostPayParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.model.response.pay.TTSPostPayResult;
import com.solronex.model.response.pay.TTSPrePayResult;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.Logcat;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialog2;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationOrderDetailSearchParam;
import com.solronex.vacation.param.VacationPostpayParam;
import com.solronex.view.flight.FlightPriceChangeDialog;

public abstract class BasePayFragment extends BaseFragment {

    /**
     * Host activity, bound in onCreate. Its payInfo is shared order state: this class reads it and
     * also updates orderPrice on a flight price change.
     */
    protected TTSPaymentActivity payActivity;
    /**
     * Set to true once the user accepts a flight price rise or a code-10 notice, just before the
     * step is retried. It is saved and restored with instance state, so the choice survives
     * recreation.
     */
    protected boolean confirmNoCheck = false;
    /**
     * Kept from showWapPayDialog so that onActivityResult can dismiss it before sending the
     * post-pay check.
     */
    private AlertDialog2 noticeDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of RESULT_OK for request code 0x112 is handled. It has the same effect as
        // tapping the WAP dialog's positive button: close the dialog, then send the post-pay
        // check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x112:
                    try {
                        if (null != noticeDialog) {
                            noticeDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // ignore dismiss failures
                    }
                    requestPostPay();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logcat.init();
        // On recreation, restore the user's earlier confirmation so a retried step keeps it.
        if (savedInstanceState != null) {
            confirmNoCheck = savedInstanceState.getBoolean("confirmNoCheck");
        }
        // The cast throws ClassCastException if the host activity is not a TTSPaymentActivity.
        payActivity = (TTSPaymentActivity) getActivity();
        if (payActivity.payInfo != null && payActivity.payInfo.mPayInfo != null
                && QArrays.isEmptyCollection(payActivity.payInfo.mPayInfo.payTypeList)) {
        }
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Dispatch by service key: one branch for pre-pay replies and one for post-pay replies.
        // Any other key is left to the superclass call above.
        IServiceMap key = param.key;
        if (key == ServiceMap.FLIGHT_TTS_PRE_PAY || key == ServiceMap.HOTEL_TTS_PRE_PAY
                || key == ServiceMap.GROUPBUY_TTS_PRE_PAY || key == ServiceMap.SIGHT_TTS_PRE_PAY
                || key == ServiceMap.RAILWAY_TTS_PRE_PAY
                || key == ServiceMap.CAR_TTS_PRE_PAY
                || key == VacationServiceMap.VACATION_ORDER_PRE_PAY) {
            // param.ext carries the step the request was made for. It is handed to onPrePayResult
            // or reused when onPayStep retries that step.
            final int step = (int) param.ext;
            TTSPrePayResult result = (TTSPrePayResult) param.result;
            if (result.bstatus.code == 0) {
                onPrePayResult(step, result);
            } else if (result.bstatus.code == 1 && param.key == ServiceMap.FLIGHT_TTS_PRE_PAY) {
                // Flight code 1 means the price changed; both prices arrive as strings and must
                // parse as numbers. The dialog action continues only on a rise. For example, old
                // 1200 and new 1350 retries the step, while old 1200 and new 1100 (or an equal
                // price) returns to MainActivity.
                final double origionPrice = Double.parseDouble(result.data.oldprice);
                final double newPrice = Double.parseDouble(result.data.newprice);
                // The new price is stored before the dialog opens, so later steps and the code-3
                // bundle use it.
                payActivity.payInfo.orderPrice = newPrice;
                flightPriceDialog = new FlightPriceChangeDialog(getContext(), result.data, new Runnable() {
                    @Override
                    public void run() {
                        if (newPrice > origionPrice) {
                            confirmNoCheck = true;
                            onPayStep(step);
                        } else {
                            qBackToActivity(MainActivity.class, null);
                        }
                    }
                });
                // The dialog is not cancelable, so the user can only leave it through its own
                // action.
                flightPriceDialog.setCancelable(false);
                flightPriceDialog.show();
            } else if (param.key == ServiceMap.FLIGHT_TTS_PRE_PAY && result.bstatus.code == 3) {
                // Flight code 3 returns to the caller with action 5, the formatted current order
                // price and the whole pre-pay result.
                Bundle bundle = new Bundle();
                bundle.putString("order_price", PhoneValidator.formatPrice(payActivity.payInfo.orderPrice));
                bundle.putSerializable("TTSPrePayResult", result);
                bundle.putInt("action", 5);
                qBackForResult(Activity.RESULT_OK, bundle);

            } else if (param.key == ServiceMap.FLIGHT_TTS_PRE_PAY && result.bstatus.code == 6) {
                // Flight code 6 offers a single button, which returns to MainActivity.
                new AlertDialogBuilder(getContext())
                        .setTitle(R.string.notice).setMessage(result.bstatus.des)
                        .setPositiveButton("重新选择航班", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                qBackToActivity(MainActivity.class, null);
                            }
                        }).setCancelable(false).create().show();

            } else if (param.key == ServiceMap.FLIGHT_TTS_PRE_PAY && result.bstatus.code == 10) {
                // Flight code 10 asks for confirmation. Confirming retries the same step with
                // confirmNoCheck set, and cancelling returns to MainActivity.
                new AlertDialogBuilder(getContext())
                        .setTitle(R.string.notice).setMessage(result.bstatus.des)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmNoCheck = true;
                                onPayStep((int) param.ext);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                qBackToActivity(MainActivity.class, null);
                            }
                        })
                        .setCancelable(false).show();

            } else if (param.key == ServiceMap.GROUPBUY_TTS_PRE_PAY && (result.bstatus.code == 600
                    || result.bstatus.code == 601 || result.bstatus.code == 602)) {
                // Group-buy codes 600, 601 and 602 show the server message as a toast and leave
                // the payment flow.
                showToast(result.bstatus.des);
                qBackToActivity(MainActivity.class, null);
            } else if (param.key == ServiceMap.HOTEL_TTS_PRE_PAY) {
                IServiceMap hotelKey = param.key;
                // The hotel status handler gets the first chance; when it returns true, nothing
                // more is shown.
                if (BStatusHandler.handleStatus(this, result.bstatus)) {
                    return;
                }
                qShowAlertMessage(R.string.notice, result.bstatus.des);

            } else {
                // Every other failure code only shows the server description, and the user stays
                // on this screen.
                qShowAlertMessage(R.string.notice, result.bstatus.des);
            }
        } else if (key == ServiceMap.FLIGHT_TTS_POST_PAY || key == ServiceMap.HOTEL_TTS_POST_PAY
                || key == ServiceMap.GROUPBUY_TTS_POST_PAY || key == ServiceMap.SIGHT_TTS_POST_PAY
                || key == ServiceMap.CAR_TTS_POST_PAY
                || key == ServiceMap.RAILWAY_TTS_POST_PAY
                || key == VacationServiceMap.VACATION_ORDER_POST_PAY) {
            // A vacation post-pay reply is read as a plain BaseResult. On success, the caller gets
            // a detail-search parameter whose id is the order number, together with action 1.
            if (param.key == VacationServiceMap.VACATION_ORDER_POST_PAY) {
                BaseResult vacationResult = param.result;
                if (vacationResult.bstatus.code == 0) {
                    Bundle data = new Bundle();
                    com.solronex.vacation.param.VacationOrderDetailSearchParam vacationOrderDetailSearchParam =
                            new com.solronex.vacation.param.VacationOrderDetailSearchParam();
                    vacationOrderDetailSearchParam.id = payActivity.payInfo.orderNo;
                    data.putSerializable(VacationOrderDetailSearchParam.TAG, vacationOrderDetailSearchParam);
                    data.putInt("action", 1);
                    qBackForResult(Activity.RESULT_OK, data);
                } else {
                    qShowAlertMessage(getString(R.string.notice), vacationResult.bstatus.des);
                }
            } else {
                // Other post-pay replies are TTSPostPayResult. On success they are wrapped in a
                // TTSPayResult and returned with action 1.
                TTSPostPayResult result = (TTSPostPayResult) param.result;
                if (result.bstatus.code == 0) {
                    Bundle data = new Bundle();
                    data.putSerializable("TTSPayResult", new TTSPayResult(result));
                    data.putInt("action", 1);
                    qBackForResult(Activity.RESULT_OK, data);
                } else {
                    qShowAlertMessage(getString(R.string.notice), result.bstatus.des);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("confirmNoCheck", confirmNoCheck);
    }

    /**
     * Requires payActivity.payInfo to be set; the returned value is payInfo.mPayInfo.
     */
    public final PayInfo getPayInfo() {
        return payActivity.payInfo.mPayInfo;
    }

    public final TTSPayCommonInfo getPayCommonInfo() {
        return payActivity.payInfo;
    }

    /**
     * Receives a pre-pay reply whose code is 0, together with the step that requested it.
     */
    protected abstract void onPrePayResult(int step, TTSPrePayResult data);

    protected abstract void onPayReady();

    /**
     * Called again by this class to retry a step after the user confirms a price rise or a code-10
     * notice.
     */
    protected abstract void onPayStep(int step);

    /**
     * Holds the flight price-change dialog created in onMsgSearchComplete.
     */
    FlightPriceChangeDialog flightPriceDialog;

    /**
     * Null or empty html does nothing. Otherwise a non-cancelable notice appears: its positive
     * button sends the post-pay check, and its negative button only closes it. One second later,
     * WapPayStarter runs on mHandler with this fragment, the order number and the html.
     */
    protected final void showWapPayDialog(String html, final String orderno) {
        if (!TextUtils.isEmpty(html)) {
            noticeDialog = new AlertDialogBuilder(getContext())
                    .setTitle(R.string.notice).setMessage(R.string.pay_by_wap)
                    .setPositiveButton("支付成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPostPay();
                        }
                    })
                    .setNegativeButton("支付失败重新支付", null).setCancelable(false).create();
            noticeDialog.show();
            showToast(getString(R.string.tts_certificate_info));
            // opens the WAP payment page after a short delay
            mHandler.postDelayed(new WapPayStarter(this, orderno,
                    html), 1000);
        }
    }

    /**
     * Picks the request parameter and service from payInfo.type: 2 hotel, 6 car, 1 flight, 3 group
     * buy, 4 sight, 5 railway, 7 vacation. Any other type sends nothing. Each request blocks the
     * screen, can be cancelled, and has its reply handled in onMsgSearchComplete.
     */
    void requestPostPay() {
        if (payActivity.payInfo.type == 2) {
            HotelTTSPostPayParam p = new HotelTTSPostPayParam();
            p.orderNo = payActivity.payInfo.orderNo;
            p.contactPhone = payActivity.payInfo.mobile;
            p.userName = UserSession.init().getUname();
            p.uuid = UserSession.init().getUuid();
            p.wrapperId = payActivity.payInfo.wrapperid;
            p.extra = payActivity.payInfo.extparams;
            Request.startRequest(p, ServiceMap.HOTEL_TTS_POST_PAY, mHandler,
                    "正在校验中...", Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        } else if (payActivity.payInfo.type == 6) {
            CarTTSPostPayParam p = new CarTTSPostPayParam();
            // The car check sends the platform order id and uses the order number as orderSign.
            p.orderId = payActivity.payInfo.qOrderId;
            p.orderSign = payActivity.payInfo.orderNo;
            Request.startRequest(p, ServiceMap.CAR_TTS_POST_PAY, mHandler, "正在校验中...", Request.RequestFeature.BLOCK,
                    Request.RequestFeature.CANCELABLE);
        } else {
            TTSPostPayParam p = new TTSPostPayParam();
            // Flight orders are identified by qOrderId, while every other type in this branch uses
            // orderNo.
            if (payActivity.payInfo.type == 1) {
                p.orderNo = payActivity.payInfo.qOrderId;
            } else {
                p.orderNo = payActivity.payInfo.orderNo;
            }
            p.mobile = payActivity.payInfo.mobile;
            p.uname = UserSession.init().getUname();
            p.uuid = UserSession.init().getUuid();
            p.otaType = payActivity.payInfo.otaType;
            p.wrapperID = payActivity.payInfo.wrapperid;
            if (payActivity.payInfo.type == 1) {
                Request.startRequest(p, ServiceMap.FLIGHT_TTS_POST_PAY, mHandler, "正在校验中...",
                        Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            } else if (payActivity.payInfo.type == 3) {
                Request.startRequest(p, ServiceMap.GROUPBUY_TTS_POST_PAY, mHandler, "正在校验中...",
                        Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            } else if (payActivity.payInfo.type == 4) {
                Request.startRequest(p, ServiceMap.SIGHT_TTS_POST_PAY, mHandler, "正在校验中...",
                        Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            } else if (payActivity.payInfo.type == 5) {
                Request.startRequest(p, ServiceMap.RAILWAY_TTS_POST_PAY, mHandler, "正在校验中...",
                        Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            } else if (payActivity.payInfo.type == 7) {
                // The vacation request copies fields from the shared parameter, and both orderId
                // and orderNo receive that same order number.
                VacationPostpayParam vacationPostpayParam = new VacationPostpayParam();
                vacationPostpayParam.orderId = p.orderNo;
                vacationPostpayParam.orderNo = p.orderNo;
                vacationPostpayParam.mobile = p.mobile;
                vacationPostpayParam.uname = p.uname;
                vacationPostpayParam.otaType = p.otaType;
                vacationPostpayParam.wrapperID = p.wrapperID;

                Request.startRequest(vacationPostpayParam, VacationServiceMap.VACATION_ORDER_POST_PAY, mHandler, "正在校验中...",
                        Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            }
        }
    }

}
