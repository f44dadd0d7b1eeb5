/*
 * Shows the outcome of saving a bank card, given a BindCardResult and optional order-link
 * parameters in the launch bundle. onCreate picks the success or failure layout from bstatus.code.
 * It then calls refreshOrderState, which either deletes the locally stored order whose number the
 * server returned or, when none came back, offers to link local orders of the product named by
 * type. Link and bank-card responses arrive in onMsgSearchComplete, which removes linked orders
 * from local storage and hides the query hint, and on status 600 logs the user out and returns to
 * MainActivity.
 */
package com.solronex.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarOrderMergeParam;
import com.solronex.model.param.flight.FlightOrderLinkParam;
import com.solronex.model.param.hotel.HotelOrderLinkParam;
import com.solronex.model.param.pay.TTSAccountGetItemParam;
import com.solronex.model.param.railway.RailwayOrderLinkParam;
import com.solronex.model.param.sight.SightOrderLinkParam;
import com.solronex.model.param.uc.UCBankListParam;
import com.solronex.model.response.car.CarOrderListResult;
import com.solronex.model.response.car.CarOrderMergeResult;
import com.solronex.model.response.flight.FlightLocalOrderInfoList;
import com.solronex.model.response.flight.FlightOrderLinkResult;
import com.solronex.model.response.hotel.HotelLocalOrderList;
import com.solronex.model.response.hotel.HotelOrderLinkResult;
import com.solronex.model.response.pay.BindCardResult;
import com.solronex.model.response.railway.RailwayOrderLinkResult;
import com.solronex.model.response.railway.RailwayOrderListResult;
import com.solronex.model.response.sight.SightOrderLinkResult;
import com.solronex.model.response.sight.SightOrderListResult;
import com.solronex.model.response.uc.UCBankListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.sight.SightServiceMap;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 保存银行卡信息
 */
public class TTSSaveCardInfoActivity extends BaseFlipActivity {

    /**
     * Injected from the layout by id; shows bindCardResult.data.successMsg, or is hidden when that
     * message is empty.
     */
    @ViewInject(id = R.id.tv_save_info)
    private TextView saveInfoView;

    /**
     * Shown only after a successful save; tapping it requests the user's bank cards under
     * MY_BANK_CARDS.
     */
    @ViewInject(id = R.id.tv_bank_list)
    private TextView bankListView;

    /**
     * Shown only after a failed save; tapping it returns to MainActivity with intent_to set to
     * HOME.
     */
    @ViewInject(id = R.id.tv_back_home)
    private TextView backHomeView;

    /**
     * Hint made visible when a link dialog is offered, and hidden again once a link response
     * reports linked orders.
     */
    @ViewInject(id = R.id.tv_order_query)
    private TextView orderQueryView;

    /**
     * Product code from the bundle, matched against the link params and local order lists below:
     * "1" flight, "2" hotel, "3" sight, "4" car, "5" railway; any other value matches no branch.
     */
    private String type;
    /**
     * Result of the bind-card call; onCreate finishes when it is null, and later code reads its
     * data without a null check, so data must be present.
     */
    private BindCardResult bindCardResult;
    /**
     * Link params from the bundle; only the one matching type is consulted, and a null one means
     * no link dialog for that product.
     */
    FlightOrderLinkParam flightOrderLinkParam;
    HotelOrderLinkParam hotelOrderLinkParam;
    SightOrderLinkParam sightOrderLinkParam;
    CarOrderMergeParam carOrderMergeParam;
    RailwayOrderLinkParam railwayOrderLinkParam;

    /**
     * Chooses a path by successOrderNo. When it is empty and the param for type is present, this
     * offers the link dialog and shows the query hint with the product label. When it is set, this
     * deletes that order number from the product's local order list and shows no dialog.
     */
    private void refreshOrderState() {
        if (TextUtils.isEmpty(bindCardResult.data.successOrderNo)) {
            if ("1".equals(type)) {
                if (flightOrderLinkParam != null) {
                    showOrderLinkDialog(type, "机票");
                    orderQueryView.setVisibility(View.VISIBLE);
                    orderQueryView.setText(getString(R.string.order_query_tip, "机票"));
                }

            } else if ("2".equals(type)) {
                if (hotelOrderLinkParam != null) {
                    showOrderLinkDialog(type, "酒店");
                    orderQueryView.setVisibility(View.VISIBLE);
                    orderQueryView.setText(getString(R.string.order_query_tip, "酒店"));
                }
            } else if ("3".equals(type)) {
                if (sightOrderLinkParam != null) {
                    showOrderLinkDialog(type, "景点");
                    orderQueryView.setVisibility(View.VISIBLE);
                    orderQueryView.setText(getString(R.string.order_query_tip, "景点"));
                }
            } else if ("4".equals(type)) {
                if (carOrderMergeParam != null) {
                    showOrderLinkDialog(type, "租车");
                    orderQueryView.setVisibility(View.VISIBLE);
                    orderQueryView.setText(getString(R.string.order_query_tip, "租车"));
                }
            } else if ("5".equals(type)) {
                if (railwayOrderLinkParam != null) {
                    showOrderLinkDialog(type, "火车票");
                    orderQueryView.setVisibility(View.VISIBLE);
                    orderQueryView.setText(getString(R.string.order_query_tip, "火车票"));
                }
            }
        } else {
            if ("1".equals(type)) {
                FlightLocalOrderInfoList.deleteLocalOrderById(bindCardResult.data.successOrderNo);
            } else if ("2".equals(type)) {
                HotelLocalOrderList.deleteLocalOrderById(bindCardResult.data.successOrderNo);
            } else if ("3".equals(type)) {
                SightOrderListResult.deleteLocalOrderByOrderId(bindCardResult.data.successOrderNo);
            } else if ("4".equals(type)) {
                // Car orders sit in two local lists: serviceType 1 or 2 uses deleteLocalOrderById
                // and 3 uses deleteLocalOrderByIdUT; any other value, or a null param, deletes
                // nothing.
                if (carOrderMergeParam != null) {
                    if (carOrderMergeParam.serviceType == 1 || carOrderMergeParam
                            .serviceType == 2) {
                        CarOrderListResult.CarOrderListData.deleteLocalOrderById(bindCardResult.data.successOrderNo);
                    } else if (carOrderMergeParam.serviceType == 3) {
                        CarOrderListResult.CarOrderListData.deleteLocalOrderByIdUT(bindCardResult.data.successOrderNo);
                    }
                }

            } else if ("5".equals(type)) {
                RailwayOrderListResult.deleteLocalOrderByOrderId(bindCardResult.data.successOrderNo);
            }
        }
    }

    /**
     * Confirm hands orderType to DialogConfirmListener and cancel only dismisses; orderName fills
     * the order_link_tip message, e.g. the hotel label when type is "2".
     */
    private void showOrderLinkDialog(final String orderType, final String orderName) {
        new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(getString(R.string.order_link_tip, orderName))
                .setPositiveButton(getString(R.string.sure), new DialogConfirmListener(this, orderType)).setNegativeButton(getString(R.string.cancel),
                        null)
                .create().show();
    }


    /**
     * Empty override that never calls super, so pressing the system back key has no effect on this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Dispatches by view identity; super runs first so base-class click handling still happens.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bankListView) {
            // Builds the bank-list request from the current session; the answer comes back through
            // onMsgSearchComplete under MY_BANK_CARDS.
            UCBankListParam param = new UCBankListParam();
            param.userName = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
            param.userId = UserSession.getInstance().getUserId();
            // Screen size as "width,height"; for example, 1080 by 1920 pixels gives "1080,1920".
            param.imgSize =
                    getResources().getDisplayMetrics().widthPixels + "," + getResources().getDisplayMetrics().heightPixels;
            Request.startRequest(param, ServiceMap.MY_BANK_CARDS, mHandler, Request.RequestFeature
                    .BLOCK, Request.RequestFeature.CANCELABLE);
        } else if (v == backHomeView) {
            Bundle bundle = new Bundle();
            // Passes HOME under intent_to so MainActivity is reached with the home target.
            bundle.putSerializable("intent_to", MainConstants.INTENT_TO.HOME);
            qBackToActivity(MainActivity.class, bundle);
        }
    }

    /**
     * Reads every extra before any branch, so the keys must match what the launching screen put in
     * the bundle. Both outcome branches call refreshOrderState, which means order cleanup or the
     * link offer happens whether or not the card was saved.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tts_save_card_info);
        type = myBundle.getString("type");
        bindCardResult = (BindCardResult) myBundle.getSerializable("BindCardResult");
        flightOrderLinkParam = (FlightOrderLinkParam) myBundle.getSerializable("FlightOrderLink");
        hotelOrderLinkParam = (HotelOrderLinkParam) myBundle.getSerializable("HotelOrderLinkParam");
        sightOrderLinkParam = (SightOrderLinkParam) myBundle.getSerializable("SightOrderLinkParam");
        carOrderMergeParam = (CarOrderMergeParam) myBundle.getSerializable("CarOrderMergeParam");
        railwayOrderLinkParam = (RailwayOrderLinkParam) myBundle.getSerializable("RailwayOrderLinkParam");
        // Finishing and returning here keeps the later reads of bindCardResult.data from running
        // on a null result.
        if (bindCardResult == null) {
            finish();
            return;
        } else if (bindCardResult.bstatus.code == 0) {
            setTitleBar("保存成功", false);
            refreshOrderState();
            bankListView.setVisibility(View.VISIBLE);
            backHomeView.setVisibility(View.GONE);
            bankListView.setOnClickListener(new ActivityClickListener(this));
        } else {
            setTitleBar("保存失败", false);
            refreshOrderState();
            bankListView.setVisibility(View.GONE);
            backHomeView.setVisibility(View.VISIBLE);
            backHomeView.setOnClickListener(new ActivityClickListener(this));
        }
        // successMsg is shown for either outcome whenever it is non-empty.
        if (!TextUtils.isEmpty(bindCardResult.data.successMsg)) {
            saveInfoView.setText(bindCardResult.data.successMsg);
            saveInfoView.setVisibility(View.VISIBLE);
        } else {
            saveInfoView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Callback for requests sent through mHandler, with ServiceMap and SightServiceMap keys
     * handled in separate switches. For each link type, status 0 cleans up local orders; 600 logs
     * out, toasts the server message and returns to MainActivity; anything else shows a failure
     * toast.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // A null param is ignored.
        if (param == null)
            return;
        if (param.key instanceof ServiceMap) {
            switch ((ServiceMap) param.key) {
                case FLIGHT_ORDER_LINK: {
                    FlightOrderLinkResult mResult = (FlightOrderLinkResult) param.result;
                    if (mResult.bstatus.code == 0) {
                        if (mResult.data != null && !QArrays.isEmptyCollection(mResult.data.succlist)) {
                            for (String str : mResult.data.succlist) {
                                // Each id is deleted in its own try, so a failure skips only that
                                // id's toast and the hiding of the hint; on success the toast
                                // repeats once per linked id.
                                try {
                                    FlightLocalOrderInfoList.deleteLocalOrderById(str);
                                    showToast("订单关联成功");
                                    orderQueryView.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }

                        }
                    } else if (mResult.bstatus.code == 600) {
                        UserSession.getInstance().logout();
                        showToast(mResult.bstatus.des);
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        showToast("订单关联失败");
                    }

                }
                break;
                case MY_BANK_CARDS: {
                    UCBankListResult result = (UCBankListResult) param.result;
                    if (result != null) {
                        if (result.bstatus.code == 0) {
                            // userStatus 0 goes straight to the bank list. Status 2 goes there
                            // only if cards exist and otherwise requests TTS_ACCOUNT_GET_ITEM. Any
                            // other status shows the server message.
                            switch (result.data.userStatus) {
                                case 2: {
                                    if (QArrays.isEmptyCollection(result.data.bankCards)) {
                                        TTSAccountGetItemParam param1 = new TTSAccountGetItemParam();
                                        param1.userid = UserSession.getInstance().getUserId();
                                        param1.uname = UserSession.getInstance().getUserName();
                                        param1.uuid = UserSession.getInstance().getUuid();
                                        Request.startRequest(param1, ServiceMap.TTS_ACCOUNT_GET_ITEM, mHandler,
                                                Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("intent_to", MainConstants.INTENT_TO
                                                .UC_BANK_LIST);
                                        bundle.putSerializable("MyBankCardsResult", result);
                                        qBackToActivity(MainActivity.class, bundle);
                                    }
                                }
                                break;
                                case 0: {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("intent_to", MainConstants.INTENT_TO
                                            .UC_BANK_LIST);
                                    bundle.putSerializable("MyBankCardsResult", result);
                                    qBackToActivity(MainActivity.class, bundle);
                                }
                                break;
                                default: {
                                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                                }
                                break;
                            }
                        } else if (result.bstatus.code == 600) {
                            // After logout, a single-button dialog offers login through
                            // UcLoginListener, shown alongside the plain notice dialog that
                            // follows.
                            UserSession.getInstance().logout();
                            new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(result.bstatus
                                    .des).show();
                            QDlgFragBuilder.createSingleButtonDialog(getContext(),
                                    getString(R.string.notice),
                                    result.bstatus.des,
                                    getString(R.string.uc_login),
                                    new UcLoginListener(this)).show();

                        } else {
                            qShowAlertMessage(R.string.notice, result.bstatus.des);
                        }
                    }
                }
                break;
                case HOTEL_ORDER_LINK: {
                    HotelOrderLinkResult mResult = (HotelOrderLinkResult) param.result;
                    if (mResult.bstatus.code == 0) {
                        if (mResult.data != null && !QArrays.isEmptyCollection(mResult.data.successList)) {
                            for (String str : mResult.data.successList) {
                                try {
                                    HotelLocalOrderList.deleteLocalOrderById(str);
                                    showToast("订单关联成功");
                                    orderQueryView.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }

                        }
                    } else if (mResult.bstatus.code == 600) {
                        UserSession.getInstance().logout();
                        showToast(mResult.bstatus.des);
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        // Hotel failures go through BStatusHandler first, and the generic failure
                        // toast appears only when it returns false.
                        if (!BStatusHandler.handle(this, mResult.bstatus)) {
                            showToast("订单关联失败");
                        }
                    }
                }
                break;
                case RAILWAY_ORDER_LINK: {
                    RailwayOrderLinkResult mResult = (RailwayOrderLinkResult) param.result;
                    if (mResult.bstatus.code == 0) {

                        if (mResult.data != null && !QArrays.isEmptyCollection(mResult.data.boundOrderNos)) {
                            // Railway and sight responses delete all linked ids in one call,
                            // unlike the per-id loops used for flight, hotel and car.
                            RailwayOrderListResult.deleteLocalOrderByOrderIds(mResult.data.boundOrderNos);
                            showToast("订单关联成功");
                            orderQueryView.setVisibility(View.GONE);
                        }
                    } else if (mResult.bstatus.code == 600) {
                        UserSession.getInstance().logout();
                        showToast(mResult.bstatus.des);
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        showToast("订单关联失败");
                    }
                }
                break;
                case CAR_ORDER_MERGE: {
                    CarOrderMergeResult mResult = (CarOrderMergeResult) param.result;
                    // The request's own param supplies serviceType, which selects the car list to
                    // delete from, using the same 1-or-2 versus 3 split as refreshOrderState.
                    CarOrderMergeParam mParam = (CarOrderMergeParam) param.param;
                    if (mResult.bstatus.code == 0) {
                        if (mResult.data != null && !QArrays.isEmptyCollection(mResult.data.successIdList)) {
                            for (String str : mResult.data.successIdList) {
                                try {
                                    if (mParam != null) {
                                        if (mParam.serviceType == 1 || mParam.serviceType == 2) {
                                            CarOrderListResult.CarOrderListData.deleteLocalOrderById(str);
                                            showToast("订单关联成功");
                                            orderQueryView.setVisibility(View.GONE);
                                        } else if (mParam.serviceType == 3) {
                                            CarOrderListResult.CarOrderListData.deleteLocalOrderByIdUT(str);
                                            showToast("订单关联成功");
                                            orderQueryView.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                        }
                    } else if (mResult.bstatus.code == 600) {
                        UserSession.getInstance().logout();
                        showToast(mResult.bstatus.des);
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        showToast("订单关联失败");
                    }
                }
                // CAR_ORDER_MERGE has no break of its own and ends in this default, which only
                // breaks.
                default:
                    break;
            }

        } else if (param.key instanceof SightServiceMap) {
            // Sight link responses are keyed by the separate SightServiceMap enum.
            switch ((SightServiceMap) param.key) {
                case SIGHT_ORDER_LINK: {
                    SightOrderLinkResult mResult = (SightOrderLinkResult) param.result;
                    if (mResult.bstatus.code == 0) {
                        if (mResult.data != null && !QArrays.isEmptyCollection(mResult.data.successId)) {
                            SightOrderListResult.deleteLocalOrderByOrderIds(mResult.data.successId);
                            showToast("订单关联成功");
                            orderQueryView.setVisibility(View.GONE);
                        }
                    } else if (mResult.bstatus.code == 600) {
                        UserSession.getInstance().logout();
                        showToast(mResult.bstatus.des);
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        showToast("订单关联失败");
                    }
                }
                break;
                default:
                    break;
            }
        }

    }
}
