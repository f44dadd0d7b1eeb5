/*
 * Runs the order-filling screen for a chauffeured car booking. It shows the route, time, vehicle,
 * vendor, price terms and cancel rule from the launching bundle, and collects the passenger phone,
 * an optional flight number and invoice details. Submitting is a chain: a CAR_CHAUF_ORDERBOOK
 * request is sent first, and its success feeds a CAR_CHAUF_ORDER_PAY request. That result, merged
 * with bookParam, serviceDetail and bookResult, starts the payment screen. Contact picking (98),
 * login (99) and payment (101) come back through onActivityResult. bookParam is shared mutable
 * state: onCreate reads it, the next button fills it before sending, and the later steps read it
 * again.
 */
package com.solronex.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.flight.FlightContactSelectActivity;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarChaufOrderBookParam;
import com.solronex.model.param.car.CarChaufOrderPayParam;
import com.solronex.model.param.car.CarOrderBookParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.car.CarChaufOrderBookResult;
import com.solronex.model.response.car.CarChaufOrderPayResult;
import com.solronex.model.response.car.CarDjCarServiceDetailResult;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderListResult.CarOrderListData;
import com.solronex.model.response.car.VendorCarService;
import com.solronex.model.response.pay.CarOrderPayInfo;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.dlg.AlertDialog;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

import qunar.lego.utils.DateTimeUtils;

public class ChaufOrderFillActivity extends BaseFlipActivity {

	public static final String SIMPLE_NAME = ChaufOrderFillActivity.class.getSimpleName();

    @ViewInject(id = R.id.fromAddress)
    private TextView fromAddressView;

    @ViewInject(id = R.id.toAddress)
    private TextView toAddressView;

    @ViewInject(id = R.id.bookTime)
    private TextView bookTimeView;

    @ViewInject(id = R.id.carTypeName_carBrands)
    private TextView carTypeView;

    @ViewInject(id = R.id.vendorName)
    private TextView vendorNameView;

    @ViewInject(id = R.id.btn_add_contact)
    private View addContactButton;

    @ViewInject(id = R.id.et_contact_phone)
    private EditText contactPhoneEdit;

    @ViewInject(id = R.id.ll_flight_info)
    private View flightInfoLayout;

    @ViewInject(id = R.id.et_flight_no)
    private EditText flightNoEdit;

    @ViewInject(id = R.id.chauf_price_info)
    private View priceInfoLayout;

    @ViewInject(id = R.id.ll_price)
    private View priceLayout;

    @ViewInject(id = R.id.tv_priceTypeName)
    private TextView priceTypeView;

    /**
     * Rotated 180 degrees over 300 ms whenever the price panel opens or closes.
     */
    @ViewInject(id = android.R.id.icon)
    ImageView arrowIcon;

    @ViewInject(id = R.id.next)
    private Button nextButton;

    @ViewInject(id = R.id.tv_start_price)
    private TextView startPriceView;

    @ViewInject(id = R.id.tv_pay_price_title)
    private TextView payPriceTitleView;

    @ViewInject(id = R.id.tv_pay_price)
    private TextView payPriceView;

    @ViewInject(id = R.id.tv_tradeModeName)
    private TextView tradeModeView;

    @ViewInject(id = R.id.tv_preferRule)
    private TextView preferRuleView;

    /**
     * Clicking this view toggles the price panel in the same way as priceLayout.
     */
    @ViewInject(id = android.R.id.empty)
    private View emptyView;

    @ViewInject(id = R.id.order_cancel_rule_content)
    private TextView cancelRuleView;

    /**
     * Required input: onCreate finishes the activity when the bundle has none.
     */
    public VendorCarService vendorService;

    /**
     * Read from the bundle, filled with the phone, flight number, price type and phone sign just
     * before booking, then passed on to the result screen.
     */
    public CarChaufOrderBookParam bookParam;

    /**
     * Taken from the bundle at first. It is replaced by the booking response on status 0 or 3300,
     * and its order supplies the id, sign and details for the pay step.
     */
    CarChaufOrderBookResult bookResult;

    /**
     * Supplies the vendor name, trade mode, prices and rules used across display, payment info and
     * the stored guest order.
     */
    private CarDjCarServiceDetailResult serviceDetail;

    /**
     * Built from the prefilled phone or name, handed to the contact picker, and replaced by
     * whatever the picker returns.
     */
    private Contact selectedContact;

    /**
     * Read only in the pay step: when true, the guarantee or deposit amounts come from bookParam
     * instead of serviceDetail.
     */
    boolean priceConfirmed = false;

    /**
     * Set only when onCreate adds a new invoice fragment. If one with the tag already exists, this
     * stays null and the next button skips receipt collection.
     */
    private ChaufOrderInvoiceFragment invoiceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chauf_order_fill);

        // Keeps the soft keyboard hidden on entry even though the screen has edit fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setTitleBar(getString(R.string.order_fill), true);

        vendorService = (VendorCarService) myBundle
                .getSerializable(VendorCarService.TAG);
        // Without a vendor service nothing can be shown, so the activity closes before any view is
        // touched.
        if (vendorService == null) {
            finish();
            return;
        }

        // bookParam and serviceDetail are not null-checked here, and the lines below dereference
        // both.
        bookParam = (CarChaufOrderBookParam) myBundle
                .getSerializable(CarChaufOrderBookParam.TAG);

        bookResult = (CarChaufOrderBookResult) myBundle
                .getSerializable(CarChaufOrderBookResult.TAG);

        serviceDetail = (CarDjCarServiceDetailResult) myBundle
                .getSerializable(CarDjCarServiceDetailResult.TAG);

        // Each of these four views is matched by identity in onClick.
        addContactButton.setOnClickListener(new ActivityClickListener(this));
        nextButton.setOnClickListener(new ActivityClickListener(this));
        priceLayout.setOnClickListener(new ActivityClickListener(this));
        emptyView.setOnClickListener(new ActivityClickListener(this));

        // Shows type and brands joined by a colon, e.g. carTypeName "Sedan" and carBrands "X, Y"
        // give "Sedan:X, Y".
        carTypeView
                .setText(vendorService.carTypeName + ":" + vendorService.carBrands);
        vendorNameView.setText((serviceDetail.data.vendorName));

        // A place name is preferred; the raw address is shown only when the name is empty.
        fromAddressView.setText(TextUtils.isEmpty(bookParam.fromName) ? bookParam.fromAddress
                : bookParam.fromName);
        toAddressView.setText(TextUtils.isEmpty(bookParam.toName) ? bookParam.toAddress
                : bookParam.toName);
        // The weekday is derived by parsing the same bookTime string, so bookTime must be in a
        // form DateTimeUtils.getCalendar can read.
        bookTimeView.setText(bookParam.bookTime
                + " "
                + DateTimeUtils
                .getWeekDayFromCalendar(DateTimeUtils
                        .getCalendar(bookParam.bookTime)));

        // Phone prefill order: a passengerPhone already in bookParam wins. Otherwise a logged-out
        // user gets the last stored booking phone, and a logged-in user gets the account phone. A
        // selectedContact is created in the first and last cases only.
        String lastPhone = PreferenceUtils.getString(
                "carOrderBookPhone", "");
        if (!TextUtils.isEmpty(bookParam.passengerPhone)) {
            contactPhoneEdit.setText(bookParam.passengerPhone);
            selectedContact = new Contact();
            selectedContact.tel = bookParam.passengerPhone;
        } else if (!UserSession.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(lastPhone)) {
                contactPhoneEdit.setText(lastPhone);
            }
        } else {
            selectedContact = new Contact();
            selectedContact.tel = UserSession.getInstance().getPhone();
            contactPhoneEdit.setText(selectedContact.tel);
        }

        // Only serviceType 2 shows the flight number section, prefilled when bookParam already
        // carries one.
        if (bookParam.serviceType == 2) {
            flightInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bookParam.flightNo)) {
                flightNoEdit.setText(bookParam.flightNo);
            }
        }

        // The passenger name goes onto the existing contact, or onto a new one when no phone
        // created it.
        if (!TextUtils.isEmpty(bookParam.passengerName)) {
            if (selectedContact == null)
                selectedContact = new Contact();
            selectedContact.name = bookParam.passengerName;
        }

        if (serviceDetail != null && !TextUtils.isEmpty(serviceDetail.data.cancelRule)) {
            cancelRuleView.setText(serviceDetail.data.cancelRule);
        }

        // priceType 0 is labelled as a starting rental price and 1 as a fixed price; any other
        // value leaves the label from the layout.
        if (vendorService.priceType == 0) {
            priceTypeView.setText("起租价");
        } else if (vendorService.priceType == 1) {
            priceTypeView.setText("一口价");
        }

        // tradeMode 0 shows the guarantee amount preAuthPrice with credit-card guarantee as the
        // payment method. tradeMode 1 shows the deposit subscriptAmount with online prepayment.
        if (serviceDetail.data.tradeMode == 0) {
            payPriceTitleView.setText("担保金额");
            payPriceView.setText("￥" + serviceDetail.data.preAuthPrice);
            tradeModeView.setText("付款方式：信用卡担保");
        } else if (serviceDetail.data.tradeMode == 1) {
            payPriceTitleView.setText("订金金额");
            payPriceView.setText("￥" + serviceDetail.data.subscriptAmount);
            tradeModeView.setText("付款方式：在线预付");
        }

        // The int cast drops any fraction, so a start price of 199.9 is shown as ￥199.
        startPriceView.setText("￥" + (int) serviceDetail.data.startPrice);

        arrowIcon.setVisibility(View.VISIBLE);

        //添加发票信息
        findViewById(R.id.frag_chauf_order_invoice_area).setVisibility(View.VISIBLE);
        // The tag lookup prevents a second invoice fragment from being added when the fragment
        // manager already holds one.
        if (getSupportFragmentManager().findFragmentByTag("chauf_order_invoice") == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            invoiceFragment = new ChaufOrderInvoiceFragment();
            transaction.add(R.id.frag_chauf_order_invoice_area, invoiceFragment,
                    "chauf_order_invoice");
            transaction.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the service detail, booking param and booking result so they can be read back
        // from the bundle when the activity is rebuilt.
        outState.putSerializable(CarDjCarServiceDetailResult.TAG, serviceDetail);
        outState.putSerializable(CarOrderBookParam.TAG, bookParam);
        outState.putSerializable(CarChaufOrderBookResult.TAG, bookResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // priceLayout and emptyView share one toggle: an open panel is collapsed, a closed one is
        // expanded.
        if (v.equals(priceLayout) || v.equals(emptyView)) {
            if (priceInfoLayout.getVisibility() == View.VISIBLE) {
                priceInfoLayout.setVisibility(View.GONE);
                priceLayout.setSelected(false);

                // The collapse animation rotates the arrow 0 to 180 degrees about its centre for
                // 300 ms, and CollapseAnimationListener receives its events.
                if (arrowIcon.getVisibility() == View.VISIBLE) {
                    RotateAnimation animation = new RotateAnimation(0, 180,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);
                    animation.setAnimationListener(new CollapseAnimationListener(
                            this));
                    arrowIcon.startAnimation(animation);
                }
            } else {
                // With no guarantee rule there is nothing to show, so the panel stays closed and
                // nothing animates.
                if (TextUtils.isEmpty(serviceDetail.data.guaranteeRule))
                    return;

                priceLayout.setSelected(true);
                // The heading reads "guarantee notes" for tradeMode 0 and "deposit notes" for
                // tradeMode 1, followed by the same guaranteeRule text.
                if (serviceDetail.data.tradeMode == 0) {
                    preferRuleView.setText("担保说明\n" + serviceDetail.data.guaranteeRule);
                } else if (serviceDetail.data.tradeMode == 1) {
                    preferRuleView.setText("订金说明\n" + serviceDetail.data.guaranteeRule);
                }

                priceInfoLayout.setVisibility(View.VISIBLE);
                // Slides vertically from one own-height below (Y fraction 1) to its place (0) over
                // 300 ms, while the arrow rotates with ExpandAnimationListener attached.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(300);

                RotateAnimation animation2 = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(300);
                animation2
                        .setAnimationListener(new ExpandAnimationListener(this));

                ((View) preferRuleView.getParent())
                        .startAnimation(animation);
                // The slide runs on preferRuleView's parent, so that parent layout is what moves.
                arrowIcon.startAnimation(animation2);
            }
        } else if (v.equals(addContactButton)) {
            // A logged-in user's contact list is fetched, and the reply arrives in
            // onMsgSearchComplete. Otherwise a login dialog opens with request code 99, and its
            // jsonData result is handled as a contact list in onActivityResult.
            if (UserSession.getInstance().isLogin()) {
                UCContactListParam p = new UCContactListParam();
                p.userName = UserSession.getInstance().getUserName();
                p.uuid = UserSession.getInstance().getUuid();
                Request.startRequest(p, ServiceMap.UC_CONTACT_LIST, mHandler,
                        getString(R.string.state_loading),
                        RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK,
                        RequestFeature.CANCELABLE);
            } else {
                LoginDialogBuilder ad = new LoginDialogBuilder(this,
                        12, true);
                ad.setRequestCode(99).create().show();
            }
        } else if (v.equals(nextButton)) {
            // Any open price panel is closed first, by running the toggle branch above.
            if (priceInfoLayout.getVisibility() == View.VISIBLE) {
                onClick(priceLayout);
            }

            boolean fillCorrect = true;

            // The flight number is trimmed and may be empty, but more than 6 characters is
            // rejected: "AB1234" passes, "AB12345" does not.
            String flightNo = flightNoEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(flightNo) && flightNo.length() > 6) {
                fillCorrect = false;
                qShowAlertMessage(R.string.notice, "请输入正确的航班号");
            }

            if (fillCorrect) {
                // The phone is taken as typed, untrimmed, and must be non-empty and pass
                // PhoneValidator.isMobileNumber.
                String passengerPhone = contactPhoneEdit.getText().toString();
                if (!TextUtils.isEmpty(passengerPhone)
                        && PhoneValidator.isMobileNumber(passengerPhone)) {
                    // Verification is skipped when bookParam.ak is set, when the phone equals the
                    // logged-in account phone, or when it equals the last stored booking phone. In
                    // every other case the verification screen opens and no booking is sent from
                    // this click.
                    boolean needVerifyPhone = false;
                    if (bookParam != null && !TextUtils.isEmpty(bookParam.ak)) {
                        needVerifyPhone = false;
                    } else if (UserSession.getInstance().isLogin()
                            && passengerPhone
                            .equals(UserSession.getInstance().getPhone())) {
                        needVerifyPhone = false;
                    } else if (passengerPhone
                            .equals(PreferenceUtils
                                    .getString("carOrderBookPhone",
                                            ""))) {
                        needVerifyPhone = false;
                    } else {
                        needVerifyPhone = true;
                        openPhoneVerification(passengerPhone);
                    }

                    if (!needVerifyPhone) {
                        // Booking goes ahead when no invoice fragment is held, or when its
                        // collectReceiptParams returns true.
                        if (invoiceFragment == null || invoiceFragment.collectReceiptParams()) {
                            bookParam.flightNo = flightNoEdit.getText()
                                    .toString().trim();
                            bookParam.passengerPhone = contactPhoneEdit.getText()
                                    .toString();
                            bookParam.priceType = vendorService.priceType;

                            // The stored phone sign is copied when logged out, or when logged in
                            // with a phone other than the account phone. A logged-in user booking
                            // with their own phone keeps bookParam's existing bookPhoneSign.
                            if (UserSession.getInstance().isLogin()
                                    && UserSession.getInstance().isLogin()
                                    && !UserSession.getInstance().getPhone().equals(bookParam.passengerPhone)) {
                                bookParam.bookPhoneSign = PreferenceUtils
                                        .getString("carOrderBookPhoneSign", "");
                            } else if (!UserSession.getInstance().isLogin()) {
                                bookParam.bookPhoneSign = PreferenceUtils
                                        .getString("carOrderBookPhoneSign", "");
                            }

                            // The reply is handled in the CAR_CHAUF_ORDERBOOK branch of
                            // onMsgSearchComplete.
                            Request.startRequest(bookParam,
                                    ServiceMap.CAR_CHAUF_ORDERBOOK, mHandler,
                                    getString(R.string.state_loading),
                                    RequestFeature.ADD_CANCELSAMET,
                                    RequestFeature.BLOCK,
                                    RequestFeature.CANCELABLE);
                        }
                    }
                } else {
                    qShowAlertMessage(R.string.notice, "请输入正确的手机号码");
                }
            }
        }
    }

    /**
     * Returns to MainActivity with CHAUF_MAIN as the target and the current serviceType; used when
     * payment reports action 4.
     */
    final void backToMain() {
        Bundle b = new Bundle();
        b.putInt("serviceType", bookParam.serviceType);
        b.putSerializable("intent_to",
                INTENT_TO.CHAUF_MAIN);
        qBackToActivity(MainActivity.class, b);
    }

    /**
     * Status 0 opens the contact picker with the list and the current contact under request code
     * 98. Status 600 logs the user out and shows the message with InvoiceNoticeRunnable on
     * confirm. Any other status just shows the message. The network branch only calls this on
     * status 0, so the error branches serve the login result path.
     */
    private void handleContactList(ContactListResult result) {
        if (result.bstatus.code == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ContactListResult", result);
            bundle.putSerializable("Contact", selectedContact);
            qStartActivityForResult(FlightContactSelectActivity.class, bundle,
                    98);
        } else {
            if (result.bstatus.code == 600) {
                UserSession.getInstance().logout();
                AlertDialogBuilder ad = new AlertDialogBuilder(this);
                ad.setTitle(R.string.notice);
                ad.setMessage(result.bstatus.des);
                ad.setPositiveButton(R.string.sure, new InvoiceNoticeRunnable(this));
                ad.create().show();
            } else {
                qShowAlertMessage(R.string.notice, result.bstatus.des);
            }
        }
    }

    /**
     * Opens phone verification under request code 100. Used by the next button and by booking
     * status 923.
     */
    private void openPhoneVerification(String phone) {
        Bundle b = new Bundle();
        b.putString("phoneNumber", phone);
        qStartActivityForResult(CarPhoneVerificationActivity.class, b,
                100);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param != null) {
            // The request key identifies which of the three requests this reply belongs to.
            ServiceMap serviceMap = (ServiceMap) param.key;
            switch (serviceMap) {
                case UC_CONTACT_LIST:
                    if (param.result.bstatus.code == 0) {
                        handleContactList((ContactListResult) param.result);
                    } else {
                        qShowAlertMessage(R.string.notice,
                                param.result.bstatus.des);
                    }
                    break;
                case CAR_CHAUF_ORDERBOOK:
                    if (param.result.bstatus.code == 0) {
                        // On success, a logged-out user's order is filled with resourceType,
                        // serviceType, startPrice and the price label, then saved locally through
                        // CarOrderListData.save. Logged-in users skip that step.
                        bookResult = (CarChaufOrderBookResult) param.result;

                        if (!UserSession.getInstance().isLogin()) {
                            CarOrder carOrder = bookResult.data.order;
                            carOrder.resourceType = bookParam.resourceType;
                            carOrder.serviceType = bookParam.serviceType;
                            carOrder.startPrice = serviceDetail.data.startPrice;

                            if (bookParam.priceType == 0) {
                                carOrder.priceTypeName = "起租价";
                            } else if (bookParam.priceType == 1) {
                                carOrder.priceTypeName = "一口价";
                            }

                            CarOrderListData.save(carOrder);
                        }

                        // The pay request uses the new order's id and sign. Its reply is handled
                        // in the CAR_CHAUF_ORDER_PAY branch.
                        CarChaufOrderPayParam p = new CarChaufOrderPayParam();
                        p.orderId = bookResult.data.order.orderId;
                        p.phoneSign = "";
                        p.orderSign = bookResult.data.order.orderSign;

                        Request.startRequest(p, ServiceMap.CAR_CHAUF_ORDER_PAY,
                                mHandler, getString(R.string.state_loading),
                                RequestFeature.ADD_CANCELSAMET,
                                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                    } else if (param.result.bstatus.code == 600) {
                        // Status 600 shows the message and hands its button to
                        // OrderReloginListener.
                        AlertDialogBuilder ad = new AlertDialogBuilder(this);
                        ad.setTitle(R.string.notice);
                        ad.setMessage(param.result.bstatus.des);
                        ad.setNegativeButton(R.string.sure, new OrderReloginListener(this));
                        ad.show();
                    } else if (param.result.bstatus.code == 923) {
                        // Status 923 reopens verification with the phone that was actually sent.
                        openPhoneVerification(bookParam.passengerPhone);
                    } else if (param.result.bstatus.code == 925
                            || param.result.bstatus.code == 4112) {
                        // Statuses 925 and 4112 ask for confirmation, with OrderConfirmListener on
                        // confirm and OrderCancelListener on cancel.
                        QDlgFragBuilder
                                .createConfirmDialog(
                                        getContext(),
                                        getString(R.string.notice),
                                        param.result.bstatus.des, "确定",
                                        new OrderConfirmListener(this), "取消",
                                        new OrderCancelListener(this))
                                .show();
                    } else if (param.result.bstatus.code == 1900) {
                        qShowAlertMessage(R.string.notice,
                                param.result.bstatus.des);
                    } else if (param.result.bstatus.code == 3300) {
                        // Status 3300 keeps the response and builds a custom dialog showing the
                        // price change message, the optional price type change note, and "cancel"
                        // and "continue submitting" buttons.
                        bookResult = (CarChaufOrderBookResult) param.result;

                        AlertDialog alertDialog = new AlertDialogBuilder(this).create();

                        View alertView = LayoutInflater
                                .from(this)
                                .inflate(
                                        R.layout.car_ut_to_airport_dialog,
                                        null);
                        ((TextView) alertView.findViewById(R.id.title)).setText(R.string.notice);

                        TextView alertTextView = (TextView) alertView.findViewById(R.id.content);

                        // 全角字符转换为半角字符
                        char[] arr = bookResult.data.orderPriceChgMsg.toCharArray();
                        // Each character is checked once. The ideographic space U+3000 (12288)
                        // becomes an ASCII space.
                        for (int i = 0; i < arr.length; ++i) {
                            final char FULL_SPACE = 12288; // 全角空格
                            final char FULL_OFFSET = '\uff00'; // 全角符号区间开始
                            final char FULL_END = '\uff5f'; // 全角符号区间结束

                            // Characters strictly between U+FF00 and U+FF5F shift down by 65248
                            // (0xFEE0), e.g. fullwidth '１' U+FF11 becomes '1' U+0031. U+FF00 and
                            // U+FF5F themselves are left unchanged.
                            if (arr[i] == FULL_SPACE) arr[i] = ' ';
                            else if (arr[i] > FULL_OFFSET && arr[i] < FULL_END) arr[i] -= 65248;
                        }
                        alertTextView.setText(new String(arr));

                        if (!TextUtils.isEmpty(bookResult.data.priceTypeChgDesc)) {
                            alertView.findViewById(R.id.ll_desc).setVisibility(View.VISIBLE);
                            ((TextView) alertView.findViewById(R.id.desc)).setText(bookResult.data.priceTypeChgDesc);
                        }

                        // Both buttons wrap listeners that receive the dialog, so they can act on
                        // it.
                        Button leftButton = ((Button) alertView
                                .findViewById(R.id.left_btn));
                        leftButton.setText("取消");
                        leftButton.setOnClickListener(
                                new ActivityClickListener(new PriceChangeCancelListener(this, alertDialog)));

                        Button rightButton = (Button) alertView
                                .findViewById(R.id.right_btn);
                        rightButton.setText("继续提交");
                        rightButton.setOnClickListener(
                                new ActivityClickListener(new PriceChangeContinueListener(this, alertDialog)));

                        alertDialog.setView(alertView);

                        // No title bar and no cancel on outside touch, so the user must choose one
                        // of the two buttons.
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCanceledOnTouchOutside(false);

                        alertDialog.show();
                    } else if (param.result.bstatus.code == 3102 || param.result.bstatus.code == 3103) {
                        // Statuses 3102 and 3103 show the message with BookRetryCancelListener on
                        // its confirm button.
                        AlertDialogBuilder ad = new AlertDialogBuilder(this);
                        ad.setTitle(R.string.notice);
                        ad.setMessage(param.result.bstatus.des);
                        ad.setPositiveButton(R.string.sure, new BookRetryCancelListener(this));
                        ad.create().show();
                    } else {
                        qShowAlertMessage(R.string.notice,
                                param.result.bstatus.des);
                    }
                    break;
                case CAR_CHAUF_ORDER_PAY:
                    if (param.result.bstatus.code == 0) {
                        // Pay info combines three sources: order identity and addresses from
                        // bookResult, vendor and car from serviceDetail, and price type and
                        // invoice fields from bookParam.
                        CarChaufOrderPayResult result = (CarChaufOrderPayResult) param.result;
                        CarOrderPayInfo info = new CarOrderPayInfo();
                        info.fromType = 0;
                        info.orderId = bookResult.data.order.orderId;
                        info.orderSign = bookResult.data.order.orderSign;
                        info.orderStatus = bookResult.data.order.orderStatus;
                        info.orderStatusName = bookResult.data.orderStatusName;
                        info.serviceType = bookParam.serviceType;
                        info.createTime = bookResult.data.order.createTime;
                        info.fromAddress = bookResult.data.order.fromAddress;
                        info.toAddress = bookResult.data.order.toAddress;
                        info.bookTime = bookResult.data.order.bookTime;
                        info.cityName = bookResult.data.order.cityName;
                        info.vendorName = serviceDetail.data.vendorName;
                        info.carTypeName = serviceDetail.data.carTypeName;
                        info.carBrands = serviceDetail.data.carBrands;

                        if (bookParam.priceType == 0) {
                            info.priceTypeName = "起租价";
                        } else if (bookParam.priceType == 1) {
                            info.priceTypeName = "一口价";
                        }

                        // For tradeMode 0, orderPrice comes from bookParam, and the
                        // pre-authorisation comes from bookParam when priceConfirmed, else from
                        // serviceDetail. For tradeMode 1, orderPrice is the deposit, taken from
                        // bookParam when priceConfirmed, else from serviceDetail.
                        if (serviceDetail.data.tradeMode == 0) {
                            info.orderPrice = bookParam.orderPrice;
                            if (priceConfirmed) {
                                info.preAuthAmount = bookParam.orderPreauthAmount;
                            } else {
                                info.preAuthAmount = serviceDetail.data.preAuthPrice;
                            }
                        } else if (serviceDetail.data.tradeMode == 1) {
                            if (priceConfirmed) {
                                info.orderPrice = bookParam.orderSubscripAmount;
                            } else {
                            info.orderPrice = serviceDetail.data.subscriptAmount;
                            }
                        }

                        // Each rule prefers a non-empty value in bookParam and falls back to
                        // serviceDetail.
                        if (TextUtils.isEmpty(bookParam.cancelRule)) {
                            info.cancelRule = serviceDetail.data.cancelRule;
                        } else {
                            info.cancelRule = bookParam.cancelRule;
                        }

                        if (TextUtils.isEmpty(bookParam.guaranteeRule)) {
                            info.guaranteeRule = serviceDetail.data.guaranteeRule;
                        } else {
                            info.guaranteeRule = bookParam.guaranteeRule;
                        }

                        info.needReceipt = bookParam.needReceipt;
                        info.receiptTitle = bookParam.receiptTitle;
                        info.dispatchType = bookParam.dispatchType;
                        info.receiptTypeName = bookParam.receiptTypeName;
                        info.receiptAcceptorName = bookParam.receiptAcceptorName;
                        info.receiptAddress = bookParam.receiptAddress;
                        info.dispatchType = bookParam.dispatchType;
                        info.receiptAcceptorPhone = bookParam.receiptAcceptorPhone;
                        info.postcode = bookParam.postcode;

                        // The payment methods come from the pay reply itself.
                        info.payInfo = result.data.payInfo;

                        // Payment is started with request code 101 and its outcome arrives in
                        // onActivityResult.
                        TTSPaymentActivity.start35(this,
                                new TTSPayCommonInfo(info),
                                101);
                    } else {
                        // When pay methods fail to load, a retry/cancel dialog opens that an
                        // outside touch cannot dismiss.
                        AlertDialogBuilder ad = new AlertDialogBuilder(this);
                        ad.setTitle(R.string.notice);
                        ad.setMessage("获取支付方式失败，请重试");
                        ad.setPositiveButton(R.string.retry, new PayMethodRetryListener(this));
                        ad.setNegativeButton(R.string.cancel, new PayMethodCancelListener(this));
                        AlertDialog dialog = ad.show();
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 98:
                    // The picked contact replaces selectedContact even when null. The phone field
                    // is filled only when it has a tel; otherwise a toast says only mobile numbers
                    // can be chosen.
                    selectedContact = (Contact) data.getExtras().getSerializable("Contact");

                    if (selectedContact != null) {
                        if (!TextUtils.isEmpty(selectedContact.tel)) {
                            contactPhoneEdit.setText(selectedContact.tel);
                        } else {
                            showToast("联系方式只能选择手机号哟");
                        }
                    }
                    break;
                case 99:
                    // Login returns the contact list as JSON in jsonData. It is parsed with
                    // fastjson and handled like a network contact list reply.
                    String loginData = data.getExtras().getString("jsonData");
                    if (!TextUtils.isEmpty(loginData)) {
                        ContactListResult result = JSON.parseObject(loginData, ContactListResult.class);
                        handleContactList(result);
                    }
                    break;
                case 101:
                    // A missing action reads as 0 and matches no branch. Action 4 goes to the
                    // chauffeur main page, and 2 or 3 go to MainActivity with the TAXI_ORDER_LIST
                    // target.
                    int action = data.getIntExtra("action",
                            0);
                    if (action == 4) {
                        backToMain();
                    } else if (action == 2 || action == 3) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_to", INTENT_TO.TAXI_ORDER_LIST);
                        qBackToActivity(MainActivity.class, bundle);

                    } else if (action == 1 || action == 5) {
                        // Actions 1, 5, 7 and 8 open the submit result screen with bookParam and
                        // bookResult. Action 7 also forwards the balance result.
                        Bundle b = new Bundle();
                        b.putInt("action", action);
                        b.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
                        b.putSerializable(CarChaufOrderBookParam.TAG, bookParam);
                        b.putSerializable(CarChaufOrderBookResult.TAG, bookResult);
                        qStartActivity(ChaufSubmitResultActivity.class, b);

                    } else if (action == 7) {
                        Bundle b = new Bundle();
                        b.putInt("action", 7);
                        b.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
                        b.putSerializable("TTSBalanceResult", data.getSerializableExtra("TTSBalanceResult"));
                        b.putSerializable(CarChaufOrderBookParam.TAG, bookParam);
                        b.putSerializable(CarChaufOrderBookResult.TAG, bookResult);
                        qStartActivity(ChaufSubmitResultActivity.class, b);
                    } else if (action == 8) {
                        // Action 8 forwards every extra the payment screen returned, adding the
                        // action and booking objects.
                        Bundle b = data.getExtras();
                        b.putInt("action", 8);
                        b.putSerializable(CarChaufOrderBookParam.TAG, bookParam);
                        b.putSerializable(CarChaufOrderBookResult.TAG, bookResult);
                        qStartActivity(ChaufSubmitResultActivity.class, b);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
