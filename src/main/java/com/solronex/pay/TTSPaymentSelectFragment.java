/*
 * Drives a checkout screen: one PayExpandableView per entry of getPayInfo().payTypeList, tagged
 * with its list index, beside an order summary chosen by getPayCommonInfo().type.
 * selectedTypeIndex selects the active entry and finds its view by that tag. The fragment watches
 * every input it binds, so each edit re-decides whether the pay button is enabled. A pay click
 * validates input, then either sends a typed card number to the card-bin service or calls
 * onPayStep, which posts a business-specific pre-pay check. onPrePayResult starts the card,
 * guarantee or balance payment or hands off to Alipay, WeChat or a wap page, and
 * onMsgSearchComplete turns responses into results.
 */
package com.solronex.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.CarPrePayParam;
import com.solronex.model.param.pay.CardBinParam;
import com.solronex.model.param.pay.FlightPrePayParam;
import com.solronex.model.param.pay.GroupbuyPrePayParam;
import com.solronex.model.param.pay.HotelPrePayParam;
import com.solronex.model.param.pay.RailwayPrePayParam;
import com.solronex.model.param.pay.SightPrePayParam;
import com.solronex.model.param.pay.TTSBalancePayParam;
import com.solronex.model.param.pay.TTSPayParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.CardBinResult;
import com.solronex.model.response.pay.CardBinResult.CardBinData;
import com.solronex.model.response.pay.PayInfo.AccountBalancePayTypeInfo;
import com.solronex.model.response.pay.PayInfo.AlipayPayTypeInfo;
import com.solronex.model.response.pay.PayInfo.BankCard;
import com.solronex.model.response.pay.PayInfo.CommonCardPayTypeInfo;
import com.solronex.model.response.pay.PayInfo.PayTypeInfo;
import com.solronex.model.response.pay.PayInfo.WeiXinPayTypeInfo;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.model.response.pay.TTSPrePayResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.image.ImageLoaderFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.payment.AlipayHelper;
import com.solronex.utils.payment.AlipayUtils;
import com.solronex.utils.payment.CardNumberUtils;
import com.solronex.utils.session.UserSession;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationOrderProPayParam;
import com.solronex.view.ObserverScrollView;
import com.solronex.view.SlidingDownExpandView;
import com.solronex.view.pay.CarOrderDetailView;
import com.solronex.view.pay.FlightOrderDetailView;
import com.solronex.view.pay.GroupbuyOrderDetailView;
import com.solronex.view.pay.HotelOrderDetailView;
import com.solronex.view.pay.PayExpandableView;
import com.solronex.view.pay.RailwayOrderDetailView;
import com.solronex.view.pay.SightOrderDetailView;
import com.solronex.view.pay.VacationOrderDetailView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * 收银台
 */
public class TTSPaymentSelectFragment extends BasePayFragment implements TextWatcher {


    /**
     * Holds the first-run guide layout. onActivityCreated inflates it only while the preference
     * pay_guide_show reads true, with true passed as the fallback when the preference is unset.
     */
    @ViewInject(id = R.id.pay_guide)
    private ViewStub payGuideStub;

    /**
     * Title text that showPaymentView and showGuaranteeView switch between the payment and
     * guarantee wording whenever updatePayButton runs for a type.
     */
    @ViewInject(id = R.id.tv_pay_title)
    private TextView payTitle;

    /**
     * Copied from getPayCommonInfo().orderPrice in onActivityCreated and onPayReady. It is
     * compared with the account balance to choose the shortfall flow, shown in the price labels
     * and sent as the card-bin amount.
     */
    private double amount;// 支付总额
    /**
     * Captured from the balance view only when the balance entry needs a phone code.
     * GET_VERIFY_CODE_FOR_PAY failures and network errors with state 1 re-enable it and restore
     * its label.
     */
    Button balanceCodeButton;// 余额中验证码获取按钮
    /**
     * Captured in bindBankCardView when the bound card needs a phone code. Failures and network
     * errors of the code request with state 3 re-enable it.
     */
    Button cardCodeButton;// 常用卡验证码获取按钮
    /**
     * Written by onPayStep for type 5 from AlipayUtils.isAlipayAppAvailable and read again by
     * onPrePayResult case 5. The pre-pay request and its result therefore use the same answer: the
     * app route when true, the wap dialog when false.
     */
    private boolean isAlipayApp;
    /**
     * Display names of the ID types the bound card accepts, rebuilt by bindBankCardView in the
     * server's order. selectedIdTypeIndex indexes both this array and idType.values, so the two
     * must stay parallel.
     */
    String[] idTypeNames;

    /**
     * Set only when a type 1 card-bin lookup returns wap pay info. Every business branch of
     * onPayStep(1) copies payType, vendor, bank id and card number from it, and leaves those
     * fields unset while it is null.
     */
    private CardBinData cardBinData;// cardBinResult.data
    /**
     * Length of the text the type 1 formatter last wrote back. Comparing against it lets
     * onTextChanged tell its own setText call apart from a user edit, which stops the reformat
     * from recursing.
     */
    private int cardNoLength;// 银行卡号格式化后长度
    /**
     * The same re-entry guard as cardNoLength, for the type 6 guarantee card field.
     */
    private int creditCardLength;// 信用卡号格式化后长度
    /**
     * The same re-entry guard as cardNoLength, for the card field shown when the balance is short;
     * checkBalanceInput reads and updates it.
     */
    private int balanceCardLength;// 余额不足输入卡号格式化后长度

    /**
     * Countdown for the common-card phone code button. onDestroy, and failed or errored code
     * requests with state 3, cancel it and set it to null.
     */
    CountDownTimer telCodeTimer;// 常用卡验证码获取倒计时
    /**
     * Countdown for the balance phone code button, cancelled and cleared the same way for state 1
     * and in onDestroy.
     */
    CountDownTimer balanceCodeTimer;// 余额验证倒计时
    /**
     * Taken from the pre-pay answer in onPrePayResult case 5, before either Alipay route is
     * chosen.
     */
    String alipayRsaPublic;// 支付宝公钥
    /**
     * Built in onActivityCreated with PNG output, a 300 dp by 300 dp size and
     * R.drawable.placeholder as the placeholder resource.
     */
    ImageLoader imageLoader;// 图片加载

    /**
     * Created and registered in onActivityCreated. Its supported API level decides whether WeChat
     * stays in the list and whether a type 8 click proceeds.
     */
    private IWXAPI wxApi;

    /**
     * Dragged by handlerIcon; its slide and size listeners are attached at the end of
     * onActivityCreated.
     */
    @ViewInject(id = R.id.slidingDownExpandView)
    SlidingDownExpandView slidingPanel;// 支付页面的可拉伸面板

    @ViewInject(id = R.id.sc)
    private ObserverScrollView scrollView;// 支付界面的scrollview

    @ViewInject(id = R.id.ll_pay_bottom_left)
    private LinearLayout payBottomLeft;// 显示订单金额和支付提示的布局

    @ViewInject(id = R.id.ll_action_pay)
    private LinearLayout payActionLayout;// 余额不足时隐藏

    @ViewInject(id = R.id.txTotalPrice)
    private TextView totalPriceView;// 显示支付金额

    @ViewInject(id = R.id.ll_action_recharge)
    private LinearLayout rechargeActionLayout;// 可支付余额不足时显示，播报需要充值的金额

    @ViewInject(id = R.id.tv_recharge_money)
    private TextView rechargeMoneyView;// 播报需要充值金额的textview

    @ViewInject(id = R.id.tv_balance_money)
    private TextView balanceMoneyView;// 播报当前余额的textview

    @ViewInject(id = R.id.ll_guarantee_bottom_left)
    private LinearLayout guaranteeBottomLeft;// 显示在支付按钮左边，展示担保详情内容

    @ViewInject(id = R.id.tv_guarantee_price)
    private TextView guaranteePriceView;// 显示担保金额的textview

    @ViewInject(id = R.id.tv_guarantee_order_price)
    private TextView guaranteeOrderPriceView;// 显示订单总价的textview

    @ViewInject(id = R.id.tv_guarantee_rule)
    private TextView guaranteeRuleView;// 担保详情上显示的担保详情

    @ViewInject(id = R.id.iv_tri_icon)
    ImageView triIcon;// 担保详情上的三角形箭头，会转动

    /**
     * The drag handle that onActivityCreated hands to slidingPanel.setDragView.
     */
    @ViewInject(id = R.id.iv_handler)
    ImageView handlerIcon;

    /**
     * Looked up by R.id.sc_detail inside the added order detail view. It may be null, in which
     * case no touch listener is attached.
     */
    ScrollView detailScrollView;// 订单详情滚动条

    @ViewInject(id = R.id.ll_order_detail)
    private LinearLayout orderDetailContainer;// 订单详情容器

    /**
     * Receives the payment views in list order, with a 1 dp divider before each one after the
     * first. Each view's tag is its index in payTypeList, which every
     * findViewWithTag(selectedTypeIndex) call relies on.
     */
    @ViewInject(id = R.id.ll_payment)
    LinearLayout paymentList;// 多个支付方式容器

    /**
     * onActivityCreated attaches a global-layout listener to this layout.
     */
    @ViewInject(id = R.id.ll_actions)
    LinearLayout actionsLayout;

    /**
     * Shown and hidden by the guarantee branch of onClick; its current visibility decides whether
     * the next tap collapses or expands the rule panel.
     */
    @ViewInject(id = R.id.ll_guarantee_tip)
    LinearLayout guaranteeTipLayout;// 展示担保详情的视图

    /**
     * Once a guarantee rule text exists, tapping this view takes the same toggle branch of onClick
     * as the bottom-left guarantee area.
     */
    @ViewInject(id = R.id.space_view)
    private View spaceView;

    @ViewInject(id = R.id.tv_guarantee_rule_des)
    private TextView guaranteeRuleDesView;// 担保说明内容

    @ViewInject(id = R.id.ll_guarantee_rule)
    private LinearLayout guaranteeRuleLayout;// 担保说明容器

    @ViewInject(id = R.id.btn_pay)
    private Button payButton;// 支付按钮

    /**
     * Dim layer over the content; setCoverAlpha sets the alpha of its black background, starting
     * at 0.
     */
    @ViewInject(id = R.id.cover_view)
    private View coverView;

    /**
     * Index into payTypeList and the tag of the active view. onActivityCreated resets it to 0 when
     * it is past the end of the list.
     */
    int selectedTypeIndex = 0;
    /**
     * Index into bankCards of the common-card entry, reset to 0 when past the card count.
     * onPayStep and onPrePayResult both read the card at this index.
     */
    int selectedCardIndex = 0;
    /**
     * Index into idTypeNames and idType.values. bindBankCardView resets it to 0 each time a card
     * is bound, and onPrePayResult sends an ID type only while it is below values.size().
     */
    int selectedIdTypeIndex = 0;

    /**
     * Black at alpha 0x99, which is 153; setCoverAlpha(1) reaches the same alpha, since (int)(255
     * * 0.6f) is 153.
     */
    private final int maskColor = 0x99000000;
    /**
     * Handler given to AlipayHelper.pay in onPrePayResult case 5 for the app route, built once per
     * fragment with this fragment as its argument.
     */
    private final Handler resultHandler = new RoutingProgressCancel(this);


    /**
     * 卡号每4位加空格分隔
     */
    private static String formatCardNumber(String number) {
        // Every whitespace character is stripped first, so text already grouped by an earlier pass
        // can be regrouped from scratch after an insertion or deletion.
        number = number.replaceAll("\\s", "");
        // The group count is length / 4, plus one for a partial tail. For 10 digits: splitNum 2,
        // end 1, length 3. For 8 digits: splitNum 2, end 0, length 2. An empty string yields 0
        // groups and returns an empty string.
        int splitNum = number.length() / 4;
        int end = number.length() % 4 == 0 ? 0 : 1;
        int length = splitNum + end;
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < length; i++) {
            // The last group takes the rest of the string with no trailing space, so 1234567890
            // becomes 1234 5678 90, and 16 digits become 19 characters.
            if (i == length - 1) {
                stringBuilder.append(number.substring(i * 4));
            } else {
                stringBuilder.append(number.substring(i * 4, i * 4 + 4)).append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 设置遮罩层透明度
     */
    void setCoverAlpha(float alpha) {
        // Maps alpha 0..1 into the top byte only, so the colour stays black. Alpha 0.5 gives
        // (int)(255 * 0.6 * 0.5) = 76 and alpha 1 gives 153, so the layer never becomes fully
        // opaque.
        coverView.setBackgroundColor(((int) (0xff * 0.6f * alpha) << 24) | 0x00000000);
    }

    /**
     * 支付方式信息变化，及时修改支付按钮提示文字和支付按钮是否可点击
     */
    void updatePayButton(PayTypeInfo payTypeInfo) {
        // A null type leaves the title, bottom bar and button untouched.
        if (payTypeInfo != null) {
            // Finds the active entry's view by its index tag, set in onActivityCreated; cases 1,
            // 3, 4, 6 and 7 read its inputs.
            PayExpandableView payTypeView = (PayExpandableView) getView().findViewWithTag(selectedTypeIndex);

            switch (payTypeInfo.type) {
            case 1:// 输入银行卡号
                showPaymentView();
                totalPriceView.setText("¥" + PhoneValidator.formatPrice(amount));
                payButton.setText("下一步");
                // The button enables as soon as any non-space character is typed; full card-number
                // validation waits for onClick.
                if (payTypeView.bankCardNoEdit.getText().toString().trim().replaceAll("\\s", "").length() > 0) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }

                break;
            case 3:// 常用银行卡
                showPaymentView();
                totalPriceView.setText("¥" + PhoneValidator.formatPrice(amount));
                payButton.setText("立即支付");

                // checkCardInput enables the button only when every visible required field is
                // filled.
                checkCardInput(payTypeView);

                break;
            case 4:// 余额支付
                showPaymentView();

                AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) payTypeInfo;

                // Short balance: the pay row gives way to the recharge row and the balance label.
                // With amount 500 and balance 120, the recharge label shows the 380 difference and
                // the balance label shows both totals.
                if (balancePayTypeInfo.balance < amount) {
                    payActionLayout.setVisibility(View.GONE);
                    rechargeActionLayout.setVisibility(View.VISIBLE);
                    balanceMoneyView.setVisibility(View.VISIBLE);

                    rechargeMoneyView.setText("¥"
                            + PhoneValidator.formatPrice(PhoneValidator.subtract(amount, balancePayTypeInfo.balance)));
                    balanceMoneyView.setText("总价¥" + PhoneValidator.formatPrice(amount) + " 余额¥"
                            + PhoneValidator.formatPrice(balancePayTypeInfo.balance));
                    payButton.setText("下一步");
                } else {
                    // Enough balance: the normal pay row and total come back, and the recharge
                    // widgets are hidden.
                    payActionLayout.setVisibility(View.VISIBLE);
                    balanceMoneyView.setVisibility(View.GONE);
                    rechargeActionLayout.setVisibility(View.GONE);

                    totalPriceView.setText("¥" + PhoneValidator.formatPrice(amount));
                    payButton.setText("立即支付");
                }
                // Runs in both branches. It disables the button while a visible password, phone
                // code or card number field is empty.
                checkBalanceInput(payTypeView);

                break;
            // Alipay and WeChat take no input on this screen, so the button is enabled outright.
            case 5:// 支付宝
            case 8:// 微信
                showPaymentView();
                totalPriceView.setText("¥" + PhoneValidator.formatPrice(amount));
                payButton.setEnabled(true);
                payButton.setText("立即支付");
                break;
            case 6:// 担保信用卡
                // Guarantee types switch the bottom area to the guarantee amount and rule. The
                // button then enables only once a card number is typed.
                showGuaranteeView();
                payButton.setText("下一步");

                if (payTypeView.guaranteeCreditNoEdit.getText().toString().trim().replaceAll("\\s", "").length() > 0) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }
                break;
            case 7:// 担保常用卡
                // Keeps the 立即担保 text set by showGuaranteeView and lets checkCardInput decide
                // enablement from the card fields.
                showGuaranteeView();
                checkCardInput(payTypeView);
                break;
            default:
                break;
            }

        }
    }

    /**
     * 请求卡信息
     */
    private void requestCardBin(PayTypeInfo payTypeInfo, String cardNo) {
        // Builds the card-bin lookup for a typed card number. onClick issues it for types 1 and 6
        // and for a short-balance type 4, and the TTS_CARD_BIN branch of onMsgSearchComplete
        // handles the answer.
        CardBinParam cardBinParam = new CardBinParam();
        // String concatenation of a double, so an amount of 500 is sent as 500.0.
        cardBinParam.amount = amount + "";
        cardBinParam.cardNo = cardNo;
        cardBinParam.domain = getPayInfo().domain;
        // The boolean insurance flag is sent as Y or N.
        cardBinParam.insurance = getPayInfo().insurance ? "Y" : "N";
        cardBinParam.orderNo = getPayCommonInfo().qOrderId;
        cardBinParam.userId = UserSession.getInstance().getUserId();
        cardBinParam.venderList = payTypeInfo.venderId;
        // Hotel orders (business type 2) take the wrapper id from the pay info; every other
        // business takes it from the common info.
        if (getPayCommonInfo().type == 2) {
            cardBinParam.wrapperId = getPayInfo().payWrapperId;
        } else {
            cardBinParam.wrapperId = getPayCommonInfo().wrapperid;
        }
        NetworkParam params = Request.getRequest(cardBinParam, ServiceMap.TTS_CARD_BIN,
                new RequestFeature[] { RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET });
        // The request goes to the card bin host. onClick checks that this host is non-empty for
        // types 1, 4 and 6 before calling here.
        params.hostPath = getPayInfo().cardBin.appUrl;
        params.progressMessage = "正在获取数据...";
        // The pay type rides along as ext, so the response handler knows whether type 1, 4 or 6
        // asked. A null ext makes that handler return without acting.
        params.ext = payTypeInfo;
        Request.startRequest(params, mHandler);
    }

    /**
     * Sets the pay button state for the balance entry and formats the short-balance card number.
     * Checks run in order, and the first visible empty field disables the button and returns.
     */
    private void checkBalanceInput(PayExpandableView payTypeView) {
        if (payTypeView.balancePasswordLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.balancePasswordEdit.getText().toString())) {
            payButton.setEnabled(false);
            return;
        }

        if (payTypeView.balanceVerifyCodeLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.balanceVerifyCodeEdit.getText().toString())) {
            payButton.setEnabled(false);
            return;
        }

        // The card field is visible only in the short-balance layout that bindBalanceView sets up.
        if (payTypeView.creditCardNumLayout.getVisibility() == View.VISIBLE) {
            String input = payTypeView.creditNumEdit.getText().toString().trim();
            if (input.replaceAll("\\s", "").length() > 0) {
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }

            // Returns when the text is the one this method last wrote, or when it is empty. In the
            // empty case the earlier disable stands instead of falling through to the final
            // enable.
            if (balanceCardLength == input.length() || input.length() <= 0) {
                return;
            }
            // The setText call below fires onTextChanged, which calls back into this method. By
            // then the stored length matches, so the nested call returns at the guard.
            input = formatCardNumber(input);
            balanceCardLength = input.length();
            payTypeView.creditNumEdit.setText(input);
            payTypeView.creditNumEdit.setSelection(balanceCardLength);
        }
        // Reached only when every visible field has content, including a non-empty card number.
        payButton.setEnabled(true);
    }

    /**
     * 展示余额支付view,余额支付和余额不足支付表现不同，在这区分
     */
    private void bindBalanceView(PayExpandableView payTypeView, final AccountBalancePayTypeInfo balancePayTypeInfo) {
        // A short balance shows the recharge prompt and a card number field. Otherwise the
        // password and phone code fields appear only where payNeedItems marks them with the string
        // true.
        payTypeView.accountNameView.setText("当前帐号 " + balancePayTypeInfo.accountPhone);

        if (balancePayTypeInfo.balance < amount) {
            payTypeView.rechargeTipLayout.setVisibility(View.VISIBLE);
            payTypeView.balancePasswordLayout.setVisibility(View.GONE);
            payTypeView.balanceVerifyCodeLayout.setVisibility(View.GONE);
            payTypeView.creditCardNumLayout.setVisibility(View.VISIBLE);
            // The shortfall is wrapped in a red font tag and rendered through Html.fromHtml.
            payTypeView.rechargeView.setText(Html.fromHtml("余额不足，需再充值" + "<font color='red'>"
                    + PhoneValidator.formatPrice(PhoneValidator.subtract(amount, balancePayTypeInfo.balance))
                    + "</font>元"));

            // The card field reports every keystroke to onTextChanged, which formats it through
            // checkBalanceInput.
            payTypeView.creditNumEdit.addTextChangedListener(this);
        } else {
            // All optional fields start hidden so that only the flags below turn them on; with
            // payNeedItems null, none are shown.
            payTypeView.rechargeTipLayout.setVisibility(View.GONE);
            payTypeView.balancePasswordLayout.setVisibility(View.GONE);
            payTypeView.balanceVerifyCodeLayout.setVisibility(View.GONE);
            payTypeView.creditCardNumLayout.setVisibility(View.GONE);

            if (balancePayTypeInfo.payNeedItems != null) {
                if (balancePayTypeInfo.payNeedItems.password != null
                        && "true".equals(balancePayTypeInfo.payNeedItems.password.valid)) {
                    payTypeView.balancePasswordLayout.setVisibility(View.VISIBLE);

                    payTypeView.balancePasswordEdit.addTextChangedListener(this);
                }

                if (balancePayTypeInfo.payNeedItems.phonepwd != null
                        && "true".equals(balancePayTypeInfo.payNeedItems.phonepwd.valid)) {
                    payTypeView.balanceVerifyCodeLayout.setVisibility(View.VISIBLE);

                    payTypeView.balanceVerifyCodeEdit.addTextChangedListener(this);
                    // Remembered so that a failed or errored code request with state 1 can
                    // re-enable the button and restore its text.
                    balanceCodeButton = payTypeView.balanceVerifyCodeButton;
                    balanceCodeButton.setOnClickListener(new BalanceVerifyCodeClickListener(this, balancePayTypeInfo));

                }
            }

        }

    }

    /**
     * 绑定常用卡view
     */
    void bindBankCardView(PayExpandableView payTypeView, final BankCard creditCardInfo) {
        // Each payNeedItems entry whose valid is the string true shows its layout, clears input
        // left from a previously bound card and registers this fragment as the watcher; any other
        // value hides it. With payNeedItems null, the layouts keep their previous visibility.
        selectedIdTypeIndex = 0;
        payTypeView.commonCardBankView.setText(creditCardInfo.bankName + "尾号" + creditCardInfo.bankCardTail);
        if (creditCardInfo.payNeedItems != null) {
            if (creditCardInfo.payNeedItems.expiredDate != null
                    && "true".equals(creditCardInfo.payNeedItems.expiredDate.valid)) {
                payTypeView.commonCardValidateLayout.setVisibility(View.VISIBLE);
                payTypeView.commonCardValidView.setText("");// 清空输入
                payTypeView.commonCardValidView.addTextChangedListener(this);
                payTypeView.commonCardValidView.setOnClickListener(new ExpiredDateClickListener(this, payTypeView));

                payTypeView.commonCardValidHelpIcon.setOnClickListener(new ValidHelpClickListener(this));
            } else {
                payTypeView.commonCardValidateLayout.setVisibility(View.GONE);
            }

            if (creditCardInfo.payNeedItems.cvv2 != null && "true".equals(creditCardInfo.payNeedItems.cvv2.valid)) {
                payTypeView.commonCardCvv2Layout.setVisibility(View.VISIBLE);
                payTypeView.commonCardCvv2Edit.setText("");
                payTypeView.commonCardCvv2HelpIcon.setOnClickListener(new Cvv2HelpClickListener(this));
                payTypeView.commonCardCvv2Edit.addTextChangedListener(this);
            } else {
                payTypeView.commonCardCvv2Layout.setVisibility(View.GONE);
            }

            if (creditCardInfo.payNeedItems.cardHolderName != null
                    && "true".equals(creditCardInfo.payNeedItems.cardHolderName.valid)) {
                payTypeView.commonCardHolderLayout.setVisibility(View.VISIBLE);
                payTypeView.commonCardHolderNameEdit.setText("");
                payTypeView.commonCardHolderNameEdit.addTextChangedListener(this);
            } else {
                payTypeView.commonCardHolderLayout.setVisibility(View.GONE);
            }

            if (creditCardInfo.payNeedItems.idType != null
                    && "true".equals(creditCardInfo.payNeedItems.idType.valid)) {
                // A required ID type with no values hides the selector, so checkCardInput does not
                // wait on it.
                if (QArrays.isEmptyCollection(creditCardInfo.payNeedItems.idType.values)) {
                    payTypeView.commonCardCertTypeLayout.setVisibility(View.GONE);
                } else {
                    payTypeView.commonCardCertTypeLayout.setVisibility(View.VISIBLE);

                    // Names are copied in list order, so index i here matches index i of
                    // idType.values, which onPrePayResult reads.
                    idTypeNames = new String[creditCardInfo.payNeedItems.idType.values.size()];
                    for (int i = 0; i < creditCardInfo.payNeedItems.idType.values.size(); i++) {
                        idTypeNames[i] = creditCardInfo.payNeedItems.idType.values.get(i).name;
                    }
                    if (selectedIdTypeIndex >= idTypeNames.length) {
                        selectedIdTypeIndex = 0;
                    }
                    // Shows the selected type and sets the characters the ID number field accepts
                    // for that type.
                    payTypeView.commonCardCertTypeView.setText(idTypeNames[selectedIdTypeIndex]);
                    setIdTypeFilter(payTypeView.commonCardCertNumEdit, idTypeNames[selectedIdTypeIndex]);

                    payTypeView.commonCardCertTypeView.setOnClickListener(new CertTypeClickListener(this, payTypeView));
                }
            } else {
                payTypeView.commonCardCertTypeLayout.setVisibility(View.GONE);
            }

            if (creditCardInfo.payNeedItems.cardHolderId != null
                    && "true".equals(creditCardInfo.payNeedItems.cardHolderId.valid)) {
                payTypeView.commonCardCertNumLayout.setVisibility(View.VISIBLE);
                payTypeView.commonCardCertNumEdit.setText("");
                payTypeView.commonCardCertNumEdit.addTextChangedListener(this);
            } else {
                payTypeView.commonCardCertNumLayout.setVisibility(View.GONE);
            }

            if (creditCardInfo.payNeedItems.phone != null && "true".equals(creditCardInfo.payNeedItems.phone.valid)) {
                payTypeView.commonCardPhoneLayout.setVisibility(View.VISIBLE);
                payTypeView.commonCardPhoneNumEdit.setText("");
                payTypeView.commonCardPhoneNumEdit.addTextChangedListener(this);
                // The card's stored mobile number prefills the phone field. Because the watcher is
                // already attached, this setText also reruns onTextChanged.
                if (!TextUtils.isEmpty(creditCardInfo.mobile)) {
                    payTypeView.commonCardPhoneNumEdit.setText(creditCardInfo.mobile);
                }
            } else {
                payTypeView.commonCardPhoneLayout.setVisibility(View.GONE);
            }

            if (creditCardInfo.payNeedItems.telCode != null
                    && "true".equals(creditCardInfo.payNeedItems.telCode.valid)) {
                payTypeView.commonCardVerifyCodeLayout.setVisibility(View.VISIBLE);
                payTypeView.commonCardVerifyCodeEdit.setText("");
                // Remembered so that a failed or errored code request with state 3 can reset this
                // button.
                cardCodeButton = payTypeView.commonCardVerifyCodeButton;
                cardCodeButton.setOnClickListener(new VerifyCodeClickListener(this, payTypeView, creditCardInfo));
                payTypeView.commonCardVerifyCodeEdit.addTextChangedListener(this);
            } else {
                payTypeView.commonCardVerifyCodeLayout.setVisibility(View.GONE);
            }

            if (creditCardInfo.payNeedItems.password != null
                    && "true".equals(creditCardInfo.payNeedItems.password.valid)) {
                payTypeView.commonCardPasswordLayout.setVisibility(View.VISIBLE);
                payTypeView.commonCardPasswordEdit.setText("");
                payTypeView.commonCardPasswordEdit.addTextChangedListener(this);
            } else {
                payTypeView.commonCardPasswordLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restricts the ID number field by type name. setFilters replaces the whole filter array, so
     * switching from 身份证 to another type drops both the 18-character cap and the x/X-only rule.
     */
    static void setIdTypeFilter(EditText commonCardCertNumEdit, String idTypeName) {
        if (commonCardCertNumEdit != null) {
            if ("身份证".equals(idTypeName)) {
                // 允许输入0123456789xX，且仅允许输入18个字符长度
                DigitsKeyListener numbericOnlyListener = DigitsKeyListener.getInstance("0123456789xX");
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(18);
                commonCardCertNumEdit.setFilters(new InputFilter[] { numbericOnlyListener, lengthFilter });
            } else {
                // Any other ID type accepts ASCII letters and digits, with no length cap.
                DigitsKeyListener listener = DigitsKeyListener
                        .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
                commonCardCertNumEdit.setFilters(new InputFilter[] { listener });
            }
        }
    }

    /**
     * 校验常用卡信息，支付按钮是否可点击
     */
    private void checkCardInput(PayExpandableView payTypeView) {
        // Checks expiry, password, CVV2, holder name, ID type, ID number, phone and code in that
        // order, and enables the button only when every visible one has non-blank text. Only
        // presence is checked here; onClick validates the formats.
        if (payTypeView.commonCardValidateLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.commonCardValidView.getText().toString().trim())) {
            payButton.setEnabled(false);
            return;
        }

        if (payTypeView.commonCardPasswordLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.commonCardPasswordEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
            return;
        }

        if (payTypeView.commonCardCvv2Layout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.commonCardCvv2Edit.getText().toString().trim())) {
            payButton.setEnabled(false);
            return;
        }

        if (payTypeView.commonCardHolderLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.commonCardHolderNameEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
            return;
        }

        if (payTypeView.commonCardCertTypeLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.commonCardCertTypeView.getText().toString().trim())) {
            payButton.setEnabled(false);
            return;
        }

        if (payTypeView.commonCardCertNumLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.commonCardCertNumEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
            return;
        }

        if (payTypeView.commonCardPhoneLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.commonCardPhoneNumEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
            return;
        }

        if (payTypeView.commonCardVerifyCodeLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(payTypeView.commonCardVerifyCodeEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
            return;
        }
        payButton.setEnabled(true);
    }

    /**
     * 担保界面显示
     */
    private void showGuaranteeView() {
        // Switches the title, bottom bar and button text into guarantee mode for types 6 and 7.
        payTitle.setText("请选择担保方式");
        payBottomLeft.setVisibility(View.GONE);
        guaranteeBottomLeft.setVisibility(View.VISIBLE);

        payButton.setText("立即担保");

        // The guarantee price is concatenated as the common info holds it, without formatPrice.
        guaranteePriceView.setText("担保金额￥" + getPayCommonInfo().guaranteePrice);

        // Car orders (business type 6) label the total with carOrderPayInfo.priceTypeName, so that
        // object must be non-null here.
        if (getPayCommonInfo().type == 6) {
            guaranteeOrderPriceView.setText(getPayCommonInfo().carOrderPayInfo.priceTypeName + "￥"
                    + PhoneValidator.formatPrice(amount));
        } else {
            guaranteeOrderPriceView.setText("订单总价￥" + PhoneValidator.formatPrice(amount));
        }


        // Without a rule text, the arrow is hidden and the left area is not clickable. With one,
        // both the left area and spaceView get click listeners, and onClick has the toggle branch
        // for those two views.
        if (TextUtils.isEmpty(getPayCommonInfo().guaranteeRule)) {
            guaranteeRuleView.setVisibility(View.GONE);
            triIcon.setVisibility(View.GONE);

            guaranteeBottomLeft.setClickable(false);
        } else {
            guaranteeRuleView.setVisibility(View.VISIBLE);
            guaranteeRuleDesView.setText(getPayCommonInfo().guaranteeRule);
            triIcon.setVisibility(View.VISIBLE);
            guaranteeBottomLeft.setClickable(true);
            spaceView.setOnClickListener(new ActivityClickListener(this));
            guaranteeBottomLeft.setOnClickListener(new ActivityClickListener(this));
        }
    }

    /**
     * 支付界面显示
     */
    private void showPaymentView() {
        // Restores the normal payment bottom bar. For a short balance, the balance case of
        // updatePayButton then shows the recharge row again.
        payTitle.setText("请选择支付方式");
        guaranteeBottomLeft.setVisibility(View.GONE);
        payBottomLeft.setVisibility(View.VISIBLE);
        payActionLayout.setVisibility(View.VISIBLE);
        rechargeActionLayout.setVisibility(View.GONE);
        balanceMoneyView.setVisibility(View.GONE);
    }

    /**
     * Builds and posts the pre-pay check for the order's business type: 1 flight, 2 hotel, 3 group
     * buy, 4 tickets, 5 railway, 6 car, 7 vacation. payType is the selected entry's type code.
     * Each branch copies the order fields, then the pay fields from cardBinData (1), the selected
     * bank card (3, and 7 where handled), the balance entry (4), Alipay (5) or WeChat (8). The
     * casts assume the entry at selectedTypeIndex has the class matching payType. onPrePayResult
     * switches on the same codes.
     */
    @Override
    protected final void onPayStep(int payType) {
        switch (getPayCommonInfo().type) {
        case 1: {// 机票
            FlightPrePayParam flightPrePayParam = new FlightPrePayParam();
            flightPrePayParam.orderid = getPayCommonInfo().orderNo;
            flightPrePayParam.qorderid = getPayCommonInfo().qOrderId;
            flightPrePayParam.wrapperid = getPayCommonInfo().wrapperid;
            flightPrePayParam.domain = getPayInfo().domain;
            flightPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
            flightPrePayParam.extparams = getPayCommonInfo().extparams;
            flightPrePayParam.otaType = getPayCommonInfo().otaType;

            flightPrePayParam.contactPhone = getPayInfo().contactPhone;
            flightPrePayParam.ttsSource = getPayCommonInfo().ttsSource;
            flightPrePayParam.from = getPayCommonInfo().fromType;

            // For fromType 0, a localFromSource of 0 or 2 is copied, and any other source keeps
            // from at 0. Any nonzero fromType, say 3, is sent as 1.
            if (getPayCommonInfo().fromType == 0) {
                if (getPayCommonInfo().flightTTSAVData != null) {
                    if (getPayCommonInfo().flightTTSAVData.localFromSource == 0) {
                        flightPrePayParam.from = 0;
                    } else if (getPayCommonInfo().flightTTSAVData.localFromSource == 2) {
                        flightPrePayParam.from = 2;
                    }
                }
            } else {
                flightPrePayParam.from = 1;
            }

            // The flight branch handles types 1, 3, 4, 5 and 8; any other code sends the request
            // without pay fields.
            if (payType == 1) {// wap第三方支付

                if (cardBinData != null && cardBinData.wapPayInfo != null) {
                    // 填充数据
                    flightPrePayParam.payType = cardBinData.payType;
                    flightPrePayParam.pvendorid = cardBinData.wapPayInfo.venderId;
                    flightPrePayParam.bankId = cardBinData.wapPayInfo.bankId;
                    flightPrePayParam.cardNo = cardBinData.cardNo;
                }
            } else if (payType == 3) {// 常用卡
                // selectedCardIndex must lie within bankCards; onActivityCreated clamps it before
                // binding.
                BankCard bankCard = ((CommonCardPayTypeInfo) getPayInfo().payTypeList.get(selectedTypeIndex)).bankCards
                        .get(selectedCardIndex);
                // 填充数据
                flightPrePayParam.payType = bankCard.payType;
                flightPrePayParam.pvendorid = bankCard.venderId;
                flightPrePayParam.bankId = bankCard.bankId;
            } else if (payType == 4) {
                AccountBalancePayTypeInfo balancePayTypeInfo = ((AccountBalancePayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));

                flightPrePayParam.payType = balancePayTypeInfo.payType;
                flightPrePayParam.pvendorid = balancePayTypeInfo.venderId;
            } else if (payType == 5) {
                AlipayPayTypeInfo alipayPayTypeInfo = ((AlipayPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));

                flightPrePayParam.payType = alipayPayTypeInfo.payType;
                flightPrePayParam.pvendorid = alipayPayTypeInfo.venderId;
                flightPrePayParam.payExtra = alipayPayTypeInfo.extra;

                // The app check is stored because onPrePayResult case 5 uses it again to pick the
                // app or wap route.
                isAlipayApp = AlipayUtils.isAlipayAppAvailable(getActivity());
                if (isAlipayApp) {
                    flightPrePayParam.pluginPayType = "pluginapp";
                } else {
                    flightPrePayParam.pluginPayType = "pluginwap";
                }
            } else if (payType == 8) {
                WeiXinPayTypeInfo weiXinPayTypeInfo = ((WeiXinPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));
                flightPrePayParam.payType = weiXinPayTypeInfo.payType;
                flightPrePayParam.pvendorid = weiXinPayTypeInfo.venderId;
                // WeChat is sent as pluginapp in every branch, since onActivityCreated removes
                // type 8 from the list when the WeChat app lacks support.
                flightPrePayParam.pluginPayType = "pluginapp";
            }

            flightPrePayParam.ttsSource = getPayCommonInfo().ttsSource;
            // confirmNoCheck comes from the base fragment and is passed through unchanged.
            flightPrePayParam.confirmNoCheck = confirmNoCheck;

            Request.startRequest(flightPrePayParam, payType, ServiceMap.FLIGHT_TTS_PRE_PAY, mHandler,
                    "正在进行校验...", RequestFeature.BLOCK);
            break;
        }
        case 2: {// 酒店
            HotelPrePayParam hotelPrePayParam = new HotelPrePayParam();
            hotelPrePayParam.wrapperId = getPayCommonInfo().wrapperid;
            hotelPrePayParam.orderNo = getPayCommonInfo().orderNo;
            hotelPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
            // The hotel pre-pay also carries the guarantee amount as totalVouchMoney.
            hotelPrePayParam.totalVouchMoney = getPayCommonInfo().guaranteePrice;
            hotelPrePayParam.extra = getPayCommonInfo().extparams;

            hotelPrePayParam.wrapperId = getPayCommonInfo().wrapperid;
            hotelPrePayParam.domain = getPayInfo().domain;
            hotelPrePayParam.contactPhone = getPayInfo().contactPhone;
            hotelPrePayParam.userName = UserSession.getInstance().getUserName();
            hotelPrePayParam.uuid = UserSession.getInstance().getUuid();

            switch (payType) {
            case 1:
                if (cardBinData != null && cardBinData.wapPayInfo != null) {

                    hotelPrePayParam.payType = cardBinData.payType;
                    hotelPrePayParam.payVendorId = cardBinData.wapPayInfo.venderId;
                    hotelPrePayParam.bankId = cardBinData.wapPayInfo.bankId;
                    hotelPrePayParam.cardNo = cardBinData.cardNo;
                }
                break;
            case 4: {
                AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex);

                hotelPrePayParam.payType = balancePayTypeInfo.payType;
                hotelPrePayParam.payVendorId = balancePayTypeInfo.venderId;
                break;
            }
            // Common card (3) and guarantee common card (7) share the bank card fields for hotel
            // orders.
            case 3:
            case 7: {
                BankCard bankCard = ((CommonCardPayTypeInfo) getPayInfo().payTypeList.get(selectedTypeIndex)).bankCards
                        .get(selectedCardIndex);

                hotelPrePayParam.payType = bankCard.payType;
                hotelPrePayParam.payVendorId = bankCard.venderId;
                hotelPrePayParam.bankId = bankCard.bankId;
                break;
            }
            case 5: {
                AlipayPayTypeInfo alipayPayTypeInfo = ((AlipayPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));

                hotelPrePayParam.payType = alipayPayTypeInfo.payType;
                hotelPrePayParam.payVendorId = alipayPayTypeInfo.venderId;
                hotelPrePayParam.payExtra = alipayPayTypeInfo.extra;
                isAlipayApp = AlipayUtils.isAlipayAppAvailable(getActivity());
                if (isAlipayApp) {
                    hotelPrePayParam.pluginPayType = "pluginapp";
                } else {
                    hotelPrePayParam.pluginPayType = "pluginwap";
                }
                break;
            }
            case 8: {
                WeiXinPayTypeInfo weiXinPayTypeInfo = ((WeiXinPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));
                hotelPrePayParam.payType = weiXinPayTypeInfo.payType;
                hotelPrePayParam.payVendorId = weiXinPayTypeInfo.venderId;
                hotelPrePayParam.pluginPayType = "pluginapp";
                break;
            }
            default:
                break;
            }

            Request.startRequest(hotelPrePayParam, payType, ServiceMap.HOTEL_TTS_PRE_PAY, mHandler,
                    "正在进行校验...", RequestFeature.BLOCK);
            break;
        }
        case 3: {// 团购
            GroupbuyPrePayParam groupbuyPrePayParam = new GroupbuyPrePayParam();
            groupbuyPrePayParam.orderid = getPayCommonInfo().orderNo;
            groupbuyPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
            groupbuyPrePayParam.extparams = getPayCommonInfo().extparams;

            groupbuyPrePayParam.uname = UserSession.getInstance().getUserName();
            groupbuyPrePayParam.uuid = UserSession.getInstance().getUuid();
            groupbuyPrePayParam.contactPhone = getPayInfo().contactPhone;

            switch (payType) {
            case 1:
                if (cardBinData != null && cardBinData.wapPayInfo != null) {

                    groupbuyPrePayParam.payType = cardBinData.payType;
                    groupbuyPrePayParam.pvenderid = cardBinData.wapPayInfo.venderId;
                    groupbuyPrePayParam.bankId = cardBinData.wapPayInfo.bankId;
                    groupbuyPrePayParam.cardNo = cardBinData.cardNo;
                }
                break;
            case 4: {
                AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex);

                groupbuyPrePayParam.payType = balancePayTypeInfo.payType;
                groupbuyPrePayParam.pvenderid = balancePayTypeInfo.venderId;
                break;
            }
            // Group buy, ticket and railway orders handle 3 but have no case 7, so a type 7 entry
            // sends no pay fields for them.
            case 3: {
                BankCard bankCard = ((CommonCardPayTypeInfo) getPayInfo().payTypeList.get(selectedTypeIndex)).bankCards
                        .get(selectedCardIndex);

                groupbuyPrePayParam.payType = bankCard.payType;
                groupbuyPrePayParam.pvenderid = bankCard.venderId;
                groupbuyPrePayParam.bankId = bankCard.bankId;
                break;
            }
            case 5: {
                AlipayPayTypeInfo alipayPayTypeInfo = ((AlipayPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));

                groupbuyPrePayParam.payType = alipayPayTypeInfo.payType;
                groupbuyPrePayParam.pvenderid = alipayPayTypeInfo.venderId;
                groupbuyPrePayParam.payExtra = alipayPayTypeInfo.extra;
                isAlipayApp = AlipayUtils.isAlipayAppAvailable(getActivity());
                if (isAlipayApp) {
                    groupbuyPrePayParam.pluginPayType = "pluginapp";
                } else {
                    groupbuyPrePayParam.pluginPayType = "pluginwap";
                }
                break;
            }
            case 8: {
                WeiXinPayTypeInfo weiXinPayTypeInfo = ((WeiXinPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));
                groupbuyPrePayParam.payType = weiXinPayTypeInfo.payType;
                groupbuyPrePayParam.pvenderid = weiXinPayTypeInfo.venderId;
                groupbuyPrePayParam.pluginPayType = "pluginapp";
                break;
            }
            default:
                break;
            }

            Request.startRequest(groupbuyPrePayParam, payType, ServiceMap.GROUPBUY_TTS_PRE_PAY, mHandler,
                    "正在进行校验...", RequestFeature.BLOCK);
            break;
        }
        case 4: {// 门票
            SightPrePayParam sightPrePayParam = new SightPrePayParam();
            sightPrePayParam.orderid = getPayCommonInfo().orderNo;
            sightPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
            sightPrePayParam.extparams = getPayCommonInfo().extparams;

            sightPrePayParam.uname = UserSession.getInstance().getUserName();
            sightPrePayParam.uuid = UserSession.getInstance().getUuid();
            sightPrePayParam.contactPhone = getPayInfo().contactPhone;

            switch (payType) {
            case 1:
                if (cardBinData != null && cardBinData.wapPayInfo != null) {

                    sightPrePayParam.payType = cardBinData.payType;
                    sightPrePayParam.pvenderid = cardBinData.wapPayInfo.venderId;
                    sightPrePayParam.bankId = cardBinData.wapPayInfo.bankId;
                    sightPrePayParam.cardNo = cardBinData.cardNo;
                }
                break;
            case 4: {
                AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex);

                sightPrePayParam.payType = balancePayTypeInfo.payType;
                sightPrePayParam.pvenderid = balancePayTypeInfo.venderId;
                break;
            }
            case 3: {
                BankCard bankCard = ((CommonCardPayTypeInfo) getPayInfo().payTypeList.get(selectedTypeIndex)).bankCards
                        .get(selectedCardIndex);

                sightPrePayParam.payType = bankCard.payType;
                sightPrePayParam.pvenderid = bankCard.venderId;
                sightPrePayParam.bankId = bankCard.bankId;
                break;
            }
            case 5: {
                AlipayPayTypeInfo alipayPayTypeInfo = ((AlipayPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));

                sightPrePayParam.payType = alipayPayTypeInfo.payType;
                sightPrePayParam.pvenderid = alipayPayTypeInfo.venderId;
                sightPrePayParam.payExtra = alipayPayTypeInfo.extra;
                isAlipayApp = AlipayUtils.isAlipayAppAvailable(getActivity());
                if (isAlipayApp) {
                    sightPrePayParam.pluginPayType = "pluginapp";
                } else {
                    sightPrePayParam.pluginPayType = "pluginwap";
                }
                break;
            }
            case 8: {
                WeiXinPayTypeInfo weiXinPayTypeInfo = ((WeiXinPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));
                sightPrePayParam.payType = weiXinPayTypeInfo.payType;
                sightPrePayParam.pvenderid = weiXinPayTypeInfo.venderId;
                sightPrePayParam.pluginPayType = "pluginapp";
                break;
            }
            default:
                break;
            }

            Request.startRequest(sightPrePayParam, payType, ServiceMap.SIGHT_TTS_PRE_PAY, mHandler,
                    "正在进行校验...", RequestFeature.BLOCK);
            break;
        }
        case 5: {// 火车票
            RailwayPrePayParam railwayPrePayParam = new RailwayPrePayParam();
            railwayPrePayParam.orderNo = getPayCommonInfo().orderNo;
            railwayPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
            railwayPrePayParam.contactPhone = getPayInfo().contactPhone;
            railwayPrePayParam.extra = getPayCommonInfo().extparams;

            switch (payType) {
            case 1:
                if (cardBinData != null && cardBinData.wapPayInfo != null) {

                    railwayPrePayParam.payType = cardBinData.payType;
                    railwayPrePayParam.payVendorId = cardBinData.wapPayInfo.venderId;
                    railwayPrePayParam.bankId = cardBinData.wapPayInfo.bankId;
                    railwayPrePayParam.cardNo = cardBinData.cardNo;
                }
                break;
            case 4: {
                AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex);

                railwayPrePayParam.payType = balancePayTypeInfo.payType;
                railwayPrePayParam.payVendorId = balancePayTypeInfo.venderId;
                break;
            }
            case 3: {
                BankCard bankCard = ((CommonCardPayTypeInfo) getPayInfo().payTypeList.get(selectedTypeIndex)).bankCards
                        .get(selectedCardIndex);

                railwayPrePayParam.payType = bankCard.payType;
                railwayPrePayParam.payVendorId = bankCard.venderId;
                railwayPrePayParam.bankId = bankCard.bankId;
                break;
            }
            case 5: {
                AlipayPayTypeInfo alipayPayTypeInfo = ((AlipayPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));

                railwayPrePayParam.payType = alipayPayTypeInfo.payType;
                railwayPrePayParam.payVendorId = alipayPayTypeInfo.venderId;
                railwayPrePayParam.payExtra = alipayPayTypeInfo.extra;
                isAlipayApp = AlipayUtils.isAlipayAppAvailable(getActivity());
                if (isAlipayApp) {
                    railwayPrePayParam.pluginPayType = "pluginapp";
                } else {
                    railwayPrePayParam.pluginPayType = "pluginwap";
                }
                break;
            }
            case 8: {
                WeiXinPayTypeInfo weiXinPayTypeInfo = ((WeiXinPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));
                railwayPrePayParam.payType = weiXinPayTypeInfo.payType;
                railwayPrePayParam.payVendorId = weiXinPayTypeInfo.venderId;
                railwayPrePayParam.pluginPayType = "pluginapp";
                break;
            }
            default:
                break;
            }

            Request.startRequest(railwayPrePayParam, payType, ServiceMap.RAILWAY_TTS_PRE_PAY, mHandler,
                    "正在进行校验...", RequestFeature.BLOCK);
            break;
        }
        case 6: {// 用车
            CarPrePayParam carPrePayParam = new CarPrePayParam();
            // Car orders send qOrderId as the order id and orderNo as the order sign.
            carPrePayParam.orderId = getPayCommonInfo().qOrderId;
            carPrePayParam.orderSign = getPayCommonInfo().orderNo;
            switch (payType) {
            case 1:
                if (cardBinData != null && cardBinData.wapPayInfo != null) {

                    carPrePayParam.payType = cardBinData.payType;
                    carPrePayParam.payVendorId = cardBinData.wapPayInfo.venderId;
                    carPrePayParam.bankId = cardBinData.wapPayInfo.bankId;
                    carPrePayParam.cardNo = cardBinData.cardNo;
                }
                break;
            case 4: {
                AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex);

                carPrePayParam.payType = balancePayTypeInfo.payType;
                carPrePayParam.payVendorId = balancePayTypeInfo.venderId;
                break;
            }
            // As for hotels and vacations, types 7 and 3 share the bank card fields here.
            case 7:
            case 3: {
                BankCard bankCard = ((CommonCardPayTypeInfo) getPayInfo().payTypeList.get(selectedTypeIndex)).bankCards
                        .get(selectedCardIndex);

                carPrePayParam.payType = bankCard.payType;
                carPrePayParam.payVendorId = bankCard.venderId;
                carPrePayParam.bankId = bankCard.bankId;
                break;
            }
            case 5: {
                AlipayPayTypeInfo alipayPayTypeInfo = ((AlipayPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));

                carPrePayParam.payType = alipayPayTypeInfo.payType;
                carPrePayParam.payVendorId = alipayPayTypeInfo.venderId;
                carPrePayParam.payExtra = alipayPayTypeInfo.extra;
                isAlipayApp = AlipayUtils.isAlipayAppAvailable(getActivity());
                if (isAlipayApp) {
                    carPrePayParam.pluginPayType = "pluginapp";
                } else {
                    carPrePayParam.pluginPayType = "pluginwap";
                }
                break;
            }
            case 8: {
                WeiXinPayTypeInfo weiXinPayTypeInfo = ((WeiXinPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));
                carPrePayParam.payType = weiXinPayTypeInfo.payType;
                carPrePayParam.payVendorId = weiXinPayTypeInfo.venderId;
                carPrePayParam.pluginPayType = "pluginapp";
                break;
            }
            default:
                break;
            }

            Request.startRequest(carPrePayParam, payType, ServiceMap.CAR_TTS_PRE_PAY, mHandler,
                    "正在进行校验...", RequestFeature.BLOCK);
            break;
        }
        case 7: {// 度假
            VacationOrderProPayParam vacationOrderProPayParam = new VacationOrderProPayParam();
            vacationOrderProPayParam.orderId = getPayCommonInfo().orderNo;
            // Vacation orders send the raw orderPrice rather than formatPrice text, and post to
            // VacationServiceMap instead of ServiceMap.
            vacationOrderProPayParam.totalPrice = getPayCommonInfo().orderPrice;

            switch (payType) {
            case 1:
                if (cardBinData != null && cardBinData.wapPayInfo != null) {
                    vacationOrderProPayParam.venderId = cardBinData.wapPayInfo.venderId;
                    vacationOrderProPayParam.bankId = cardBinData.wapPayInfo.bankId;
                    vacationOrderProPayParam.payType = cardBinData.payType;
                    vacationOrderProPayParam.cardNo = cardBinData.cardNo;
                }
                break;
            case 4: {
                AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex);

                vacationOrderProPayParam.payType = balancePayTypeInfo.payType;
                vacationOrderProPayParam.venderId = balancePayTypeInfo.venderId;
                break;
            }
            case 7:
            case 3: {
                BankCard bankCard = ((CommonCardPayTypeInfo) getPayInfo().payTypeList.get(selectedTypeIndex)).bankCards
                        .get(selectedCardIndex);

                vacationOrderProPayParam.payType = bankCard.payType;
                vacationOrderProPayParam.venderId = bankCard.venderId;
                vacationOrderProPayParam.bankId = bankCard.bankId;
                break;
            }
            case 5: {
                AlipayPayTypeInfo alipayPayTypeInfo = ((AlipayPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));

                vacationOrderProPayParam.payType = alipayPayTypeInfo.payType;
                vacationOrderProPayParam.venderId = alipayPayTypeInfo.venderId;
                vacationOrderProPayParam.payExtra = alipayPayTypeInfo.extra;
                isAlipayApp = AlipayUtils.isAlipayAppAvailable(getActivity());
                if (isAlipayApp) {
                    vacationOrderProPayParam.pluginPayType = "pluginapp";
                } else {
                    vacationOrderProPayParam.pluginPayType = "pluginwap";
                }
                break;
            }
            case 8: {
                WeiXinPayTypeInfo weiXinPayTypeInfo = ((WeiXinPayTypeInfo) getPayInfo().payTypeList
                        .get(selectedTypeIndex));
                vacationOrderProPayParam.payType = weiXinPayTypeInfo.payType;
                vacationOrderProPayParam.venderId = weiXinPayTypeInfo.venderId;
                vacationOrderProPayParam.pluginPayType = "pluginapp";
                break;
            }
            default:
                break;
            }

            Request.startRequest(vacationOrderProPayParam, payType, VacationServiceMap.VACATION_ORDER_PRE_PAY, mHandler,
                    "正在进行校验...", RequestFeature.BLOCK);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Continues after a successful pre-pay check, keyed by the type code onPayStep sent. Types 3
     * and 7 post a card payment or guarantee with the values of the visible inputs, 4 posts a
     * balance payment, 1 opens a wap page, 5 goes to Alipay and 8 to WeChat.
     */
    @Override
    protected final void onPrePayResult(int resultType, TTSPrePayResult prePayResult) {
        // Lookup by index tag, used by cases 3, 4 and 7.
        PayExpandableView payTypeView = (PayExpandableView) getView().findViewWithTag(selectedTypeIndex);
        switch (resultType) {
        case 1:// wap收银台页面支付
            // Type 1 opens the wap cashier at payURL, passing succMatchURL along with it.
            showWapPayDialog(prePayResult.data.payURL, prePayResult.data.succMatchURL);

            break;
        case 3:
        case 7: {// 另外发起支付
            BankCard creditCardInfo = ((CommonCardPayTypeInfo) getPayInfo().payTypeList.get(selectedTypeIndex)).bankCards
                    .get(selectedCardIndex);
            // Pay fields come from the bank card at selectedCardIndex. The order is identified by
            // qOrderId, and the vendor order id is orderNo.
            TTSPayParam ttsPayParam = new TTSPayParam();
            ttsPayParam.domain = getPayInfo().domain;
            ttsPayParam.business = prePayResult.data.business;
            ttsPayParam.order = getPayCommonInfo().qOrderId;
            ttsPayParam.venderId = creditCardInfo.venderId;// 选择银行渠道
            ttsPayParam.venderOrderId = getPayCommonInfo().orderNo;
            ttsPayParam.payType = creditCardInfo.payType;
            ttsPayParam.bankId = creditCardInfo.bankId;
            // The card number field carries the card's pbankId, while cardInfo further down
            // carries its bankCard value.
            ttsPayParam.cardNo = creditCardInfo.pbankId;
            ttsPayParam.credit = creditCardInfo.credit;
            // Each optional field is sent only while its layout is visible, matching the checks in
            // checkCardInput and onClick.
            if (payTypeView.commonCardCvv2Layout.getVisibility() == View.VISIBLE) {
                ttsPayParam.cvv2 = payTypeView.commonCardCvv2Edit.getText().toString().trim();
            }

            if (payTypeView.commonCardValidateLayout.getVisibility() == View.VISIBLE) {
                // The slash is dropped, so 08/27 is sent as 0827.
                ttsPayParam.expiredDate = payTypeView.commonCardValidView.getText().toString().trim().replace("/", "");
            }

            if (payTypeView.commonCardHolderLayout.getVisibility() == View.VISIBLE) {
                ttsPayParam.cardHolderName = payTypeView.commonCardHolderNameEdit.getText().toString().trim();
            }

            // Sends the server value, not the display name, at the selected index; the bounds
            // check skips the field when the index is out of range.
            if (payTypeView.commonCardCertTypeLayout.getVisibility() == View.VISIBLE
                    && selectedIdTypeIndex < creditCardInfo.payNeedItems.idType.values.size()) {
                ttsPayParam.idType = creditCardInfo.payNeedItems.idType.values.get(selectedIdTypeIndex).value;
            }

            if (payTypeView.commonCardCertNumLayout.getVisibility() == View.VISIBLE) {
                ttsPayParam.cardHolderId = payTypeView.commonCardCertNumEdit.getText().toString().trim();
            }

            if (payTypeView.commonCardPhoneLayout.getVisibility() == View.VISIBLE) {
                ttsPayParam.phone = payTypeView.commonCardPhoneNumEdit.getText().toString().trim();
            }

            if (payTypeView.commonCardVerifyCodeLayout.getVisibility() == View.VISIBLE) {
                ttsPayParam.telCode = payTypeView.commonCardVerifyCodeEdit.getText().toString().trim();
            }

            if (payTypeView.commonCardPasswordLayout.getVisibility() == View.VISIBLE) {
                ttsPayParam.password = payTypeView.commonCardPasswordEdit.getText().toString().trim();
            }

            ttsPayParam.payForm = prePayResult.data.payForm;
            ttsPayParam.payWrapperId = prePayResult.data.payWrapperId;
            ttsPayParam.userId = UserSession.getInstance().getUserId();

            ttsPayParam.cardInfo = creditCardInfo.bankCard;

            NetworkParam ttsPayRequest = null;
            // A card payment (3) pays the formatted order price, except that ticket orders
            // (business type 4) use the server's newprice when it is present. A guarantee (7)
            // sends the guarantee price to TTS_GUARANTEE.
            if (resultType == 3) {
                if(getPayCommonInfo().type == 4){
                    if(!TextUtils.isEmpty(prePayResult.data.newprice)){
                        ttsPayParam.amount = prePayResult.data.newprice;
                    }else {
                        ttsPayParam.amount = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                    }
                }else {
                    ttsPayParam.amount = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                }
                ttsPayRequest = Request.getRequest(ttsPayParam, ServiceMap.TTS_PAY,
                        new RequestFeature[] { RequestFeature.BLOCK });
                ttsPayRequest.progressMessage = "正在进行支付...";
            } else if (resultType == 7) {
                ttsPayParam.amount = getPayCommonInfo().guaranteePrice;
                ttsPayRequest = Request.getRequest(ttsPayParam, ServiceMap.TTS_GUARANTEE,
                        new RequestFeature[] { RequestFeature.BLOCK });
                ttsPayRequest.progressMessage = "正在进行担保...";
            }

            if (ttsPayRequest != null) {
                // The payment goes to the card's own HTTPS pay URL. The pre-pay result travels as
                // ext, so the TTS_PAY handler can return it to the caller on status 2.
                ttsPayRequest.hostPath = creditCardInfo.appHttpsPayURL;// 设置ttspay的hostpath
                ttsPayRequest.ext = prePayResult;
                Request.startRequest(ttsPayRequest, mHandler);

            }

            break;

        }
        case 4: {
            // The balance payment sends the formatted order price rather than amount, and
            // identifies the order by qOrderId.
            TTSBalancePayParam balancePayParam = new TTSBalancePayParam();
            balancePayParam.orderNo = getPayCommonInfo().qOrderId;
            balancePayParam.domain = getPayInfo().domain;
            // A 14-digit timestamp of the current time: year, month, day, hour, minute, second.
            balancePayParam.payDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(),
                    "yyyyMMddHHmmss");
            balancePayParam.amount = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
            balancePayParam.userId = UserSession.getInstance().getUserId();
            // Password and code are read whether or not their layouts are visible.
            balancePayParam.password = payTypeView.balancePasswordEdit.getText().toString().trim();
            balancePayParam.authCode = payTypeView.balanceVerifyCodeEdit.getText().toString().trim();
            balancePayParam.payForm = prePayResult.data.payForm;
            balancePayParam.clientVid = "60001049";
            NetworkParam balancePayRequest = Request.getRequest(balancePayParam, ServiceMap.TTS_BALANCE_PAY,
                    new RequestFeature[] { RequestFeature.BLOCK });
            balancePayRequest.cancelAble = false;

            AccountBalancePayTypeInfo balancePayTypeInfo = ((AccountBalancePayTypeInfo) getPayInfo().payTypeList
                    .get(selectedTypeIndex));
            if (balancePayTypeInfo != null) {
                balancePayRequest.hostPath = balancePayTypeInfo.payUrl;
            }
            if (prePayResult != null && prePayResult.data != null) {
                // The balance entry is stored on the pre-pay result, which rides along as ext, so
                // the TTS_BALANCE_PAY success branch can hand it back to the caller.
                prePayResult.data.payTypeInfo = balancePayTypeInfo;
            }
            balancePayRequest.ext = prePayResult;

            balancePayRequest.progressMessage = "正在进行支付...";

            Request.startRequest(balancePayRequest, mHandler);
            break;
        }
        case 5:
            // The public key from the pre-pay answer is kept on the fragment before either route
            // is taken.
            alipayRsaPublic = prePayResult.data.payInfo.alipayRSAPublic;
            // isAlipayApp was set by onPayStep for this same attempt. The app route hands payURL
            // and resultHandler to AlipayHelper; the wap route opens payURL in the wap dialog.
            if (isAlipayApp) {
                try {
                    AlipayHelper alipay = new AlipayHelper();
                    if (alipay.pay(prePayResult.data.payInfo.payURL, resultHandler, getActivity())) {
                        // When the helper reports that the hand-off started, the open progress
                        // dialog, if there is one, changes its message.
                        if (progressDialog != null) {
                            progressDialog.setMessage("正在进入支付");
                        }
                    }

                } catch (Exception e) {
                }

            } else {
                showWapPayDialog(prePayResult.data.payInfo.payURL, prePayResult.data.succMatchURL);
            }
            break;
        case 8:
            // Nothing happens when WeChat data is missing. Otherwise the server's partner id,
            // prepay id, nonce, timestamp, package and signature are copied unchanged into the
            // request, with the same app id string passed to createWXAPI and registerApp.
            if (wxApi != null && prePayResult.data.weixinPayInfo != null) {
                showToast("正在进入支付...");

                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = prePayResult.data.weixinPayInfo.partnerId;
                req.prepayId = prePayResult.data.weixinPayInfo.prepayId;
                req.nonceStr = prePayResult.data.weixinPayInfo.nonceStr;
                req.timeStamp = prePayResult.data.weixinPayInfo.timeStamp;
                req.packageValue = prePayResult.data.weixinPayInfo.packageValue;
                req.sign = prePayResult.data.weixinPayInfo.sign;
                wxApi.sendReq(req);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Refreshes the screen from the current pay data. amount is read again, and only the first
     * balance entry is rebound, so an updated balance (see onActivityResult) switches it between
     * the short and normal layouts. The button state is then recomputed for the selected entry.
     */
    @Override
    protected final void onPayReady() {
        amount = getPayCommonInfo().orderPrice;
        for (int i = 0; i < getPayInfo().payTypeList.size(); i++) {
            if (getPayInfo().payTypeList.get(i).type == 4) {
                bindBalanceView((PayExpandableView) getView().findViewWithTag(Integer.valueOf(i)),
                        (AccountBalancePayTypeInfo) getPayInfo().payTypeList.get(i));
                break;
            }
        }
        updatePayButton(getPayInfo().payTypeList.get(selectedTypeIndex));
    }

    /**
     * 支付成功，返回支付结果
     */
    public final void showPaySuccess() {
        // Returns RESULT_OK with action 1 and a TTSPayResult that carries only the formatted order
        // price.
        onShowProgress("正在进入支付成功页...", false, null);
        TTSPayResult result = new TTSPayResult();
        result.price = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TTSPayResult", result);
        bundle.putInt("action", 1);
        qBackForResult(Activity.RESULT_OK, bundle);
    }

    /**
     * Sets up the screen in order: WeChat registration, title, sliding panel, transparent cover,
     * image loader, first-run guide, the order detail view for the business type, then one payment
     * view per list entry, then the listeners. When the detail data for the business type is
     * missing, the activity is finished and the method returns before any payment view is built.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        setTitleBar("收银台", true);

        slidingPanel.setDragView(handlerIcon);

        setCoverAlpha(0);// 初始化遮罩层透明度为0

        ImageOptions options = new ImageOptions(getContext(), "png");
        options.compressFormat = Bitmap.CompressFormat.PNG;
        imageLoader = ImageLoaderFactory.create(getContext(), options, BitmapHelper.dip2px(getContext(), 300),
                BitmapHelper.dip2px(getContext(), 300), R.drawable.placeholder);

        if (PreferenceUtils.getBoolean("pay_guide_show", true)) {
            // 显示引导布局
            try {
                View guideView = payGuideStub.inflate();
                guideView.setVisibility(View.VISIBLE);
                // The guide is optional. Inflation failures, including running out of memory, are
                // caught, and the screen carries on without it.
                guideView.setOnClickListener(new PayGuideClickListener(this));
            } catch (Exception | OutOfMemoryError e) {

            }

        }

        switch (getPayCommonInfo().type) { // 根据订单详情的来填充数据
        case 1: {
            FlightOrderDetailView orderDetailView = new FlightOrderDetailView(getContext());
            orderDetailContainer.addView(orderDetailView);
            // fromType 0 reads the submit data, together with flightTTSAVData; any other value
            // reads the order detail data.
            if (getPayCommonInfo().fromType == 0) {
                if (getPayCommonInfo().flightInterOrderSubmitData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().flightInterOrderSubmitData,
                        getPayCommonInfo().flightTTSAVData);// 设置订单数据
            } else {
                if (getPayCommonInfo().flightOrderDetailData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().flightOrderDetailData);
            }
            break;
        }
        case 2: {
            HotelOrderDetailView orderDetailView = new HotelOrderDetailView(getContext());
            orderDetailContainer.addView(orderDetailView);
            if (getPayCommonInfo().fromType == 0) {
                if (getPayCommonInfo().hotelBookData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().hotelBookData);
            } else {
                if (getPayCommonInfo().hotelOrderDetailData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().hotelOrderDetailData);
            }
            break;
        }
        case 3: {
            GroupbuyOrderDetailView orderDetailView = new GroupbuyOrderDetailView(getContext());
            orderDetailContainer.addView(orderDetailView);
            if (getPayCommonInfo().fromType == 0) {
                if (getPayCommonInfo().groupbuyOrderData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().groupbuyOrderData);
            } else {
                if (getPayCommonInfo().groupbuyOrderDetailData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().groupbuyOrderDetailData);
            }
            break;
        }
        case 4: {
            SightOrderDetailView orderDetailView = new SightOrderDetailView(getContext());
            orderDetailContainer.addView(orderDetailView);
            if (getPayCommonInfo().fromType == 0) {
                if (getPayCommonInfo().sightOrderData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().sightOrderData);
            } else {
                if (getPayCommonInfo().sightOrderDetailData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().sightOrderDetailData);
            }
            break;
        }
        case 5: {
            RailwayOrderDetailView orderDetailView = new RailwayOrderDetailView(getContext());
            orderDetailContainer.addView(orderDetailView);
            if (getPayCommonInfo().fromType == 0) {
                if (getPayCommonInfo().railwayOrderSubmitData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().railwayOrderSubmitData);
            } else {
                if (getPayCommonInfo().railwayOrderDetailData == null) {
                    getActivity().finish();// 数据为空关闭收银台
                    return;
                }
                orderDetailView.setData(getPayCommonInfo().railwayOrderDetailData);
            }
            break;
        }
        case 6: {
            CarOrderDetailView orderDetailView = new CarOrderDetailView(getContext());
            orderDetailContainer.addView(orderDetailView);
            if (getPayCommonInfo().carOrderPayInfo == null) {
                getActivity().finish();// 数据为空关闭收银台
                return;
            }
            orderDetailView.setData(getPayCommonInfo().carOrderPayInfo);
            break;
        }

        case 7: {
            VacationOrderDetailView orderDetailView = new VacationOrderDetailView(getContext());
            orderDetailContainer.addView(orderDetailView);
            if (getPayCommonInfo().vacationOrderDetailData == null) {
                getActivity().finish();
                return;
            } else {
                orderDetailView.setData(getPayCommonInfo().vacationOrderDetailData);
                // Vacation orders start with 下一步 on the button; updatePayButton later overwrites
                // the text for any type it handles.
                payButton.setText("下一步");
            }
            break;
        }
        default:
            break;
        }

        detailScrollView = (ScrollView) orderDetailContainer.findViewById(R.id.sc_detail);
        if (detailScrollView != null) {
            detailScrollView.setOnTouchListener(new DetailScrollTouchListener(this));
        }

        // The header comes from the order detail view just added. A global-layout listener is
        // attached to it, and actionsLayout gets one too.
        View header = orderDetailContainer.findViewById(R.id.ll_header);// 这里取得是header容器

        header.getViewTreeObserver().addOnGlobalLayoutListener(new VerifyHandler(this, header));

        actionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ActionsLayoutListener(this));

        // 生成支付布局
        amount = getPayCommonInfo().orderPrice;
        // Clamped before building, so the expand step, the first updatePayButton and the tag
        // lookups all point at an existing entry.
        if (selectedTypeIndex >= getPayInfo().payTypeList.size()) { // 选中类型的位置超过支付布局数量
            selectedTypeIndex = 0;
        }

        // 微信未安装或版本不支持支付时去掉微信支付
        if (wxApi == null || wxApi.getWXAppSupportAPI() < 570425345) {
            // Removing WeChat before the loop keeps list indices and view tags aligned. onClick
            // repeats the same support check at click time.
            getPayInfo().removePayType(8);
        }
        for (int i = 0; i < getPayInfo().payTypeList.size(); i++) { // 生成多个支付布局

            final PayTypeInfo payTypeInfo = getPayInfo().payTypeList.get(i);
            final PayExpandableView payTypeView = new PayExpandableView(getContext());
            payTypeView.setData(payTypeInfo);

            if (i == selectedTypeIndex) {// 选中的支付方式扩展
                // Only the selected entry starts expanded.
                payTypeView.expand();
            }

            // A 1 dp grey divider goes before every entry except the first.
            if (i != 0) {
                LinearLayout dividerLayout = new LinearLayout(getContext());
                dividerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        BitmapHelper.dip2px(getContext(), 1)));
                dividerLayout.setBackgroundColor(Color.parseColor("#D5D5D5"));
                paymentList.addView(dividerLayout);
            }

            // Backgrounds depend on position: a lone entry gets the tail shape, otherwise the
            // first gets middle_half, the last gets under_half and the rest get middle_. With
            // three entries the order is middle_half, middle_, under_half.
            if (getPayInfo().payTypeList.size() == 1) {// 只有一个支付方式
                payTypeView.setBackgroundResource(R.drawable.bg_content_tail);
            } else if (i == 0) {// 支付方式为第一个
                payTypeView.setBackgroundResource(R.drawable.bg_content_middle_half);
            } else if (i == getPayInfo().payTypeList.size() - 1) {// 支付方式为最后一个
                payTypeView.setBackgroundResource(R.drawable.bg_content_under_half);
            } else {
                payTypeView.setBackgroundResource(R.drawable.bg_content_middle_);
            }

            payTypeView.setPadding(BitmapHelper.dip2px(getContext(), 5), 0, BitmapHelper.dip2px(getContext(), 5), 0);
            payTypeView.headerLayout.setPadding(BitmapHelper.dip2px(getContext(), 5),
                    BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5),
                    BitmapHelper.dip2px(getContext(), 10));

            // The tag is the index i, the key used by every findViewWithTag(selectedTypeIndex)
            // call. The header click listener receives the view and its type info.
            payTypeView.setTag(i);
            payTypeView.headerLayout.setOnClickListener(new SearchKeyListener(this, payTypeView, payTypeInfo));

            paymentList.addView(payTypeView);// 注意添加到容器中的顺序，便于布局摆放

            // Each handled type writes moduleType: 1 for the guarantee types 6 and 7, and 0 for
            // the others. The last handled entry in the list decides the value, so a list ending
            // with type 6 leaves it at 1.
            switch (payTypeInfo.type) {
            case 1:// 输入银行卡号
                getPayCommonInfo().moduleType = 0;
                // Typed card numbers are formatted by onTextChanged, which also sets the button
                // state.
                payTypeView.bankCardNoEdit.addTextChangedListener(this);
                break;
            case 3:
            case 7:// 常用卡
                if (payTypeInfo.type == 3) {
                    getPayCommonInfo().moduleType = 0;
                } else {
                    getPayCommonInfo().moduleType = 1;
                }

                final CommonCardPayTypeInfo commonCardPayTypeInfo = (CommonCardPayTypeInfo) payTypeInfo;

                // A common-card entry without cards cannot expand and binds nothing.
                if (QArrays.isEmptyCollection(commonCardPayTypeInfo.bankCards)) {
                    payTypeView.setExpandable(false);
                } else {
                    if (selectedCardIndex >= commonCardPayTypeInfo.bankCards.size()) {
                        selectedCardIndex = 0;
                    }

                    payTypeView.commonCardBankView
                            .setOnClickListener(new SearchFocusListener(this, commonCardPayTypeInfo, payTypeView));

                    bindBankCardView(payTypeView, commonCardPayTypeInfo.bankCards.get(selectedCardIndex));
                }

                break;
            case 5: // 支付宝
                getPayCommonInfo().moduleType = 0;
                payTypeView.setExpandable(false);
                break;
            case 4: {// 余额支付
                getPayCommonInfo().moduleType = 0;
                final AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) payTypeInfo;
                bindBalanceView(payTypeView, balancePayTypeInfo);
                break;
            }
            case 6:// 担保信用卡
                getPayCommonInfo().moduleType = 1;
                payTypeView.guaranteeCreditNoEdit.addTextChangedListener(this);
                break;
            case 8:// 微信
                getPayCommonInfo().moduleType = 0;
                payTypeView.setExpandable(false);
                break;
            default:
                break;
            }
        }

        // Sets the first button state for the selected entry once every view is in place.
        updatePayButton(getPayInfo().payTypeList.get(selectedTypeIndex));

        // Scroll, pay click, panel slide and size-change listeners are attached last, after all
        // the views they refer to exist.
        scrollView.setOnScrollListener(new PositionCallback(this));

        payButton.setOnClickListener(new ActivityClickListener(this));

        slidingPanel.setPanelSlideListener(new PanelSlideListener(this));

        slidingPanel.setSizeChangedListener(new SizeChangedListener(this));
    }

    /**
     * 余额支付结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the return from the recharge fragment, which onMsgSearchComplete starts with
        // request code 5. On RESULT_OK the price extra becomes the new balance of the first
        // balance entry, or 0 if the extra is missing; the view is not rebound here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                // 成功回来，修改余额
                for (PayTypeInfo info : getPayInfo().payTypeList) {
                    if (info.type == 4) {
                        ((AccountBalancePayTypeInfo) info).balance = data.getDoubleExtra("price", 0);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 支付点击事件
     */
    @Override
    public void onClick(View v) {
        // The pay button branch validates the active entry, then either asks the card-bin service
        // (types 1 and 6, and 4 with a short balance) or goes straight to onPayStep. A tap on the
        // guarantee area or spaceView toggles the rule panel instead.
        if (v.equals(payButton)) {
            // Resolves the active entry and its view; the click is ignored if either is missing.
            PayTypeInfo payType = getPayInfo().payTypeList.get(selectedTypeIndex);
            PayExpandableView payTypeView = (PayExpandableView) getView().findViewWithTag(selectedTypeIndex);
            if (payTypeView == null || payType == null) {
                return;
            }

            switch (payType.type) {
            case 1:// 银行卡号支付
                // Spaces added by the formatter are removed before validation. If no card-bin host
                // is configured, a valid number does nothing.
                String phoneCardNo = payTypeView.bankCardNoEdit.getText().toString().trim().replaceAll("\\s", "");
                if (!TextUtils.isEmpty(phoneCardNo) && CardNumberUtils.isValidCardNumber(phoneCardNo)) {
                    if (getPayInfo().cardBin != null && !TextUtils.isEmpty(getPayInfo().cardBin.appUrl)) {
                        requestCardBin(payType, phoneCardNo);
                    }
                } else {
                    showErrorTip(payTypeView.bankCardNoEdit, "请输入正确的银行卡号");
                }
                break;
            case 3:
            case 7:// 常用卡

                String cvv2 = payTypeView.commonCardCvv2Edit.getText().toString().trim();
                String phone = payTypeView.commonCardPhoneNumEdit.getText().toString().trim();
                String telCode = payTypeView.commonCardVerifyCodeEdit.getText().toString().trim();

                // Checks run in order, and only the first failure shows a tip: CVV2, holder name,
                // ID number (only when the type label is 身份证), phone, then code. checkCardInput
                // has already required expiry and password to be non-empty.
                if (payTypeView.commonCardCvv2Layout.getVisibility() == View.VISIBLE
                        && !PhoneValidator.isValidCvv2(cvv2)) {
                    showErrorTip(payTypeView.commonCardCvv2Edit, "请输入正确的CVV2");
                } else if (payTypeView.commonCardHolderLayout.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(payTypeView.commonCardHolderNameEdit.getText().toString().trim())) {
                    showErrorTip(payTypeView.commonCardHolderNameEdit, "姓名不能为空");
                } else if (payTypeView.commonCardCertNumLayout.getVisibility() == View.VISIBLE
                        && payTypeView.commonCardCertTypeLayout.getVisibility() == View.VISIBLE
                        && "身份证".equals(payTypeView.commonCardCertTypeView.getText().toString())
                        && !PhoneValidator.isValidIdCard(payTypeView.commonCardCertNumEdit.getText().toString().trim())) {
                    showErrorTip(payTypeView.commonCardCertNumEdit, "请输入正确的身份证号");
                } else if (payTypeView.commonCardPhoneLayout.getVisibility() == View.VISIBLE
                        && !PhoneValidator.isValidPhone(phone)) {
                    showErrorTip(payTypeView.commonCardPhoneNumEdit, "请输入正确的手机号码");
                } else if (payTypeView.commonCardVerifyCodeLayout.getVisibility() == View.VISIBLE
                        && !CardNumberUtils.isValidVerifyCode(telCode)) {
                    showErrorTip(payTypeView.commonCardVerifyCodeEdit, "请输入正确的手机验证码");
                } else {
                    onPayStep(payType.type);
                }

                break;
            case 6:// 担保信用卡

                // The guarantee card is stripped of spaces without trim; otherwise it follows the
                // same path as type 1.
                String telNium = payTypeView.guaranteeCreditNoEdit.getText().toString().replaceAll("\\s", "");
                if (!TextUtils.isEmpty(telNium) && CardNumberUtils.isValidCardNumber(telNium)) {
                    if (getPayInfo().cardBin != null && !TextUtils.isEmpty(getPayInfo().cardBin.appUrl)) {
                        requestCardBin(payType, telNium);
                    }

                } else {
                    showErrorTip(payTypeView.guaranteeCreditNoEdit, "请输入正确的信用卡号");
                }

                break;
            case 5:// 支付宝支付
                onPayStep(5);
                break;
            case 8:// 微信支付
                // Rechecks WeChat support at click time and shows an alert when the check fails.
                if (wxApi != null && wxApi.getWXAppSupportAPI() >= 570425345) {// 微信版本大于等于支持版本
                    onPayStep(8);
                } else {
                    qShowAlertMessage(R.string.notice, "未安装微信客户端或当前版本过低，暂不支持");
                }
                break;

            case 4:
                AccountBalancePayTypeInfo balancePayTypeInfo = (AccountBalancePayTypeInfo) payType;

                // Short balance: the card number must be valid before the card-bin lookup, whose
                // answer opens the recharge fragment. Enough balance: only a visible phone code is
                // format-checked here before onPayStep(4).
                if (balancePayTypeInfo.balance < amount) {// 余额不足支付
                    final String accountNo = payTypeView.creditNumEdit.getText().toString().trim()
                            .replaceAll("\\s", "");
                    if (!CardNumberUtils.isValidCardNumber(accountNo)) {
                        showErrorTip(payTypeView.creditNumEdit, "请输入正确的银行卡号");
                    } else if (getPayInfo().cardBin != null && !TextUtils.isEmpty(getPayInfo().cardBin.appUrl)) {
                        requestCardBin(payType, accountNo);
                    }
                } else {// 余额支付
                    if (payTypeView.balanceVerifyCodeLayout.getVisibility() == View.VISIBLE
                            && !CardNumberUtils.isValidVerifyCode(payTypeView.balanceVerifyCodeEdit.getText().toString())) {
                        showErrorTip(payTypeView.balanceVerifyCodeEdit, "请输入正确的手机验证码");
                    } else {// 发起支付
                        onPayStep(4);
                    }
                }

                break;
            default:
                break;
            }
        } else if (v.equals(guaranteeBottomLeft) || v.equals(spaceView)) {
            if (v != null) {
                // Each tap toggles the rule panel. Collapsing hides it at once and rotates the
                // arrow; expanding shows it, slides the rule block into place and rotates the
                // arrow. Each animation runs for 300 ms, with a listener attached to the rotation.
                if (guaranteeTipLayout.getVisibility() == View.VISIBLE) {// 担保详情选择

                    guaranteeTipLayout.setVisibility(View.GONE);
                    guaranteeBottomLeft.setSelected(false);

                    // 向下收起
                    RotateAnimation triIconAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
                            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    triIconAnimation.setDuration(300);
                    triIconAnimation.setAnimationListener(new RotateCollapseListener(this));
                    triIcon.startAnimation(triIconAnimation);

                } else {// 担保详情可选时显示担保详情视图
                    guaranteeTipLayout.setVisibility(View.VISIBLE);
                    guaranteeBottomLeft.setSelected(true);

                    // 向上展开
                    // 下面平移动画
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
                    // With RELATIVE_TO_SELF and fromY 1, the block starts one full height lower
                    // and slides up into place.
                    translateAnimation.setDuration(300);

                    // 旋转动画
                    RotateAnimation triIconAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
                            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    triIconAnimation.setDuration(300);
                    triIconAnimation.setAnimationListener(new RotateExpandListener(this));

                    guaranteeRuleLayout.startAnimation(translateAnimation);
                    triIcon.startAnimation(triIconAnimation);

                }

            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates tts_payment_select inside the base fragment's title bar layout.
        return onCreateViewWithTitleBar(inflater, container, R.layout.tts_payment_select);
    }

    @Override
    public void onDestroy() {
        // Both countdowns are cancelled and cleared before the base class destroys the fragment.
        if (telCodeTimer != null) {
            telCodeTimer.cancel();
            telCodeTimer = null;
        }
        if (balanceCodeTimer != null) {
            balanceCodeTimer.cancel();
            balanceCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Dispatches finished requests by service key after the base class has handled them.
        super.onMsgSearchComplete(param);

        if (param.key instanceof ServiceMap) {
            switch ((ServiceMap) param.key) {
            case TTS_CARD_BIN:

                // ext is the pay type set in requestCardBin.
                PayTypeInfo payType = (PayTypeInfo) param.ext;
                if (payType == null) {
                    return;
                }
                CardBinResult cardBinResult = (CardBinResult) param.result;
                // A false flag or a nonzero status shows the server message; missing data ends
                // without a message.
                if (!cardBinResult.flag) {// 失败
                    qShowAlertMessage(R.string.notice, cardBinResult.statusmsg);
                    return;
                }
                if (cardBinResult.status != 0) {// 不可支付
                    qShowAlertMessage(R.string.notice, cardBinResult.statusmsg);
                    return;
                }

                if (cardBinResult.data == null) {
                    return;
                }

                if (payType.type == 1) {// 输入银行卡号支付
                    // The number sent in the request is copied into the result; onPayStep(1) later
                    // reads it from cardBinData.
                    cardBinResult.data.cardNo = ((CardBinParam) param.param).cardNo;
                    // Wap info takes priority: the data is kept and the pre-pay step runs at once.
                    // Otherwise, with a no-card pay item, TTSPaymentBankFragment replaces this
                    // screen with the type, the result and the request itself. With neither,
                    // nothing happens.
                    if (cardBinResult.data.wapPayInfo != null) {
                        cardBinData = cardBinResult.data;
                        onPayStep(1);
                    } else if (cardBinResult.data.nocardPayItem != null) {
                        TTSPaymentBankFragment paymentInfomationFragment = new TTSPaymentBankFragment();
                        Bundle paymentInfomationFragmentBundle = new Bundle();
                        paymentInfomationFragmentBundle.putSerializable("BankCardPayTypeInfo", payType);
                        paymentInfomationFragmentBundle.putSerializable("CardBinResult", cardBinResult);
                        paymentInfomationFragmentBundle.putSerializable("param", param);
                        paymentInfomationFragment.setArguments(paymentInfomationFragmentBundle);

                        // Enter, exit and pop animations are set, and the transaction is added to
                        // the back stack, so back returns to this screen.
                        this.getFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                                        R.anim.slide_out_right_medium)
                                .replace(R.id.fragmentContainer, paymentInfomationFragment, "TTSPaymentBankFragment")
                                .addToBackStack("TTSPaymentBankFragment").commit();
                    }
                } else if (payType.type == 4) {// 余额
                    // For a short balance, only a no-card pay item leads anywhere: the recharge
                    // fragment opens with this fragment as its target and request code 5, which
                    // onActivityResult matches.
                    if (cardBinResult.data.nocardPayItem != null) {
                        cardBinResult.data.cardNo = ((CardBinParam) param.param).cardNo;

                        TTSPaymentBalanceRechargeFragment paymentInfomationFragment = new TTSPaymentBalanceRechargeFragment();
                        Bundle paymentInfomationFragmentBundle = new Bundle();
                        paymentInfomationFragmentBundle.putSerializable("AccountBalancePayTypeInfo", payType);
                        paymentInfomationFragmentBundle.putSerializable("CardBinResult", cardBinResult);
                        paymentInfomationFragment.setArguments(paymentInfomationFragmentBundle);
                        paymentInfomationFragment.setTargetFragment(this, 5);

                        this.getFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                                        R.anim.slide_out_right)
                                .replace(R.id.fragmentContainer, paymentInfomationFragment,
                                        "TTSPaymentBalanceRechargeFragment")
                                .addToBackStack("TTSPaymentBalanceRechargeFragment").commit();
                    }
                } else if (payType.type == 6) {
                    // Guarantee cards ignore wap info and go to the bank fragment only when a
                    // no-card pay item is present.
                    cardBinResult.data.cardNo = ((CardBinParam) param.param).cardNo;
                    if (cardBinResult.data.nocardPayItem != null) {
                        TTSPaymentBankFragment paymentInfomationFragment = new TTSPaymentBankFragment();
                        Bundle paymentInfomationFragmentBundle = new Bundle();
                        paymentInfomationFragmentBundle.putSerializable("BankCardPayTypeInfo", payType);
                        paymentInfomationFragmentBundle.putSerializable("CardBinResult", cardBinResult);
                        paymentInfomationFragmentBundle.putSerializable("param", param);
                        paymentInfomationFragment.setArguments(paymentInfomationFragmentBundle);

                        this.getFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                                        R.anim.slide_out_right_medium)
                                .replace(R.id.fragmentContainer, paymentInfomationFragment, "TTSPaymentBankFragment")
                                .addToBackStack("TTSPaymentBankFragment").commit();
                    }
                }
                break;
            case TTS_PAY:
                TTSPayResult ttsPayResult = (TTSPayResult) param.result;
                // Status strings: 0 returns success as action 1. 2 shows the message with an
                // order-list button, except for flight and car orders (business types 1 and 6),
                // which return action 5 with the formatted price and the pre-pay result. Any other
                // status, or a false flag, shows the message.
                if (ttsPayResult.flag) {
                    if ("0".equals(ttsPayResult.status)) {
                        Bundle data = new Bundle();
                        data.putSerializable("TTSPayResult", ttsPayResult);
                        data.putInt("action", 1);
                        qBackForResult(Activity.RESULT_OK, data);
                    } else if ("2".equals(ttsPayResult.status)) {// 展示失败描述，并提供查看订单列表入口
                        if (getPayCommonInfo().type != 1
                                && getPayCommonInfo().type != 6) {
                            (new AlertDialogBuilder(getContext())).setTitle(R.string.notice)
                                    .setMessage(ttsPayResult.statusmsg)
                                    .setPositiveButton("查看订单列表", new TTSPayOrderListListener(this))
                                    .create().show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_price", PhoneValidator.formatPrice(getPayCommonInfo().orderPrice));
                            bundle.putSerializable("TTSPrePayResult", param.ext);
                            bundle.putSerializable("action", 5);
                            qBackForResult(Activity.RESULT_OK, bundle);
                        }
                    } else {// 失败
                        qShowAlertMessage(R.string.notice, ttsPayResult.statusmsg);
                    }
                } else {
                    qShowAlertMessage(R.string.notice, ttsPayResult.statusmsg);
                }
                break;
            case TTS_GUARANTEE:
                TTSPayResult ttsGuaranteeResult = (TTSPayResult) param.result;
                if (ttsGuaranteeResult.flag) {
                    // Guarantee status 3 returns action 7, 4 shows an order-list dialog, 5 shows
                    // the message, and any other status with a true flag shows nothing.
                    if ("3".equals(ttsGuaranteeResult.status)) {
                        Bundle data = new Bundle();
                        data.putSerializable("TTSPayResult", ttsGuaranteeResult);
                        data.putInt("action", 7);
                        qBackForResult(Activity.RESULT_OK, data);
                    } else if ("4".equals(ttsGuaranteeResult.status)) {// 展示失败描述，并提供查看订单列表入口
                        (new AlertDialogBuilder(getContext())).setTitle(R.string.notice)
                                .setMessage(ttsGuaranteeResult.statusmsg)
                                .setPositiveButton("查看订单列表", new GuaranteeOrderListListener(this))
                                .create().show();
                    } else if ("5".equals(ttsGuaranteeResult.status)) {
                        qShowAlertMessage(R.string.notice, ttsGuaranteeResult.statusmsg);
                    }
                } else {
                    qShowAlertMessage(R.string.notice, ttsGuaranteeResult.statusmsg);
                }
                break;

            case TTS_BALANCE_PAY:
                TTSPayResult ttsBalancePayResult = (TTSPayResult) param.result;
                // The balance payment uses bstatus.code instead of flag and status. Code 0 returns
                // action 1 with the balance entry stored by onPrePayResult, 2 follows the same
                // flight and car split as TTS_PAY, and other codes show bstatus.des.
                if (ttsBalancePayResult.bstatus.code == 0) {
                    Bundle data = new Bundle();
                    data.putSerializable("TTSPayResult", ttsBalancePayResult);
                    data.putSerializable("action", 1);

                    TTSPrePayResult prePayResult = (TTSPrePayResult) param.ext;
                    if (prePayResult != null && prePayResult.data != null) {
                        data.putSerializable("AccountBalancePayTypeInfo", prePayResult.data.payTypeInfo);

                    }
                    qBackForResult(Activity.RESULT_OK, data);
                } else if (ttsBalancePayResult.bstatus.code == 2) {
                    // 展示失败描述，并提供查看订单列表入口
                    if (getPayCommonInfo().type != 1
                            && getPayCommonInfo().type != 6) {
                        (new AlertDialogBuilder(getContext())).setTitle(R.string.notice)
                                .setMessage(ttsBalancePayResult.bstatus.des)
                                .setPositiveButton("查看订单列表", new BalanceOrderListListener(this))
                                .create().show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("order_price", PhoneValidator.formatPrice(getPayCommonInfo().orderPrice));
                        bundle.putSerializable("TTSPrePayResult", param.ext);
                        bundle.putInt("action", 5);
                        qBackForResult(Activity.RESULT_OK, bundle);
                    }

                } else {
                    qShowAlertMessage(getString(R.string.notice), ttsBalancePayResult.bstatus.des);
                }
                break;
            case GET_VERIFY_CODE_FOR_PAY:
                BaseResult baseResult = param.result;
                // ext is an Integer request state: state 1 resets the balance code button, state 3
                // the common-card one.
                int payState = (Integer) param.ext;
                // The server message is shown whatever the code. Only a nonzero code stops the
                // countdown and re-enables the button with its 获取验证码 label.
                showToast(baseResult.bstatus.des);
                if (baseResult.bstatus.code != 0) {
                    if (payState == 1) {
                        if (balanceCodeTimer != null) {
                            balanceCodeTimer.cancel();
                            balanceCodeTimer = null;
                        }
                        if (balanceCodeButton != null) {
                            balanceCodeButton.setEnabled(true);
                            balanceCodeButton.setText("获取验证码");
                        }

                    } else if (payState == 3) {
                        if (telCodeTimer != null) {
                            telCodeTimer.cancel();
                            telCodeTimer = null;
                        }
                        if (cardCodeButton != null) {
                            cardCodeButton.setEnabled(true);
                            cardCodeButton.setText("获取验证码");
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 网络请求出错处理
     */

    @Override
    public void onNetError(NetworkParam param, int requestError) {
        // Network errors on code requests reset the same button state as a failed response and do
        // not reach the base handler; every other error does.
        if (param.key instanceof ServiceMap) {
            switch ((ServiceMap) param.key) {
            case GET_VERIFY_CODE_FOR_PAY:
                int payState = (Integer) param.ext; // 请求验证码的类型
                if (payState == 1) {
                    if (balanceCodeTimer != null) { // 说明起了倒计时，需要停止
                        balanceCodeTimer.cancel();
                        balanceCodeTimer = null;
                    }
                    if (balanceCodeButton != null) {
                        balanceCodeButton.setEnabled(true);
                        balanceCodeButton.setText("获取验证码");
                    }

                } else if (payState == 3) {
                    if (telCodeTimer != null) {
                        telCodeTimer.cancel();
                        telCodeTimer = null;
                    }
                    if (cardCodeButton != null) {
                        cardCodeButton.setEnabled(true);
                        cardCodeButton.setText("获取验证码");
                    }
                }
                break;
            default:
                super.onNetError(param, requestError);
                break;
            }
        } else {
            super.onNetError(param, requestError);
        }

    }

    /**
     * Required by TextWatcher; all the work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher serves every field bound in this fragment, so the changed text s is ignored
        // and the active entry's view is read instead.
        PayTypeInfo payType = getPayInfo().payTypeList.get(selectedTypeIndex);
        PayExpandableView payTypeView = (PayExpandableView) getView().findViewWithTag(selectedTypeIndex);
        if (payTypeView == null || payType == null)
            return;

        switch (payType.type) {
        case 1:
            String phoneCardNo = payTypeView.bankCardNoEdit.getText().toString().trim();
            if (phoneCardNo.replaceAll("\\s", "").length() > 0) {
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }

            // Reformats only when the length differs from the last written one, so the setText
            // below re-enters with a matching length and stops. Typing a fifth digit turns 12345
            // (5 chars, stored 4) into 1234 5, stored as 6. Deleting the 5 trims to 1234, length
            // 4, which differs from 6, so it is rewritten as 1234.
            if (cardNoLength != phoneCardNo.length() && phoneCardNo.length() > 0) {// 需要格式化
                // 设置光标
                phoneCardNo = formatCardNumber(phoneCardNo);
                cardNoLength = phoneCardNo.length();
                payTypeView.bankCardNoEdit.setText(phoneCardNo);

                // The cursor is moved to the end because setText does not keep it where the user
                // was typing.
                payTypeView.bankCardNoEdit.setSelection(cardNoLength);
            }
            break;
        case 6:
            String creditCardNo = payTypeView.guaranteeCreditNoEdit.getText().toString().trim();
            if (creditCardNo.replaceAll("\\s", "").length() > 0) {
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }


            // The same reformat guard as type 1, using creditCardLength.
            if (creditCardLength != creditCardNo.length() && creditCardNo.length() > 0) {
                creditCardNo = formatCardNumber(creditCardNo);
                creditCardLength = creditCardNo.length();
                payTypeView.guaranteeCreditNoEdit.setText(creditCardNo);

                payTypeView.guaranteeCreditNoEdit.setSelection(creditCardLength);
            }
            break;
        case 4:// 余额支付
            // Balance and common-card types use the shared checkers, which recompute the button
            // state from all visible fields.
            checkBalanceInput(payTypeView);
            break;
        case 3:
        case 7: // 支付按钮的状态需要根据用户输入的内容来修改
            checkCardInput(payTypeView);

            break;
        default:
            break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
