/*
 * Collects passengers, a contact and optional mailing of receipts for one flight offer passed in
 * through the activity bundle, keeps a running price, and submits the order. onCreate reads the
 * offer and any restored state, may load saved passengers, contact and delivery data from
 * preferences, trims the passengers with filterPassengers, and then builds the delivery, passenger
 * and contact sections. Later taps, switch changes and returned results update shared fields such
 * as passengerData, deliveryInfo, defaultAddress and the two delivery indices, then call
 * refreshPassengerList, refreshDeliveryView and calculatePrice to redraw. The next-step button
 * runs checkOrderInput. A one-way or round-trip request then gets its answer in
 * onMsgSearchComplete, while international orders go to a confirmation page. A successful answer
 * is reshaped into a FlightInterOrderSubmitResult, may be stored as a local order, and is routed
 * to payment, a result page or a dialog.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.dbt.DbtLoader;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightInterOrderSubmitParam;
import com.solronex.model.param.flight.FlightOrderSubmitParam;
import com.solronex.model.param.flight.FlightRoundOrderSubmitParam;
import com.solronex.model.param.flight.PassengerListParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.param.uc.UCAddContactParam;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.DbtResult;
import com.solronex.model.response.flight.DefaultAddress;
import com.solronex.model.response.flight.DeliveryInfo;
import com.solronex.model.response.flight.Express;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInterOrderSubmitResult;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightLocalOrderInfoList;
import com.solronex.model.response.flight.FlightOrderSubmitResult;
import com.solronex.model.response.flight.FlightRoundOrderSubmitResult;
import com.solronex.model.response.flight.FlightRoundSubmitDetail;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.uc.UCAddContactActivity;
import com.solronex.uc.UCContactListActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.ViewPosition;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;
import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;
import com.solronex.view.QRelativeLayout;
import com.solronex.view.SFImageView;
import com.solronex.view.flight.FlightDetailFillOrderView;
import com.solronex.view.flight.FlightDetailView;
import com.solronex.view.flight.FlightFillBottomView;
import com.solronex.view.flight.FlightInternationalInfoView;
import com.solronex.view.flight.FlightPassengerListItemView;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;
import qunar.lego.utils.Goblin;

/**
 * Fill-order screen shared by domestic one-way, domestic round-trip packages and international
 * offers; localFlightType 0 selects domestic behaviour and other values the international views,
 * while isRoundPackage picks the round-trip request. Every method after onCreate assumes
 * ttsavResult and its data are non-null, because onCreate finishes early otherwise, and many read
 * goFInfo.get(0), so the offer must carry at least one outbound leg. After any change to
 * passengers, the mailing switch or the delivery mode, calculatePrice has to run again, because
 * the price fields it sets are only read, never recomputed, by toggleDetailPanel and the price
 * bar.
 */
public class FlightOrderFillActivity extends BaseFlipActivity implements OnCheckedChangeListener {

    /**
     * Read from the bundle key isSelFromPassengerList, false when absent. It is forwarded
     * unchanged into the international submit parameters, and nothing on this page changes it.
     */
    private boolean selFromPassengerList = false;
    /**
     * Becomes true in onCreate when the offer's insuranceMaxCount is above zero and is never
     * reset. It chooses the delivery scene in refreshDeliveryOptions, whether mailing may be
     * switched on without an itinerary receipt, and whether the discount hint and insurance line
     * appear in the price detail.
     */
    private boolean insuranceEnabled = false;
    /** 邮寄开关 */
    private boolean expressEnabled = false;
    /**
     * The one passenger list that the whole page reads and edits. The bundle, saved preferences,
     * onNewIntent and resetForm replace or clear it, filterPassengers and the delete dialog remove
     * from it in place, and list drawing, pricing and submit all read it. Its passengers list may
     * be null: refreshPassengerList then draws nothing and calculatePrice shows a zero total.
     */
    PassengerListResult.PassengerListData passengerData = new PassengerListResult.PassengerListData();
    /**
     * Index into deliveryTypeNames. The value -1 means no choice yet, and refreshDeliveryOptions
     * turns it into 2 (itinerary plus insurance invoice) when all three types are offered. The
     * one-entry scenes force it to 0. It is written into the saved state and read back with a
     * default of -1.
     */
    int deliveryTypeIndex = 0;
    /**
     * Index shared by the offer's express list and deliveryModeNames, which setupExpressOptions
     * builds in the same order, so one number picks both the label and the priced method.
     * calculatePrice and checkOrderInput check it against the list size before use.
     * applyDeliveryMethod moves it to the saved method's position, and resetForm puts it back to
     * 0.
     */
    int deliveryModeIndex = 0;
    /**
     * Built by refreshDeliveryOptions with either one or three labels. The chosen label is copied
     * into deliveryTypeText, and checkOrderInput compares that text with literal strings to set
     * the xcd and bd flags, so these labels and the strings matched there must stay identical.
     */
    String[] deliveryTypeNames;
    /**
     * One display label per express entry, filled by setupExpressOptions. It stays null when the
     * offer has no express entries or when neither receipts nor insurance can be mailed; readers
     * guard it with QArrays.isEmptyArray or use it only after mailing is set up.
     */
    String[] deliveryModeNames;
    /**
     * Mailing data for the order. It is restored from preferences in onCreate, created on demand
     * when mailing is switched on, filled field by field in checkOrderInput, saved back to
     * preferences, and set to null just before submit when mailing is off. Both submit-result
     * handlers copy it into orderSubmitResult.
     */
    private DeliveryInfo deliveryInfo;
    /**
     * The address-book recipient shown as a summary card for methods 2 and 3. It comes from the
     * bundle, else from the offer, else from saved delivery data, and is replaced by results that
     * arrive with request code 4. resetForm sets it to null, which makes the delivery view ask for
     * an address again.
     */
    private DefaultAddress defaultAddress;
    /** 填单页传入的数据 */
    FlightInterTTSAVResult ttsavResult;
    /** 下单返回的订单数据 */
    private FlightInterOrderSubmitResult orderSubmitResult;
    /**
     * The contact person for the order. It starts from the bundle, can be replaced by the contact
     * select page, or is created holding the first passenger's name when the name field is empty.
     * checkOrderInput overwrites its name and phone (and its email for international offers) with
     * the trimmed field text, so the submit code can read it without null checks.
     */
    private ContactListResult.Contact contact;
    /**
     * The fee fields below are written by calculatePrice. toggleDetailPanel only formats their
     * last values, so the detail panel is current only while calculatePrice has run after the
     * latest change.
     */
    private double totalPrice = 0.0;
    private double ticketFare = 0.0;
    // 默认的燃油费为0
    private double fuelFee = 0.0;
    // 默认的机建费为0
    private double constructionFee = 0.0;
    /**
     * Set to insuredCount multiplied by the offer's bxInvoiceFee, but only when that fee is
     * non-zero; with a zero fee it keeps its initial 0. International pages show it on the line
     * that domestic pages use for airport construction.
     */
    private double insuranceFee = 0.0;
    /**
     * Price of the selected express entry while mailing is on, parsed with
     * PhoneValidator.parsePrice; otherwise 0. It is added to every total whatever the flight type.
     */
    private double mailFee = 0.0;
    /**
     * International tax total only: adult tax times the adult count plus child tax times the child
     * count. It is shown on the gasoline line of the detail panel.
     */
    private double taxFee = 0.0;
    /** 未购买保险的成人数 */
    private int uninsuredCount = 0;
    /** 已购买的保险份数 */
    int insuredCount;
    /** 本地代码共享航班，跳转回activity会不同 */
    boolean localCodeShare = false;
    /** 每位乘机人的保险份数 */
    private int insureCount = 1;
    /** 是否被系统回收掉Activity */
    private boolean notKeepActivity = false;
    /** 需要删除的索引 */
    int deleteIndex;
    /** 乘机人最大数量 */
    private int maxPassengers;
    /** 常用乘机人列表结果 */
    private PassengerListResult passengerListResult;

    /**
     * Receives the whole offer together with this activity in onCreate.
     */
    @ViewInject(R.id.flight_fill_bottom_view)
    private FlightFillBottomView fillBottomView;
    /** 航班详情的view */
    private FlightInternationalInfoView internationalInfoView;
    /**
     * Only one of this and internationalInfoView is created in onCreate: this one when
     * localFlightType is 0, the other otherwise. Whichever is created is added to
     * detailInfoLayout.
     */
    private FlightDetailFillOrderView detailFillOrderView;

    /**
     * Shows " ¥---" while the computed total is zero, and the formatted total otherwise.
     */
    @ViewInject(R.id.flight_ticket_total_price)
    private TextView ticketTotalPrice;
    /**
     * Filled only when the offer's cabinNum is between 1 and 8, with the count drawn in the orange
     * colour worked out in onCreate.
     */
    @ViewInject(R.id.flight_surplus_ticket)
    private TextView surplusTicket;
    /** 票的数量 */
    @ViewInject(R.id.flight_ticket_num)
    private TextView ticketNum;
    /** 提示 */
    @ViewInject(R.id.ll_tip)
    TextView tipText;
    /** 信息清空 */
    @ViewInject(R.id.flight_order_info_clear)
    private TextView infoClear;
    /** 乘机人验证提示 */
    @ViewInject(R.id.flight_passenger_check_toast)
    private TextView passengerCheckToast;
    /** 保存乘机人复选框 */
    @ViewInject(R.id.flight_order_passenger_save)
    private CheckBox passengerSaveCheck;
    /** 下单 */
    @ViewInject(R.id.btn_next_step)
    private Button nextStepButton;
    /** 总价格layout */
    @ViewInject(R.id.flight_total_price_layout)
    private View totalPriceLayout;
    /** 总价格明细 */
    @ViewInject(R.id.flight_order_price_detail_layout)
    private View priceDetailLayout;
    /** 享受优惠价说明 */
    @ViewInject(R.id.enjoy_discount_price_describe)
    private TextView discountDescribe;
    /** 乘机人列表上下分隔线 */
    @ViewInject(R.id.passenger_separate_line_top)
    private View separateLineTop;
    @ViewInject(R.id.passenger_separate_line_bottom)
    private View separateLineBottom;
    /** 机票价格 */
    @ViewInject(R.id.ticket_price)
    private TextView ticketPrice;
    /** 燃油费（国际为税费） */
    @ViewInject(R.id.gasoline_price)
    private TextView gasolinePrice;
    /** 机建费（国际为保险费） */
    @ViewInject(R.id.airport_build_price)
    private TextView airportBuildPrice;
    /** 保险费（国际为邮寄费） */
    @ViewInject(R.id.insurance_price)
    private TextView insurancePrice;
    /** 邮寄费 */
    @ViewInject(R.id.mail_price)
    private TextView mailPrice;
    /**
     * Tapping this text flips passengerSaveCheck; that checkbox decides in the next-step handler
     * whether passengers, contact and delivery are written to preferences.
     */
    @ViewInject(R.id.flight_info_save_tv)
    private TextView infoSaveText;
    /** 订票提示 */
    @ViewInject(R.id.apply_ticket_warm_tip)
    private TextView warmTipText;
    /** 订票提示layout */
    @ViewInject(R.id.flight_apply_tip_view)
    private View applyTipView;
    @ViewInject(R.id.ticket_desc_iv_layout)
    private View ticketDescLayout;
    /**
     * The leave-message row is shown only for international offers; onCheckedChanged shows or
     * hides its edit box and line as the switch changes, and a non-empty message becomes the
     * international order's remark.
     */
    @ViewInject(R.id.leave_message_layout)
    private View leaveMessageLayout;
    @ViewInject(R.id.leave_message_onoff_btn)
    private OnOffButton leaveMessageSwitch;
    @ViewInject(R.id.leave_message_et)
    private EditText leaveMessageEdit;
    @ViewInject(R.id.leave_message_line)
    private View leaveMessageLine;
    /**
     * The auto-fill row is shown only for domestic offers, matching the domestic-only use of the
     * saved preferences.
     */
    @ViewInject(R.id.auto_fill_layout)
    private View autoFillLayout;

    @ViewInject(R.id.flight_ticket_price_layout)
    private FlightDetailView ticketPriceView;
    /**
     * The email row is shown only for international offers, where checkOrderInput requires a valid
     * email.
     */
    @ViewInject(R.id.contact_email_layout)
    private View contactEmailLayout;
    @ViewInject(R.id.et_contact_email)
    private EditText contactEmailEdit;
    @ViewInject(R.id.flight_detail_info_view)
    private LinearLayout detailInfoLayout;

    /**
     * Passed to the DbtDialog that opens when the tip text is tapped.
     */
    private final DbtDialogListener dbtListener = new DbtTipCallbackImpl(this);

    /**
     * onCreate passes nextStepLayout to this layout's setGoneView.
     */
    @ViewInject(R.id.qrl_root)
    private QRelativeLayout rootLayout;
    /** 乘机人 */
    @ViewInject(R.id.btn_add_passenger)
    private Button addPassengerButton;
    @ViewInject(R.id.btn_add_contact)
    private Button addContactButton;
    @ViewInject(R.id.ll_add_passenger)
    private LinearLayout addPassengerLayout;
    @ViewInject(R.id.tv_no_sell_child)
    private TextView noSellChildText;
    /** 联系人 */
    @ViewInject(R.id.et_contact_name)
    EditText contactNameEdit;
    @ViewInject(R.id.et_contact_phone)
    private EditText contactPhoneEdit;
    /** 邮寄编辑 */
    @ViewInject(R.id.ll_delivery_onOff)
    private LinearLayout deliveryOnOffLayout;
    @ViewInject(R.id.ll_delivery)
    private LinearLayout deliveryLayout;
    @ViewInject(R.id.onOffButton)
    private OnOffButton expressSwitch;
    @ViewInject(R.id.flight_onOff_line)
    private View separateLine;
    @ViewInject(R.id.ll_delivery_type)
    private LinearLayout deliveryTypeLayout;
    /**
     * Its text, not deliveryTypeIndex, is what checkOrderInput reads to decide which documents are
     * mailed.
     */
    @ViewInject(R.id.tv_delivery_type)
    TextView deliveryTypeText;
    @ViewInject(R.id.ll_delivery_mode)
    private LinearLayout deliveryModeLayout;
    /**
     * Shows the label from deliveryModeNames at deliveryModeIndex.
     */
    @ViewInject(R.id.tv_delivery_mode)
    TextView deliveryModeText;
    @ViewInject(R.id.view_dashed)
    private View dashedView;
    @ViewInject(R.id.tv_reimbursement_tip)
    private TextView reimbursementTip;
    @ViewInject(R.id.tv_apply_info)
    private TextView applyInfo;
    /** 添加地址 */
    @ViewInject(R.id.ll_delivery_select)
    private LinearLayout deliverySelectLayout;
    @ViewInject(R.id.ll_delivery_address)
    private LinearLayout deliveryAddressLayout;
    @ViewInject(R.id.tv_delivery_address)
    private TextView deliveryAddressText;
    /** 手动填写的收件人信息 */
    @ViewInject(R.id.ll_delivery_unlogin)
    private LinearLayout deliveryUnloginLayout;
    @ViewInject(R.id.et_delivery_username)
    private EditText deliveryNameEdit;
    @ViewInject(R.id.et_delivery_phone_num)
    private EditText deliveryPhoneEdit;
    @ViewInject(R.id.et_delivery_address)
    private EditText deliveryAddressEdit;
    @ViewInject(R.id.et_delivery_zipcode)
    private EditText deliveryZipcodeEdit;
    @ViewInject(R.id.ll_zipcode)
    private LinearLayout zipcodeLayout;
    /** 底部布局 */
    @ViewInject(R.id.ll_next_step)
    private LinearLayout nextStepLayout;

    /** 提示选择保险 */
    void showInsuranceAlert(DialogInterface dialog, int which) {
        // Builds a non-default notice dialog whose confirm button passes this activity, the
        // calling dialog and the chosen index to InsuranceAlertConfirmListener; the cancel button
        // only closes the notice.
        new AlertDialogBuilder(getContext()).title(R.string.notice)
                .message(R.string.flight_select_insurance_alert)
                .positiveButton(R.string.sure, new InsuranceAlertConfirmListener(this, dialog, which))
                .negativeButton(R.string.cancel, null).showDialog();
    }

    /** 返回到对应的报价列表页 */
    void backToOtaList() {
        // The code-share flag is checked first and wins over everything else. Only when the offer
        // has neither a round-way search key nor the round-package flag is it treated as single
        // direction, and the multi-way key then picks between the multi-way and one-way lists. For
        // example, a null round-way key, isRoundPackage false and a multi-way key present lead to
        // the multi-way list; any round-way key leads to the round-way list.
        if (localCodeShare) {
            qBackToActivity(FlightShareOtaListActivity.class, null);
        } else if (ttsavResult.data.getRoundwaySearchKey() == null && !ttsavResult.data.isRoundPackage) {
            if (ttsavResult.data.getMultiwaySearchKey() != null) {
                qBackToActivity(FlightMultiwayOtaListActivity.class, null);
            } else {
                qBackToActivity(FlightOnewayOtaListActivity.class, null);
            }
        } else {
            qBackToActivity(FlightRoundwayOtaListActivity.class, null);
        }
    }

    /**
     * Builds the whole page from the bundle. The order matters: the offer and restored state are
     * read first, auto-fill from preferences and filterPassengers run before the sections are
     * drawn, and the switch listeners are attached only after the first delivery refresh.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.flight_order_fill_new);
        setTitleBar("订单填写", true);

        // All inputs come from the inherited myBundle. "addedPassengers" may hold null, which the
        // later list and price code treat as no passengers.
        ttsavResult = (FlightInterTTSAVResult) myBundle.get("FlightInterTTSAVResult");
        passengerData.passengers = (ArrayList<Passenger>) myBundle.getSerializable("addedPassengers");
        passengerListResult = (PassengerListResult) myBundle.getSerializable("PassengerListResult");
        contact = (ContactListResult.Contact) myBundle.get("Contact");
        expressEnabled = myBundle.getBoolean("isExpress");
        defaultAddress = (DefaultAddress) myBundle.getSerializable("defaultAddress");
        // The default -1 marks "no delivery type chosen", which refreshDeliveryOptions replaces
        // with a scene-specific default. The mode index below has a default of 0, the first
        // express entry.
        deliveryTypeIndex = myBundle.getInt("defaultDeliveryTypeIndex", -1);
        deliveryModeIndex = myBundle.getInt("defaultDeliveryModeIndex");
        orderSubmitResult = (FlightInterOrderSubmitResult) myBundle.getSerializable("FlightInterOrderSubmitResult");
        selFromPassengerList = myBundle.getBoolean("isSelFromPassengerList", false);
        // Without an offer and its data the activity finishes and returns at once, which is why
        // the rest of the class reads ttsavResult.data without checks.
        if (ttsavResult != null && ttsavResult.data != null) {
            // 如果对象被回收
            if (bundle != null) {
                // onSaveInstanceState always writes true under this key, so a page re-created
                // after being reclaimed skips the preference auto-fill below and keeps the
                // passengers restored from the bundle.
                notKeepActivity = bundle.getBoolean("notKeepActivity");
            }
        } else {
            finish();
            return;
        }
        // insureCount is the per-passenger multiplier applied to each passenger's bx when counting
        // insured copies, building submit copies and computing international per-passenger totals.
        insureCount = ttsavResult.data.insurCount;
        localCodeShare = ttsavResult.data.isLocalCodeShare;

        // The bundle's address, saved on the previous instance, wins over the one supplied by the
        // offer.
        if (null == defaultAddress) {
            defaultAddress = ttsavResult.data.defaultAddress;
        }
        rootLayout.setGoneView(nextStepLayout);

        //国际和国内  航班详情
        if (ttsavResult.data.localFlightType == 0) {
            // 国内
            detailFillOrderView = new FlightDetailFillOrderView(getContext());
            detailFillOrderView.setDatas(ttsavResult.data);
            detailInfoLayout.addView(detailFillOrderView);
        } else {
            // Any localFlightType other than 0 gets the international detail view; the same split
            // decides the remaining domestic and international branches on this page.
            internationalInfoView = new FlightInternationalInfoView(getContext());
            internationalInfoView.setData(ttsavResult.data);
            detailInfoLayout.addView(internationalInfoView);
        }
        ticketPriceView.setPriceData(ttsavResult, this);
        fillBottomView.setDatas(ttsavResult, this);

        // 保险最大份数大于0时，用户可购买保险
        if (ttsavResult.data.insuranceMaxCount > 0) {
            insuranceEnabled = true;
        }
        // 儿童票提示
        if (!TextUtils.isEmpty(ttsavResult.data.childHint)) {
            noSellChildText.setText(ttsavResult.data.childHint);
            noSellChildText.setVisibility(View.VISIBLE);
        } else {
            noSellChildText.setVisibility(View.GONE);
        }
        // Caps passengers at the offer's total cabin count and never above nine. For example,
        // totalCabinNum 4 gives 4 and totalCabinNum 12 gives 9; checkOrderInput shows a separate
        // message for the cap of nine.
        maxPassengers = Math.min(ttsavResult.data.totalCabinNum, 9);
        infoClear.setOnClickListener(this);
        tipText.setOnClickListener(this);
        // The tip text is hidden unless the offer sets isDbtShow, but its click listener is
        // attached either way.
        if (!ttsavResult.data.isDbtShow) {
            tipText.setVisibility(View.GONE);
        }

        // Formats the colour int as hex for HTML font tags. An opaque colour is a negative int, so
        // %06X yields eight digits including alpha: for example 0xFFFF8800 gives "FFFF8800", which
        // is cut to its last six characters, "FF8800".
        String orangeColor = String.format("%06X", getResources().getColor(R.color.common_color_orange));
        if (orangeColor.length() > 6) {
            orangeColor = orangeColor.substring(orangeColor.length() - 6, orangeColor.length());
        }

        //如果余票数大于0 且小于9，给出提示
        if (ttsavResult.data.cabinNum > 0 && ttsavResult.data.cabinNum < 9) {
            // For example, cabinNum 3 renders " (剩3张成人票)" with the number in orange; the hint is
            // left empty at 9 or more and at 0.
            final String surTitle = " (剩<font color='#" + orangeColor + "'>" + ttsavResult.data.cabinNum + "</font>张成人票)";
            surplusTicket.setText(Html.fromHtml(surTitle));
        }

        // 自动填充上次保存的订单信息
        boolean isFillLocalInfo = false;
        // Preference auto-fill runs only on a fresh start of a domestic offer. The enable flag is
        // true when absent, so a first order starts with auto-fill on and the save checkbox
        // ticked.
        if (!notKeepActivity && ttsavResult.data.localFlightType == 0) {
            isFillLocalInfo = PreferenceUtils.getBoolean("order_auto_fill_enable", true);
            if (isFillLocalInfo) {
                // The saved string goes through Goblin.da before JSON parsing, matching the
                // Goblin.ea step used when saving. A saved list replaces passengerData as a whole,
                // including any passengers that came in the bundle.
                String passengerStr = PreferenceUtils.getString("order_passenger_data", null);
                if (!TextUtils.isEmpty(passengerStr)) {
                    String passengerJson = Goblin.da(passengerStr);
                    passengerData = JSON.parseObject(passengerJson, PassengerListResult.PassengerListData.class);
                }

                // Only the name and phone edit fields are filled from the saved contact; the
                // contact field itself stays as the bundle left it.
                String contactStr = PreferenceUtils.getString("order_contact_data", null);
                if (!TextUtils.isEmpty(contactStr)) {
                    String contactJson = Goblin.da(contactStr);
                    ContactListResult.Contact contactData = JSON.parseObject(contactJson, ContactListResult.Contact.class);
                    if (contactData != null) {
                        contactNameEdit.setText(contactData.name);
                        contactPhoneEdit.setText(contactData.tel);
                    }
                }

                // 根据当前航班条件筛选乘机人
                filterPassengers();
            }
            // The save checkbox mirrors the preference flag, so unticking it before one order
            // keeps auto-fill off for later orders until it is ticked again.
            passengerSaveCheck.setChecked(isFillLocalInfo);
        }

        // Hidden by default; domestic offers show it only with a special-price notice, and
        // international offers only with at least one special tip.
        applyTipView.setVisibility(View.GONE);
        if (ttsavResult.data.localFlightType == 0) {
            if (!TextUtils.isEmpty(ttsavResult.data.spepricenotice)) {
                applyTipView.setVisibility(View.VISIBLE);
                warmTipText.setText(ttsavResult.data.spepricenotice);
                // For an offer that sets isApply, the separator, the reimbursement tip and the
                // apply info under the notice are hidden.
                if (ttsavResult.data.isApply) {
                    separateLine.setVisibility(View.GONE);
                    reimbursementTip.setVisibility(View.GONE);
                    applyInfo.setVisibility(View.GONE);
                }
            } else {
                applyTipView.setVisibility(View.GONE);
            }
        } else {
            if (!QArrays.isEmpty(ttsavResult.data.specialTips)) {
                // Joins every special tip's content, each followed by a newline. The text is set
                // only when the joined result is non-empty, but the view is shown whenever the
                // list is non-empty.
                StringBuffer specialTip = new StringBuffer();
                for (FlightInterTTSAVResult.SpecialTip tip : ttsavResult.data.specialTips) {
                    specialTip.append(tip.content);
                    specialTip.append("\n");
                }
                if (specialTip.length() > 0) {
                    warmTipText.setText(specialTip.toString());
                }
                applyTipView.setVisibility(View.VISIBLE);

            } else {
                applyTipView.setVisibility(View.GONE);
            }
        }

        // All six watchers below only hide the passenger check toast, and only while no passenger
        // is listed and the edited text is non-empty. The four delivery watchers also require the
        // manual recipient form to be the visible delivery section.
        contactNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (QArrays.isEmpty(passengerData.passengers) && !TextUtils.isEmpty(s.toString())) {
                    passengerCheckToast.setVisibility(View.GONE);
                }
            }
        });
        contactPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (QArrays.isEmpty(passengerData.passengers) && !TextUtils.isEmpty(s.toString())) {
                    passengerCheckToast.setVisibility(View.GONE);
                }
            }
        });

        // Logs one statistics event on ACTION_DOWN, choosing the argument by whether
        // localFlightType is 1. Returning false leaves the touch to the switch, so it still
        // toggles.
        expressSwitch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent ev) {
                if (MotionEvent.ACTION_DOWN == ev.getAction()) {
                    if (ttsavResult.data.localFlightType == 1) {
                        StatisticsUtils.getInstance().logEvent(1);
                    } else {
                        StatisticsUtils.getInstance().logEvent(0);
                    }
                }
                return false;
            }
        });
        // Returns false without doing anything, so the message switch handles the touch as usual.
        leaveMessageSwitch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent ev) {
                return false;
            }
        });
        // Same hiding rule as the contact watchers, but applied only while the select row is
        // visible, the address card is gone and the manual form is visible.
        deliveryNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((QArrays.isEmpty(passengerData.passengers) && !TextUtils.isEmpty(s.toString())) && deliverySelectLayout.getVisibility() == View.VISIBLE && deliveryAddressLayout.getVisibility() == View.GONE && deliveryUnloginLayout.getVisibility() == View.VISIBLE) {
                    passengerCheckToast.setVisibility(View.GONE);
                }
            }
        });
        deliveryPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((QArrays.isEmpty(passengerData.passengers) && !TextUtils.isEmpty(s.toString())) && deliverySelectLayout.getVisibility() == View.VISIBLE && deliveryAddressLayout.getVisibility() == View.GONE && deliveryUnloginLayout.getVisibility() == View.VISIBLE) {
                    passengerCheckToast.setVisibility(View.GONE);
                }
            }
        });
        deliveryAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((QArrays.isEmpty(passengerData.passengers) && !TextUtils.isEmpty(s.toString())) && deliverySelectLayout.getVisibility() == View.VISIBLE && deliveryAddressLayout.getVisibility() == View.GONE && deliveryUnloginLayout.getVisibility() == View.VISIBLE) {
                    passengerCheckToast.setVisibility(View.GONE);
                }
            }
        });
        deliveryZipcodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((QArrays.isEmpty(passengerData.passengers) && !TextUtils.isEmpty(s.toString())) && deliverySelectLayout.getVisibility() == View.VISIBLE && deliveryAddressLayout.getVisibility() == View.GONE && deliveryUnloginLayout.getVisibility() == View.VISIBLE) {
                    passengerCheckToast.setVisibility(View.GONE);
                }
            }
        });
        // Domestic offers show the auto-fill row and hide the message and email rows;
        // international offers do the opposite.
        if (ttsavResult.data.localFlightType == 0) {
            leaveMessageLayout.setVisibility(View.GONE);
            autoFillLayout.setVisibility(View.VISIBLE);
            contactEmailLayout.setVisibility(View.GONE);
        } else {
            leaveMessageLayout.setVisibility(View.VISIBLE);
            autoFillLayout.setVisibility(View.GONE);
            contactEmailLayout.setVisibility(View.VISIBLE);
        }
        // Delivery options are built before the passenger list because refreshPassengerList may
        // then override the delivery type text and the mailing switch based on insuredCount. The
        // contact fill runs last so that a contact created from the first passenger's name reaches
        // the edit fields.
        refreshDeliveryOptions();
        refreshPassengerList();
        fillContactFields();

        // Both listeners are attached only after refreshDeliveryOptions has set the switch's first
        // state, so the setChecked calls made during setup run before this activity is registered
        // as their listener.
        expressSwitch.setOnCheckedChangeListener(this);
        leaveMessageSwitch.setOnCheckedChangeListener(this);
        // 是否自动填充，自动填充下需要判断，邮寄方式是否开启，自动填充下，是否有邮寄信息
        if (isFillLocalInfo && PreferenceUtils.getBoolean("order_fill_delivery_enable", false)) {
            // Saved delivery data is applied only when auto-fill is on and the previous order had
            // mailing enabled. The flag is read again inside even though the outer condition
            // already required it.
            String deliveryStr = PreferenceUtils.getString("order_delivery_data", null);
            if (!TextUtils.isEmpty(deliveryStr)) {
                deliveryInfo = JSON.parseObject(Goblin.da(deliveryStr), DeliveryInfo.class);
                if (deliveryInfo != null && PreferenceUtils.getBoolean("order_fill_delivery_enable", false)) {
                    // This condition reduces to canExpress or (insuranceEnabled and insuredCount
                    // not zero). For example, an offer that cannot mail receipts, with insurance
                    // available but no passenger insured, leaves mailing off even though delivery
                    // data was saved.
                    if ((ttsavResult.data.canExpress || insuranceEnabled) && (ttsavResult.data.canExpress || !insuranceEnabled || insuredCount != 0)) {
                        expressEnabled = true;
                        expressSwitch.applyChecked(true);
                        deliveryLayout.setVisibility(View.VISIBLE);

                        // 选择常用地址
                        if (!TextUtils.isEmpty(deliveryInfo.receiverName)) {
                            // A saved recipient name makes the saved data the address-book card
                            // shown by the address-book methods.
                            defaultAddress = new DefaultAddress();
                            defaultAddress.name = deliveryInfo.receiverName;
                            defaultAddress.phone = deliveryInfo.receiverPhone;
                            defaultAddress.address = deliveryInfo.receiverAddress;
                            defaultAddress.code = deliveryInfo.code;
                        } else if (!TextUtils.isEmpty(deliveryInfo.selectMethod) && "3".equals(deliveryInfo.selectMethod)) {
                            // With no saved name but a saved method of 3, the card is still
                            // rebuilt, holding the saved phone, address and code with an empty
                            // name.
                            defaultAddress = new DefaultAddress();
                            defaultAddress.name = deliveryInfo.receiverName;
                            defaultAddress.phone = deliveryInfo.receiverPhone;
                            defaultAddress.address = deliveryInfo.receiverAddress;
                            defaultAddress.code = deliveryInfo.code;
                        } else {
                            // Otherwise the saved address goes into the manual form, and name and
                            // phone are filled only when the name field is still blank.
                            deliveryAddressEdit.setText(deliveryInfo.receiverAddress);
                            if (TextUtils.isEmpty(deliveryNameEdit.getText().toString().trim())) {
                                deliveryNameEdit.setText(deliveryInfo.receiverName);
                                deliveryPhoneEdit.setText(deliveryInfo.receiverPhone);
                            }
                        }
                        // A saved method is looked up in the offer's express list first; when no
                        // entry has that method, the view is drawn for the current
                        // deliveryModeIndex instead.
                        if (!TextUtils.isEmpty(deliveryInfo.selectMethod)) {
                            if (!applyDeliveryMethod()) {
                                refreshDeliveryView();
                            }
                        } else {
                            refreshDeliveryView();
                        }

                        // Runs so that the total includes the mailing fee of the restored method.
                        calculatePrice();
                    }
                }
            }
        }

        // 明细
        priceDetailLayout.setOnTouchListener(new View.OnTouchListener() {
            // Returns false, so touches on the detail area pass through to its normal handling.
            public boolean onTouch(View v, MotionEvent ev) {
                return false;
            }
        });
        // Each of these views gets its own ActivityClickListener built around this activity.
        addPassengerButton.setOnClickListener(new ActivityClickListener(this));
        addContactButton.setOnClickListener(new ActivityClickListener(this));
        deliveryAddressLayout.setOnClickListener(new ActivityClickListener(this));
        deliverySelectLayout.setOnClickListener(new ActivityClickListener(this));
        nextStepButton.setOnClickListener(new ActivityClickListener(this));
        totalPriceLayout.setOnClickListener(new ActivityClickListener(this));
        infoSaveText.setOnClickListener(new ActivityClickListener(this));
        ticketDescLayout.setOnClickListener(new ActivityClickListener(this));

        // A price-change notice from the offer is shown once on entry as a dialog that cannot be
        // cancelled; its confirm button only closes it.
        if (!TextUtils.isEmpty(ttsavResult.data.priceChangeNotice)) {
            new AlertDialogBuilder(this).title(ttsavResult.data.priceChangeTitle).message(ttsavResult.data.priceChangeNotice)
                    .positiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    }).cancelable(false).showDialog();
        }
    }

    /** 刷新配送部分 */
    private void refreshDeliveryOptions() {
        // An offer without express entries hides the switch row, its separator and the delivery
        // section, and leaves the type and mode names unbuilt.
        if (QArrays.isEmpty(ttsavResult.data.express)) {
            deliveryOnOffLayout.setVisibility(View.GONE);
            separateLine.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.GONE);
        } else {
            // Maps the two flags to a scene. For example, insurance available and mailing allowed
            // gives scene 1 with three types, and insurance available with mailing not allowed
            // gives scene 2 with only the insurance invoice.
            int deliveryScene = 0;
            // 1：保险和行程单都支持 2：仅保险 3：仅行程单 4：都不支持
            if (insuranceEnabled && ttsavResult.data.canExpress) {
                deliveryScene = 1;
            } else if (insuranceEnabled && !ttsavResult.data.canExpress) {
                deliveryScene = 2;
            } else if (!insuranceEnabled && ttsavResult.data.canExpress) {
                deliveryScene = 3;
            } else if (!insuranceEnabled && !ttsavResult.data.canExpress) {
                deliveryScene = 4;
            }

            switch (deliveryScene) {
                case 1:
                    // Only scene 1 lets the user pick a type, because only here is this activity
                    // attached as the type row's click listener.
                    deliveryTypeNames = new String[] {"行程单", "保险发票", "行程单+保险发票"};
                    reimbursementTip.setText("* 行程单和保险发票只能作为报销凭证使用");
                    deliveryTypeLayout.setOnClickListener(this);
                    setupExpressOptions();
                    // A type chosen earlier survives, because only the "no choice" value -1 is
                    // replaced by 2; the one-entry scenes always force 0.
                    if (deliveryTypeIndex == -1) {
                        deliveryTypeIndex = 2;
                    }
                    deliveryTypeText.setText(deliveryTypeNames[deliveryTypeIndex]);
                    break;

                case 2:
                    deliveryTypeNames = new String[] {"保险发票"};
                    reimbursementTip.setText(R.string.no_express);
                    // With a single type, the arrow drawable is removed and the row is made
                    // non-clickable, so the label reads as fixed.
                    deliveryTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    deliveryTypeLayout.setClickable(false);
                    setupExpressOptions();
                    deliveryTypeIndex = 0;
                    deliveryTypeText.setText(deliveryTypeNames[deliveryTypeIndex]);
                    break;

                case 3:
                    deliveryTypeLayout.setClickable(false);
                    deliveryTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    deliveryTypeNames = new String[] {"行程单"};
                    reimbursementTip.setText("* 行程单只能作为报销凭证使用");
                    setupExpressOptions();
                    deliveryTypeIndex = 0;
                    deliveryTypeText.setText(deliveryTypeNames[deliveryTypeIndex]);
                    break;
                case 4:
                    // Scene 4 hides the whole delivery area; the block after the switch hides it
                    // again and may also replace the tip with the offer's noXcdTips.
                    deliveryOnOffLayout.setVisibility(View.GONE);
                    separateLine.setVisibility(View.GONE);
                    deliveryLayout.setVisibility(View.GONE);
                    reimbursementTip.setText(R.string.no_express);
                    break;
            }

            // When receipts cannot be mailed, the reimbursement tip set in the switch above is
            // replaced by the offer's noXcdTips, or by the no_express string when that is empty.
            if (!ttsavResult.data.canExpress && !insuranceEnabled) {
                deliveryOnOffLayout.setVisibility(View.GONE);
                separateLine.setVisibility(View.GONE);
                deliveryLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(ttsavResult.data.noXcdTips)) {
                    reimbursementTip.setText(ttsavResult.data.noXcdTips);
                } else {
                    reimbursementTip.setText(R.string.no_express);
                }
            } else if (!ttsavResult.data.canExpress) {
                if (!TextUtils.isEmpty(ttsavResult.data.noXcdTips)) {
                    reimbursementTip.setText(ttsavResult.data.noXcdTips);
                } else {
                    reimbursementTip.setText(R.string.no_express);
                }
            }

            // The switch is set to match expressEnabled. When mailing is off, only the delivery
            // section is hidden, while the switch row stays visible in scenes 1 to 3.
            if (expressEnabled) {
                expressSwitch.setChecked(true);
                refreshDeliveryView();
            } else {
                expressSwitch.setChecked(false);
                deliveryLayout.setVisibility(View.GONE);
            }
        }
    }

    /** 设置配送方式 */
    private void setupExpressOptions() {
        // Does nothing without express entries or when neither receipts nor insurance can be
        // mailed, which leaves deliveryModeNames as it was.
        if (QArrays.isEmpty(ttsavResult.data.express) || (!ttsavResult.data.canExpress && !insuranceEnabled)) {
            return;
        }
        int size = ttsavResult.data.express.size();
        deliveryModeNames = new String[size];
        for (int i = 0; i < size; i++) {
            final Express express = ttsavResult.data.express.get(i);
            String description = express.description;
            // Each label is the entry's description followed by its price in brackets; for
            // example, a description "快递" with price "20" becomes "快递(￥20元)".
            deliveryModeNames[i] = description + "(" + "￥" + express.price + "元" + ")";
        }

        // A single option disables the mode row and removes its arrow; more than one makes this
        // activity the row's click listener so the choice dialog can open.
        if (ttsavResult.data.express.size() == 1) {
            deliveryModeLayout.setEnabled(false);
            deliveryModeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (ttsavResult.data.express.size() > 1) {
            deliveryModeLayout.setOnClickListener(this);
        }
        // Expects deliveryModeIndex to be below the number of express entries, since it indexes
        // the array just built.
        deliveryModeText.setText(deliveryModeNames[deliveryModeIndex]);
    }

    /** 订单提交 */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Handles network answers for the two list requests and the two submit requests. The
        // FLIGHT_TTS_SUBMIT branch and the FLIGHT_ROUND_TTS_SUBMIT branch follow the same status
        // handling: 0 for success, then 2, 3, 4 and 10 each with their own dialog, and any other
        // code just shows the server's description.
        super.onMsgSearchComplete(param);
        if (param == null) {
            return ;
        }
        // param.key is cast to ServiceMap; any other key falls through to the empty default case.
        switch ((ServiceMap) param.key) {
            case UC_PASSENGER_LIST:
                onPassengerListResult((PassengerListResult) param.result);
                break;

            case UC_CONTACT_LIST:
                onContactListResult((ContactListResult) param.result);
                break;

            case FLIGHT_TTS_SUBMIT:
                // The next-step button was disabled when the request was sent; it is re-enabled
                // for every outcome so the user can act on the dialogs that follow.
                if (!nextStepButton.isEnabled()) {
                    nextStepButton.setEnabled(true);
                }

                FlightOrderSubmitResult flightOrderSubmitResult = (FlightOrderSubmitResult) param.result;
                int code = flightOrderSubmitResult.bstatus.code;
                // Code 0 with null data does nothing beyond re-enabling the button.
                if (code == 0) {//下单成功
                    if (flightOrderSubmitResult.data != null) {
                        // Copies the one-way answer into the shared FlightInterOrderSubmitResult
                        // shape, with flight fields gathered into a single FlightDetail in
                        // goFInfo, so the payment and result pages receive the same type for every
                        // flow.
                        orderSubmitResult = new FlightInterOrderSubmitResult();
                        FlightDetail go = new FlightDetail();
                        orderSubmitResult.data = new FlightInterOrderSubmitResult.FlightInterOrderSubmitData();
                        orderSubmitResult.data.goFInfo = new ArrayList<FlightDetail>();
                        orderSubmitResult.data.id = flightOrderSubmitResult.data.id;
                        orderSubmitResult.data.domain = flightOrderSubmitResult.data.domain;
                        go.airCode = flightOrderSubmitResult.data.flightNo;
                        orderSubmitResult.data.phone = flightOrderSubmitResult.data.phone;
                        orderSubmitResult.data.tgq = flightOrderSubmitResult.data.tgq;
                        go.airCompanyCode = flightOrderSubmitResult.data.ac;
                        go.name = flightOrderSubmitResult.data.airName;
                        orderSubmitResult.data.extparams = flightOrderSubmitResult.data.extparams;
                        orderSubmitResult.data.vendorType = flightOrderSubmitResult.data.vendorType;
                        orderSubmitResult.data.submitTip = flightOrderSubmitResult.data.submitTip;
                        orderSubmitResult.data.contact = flightOrderSubmitResult.data.contact;
                        orderSubmitResult.data.contactMob = flightOrderSubmitResult.data.contactMob;
                        orderSubmitResult.data.flightType = flightOrderSubmitResult.data.flightType;
                        orderSubmitResult.data.orderNo = flightOrderSubmitResult.data.orderNo;
                        orderSubmitResult.data.loginStatus = flightOrderSubmitResult.data.loginStatus;
                        orderSubmitResult.data.loginMsg = flightOrderSubmitResult.data.loginMsg;
                        orderSubmitResult.data.wrapperId = flightOrderSubmitResult.data.wrapperId;
                        go.depCity = flightOrderSubmitResult.data.departureCity;
                        go.depDate = flightOrderSubmitResult.data.departureDay;
                        go.depTime = flightOrderSubmitResult.data.departureTime;
                        go.arrCity = flightOrderSubmitResult.data.arrivalCity;
                        go.arrTime = flightOrderSubmitResult.data.arrivalTime;
                        orderSubmitResult.data.vendorName = flightOrderSubmitResult.data.vendorName;
                        orderSubmitResult.data.orderStatus = Integer.valueOf(flightOrderSubmitResult.data.orderStatus);
                        orderSubmitResult.data.orderStatusStr = flightOrderSubmitResult.data.orderStatusStr;
                        orderSubmitResult.data.realFee = flightOrderSubmitResult.data.realFee;
                        orderSubmitResult.data.oprice = flightOrderSubmitResult.data.oprice;
                        orderSubmitResult.data.canSave = flightOrderSubmitResult.data.canSave;
                        orderSubmitResult.data.defaultWarmTip = flightOrderSubmitResult.data.defaultWarmTip;
                        orderSubmitResult.data.otaType = flightOrderSubmitResult.data.otaType;
                        orderSubmitResult.data.payInfo = flightOrderSubmitResult.data.payInfo;
                        orderSubmitResult.data.passengers = flightOrderSubmitResult.data.passengers;

                        orderSubmitResult.data.xcd = flightOrderSubmitResult.data.xcd;
                        orderSubmitResult.data.sjr = flightOrderSubmitResult.data.sjr;
                        orderSubmitResult.data.sjrPhone = flightOrderSubmitResult.data.sjrPhone;
                        orderSubmitResult.data.address = flightOrderSubmitResult.data.address;
                        orderSubmitResult.data.kdfee = flightOrderSubmitResult.data.kdfee;
                        orderSubmitResult.data.psDescription = flightOrderSubmitResult.data.psDescription;
                        orderSubmitResult.data.contactEmail = flightOrderSubmitResult.data.contactEmail;

                        go.planetype = flightOrderSubmitResult.data.planetype;
                        go.flightTime = flightOrderSubmitResult.data.flightTime;
                        orderSubmitResult.data.goFInfo.add(go);

                        // Vendor type 1 follows the server's canSave flag. Other vendors save
                        // locally only when loginStatus is one of 40, 42 or 43, and in that case
                        // the stored login is also cleared.
                        boolean canSave = false;

                        if (flightOrderSubmitResult.data.vendorType == 1) {
                            if (flightOrderSubmitResult.data.canSave) {
                                canSave = true;
                            }
                        } else {
                            if (flightOrderSubmitResult.data.loginStatus.equals("40") || flightOrderSubmitResult.data.loginStatus.equals("42") || flightOrderSubmitResult.data.loginStatus.equals("43")) {
                                // 用户未登录或登录过期时，清除登录状态并保存本地订单
                                UserSession.getInstance().clearLogin();
                                canSave = true;
                            }
                        }

                        // 增加本地订单
                        if (canSave) {
                            // The local order record takes the provider and flight type from the
                            // offer and the rest from the answer; the departure date and time are
                            // joined with one space.
                            FlightLocalOrderInfoList.FlightLocalOrderInfo info = new FlightLocalOrderInfoList.FlightLocalOrderInfo();
                            info.localFlightType = ttsavResult.data.localFlightType;
                            info.localOrderType = ttsavResult.data.localOrderType;
                            info.orderAgent = ttsavResult.data.provider;  // 供应商名称
                            info.depCity = flightOrderSubmitResult.data.departureCity;
                            info.arrCity = flightOrderSubmitResult.data.arrivalCity;
                            info.deptDate = flightOrderSubmitResult.data.departureDay + " " + flightOrderSubmitResult.data.departureTime;
                            info.contact = flightOrderSubmitResult.data.contact;
                            info.phone = flightOrderSubmitResult.data.contactMob;
                            info.orderPrice = flightOrderSubmitResult.data.realFee;
                            info.orderNo = flightOrderSubmitResult.data.orderNo;
                            info.otaType = flightOrderSubmitResult.data.otaType;
                            info.orderType = flightOrderSubmitResult.data.flightType;

                            //更新当前时间为订单时间
                            Calendar createTime = DateTimeUtils.getCurrentDateTime();
                            // The order time is the device's current time formatted as "yyyy-MM-dd
                            // HH:mm", not a time taken from the server.
                            info.orderTime = DateTimeUtils.printCalendarByPattern(createTime, "yyyy-MM-dd HH:mm");
                            info.domain = flightOrderSubmitResult.data.domain;
                            info.wrapperId = flightOrderSubmitResult.data.wrapperId;
                            FlightLocalOrderInfoList.save(info);
                        }

                        // Holds null when mailing was off, because the submit path clears
                        // deliveryInfo in that case.
                        orderSubmitResult.data.deliveryInfo = deliveryInfo;
                        Bundle bundle1 = new Bundle();

                        // 如果是订票
                        if (ttsavResult.data.isApply) {
                            // For an isApply offer, the payment step is skipped and the result
                            // page opens with the offer and the reshaped answer.
                            bundle1.putSerializable("FlightInterTTSAVResult", ttsavResult);
                            bundle1.putSerializable("FlightInterOrderSubmitResult", orderSubmitResult);
                            qStartActivity(FlightTTSPayResultActivity.class, bundle1);
                        } else if (flightOrderSubmitResult.data.payInfo != null
                                && (!QArrays.isEmpty(flightOrderSubmitResult.data.payInfo.payTypeList) || ttsavResult.data.localFlightType == 1)) {
                            // Payment opens when payment info has at least one pay type, or for
                            // any international offer that has payment info; request code 17
                            // brings the outcome back to onActivityResult.
                            orderSubmitResult.data.ttsavData = ttsavResult.data;
                            TTSPaymentActivity.start35(this, new TTSPayCommonInfo(orderSubmitResult.data, ttsavResult.data), 17);
                        } else {
                            // 没有可用支付方式
                            new AlertDialogBuilder(getContext()).title(R.string.notice)
                                    .message("下单成功，但暂无可用支付通道，请稍后尝试支付或选择其他代理商重新下单")
                                    .positiveButton("稍后重试", new DialogInterface.OnClickListener() {
                                        // Here "稍后重试" only closes the dialog, leaving the user on
                                        // this page, while "重新下单" goes back to the search entry
                                        // list.
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }).negativeButton("重新下单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    backToEntry();
                                }
                            }).cancelable(false).showDialog();
                        }
                    }
                } else if (code == 2) {
                    // 提示用户后重新提交
                    new AlertDialogBuilder(this).title(R.string.notice).message(flightOrderSubmitResult.bstatus.des)
                            .positiveButton(R.string.retry, new OrderRetryListener(this, param))
                            .negativeButton(R.string.cancel, null).cancelable(false).showDialog();

                } else if (code == 3) {
                    // The dialog cannot be cancelled, and its confirm button passes control to
                    // OrderLoginListener.
                    new AlertDialogBuilder(this).title(R.string.notice).message(flightOrderSubmitResult.bstatus.des)
                            .positiveButton(R.string.sure, new OrderLoginListener(this)).cancelable(false).showDialog();

                } else if (code == 4) {
                    //机票位数不足,前往填写页重新选择
                    new AlertDialogBuilder(this).title(R.string.notice).message(flightOrderSubmitResult.bstatus.des).positiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        // For code 4 the only way out is back to the entry list chosen by
                        // backToEntry.
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            backToEntry();
                        }
                    }).cancelable(false).showDialog();
                } else if (code == 10) {
                    // The confirm button hands the original request parameters to
                    // OrderResubmitListener; cancel only closes the dialog.
                    new AlertDialogBuilder(getContext()).title(R.string.notice).message(flightOrderSubmitResult.bstatus.des)
                            .positiveButton(R.string.sure, new OrderResubmitListener(this, param))
                            .negativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    //返回填写页
                                }
                            }).cancelable(false).showDialog();
                } else {
                    // Every other status shows the server's description in a plain notice.
                    qShowAlertMessage(R.string.notice, flightOrderSubmitResult.bstatus.des);
                }
                break;

            case FLIGHT_ROUND_TTS_SUBMIT:
                // The round-trip answer gets the same button re-enable and status handling as the
                // one-way branch, with round-trip listeners and a different no-payment dialog.
                if (!nextStepButton.isEnabled()) {
                    nextStepButton.setEnabled(true);
                }

                FlightRoundOrderSubmitResult orderSubmitResult2 = (FlightRoundOrderSubmitResult) param.result;
                if (orderSubmitResult2.bstatus.code == 0) {//成功
                    if (orderSubmitResult2.data != null) {
                        // Builds separate outbound and return FlightDetail entries from the
                        // answer's goFInfo and backFInfo, so the shared result carries both legs.
                        orderSubmitResult = new FlightInterOrderSubmitResult();
                        orderSubmitResult.data = new FlightInterOrderSubmitResult.FlightInterOrderSubmitData();
                        orderSubmitResult.data.goFInfo = new ArrayList<FlightDetail>();
                        orderSubmitResult.data.backFInfo = new ArrayList<FlightDetail>();
                        FlightDetail go = new FlightDetail();
                        FlightDetail back = new FlightDetail();
                        go.name = orderSubmitResult2.data.goFInfo.airName;
                        go.shortName = orderSubmitResult2.data.goFInfo.airShortName;
                        go.airCompanyCode = orderSubmitResult2.data.goFInfo.airCompanyCode;
                        go.carrier = orderSubmitResult2.data.goFInfo.acLogo;
                        go.depCity = orderSubmitResult2.data.goFInfo.deptCity;
                        go.depAirport = orderSubmitResult2.data.goFInfo.deptAirport;
                        go.depAirportCode = orderSubmitResult2.data.goFInfo.deptAirportCode;
                        go.depDate = orderSubmitResult2.data.goFInfo.deptDate;
                        go.depTime = orderSubmitResult2.data.goFInfo.deptTime;
                        go.depTerminal = orderSubmitResult2.data.goFInfo.deptTerminal;
                        go.arrAirport = orderSubmitResult2.data.goFInfo.arriAirport;
                        go.arrAirportCode = orderSubmitResult2.data.goFInfo.arriAirportCode;
                        go.arrTime = orderSubmitResult2.data.goFInfo.arriTime;
                        go.arrTerminal = orderSubmitResult2.data.goFInfo.arriTerminal;
                        go.airCode = orderSubmitResult2.data.goFInfo.airCode;
                        // The answer gives codeShare as a boolean, turned into 1 or 0 here; the
                        // submit code turns a 1 into true.
                        go.codeShare = orderSubmitResult2.data.goFInfo.codeShare ? 1 : 0;
                        go.shareAirLine = orderSubmitResult2.data.goFInfo.shareAirLine;
                        go.shareAirShortName = orderSubmitResult2.data.goFInfo.shareAirShortName;
                        // stopInfo travels as text, made from the stops number on submit, and is
                        // parsed back into a number here.
                        go.stops = Integer.valueOf(orderSubmitResult2.data.goFInfo.stopInfo);
                        go.distance = orderSubmitResult2.data.goFInfo.flightDistance;
                        go.cangwei = orderSubmitResult2.data.goFInfo.cangwei;
                        go.constructionFee = orderSubmitResult2.data.goFInfo.constructionFee;
                        go.fuelTax = orderSubmitResult2.data.goFInfo.fuelTax;
                        go.childCabin = orderSubmitResult2.data.goFInfo.childCabin;
                        go.childConstructionFee = orderSubmitResult2.data.goFInfo.childConstructionFee;
                        go.childFuelTax = orderSubmitResult2.data.goFInfo.childFuelTax;
                        go.cabin_desc = orderSubmitResult2.data.goFInfo.cabin_desc;
                        go.planetype = orderSubmitResult2.data.goFInfo.planetype;
                        go.meal = orderSubmitResult2.data.goFInfo.meal;
                        go.correct = orderSubmitResult2.data.goFInfo.correct;
                        orderSubmitResult.data.goFInfo.add(go);

                        back.name = orderSubmitResult2.data.backFInfo.airName;
                        back.shortName = orderSubmitResult2.data.backFInfo.airShortName;
                        back.airCompanyCode = orderSubmitResult2.data.backFInfo.airCompanyCode;
                        back.carrier = orderSubmitResult2.data.backFInfo.acLogo;
                        back.depCity = orderSubmitResult2.data.backFInfo.deptCity;
                        back.depAirport = orderSubmitResult2.data.backFInfo.deptAirport;
                        back.depAirportCode = orderSubmitResult2.data.backFInfo.deptAirportCode;
                        back.depDate = orderSubmitResult2.data.backFInfo.deptDate;
                        back.depTime = orderSubmitResult2.data.backFInfo.deptTime;
                        back.depTerminal = orderSubmitResult2.data.backFInfo.deptTerminal;
                        back.arrAirport = orderSubmitResult2.data.backFInfo.arriAirport;
                        back.arrAirportCode = orderSubmitResult2.data.backFInfo.arriAirportCode;
                        back.arrTime = orderSubmitResult2.data.backFInfo.arriTime;
                        back.arrTerminal = orderSubmitResult2.data.backFInfo.arriTerminal;
                        back.airCode = orderSubmitResult2.data.backFInfo.airCode;
                        back.codeShare = orderSubmitResult2.data.backFInfo.codeShare ? 1 : 0;
                        back.shareAirLine = orderSubmitResult2.data.backFInfo.shareAirLine;
                        back.shareAirShortName = orderSubmitResult2.data.backFInfo.shareAirShortName;
                        back.stops = Integer.valueOf(orderSubmitResult2.data.backFInfo.stopInfo);
                        back.distance = orderSubmitResult2.data.backFInfo.flightDistance;
                        back.cangwei = orderSubmitResult2.data.backFInfo.cangwei;
                        back.constructionFee = orderSubmitResult2.data.backFInfo.constructionFee;
                        back.fuelTax = orderSubmitResult2.data.backFInfo.fuelTax;
                        back.childCabin = orderSubmitResult2.data.backFInfo.childCabin;
                        back.childConstructionFee = orderSubmitResult2.data.backFInfo.childConstructionFee;
                        back.childFuelTax = orderSubmitResult2.data.backFInfo.childFuelTax;
                        back.cabin_desc = orderSubmitResult2.data.backFInfo.cabin_desc;
                        back.planetype = orderSubmitResult2.data.backFInfo.planetype;
                        back.meal = orderSubmitResult2.data.backFInfo.meal;
                        back.correct = orderSubmitResult2.data.backFInfo.correct;
                        orderSubmitResult.data.backFInfo.add(back);
                        // The offer's round-way key is carried over, so later pages can tell this
                        // result belongs to a round-way search.
                        orderSubmitResult.data.setRoundwaySearchKey(ttsavResult.data.getRoundwaySearchKey());

                        // This is null when mailing was off at submit.
                        orderSubmitResult.data.deliveryInfo = deliveryInfo;
                        orderSubmitResult.data.vendorType = orderSubmitResult2.data.vendorType;
                        orderSubmitResult.data.canSave = orderSubmitResult2.data.canSave;
                        orderSubmitResult.data.loginStatus = orderSubmitResult2.data.loginStatus;

                        orderSubmitResult.data.id = orderSubmitResult2.data.id;
                        orderSubmitResult.data.domain = orderSubmitResult2.data.domain;
                        orderSubmitResult.data.phone = orderSubmitResult2.data.phone;
                        orderSubmitResult.data.tgq = orderSubmitResult2.data.tgq;
                        orderSubmitResult.data.extparams = orderSubmitResult2.data.extparams;
                        orderSubmitResult.data.vendorType = orderSubmitResult2.data.vendorType;
                        orderSubmitResult.data.submitTip = orderSubmitResult2.data.submitTip;
                        orderSubmitResult.data.contact = orderSubmitResult2.data.contact;
                        orderSubmitResult.data.contactMob = orderSubmitResult2.data.contactMob;
                        orderSubmitResult.data.flightType = orderSubmitResult2.data.flightType;
                        orderSubmitResult.data.orderNo = orderSubmitResult2.data.orderNo;
                        orderSubmitResult.data.loginStatus = orderSubmitResult2.data.loginStatus;
                        orderSubmitResult.data.loginMsg = orderSubmitResult2.data.loginMsg;
                        orderSubmitResult.data.wrapperId = orderSubmitResult2.data.wrapperId;

                        orderSubmitResult.data.vendorName = orderSubmitResult2.data.vendorName;
                        orderSubmitResult.data.orderStatus = orderSubmitResult2.data.orderStatus;
                        orderSubmitResult.data.orderStatusStr = orderSubmitResult2.data.orderStatusStr;
                        orderSubmitResult.data.realFee = orderSubmitResult2.data.realFee;
                        orderSubmitResult.data.oprice = orderSubmitResult2.data.oprice;
                        orderSubmitResult.data.cvv2Pic = orderSubmitResult2.data.cvv2Pic;
                        orderSubmitResult.data.validPic = orderSubmitResult2.data.validPic;
                        orderSubmitResult.data.canSave = orderSubmitResult2.data.canSave;
                        orderSubmitResult.data.defaultWarmTip = orderSubmitResult2.data.defaultWarmTip;
                        orderSubmitResult.data.otaType = orderSubmitResult2.data.otaType;
                        orderSubmitResult.data.payInfo = orderSubmitResult2.data.payInfo;
                        orderSubmitResult.data.cfftsum = orderSubmitResult2.data.cfftsum;
                        orderSubmitResult.data.passengers = orderSubmitResult2.data.passengers;
                        orderSubmitResult.data.xcd = orderSubmitResult2.data.xcd;
                        orderSubmitResult.data.sjr = orderSubmitResult2.data.sjr;
                        orderSubmitResult.data.sjrPhone = orderSubmitResult2.data.sjrPhone;
                        orderSubmitResult.data.address = orderSubmitResult2.data.address;
                        orderSubmitResult.data.kdfee = orderSubmitResult2.data.kdfee;
                        orderSubmitResult.data.psDescription = orderSubmitResult2.data.psDescription;
                        orderSubmitResult.data.contactEmail = orderSubmitResult2.data.contactEmail;
                        orderSubmitResult.data.applyNotice = orderSubmitResult2.data.applyNotice;

                        // Same local-save rule as the one-way branch: vendor type 1 follows
                        // canSave, others save only for login statuses 40, 42 and 43 after
                        // clearing the stored login.
                        boolean canSave = false;
                        if (orderSubmitResult2.data.vendorType == 1) {
                            if (orderSubmitResult2.data.canSave) {
                                canSave = true;
                            }
                        } else {
                            if (orderSubmitResult2.data.loginStatus.equals("40") || orderSubmitResult2.data.loginStatus.equals("42") || orderSubmitResult2.data.loginStatus.equals("43")) {
                                // 用户未登录或登录过期时，清除登录状态并保存本地订单
                                UserSession.getInstance().clearLogin();
                                canSave = true;
                            }
                        }

                        // 增加本地订单
                        if (canSave) {
                            FlightLocalOrderInfoList.FlightLocalOrderInfo info = new FlightLocalOrderInfoList.FlightLocalOrderInfo();
                            // Marks the local record as a round package and, unlike the one-way
                            // record, also fills arriDate.
                            info.isRoundPackage = true;
                            info.localFlightType = ttsavResult.data.localFlightType;
                            info.localOrderType = ttsavResult.data.localOrderType;
                            info.orderAgent = ttsavResult.data.provider;  // 供应商名称
                            info.depCity = orderSubmitResult2.data.goFInfo.deptCity;
                            info.arrCity = orderSubmitResult2.data.goFInfo.arriCity;
                            info.deptDate = orderSubmitResult2.data.goFInfo.deptDate + " " + orderSubmitResult2.data.goFInfo.deptTime;
                            info.contact = orderSubmitResult2.data.contact;
                            info.phone = orderSubmitResult2.data.contactMob;
                            info.orderPrice = orderSubmitResult2.data.realFee;
                            info.orderNo = orderSubmitResult2.data.orderNo;
                            info.otaType = orderSubmitResult2.data.otaType; // ota类型
                            info.orderType = orderSubmitResult2.data.flightType;

                            //更新当前时间为订单时间
                            Calendar createTime = DateTimeUtils.getCurrentDateTime();
                            info.orderTime = DateTimeUtils.printCalendarByPattern(createTime, "yyyy-MM-dd HH:mm");
                            info.domain = orderSubmitResult2.data.domain;
                            info.wrapperId = orderSubmitResult2.data.wrapperId;

                            // 往返多了一个返程起飞时间
                            info.arriDate = orderSubmitResult2.data.backFInfo.deptDate + " " + orderSubmitResult2.data.backFInfo.deptTime;
                            FlightLocalOrderInfoList.save(info);
                        }

                        Bundle bundle2 = new Bundle();
                        // 如果是订票
                        if (ttsavResult.data.isApply) {
                            // isApply offers skip payment and open the result page, as in the
                            // one-way branch.
                            bundle2.putSerializable("FlightInterTTSAVResult", ttsavResult);
                            bundle2.putSerializable("FlightInterOrderSubmitResult", orderSubmitResult);
                            qStartActivity(FlightTTSPayResultActivity.class, bundle2);
                        } else {
                            // Unlike the one-way branch, there is no exception for international
                            // offers: payment opens only when there is at least one pay type.
                            if (!(orderSubmitResult2.data.payInfo == null || QArrays.isEmpty(orderSubmitResult2.data.payInfo.payTypeList))) {
                                orderSubmitResult.data.ttsavData = ttsavResult.data;
                                TTSPaymentActivity.start35(this, new TTSPayCommonInfo(orderSubmitResult.data, ttsavResult.data), 17);
                            } else {
                                // In the round-trip version, "稍后重试" goes back to the order list
                                // instead of staying on this page.
                                new AlertDialogBuilder(getContext()).title(R.string.notice).message("下单成功，但暂无可用支付通道，请稍后尝试支付或选择其他代理商重新下单").positiveButton("稍后重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        backToOrderList();
                                    }
                                }).negativeButton("重新下单", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        backToEntry();
                                    }
                                }).cancelable(false).showDialog();
                            }
                        }
                    }
                } else if (orderSubmitResult2.bstatus.code == 2) {
                    // 提示用户后重新提交
                    new AlertDialogBuilder(this).title(R.string.notice).message(orderSubmitResult2.bstatus.des)
                            .positiveButton(R.string.retry, new RoundOrderRetryListener(this, param))
                            .negativeButton(R.string.cancel, null).cancelable(false).showDialog();

                } else if (orderSubmitResult2.bstatus.code == 3) {
                    // As in the one-way branch, the dialog cannot be cancelled and confirm passes
                    // to RoundOrderLoginListener.
                    new AlertDialogBuilder(this).title(R.string.notice).message(orderSubmitResult2.bstatus.des)
                            .positiveButton(R.string.sure, new RoundOrderLoginListener(this)).cancelable(false).showDialog();

                } else if (orderSubmitResult2.bstatus.code == 4) {
                    // Code 4 leaves only the way back to the entry list.
                    new AlertDialogBuilder(this).title(R.string.notice).message(orderSubmitResult2.bstatus.des).positiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            backToEntry();
                        }
                    }).cancelable(false).showDialog();
                } else if (orderSubmitResult2.bstatus.code == 10) {
                    // The original parameters go to RoundOrderResubmitListener for a second
                    // attempt.
                    new AlertDialogBuilder(getContext()).title(R.string.notice).message(orderSubmitResult2.bstatus.des)
                            .positiveButton(R.string.sure, new RoundOrderResubmitListener(this, param))
                            .negativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    //返回填写页
                                }
                            }).cancelable(false).showDialog();
                } else {
                    // Any other code shows the server's description.
                    qShowAlertMessage(R.string.notice, orderSubmitResult2.bstatus.des);
                }

                break;
            default:
                break;
        }
    }

    /** 刷新乘机人列表 */
    final void refreshPassengerList() {
        // A null list leaves the current rows and counters as they are and skips the delivery and
        // price updates below.
        if (passengerData.passengers == null) {
            return;
        }
        // The list is rebuilt from scratch on each call, so row tags always match current list
        // positions.
        addPassengerLayout.removeAllViews();
        // insuredCount is recomputed from zero on each call; the delivery rules, the mailing
        // switch and the insurance fee all read this value.
        insuredCount = 0;
        int size = passengerData.passengers.size();
        // With an empty list the list area, both separators and the check toast are hidden, but
        // the delivery and price updates still run.
        if (size == 0) {
            addPassengerLayout.setVisibility(View.GONE);
            passengerCheckToast.setVisibility(View.GONE);
            separateLineTop.setVisibility(View.GONE);
            separateLineBottom.setVisibility(View.GONE);
        } else {
            // When passengers exist the check toast is shown again; the text watchers can hide it
            // only while the list is empty.
            addPassengerLayout.setVisibility(View.VISIBLE);
            separateLineTop.setVisibility(View.VISIBLE);
            separateLineBottom.setVisibility(View.VISIBLE);
            passengerCheckToast.setVisibility(View.VISIBLE);
            // Each row gets a position for its background. A dashed line follows the top and
            // centre rows but not the bottom one; for example, three passengers give TOP, line,
            // CENTER, line, BOTTOM.
            for (int i = 0; i < size; i++) {
                FlightPassengerListItemView view = new FlightPassengerListItemView(this);
                addPassengerLayout.addView(view);
                Passenger passenger = passengerData.passengers.get(i);
                if (size == 1) {
                    view.setData(passenger, ViewPosition.SINGLE, insureCount, ttsavResult.data.localFlightType);
                } else if (i == 0) {
                    view.setData(passenger, ViewPosition.TOP, insureCount, ttsavResult.data.localFlightType);
                    DashedLine dashedLine = createDashedLine();
                    addPassengerLayout.addView(dashedLine);
                } else if (i == size - 1) {
                    view.setData(passenger, ViewPosition.BOTTOM, insureCount, ttsavResult.data.localFlightType);
                } else {
                    view.setData(passenger, ViewPosition.CENTER, insureCount, ttsavResult.data.localFlightType);
                    DashedLine dashedLine = createDashedLine();
                    addPassengerLayout.addView(dashedLine);
                }
                // Each passenger adds bx times insureCount. For example, bx values 1 and 2 with
                // insureCount 1 give insuredCount 3; children count here too, unlike in
                // calculatePrice's insured tally.
                if (passenger.bx > 0) {
                    insuredCount = insuredCount + passenger.bx * insureCount;
                }
                // 国际航班，用当前证件类型的信息补全乘机人
                if (ttsavResult.data.localFlightType == 1 && !QArrays.isEmpty(passenger.certs)) {
                    // International passengers take the expiry date and issue place from the
                    // certificate matching their current card type, and only when those
                    // certificate values are non-empty; checkOrderInput later requires both.
                    for (Cert cert : passenger.certs) {
                        if (cert.type.equals(passenger.cardType)) {
                            if (!TextUtils.isEmpty(cert.invalidday)) {
                                passenger.invalidday = cert.invalidday;
                            }
                            if (!TextUtils.isEmpty(cert.cardlssuePlace2Code)) {
                                passenger.cardlssuePlace2Code = cert.cardlssuePlace2Code;
                            }
                            if (!TextUtils.isEmpty(cert.cardlssuePlaceName)) {
                                passenger.cardlssuePlaceName = cert.cardlssuePlaceName;
                            }
                        }
                    }
                }
                // Both the row and its delete button carry the list index as a tag, so onClick can
                // find the passenger that a tap refers to.
                view.setClickable(true);
                view.setEnabled(true);
                view.setTag(i);
                view.deleteButton.setTag(i);
                view.deleteButton.setOnClickListener(new ActivityClickListener(this));
                view.setOnClickListener(new ActivityClickListener(this));
            }
            // When the contact name field is blank and no contact exists, a contact holding only
            // the first passenger's name is created; fillContactFields later copies it into the
            // field.
            if (TextUtils.isEmpty(contactNameEdit.getText().toString().trim()) && contact == null) {
                contact = new ContactListResult.Contact();
                contact.name = passengerData.passengers.get(0).name;
            }
        }
        // 支持配送且有保险
        if (ttsavResult.data.canExpress && insuranceEnabled) {
            // 如果有购买保险，可以选择配送类型
            if (insuredCount > 0) {
                // The type row becomes clickable once insurance is bought, whatever scene first
                // set it up.
                deliveryTypeLayout.setClickable(true);
            } else {
                // With no insurance bought, the type falls back to index 0 and the "行程单" label, so
                // checkOrderInput mails the itinerary only.
                deliveryTypeIndex = 0;
                deliveryTypeText.setText("行程单");
            }
        } else if (!ttsavResult.data.canExpress && insuranceEnabled) {
            // 如果没有购买保险,邮寄置为false
            if (insuredCount == 0 && expressEnabled) {
                // When only insurance can be mailed and nobody is insured, mailing is switched
                // off.
                expressEnabled = false;
                expressSwitch.setChecked(false);
            }
        }
        // The add button hides once the list reaches maxPassengers, so the cap is kept when
        // adding; checkOrderInput still checks lists that came in larger.
        if (size >= maxPassengers) {
            addPassengerButton.setVisibility(View.GONE);
        } else {
            addPassengerButton.setVisibility(View.VISIBLE);
        }

        // Every list refresh ends with a price update, so callers that change passengers need only
        // call this method.
        calculatePrice();
    }

    /** Copies of the listed passengers with bx scaled by insureCount, for submitting. */
    private ArrayList<Passenger> scaledPassengers() {
        // Used by the round-trip and international submits.
        ArrayList<Passenger> copies = new ArrayList<Passenger>();
        for (Passenger passenger : passengerData.passengers) {
            // Each passenger is copied through a fastjson round trip, so changing the copy's bx
            // does not change the object shown on the page. For example, bx 2 with insureCount 3
            // gives a copy with bx 6 while the listed passenger keeps 2.
            Passenger copy = JSON.parseObject(JSON.toJSONString(passenger), Passenger.class);
            copy.bx = passenger.bx * insureCount;
            copies.add(copy);
        }
        return copies;
    }

    /**
     * A full-width dashed divider 2dp tall, converted to pixels with BitmapHelper.dip2px.
     */
    private DashedLine createDashedLine() {
        DashedLine dashedLine = new DashedLine(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapHelper.dip2px(this, 2f));
        dashedLine.setLayoutParams(params);
        return dashedLine;
    }

    /** 填充常用联系人 */
    private void fillContactFields() {
        // Does nothing without a contact, so fields typed by the user are left alone.
        if (contact == null) {
            return;
        }
        if (!TextUtils.isEmpty(contact.name)) {
            contactNameEdit.setText(contact.name);
            // The caret is moved to the end of each text that is filled in.
            contactNameEdit.setSelection(contact.name.length());
        }
        if (!TextUtils.isEmpty(contact.tel)) {
            contactPhoneEdit.setText(contact.tel);
            contactPhoneEdit.setSelection(contact.tel.length());
        }
        //添加国际邮箱
        if (ttsavResult.data.localFlightType == 1) {
            // Email is filled only for international offers, where the email row is visible.
            if (!TextUtils.isEmpty(contact.email)) {
                contactEmailEdit.setText(contact.email);
                contactEmailEdit.setSelection(contact.email.length());
            }
        }
    }

    /**
     * Recomputes every fee field and the price bar. For example, on a domestic offer with
     * sellPrice 500, idprice 520, childPrintPrice 260, adult construction 50, adult fuel 20, child
     * construction 0 and child fuel 10, one insured adult, one uninsured adult and one child give
     * a fare of 500+520+260=1280, construction 100 and fuel 50, a subtotal of 1430. Then the
     * insurance and mailing fees are added.
     */
    final void calculatePrice() {
        // 更新邮寄费
        if ((ttsavResult.data.canExpress || insuranceEnabled) && expressEnabled) {
            // The mailing fee is taken only when the mode index points inside the express list;
            // otherwise it falls back to 0.
            if (!QArrays.isEmpty(ttsavResult.data.express) && deliveryModeIndex < ttsavResult.data.express.size()) {
                final Express express = ttsavResult.data.express.get(deliveryModeIndex);
                mailFee = PhoneValidator.parsePrice(express.price);
            } else {
                mailFee = 0;
            }
        } else {
            mailFee = 0;
        }

        // 成人选保险之后价格
        double sellPrice = 0.0;
        // 成人票价原价
        double adultPrice = 0.0;
        // 儿童票价
        double childPrice = 0.0;
        // 成人机场建设费，国内
        double cAP = 0;
        // 成人燃料费，国内
        double cFT = 0;
        // 儿童机场建设费，国内
        double cCAP = 0;
        // 儿童燃料费，国内
        double cCFT = 0;

        // 国际成人税费
        double icA = 0;
        // 国际儿童税费
        double icCA = 0;


        // Without a passenger list, only mailing and the last insurance fee go into the total.
        if (passengerData.passengers != null) {
            // Uses insuredCount from the last refreshPassengerList, so the passenger list must be
            // refreshed before pricing.
            if (ttsavResult.data.bxInvoiceFee != 0) {
                insuranceFee = insuredCount * ttsavResult.data.bxInvoiceFee;
            }

            ArrayList<Passenger> passengers = passengerData.passengers;

            // 无保险人数
            int noInsured = 0;
            // 有保险人数
            int insured = 0;
            // 成人数
            int adultCount = 0;
            // 儿童数
            int childCount = 0;

            // Domestic pricing takes separate insured (sellPrice) and plain (idprice) adult fares
            // plus per-head airport and fuel fees from the first leg.
            if (ttsavResult.data.localFlightType == 0) {
                sellPrice = ttsavResult.data.sellPrice;
                adultPrice = ttsavResult.data.idprice;
                childPrice = ttsavResult.data.childPrintPrice;
                // A round package adds the outbound and return fees per head; for example,
                // construction 50 on each leg gives 100 per adult.
                if (ttsavResult.data.isRoundPackage) {
                    cAP = ttsavResult.data.goFInfo.get(0).constructionFee + ttsavResult.data.backFInfo.get(0).constructionFee;
                    cCAP = ttsavResult.data.goFInfo.get(0).childConstructionFee + ttsavResult.data.backFInfo.get(0).childConstructionFee;
                    cFT = ttsavResult.data.goFInfo.get(0).fuelTax + ttsavResult.data.backFInfo.get(0).fuelTax;
                    cCFT = ttsavResult.data.goFInfo.get(0).childFuelTax + ttsavResult.data.backFInfo.get(0).childFuelTax;
                } else {
                    if (ttsavResult.data.localFlightType == 0) {
                        cAP = ttsavResult.data.goFInfo.get(0).constructionFee;
                        cCAP = ttsavResult.data.goFInfo.get(0).childConstructionFee;
                        cFT = ttsavResult.data.goFInfo.get(0).fuelTax;
                        cCFT = ttsavResult.data.goFInfo.get(0).childFuelTax;
                    }
                }
            } else if (ttsavResult.data.localFlightType == 1) {
                // International pricing uses one adult fare and one child fare, plus per-head tax
                // instead of airport and fuel fees.
                adultPrice = ttsavResult.data.adultPrice;
                childPrice = ttsavResult.data.childPrice;
                icA = ttsavResult.data.adultTax;
                icCA = ttsavResult.data.childTax;
            }

            // Only adults are split by bx: an adult with bx 0 pays the plain fare and any other
            // adult pays the insured fare, while children always pay the child fare.
            for (Passenger passenger : passengers) {
                if (passenger.isChild) {
                    ++childCount;
                } else {
                    ++adultCount;
                    if (passenger.bx == 0) {
                        ++noInsured;
                    } else {
                        ++insured;
                    }
                }
            }
            // uninsuredCount stays 0 for international offers, so the discount hint in
            // toggleDetailPanel can appear only for domestic ones.
            uninsuredCount = 0;
            if (ttsavResult.data.localFlightType == 0) {
                uninsuredCount = noInsured;
                // The fare is the insured adults at sellPrice, plus the uninsured adults at
                // idprice, plus the children at the child price.
                ticketFare = sellPrice * insured + adultPrice * noInsured + childCount * childPrice;
                constructionFee = adultCount * cAP + childCount * cCAP;
                fuelFee = adultCount * cFT + childCount * cCFT;
                totalPrice = ticketFare + constructionFee + fuelFee;
            } else {
                // For example, two adults at 3000 with 500 tax and one child at 2000 with 300 tax
                // give a fare of 8000 and tax of 1300.
                ticketFare = adultPrice * adultCount + childPrice * childCount;
                taxFee = icA * adultCount + icCA * childCount;
                totalPrice = ticketFare + taxFee;
            }
        } else {
            totalPrice = 0.0;
        }
        // Mailing and insurance are added to the subtotal in every case, including when there are
        // no passengers.
        totalPrice = totalPrice + mailFee + insuranceFee;

        // A zero total shows dashes instead of a price, but the ticket count still shows the list
        // size.
        if (totalPrice == 0) {
            ticketTotalPrice.setText(" ¥---");
            if (QArrays.isEmpty(passengerData.passengers)) {
                ticketNum.setText("0");
            } else {
                ticketNum.setText(String.valueOf(passengerData.passengers.size()));
            }
        } else {
            ticketTotalPrice.setText(" ¥" + PhoneValidator.formatPrice(totalPrice));
            if (passengerData.passengers == null || passengerData.passengers.size() == 0) {
                ticketNum.setText("0");
            } else{
                ticketNum.setText("" + passengerData.passengers.size());
            }
        }
    }

    /** 根据余票数和航班条件剔除乘机人 */
    private void filterPassengers() {
        // Trims passengers loaded from preferences so that they fit this flight. The list is
        // checked in four passes: age and sale rules, remaining cabins, the passenger cap, and at
        // most two child tickets per adult ticket. The first three passes remove from the end of
        // the list.
        if (QArrays.isEmpty(passengerData.passengers)) {
            return;
        }

        // 儿童余票
        int childSurplus = ttsavResult.data.childCabinNum;
        // 成人余票
        int surplus = ttsavResult.data.cabinNum;
        // 成人数
        int adultCount = 0;
        // 儿童数
        int childCount = 0;
        // 成人票数
        int adultTicket = 0;
        // 儿童票数
        int childTicket = 0;
        // The first pass walks backwards, so removing index i never shifts entries not yet
        // visited.
        int i = passengerData.passengers.size();

        // 年龄类型：1不足两岁 2儿童 3超过12岁
        while (--i >= 0) {
            Passenger passenger = passengerData.passengers.get(i);
            // A listed child is checked by age against the first leg's departure date. Type 1 and
            // type 3 are removed, and so is any child when the offer does not sell child tickets;
            // a child with no birthday is counted but not ticketed.
            if (passenger.isChild) {
                childCount++;
                String birthday;
                String cardType = passenger.cardType;
                // For the "NI" card type, the birthday comes from the certificate number through
                // UserSession; other card types use the stored birthday.
                if ("NI".equals(cardType)) {
                    String number = passenger.getCertNumberByType("NI");
                    birthday = UserSession.getInstance().getBirthdayFromIdCard(number);
                } else {
                    birthday = passenger.birthday;
                }
                if (!TextUtils.isEmpty(birthday)) {
                    String depDate = ttsavResult.data.goFInfo.get(0).depDate;
                    if (!TextUtils.isEmpty(depDate)) {
                        int canSell = UserSession.getInstance().getAgeType(birthday, depDate);
                        if (canSell == 1) {
                            passengerData.passengers.remove(i);
                            childCount--;
                            continue;
                        } else if (canSell == 3) {
                            passengerData.passengers.remove(i);
                            childCount--;
                            continue;
                        } else if (!ttsavResult.data.sellChild) {
                            // A child of sellable age is still dropped when the offer's sellChild
                            // flag is false.
                            passengerData.passengers.remove(i);
                            childCount--;
                            continue;
                        } else {
                            // Insurance counts are clamped to the offer's limits. For example,
                            // with min 1 and max 2, a bx of 3 becomes 2 and a bx of 0 becomes 1; a
                            // max of 0 forces bx to 0.
                            if (ttsavResult.data.insuranceMaxCount == 0) {
                                passenger.bx = 0;
                            } else {
                                if (passenger.bx > ttsavResult.data.insuranceMaxCount) {
                                    passenger.bx = ttsavResult.data.insuranceMaxCount;
                                } else if (passenger.bx < ttsavResult.data.insuranceMinCount) {
                                    passenger.bx = ttsavResult.data.insuranceMinCount;
                                }
                            }
                            childTicket++;
                        }
                    }
                }
            } else {
                // An adult with an "NI" card is always age-checked. Type 2 becomes a child ticket
                // if the offer allows children to fly on adult tickets and is removed otherwise,
                // type 1 is removed, and everyone else is an adult ticket.
                adultCount++;
                String cardType = passenger.cardType;
                if ("NI".equals(cardType)) {
                    String number = passenger.getCertNumberByType("NI");
                    String birthday = UserSession.getInstance().getBirthdayFromIdCard(number);
                    int canSell = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                    if (canSell == 2) {
                        if (!ttsavResult.data.child2Man) {
                            passengerData.passengers.remove(i);
                            adultCount--;
                            continue;
                        }
                        if (ttsavResult.data.insuranceMaxCount == 0) {
                            passenger.bx = 0;
                        } else {
                            if (passenger.bx > ttsavResult.data.insuranceMaxCount) {
                                passenger.bx = ttsavResult.data.insuranceMaxCount;
                            } else if (passenger.bx < ttsavResult.data.insuranceMinCount) {
                                passenger.bx = ttsavResult.data.insuranceMinCount;
                            }
                        }
                        childTicket++;
                    } else if (canSell == 1) {
                        passengerData.passengers.remove(i);
                        adultCount--;
                        continue;
                    } else {
                        if (ttsavResult.data.insuranceMaxCount == 0) {
                            passenger.bx = 0;
                        } else {
                            if (passenger.bx > ttsavResult.data.insuranceMaxCount) {
                                passenger.bx = ttsavResult.data.insuranceMaxCount;
                            } else if (passenger.bx < ttsavResult.data.insuranceMinCount) {
                                passenger.bx = ttsavResult.data.insuranceMinCount;
                            }
                        }
                        adultTicket++;
                    }
                } else {
                    // An adult without an "NI" card is age-checked only when insurance is
                    // available, the passenger holds insurance, and both the birthday and the
                    // departure date are present; otherwise bx is set to 0 and the passenger
                    // counts as an adult ticket.
                    int isInsured = passenger.bx;
                    if (ttsavResult.data.insuranceMaxCount > 0 && isInsured > 0) {
                        String birthday = passenger.birthday;
                        String depDate = ttsavResult.data.goFInfo.get(0).depDate;
                        if (!(TextUtils.isEmpty(birthday) || TextUtils.isEmpty(depDate))) {
                            // For such insured adults, the age checks match the "NI" case above:
                            // type 2 with child2Man counts as a child ticket, and type 1 is
                            // removed. An insured adult with a missing birthday or date is counted
                            // neither as adult nor as child ticket.
                            int canSell = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                            if (canSell == 2) {
                                if (!ttsavResult.data.child2Man) {
                                    passengerData.passengers.remove(i);
                                    adultCount--;
                                    continue;
                                }
                                if (ttsavResult.data.insuranceMaxCount == 0) {
                                    passenger.bx = 0;
                                } else {
                                    if (passenger.bx > ttsavResult.data.insuranceMaxCount) {
                                        passenger.bx = ttsavResult.data.insuranceMaxCount;
                                    } else if (passenger.bx < ttsavResult.data.insuranceMinCount) {
                                        passenger.bx = ttsavResult.data.insuranceMinCount;
                                    }
                                }
                                childTicket++;
                            } else if (canSell == 1) {
                                passengerData.passengers.remove(i);
                                adultCount--;
                                continue;
                            } else {
                                if (ttsavResult.data.insuranceMaxCount == 0) {
                                    passenger.bx = 0;
                                } else {
                                    if (passenger.bx > ttsavResult.data.insuranceMaxCount) {
                                        passenger.bx = ttsavResult.data.insuranceMaxCount;
                                    } else if (passenger.bx < ttsavResult.data.insuranceMinCount) {
                                        passenger.bx = ttsavResult.data.insuranceMinCount;
                                    }
                                }
                                adultTicket++;
                            }
                        }
                    } else {
                        // An adult not age-checked here loses any insurance count, so only
                        // passengers who pass the insured branch keep bx.
                        passenger.bx = 0;
                        adultTicket++;
                    }
                }
            }
        }
        // 按余票剔除
        if (childCount > childSurplus || adultCount > surplus) {
            // Runs only when children exceed childCabinNum or adults exceed cabinNum. It removes
            // the extra passengers of the over-full group from the end; for example, with cabinNum
            // 2 and three adults, the last-listed adult is removed.
            i = passengerData.passengers.size() - 1;
            while (i >= 0) {
                Passenger passenger = passengerData.passengers.get(i);
                if (passenger.isChild) {
                    if (childCount > childSurplus) {
                        passengerData.passengers.remove(i);
                        childTicket--;
                        childCount--;
                    }
                } else {
                    if (adultCount > surplus) {
                        passengerData.passengers.remove(i);
                        // Ticket counters are lowered with the same age rules used in the first
                        // pass, so the ratio check at the end sees the tickets that remain.
                        String cardType = passenger.cardType;
                        if ("NI".equals(cardType)) {
                            String number = passenger.getCertNumberByType("NI");
                            String birthday = UserSession.getInstance().getBirthdayFromIdCard(number);
                            int canSell = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                            if (canSell == 2) {
                                childTicket--;
                            } else if (canSell == 1) {
                                childTicket--;
                            } else {
                                adultTicket--;
                            }
                        } else {
                            int isInsured = passenger.bx;
                            if (ttsavResult.data.insuranceMaxCount > 0 && isInsured > 0) {
                                String birthday = passenger.birthday;
                                String depDate = ttsavResult.data.goFInfo.get(0).depDate;
                                if (!(TextUtils.isEmpty(birthday) || TextUtils.isEmpty(depDate))) {
                                    int canSell = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                                    if (canSell == 2) {
                                        childTicket--;
                                    } else if (canSell == 1) {
                                        childTicket--;
                                    } else {
                                        adultTicket--;
                                    }
                                }
                            } else {
                                adultTicket--;
                            }
                        }
                        // adultCount goes down for each adult removed, which stops removals once
                        // the count fits the remaining cabins.
                        adultCount--;
                    }
                }
                i--;
            }
        }

        // 按最大乘机人数从尾部剔除
        i = passengerData.passengers.size() - 1;
        // Removes passengers from the end until the head count fits maxPassengers; for example, a
        // cap of 4 with six passengers removes the last two whatever their type.
        int passengerNum = adultCount + childCount;
        while (passengerNum > maxPassengers && i >= 0) {
            Passenger passenger = passengerData.passengers.get(i);
            if (passenger.isChild) {
                childTicket--;
            } else {
                String cardType = passenger.cardType;
                if ("NI".equals(cardType)) {
                    String number = passenger.getCertNumberByType("NI");
                    String birthday = UserSession.getInstance().getBirthdayFromIdCard(number);
                    int canSell = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                    if (canSell == 2) {
                        childTicket--;
                    } else if (canSell == 1) {
                        childTicket--;
                    } else {
                        adultTicket--;
                    }
                } else {
                    int isInsured = passenger.bx;
                    if (ttsavResult.data.insuranceMaxCount > 0 && isInsured > 0) {
                        String birthday = passenger.birthday;
                        String depDate = ttsavResult.data.goFInfo.get(0).depDate;
                        if (!(TextUtils.isEmpty(birthday) || TextUtils.isEmpty(depDate))) {
                            int canSell = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                            if (canSell == 2) {
                                childTicket--;
                            } else if (canSell == 1) {
                                childTicket--;
                            } else {
                                adultTicket--;
                            }
                        }
                    } else {
                        adultTicket--;
                    }
                }
            }
            passengerData.passengers.remove(i);
            i--;
            passengerNum--;
        }
        // 一位成人最多带两名儿童
        if (adultTicket * 2 < childTicket) {
            // For example, one adult ticket and three child tickets fail the check because 1×2 <
            // 3. The walk from the end removes children, or adults counted as child tickets, until
            // the child tickets are back to two.
            i = passengerData.passengers.size();
            while (--i >= 0) {
                Passenger passenger = passengerData.passengers.get(i);
                // The check runs before each removal, so the walk stops as soon as the ratio holds
                // and leaves earlier passengers untouched.
                if (!(adultTicket * 2 < childTicket)) {
                    break;
                }
                if (passenger.isChild) {
                    passengerData.passengers.remove(i);
                    --childTicket;
                } else if ("NI".equals(passenger.cardType)) {
                    // An "NI" adult is removed here only when its age type is 2 or 1, the same
                    // cases counted as child tickets in the first pass.
                    String number = passenger.getCertNumberByType("NI");
                    String birthday = UserSession.getInstance().getBirthdayFromIdCard(number);
                    int age = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                    if (age == 2) {
                        passengerData.passengers.remove(i);
                        childTicket--;
                    } else if (age == 1) {
                        passengerData.passengers.remove(i);
                        childTicket--;
                    }
                } else {
                    // Adults without an "NI" card are removed only on the same insured, dated path
                    // that counted them as child tickets.
                    int isInsured = passenger.bx;
                    if (ttsavResult.data.insuranceMaxCount > 0 && isInsured > 0) {
                        String birthday = passenger.birthday;
                        String depDate = ttsavResult.data.goFInfo.get(0).depDate;
                        if (!(TextUtils.isEmpty(birthday) || TextUtils.isEmpty(depDate))) {
                            int canSell = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                            if (canSell == 2) {
                                passengerData.passengers.remove(i);
                                childTicket--;
                            } else if (canSell == 1) {
                                passengerData.passengers.remove(i);
                                childTicket--;
                            }
                        }
                    }
                }
            }
        }
    }

    /** 按保存的配送方式刷新配送界面，找到对应方式时返回true */
    private boolean applyDeliveryMethod() {
        // Expects deliveryInfo and its selectMethod to be non-null; onCreate calls this only after
        // checking that selectMethod is non-empty. n counts express entries up to the first match,
        // so it equals that entry's index in the express list and in deliveryModeNames.
        int n = 0;
        boolean isFound = false;
        for (Express express : ttsavResult.data.express) {
            if (deliveryInfo.selectMethod.equals(express.method)) {
                final int paddingLeft = deliveryModeLayout.getPaddingLeft();
                final int paddingTop = deliveryModeLayout.getPaddingTop();
                final int paddingRight = deliveryModeLayout.getPaddingRight();
                final int paddingBottom = deliveryModeLayout.getPaddingBottom();
                // Methods "2" and "3" need a recipient and show the dashed divider; the padding is
                // set to the values just read, so it stays as it was.
                if ("2".equals(express.method) || "3".equals(express.method)) {
                    dashedView.setVisibility(View.VISIBLE);
                    deliveryModeLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    // 手动填写收件地址
                    if (express != null && "3".equals(express.method)) {
                        // Method "3" shows the manual form filled from the saved delivery data,
                        // including the zip code row.
                        deliverySelectLayout.setVisibility(View.GONE);
                        deliveryAddressLayout.setVisibility(View.GONE);
                        deliveryUnloginLayout.setVisibility(View.VISIBLE);
                        if (deliveryInfo != null) {
                            deliveryNameEdit.setText(deliveryInfo.receiverName);
                            deliveryPhoneEdit.setText(deliveryInfo.receiverPhone);
                            deliveryAddressEdit.setText(deliveryInfo.receiverAddress);
                            zipcodeLayout.setVisibility(View.VISIBLE);
                            deliveryZipcodeEdit.setText(deliveryInfo.code);
                        }
                    } else {
                        deliveryUnloginLayout.setVisibility(View.GONE);
                        // Other recipient methods show the address card only when defaultAddress
                        // has a phone, a name and an address; otherwise the select row asks the
                        // user to pick one.
                        if (defaultAddress == null || TextUtils.isEmpty(defaultAddress.phone) || TextUtils.isEmpty(defaultAddress.name) || TextUtils.isEmpty(defaultAddress.address)) {
                            deliverySelectLayout.setVisibility(View.VISIBLE);
                            deliveryAddressLayout.setVisibility(View.GONE);
                        } else {
                            // The card text is one line each for name, address, the optional zip
                            // code and phone, labelled with the username, address, code and phone
                            // strings.
                            StringBuilder sb = new StringBuilder("");
                            sb.append(this.getString(R.string.username)).append(":").append(defaultAddress.name).append("\n");
                            sb.append(this.getString(R.string.address)).append(":").append(defaultAddress.address).append("\n");

                            if (!TextUtils.isEmpty(defaultAddress.code)) {
                                sb.append(this.getString(R.string.code)).append(":").append(defaultAddress.code).append("\n");
                            }
                            sb.append(this.getString(R.string.phone)).append(":").append(defaultAddress.phone);
                            deliveryAddressText.setText(sb.toString());
                            deliverySelectLayout.setVisibility(View.GONE);
                            deliveryAddressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Methods other than "2" and "3" need no recipient, so all three recipient
                    // views and the divider are hidden.
                    deliverySelectLayout.setVisibility(View.GONE);
                    deliveryAddressLayout.setVisibility(View.GONE);
                    deliveryUnloginLayout.setVisibility(View.GONE);
                    dashedView.setVisibility(View.GONE);
                    deliveryModeLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
                // deliveryModeIndex and methodDesc both follow the match, so the later price
                // update and submit use the restored method.
                deliveryModeIndex = n;
                if (!QArrays.isEmptyArray(deliveryModeNames) && deliveryModeIndex < deliveryModeNames.length) {
                    final String deliveryMode = deliveryModeNames[deliveryModeIndex];
                    deliveryInfo.methodDesc = deliveryMode;
                    deliveryModeText.setText(deliveryInfo.methodDesc);
                }
                isFound = true;
                break;
            }
            n++;
        }
        return isFound;
    }

    /**
     * Redraws the recipient area for the express entry at deliveryModeIndex. Nothing changes when
     * there are no express entries, when the index is past the end of the list, or when the entry
     * is null.
     */
    final void refreshDeliveryView() {

        final int paddingLeft = deliveryModeLayout.getPaddingLeft();
        final int paddingTop = deliveryModeLayout.getPaddingTop();
        final int paddingRight = deliveryModeLayout.getPaddingRight();
        final int paddingBottom = deliveryModeLayout.getPaddingBottom();
        if (QArrays.isEmpty(ttsavResult.data.express)) {
            return;
        }
        if (deliveryModeIndex < ttsavResult.data.express.size()) {
            final Express express = ttsavResult.data.express.get(deliveryModeIndex);
            if (express == null) {
                return;
            }
            // Methods "2" and "3" show the divider and a recipient area; any other method hides
            // all of it.
            if ("2".equals(express.method) || "3".equals(express.method)) {
                dashedView.setVisibility(View.VISIBLE);
                deliveryModeLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                // Only domestic offers use the manual form for method "3"; international offers
                // always use the address-book card or the select row.
                if (ttsavResult.data.localFlightType == 0) {
                    // 手动填写收件地址
                    if (express != null && "3".equals(express.method)) {
                        deliverySelectLayout.setVisibility(View.GONE);
                        deliveryAddressLayout.setVisibility(View.GONE);
                        deliveryUnloginLayout.setVisibility(View.VISIBLE);
                        // The form is refilled from deliveryInfo on each redraw, so text typed but
                        // not yet copied into deliveryInfo by checkOrderInput is replaced.
                        if (deliveryInfo != null) {
                            deliveryNameEdit.setText(deliveryInfo.receiverName);
                            deliveryPhoneEdit.setText(deliveryInfo.receiverPhone);
                            deliveryAddressEdit.setText(deliveryInfo.receiverAddress);
                            zipcodeLayout.setVisibility(View.VISIBLE);
                            deliveryZipcodeEdit.setText(deliveryInfo.code);
                        }
                    } else {
                        deliveryUnloginLayout.setVisibility(View.GONE);
                        if (defaultAddress == null || TextUtils.isEmpty(defaultAddress.phone) || TextUtils.isEmpty(defaultAddress.name) || TextUtils.isEmpty(defaultAddress.address)) {
                            deliverySelectLayout.setVisibility(View.VISIBLE);
                            deliveryAddressLayout.setVisibility(View.GONE);
                            deliveryUnloginLayout.setVisibility(View.GONE);
                        } else {
                            StringBuilder sb = new StringBuilder("");
                            sb.append(this.getString(R.string.username)).append(":").append(defaultAddress.name).append("\n");
                            sb.append(this.getString(R.string.address)).append(":").append(defaultAddress.address).append("\n");

                            if (!TextUtils.isEmpty(defaultAddress.code)) {
                                sb.append(this.getString(R.string.code)).append(":").append(defaultAddress.code).append("\n");
                            }
                            sb.append(this.getString(R.string.phone)).append(":").append(defaultAddress.phone);
                            deliveryAddressText.setText(sb.toString());
                            deliverySelectLayout.setVisibility(View.GONE);
                            deliveryAddressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // International offers apply the same completeness rule for the address card
                    // as domestic offers: phone, name and address must all be present.
                    if (defaultAddress == null || TextUtils.isEmpty(defaultAddress.phone) || TextUtils.isEmpty(defaultAddress.name) || TextUtils.isEmpty(defaultAddress.address)) {
                        deliverySelectLayout.setVisibility(View.VISIBLE);
                        deliveryAddressLayout.setVisibility(View.GONE);
                        deliveryUnloginLayout.setVisibility(View.GONE);
                    } else {
                        StringBuilder sb = new StringBuilder("");
                        sb.append(this.getString(R.string.username)).append(":").append(defaultAddress.name).append("\n");
                        sb.append(this.getString(R.string.address)).append(":").append(defaultAddress.address).append("\n");

                        if (!TextUtils.isEmpty(defaultAddress.code)) {
                            sb.append(this.getString(R.string.code)).append(":").append(defaultAddress.code).append("\n");
                        }
                        sb.append(this.getString(R.string.phone)).append(":").append(defaultAddress.phone);
                        deliveryAddressText.setText(sb.toString());
                        deliverySelectLayout.setVisibility(View.GONE);
                        deliveryAddressLayout.setVisibility(View.VISIBLE);
                        deliveryUnloginLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // This also runs when a method without a recipient is chosen in the mode dialog.
                deliverySelectLayout.setVisibility(View.GONE);
                deliveryAddressLayout.setVisibility(View.GONE);
                deliveryUnloginLayout.setVisibility(View.GONE);
                dashedView.setVisibility(View.GONE);
                deliveryModeLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    /** 返回到搜索入口对应的列表页 */
    final void backToEntry() {
        // 是否是往返联程套餐
        if (ttsavResult.data.getRoundwaySearchKey() != null || ttsavResult.data.isRoundPackage) {
            // Any round-way key or round-package flag leads to the round-way result list, whatever
            // localFromSource says.
            qBackToActivity(FlightRoundwayListActivity.class, null);
        } else {
            // localFromSource 0 goes to the mixed list and 2 to the reservation detail page; every
            // other value logs a statistics event with id "JumpReturnHome" and returns to
            // MainActivity with the HOME target.
            if (ttsavResult.data.localFromSource == 0) {
                qBackToActivity(FlightMixwayListActivity.class, null);
            } else if (ttsavResult.data.localFromSource == 2) {
                // 从航班预订详情进入则返回详情页
                qBackToActivity(FlightReserveDetailActivity.class, null);
            } else {
                // 无法确定，返回到首页
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", "JumpReturnHome");
                StatisticsUtils.getInstance().logEventWithData(900, jsonObject.toJSONString());

                Bundle bb = new Bundle();
                bb.putSerializable("intent_to", MainConstants.INTENT_TO.HOME);
                qBackToActivity(MainActivity.class, bb);
            }
        }
    }

    /** 返回到订单列表 */
    final void backToOrderList() {
        // Returns to MainActivity with the flight order list as the intent_to target.
        Bundle b = new Bundle();
        b.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_ORDER_LIST);
        qBackToActivity(MainActivity.class, b);
    }

    /** 切换明细开关 */
    public final void toggleDetailPanel() {
        // Opens the panel when it is hidden and closes it otherwise, flipping the arrow drawable
        // on the ticket count to match. The amounts shown are the fields from the last
        // calculatePrice.
        if (priceDetailLayout.getVisibility() == View.GONE) {
            totalPriceLayout.setSelected(true);
            priceDetailLayout.setVisibility(View.VISIBLE);
            ticketNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_passenger, 0, R.drawable.ic_tri_up, 0);

            // Same alpha-stripping step as in onCreate, giving a six-digit hex colour for the font
            // tags.
            String orangeColor = String.format("%06X", getResources().getColor(R.color.common_color_orange));
            if (orangeColor.length() > 6) {
                orangeColor = orangeColor.substring(orangeColor.length() - 6, orangeColor.length());
            }

            // Domestic offers fill the five lines as fare, fuel, construction, insurance and mail.
            if (ttsavResult.data.localFlightType == 0) {
                ticketPrice.setText("机票¥" + PhoneValidator.formatPrice(ticketFare));
                gasolinePrice.setText("燃油¥" + PhoneValidator.formatPrice(fuelFee));
                airportBuildPrice.setText("机建¥" + PhoneValidator.formatPrice(constructionFee));
                insurancePrice.setText("保险¥" + PhoneValidator.formatPrice(insuranceFee));
                mailPrice.setText("邮寄费¥" + PhoneValidator.formatPrice(mailFee));
                // The discount hint needs insurance on offer, at least one uninsured adult and an
                // insured fare different from the plain fare. It names the insured fare per
                // ticket, for example 500 when sellPrice is 500 and idprice is 520.
                if (insuranceEnabled && uninsuredCount > 0) {
                    if (ttsavResult.data.sellPrice != ttsavResult.data.idprice) {
                        discountDescribe.setVisibility(View.VISIBLE);
                        discountDescribe.setText(Html.fromHtml("<font color='#" + orangeColor + "'>(买保险，单张票可享优惠价" + PhoneValidator.formatPrice(ttsavResult.data.sellPrice) + "元)</font>"));
                    } else {
                        discountDescribe.setVisibility(View.GONE);
                    }
                } else {
                    discountDescribe.setVisibility(View.GONE);
                }
            } else {
                // International offers reuse the lines: the gasoline line shows tax, the
                // construction line shows insurance (or is hidden without insurance), the
                // insurance line shows mail, and the mail line is hidden.
                discountDescribe.setVisibility(View.GONE);
                ticketPrice.setText(Html.fromHtml("机票<font color='#" + orangeColor + "'>" + "¥" + PhoneValidator.formatPrice(ticketFare) + "</font>"));
                gasolinePrice.setText(Html.fromHtml("税费<font color='#" + orangeColor + "'>" + "¥" + PhoneValidator.formatPrice(taxFee) + "</font>"));
                if (insuranceEnabled) {
                    airportBuildPrice.setText(Html.fromHtml("保险<font color='#" + orangeColor + "'>" + "¥" + PhoneValidator.formatPrice(insuranceFee) + "</font>"));
                } else {
                    airportBuildPrice.setVisibility(View.GONE);
                }
                insurancePrice.setText(Html.fromHtml("邮寄费<font color='#" + orangeColor + "'>" + "¥" + PhoneValidator.formatPrice(mailFee) + "</font>"));
                mailPrice.setVisibility(View.GONE);
            }
        } else {
            totalPriceLayout.setSelected(false);
            priceDetailLayout.setVisibility(View.GONE);
            ticketNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_passenger, 0, R.drawable.ic_tri_down, 0);
        }
    }

    /** 重置表单 */
    public final void resetForm() {
        // Clears everything the user entered. Mailing is turned off before the list is cleared, so
        // the price update run by refreshPassengerList leaves out the mailing fee.
        if (expressEnabled) {
            expressEnabled = false;
            expressSwitch.setChecked(false);
        }
        if (passengerData.passengers != null) {
            passengerData.passengers.clear();
        }
        // With the list emptied, this hides the list area and resets insuredCount and the price
        // bar to zero.
        refreshPassengerList();

        contact = null;

        // The existing deliveryInfo object is kept with its recipient and method fields blanked,
        // so a later switch-on reuses it.
        if (deliveryInfo != null) {
            deliveryInfo.receiverName = "";
            deliveryInfo.receiverPhone = "";
            deliveryInfo.receiverAddress = "";
            deliveryInfo.code = "";
            deliveryInfo.selectMethod = "";
        }

        defaultAddress = null;

        contactNameEdit.setText("");
        contactPhoneEdit.setText("");
        deliveryNameEdit.setText("");
        deliveryPhoneEdit.setText("");
        contactEmailEdit.setText("");
        deliveryAddressEdit.setText("");
        deliveryAddressText.setText("");
        deliveryZipcodeEdit.setText("");
        leaveMessageEdit.setText("");

        // Resetting the type to -1 lets refreshDeliveryOptions pick the scene default again, for
        // example index 2 when all three types are offered.
        deliveryTypeIndex = -1;
        deliveryModeIndex = 0;

        refreshDeliveryOptions();
    }

    /**
     * Handles results from the pages this screen opens: request code 1 from the contact select
     * page, 4 from the address-book pages, and 17 from payment. Except for the cancelled code 18,
     * only RESULT_OK with extras is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result with request code 18 only redraws the delivery view.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 18) {
            refreshDeliveryView();
        }

        String jsonData;
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
            switch (requestCode) {
                // The chosen contact replaces the current one and is copied into the name, phone
                // and, for international offers, email fields.
                case 1:
                    contact = (ContactListResult.Contact) intent.getExtras().getSerializable("Contact");
                    fillContactFields();
                    break;

                // A contact list arriving as JSON is handled like a network answer, which may open
                // the contact select page, and the delivery view is redrawn.
                case 2:
                    jsonData = intent.getExtras().getString("jsonData");
                    if (!TextUtils.isEmpty(jsonData)) {
                        ContactListResult result = JSON.parseObject(jsonData, ContactListResult.class);
                        onContactListResult(result);
                        refreshDeliveryView();
                    }
                    break;

                // A passenger list arriving as JSON goes through onPassengerListResult, which may
                // open the passenger list or add page; a parse failure is only printed.
                case 3:
                    jsonData = intent.getExtras().getString("jsonData");
                    if (!TextUtils.isEmpty(jsonData)) {
                        try {
                            PassengerListResult result2 = JSON.parseObject(jsonData, PassengerListResult.class);
                            onPassengerListResult(result2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Status 600 in the returned list shows a relogin dialog; cancelling it leaves for
                // the order list, and no address is taken.
                case 4:
                    ContactListResult contactListResult = (ContactListResult) intent.getSerializableExtra("ContactListResult");
                    if (contactListResult != null && contactListResult.bstatus != null && contactListResult.bstatus.code == 600) {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext()).title(R.string.notice).message(contactListResult.bstatus.des)
                                .positiveButton("重新登录", new ContactReloginListener(this))
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        backToOrderList();
                                    }
                                });

                        alertDialogBuilder.build().show();
                        break;
                    }
                    // The returned contact's name and phone become the new defaultAddress; the
                    // address part is built only when the contact has at least one address.
                    defaultAddress = new DefaultAddress();
                    ContactListResult.Contact contact = (ContactListResult.Contact) intent.getSerializableExtra("Contact");
                    if (contact != null) {
                        defaultAddress.name = contact.name;
                        defaultAddress.phone = contact.tel;
                        if (!QArrays.isEmpty(contact.addresses)) {
                            UCAddContactParam.Address address = contact.addresses.get(0);
                            StringBuilder sb = new StringBuilder();
                            if (address != null) {
                                // The first address is joined as province, city, district and
                                // detail with single spaces, skipping empty parts; for example "A
                                // B C D". jumpToContactAdd splits this text on spaces to fill its
                                // fields back.
                                if (!TextUtils.isEmpty(address.provinceName)) {
                                    sb.append(address.provinceName).append(" ");
                                }
                                if (!TextUtils.isEmpty(address.cityName)) {
                                    sb.append(address.cityName).append(" ");
                                }
                                if (!TextUtils.isEmpty(address.districtName)) {
                                    sb.append(address.districtName).append(" ");
                                }
                                if (!TextUtils.isEmpty(address.detail)) {
                                    sb.append(address.detail);
                                }
                            }
                            // The codes and names are also kept separately, which the
                            // international submit uses for its express fields.
                            defaultAddress.provinceCode = address.province;
                            defaultAddress.provinceName = address.provinceName;
                            defaultAddress.cityCode = address.city;
                            defaultAddress.cityName = address.cityName;
                            defaultAddress.countyCode = address.district;
                            defaultAddress.countyName = address.districtName;
                            defaultAddress.address = sb.toString();
                            defaultAddress.code = address.zipcode;
                            defaultAddress.detail = address.detail;
                            refreshDeliveryView();
                        }
                    }
                    break;

                // The payment page reports an action number: 1 opens the result page, 2 and 3
                // leave the page, 4 and 6 go back to the entry list, and 5 opens the processing
                // page.
                case 17:
                    int action = intent.getIntExtra("action", 0);
                    switch (action) {
                        // Action 1 forwards the payment result and balance info along with the
                        // offer and the submit result.
                        case 1:
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("TTSPayResult", intent.getSerializableExtra("TTSPayResult"));
                            bundle.putSerializable("AccountBalancePayTypeInfo", intent.getSerializableExtra("AccountBalancePayTypeInfo"));
                            bundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
                            bundle.putSerializable("FlightInterOrderSubmitResult", orderSubmitResult);
                            qStartActivity(FlightTTSPayResultActivity.class, bundle);
                            break;

                        case 2:
                            // 本地ota支付失败，返回到入口列表
                            if (ttsavResult.data.vendorType == 1) {
                                // Action 2 goes back to the entry list for vendor type 1; for
                                // other vendors it logs a statistics event and opens the order
                                // list.
                                backToEntry();
                            } else {
                                StatisticsUtils.getInstance().logEvent(103);
                                backToOrderList();
                            }
                            break;

                        case 3:
                            backToOrderList();
                            break;

                        case 4:
                        case 6:
                            backToEntry();
                            break;

                        // Action 5 reuses the returned extras, adding the submit result, and opens
                        // the payment processing page.
                        case 5:
                            Bundle b2 = intent.getExtras();
                            b2.putSerializable("FlightInterOrderSubmitResult", orderSubmitResult);
                            // 跳转到支付中界面
                            qStartActivity(FlightPaymentProcessingActivity.class, b2);
                            break;

                        default:
                            break;
                    }
                    break;

                // Request code 18 with RESULT_OK opens the address list.
                case 18:
                    // 跳转到地址选择页
                    jumpToContactList();
                    break;

                default:
                    break;
            }
        }
    }

    /** 处理常用乘机人列表结果，有常用乘机人时进入列表页，否则进入添加页 */
    private void onPassengerListResult(PassengerListResult result) {
        // Stores the list so later add taps can pass it on. A success with at least one saved
        // passenger opens the list page; a success with none opens the add page; a success with
        // null data does nothing.
        this.passengerListResult = result;
        if (result.bstatus.code == 0) {
            if (result.data != null) {
                if (result.data.passengers != null && result.data.passengers.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PassengerListResult", result);
                    bundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
                    bundle.putSerializable("addedPassengers", passengerData.passengers);
                    qStartActivity(FlightPassengerListActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
                    // 如果不存在乘机人信息
                    bundle.putSerializable("addedPassengers", passengerData.passengers);
                    qStartActivity(FlightPassengerAddActivity.class, bundle);
                }
            }
        } else if (result.bstatus.code == 600) {
            // Status 600 clears the stored login and shows a dialog whose login button hands over
            // to PassengerListLoginListener.
            UserSession.getInstance().clearLogin();
            new AlertDialogBuilder(getContext()).title(R.string.notice).message(result.bstatus.des)
                    .positiveButton(R.string.uc_login, new PassengerListLoginListener(this)).showDialog();
        } else {
            qShowAlertMessage(R.string.notice, result.bstatus.des);
        }
    }

    /** 处理联系人列表结果，成功时进入联系人选择页 */
    private void onContactListResult(ContactListResult result) {
        // A success opens the contact select page with request code 1, handled in onActivityResult
        // case 1, along with the current contact.
        if (result.bstatus.code == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ContactListResult", result);
            bundle.putSerializable("Contact", contact);
            qStartActivityForResult(FlightContactSelectActivity.class, bundle, 1);
        } else if (result.bstatus.code == 600) {
            // Status 600 clears the stored login and shows a dialog whose button only closes it.
            UserSession.getInstance().clearLogin();
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.title(R.string.notice);
            alertDialogBuilder.message(result.bstatus.des);
            alertDialogBuilder.positiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            alertDialogBuilder.build().show();

        } else {
            qShowAlertMessage(R.string.notice, result.bstatus.des);
        }
    }

    /** 带上默认地址，进入常用联系人地址列表 */
    private void jumpToContactList() {
        // Opens the address list with request code 4. Only the last space-separated part of
        // defaultAddress.address is passed as the detail; for example "A B C D" passes "D".
        Bundle bundle = new Bundle();
        if (defaultAddress != null) {
            ContactListResult.Contact contact1 = new ContactListResult.Contact();
            contact1.name = defaultAddress.name;
            contact1.tel = defaultAddress.phone;
            contact1.addresses = new ArrayList<UCAddContactParam.Address>();
            UCAddContactParam.Address address = new UCAddContactParam.Address();
            if (!TextUtils.isEmpty(defaultAddress.address)) {
                String[] strings = defaultAddress.address.split(" ");
                if (strings != null && strings.length > 0) {
                    address.detail = strings[strings.length - 1];
                }
            }
            address.zipcode = defaultAddress.code;
            contact1.addresses.add(address);
            bundle.putSerializable("Contact", contact1);
        }
        // isInterF is false only for localFlightType 0.
        if (ttsavResult.data.localFlightType == 0) {
            bundle.putBoolean("isInterF", false);
        } else {
            bundle.putBoolean("isInterF", true);
        }
        // The type value 1 is passed to both address pages.
        bundle.putInt("type", 1);
        qStartActivityForResult(UCContactListActivity.class, bundle, 4);
    }

    /** 将默认地址或已填写的联系人带入添加联系人页 */
    private void jumpToContactAdd() {
        // Opens the add-address page with request code 4, prefilled from defaultAddress when there
        // is one, otherwise from the contact fields.
        Bundle bundle = new Bundle();
        ContactListResult.Contact contact1 = new ContactListResult.Contact();
        if (defaultAddress != null) {
            contact1.name = defaultAddress.name;
            contact1.tel = defaultAddress.phone;
            contact1.addresses = new ArrayList<UCAddContactParam.Address>();
            final UCAddContactParam.Address address = new UCAddContactParam.Address();
            // This branch tests the offer's flightType, not localFlightType. A value of 0 rebuilds
            // the parts from the address text, and any other value copies the stored codes and
            // names.
            if(ttsavResult.data.flightType == 0){
                if (!TextUtils.isEmpty(defaultAddress.address)) {
                    String[] strings = defaultAddress.address.split(" ");
                    // Needs more than three space-separated parts. For example, "A B C D E" gives
                    // province A, city B, district C and detail "D E"; three parts or fewer leave
                    // those fields empty.
                    if (strings != null && strings.length > 3) {
                        address.provinceName = strings[0];
                        address.cityName = strings[1];
                        address.districtName = strings[2];
                        int index = 3;
                        StringBuffer sb = new StringBuffer();
                        for (int i = index; i < strings.length; i++) {
                            sb.append(strings[i]);
                            if (i + 1 < strings.length) {
                                sb.append(" ");
                            }
                        }
                        if (!TextUtils.isEmpty(sb)) {
                            address.detail = sb.toString();
                        }
                    }
                }
            }else{
                address.province = defaultAddress.provinceCode;
                address.provinceName = defaultAddress.provinceName;
                address.city = defaultAddress.cityCode;
                address.cityName = defaultAddress.cityName;
                address.district = defaultAddress.countyCode;
                address.districtName = defaultAddress.countyName;
                address.detail = defaultAddress.detail;
            }
            address.zipcode = defaultAddress.code;
            contact1.addresses.add(address);
            bundle.putSerializable("Contact", contact1);

        } else {
            // Without a default address, the typed contact name and phone are used, and the
            // contact is passed only when at least one of them is non-empty.
            if (!TextUtils.isEmpty(contactNameEdit.getText())) {
                contact1.name = contactNameEdit.getText().toString();
            }

            if (!TextUtils.isEmpty(contactPhoneEdit.getText())) {
                contact1.tel = contactPhoneEdit.getText().toString();
            }

            if (!(TextUtils.isEmpty(contact1.name) && TextUtils.isEmpty(contact1.tel))) {
                bundle.putSerializable("Contact", contact1);
            }
        }
        bundle.putInt("type", 1);
        if (ttsavResult.data.localFlightType == 0) {
            bundle.putBoolean("isInterF", false);
        } else {
            bundle.putBoolean("isInterF", true);
        }
        qStartActivityForResult(UCAddContactActivity.class, bundle, 4);
    }

    /**
     * Leaves at once only when there are no passengers, both contact fields are blank and mailing
     * is off; otherwise it asks first and hands confirmation to ExitConfirmListener.
     */
    @Override
    public void onBackPressed() {

        if (QArrays.isEmpty(passengerData.passengers) && TextUtils.isEmpty(contactNameEdit.getText().toString().trim()) && TextUtils.isEmpty(contactPhoneEdit.getText().toString().trim()) && !expressEnabled) {
            super.onBackPressed();
        } else {
            new AlertDialogBuilder(getContext()).title(R.string.notice).message(R.string.exit_without_submit_tip)
                    .positiveButton(R.string.sure, new ExitConfirmListener(this))
                    .negativeButton(R.string.cancel, null).showDialog();
        }
    }

    /**
     * Handles both switches. Turning mailing on may be refused and switched back with
     * applyChecked; turning it off hides the delivery section. Both mailing paths end with a price
     * update.
     */
    @Override
    public void onCheckedChanged(OnOffButton button, boolean isChecked) {
        if (button.equals(expressSwitch)) {
            if (isChecked) {
                // 既不支持配送也没有保险时，提示
                if (ttsavResult.data.canExpress || insuranceEnabled) {
                    // 不支持配送但有保险时，需已购买保险
                    if (!ttsavResult.data.canExpress && insuranceEnabled && insuredCount == 0) {
                        // When only insurance can be mailed and no passenger holds insurance, the
                        // switch is set back off with a notice.
                        expressEnabled = false;
                        expressSwitch.applyChecked(false);
                        qShowAlertMessage(R.string.notice, "你还没购买保险");
                    } else {
                        // Turning mailing on also makes sure deliveryInfo exists, so later code
                        // can write into it.
                        expressEnabled = true;
                        expressSwitch.applyChecked(true);
                        deliveryLayout.setVisibility(View.VISIBLE);

                        if (deliveryInfo == null) {
                            deliveryInfo = new DeliveryInfo();
                        }
                        // Blank recipient fields are copied from the contact fields and into
                        // deliveryInfo, so the contact is the default recipient; recipient text
                        // already typed is kept.
                        if (TextUtils.isEmpty(deliveryNameEdit.getText().toString().trim())) {
                            deliveryNameEdit.setText(contactNameEdit.getText().toString().trim());
                            deliveryInfo.receiverName = contactNameEdit.getText().toString().trim();
                        }
                        if (TextUtils.isEmpty(deliveryPhoneEdit.getText().toString().trim())) {
                            deliveryPhoneEdit.setText(contactPhoneEdit.getText().toString().trim());
                            deliveryInfo.receiverPhone = contactPhoneEdit.getText().toString().trim();
                        }
                        // The delivery view is redrawn for the current mode and the price is
                        // updated to add the mailing fee.
                        refreshDeliveryView();
                        calculatePrice();
                    }
                } else {
                    // When neither receipts nor insurance can be mailed, the switch is set back
                    // off with the no_express notice.
                    expressEnabled = false;
                    expressSwitch.applyChecked(false);
                    qShowAlertMessage(R.string.notice, getString(R.string.no_express));
                }
            } else {
                // 关闭邮寄配送
                expressEnabled = false;
                if (isChecked) {
                    expressSwitch.applyChecked(false);
                }
                // Hiding the section and recomputing removes the mailing fee from the total.
                deliveryLayout.setVisibility(View.GONE);
                calculatePrice();
            }
        } else if (button.equals(leaveMessageSwitch)){
            // The message box and its line follow the switch; the message is read on submit
            // whether the box is visible or not.
            if (isChecked) {
                leaveMessageLine.setVisibility(View.VISIBLE);
                leaveMessageEdit.setVisibility(View.VISIBLE);
            } else {
                leaveMessageLine.setVisibility(View.GONE);
                leaveMessageEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches every click after the base class has seen it. Views are matched by identity, by
     * type (passenger row, SFImageView) or by id, and only the first matching branch runs.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == null) {
            return;
        }
        // A logged-in user triggers a passenger list request whose answer goes through
        // onMsgSearchComplete to onPassengerListResult. Otherwise the list or add page opens with
        // the local list directly.
        if (view == addPassengerButton) {
            if (UserSession.getInstance().isLogin()) {
                final PassengerListParam param = new PassengerListParam();
                param.userName = UserSession.getInstance().getUserName();
                param.uuid = UserSession.getInstance().getUuid();
                // serviceType is 0 for domestic and 2 for international; sign is 1 when the offer
                // sells child tickets and 2 otherwise.
                if (ttsavResult.data.localFlightType == 0) {
                    param.serviceType = 0;//国内传0
                } else {
                    param.serviceType = 2;//国际传2
                }
                if (ttsavResult.data.sellChild) {
                    param.sign = 1;
                } else {
                    param.sign = 2;
                }
                // The request is sent with the CANCELABLE, ADD_CANCELSAMET and BLOCK features.
                Request.startRequest(param, ServiceMap.UC_PASSENGER_LIST, mHandler, Request.RequestFeature.CANCELABLE, Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK);
            } else {
                if (QArrays.isEmpty(passengerData.passengers)) {
                    Bundle b = new Bundle();
                    b.putSerializable("addedPassengers", passengerData.passengers);
                    b.putSerializable("FlightInterTTSAVResult", ttsavResult);
                    b.putSerializable("PassengerListResult", passengerListResult);
                    qStartActivity(FlightPassengerAddActivity.class, b);
                } else {
                    Bundle b = new Bundle();
                    b.putSerializable("FlightInterTTSAVResult", ttsavResult);
                    b.putSerializable("PassengerListResult", passengerListResult);
                    b.putSerializable("addedPassengers", passengerData.passengers);
                    qStartActivity(FlightPassengerListActivity.class, b);
                }
            }
        } else if (view == addContactButton) {
            // A logged-in user triggers a contact list request handled by onContactListResult;
            // otherwise a login dialog with code 12 and mode 2 is shown first.
            if (UserSession.getInstance().isLogin()) {
                UCContactListParam contactParam = new UCContactListParam();
                contactParam.userName = UserSession.getInstance().getUserName();
                contactParam.uuid = UserSession.getInstance().getUuid();
                Request.startRequest(contactParam, ServiceMap.UC_CONTACT_LIST, mHandler, getString(R.string.state_loading), Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            } else {
                // 未登录时先登录
                new LoginDialogBuilder(this, 12, true).setMode(2).build().show();
            }
        } else if (view instanceof FlightPassengerListItemView) {
            // A row tap opens the add page in edit mode for that passenger, storing the row's
            // index as positionInList.
            int index = (Integer) view.getTag();
            Passenger passenger = passengerData.passengers.get(index);
            passenger.positionInList = index;
            Bundle b = new Bundle();
            b.putSerializable("PassengerListResult", passengerListResult);
            b.putSerializable("addedPassengers", passengerData.passengers);
            b.putSerializable("editPassenger", passenger);
            b.putSerializable("FlightInterTTSAVResult", ttsavResult);
            qStartActivity(FlightPassengerAddActivity.class, b);
        } else if (view instanceof SFImageView) {
            // The index is kept in the deleteIndex field because the dialog's listener runs later
            // and reads it from there.
            deleteIndex = (Integer) view.getTag();
            new AlertDialogBuilder(getContext()).title(R.string.notice).message(R.string.delete_passenger_tip).positiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // After the removal the list is redrawn, which recomputes insuredCount and the
                    // price.
                    passengerData.passengers.remove(deleteIndex);
                    refreshPassengerList();
                    // When no insured passenger is left, mailing is switched off and the delivery
                    // options and view are rebuilt for the new insurance state.
                    if (insuredCount == 0) {
                        // 如果没有购买保险，则关闭邮寄
                        if (expressEnabled) {
                            expressEnabled = false;
                            expressSwitch.applyChecked(false);
                        }
                        // 刷新配送方式
                        refreshDeliveryOptions();
                        refreshDeliveryView();
                    }
                }
            }).negativeButton(R.string.cancel, null).showDialog();
        } else if (view.equals(nextStepButton)) {
            // 如果点击的时候价格面板是打开的，那么就关闭
            if (priceDetailLayout.getVisibility() == View.VISIBLE) {
                // An open price panel is closed first, the same way toggleDetailPanel closes it.
                totalPriceLayout.setSelected(false);
                priceDetailLayout.setVisibility(View.GONE);
                ticketNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_passenger, 0, R.drawable.ic_tri_down, 0);
            }
            // 时间验证
            if (ttsavResult.curCalender != null && ttsavResult.data.avInvalidTime > 0) {
                // The offer expires avInvalidTime minutes after curCalender. For example, with 30
                // minutes, a tap 31 minutes after that time shows the dialog and sends the user
                // back to the entry list without submitting.
                Calendar now = Calendar.getInstance();
                Calendar startCal = (Calendar) ttsavResult.curCalender.clone();
                startCal.add(Calendar.MINUTE, ttsavResult.data.avInvalidTime);
                if (now.after(startCal)) {
                    new AlertDialogBuilder(this).title(R.string.notice).message("您的订单填写时间过长，请重新搜索下单").positiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            backToEntry();
                        }
                    }).cancelable(false).showDialog();
                    return;
                }
            }

            // Nothing is saved or sent unless checkOrderInput passes; it also fills contact and
            // deliveryInfo from the form.
            if (checkOrderInput()) {
                // 国内，保存乘机人信息
                if (ttsavResult.data.localFlightType == 0) {
                    // For domestic offers with the save box ticked, passengers and contact are
                    // written through Goblin.ea, and the delivery data only when mailing is on.
                    // Unticking the box turns auto-fill off for the next visit.
                    if (passengerSaveCheck.isChecked()) {
                        PreferenceUtils.putString("order_passenger_data", Goblin.ea(JSON.toJSONString(passengerData)));
                        PreferenceUtils.putString("order_contact_data", Goblin.ea(JSON.toJSONString(contact)));
                        if (expressEnabled) {
                            PreferenceUtils.putBoolean("order_fill_delivery_enable", true);
                            PreferenceUtils.putString("order_delivery_data", Goblin.ea(JSON.toJSONString(deliveryInfo)));
                        } else {
                            PreferenceUtils.putBoolean("order_fill_delivery_enable", false);
                        }
                        PreferenceUtils.putBoolean("order_auto_fill_enable", true);
                    } else {
                        PreferenceUtils.putBoolean("order_auto_fill_enable", false);
                    }
                }

                StatisticsUtils.getInstance().logEvent(59);
                // With mailing off, deliveryInfo is cleared so the submit sends empty mail fields
                // and the result carries no delivery data.
                if (!expressEnabled) {
                    deliveryInfo = null;
                }

                // 开始提交单
                if (ttsavResult.data.isRoundPackage) {
                    // Round packages are checked before localFlightType, so a round package always
                    // uses the round-trip request. The outbound and return legs are copied field
                    // by field from the offer's first goFInfo and backFInfo entries.
                    FlightRoundOrderSubmitParam orderSubmitParam = new FlightRoundOrderSubmitParam();

                    orderSubmitParam.goFInfo = new FlightRoundSubmitDetail();
                    orderSubmitParam.backFInfo = new FlightRoundSubmitDetail();

                    orderSubmitParam.goFInfo.airName = ttsavResult.data.goFInfo.get(0).name;
                    orderSubmitParam.goFInfo.airShortName = ttsavResult.data.goFInfo.get(0).shortName;
                    orderSubmitParam.goFInfo.airCompanyCode = ttsavResult.data.goFInfo.get(0).airCompanyCode;
                    orderSubmitParam.goFInfo.acLogo = ttsavResult.data.goFInfo.get(0).carrier;
                    orderSubmitParam.goFInfo.deptCity = ttsavResult.data.goFInfo.get(0).depCity;
                    orderSubmitParam.goFInfo.deptDate = ttsavResult.data.goFInfo.get(0).depDate;
                    orderSubmitParam.goFInfo.deptTime = ttsavResult.data.goFInfo.get(0).depTime;
                    orderSubmitParam.goFInfo.deptTerminal = ttsavResult.data.goFInfo.get(0).depTerminal;
                    orderSubmitParam.goFInfo.deptAirport = ttsavResult.data.goFInfo.get(0).depAirport;
                    orderSubmitParam.goFInfo.deptAirportCode = ttsavResult.data.goFInfo.get(0).depAirportCode;
                    orderSubmitParam.goFInfo.arriCity = ttsavResult.data.goFInfo.get(0).arrCity;
                    orderSubmitParam.goFInfo.arriTime = ttsavResult.data.goFInfo.get(0).arrTime;
                    orderSubmitParam.goFInfo.arriTerminal = ttsavResult.data.goFInfo.get(0).arrTerminal;
                    orderSubmitParam.goFInfo.arriAirport = ttsavResult.data.goFInfo.get(0).arrAirport;
                    orderSubmitParam.goFInfo.arriAirportCode = ttsavResult.data.goFInfo.get(0).arrAirportCode;
                    orderSubmitParam.goFInfo.airCode = ttsavResult.data.goFInfo.get(0).airCode;

                    // codeShare 1 is sent as true and any other value as false.
                    if (ttsavResult.data.goFInfo.get(0).codeShare == 1) {
                        orderSubmitParam.goFInfo.codeShare = true;
                    } else {
                        orderSubmitParam.goFInfo.codeShare = false;
                    }
                    orderSubmitParam.goFInfo.shareAirLine = ttsavResult.data.goFInfo.get(0).shareAirLine;
                    orderSubmitParam.goFInfo.shareAirShortName = ttsavResult.data.goFInfo.get(0).shareAirShortName;
                    // stops is sent as text; the result handler parses it back with
                    // Integer.valueOf.
                    orderSubmitParam.goFInfo.stopInfo = "" + ttsavResult.data.goFInfo.get(0).stops;
                    orderSubmitParam.goFInfo.flightDistance = ttsavResult.data.goFInfo.get(0).distance;
                    orderSubmitParam.goFInfo.flightTime = ttsavResult.data.goFInfo.get(0).flightTime;
                    orderSubmitParam.goFInfo.cangwei = ttsavResult.data.goFInfo.get(0).cangwei;
                    orderSubmitParam.goFInfo.constructionFee = ttsavResult.data.goFInfo.get(0).constructionFee;
                    orderSubmitParam.goFInfo.fuelTax = ttsavResult.data.goFInfo.get(0).fuelTax;
                    orderSubmitParam.goFInfo.childCabin = ttsavResult.data.goFInfo.get(0).childCabin;
                    orderSubmitParam.goFInfo.childConstructionFee = ttsavResult.data.goFInfo.get(0).childConstructionFee;
                    orderSubmitParam.goFInfo.childFuelTax = ttsavResult.data.goFInfo.get(0).childFuelTax;
                    orderSubmitParam.goFInfo.cabin_desc = ttsavResult.data.goFInfo.get(0).cabin_desc;
                    orderSubmitParam.goFInfo.planetype = ttsavResult.data.goFInfo.get(0).planetype;
                    orderSubmitParam.goFInfo.meal = ttsavResult.data.goFInfo.get(0).meal;
                    orderSubmitParam.goFInfo.correct = ttsavResult.data.goFInfo.get(0).correct;
                    orderSubmitParam.backFInfo.airName = ttsavResult.data.backFInfo.get(0).name;
                    orderSubmitParam.backFInfo.airShortName = ttsavResult.data.backFInfo.get(0).shortName;
                    orderSubmitParam.backFInfo.airCompanyCode = ttsavResult.data.backFInfo.get(0).airCompanyCode;
                    orderSubmitParam.backFInfo.acLogo = ttsavResult.data.backFInfo.get(0).carrier;
                    orderSubmitParam.backFInfo.deptCity = ttsavResult.data.backFInfo.get(0).depCity;
                    orderSubmitParam.backFInfo.deptDate = ttsavResult.data.backFInfo.get(0).depDate;
                    orderSubmitParam.backFInfo.deptTime = ttsavResult.data.backFInfo.get(0).depTime;
                    orderSubmitParam.backFInfo.deptTerminal = ttsavResult.data.backFInfo.get(0).depTerminal;
                    orderSubmitParam.backFInfo.deptAirport = ttsavResult.data.backFInfo.get(0).depAirport;
                    orderSubmitParam.backFInfo.deptAirportCode = ttsavResult.data.backFInfo.get(0).depAirportCode;
                    orderSubmitParam.backFInfo.arriCity = ttsavResult.data.backFInfo.get(0).arrCity;
                    orderSubmitParam.backFInfo.arriTime = ttsavResult.data.backFInfo.get(0).arrTime;
                    orderSubmitParam.backFInfo.arriTerminal = ttsavResult.data.backFInfo.get(0).arrTerminal;
                    orderSubmitParam.backFInfo.arriAirport = ttsavResult.data.backFInfo.get(0).arrAirport;
                    orderSubmitParam.backFInfo.arriAirportCode = ttsavResult.data.backFInfo.get(0).arrAirportCode;
                    orderSubmitParam.backFInfo.airCode = ttsavResult.data.backFInfo.get(0).airCode;
                    if (ttsavResult.data.backFInfo.get(0).codeShare == 1) {
                        orderSubmitParam.backFInfo.codeShare = true;
                    } else {
                        orderSubmitParam.backFInfo.codeShare = false;
                    }
                    orderSubmitParam.backFInfo.shareAirLine = ttsavResult.data.backFInfo.get(0).shareAirLine;
                    orderSubmitParam.backFInfo.shareAirShortName = ttsavResult.data.backFInfo.get(0).shareAirShortName;
                    orderSubmitParam.backFInfo.stopInfo = "" + ttsavResult.data.backFInfo.get(0).stops;
                    orderSubmitParam.backFInfo.flightDistance = ttsavResult.data.backFInfo.get(0).distance;
                    orderSubmitParam.backFInfo.flightTime = ttsavResult.data.backFInfo.get(0).flightTime;
                    orderSubmitParam.backFInfo.cangwei = ttsavResult.data.backFInfo.get(0).cangwei;
                    orderSubmitParam.backFInfo.constructionFee = ttsavResult.data.backFInfo.get(0).constructionFee;
                    orderSubmitParam.backFInfo.fuelTax = ttsavResult.data.backFInfo.get(0).fuelTax;
                    orderSubmitParam.backFInfo.childCabin = ttsavResult.data.backFInfo.get(0).childCabin;
                    orderSubmitParam.backFInfo.childConstructionFee = ttsavResult.data.backFInfo.get(0).childConstructionFee;
                    orderSubmitParam.backFInfo.childFuelTax = ttsavResult.data.backFInfo.get(0).childFuelTax;
                    orderSubmitParam.backFInfo.cabin_desc = ttsavResult.data.backFInfo.get(0).cabin_desc;
                    orderSubmitParam.backFInfo.planetype = ttsavResult.data.backFInfo.get(0).planetype;
                    orderSubmitParam.backFInfo.meal = ttsavResult.data.backFInfo.get(0).meal;
                    orderSubmitParam.backFInfo.correct = ttsavResult.data.backFInfo.get(0).correct;
                    orderSubmitParam.contact = contact.name;
                    orderSubmitParam.contactMob = contact.tel;
                    orderSubmitParam.contactEmail = contact.email;
                    orderSubmitParam.discount = ttsavResult.data.discount;
                    // flightType is "2" for the round package, while the domestic one-way branch
                    // sends "1".
                    orderSubmitParam.flightType = "2";
                    orderSubmitParam.policyId = ttsavResult.data.policyId;
                    orderSubmitParam.policySource = "";
                    orderSubmitParam.price = ttsavResult.data.yPrice;

                    orderSubmitParam.childPrintPrice = PhoneValidator.formatPrice(ttsavResult.data.childPrintPrice);
                    orderSubmitParam.printPrice = ttsavResult.data.printPrice;
                    // 可购买保险时使用购买保险后的价格
                    if (ttsavResult.data.insuranceMaxCount > 0) {
                        // When the offer sells insurance, realPrice is the insured fare, otherwise
                        // the plain fare.
                        orderSubmitParam.realPrice = PhoneValidator.formatPrice(ttsavResult.data.sellPrice);
                    } else {
                        orderSubmitParam.realPrice = PhoneValidator.formatPrice(ttsavResult.data.idprice);
                    }
                    orderSubmitParam.type = ttsavResult.data.productType;
                    orderSubmitParam.domain = ttsavResult.data.domain;

                    orderSubmitParam.bxInvoiceFee = PhoneValidator.formatPrice(ttsavResult.data.bxInvoiceFee);
                    orderSubmitParam.platform = "1";
                    orderSubmitParam.tgq = ttsavResult.data.tgq;
                    orderSubmitParam.extparams = ttsavResult.data.extparams;
                    // The screen size in pixels is sent as "width,height".
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    orderSubmitParam.imgSize = dm.widthPixels + "," + dm.heightPixels;
                    orderSubmitParam.wrapperId = ttsavResult.data.wrapperId;
                    orderSubmitParam.vendorName = ttsavResult.data.provider;
                    orderSubmitParam.ttsSource = ttsavResult.data.ttsSource;

                    // 邮寄地址
                    if (deliveryInfo != null) {
                        // With mailing on, the recipient, the document flags, the method, the
                        // price and the zip code come from deliveryInfo; otherwise every mail
                        // field is sent empty or false.
                        orderSubmitParam.address = deliveryInfo.receiverAddress;
                        orderSubmitParam.sjr = deliveryInfo.receiverName;
                        orderSubmitParam.sjrPhone = deliveryInfo.receiverPhone;
                        orderSubmitParam.xcd = deliveryInfo.xcd;
                        orderSubmitParam.xcdMethod = deliveryInfo.method;
                        // 邮寄增加费用
                        orderSubmitParam.xcdPrice = deliveryInfo.price;
                        orderSubmitParam.bd = deliveryInfo.bd;

                        orderSubmitParam.zipcode = deliveryInfo.code;
                    } else {
                        orderSubmitParam.address = "";
                        orderSubmitParam.sjr = "";
                        orderSubmitParam.sjrPhone = "";
                        orderSubmitParam.xcdMethod = "";
                        orderSubmitParam.xcdPrice = "";
                        orderSubmitParam.xcd = false;
                        orderSubmitParam.bd = false;
                        orderSubmitParam.zipcode = "";
                    }

                    // Each listed passenger gets the number and id of the certificate for its card
                    // type, and a price string with tag: children use the child fare, insured
                    // adults sellPrice and the others idprice.
                    for (Passenger passenger : passengerData.passengers) {
                        // 获取type类型
                        Cert cert = passenger.getCertByType(passenger.cardType);
                        if (cert != null) {
                            passenger.cardno = cert.number;
                            passenger.certID = cert.certId;
                        }

                        if (passenger.isChild) {
                            passenger.passengerPrice = "" + ttsavResult.data.childPrintPrice;
                            passenger.passengerPriceTag = ttsavResult.data.childPrintPrice_type;
                        } else {
                            if (passenger.bx > 0) {
                                passenger.passengerPrice = "" + ttsavResult.data.sellPrice;
                                passenger.passengerPriceTag = ttsavResult.data.sellPrice_type;
                            } else {
                                passenger.passengerPrice = "" + ttsavResult.data.idprice;
                                passenger.passengerPriceTag = ttsavResult.data.idprice_type;
                            }
                        }
                    }

                    // bx is scaled by insureCount on copies, so the objects that the page lists
                    // keep their own counts.
                    orderSubmitParam.passengers = scaledPassengers();
                    orderSubmitParam.uuid = UserSession.getInstance().getUuid();
                    orderSubmitParam.uname = UserSession.getInstance().getUserName();
                    orderSubmitParam.userid = UserSession.getInstance().getUserId();

                    // 开始提交
                    Request.startRequest(orderSubmitParam, ServiceMap.FLIGHT_ROUND_TTS_SUBMIT, mHandler, "提交订单中，订单生成需要一定时间，请耐心等候", Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET);
                    // The button stays disabled until onMsgSearchComplete, onNetError or
                    // onNetCancel enables it again, which blocks a second submit while one is
                    // pending.
                    nextStepButton.setEnabled(false);

                } else if (ttsavResult.data.localFlightType == 0) {
                    // 国内单程机票
                    FlightOrderSubmitParam orderSubmitParam = new FlightOrderSubmitParam();
                    // Domestic one-way fields come from the offer's first leg; the fees are
                    // formatted with PhoneValidator.formatPrice.
                    orderSubmitParam.airName = ttsavResult.data.goFInfo.get(0).name;
                    orderSubmitParam.ac = ttsavResult.data.goFInfo.get(0).airCompanyCode;
                    orderSubmitParam.arrivalAirport = ttsavResult.data.goFInfo.get(0).arrAirportCode;
                    orderSubmitParam.arrivalCity = ttsavResult.data.goFInfo.get(0).arrCity;
                    orderSubmitParam.arrivalTime = ttsavResult.data.goFInfo.get(0).arrTime;
                    orderSubmitParam.cabin = ttsavResult.data.goFInfo.get(0).cangwei;
                    orderSubmitParam.cabin_des = ttsavResult.data.goFInfo.get(0).cabin_desc;
                    orderSubmitParam.childCangwei = ttsavResult.data.goFInfo.get(0).childCabin;
                    orderSubmitParam.childFuelTax = PhoneValidator.formatPrice(ttsavResult.data.goFInfo.get(0).childFuelTax);
                    orderSubmitParam.childConstructionFee = PhoneValidator.formatPrice(ttsavResult.data.goFInfo.get(0).childConstructionFee);
                    orderSubmitParam.childPrintPrice = PhoneValidator.formatPrice(ttsavResult.data.childPrintPrice);
                    orderSubmitParam.constructionFee = PhoneValidator.formatPrice(ttsavResult.data.goFInfo.get(0).constructionFee);
                    orderSubmitParam.contact = contact.name;
                    orderSubmitParam.contactMob = contact.tel;
                    orderSubmitParam.departureAirport = ttsavResult.data.goFInfo.get(0).depAirportCode;
                    orderSubmitParam.departureCity = ttsavResult.data.goFInfo.get(0).depCity;
                    orderSubmitParam.departureDay = ttsavResult.data.goFInfo.get(0).depDate;
                    orderSubmitParam.departureTime = ttsavResult.data.goFInfo.get(0).depTime;
                    orderSubmitParam.discount = ttsavResult.data.discount;
                    orderSubmitParam.flightNo = ttsavResult.data.goFInfo.get(0).airCode;
                    orderSubmitParam.flightType = "1";
                    orderSubmitParam.fuelTax = PhoneValidator.formatPrice(ttsavResult.data.goFInfo.get(0).fuelTax);
                    orderSubmitParam.shareAirLine = ttsavResult.data.goFInfo.get(0).shareAirLine;
                    orderSubmitParam.policyId = ttsavResult.data.policyId;
                    orderSubmitParam.policySource = "";
                    orderSubmitParam.price = ttsavResult.data.yPrice;

                    // printPrice is the plain fare, and realPrice is the insured fare when
                    // insurance is on offer.
                    orderSubmitParam.printPrice = PhoneValidator.formatPrice(ttsavResult.data.idprice);
                    if (ttsavResult.data.insuranceMaxCount > 0) {
                        orderSubmitParam.realPrice = PhoneValidator.formatPrice(ttsavResult.data.sellPrice);
                    } else {
                        orderSubmitParam.realPrice = PhoneValidator.formatPrice(ttsavResult.data.idprice);
                    }
                    orderSubmitParam.stop = "" + ttsavResult.data.goFInfo.get(0).stops;
                    orderSubmitParam.meal = "" + ttsavResult.data.goFInfo.get(0).meal;
                    orderSubmitParam.type = ttsavResult.data.productType;
                    orderSubmitParam.domain = ttsavResult.data.domain;
                    orderSubmitParam.flightTime = ttsavResult.data.goFInfo.get(0).flightTime;
                    orderSubmitParam.flightDistance = ttsavResult.data.goFInfo.get(0).distance;
                    orderSubmitParam.bxInvoiceFee = PhoneValidator.formatPrice(ttsavResult.data.bxInvoiceFee);
                    orderSubmitParam.source = "";
                    orderSubmitParam.platform = "1";
                    orderSubmitParam.arrivalShoreName = ttsavResult.data.goFInfo.get(0).arrAirport;
                    orderSubmitParam.departureShortName = ttsavResult.data.goFInfo.get(0).depAirport;
                    orderSubmitParam.planetype = ttsavResult.data.goFInfo.get(0).planetype;

                    orderSubmitParam.tgq = ttsavResult.data.tgq;
                    orderSubmitParam.extparams = ttsavResult.data.extparams;
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    orderSubmitParam.imgSize = dm.widthPixels + "," + dm.heightPixels;
                    orderSubmitParam.wrapperId = ttsavResult.data.wrapperId;
                    orderSubmitParam.vendorName = ttsavResult.data.provider;
                    orderSubmitParam.ttsSource = ttsavResult.data.ttsSource;

                    // 邮寄地址
                    if (deliveryInfo != null) {
                        orderSubmitParam.address = deliveryInfo.receiverAddress;
                        orderSubmitParam.sjr = deliveryInfo.receiverName;
                        orderSubmitParam.sjrPhone = deliveryInfo.receiverPhone;
                        orderSubmitParam.xcd = deliveryInfo.xcd;
                        orderSubmitParam.xcdMethod = deliveryInfo.method;
                        // 邮寄增加费用
                        orderSubmitParam.xcdPrice = deliveryInfo.price;
                        orderSubmitParam.bd = deliveryInfo.bd;

                        orderSubmitParam.zipcode = deliveryInfo.code;
                    } else {
                        orderSubmitParam.address = "";
                        orderSubmitParam.sjr = "";
                        orderSubmitParam.sjrPhone = "";
                        orderSubmitParam.xcdMethod = "";
                        orderSubmitParam.xcdPrice = "";
                        orderSubmitParam.xcd = false;
                        orderSubmitParam.bd = false;
                        orderSubmitParam.zipcode = "";
                    }

                    for (Passenger passenger : passengerData.passengers) {
                        // 获取type类型
                        Cert cert = passenger.getCertByType(passenger.cardType);
                        if (cert != null) {
                            passenger.cardno = cert.number;
                            passenger.certID = cert.certId;
                        }

                        if (passenger.isChild) {
                            passenger.passengerPrice = "" + ttsavResult.data.childPrintPrice;
                            passenger.passengerPriceTag = ttsavResult.data.childPrintPrice_type;
                        } else {
                            if (passenger.bx > 0) {
                                passenger.passengerPrice = "" + ttsavResult.data.sellPrice;
                                passenger.passengerPriceTag = ttsavResult.data.sellPrice_type;
                            } else {
                                passenger.passengerPrice = "" + ttsavResult.data.idprice;
                                passenger.passengerPriceTag = ttsavResult.data.idprice_type;
                            }
                        }
                    }

                    // The listed Passenger objects themselves go out here, with bx as shown on the
                    // page rather than multiplied by insureCount.
                    orderSubmitParam.passengers = passengerData.passengers;
                    orderSubmitParam.uuid = UserSession.getInstance().getUuid();
                    orderSubmitParam.uname = UserSession.getInstance().getUserName();
                    orderSubmitParam.userid = UserSession.getInstance().getUserId();
                    // The offer's tag is sent only with the one-way request.
                    orderSubmitParam.tag = ttsavResult.data.tag;

                    // 开始提交
                    Request.startRequest(orderSubmitParam, ServiceMap.FLIGHT_TTS_SUBMIT, mHandler, "提交订单中，订单生成需要一定时间，请耐心等候", Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET);
                    nextStepButton.setEnabled(false);

                } else if (ttsavResult.data.localFlightType == 1){
                    // 国际机票
                    FlightInterOrderSubmitParam orderSubmitParam = new FlightInterOrderSubmitParam();
                    // 国际对应的航班信息
                    orderSubmitParam.goFInfo = ttsavResult.data.goFInfo;
                    // For international offers both leg lists are passed whole; no request is sent
                    // from this page.
                    orderSubmitParam.backFInfo = ttsavResult.data.backFInfo;
                    // Each passenger gets the certificate for its card type and a fare. Insurance
                    // code and product go on each passenger, and the product is left empty when
                    // the offer sells no insurance.
                    for (Passenger passenger : passengerData.passengers) {
                        Cert cert = passenger.getCertByType(passenger.cardType);
                        if (cert != null) {
                            passenger.cardno = cert.number;
                            passenger.certID = cert.certId;
                        }

                        double ticketPrice;
                        if (passenger.isChild) {
                            passenger.passengerPrice = "" + ttsavResult.data.childPrice;
                            ticketPrice = ttsavResult.data.childPrice + ttsavResult.data.childTax;
                        } else {
                            passenger.passengerPrice = "" + ttsavResult.data.adultPrice;
                            ticketPrice = ttsavResult.data.adultPrice + ttsavResult.data.adultTax;
                        }
                        passenger.insureCode = ttsavResult.data.insureId;
                        if (insuranceEnabled) {
                            passenger.insuranceProduct = ttsavResult.data.insuranceName;
                        } else {
                            passenger.insuranceProduct = "";
                        }

                        // The per-passenger total adds insurance as bx times insureCount times the
                        // fee; for example, fare 3000 plus tax 500 with bx 1, insureCount 2 and
                        // fee 30 gives 3560.
                        passenger.totalPrice = PhoneValidator.formatPrice(ticketPrice + passenger.bx * insureCount * ttsavResult.data.bxInvoiceFee);
                    }

                    // The copies carry bx multiplied by insureCount, while the listed passengers
                    // keep their own counts.
                    orderSubmitParam.passengers = scaledPassengers();
                    orderSubmitParam.isSelFromPassengerList = selFromPassengerList;
                    orderSubmitParam.isSelFromContactList = true;

                    orderSubmitParam.contact = contact.name;
                    orderSubmitParam.contactMob = contact.tel;
                    orderSubmitParam.contactEmail = contact.email;
                    orderSubmitParam.contactTel = contact.tel;

                    // 快递信息
                    if (defaultAddress != null && deliveryInfo != null) {
                        // Express details are sent only when both the address card and the
                        // delivery data exist; the address fields come from defaultAddress and the
                        // recipient fields from deliveryInfo.
                        Express express = new Express();
                        express.id = deliveryInfo.method;
                        express.price = deliveryInfo.price;
                        express.xcd = deliveryInfo.xcd;
                        express.bd = deliveryInfo.bd;

                        express.sjr = deliveryInfo.receiverName;
                        express.sjrPhone = deliveryInfo.receiverPhone;
                        express.zipcode = deliveryInfo.code;

                        express.address = defaultAddress.detail;

                        express.provinceCode = defaultAddress.provinceCode;
                        express.provinceName = defaultAddress.provinceName;

                        express.cityCode = defaultAddress.cityCode;
                        express.cityName = defaultAddress.cityName;

                        express.countyCode = defaultAddress.countyCode;
                        express.countyName = defaultAddress.countyName;

                        // Reads deliveryModeNames at deliveryModeIndex, so both must have been set
                        // up for the chosen method.
                        express.description = deliveryModeNames[deliveryModeIndex];

                        orderSubmitParam.express = express;
                    }

                    orderSubmitParam.childTax = ttsavResult.data.childTax;
                    orderSubmitParam.adultTax = ttsavResult.data.adultTax;
                    orderSubmitParam.bxInvoiceFee = PhoneValidator.formatPrice(ttsavResult.data.bxInvoiceFee);
                    // The remark is set only for non-empty message text.
                    if (!TextUtils.isEmpty(leaveMessageEdit.getText().toString())) {
                        orderSubmitParam.remark = leaveMessageEdit.getText().toString();
                    }
                    orderSubmitParam.contentKey = ttsavResult.data.contentKey;
                    orderSubmitParam.verifySerial = ttsavResult.data.verifySerial;
                    orderSubmitParam.tgq = ttsavResult.data.tgq;
                    orderSubmitParam.isApply = ttsavResult.data.isApply;
                    orderSubmitParam.wrapperId = ttsavResult.data.wrapperId;
                    orderSubmitParam.domain = ttsavResult.data.domain;
                    orderSubmitParam.providerName = ttsavResult.data.provider;
                    orderSubmitParam.providerTelephone = ttsavResult.data.providerTelephone;
                    orderSubmitParam.discount = ttsavResult.data.discount;
                    orderSubmitParam.policyId = ttsavResult.data.policyId;
                    orderSubmitParam.verifySerial = ttsavResult.data.verifySerial;
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    orderSubmitParam.imgSize = dm.widthPixels + "," + dm.heightPixels;
                    orderSubmitParam.uuid = UserSession.getInstance().getUuid();
                    orderSubmitParam.uname = UserSession.getInstance().getUserName();
                    orderSubmitParam.userid = UserSession.getInstance().getUserId();

                    Bundle orbundle = new Bundle();
                    orbundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
                    orbundle.putSerializable("FlightInterOrderSubmitParam", orderSubmitParam);
                    // International orders go to the confirmation page with the offer and the
                    // built parameters; the button is not disabled here.
                    qStartActivity(FlightFillOrderConfirmActivity.class, orbundle);
                }
            }
        } else if (view.equals(deliveryTypeLayout)) {
            // The single-choice dialog only updates the index and label; checkOrderInput turns the
            // label into the mailed-document flags.
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.title("请选择配送类型");
            alertDialogBuilder.singleChoiceItems(deliveryTypeNames, deliveryTypeIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deliveryTypeIndex = i;
                    deliveryTypeText.setText(deliveryTypeNames[deliveryTypeIndex]);
                    dialogInterface.dismiss();
                }
            });
            alertDialogBuilder.build().show();
        } else if (view.equals(deliveryModeLayout)) {
            // Choosing a mode updates the mailing fee before the view is redrawn, so the total and
            // the recipient area both follow the new method.
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.title("请选择配送方式");
            alertDialogBuilder.singleChoiceItems(deliveryModeNames, deliveryModeIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deliveryModeIndex = i;
                    calculatePrice();
                    dialogInterface.dismiss();
                    refreshDeliveryView();
                }
            });
            alertDialogBuilder.build().show();
        } else if (view.equals(deliverySelectLayout) || view.equals(deliveryAddressLayout)) {
            // A user who is not logged in is sent to the add page, which is prefilled from the
            // default address or contact fields; a logged-in user goes to the address list.
            if (!UserSession.getInstance().isLogin()) {
                jumpToContactAdd();
            } else {
                jumpToContactList();
            }
        } else if (view.getId() == R.id.flight_help || view.getId() == R.id.click_space_left || view.getId() == R.id.click_space_Right) {
            // The help icon and the two side areas all show the offer's price-change notice under
            // the same title.
            showTipText("舱位价格不一样 :", ttsavResult.data.priceChangeNotice);
        } else if (view.getId() == R.id.flight_accident_insurance) {
            // Domestic offers use a fixed title for the insurance note, international offers the
            // insurance product name.
            if (ttsavResult.data.localFlightType == 0) {
                showTipText("航空意外险说明", ttsavResult.data.insuranceNote);
            } else {
                showTipText(ttsavResult.data.insuranceName, ttsavResult.data.insuranceNote);
            }
        } else if (view.getId() == R.id.ll_tip) {
            // The tip data for "flight" is loaded through a DbtLoader tied to this handler; when
            // that returns null, DbtLoader's default is used.
            DbtResult.Dbt dbt = new DbtLoader(getContext(), mHandler).getDbt("flight");
            if (dbt == null) {
                dbt = DbtLoader.getDefaultDbt("flight");
            }
            new DbtDialog(getContext(), 1, dbt, dbtListener).show();
        } else if (view.getId() == R.id.btn_flagship_phone) {
            // With a provider phone, a dialog offers to call it through CallProviderListener;
            // without one, a notice says no phone is available.
            if (!TextUtils.isEmpty(ttsavResult.data.providerTelephone)) {
                new AlertDialogBuilder(getContext()).title(R.string.notice_phone_title2)
                        .message(getString(R.string.string_call_agent_todo) + ttsavResult.data.providerTelephone)
                        .positiveButton(R.string.callBtn, new CallProviderListener(this))
                        .negativeButton(R.string.cancel, null).showDialog();
            } else {
                new AlertDialogBuilder(getContext()).title(R.string.notice_phone_title2).message(R.string.string_no_agent_phone).negativeButton(R.string.sure, null).showDialog();
            }
        } else if (view.getId() == R.id.btn_download) {
            // The dialog cannot be cancelled and shows the offer's advert text; its buttons hand
            // over to AdCancelListener and AdDownloadListener.
            new AlertDialogBuilder(this).title(getString(R.string.notice)).message(ttsavResult.data.advert.adContent)
                    .positiveButton(getString(R.string.cancel), new AdCancelListener(this))
                    .negativeButton(getString(R.string.sure), new AdDownloadListener(this))
                    .cancelable(false).showDialog();
        } else if (view.equals(infoClear)) {
            // The clear prompt appears only when something is filled: passengers, contact name or
            // phone, or, with mailing on, the address card for a logged-in user or any manual
            // recipient field for others.
            boolean showClear = false;
            if (passengerData.passengers != null && passengerData.passengers.size() > 0) {
                showClear = true;
            } else if (!TextUtils.isEmpty(contactNameEdit.getText().toString())) {
                showClear = true;
            } else if (!TextUtils.isEmpty(contactPhoneEdit.getText().toString())) {
                showClear = true;
            } else if (expressEnabled) {
                if (UserSession.getInstance().isLogin()) {
                    if (!TextUtils.isEmpty(deliveryAddressText.getText().toString())) {
                        showClear = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(deliveryNameEdit.getText().toString())) {
                        showClear = true;
                    } else if (!TextUtils.isEmpty(deliveryPhoneEdit.getText().toString())) {
                        showClear = true;
                    } else if (!TextUtils.isEmpty(deliveryAddressEdit.getText().toString())) {
                        showClear = true;
                    }
                }

            }
            // International offers also count a non-empty email, or a non-empty message while its
            // switch is on.
            if (ttsavResult.data.localFlightType == 1) {
                if (!TextUtils.isEmpty(contactEmailEdit.getText().toString())) {
                    showClear = true;
                }
                if (leaveMessageSwitch.isChecked() && !TextUtils.isEmpty(leaveMessageEdit.getText().toString())) {
                    showClear = true;
                }
            }
            // Nothing happens when there is nothing to clear; confirming logs a statistics event
            // and runs resetForm.
            if (showClear) {
                new AlertDialogBuilder(getContext()).title(R.string.notice).message(R.string.flight_order_info_clear).positiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        StatisticsUtils.getInstance().logEvent(76);
                        resetForm();
                    }
                }).negativeButton(R.string.btn_no, null).showDialog();
            }
        } else if (view.equals(totalPriceLayout)) {
            // 如果点击的头部，则打开
            toggleDetailPanel();
        } else if (view.equals(infoSaveText)) {
            // The text acts as a label for the checkbox and flips its state.
            if (passengerSaveCheck.isChecked()) {
                passengerSaveCheck.setChecked(false);
            } else {
                passengerSaveCheck.setChecked(true);
            }
        }
    }

    /** 网络访问的错误回调 */
    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Any submit request key re-enables the next-step button; other failed requests leave it
        // alone.
        super.onNetError(param, errCode);
        if (param.key == ServiceMap.FLIGHT_TTS_SUBMIT || param.key == ServiceMap.FLIGHT_ROUND_TTS_SUBMIT || param.key == ServiceMap.FLIGHT_INTER_TTS_SUBMIT) {
            if (!nextStepButton.isEnabled()) {
                nextStepButton.setEnabled(true);
            }
        }
    }

    /** 任务取消 */
    @Override
    public void onNetCancel() {
        // A cancelled task re-enables the next-step button whatever request was running.
        super.onNetCancel();
        if (!nextStepButton.isEnabled()) {
            nextStepButton.setEnabled(true);
        }
    }

    /** 保存页面状态 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is written into myBundle, which onCreate reads again when the page is re-created.
        // The offer is stored under "FlightOrderFillActivity" while onCreate reads
        // "FlightInterTTSAVResult", so the offer read back there is whatever that key already
        // held.
        myBundle.putSerializable("FlightOrderFillActivity", ttsavResult);
        myBundle.putSerializable("addedPassengers", passengerData.passengers);
        myBundle.putSerializable("PassengerListResult", passengerListResult);
        myBundle.putSerializable("defaultAddress", defaultAddress);
        myBundle.putBoolean("isExpress", expressEnabled);
        myBundle.putInt("defaultDeliveryTypeIndex", deliveryTypeIndex);
        myBundle.putInt("defaultDeliveryModeIndex", deliveryModeIndex);
        myBundle.putSerializable("FlightInterOrderSubmitResult", orderSubmitResult);

        // This flag makes onCreate skip preference auto-fill on re-creation, so restored
        // passengers are not replaced by saved ones.
        outState.putBoolean("notKeepActivity", true);

        super.onSaveInstanceState(outState);
    }

    /** 从其他页面带回乘机人时刷新 */
    @Override
    public void onNewIntent(Intent intent) {
        // Only an intent with new_intent equal to 5 is handled: it replaces the whole passenger
        // list, then redraws the list and price, refills the contact and redraws delivery.
        if (intent != null && intent.getIntExtra("new_intent", -1) == 5) {

            passengerData.passengers = (ArrayList<Passenger>) intent.getSerializableExtra("addedPassengers");
            refreshPassengerList();

            fillContactFields();
            refreshDeliveryView();
        }
    }

    @Override
    protected void onPause() {
        // Each pause sets the warm tip text to no ellipsis and at most 20 lines.
        super.onPause();
        warmTipText.setEllipsize(null);
        warmTipText.setMaxLines(20);
    }

    /** 检查填写的订单信息 */
    private boolean checkOrderInput() {
        // Checks run in a fixed order and the first failure shows its message and returns false.
        // Passengers are checked first, then cabin counts and the child ratio, then the contact
        // and, for international offers, the email, then mailing. A pass also writes the contact
        // and deliveryInfo.
        if (QArrays.isEmpty(passengerData.passengers)) {
            qShowAlertMessage(R.string.notice, "您没有添加任何乘机人，请至少添加一位乘机人");
            return false;
        }
        // A list above maxPassengers fails; the message names nine only when the cap is exactly 9,
        // and says cabins are short otherwise.
        if (passengerData.passengers.size() > maxPassengers) {
            if (maxPassengers == 9) {
                qShowAlertMessage(R.string.notice, "您最多只能添加9位乘机人");
            } else {
                qShowAlertMessage(R.string.notice, "抱歉，舱位不足");
            }
            return false;
        }
        // 儿童数
        int childCount = 0;
        // 成人数
        int adultCount = 0;
        // 儿童票数
        int childTicket = 0;
        // 成人票数
        int adultTicket = 0;
        // 年龄类型：1不足两岁 2儿童 3超过12岁
        for (Passenger passenger : passengerData.passengers) {
            // Adults with an "NI" card get their age from the certificate: type 2 needs child2Man
            // and counts as a child ticket, type 1 fails, and every other type counts as an adult
            // ticket.
            if (!passenger.isChild) {
                adultCount++;
                if ("NI".equals(passenger.cardType)) {
                    String number = passenger.getCertNumberByType("NI");
                    String birthday = UserSession.getInstance().getBirthdayFromIdCard(number);
                    int age = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                    if (age == 2) {
                        if (!ttsavResult.data.child2Man) {
                            qShowAlertMessage(R.string.notice, "该航班，儿童不能用成人票登机");
                            return false;
                        }
                        childTicket++;
                    } else {
                        if (age == 1) {
                            qShowAlertMessage(R.string.notice, "不足两岁，无法购买该票");
                            return false;
                        }
                        adultTicket++;
                    }
                } else {
                    // Insured adults without an "NI" card need a birthday and a gender other than
                    // empty or "0", and are then age-checked like "NI" adults; uninsured ones
                    // count as adult tickets unchecked.
                    int isInsured = passenger.bx;
                    if (insuranceEnabled && isInsured > 0) {
                        String birthday = passenger.birthday;
                        if (TextUtils.isEmpty(birthday)) {
                            qShowAlertMessage(R.string.notice, "请选择成人票的出生日期");
                            return false;
                        }
                        String gender = passenger.gender;
                        if (TextUtils.isEmpty(gender) || gender.equals("0")) {
                            qShowAlertMessage(R.string.notice, "乘机人信息缺失，请您补充乘机人性别信息");
                            return false;
                        }

                        String depDate = ttsavResult.data.goFInfo.get(0).depDate;
                        if (!(TextUtils.isEmpty(birthday) || TextUtils.isEmpty(depDate))) {
                            int canSell = UserSession.getInstance().getAgeType(birthday, ttsavResult.data.goFInfo.get(0).depDate);
                            if (canSell == 2) {
                                if (!ttsavResult.data.child2Man) {
                                    qShowAlertMessage(R.string.notice, "该航班，儿童不能用成人票登机");
                                    return false;
                                }
                                childTicket++;
                            } else {
                                if (canSell == 1) {
                                    qShowAlertMessage(R.string.notice, "不足两岁，无法购买该票");
                                    return false;
                                }
                                adultTicket++;
                            }
                        }
                    } else {
                        adultTicket++;
                    }
                }
            } else {
                // Children without an "NI" card need a birthday and a gender; for any child with a
                // birthday and departure date, age type 1 or 3 fails. Each child that passes
                // counts as one child ticket.
                childCount++;
                String cardType = passenger.cardType;
                String birthday;
                if (!"NI".equals(cardType)) {
                    // 非身份证，需要判定儿童出生日期
                    if (TextUtils.isEmpty(passenger.birthday)) {
                        qShowAlertMessage(R.string.notice, "请选择儿童票的出生日期");
                        return false;
                    }
                    birthday = passenger.birthday;
                    String gender = passenger.gender;
                    if (TextUtils.isEmpty(gender) || gender.equals("0")) {
                        qShowAlertMessage(R.string.notice, "乘机人信息缺失，请您补充乘机人性别信息");
                        return false;
                    }
                } else {
                    String number = passenger.getCertNumberByType("NI");
                    birthday = UserSession.getInstance().getBirthdayFromIdCard(number);
                }

                if (!TextUtils.isEmpty(birthday)) {
                    String depDate = ttsavResult.data.goFInfo.get(0).depDate;
                    if (!TextUtils.isEmpty(depDate)) {
                        int canSell = UserSession.getInstance().getAgeType(birthday, depDate);
                        if (canSell == 1) {
                            qShowAlertMessage(R.string.notice, "不足两岁，无法购买该票");
                            return false;
                        }
                        if (canSell == 3) {
                            qShowAlertMessage(R.string.notice, "超过12岁，无法购买儿童票");
                            return false;
                        }
                    }
                }
                childTicket++;
            }

            // International passengers also need nationality, birthday, issue place and an expiry
            // date no earlier than the day after the last leg's departure.
            if (ttsavResult.data.localFlightType == 1) {
                if (TextUtils.isEmpty(passenger.nationality2Code) || TextUtils.isEmpty(passenger.nationalityName)) {
                    qShowAlertMessage(R.string.notice, "乘机人国籍不能为空");
                    return false;
                }
                if (TextUtils.isEmpty(passenger.birthday)) {
                    qShowAlertMessage(R.string.notice, "乘机人生日不能为空");
                    return false;
                }
                if (TextUtils.isEmpty(passenger.cardlssuePlace2Code) || TextUtils.isEmpty(passenger.cardlssuePlaceName)) {
                    qShowAlertMessage(R.string.notice, "乘机人证件签发地不能为空");
                    return false;
                }
                Calendar calendar;
                // The expiry bound uses the return leg when there is one; for example, a document
                // expiring on the return departure day fails, because the bound is that day plus
                // one.
                if (!QArrays.isEmpty(ttsavResult.data.backFInfo)) {// 联程时用返程日期计算有效期
                    calendar = DateTimeUtils.getCalendar(ttsavResult.data.backFInfo.get(0).depDate);
                    calendar.add(Calendar.DATE, 1);
                } else {
                    calendar = DateTimeUtils.getCalendar(ttsavResult.data.goFInfo.get(0).depDate);
                    calendar.add(Calendar.DATE, 1);
                }
                if (TextUtils.isEmpty(passenger.invalidday)) {
                    qShowAlertMessage(R.string.notice, "乘机人证件有效期不能为空");
                    return false;
                }
                Calendar invalidDay = DateTimeUtils.getCalendar(passenger.invalidday);
                if (invalidDay.before(calendar)) {
                    qShowAlertMessage(R.string.notice, "乘机人证件有效期过期请检查");
                    return false;
                }
            }
        }
        // These head counts use the isChild flag, not the ticket type, so an adult flying on a
        // child ticket still uses an adult cabin.
        if (adultCount > ttsavResult.data.cabinNum) {
            qShowAlertMessage(R.string.notice, "抱歉，成人舱位不足");
            return false;
        }
        if (childCount > ttsavResult.data.childCabinNum) {
            qShowAlertMessage(R.string.notice, "抱歉，儿童舱位不足");
            return false;
        }
        // Each adult ticket may carry at most two child tickets; for example, one adult with three
        // children fails.
        if (adultTicket * 2 < childTicket) {
            qShowAlertMessage(R.string.notice, "抱歉，儿童必须在成人陪同下登机，一位成人乘客最多带二名儿童乘客登机");
            return false;
        }

        String contactName = contactNameEdit.getText().toString().trim();
        String contactPhone = contactPhoneEdit.getText().toString().trim();

        // The name is checked by UserSession.checkContactName, and codes 1 to 4 each show their
        // own message on the name field.
        int code = UserSession.getInstance().checkContactName(contactName);
        if (code == 1) {
            showErrorTip(contactNameEdit, "请输入联系人姓名");
            return false;
        }
        if (code == 2) {
            showErrorTip(contactNameEdit, "联系人姓名不能以\"/\"开头或结尾");
            return false;
        }
        if (code == 3) {
            showErrorTip(contactNameEdit, "联系人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符");
            return false;
        }
        if (code == 4) {
            showErrorTip(contactNameEdit, "联系人姓名过短，请输入正确姓名");
            return false;
        }
        // 替换里面的全角斜杠
        contactName = contactName.replaceAll("／", "/");

        // An empty phone fails with a domestic or an international message; any phone then has to
        // pass PhoneValidator.isValidPhone.
        if (ttsavResult.data.localFlightType == 0) {
            if (TextUtils.isEmpty(contactPhone)) {
                showErrorTip(contactPhoneEdit, "请输入联系人电话");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(contactPhone)) {
                showErrorTip(contactPhoneEdit, "不能为空，请确保准确填写联系人手机号码，否则可能会影响订单查询及退改签服务。");
                return false;
            }
        }

        if (!PhoneValidator.isValidPhone(contactPhone)) {
            showErrorTip(contactPhoneEdit, R.string.phone_error);
            return false;
        }

        // The contact takes the trimmed name, with full-width slashes already replaced, and the
        // phone, so the submit code reads these values.
        if (contact == null) {
            contact = new ContactListResult.Contact();
        }
        contact.name = contactName;
        contact.tel = contactPhone;
        if (ttsavResult.data.localFlightType == 1) {
            // International offers need a non-empty email that passes isValidEmail; it is then
            // stored on the contact.
            String email = contactEmailEdit.getText().toString();
            // 国际航班需要校验邮箱
            if (TextUtils.isEmpty(email)) {
                showErrorTip(contactEmailEdit, "我们会将您的订单信息发送到您的电子邮箱，为了维护您的权益，请正确填写邮件地址！");
                return false;
            }
            if (!PhoneValidator.isValidEmail(email)) {
                showErrorTip(contactEmailEdit, "邮箱输入有误，请检查");
                return false;
            }
            contact.email = email;
        }
        // Mailing data is built here from the current form, creating deliveryInfo if needed.
        if (expressEnabled) {

            if (deliveryInfo == null) {
                deliveryInfo = new DeliveryInfo();
            }
            // The type label decides the flags: "行程单+保险发票" sets both, "行程单" only xcd, "保险发票" only
            // bd, and any other text neither.
            if (deliveryTypeText.getText().toString().equals("行程单+保险发票")) {
                deliveryInfo.xcd = true;
                deliveryInfo.bd = true;
            } else if (deliveryTypeText.getText().toString().equals("行程单")) {
                deliveryInfo.xcd = true;
                deliveryInfo.bd = false;
            } else if (deliveryTypeText.getText().toString().equals("保险发票")) {
                deliveryInfo.xcd = false;
                deliveryInfo.bd = true;
            } else {
                deliveryInfo.xcd = false;
                deliveryInfo.bd = false;
            }
            // 判断是否为空
            if (!QArrays.isEmpty(ttsavResult.data.express) && deliveryModeIndex < ttsavResult.data.express.size()) {
                // The id, method and price come from the express entry at deliveryModeIndex only
                // while that index is inside the list.
                deliveryInfo.method = ttsavResult.data.express.get(deliveryModeIndex).id;
                // 获取方式
                deliveryInfo.selectMethod = ttsavResult.data.express.get(deliveryModeIndex).method;
                deliveryInfo.price = ttsavResult.data.express.get(deliveryModeIndex).price;
            }
            // The label is copied only while the names array exists and covers the index.
            if (!QArrays.isEmptyArray(deliveryModeNames) && deliveryModeIndex < deliveryModeNames.length) {
                deliveryInfo.methodDesc = deliveryModeNames[deliveryModeIndex];
            }
            // 手动填写的收件人信息
            if (deliveryUnloginLayout.getVisibility() == View.VISIBLE) {
                // The manual form, when visible, supplies the recipient; otherwise the address
                // card's defaultAddress does, and with neither visible the recipient is blanked.
                deliveryInfo.receiverName = deliveryNameEdit.getText().toString().trim();
                deliveryInfo.receiverPhone = deliveryPhoneEdit.getText().toString().trim();
                deliveryInfo.receiverAddress = deliveryAddressEdit.getText().toString().trim();
                deliveryInfo.code = deliveryZipcodeEdit.getText().toString().trim();
            } else {
                if (deliveryAddressLayout.getVisibility() == View.VISIBLE) {
                    deliveryInfo.receiverName = defaultAddress.name;
                    deliveryInfo.receiverPhone = defaultAddress.phone;
                    deliveryInfo.receiverAddress = defaultAddress.address;
                    deliveryInfo.code = defaultAddress.code;
                } else {
                    deliveryInfo.receiverName = "";
                    deliveryInfo.receiverPhone = "";
                    deliveryInfo.receiverAddress = "";
                    deliveryInfo.code = "";
                }
            }
            // Manual recipients need a name, a valid phone and an address of at most 100
            // characters, plus a valid zip code whenever the zip row is visible.
            if (deliveryUnloginLayout.getVisibility() == View.VISIBLE) {

                // 校验手动填写的收件人信息
                if (TextUtils.isEmpty(deliveryInfo.receiverName)) {
                    showErrorTip(deliveryNameEdit, "请输入收件人姓名");
                    return false;
                }
                if (TextUtils.isEmpty(deliveryInfo.receiverPhone)) {
                    showErrorTip(deliveryPhoneEdit, "不能为空，请确保准确填写联系人手机号码，否则可能会影响订单查询及退改签服务");
                    return false;
                }
                if (!PhoneValidator.isValidPhone(deliveryInfo.receiverPhone)) {
                    showErrorTip(deliveryPhoneEdit, "收件人手机号码有误");
                    return false;
                }
                if (TextUtils.isEmpty(deliveryInfo.receiverAddress)) {
                    showErrorTip(deliveryAddressEdit, "请输入收件人地址");
                    return false;
                }
                // For example, a 101-character address fails with the request to shorten it.
                if (deliveryInfo.receiverAddress.length() > 100) {
                    showErrorTip(deliveryAddressEdit, "您所输入的地址过长，请简化");
                    return false;
                }
                if (zipcodeLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(deliveryInfo.code)) {
                        showErrorTip(deliveryZipcodeEdit, "邮编不规则");
                        return false;
                    }
                    if (!PhoneValidator.isValidZipcode(deliveryInfo.code)) {
                        showErrorTip(deliveryZipcodeEdit, "邮编不规则");
                        return false;
                    }
                }
            } else {
                // When the select row is still visible, no address has been chosen and the check
                // fails.
                if (deliverySelectLayout.getVisibility() == View.VISIBLE) {
                    showErrorTip(deliveryAddressEdit, "请选择配送地址");
                    return false;
                }
            }
        }
        // Reached only when every applicable check has passed.
        return true;
    }

}
