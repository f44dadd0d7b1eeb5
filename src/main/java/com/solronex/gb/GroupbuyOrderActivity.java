/*
 * Lets the user fill in and submit a group-buy order, starting from the pre-order result stored in
 * the activity bundle. When the data lists required attributes, the screen runs in required mode
 * with one spinner per attribute; otherwise it runs in single mode and prices the item directly.
 * Pricing state (unitPrice, redPacketAmount, maxVoucherAmount, selectedVoucher) is set by
 * applyRules, setUnitPrice, selectPackage and voucher results, and updateTotal combines it into
 * payTotal. Submitting validates the choice and phone number, sends a create-order request and, on
 * success, opens payment. onActivityResult then handles the phone verification, voucher choice and
 * payment outcome.
 */
package com.solronex.gb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.click.OnRequiredChangeListener;
import com.solronex.model.param.gb.GroupbuyOrderParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.gb.GroupbuyOrderResult;
import com.solronex.model.response.gb.GroupbuyPackage;
import com.solronex.model.response.gb.GroupbuyPreOrderResult;
import com.solronex.model.response.gb.GroupbuyPreOrderResult.GroupbuyPreOrderData;
import com.solronex.model.response.gb.GroupbuyRequired;
import com.solronex.model.response.gb.GroupbuyTTSDataCalendarAndType.VoucherRule;
import com.solronex.model.response.gb.GroupbuyVoucher;
import com.solronex.model.response.gb.GroupbuyVoucherListResult;
import com.solronex.model.response.gb.GroupbuyVoucherListResult.GroupbuyVoucherListData;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewPosition;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnOffButton;
import com.solronex.view.QNumberPicker;
import com.solronex.view.QSpinnerItemLayout;

import java.util.ArrayList;

public class GroupbuyOrderActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.btnBooking, clickable = true)
    public Button btnBooking;
    @ViewInject(id = R.id.itemUseVoucher)
    private ItemLayout useVoucherItem;
    @ViewInject(id = R.id.txOrderTitle)
    private TextView orderTitleText;
    @ViewInject(id = R.id.llPhoneNum)
    private LinearLayout phoneLayout;
    @ViewInject(id = R.id.etPhoneNum)
    private EditText phoneEdit;
    @ViewInject(id = R.id.txPhoneNum)
    private TextView phoneText;
    @ViewInject(id = R.id.etRemark)
    private EditText remarkEdit;
    @ViewInject(id = R.id.numCount)
    private QNumberPicker numCount;
    @ViewInject(id = R.id.txTotalPrice)
    private TextView totalPriceText;
    @ViewInject(id = R.id.txVoucherPrice)
    private TextView voucherPriceText;
    @ViewInject(id = R.id.btnVoucherRuleDesc)
    private ImageButton voucherRuleButton;
    @ViewInject(id = R.id.txVoucherDesc)
    private TextView voucherDescText;
    @ViewInject(id = R.id.itemSinglePriceAndCount)
    private ItemLayout singlePriceAndCountItem;
    @ViewInject(id = R.id.txSinglePrice)
    private TextView singlePriceText;
    @ViewInject(id = R.id.llRequired)
    private LinearLayout requiredLayout;
    @ViewInject(id = R.id.itemRedPacket)
    private ItemLayout redPacketItem;
    @ViewInject(id = R.id.txRedPacketPrice)
    private TextView redPacketPriceText;

    @ViewInject(id = R.id.txVoucherNotic)
    private TextView voucherNoticeText;
    @ViewInject(id = R.id.txTuanHotelBookNote)
    private TextView hotelBookNoteText;

    @ViewInject(id = R.id.oo_Red)
    private OnOffButton redSwitch;
    /**
     * Never assigned, so submitOrder always sends a null delivery value.
     */
    private final String delivery = null;

    /**
     * One spinner per required attribute, in on-screen order; findMatchingPackage compares their
     * texts, and the last item's divider line is toggled to close the list.
     */
    private final ArrayList<QSpinnerItemLayout> requiredItems = new ArrayList<QSpinnerItemLayout>();

    /**
     * Chosen in onCreate: MODE_REQUIRED when the data lists required attributes, otherwise
     * MODE_SINGLE; it decides submit validation and which rule text the rule button shows.
     */
    int requiredMode = MODE_REQUIRED;
    // 必选品模式
    private static final int MODE_REQUIRED = 1;
    // 单品模式
    private static final int MODE_SINGLE = 2;
    /**
     * Red-packet deduction per unit; updateTotal multiplies it by the count, but only while the
     * switch is on.
     */
    private double redPacketAmount = 0;
    private double unitPrice = 0;
    /**
     * Result of the last updateTotal; submitOrder formats it into the order's total price, so it
     * must be current before submission.
     */
    private double payTotal = 0;
    /**
     * Upper limit on how much of a voucher's credit is deducted, taken from the matching voucher
     * rule; reset to 0 whenever the voucher section is hidden.
     */
    private double maxVoucherAmount = 0;
    private GroupbuyVoucher selectedVoucher = null;
    /**
     * In required mode it must be non-null before submitOrder will send a request; it is also sent
     * as the order's package.
     */
    GroupbuyPackage selectedPackage = null;
    GroupbuyPreOrderResult preOrderResult;
    private GroupbuyOrderResult orderResult = null;
    /**
     * Count captured at submission and later copied into the order result shown on the payment
     * result page.
     */
    private int quantity = 0;
    /**
     * Set when submission was diverted to phone verification, so that a successful verification
     * result resubmits the order automatically.
     */
    private boolean needPhoneVerify = false;
    private static final int CHECK_REQUEST_CODE = 1;
    private static final int PAY_REQUEST_CODE = 2;
    private static final int VERIFY_CODE = 4;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both results are written to myBundle, which onCreate reads back under the same keys when
        // the screen is recreated.
        myBundle.putSerializable("GroupbuyPreOrderResult", preOrderResult);
        if (orderResult != null) {
            myBundle.putSerializable("GroupbuyOrderResult", orderResult);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_order_page);
        setTitleBar(getString(R.string.order_fill), true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The only input the screen needs; launch stores it under this key.
        preOrderResult = (GroupbuyPreOrderResult) myBundle.getSerializable("GroupbuyPreOrderResult");

        if (myBundle.containsKey("GroupbuyOrderResult")) {
            orderResult = (GroupbuyOrderResult) myBundle.getSerializable("GroupbuyOrderResult");
        }

        // Without a pre-order result nothing can be shown, so the screen closes at once.
        if (preOrderResult == null) {
            finish();
        } else {
            btnBooking.setText(getString(R.string.order_submit));
            final GroupbuyPreOrderData data = preOrderResult.data;
            if (data == null) {
                showToast(getString(R.string.groupbuy_order_data_error));
                // The toast explains the error; the exit task is posted for one second later,
                // although the screen already finishes right away.
                mHandler.postDelayed(new DataErrorExitTask(this), 1000);
                finish();
                return;
            }

            phoneEdit.setText(data.phone);
            UserSession.getInstance();
            // The voucher notice is shown only to logged-out users and only when there is notice
            // text.
            if (!UserSession.isLogin() && !TextUtils.isEmpty(data.voucherDesc)) {
                voucherNoticeText.setVisibility(View.VISIBLE);
                voucherNoticeText.setText(data.voucherDesc);
            } else {
                voucherNoticeText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.tuanHotelBookNote)) {
                hotelBookNoteText.setVisibility(View.VISIBLE);
                hotelBookNoteText.setText("温馨提示\n" + data.tuanHotelBookNote);
            } else {
                hotelBookNoteText.setVisibility(View.GONE);
            }

            btnBooking.setOnClickListener(new ActivityClickListener(this));
            orderTitleText.setText(data.tName);
            redSwitch.setOnCheckedChangeListener(new RedSwitchCheckListener(this));
            // updateValue(0) is still called when the item is sold out or no package matches; the
            // picker then holds the count at this minimum of 1.
            numCount.setMinValue(1);
            // The listener receives the pre-order data, so count changes can be reacted to with
            // it.
            numCount.setOnNumChangedListener(new NumCountChangeListener(this, data));

            // Each spinner gets a position from its index: one attribute gives SINGLE; otherwise
            // the first is TOP, the last BOTTOM, the rest CENTER. Example: 3 attributes give TOP,
            // CENTER, BOTTOM.
            if (data.required != null && data.required.size() > 0) {
                requiredMode = MODE_REQUIRED;
                for (int i = 0; i < data.required.size(); i++) {
                    if (data.required.size() == 1) {
                        addRequiredItem(data.required.get(i), ViewPosition.SINGLE);
                    } else if (i == 0) {
                        addRequiredItem(data.required.get(i), ViewPosition.TOP);
                    } else if (i == data.required.size() - 1) {
                        addRequiredItem(data.required.get(i), ViewPosition.BOTTOM);
                    } else {
                        addRequiredItem(data.required.get(i), ViewPosition.CENTER);
                    }
                }
                ((LinearLayout) redPacketItem.getParent()).setVisibility(View.GONE);
                singlePriceAndCountItem.setVisibility(View.GONE);
                requiredItems.get(requiredItems.size() - 1).setLineVisible(View.GONE);
            } else {
                // Single mode applies the rules first, then setUnitPrice sets the count and its
                // limit from the same data.
                requiredMode = MODE_SINGLE;
                applyPreOrderData(data);
                setUnitPrice(data.realPrice, data.limitPerson);
            }
            // Computes the first total from whatever pricing state the chosen mode has set.
            updateTotal();
            useVoucherItem.setOnClickListener(new ActivityClickListener(this));
            voucherRuleButton.setOnClickListener(new ActivityClickListener(this));

            UserSession.getInstance();
            // Logged-out users cannot type a phone number; it is shown as text, and tapping the
            // row opens phone verification.
            if (!UserSession.isLogin()) {
                phoneEdit.setVisibility(View.GONE);
                phoneText.setVisibility(View.VISIBLE);
                phoneLayout.setOnClickListener(new ActivityClickListener(this));
            } else {
                phoneEdit.setVisibility(View.VISIBLE);
                phoneText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 计算总价
     */
    final void updateTotal() {
        double vouchers = 0;
        if (selectedVoucher != null) {
            voucherPriceText.setText("代金券￥" + selectedVoucher.credit);
            vouchers = Double.parseDouble(selectedVoucher.credit) >= maxVoucherAmount ? maxVoucherAmount
                    : Double.parseDouble(selectedVoucher.credit);
        } else {
            voucherPriceText.setText("");
            vouchers = 0;
        }
        redPacketPriceText.setText("-￥" + PhoneValidator.formatPrice(redPacketAmount));

        payTotal = unitPrice * numCount.getCurrentValue() - vouchers
                - (redSwitch.isChecked() ? redPacketAmount * numCount.getCurrentValue() : 0);
        totalPriceText.setText("￥" + PhoneValidator.formatPrice(payTotal));
    }

    /**
     * VISIBLE shows the voucher description row, and shows the use-voucher and rule rows only when
     * the user owns at least one voucher. GONE hides them and clears the selection and cap, so the
     * next updateTotal deducts nothing. Any other value changes nothing.
     */
    private void setVoucherVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            ((LinearLayout) voucherDescText.getParent()).setVisibility(View.VISIBLE);
            if (preOrderResult.data.myVouchers != null && preOrderResult.data.myVouchers.vouchers != null
                    && preOrderResult.data.myVouchers.vouchers.size() > 0) {
                ((LinearLayout) useVoucherItem.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout) voucherRuleButton.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) useVoucherItem.getParent()).setVisibility(View.GONE);
                ((LinearLayout) voucherRuleButton.getParent()).setVisibility(View.GONE);
            }
        } else if (visibility == View.GONE) {
            ((LinearLayout) voucherDescText.getParent()).setVisibility(View.GONE);
            ((LinearLayout) useVoucherItem.getParent()).setVisibility(View.GONE);
            selectedVoucher = null;
            voucherPriceText.setText("");
            maxVoucherAmount = 0;
        }
    }

    /**
     * 单品模式下，默认数据
     * 
     * @param data
     */
    void applyPreOrderData(final GroupbuyPreOrderData data) {
        // Applies the pre-order data's default rules in single mode, then recomputes the total.
        final ArrayList<VoucherRule> voucherRules = data.voucherRule;
        final String voucherRuleDesc = data.voucherRuleDesc;
        final String realPrice = data.realPrice;
        final String qunarRedStr = data.qunarRed;
        final String limitPersonStr = data.limitPerson;
        applyRules(voucherRules, voucherRuleDesc, realPrice, qunarRedStr);
        updateTotal();
    }

    /**
     * 添加一个必选属性的选择项
     */
    private void addRequiredItem(GroupbuyRequired required, ViewPosition viewPostion) {
        // Every spinner reports changes to attrChangeListener; adding to the list and the layout
        // together keeps list order equal to screen order.
        final QSpinnerItemLayout item = new QSpinnerItemLayout(this);
        item.setData(required.attributeName, required.attributeValues, attrChangeListener, viewPostion);
        requiredItems.add(item);
        requiredLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Stores the pre-order result under the key onCreate reads, then starts this screen.
     */
    public static void launch(ActivityLauncher activity, GroupbuyPreOrderResult result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupbuyPreOrderResult", result);
        activity.qStartActivity(GroupbuyOrderActivity.class, bundle);
    }

    /**
     * Initialised when the activity is constructed, so it is already set when onCreate creates the
     * spinners.
     */
    public OnRequiredChangeListener attrChangeListener = new RequiredValueListener(this);

    /**
     * 抵用券， 返现规则
     * 
     * @param voucherRules
     * @param voucherRuleDesc
     * @param realPrice
     * @param qunarRedStr
     */
    private void applyRules(final ArrayList<VoucherRule> voucherRules, final String voucherRuleDesc,
            final String realPrice, final String qunarRedStr) {
        // Empty or "0" means no red packet: the amount is zeroed and the row hidden. Otherwise the
        // switch is turned on only if the row was not already shown, so reapplying rules keeps the
        // user's choice.
        if (isEmptyOrZero(qunarRedStr)) {
            redPacketAmount = 0;
            ((LinearLayout) redPacketItem.getParent()).setVisibility(View.GONE);
        } else {
            redPacketAmount = Double.parseDouble(qunarRedStr);
            if (!((LinearLayout) redPacketItem.getParent()).isShown()) {
                redSwitch.setChecked(true);
            }
            ((LinearLayout) redPacketItem.getParent()).setVisibility(View.VISIBLE);
        }

        // A missing or "0" price hides the price row but leaves unitPrice at its earlier value.
        if (!isEmptyOrZero(realPrice)) {
            unitPrice = Double.parseDouble(realPrice);
            singlePriceAndCountItem.setVisibility(View.VISIBLE);

        } else {
            singlePriceAndCountItem.setVisibility(View.GONE);
        }

        // The rule is chosen from the current total before deductions: the first rule whose min
        // and max both include it wins. Example: unit 50, count 3 gives 150; with rules 0–100 and
        // 100–300, the second applies. A total of exactly 100 would pick the first.
        if (voucherRules != null && voucherRules.size() > 0) {
            final double totalPrice = unitPrice * numCount.getCurrentValue();
            String maxVoucherStr = "";
            if (voucherRules != null) {
                loop: for (int i = 0; i < voucherRules.size(); i++) {
                    if (totalPrice >= voucherRules.get(i).min && totalPrice <= voucherRules.get(i).max) {
                        maxVoucherStr = voucherRules.get(i).maxVoucher + "";
                        break loop;
                    }
                }
            }
            // No matching rule, or a maximum that reads "0", hides the voucher section and resets
            // the cap.
            if (!isEmptyOrZero(maxVoucherStr)) {
                maxVoucherAmount = Double.parseDouble(maxVoucherStr);
                voucherDescText.setText("￥" + maxVoucherStr);
                setVoucherVisibility(View.VISIBLE);
            } else {
                setVoucherVisibility(View.GONE);
            }
        } else {
            setVoucherVisibility(View.GONE);
        }

        // The rule button appears only when there is rule text to show.
        if (!TextUtils.isEmpty(voucherRuleDesc)) {
            voucherRuleButton.setVisibility(View.VISIBLE);
        } else {
            voucherRuleButton.setVisibility(View.GONE);
        }

    }

    /**
     * 是否为空或0
     * 
     * @param str
     * @return
     */
    private static boolean isEmptyOrZero(final String str) {
        // Only an empty string or exactly "0" counts; "0.0" or " 0" do not.
        return TextUtils.isEmpty(str) || "0".equals(str);
    }

    /**
     * 创建订单
     */
    private void submitOrder() {
        // The order is checked in this sequence: a required-mode package must be chosen, then the
        // phone must be valid, and only then is the request sent. An invalid phone sends
        // logged-out users to verification (setting needPhoneVerify) and shows an error to
        // logged-in users.
        needPhoneVerify = false;
        GroupbuyOrderParam param = new GroupbuyOrderParam();
        UserSession.getInstance();
        param.uname = UserSession.getUserName();
        UserSession.getInstance();
        param.userId = UserSession.getUserId();
        UserSession.getInstance();
        param.uuid = UserSession.getUuid();
        param.tId = preOrderResult.data.tId;
        param.type = preOrderResult.data.type + "";
        // Sends the total computed by the most recent updateTotal, not a fresh one.
        param.totalPrice = PhoneValidator.formatPrice(payTotal);
        param.quantity = numCount.getCurrentValue();
        quantity = param.quantity;
        param.mobile = phoneEdit.getText().toString().trim();
        param.remark = remarkEdit.getText().toString();
        param.packages = selectedPackage;
        param.voucherId = selectedVoucher != null ? selectedVoucher.id : "";
        param.delivery = delivery;
        param.useRed = redSwitch.isChecked() ? 1 : 0;
        param.extra = preOrderResult.data.extra;
        param.cat = preOrderResult.data.cat;
        param.city = preOrderResult.data.city;
        // Screen width in pixels, sent as a string.
        param.imgSize = getResources().getDisplayMetrics().widthPixels + "";
        if (requiredMode == MODE_REQUIRED && selectedPackage == null) {
            qShowAlertMessage(R.string.notice, "请选择购买必选项");
        } else if (!PhoneValidator.isPhoneNumber(param.mobile)) {
            UserSession.getInstance();
            if (!UserSession.isLogin()) {
                needPhoneVerify = true;
                GroupbuyPhoneVerifyActivity.startForResult(this, VERIFY_CODE);
            } else {
                needPhoneVerify = false;
                showErrorTip(phoneEdit, R.string.phone_error);
            }
        } else {
            // Blocking request with a progress message; the reply arrives in onMsgSearchComplete.
            Request.startRequest(param, ServiceMap.GROUPBUY_CREATE_ORDER, mHandler, "正在提交订单...",
                    RequestFeature.BLOCK, RequestFeature.ADD_INSERT2HEAD);
        }
    }

    /**
     * 查询相同的套餐
     */
    public final GroupbuyPackage findMatchingPackage(final ArrayList<GroupbuyPackage> packages) {
        // Each package name is split on "/", and each required spinner's text is compared with the
        // parts, trimmed and ignoring case. The first package where every spinner matches a part
        // is returned. Example: name "Red / L" with spinners "red" and "L" matches. Returns null
        // if none match; packages must not be null.
        for (int s = 0; s < packages.size(); s++) {
            final GroupbuyPackage pack = packages.get(s);
            int total = 0;
            for (int i = 0; i < requiredItems.size(); i++) {
                final String[] packageNames = pack.name.split("/");
                for (int j = 0; j < packageNames.length; j++) {
                    if (packageNames[j].trim().equalsIgnoreCase(requiredItems.get(i).getText().trim())) {
                        total += 1;
                        break;
                    }
                }
                // Checked after each spinner, so a package returns as soon as the last spinner
                // matches.
                if (total == requiredItems.size()) {
                    return pack;
                }
            }
        }
        return null;
    }

    /**
     * Null means the combination is unavailable: price and red packet are zeroed, vouchers hidden,
     * the count picker hidden and the price row shows the sold-out note. A package shows the
     * picker, and setUnitPrice runs before applyRules so the count is reset before voucher rules
     * are evaluated.
     */
    public final void selectPackage(GroupbuyPackage matchingPackage) {
        if (matchingPackage == null) {
            unitPrice = 0;
            numCount.updateValue(0);
            setVoucherVisibility(View.GONE);
            redPacketAmount = 0;
            numCount.setVisibility(View.GONE);
            ((LinearLayout) redPacketItem.getParent()).setVisibility(View.GONE);
            singlePriceAndCountItem.setVisibility(View.VISIBLE);
            singlePriceText.setText("(无该团品或已售完，重新选择)");
            // The divider is shown again because the price row now follows the last spinner.
            requiredItems.get(requiredItems.size() - 1).setLineVisible(View.VISIBLE);
        } else {
            final ArrayList<VoucherRule> voucherRules = matchingPackage.voucherRule;
            final String voucherRuleDesc = matchingPackage.voucherRuleDesc;
            final String realPrice = matchingPackage.realPrice;
            final String qunarRedStr = matchingPackage.qunarRed;
            final String limitPersonStr = matchingPackage.limitPerson;
            numCount.setVisibility(View.VISIBLE);
            setUnitPrice(realPrice, limitPersonStr);
            applyRules(voucherRules, voucherRuleDesc, realPrice, qunarRedStr);
            requiredItems.get(requiredItems.size() - 1).setLineVisible(View.VISIBLE);
        }
        updateTotal();
    }

    public final void setUnitPrice(final String price, final String limitPerson) {
        // limitPerson is the maximum count. Empty or "0" marks the item sold out, setting the
        // maximum to 0, so the count holds at its minimum of 1. Example: "5" starts the count at 1
        // with a maximum of 5. A non-integer throws NumberFormatException.
        String limit = "0";
        if (!TextUtils.isEmpty(limitPerson) && !"0".equals(limitPerson)) {
            limit = limitPerson;
            numCount.updateValue(1);
            singlePriceText.setText("单价￥" + PhoneValidator.formatPriceString(price));
        } else {
            numCount.updateValue(0);
            singlePriceText.setText("单价￥" + PhoneValidator.formatPriceString(price) + "(已售完)");
        }
        // An empty or "0" limit was replaced by "0", so only other non-integer text reaches
        // parseInt and throws.
        numCount.setMaxValue(Integer.parseInt(limit));
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        // Only the create-order reply is handled; other keys are ignored.
        switch ((ServiceMap) param.key) {
            case GROUPBUY_CREATE_ORDER:
                final GroupbuyOrderResult result = (GroupbuyOrderResult) param.result;
                // Code 0 with at least one payment type stores the order, adds title and count for
                // the result page, and opens payment; with no payment types an alert is shown.
                if (result.bstatus.code == 0) {
                    if (result.data.payInfo != null && !QArrays.isEmptyCollection(result.data.payInfo.payTypeList)) {
                        orderResult = result;
                        orderResult.data.title = preOrderResult.data.tName;
                        orderResult.data.count = quantity + "";
                        TTSPaymentActivity.startForResult(this, new TTSPayCommonInfo(result.data), PAY_REQUEST_CODE);
                    } else {
                        qShowAlertMessage(R.string.notice, getString(R.string.tts_no_payment));
                    }
                } else if (result.bstatus.code == 600 || result.bstatus.code == 601 || result.bstatus.code == 602) {
                    // 要重新登录
                    UserSession.getInstance();
                    // For codes 600–602 the stored login is cleared, the message shown, and
                    // CreateOrderFinishTask is posted to run one second later.
                    UserSession.clearLoginInfo();
                    showToast(result.bstatus.des);
                    mHandler.postDelayed(new CreateOrderFinishTask(this), 1000);
                } else {
                    qShowAlertMessage(getString(R.string.notice), result.bstatus.des);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case VERIFY_CODE: {
                    final String phoneNum = data.getExtras().getString("mobile");
                    phoneText.setText(phoneNum);
                    phoneEdit.setText(phoneNum);
                    // Finishes a submission that was paused for verification.
                    if (needPhoneVerify) {
                        submitOrder();
                    }
                    UserSession.getInstance();
                    // Login state may have changed during verification, so the voucher notice is
                    // checked again.
                    if (!UserSession.isLogin() && !TextUtils.isEmpty(preOrderResult.data.voucherDesc)) {
                        voucherNoticeText.setVisibility(View.VISIBLE);
                        voucherNoticeText.setText(preOrderResult.data.voucherDesc);
                    } else {
                        voucherNoticeText.setVisibility(View.GONE);
                    }
                    break;
                }

                case CHECK_REQUEST_CODE:
                    // The chosen voucher replaces the current one, and the total is recomputed
                    // with the capped credit.
                    selectedVoucher = (GroupbuyVoucher) data.getSerializableExtra("resultVoucher");
                    updateTotal();
                    break;
                case PAY_REQUEST_CODE: {
                    // Action 1 opens the payment result page and then falls through to finish like
                    // action 4; actions 2 and 3 return to the main screen showing the group-buy
                    // order list; other values do nothing.
                    switch (data.getIntExtra("action", 0)) {
                        case 1: {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
                            bundle.putInt("fromType", 5);
                            bundle.putSerializable("GroupbuyOrderResult", orderResult);
                            qStartActivity(GroupbuyTTSPayResultActivity.class, bundle);
                        }
                        // 跳转结果页后同样关闭本页
                        case 4:
                            finish();
                            break;
                        case 2:
                        case 3:
                            // Local bundle that hides the myBundle field within this case.
                            Bundle myBundle = new Bundle();
                            myBundle.putSerializable("intent_to", INTENT_TO.GROUPBUY_ORDER_LIST);
                            qBackToActivity(MainActivity.class, myBundle);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == voucherRuleButton) {
            if (requiredMode == MODE_REQUIRED) {
                // In required mode the rule text comes from the selected package, in single mode
                // from the pre-order data.
                showTipText(selectedPackage.voucherRuleDesc);
            } else if (requiredMode == MODE_SINGLE) {
                showTipText(preOrderResult.data.voucherRuleDesc);
            }
        } else if (v == useVoucherItem) {
            // Wraps the user's vouchers from the pre-order data in a list result for the voucher
            // selection screen.
            final GroupbuyVoucherListResult listResult = new GroupbuyVoucherListResult();
            listResult.data = new GroupbuyVoucherListData();
            listResult.data.vouchers = preOrderResult.data.myVouchers.vouchers;
            listResult.data.total = preOrderResult.data.myVouchers.total;
            GroupbuyVoucherListActivity.launchForResult(this, listResult, "请选择代金券");
        } else if (v == btnBooking) {
            submitOrder();
        } else if (v == phoneLayout) {
            GroupbuyPhoneVerifyActivity.startForResult(this, VERIFY_CODE);
        }
        // The base class still receives every click after the checks above.
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r = false;
        // Only the first back event with no fragment on the back stack opens the exit
        // confirmation; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            QDlgFragBuilder.createConfirmDialog(getContext(), getString(R.string.notice),
                    getString(R.string.exit_without_submit_tip), getString(R.string.sure),
                    new KeyExitSureListener(this), getString(R.string.cancel), new KeyExitCancelListener(this))
                    .show();
            r = true;
        } else {
            r = super.onKeyDown(keyCode, event);
        }
        return r;
    }

    @Override
    public void onBackPressed() {
        // An open fragment is popped first; the exit confirmation appears only when there was
        // nothing to pop.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            QDlgFragBuilder.createConfirmDialog(getContext(), getString(R.string.notice),
                    getString(R.string.exit_without_submit_tip), getString(R.string.sure),
                    new BackExitSureListener(this), getString(R.string.cancel), new BackExitCancelListener(this))
                    .show();
        }
    }

}
