/*
 * Lets the user pick which passengers of one flight order to refund or change, and submits that
 * application. start packs the order detail and two flags into a Bundle. onCreate reads them,
 * builds one checkable row per passenger, and keeps the submit button disabled behind a countdown
 * label. Row taps flip each passenger's isTgq flag, and hasTgqPassenger, updateNextButton, the
 * child ratio checks in onClick and submitRequest all read that flag from the shared orderDetail.
 * Server replies arrive in onMsgSearchComplete, which on success may rewrite locally stored orders
 * and then opens FlightOrderTGQResultActivity.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightOrderTGQParam;
import com.solronex.model.param.flight.GetVCodeParam;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightLocalOrderInfoList;
import com.solronex.model.response.flight.FlightLocalOrderInfoList.FlightLocalOrderInfo;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.flight.FlightOrderListResult;
import com.solronex.model.response.flight.FlightOrderListResult.FlightInfo;
import com.solronex.model.response.flight.FlightOrderListResult.FlightOrder;
import com.solronex.model.response.uc.Passenger;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewPosition;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;
import com.solronex.view.SFImageView;
import com.solronex.view.flight.FlightPassengerListItemView;

import java.util.ArrayList;
import java.util.Timer;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * 退改申请
 */
public class FlightOrderTGQActivity extends BaseFlipActivity implements TextWatcher{
    /**
     * 验证码倒计时
     */
    static int verifyCountdown = 0;

    @ViewInject(id=android.R.id.title)
    private TextView titleView;
    @ViewInject(id=android.R.id.text1)
    private TextView backNoteView;
    @ViewInject(id=android.R.id.message)
     private TextView tipView;
    /**
     * Rows in the same order as orderDetail.data.passengers, with no dividers, so a row's index is
     * also its passenger's index; the toggle code in onClick relies on this.
     */
    private ArrayList<FlightPassengerListItemView> passengerItemViews;
    @ViewInject(id=R.id.content)
    private LinearLayout passengerContainer;
    @ViewInject(id=android.R.id.edit)
    EditText reasonEdit;

    @ViewInject(id=R.id.ll_vcode)
    private LinearLayout vcodeLayout;
    @ViewInject(id=R.id.phone)
    private TextView phoneView;
    @ViewInject(id=R.id.etVerificationCode)
    EditText vcodeEdit;
    @ViewInject(id=android.R.id.button2)
    Button getVcodeButton;
    @ViewInject(id=R.id.next)
    Button nextButton;

    /**
     * The order being handled; its passengers list is changed in place through isTgq, and that
     * same list is sent in submitRequest.
     */
    FlightOrderDetailResult orderDetail;
    /**
     * True for a change application, false for a refund; it selects the screen texts, the argument
     * to FlightOrderTGQParam and an extra ratio check in onClick.
     */
    boolean isChange;
    /**
     * When true, the code row is shown, submit needs a non-empty code, and the phone and code are
     * added to the request.
     */
    boolean needVerifyCode;
    Timer vcodeTimer;
    /**
     * A code request is started from onClick only while this is false.
     */
    boolean vcodeRequested;

    /**
     * Passed as the mode argument to every passenger row.
     */
    private final int defaultMode = 1;
    /**
     * While this is non-null, updateNextButton leaves the submit button untouched.
     */
    CountDownTimer buttonCountdown;
    Handler handler = new VCodeHandler(this);

    /**
     * The keys written here must match those read in onCreate: FlightOrderDetailResult, isGQ and
     * isNeedVerifyCode.
     */
    public static void start(ActivityLauncher activity,FlightOrderDetailResult orderDetail,boolean isGQ,boolean isNeedVerifyCode){
        Bundle bundle = new Bundle();
        bundle.putSerializable("FlightOrderDetailResult", orderDetail);
        bundle.putBoolean("isGQ", isGQ);
        bundle.putBoolean("isNeedVerifyCode", isNeedVerifyCode);
        activity.qStartActivity(FlightOrderTGQActivity.class, bundle);
    }
    /**
     * Uses the stored birthday, or, when that is empty, one derived from the passenger's NI
     * certificate number; with no birthday either way the passenger counts as an adult. Only an
     * age type of 2 from UserSession.getAgeType, taken at the current time, counts as a child.
     */
    private static boolean isChild(Passenger passenger) {
        String birthday = passenger.birthday;
        if (TextUtils.isEmpty(birthday)) {
            String card = passenger.getCertNumberByType("NI");
            if (!TextUtils.isEmpty(card)) {
                UserSession.getInstance();
                birthday = UserSession.getBirthdayByIdCard(card);
            }
        }
        if (!TextUtils.isEmpty(birthday)) {
            UserSession.getInstance();
            int ageLevel = UserSession.getAgeType(birthday, DateTimeUtils.getCurrentDateTime());
            if (ageLevel == 2) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns true at the first selected passenger; a null or empty list gives false.
     */
    private static boolean hasTgqPassenger(ArrayList<Passenger> passengers) {
        for (int i = 0; passengers != null && i <  passengers.size(); i++) {
            if (passengers.get(i).isTgq) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A 2 dp dashed line across the full width with 10 dp side margins; the margins are set on the
     * same params object after it is attached, so they still take effect.
     */
    private View createDivider(){
        DashedLine view = new DashedLine(this);
        
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapHelper.dip2px(this, 2));
        view.setLayoutParams(param);
        param.leftMargin = BitmapHelper.dip2px(this, 10);
        param.rightMargin = BitmapHelper.dip2px(this, 10);
        return view;
    }
    /**
     * Rebuilds every row from scratch and clears every selection, so after it runs no passenger is
     * selected.
     */
    private void refreshPassengers() {
        if (passengerItemViews == null) {
            passengerItemViews = new ArrayList<FlightPassengerListItemView>();
        } else {
            passengerItemViews.clear();
        }
        FlightPassengerListItemView view;
        passengerContainer.removeAllViews();
        int count = orderDetail.data.passengers.size();
        // With no passengers, the container gets a transparent background instead of the rounded
        // one.
        if (count == 0) {
            passengerContainer.setBackgroundResource(android.R.color.transparent);
        } else {
            passengerContainer.setBackgroundResource(R.drawable.round_bg);
        }
        for (int i = 0; i < count; i++) {
            view = new FlightPassengerListItemView(this);
            view.setHeadImage(R.drawable.checkbox_normal);
            Passenger passenger = orderDetail.data.passengers.get(i);
            // Selection is reset here, so any isTgq values carried in the serialized order are
            // discarded.
            passenger.isTgq = false;
            passengerContainer.addView(view);
            // Each row's position follows its index, and a divider follows every row but the last;
            // for three passengers the result is TOP row, divider, CENTER row, divider, BOTTOM
            // row.
            if ( count == 1) {
                view.setData(passenger, ViewPosition.SINGLE, false, true, defaultMode, 0);
            } else if (i == 0) {
                view.setData(passenger, ViewPosition.TOP, false, true, defaultMode, 0);
                passengerContainer.addView(createDivider());
            } else if (i == count - 1) {
                view.setData(passenger, ViewPosition.BOTTOM, false, true, defaultMode, 0);
            } else {
                view.setData(passenger, ViewPosition.CENTER, false, true, defaultMode, 0);
                passengerContainer.addView(createDivider());
            }
            // The row and its delete button both report to onClick, which treats either one as a
            // toggle of this row.
            view.setOnClickListener(new ActivityClickListener(this));
            view.deleteButton.setOnClickListener(new ActivityClickListener(this));
            passengerItemViews.add(view);
        }
    }
    /**
     * Enables submit only when a passenger is selected and, if a code is required, the trimmed
     * code is non-empty; a code of only spaces keeps it disabled. Does nothing while
     * buttonCountdown is set, so the countdown label is not overwritten.
     */
    final void updateNextButton() {
        if (buttonCountdown == null) {
            boolean enable = true;
            if (needVerifyCode) {
                String code = vcodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    enable = false;
                }
            }
            if (enable && hasTgqPassenger(orderDetail.data.passengers)) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }
    /**
     * Sends the whole passengers list; the server sees the selection only through each passenger's
     * isTgq flag. The reply comes back to onMsgSearchComplete under FLIGHT_ORDER_TGQ.
     */
    void submitRequest() {
        FlightOrderTGQParam param = new FlightOrderTGQParam(isChange);
        param.passengers = orderDetail.data.passengers;
        param.domain = orderDetail.data.domain;
        param.orderno = orderDetail.data.orderNo;
        param.changeCause = reasonEdit.getText().toString().trim();
        UserSession.getInstance();
        param.uname = UserSession.getUserName();
        UserSession.getInstance();
        param.uuid = UserSession.getUuid();
        // Phone and code are sent only when a code is required.
        if (needVerifyCode) {
            param.needvcode = true;
            param.mobile = orderDetail.data.contactPhone;
            param.vcode = vcodeEdit.getText().toString().trim();
        }
        // Route fields come from the first departure segment only; a city name falls back to the
        // airport name when it is empty.
        if (!QArrays.isEmptyCollection(orderDetail.data.dptinfo)) {
            FlightDetail detail = orderDetail.data.dptinfo.get(0);
            param.arrCity = TextUtils.isEmpty(detail.arrCity) ? detail.arrAirport : detail.arrCity;
            param.depCity = TextUtils.isEmpty(detail.depCity) ? detail.depAirport : detail.depCity;
            param.depDate = detail.depDate;
            param.depTime = detail.depTime;
        }
        Request.startRequest(param, ServiceMap.FLIGHT_ORDER_TGQ, mHandler, "正在提交请求……", RequestFeature.BLOCK);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order_tgq);
        // Without order data nothing can be shown, so the screen closes before any view is filled.
        orderDetail= (FlightOrderDetailResult) myBundle.getSerializable("FlightOrderDetailResult");
        if (null == orderDetail || null ==orderDetail.data){
        	finish();
        	return;
        }
        isChange = myBundle.getBoolean("isGQ");
        // A missing verification flag defaults to false.
        needVerifyCode = myBundle.getBoolean("isNeedVerifyCode", false);
        nextButton.setOnClickListener(this);
        vcodeLayout.setVisibility(needVerifyCode ? View.VISIBLE : View.GONE);
        getVcodeButton.setOnClickListener(new ActivityClickListener(this));
        vcodeEdit.addTextChangedListener(this);
        if (isChange) {
            setTitleBar(getString(R.string.string_apply_change), true);
            titleView.setText("改签说明");
            tipView.setText("请勾选需要改签的乘机人");
            reasonEdit.setHint("改签原因（选填）");
        } else {
            setTitleBar(getString(R.string.string_apply_refund_ticket), true);
            titleView.setText("退票说明");
            tipView.setText("请勾选需要退票的乘机人");
            reasonEdit.setHint("退票原因（选填）");
        }
        backNoteView.setText(orderDetail.data.backnote);
        phoneView.setText("预留手机号：" + orderDetail.data.contactPhone);
        refreshPassengers();
        // Any existing countdown is cancelled before it is replaced, so only one can run.
        if (buttonCountdown != null) {
            buttonCountdown.cancel();
            buttonCountdown = null;
        }
        buttonCountdown = new ButtonCountdownTimer(this);
        // The label starts at 6 and the button is disabled. Because updateNextButton does nothing
        // while buttonCountdown is non-null, row taps made during this time do not enable it.
        if (isChange) {
            nextButton.setText("请仔细阅读改签说明(6)");
        } else {
            nextButton.setText("请仔细阅读退签说明(6)");
        }
        nextButton.setEnabled(false);
        buttonCountdown.start();
    }
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // The reply is routed by the ServiceMap key the request was sent with.
        ServiceMap key = (ServiceMap) param.key;
        switch (key) {
        case FLIGHT_GET_CHECKCODE:
            showToast(param.result.bstatus.des);
            // When the code request fails, the shared countdown is set to zero and message 0 is
            // sent to handler.
            if (param.result.bstatus.code != 0) {
                verifyCountdown = 0;
                handler.sendEmptyMessage(0);
            }
            break;
        case FLIGHT_ORDER_TGQ:
            FlightOrderListResult result = (FlightOrderListResult) param.result;
            if (result.bstatus.code == 0) {
                UserSession.getInstance(); 
                // For a user who is not logged in, local orders are refreshed only if at least one
                // returned order number is already stored locally; otherwise nothing is saved.
                if( !UserSession.isLogin()){
                    FlightLocalOrderInfoList localOrderList = FlightLocalOrderInfoList.getLocalOrders();
                    if(result != null && !QArrays.isEmptyCollection(result.data.orders) &&
                            localOrderList != null && !QArrays.isEmptyCollection(localOrderList.orders)){ 
                        boolean hasSameOrder = false;
                        for (int cX = 0;cX < result.data.orders.size(); cX++){
                            FlightLocalOrderInfo localOrder = FlightLocalOrderInfoList.findById(result.data.orders.get(cX).orderNo); 
                            if(localOrder != null){
                                hasSameOrder =true; 
                                break;
                            } 
                        }
                        // Every returned order is then saved again. Any local copy is deleted
                        // first so the same number is not stored twice, and a new record is built
                        // from the response plus the contact data from orderDetail.
                        if(hasSameOrder){ 
                            for (int cX = 0;cX < result.data.orders.size(); cX++){
                                FlightOrder flightOrder = result.data.orders.get(cX);
                                FlightLocalOrderInfo localOrder = FlightLocalOrderInfoList.findById(flightOrder.orderNo);
                                if(localOrder != null){
                                    FlightLocalOrderInfoList.deleteLocalOrderById(flightOrder.orderNo);
                                }
                                localOrder = new FlightLocalOrderInfo();
                                localOrder.orderAgent = flightOrder.vendorName;
                                if(!QArrays.isEmptyCollection(flightOrder.dptinfo)){
                                    FlightInfo dptinfo = flightOrder.dptinfo.get(0);
                                    localOrder.depCity = TextUtils.isEmpty(dptinfo.depCity) ? dptinfo.depAirport: dptinfo.depCity;
                                    localOrder.arrCity = TextUtils.isEmpty(dptinfo.arrCity) ? dptinfo.arrAirport : dptinfo.arrCity;
                                    localOrder.deptDate = dptinfo.depDate;
                                }
                                localOrder.orderPrice = flightOrder.orderPrice;
                                localOrder.orderNo = flightOrder.orderNo; 
                                localOrder.phone = orderDetail.data.contactPhone;
                                localOrder.contact = orderDetail.data.contactName;
                                localOrder.domain = flightOrder.host;
                                localOrder.otaType = flightOrder.otaType;
                                // A non-empty arrinfo marks a round trip; the first segment's date
                                // and time, joined by a space, become arriDate.
                                if(!QArrays.isEmptyCollection(orderDetail.data.arrinfo)){
                                    localOrder.arriDate = orderDetail.data.arrinfo.get(0).depDate +" "+ orderDetail.data.arrinfo.get(0).depTime;
                                    localOrder.isRoundPackage = true;
                                }
                                localOrder.orderType = orderDetail.data.flightType; 
                                // The record time is today's date in the pattern yyyy-MM-dd.
                                localOrder.orderTime = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(), "yyyy-MM-dd");
                                localOrder.wrapperId = flightOrder.wrapperId;
                                     
                                FlightLocalOrderInfoList.save(localOrder);
                            }

                        }
                    } 
                }
                // The result screen opens after every successful reply, whether or not local
                // orders were touched.
                FlightOrderTGQResultActivity.start(this, result, isChange);
            } else if (result.bstatus.code == 600) {
                UserSession.getInstance();
                UserSession.clearLogin();
                showToast(result.bstatus.des);
                new LoginDialogBuilder(this, 4, false).build().show();
            } else if (result.bstatus.code == 10) {
                showErrorTip(vcodeEdit, result.bstatus.des);
            } else {
                showToast(result.bstatus.des);
            }
            break;
        default:
            break;
        }
    }
    @Override
    protected void onResume() {
        // Clearing the code triggers afterTextChanged, so the submit state is checked again on
        // each resume, and a code typed earlier must be entered again.
        vcodeEdit.setText("");
        getVcodeButton.setText(R.string.uc_get_verify_code);
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == null) {
        } else if (nextButton.equals(v)) {// 退改
            boolean ok = true;
            // Submitting needs at least one selected passenger.
            if (!hasTgqPassenger(orderDetail.data.passengers)) {
                ok = false;
                qShowAlertMessage(R.string.warm_tips, "至少选择一个乘机人");
            } else {
                ArrayList<Passenger> noChangePassengers = new ArrayList<Passenger>();
                ArrayList<Passenger> changePassengers = new ArrayList<Passenger>();
                Passenger passenger;
                int childCount = 0, adultCount = 0;
                for (int i = 0; i < orderDetail.data.passengers.size(); i++) {
                    passenger = orderDetail.data.passengers.get(i);
                    if (passenger.isTgq) {
                        changePassengers.add(passenger);
                    } else {
                        noChangePassengers.add(passenger);
                    }
                }
                // Passengers left on the order may have at most two children per adult. For
                // example, 3 children with 1 adult gives 3 > 2 and is refused, while 2 children
                // with 1 adult passes. A passenger counts as a child by its isChild flag or by the
                // birthday check in isChild.
                for (int i = 0; i < noChangePassengers.size(); i++) {
                    if (noChangePassengers.get(i).isChild || isChild(noChangePassengers.get(i))) {
                        childCount++;
                    } else {
                        adultCount++;
                    }
                }
                if (childCount > adultCount * 2) {
                    qShowAlertMessage(R.string.warm_tips, R.string.string_flight_passenger_child_more);
                    ok = false;
                } else if (isChange) {
                    childCount = 0;
                    adultCount = 0;
                    for (int i = 0; i < changePassengers.size(); i++) {
                        if (changePassengers.get(i).isChild || isChild(changePassengers.get(i))) {
                            childCount++;
                        } else {
                            adultCount++;
                        }
                    }
                    if (childCount > adultCount * 2) {
                        qShowAlertMessage(R.string.warm_tips, R.string.string_flight_passenger_child_more);
                        ok = false;
                    }
                }
            }
            // No request is sent here; the dialog's positive button hands off to
            // TGQApplyConfirmListener.
            if (ok) {
                new AlertDialogBuilder(this).title(R.string.warm_tips)
                        .message(isChange ? "您确定要申请改签吗？" : "您确定要申请退票吗？")
                        .positiveButton(R.string.sure, new TGQApplyConfirmListener(this)).negativeButton(R.string.cancel, null).build().show();
            }
        } else if (getVcodeButton.equals(v)) {
            // The button is disabled on every tap, and a request is started only while
            // vcodeRequested is false.
            getVcodeButton.setEnabled(false);
            if (vcodeRequested == false) {
                String mobile = orderDetail.data.contactPhone;

                try{
                    GetVCodeParam param = new GetVCodeParam();
                    param.mobile =mobile;
                    param.type =2;

                    Request.startRequest(param, ServiceMap.FLIGHT_GET_CHECKCODE, mHandler);
                    // verifyCountdown is static and shared by every instance; it is set to 60, and
                    // a timer task is scheduled to run at once and then every 1000 ms.
                    verifyCountdown = 60;
                    vcodeTimer = new Timer();
                    vcodeTimer.schedule(new VCodeTimerTask(this), 0, 1000);
                }catch(Exception e){
                    e.printStackTrace();
                }
                // The flag is set even if building or sending the request threw.
                vcodeRequested = true;
            }
        } else if (v instanceof FlightPassengerListItemView || v instanceof SFImageView) {
            // Finds the tapped row or its delete button by identity, toggles the passenger at the
            // same index, and then updates that row's checkbox and the submit button.
            for (int i = 0; i < passengerItemViews.size(); i++) {
                FlightPassengerListItemView item = passengerItemViews.get(i);
                if (v.equals(item) || v.equals(item.deleteButton)) {
                    Passenger passneger = orderDetail.data.passengers.get(i);
                    passneger.isTgq = !passneger.isTgq;
                    item.setHeadImage(passneger.isTgq ? R.drawable.checkbox_checked : R.drawable.checkbox_normal);
                    updateNextButton();
                    return;
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Each edit to the code field checks again whether submit may be enabled.
        updateNextButton();
    }
}
