/*
 * Runs the bank-card payment and guarantee screen that follows a card-bin lookup. The card-bin
 * response and pay-type info come from the fragment bundle, and showBindAgreement, showNeedFields
 * and updatePayButtonState build the form from the fields the bank asks for. Pressing pay checks
 * the visible fields, then onPayStep sends a pre-pay check chosen by the order type.
 * onPrePayResult turns the answer into a TTS_PAY or TTS_GUARANTEE request that carries the typed
 * values, and onMsgSearchComplete either returns a result bundle to the host or shows a dialog.
 * cardBinResult, the field visibilities and selectedIdTypeIndex are shared by these steps, so
 * showNeedFields must run before a pay request is built.
 */
package com.solronex.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solronex.model.param.pay.TTSPayParam;
import com.solronex.model.param.pay.VerifyCodeForPayParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.WarmTip;
import com.solronex.model.response.pay.CardBinResult;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.model.response.pay.TTSPrePayResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QProgressDialogFragment;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.image.ImageLoaderFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.payment.CardNumberUtils;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationOrderProPayParam;
import com.solronex.view.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * Implements TextWatcher so that each watched input re-runs updatePayButtonState from
 * onTextChanged; the other two watcher callbacks do nothing. The base class's network callbacks
 * are overridden to handle the card-bin, pre-pay, pay, guarantee and verify-code services, and to
 * share one progress dialog across them.
 */
public class TTSPaymentBankFragment extends BasePayFragment implements TextWatcher {

    @ViewInject(R.id.ll_pay_bottom_left)
    private LinearLayout payBottomLeftLayout;

    @ViewInject(R.id.ll_action_pay)
    private LinearLayout actionPayLayout;

    @ViewInject(R.id.ll_guarantee_bottom_left)
    private LinearLayout guaranteeBottomLeftLayout;

    @ViewInject(R.id.tv_guarantee_price)
    private TextView guaranteePriceView;

    @ViewInject(R.id.tv_guarantee_order_price)
    private TextView guaranteeOrderPriceView;

    @ViewInject(R.id.ll_guarantee_tip)
    private LinearLayout guaranteeTipLayout;

    @ViewInject(R.id.ll_guarantee_rule)
    private LinearLayout guaranteeRuleLayout;

    @ViewInject(R.id.tv_guarantee_rule_des)
    private TextView guaranteeRuleDesView;

    @ViewInject(R.id.space_view)
    private View spaceView;

    @ViewInject(R.id.tv_guarantee_rule)
    private TextView guaranteeRuleView;

    /**
     * Arrow beside the guarantee summary. onClick rotates it when the rule panel opens or closes,
     * and onActivityCreated hides it when there is no guarantee rule.
     */
    @ViewInject(R.id.iv_tri_icon)
    ImageView triIconView;

    @ViewInject(R.id.imgBankIcon)
    private ImageView bankIconView;

    @ViewInject(R.id.txBankName)
    private TextView bankNameView;

    @ViewInject(R.id.txBankCardNo)
    private TextView bankCardNoView;

    @ViewInject(R.id.ll_need_fields)
    private LinearLayout needFieldsLayout;

    /**
     * Expiry-date display. The visibility of its parent decides whether an expiry is required and
     * sent. A Calendar kept as its tag, when present, sets the month the date picker opens at.
     */
    @ViewInject(R.id.txValidDate)
    TextView validDateView;

    @ViewInject(R.id.ll_cvv2)
    private LinearLayout cvv2Layout;

    @ViewInject(R.id.edCVV)
    private EditText cvv2Edit;

    @ViewInject(R.id.et_card_holder_name)
    private EditText cardHolderNameEdit;

    /**
     * Shows idTypeNames[selectedIdTypeIndex]. Its text is compared with the ID-card type name to
     * decide whether the number gets ID-card format validation.
     */
    @ViewInject(R.id.tv_cert_type)
    TextView certTypeView;

    @ViewInject(R.id.et_cert_num)
    EditText certNumEdit;

    @ViewInject(R.id.et_phone_num)
    private EditText phoneEdit;

    @ViewInject(R.id.et_verify_code)
    private EditText verifyCodeEdit;

    /**
     * Requests an SMS code. The network handlers re-enable it and reset its label when the request
     * fails or returns a non-zero code.
     */
    @ViewInject(R.id.btn_verify_code)
    Button verifyCodeButton;

    @ViewInject(R.id.ll_verify_code)
    private LinearLayout verifyCodeLayout;

    @ViewInject(R.id.imgCardHelp)
    private Button cardHelpButton;

    @ViewInject(R.id.imgCVVHelp)
    private Button cvv2HelpButton;

    @ViewInject(R.id.cb_bind)
    private CheckBox bindCheckBox;

    @ViewInject(R.id.cb_bind_text)
    private TextView bindTextView;

    @ViewInject(R.id.ll_cb)
    private LinearLayout bindLayout;

    @ViewInject(R.id.ll_union_pay)
    private LinearLayout unionPayLayout;

    /**
     * Rebuilt from scratch in showNeedFields, with one row for each pay-limit tip whose text is
     * not empty.
     */
    @ViewInject(R.id.llNotify)
    private LinearLayout payLimitTipLayout;

    @ViewInject(R.id.tv_warm)
    private TextView warmTipView;

    @ViewInject(R.id.btn_pay)
    private Button payButton;

    @ViewInject(R.id.txTotalPrice)
    private TextView totalPriceView;

    /**
     * Mode of this screen: type 1 sets up payment and type 6 sets up a guarantee. The same value
     * goes to onPayStep as the step, and onPrePayResult branches on it.
     */
    PayInfo.BankCardPayTypeInfo bankCardPayTypeInfo;

    /**
     * Card-bin response that supplies the vendor, pay type, bank id, card number and the bank's
     * field requirements. It is replaced whenever a TTS_CARD_BIN request succeeds.
     */
    CardBinResult cardBinResult;

    /**
     * At most one countdown for the verify-code button. Any existing one is cancelled before a new
     * one starts, and again in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created in onCreate only when the card-bin data is complete, with a 170dp square target
     * size.
     */
    private ImageLoader imageLoader;

    /**
     * Read from the bundle key "param" in onCreate.
     */
    NetworkParam requestParam;

    /**
     * Display names of the allowed ID types, index-aligned with bankNeedFields.idType.values.
     */
    String[] idTypeNames;

    /**
     * Index into both idTypeNames and idType.values; the value at this index is what gets sent as
     * idType.
     */
    int selectedIdTypeIndex;

    // Restricts the certificate number input according to the selected certificate type.
    static void applyCertNumFilters(TTSPaymentBankFragment fragment, String certType) {
        // For the ID-card type, input is limited to digits plus x or X, and to 18 characters at
        // most. Any other type accepts ASCII letters and digits with no length cap. setFilters
        // replaces the whole filter array, so switching away from the ID-card type also drops the
        // length limit.
        if ("身份证".equals(certType)) {
            DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789xX");
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(18);
            fragment.certNumEdit.setFilters(new InputFilter[]{digitsKeyListener, lengthFilter});
        } else {
            DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            fragment.certNumEdit.setFilters(new InputFilter[]{digitsKeyListener});
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the confirm button, which runs a
     * CardBinFailListener bound to this fragment.
     */
    private void showRetryDialog(String message) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getContext());
        dialogBuilder.setTitle(R.string.notice).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.sure, new CardBinFailListener(this)).show();

    }

    /**
     * Non-cancellable dialog that shows a server status message. Confirming runs a PayFailListener
     * bound to this fragment.
     */
    private void showStatusMessageDialog(String message) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getContext());
        dialogBuilder
                .setTitle(R.string.notice)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.sure, new PayFailListener(this))
                .show();
    }

    /**
     * Shows each input only when its bankNeedFields entry exists and its valid string is exactly
     * "true". The visibility set here is read later by updatePayButtonState, the pay-button checks
     * and onPrePayResult, so it defines which fields are required and sent. When bankNeedFields is
     * null, the whole field group is hidden. Each shown input gets this fragment as a text
     * watcher, so typing refreshes the pay button.
     */
    private void showNeedFields() {
        if (cardBinResult.data.nocardPayItem.bankNeedFields != null) {
            if (cardBinResult.data.nocardPayItem.bankNeedFields.expiredDate != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.expiredDate.valid)) {
                ((View) validDateView.getParent()).setVisibility(View.VISIBLE);
                cardHelpButton.setOnClickListener(new ActivityClickListener(this));
                validDateView.setOnClickListener(new ActivityClickListener(this));
                // The date text changes only through the picker, and this watcher makes that
                // change re-check the pay button.
                validDateView.addTextChangedListener(this);
            } else {
                ((View) validDateView.getParent()).setVisibility(View.GONE);
            }

            // The CVV2 row also wires its help button. The same button is wired again in
            // onActivityCreated whatever this flag says.
            if (cardBinResult.data.nocardPayItem.bankNeedFields.cvv2 != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cvv2.valid)) {
                cvv2Layout.setVisibility(View.VISIBLE);
                cvv2Edit.addTextChangedListener(this);
                cvv2HelpButton.setOnClickListener(new ActivityClickListener(this));
            } else {
                cvv2Layout.setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderName != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderName.valid)) {
                ((View) cardHolderNameEdit.getParent()).setVisibility(View.VISIBLE);
                cardHolderNameEdit.addTextChangedListener(this);
            } else {
                ((View) cardHolderNameEdit.getParent()).setVisibility(View.GONE);
            }

            // The type selector appears only when the type is required and at least one value is
            // offered. With an empty list it stays hidden, and onPrePayResult then sends no
            // idType.
            if (cardBinResult.data.nocardPayItem.bankNeedFields.idType != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.idType.valid)) {
                certTypeView.setOnClickListener(new ActivityClickListener(this));
                if (!QArrays.isEmptyCollection(cardBinResult.data.nocardPayItem.bankNeedFields.idType.values)) {
                    ((View) certTypeView.getParent()).setVisibility(View.VISIBLE);
                    // Example: values named A, B and C give idTypeNames {A, B, C}. A
                    // selectedIdTypeIndex of 1 shows B and later sends the value of the second
                    // entry.
                    idTypeNames = new String[cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.size()];
                    for (int i = 0; i < cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.size(); i++) {
                        idTypeNames[i] = cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.get(i).name;
                    }
                    // An index beyond the new values list falls back to 0. It starts at 0, so
                    // the first type is preselected.
                    if (selectedIdTypeIndex >= idTypeNames.length) {
                        selectedIdTypeIndex = 0;
                    }
                    certTypeView.setText(idTypeNames[selectedIdTypeIndex]);
                    certTypeView.setOnClickListener(new ActivityClickListener(this));
                } else {
                    ((View) certTypeView.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((View) certTypeView.getParent()).setVisibility(View.GONE);
            }

            // The holder-ID number is shown independently of the type selector, so a number can be
            // required and sent even when no type is chosen.
            if (cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderId != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderId.valid)) {
                ((View) certNumEdit.getParent()).setVisibility(View.VISIBLE);
                certNumEdit.addTextChangedListener(this);
            } else {
                ((View) certNumEdit.getParent()).setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.phone != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.phone.valid)) {
                ((View) phoneEdit.getParent()).setVisibility(View.VISIBLE);
                phoneEdit.addTextChangedListener(this);
            } else {
                ((View) phoneEdit.getParent()).setVisibility(View.GONE);
            }

            // telCode controls the code input and its request button together as one row.
            if (cardBinResult.data.nocardPayItem.bankNeedFields.telCode != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.telCode.valid)) {
                verifyCodeLayout.setVisibility(View.VISIBLE);
                verifyCodeEdit.addTextChangedListener(this);
                verifyCodeButton.setOnClickListener(new ActivityClickListener(this));
            } else {
                verifyCodeLayout.setVisibility(View.GONE);
            }
        } else {
            needFieldsLayout.setVisibility(View.GONE);
        }

        // Pay-limit tips come from the pay-type info rather than the card-bin response. When none
        // are listed, the tip area is hidden.
        if (bankCardPayTypeInfo != null) {
            ArrayList<WarmTip> payLimitTips = bankCardPayTypeInfo.payLimitTips;
            if (QArrays.isEmptyCollection(payLimitTips)) {
                payLimitTipLayout.setVisibility(View.GONE);
            } else {
                // The card-bin response may carry its own warm tip. If it does, it replaces any
                // listed tip that has the same icon key, so its text and colour spans are the ones
                // shown.
                boolean iconFromNet = cardBinResult.data.nocardPayItem.warmTip != null && !TextUtils.isEmpty(cardBinResult.data.nocardPayItem.warmTip.ico);

                payLimitTipLayout.setVisibility(View.VISIBLE);
                payLimitTipLayout.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER_VERTICAL;
                // One params object is shared by the icon and the text of every row: wrap size,
                // vertically centred, with a BitmapHelper.px(6) right margin.
                params.rightMargin = BitmapHelper.px(6);

                for (WarmTip warmTip : payLimitTips) {
                    if (iconFromNet && cardBinResult.data.nocardPayItem.warmTip.ico.equals(warmTip.ico)) {
                        warmTip = cardBinResult.data.nocardPayItem.warmTip;
                    }
                    // Tips with empty text add no row, so an icon is never shown on its own.
                    if (!TextUtils.isEmpty(warmTip.text)) {

                        LinearLayout linearLayout = new LinearLayout(getActivity());

                        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        lineLayoutParams.topMargin = BitmapHelper.px(4);
                        lineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                        linearLayout.setLayoutParams(lineLayoutParams);

                        // A cached bitmap is used directly; otherwise the image loader fetches the
                        // icon into the view.
                        Bitmap bitmap = PreferenceUtils.getCachedBitmap(warmTip.ico);
                        ImageView imageView = new ImageView(getActivity());
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageLoader.displayImage(warmTip.ico, imageView);
                        }

                        imageView.setLayoutParams(params);
                        linearLayout.addView(imageView);

                        TextView tipTextView = new TextView(getActivity());
                        tipTextView.setTextColor(0xFF7F8081);
                        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        if (warmTip.colorSpan != null) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(warmTip.text);
                            // Each colorSpan entry is a start and end pair that is coloured red. A
                            // pair is skipped when its start is negative or its end is past the
                            // text length. Example: for a 10-character text, {2,5} colours
                            // characters 2 to 4, while {8,12} is skipped.
                            for (int i = 0, colorSpanLength = warmTip.colorSpan.length; i < colorSpanLength; i++) {
                                if (warmTip.colorSpan[i][0] >= 0 && warmTip.colorSpan[i][1] <= builder.length()) {
                                    builder.setSpan(new ForegroundColorSpan(0xFFFF0000), warmTip.colorSpan[i][0], warmTip.colorSpan[i][1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            tipTextView.setText(builder);
                        } else {
                            tipTextView.setText(warmTip.text);
                        }
                        tipTextView.setLayoutParams(params);
                        linearLayout.addView(tipTextView);

                        payLimitTipLayout.addView(linearLayout);
                    }
                }
                // The warm-tip line appears only in guarantee mode (type 6) and only when at least
                // one tip row was added. This method never hides it again.
                if (payLimitTipLayout.getChildCount() > 0 && bankCardPayTypeInfo.type == 6) {
                    warmTipView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The bind option is shown only when isAppSupportBind is the string "true". onPrePayResult
     * reads the checkbox again to set bindCard. The label has a tappable agreement link and a
     * highlighted phrase at the end.
     */
    private void showBindAgreement() {
        if ("true".equals(cardBinResult.data.nocardPayItem.isAppSupportBind)) {
            bindLayout.setVisibility(View.VISIBLE);

            final String AGREEMENT = "《协议》";
            StringBuilder sb = new StringBuilder("同意");
            sb.append(AGREEMENT).append("并保存卡信息，");

            // orangeStart marks where the phrase at the end begins, and end grows by that phrase's
            // length. Example: the fixed prefix is 13 characters, so with the 5-character default
            // phrase the orange span covers 13 to 18.
            int orangeStart = sb.length();
            int end = sb.length();

            // The promotion text from the response is used unless it is empty or the session hides
            // bind promotions. Both fallbacks append the same default phrase.
            if (!TextUtils.isEmpty(cardBinResult.data.nocardPayItem.bandcardActivities)) {
                if (!UserSession.getInstance().isBindPromotionHidden()) {
                    sb.append(cardBinResult.data.nocardPayItem.bandcardActivities);
                    end += cardBinResult.data.nocardPayItem.bandcardActivities.length();
                } else {
                    sb.append("支付更便捷");
                    end += "支付更便捷".length();
                }
            } else {
                sb.append("支付更便捷");
                end += "支付更便捷".length();
            }

            bindTextView.setText(sb);
            // LinkMovementMethod lets the clickable span receive taps. It is a property of the
            // view, so it still applies after the later setText with the spanned copy.
            bindTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // The agreement marker sits right after the 2-character prefix, so agreementStart is 2
            // and agreementEnd is 6. The click span and the blue colour share that range.
            int agreementStart = sb.indexOf(AGREEMENT);
            int agreementEnd = agreementStart + AGREEMENT.length();

            SpannableString spannable = new SpannableString(sb);
            spannable.setSpan(new AgreementSpanListener(this), agreementStart, agreementEnd,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0da6df")),
                    agreementStart, agreementEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Both branches above append non-empty text, so this range is non-empty whenever the
            // method gets here.
            if (end > orangeStart) {
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_deep_orange)),
                        orangeStart,
                        end,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            bindTextView.setText(spannable);
        } else {
            bindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the pay button while any visible required input is blank after trimming, and
     * enables it otherwise; hidden inputs never block it. Only emptiness is checked here, and
     * format errors are left to the pay-button branch of onClick. It runs once after the form is
     * built and again on every text change.
     */
    private void updatePayButtonState() {
        if (((View) validDateView.getParent()).getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(validDateView.getText().toString().trim())) {
            payButton.setEnabled(false);
        } else if (((View) phoneEdit.getParent()).getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
        } else if (cvv2Layout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(cvv2Edit.getText().toString().trim())) {
            payButton.setEnabled(false);
        } else if (((View) cardHolderNameEdit.getParent()).getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(cardHolderNameEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
        } else if (((View) certNumEdit.getParent()).getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(certNumEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
        } else if (verifyCodeLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
            payButton.setEnabled(false);
        } else {
            payButton.setEnabled(true);
        }
    }

    /**
     * Looks the dialog up by its tag instead of relying on the stored field, because onNetStart
     * may have created it. Nothing happens if no dialog is found.
     */
    private void dismissProgressDialog() {
        progressDialog = (QProgressDialogFragment) getFragmentManager().findFragmentByTag("tag_progress_dialog");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the pre-pay check for the order kind in getPayCommonInfo().type, which covers values 1
     * to 7. Each kind has its own param class and service key, and every one carries the card-bin
     * pay type, vendor id and bank id. step is passed through unchanged; onPrePayResult acts on 1
     * for pay and 6 for guarantee. Any order type outside 1 to 7 sends nothing.
     */
    @Override
    protected final void onPayStep(int step) {
        switch (getPayCommonInfo().type) {
            case 1:
                FlightPrePayParam flightPrePayParam = new FlightPrePayParam();
                flightPrePayParam.orderid = getPayCommonInfo().orderNo;
                flightPrePayParam.qorderid = getPayCommonInfo().qOrderId;
                flightPrePayParam.wrapperid = getPayCommonInfo().wrapperid;
                flightPrePayParam.domain = getPayInfo().domain;
                flightPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                flightPrePayParam.extparams = getPayCommonInfo().extparams;
                flightPrePayParam.otaType = getPayCommonInfo().otaType;
                flightPrePayParam.payType = cardBinResult.data.nocardPayItem.payType;
                flightPrePayParam.pvendorid = cardBinResult.data.nocardPayItem.venderId;
                flightPrePayParam.bankId = cardBinResult.data.nocardPayItem.bankId;
                flightPrePayParam.contactPhone = getPayInfo().contactPhone;
                flightPrePayParam.ttsSource = getPayCommonInfo().ttsSource;

                // from is 1 for any non-zero fromType. With fromType 0 it copies localFromSource
                // only when that is 0 or 2; otherwise from keeps the param's default.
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

                flightPrePayParam.confirmNoCheck = confirmNoCheck;

                Request.startRequest(flightPrePayParam, step, ServiceMap.FLIGHT_TTS_PRE_PAY, mHandler,
                        "正在进行校验...", Request.RequestFeature.BLOCK);
                break;

            case 2:
                HotelPrePayParam hotelPrePayParam = new HotelPrePayParam();
                hotelPrePayParam.wrapperId = getPayCommonInfo().wrapperid;
                hotelPrePayParam.orderNo = getPayCommonInfo().orderNo;
                hotelPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                // The hotel pre-pay is the only one that sends the guarantee amount along with the
                // total price.
                hotelPrePayParam.totalVouchMoney = getPayCommonInfo().guaranteePrice;
                hotelPrePayParam.extra = getPayCommonInfo().extparams;
                hotelPrePayParam.wrapperId = getPayCommonInfo().wrapperid;
                hotelPrePayParam.domain = getPayInfo().domain;
                hotelPrePayParam.contactPhone = getPayInfo().contactPhone;
                hotelPrePayParam.userName = UserSession.getInstance().getUserName();
                hotelPrePayParam.uuid = UserSession.getInstance().getUuid();
                hotelPrePayParam.payType = cardBinResult.data.nocardPayItem.payType;
                hotelPrePayParam.payVendorId = cardBinResult.data.nocardPayItem.venderId;
                hotelPrePayParam.bankId = cardBinResult.data.nocardPayItem.bankId;
                Request.startRequest(hotelPrePayParam, step, ServiceMap.HOTEL_TTS_PRE_PAY, mHandler,
                        "正在进行校验...", Request.RequestFeature.BLOCK);
                break;
            case 3:
                GroupbuyPrePayParam groupbuyPrePayParam = new GroupbuyPrePayParam();
                groupbuyPrePayParam.orderid = getPayCommonInfo().orderNo;
                groupbuyPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                groupbuyPrePayParam.extparams = getPayCommonInfo().extparams;
                groupbuyPrePayParam.uname = UserSession.getInstance().getUserName();
                groupbuyPrePayParam.uuid = UserSession.getInstance().getUuid();
                groupbuyPrePayParam.payType = cardBinResult.data.nocardPayItem.payType;
                groupbuyPrePayParam.pvenderid = cardBinResult.data.nocardPayItem.venderId;
                groupbuyPrePayParam.bankId = cardBinResult.data.nocardPayItem.bankId;
                groupbuyPrePayParam.contactPhone = getPayInfo().contactPhone;

                Request.startRequest(groupbuyPrePayParam, step, ServiceMap.GROUPBUY_TTS_PRE_PAY, mHandler,
                        "正在进行校验...", Request.RequestFeature.BLOCK);
                break;
            case 4:
                SightPrePayParam sightPrePayParam = new SightPrePayParam();
                sightPrePayParam.orderid = getPayCommonInfo().orderNo;
                sightPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                sightPrePayParam.extparams = getPayCommonInfo().extparams;
                sightPrePayParam.uname = UserSession.getInstance().getUserName();
                sightPrePayParam.uuid = UserSession.getInstance().getUuid();
                sightPrePayParam.payType = cardBinResult.data.nocardPayItem.payType;
                sightPrePayParam.pvenderid = cardBinResult.data.nocardPayItem.venderId;
                sightPrePayParam.bankId = cardBinResult.data.nocardPayItem.bankId;
                sightPrePayParam.contactPhone = getPayInfo().contactPhone;

                Request.startRequest(sightPrePayParam, step, ServiceMap.SIGHT_TTS_PRE_PAY, mHandler,
                        "正在进行校验...", Request.RequestFeature.BLOCK);
                break;
            case 5:
                RailwayPrePayParam railwayPrePayParam = new RailwayPrePayParam();
                railwayPrePayParam.orderNo = getPayCommonInfo().orderNo;
                railwayPrePayParam.totalPrice = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                railwayPrePayParam.payType = cardBinResult.data.nocardPayItem.payType;
                railwayPrePayParam.bankId = cardBinResult.data.nocardPayItem.bankId;
                railwayPrePayParam.payVendorId = cardBinResult.data.nocardPayItem.venderId;
                railwayPrePayParam.extra = getPayCommonInfo().extparams;

                Request.startRequest(railwayPrePayParam, step, ServiceMap.RAILWAY_TTS_PRE_PAY, mHandler,
                        "正在进行校验...", Request.RequestFeature.BLOCK);
                break;
            case 6:
                CarPrePayParam carPrePayParam = new CarPrePayParam();
                // The car order sends qOrderId as orderId and orderNo as orderSign; the other
                // kinds send orderNo as their order id.
                carPrePayParam.orderId = getPayCommonInfo().qOrderId;
                carPrePayParam.orderSign = getPayCommonInfo().orderNo;
                carPrePayParam.payType = cardBinResult.data.nocardPayItem.payType;
                carPrePayParam.bankId = cardBinResult.data.nocardPayItem.bankId;
                carPrePayParam.payVendorId = cardBinResult.data.nocardPayItem.venderId;

                Request.startRequest(carPrePayParam, step, ServiceMap.CAR_TTS_PRE_PAY, mHandler,
                        "正在进行校验...", Request.RequestFeature.BLOCK);
                break;
            case 7:
                VacationOrderProPayParam vacationOrderPrePayParam = new VacationOrderProPayParam();
                vacationOrderPrePayParam.orderId = getPayCommonInfo().orderNo;
                // Vacation sends the raw order price without formatPrice, and it is the only
                // pre-pay that includes the card number.
                vacationOrderPrePayParam.totalPrice = getPayCommonInfo().orderPrice;
                vacationOrderPrePayParam.venderId = cardBinResult.data.nocardPayItem.venderId;
                vacationOrderPrePayParam.bankId = cardBinResult.data.nocardPayItem.bankId;
                vacationOrderPrePayParam.payType = cardBinResult.data.nocardPayItem.payType;
                vacationOrderPrePayParam.cardNo = cardBinResult.data.cardNo;

                Request.startRequest(vacationOrderPrePayParam, step, VacationServiceMap.VACATION_ORDER_PRE_PAY, mHandler,
                        "正在进行校验...", Request.RequestFeature.BLOCK);
                break;
        }
    }

    /**
     * Builds the final pay or guarantee request from the pre-pay answer and the form. Nothing is
     * sent when the result or its data is null. Each optional field is added only when its input
     * is visible, so a hidden field leaves that param field unset.
     */
    @Override
    protected final void onPrePayResult(int step, TTSPrePayResult result) {
        if (result != null && result.data != null) {

            NetworkParam param = null;

            String cvv2 = cvv2Edit.getText().toString().trim();
            String name = cardHolderNameEdit.getText().toString().trim();
            String certNo = certNumEdit.getText().toString().trim();
            String phone = phoneEdit.getText().toString().trim();
            String verifyCode = verifyCodeEdit.getText().toString().trim();

            TTSPayParam ttsPayParam = new TTSPayParam();
            ttsPayParam.domain = getPayInfo().domain;
            ttsPayParam.business = result.data.business;
            ttsPayParam.order = getPayCommonInfo().qOrderId;
            ttsPayParam.venderId = cardBinResult.data.nocardPayItem.venderId;
            ttsPayParam.venderOrderId = getPayCommonInfo().orderNo;
            ttsPayParam.payType = cardBinResult.data.nocardPayItem.payType;
            ttsPayParam.bankId = cardBinResult.data.nocardPayItem.bankId;
            if (((View) cvv2Edit.getParent()).getVisibility() == View.VISIBLE) {
                ttsPayParam.cvv2 = cvv2;
            }
            if (((View) validDateView.getParent()).getVisibility() == View.VISIBLE) {
                // Every slash in the shown date is removed before the date is sent.
                ttsPayParam.expiredDate = validDateView.getText().toString().replace("/", "");
            }
            if (((View) certTypeView.getParent()).getVisibility() == View.VISIBLE) {
                // selectedIdTypeIndex picks from the same list that idTypeNames was built from, so
                // the sent value matches the name on screen.
                ttsPayParam.idType = cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.get(selectedIdTypeIndex).value;
            }
            if (((View) certNumEdit.getParent()).getVisibility() == View.VISIBLE) {
                ttsPayParam.cardHolderId = certNo;
            }
            if (((View) cardHolderNameEdit.getParent()).getVisibility() == View.VISIBLE) {
                ttsPayParam.cardHolderName = name;
            }
            if (((View) phoneEdit.getParent()).getVisibility() == View.VISIBLE) {
                ttsPayParam.phone = phone;
            }
            if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
                ttsPayParam.telCode = verifyCode;
            }
            ttsPayParam.payForm = result.data.payForm;
            ttsPayParam.payWrapperId = result.data.payWrapperId;
            ttsPayParam.cardNo = cardBinResult.data.cardNo;
            // bindCard is set to "Y" only when the box is visible and ticked. onMsgSearchComplete
            // reads it back from this request to mark the result.
            if (bindCheckBox.getVisibility() == View.VISIBLE && bindCheckBox.isChecked()) {
                ttsPayParam.bindCard = "Y";
            }
            ttsPayParam.userId = UserSession.getInstance().getUserId();
            ttsPayParam.credit = cardBinResult.data.nocardPayItem.credit;
            ttsPayParam.isAppSupportBind = cardBinResult.data.nocardPayItem.isAppSupportBind;

            // Step 1 pays the order total; for order type 4, a non-empty newprice from the pre-pay
            // answer replaces it. Step 6 sends the guarantee amount to the guarantee service. Any
            // other step leaves param null, so nothing is sent.
            if (step == 1) {
                if (getPayCommonInfo().type == 4) {
                    if (!TextUtils.isEmpty(result.data.newprice)) {
                        ttsPayParam.amount = result.data.newprice;
                    } else {
                        ttsPayParam.amount = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                    }
                } else {
                    ttsPayParam.amount = PhoneValidator.formatPrice(getPayCommonInfo().orderPrice);
                }
                param = Request.getRequest(ttsPayParam, ServiceMap.TTS_PAY, Request.RequestFeature.BLOCK);
                param.progressMessage = "正在进行支付...";
            } else if (step == 6) {
                ttsPayParam.amount = getPayCommonInfo().guaranteePrice;
                param = Request.getRequest(ttsPayParam, ServiceMap.TTS_GUARANTEE, Request.RequestFeature.BLOCK);
                param.progressMessage = "正在进行担保...";
            }
            if (param != null) {
                // The request goes to the card-bin's HTTPS pay URL. The pre-pay result travels in
                // ext so that a TTS_PAY status "2" response can hand it back.
                param.hostPath = cardBinResult.data.nocardPayItem.appHttpsPayURL;
                param.ext = result;
                Request.startRequest(param, mHandler);
            }
        }
    }

    /**
     * Does nothing; the pay-button refresh runs from onTextChanged instead.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Refreshes the total as the ¥ sign followed by the formatted order price.
     */
    @Override
    protected final void onPayReady() {
        totalPriceView.setText("\u00A5" + PhoneValidator.formatPrice(getPayCommonInfo().orderPrice));
    }

    /**
     * Leaves the view untouched when the card-bin data is incomplete; onCreate pops the fragment
     * in that same case. Type 1 sets up the payment layout, type 6 sets up the guarantee layout,
     * and any other type keeps the layout's defaults. The form is then built in a fixed order:
     * bind agreement, needed fields, then pay-button state. The button state has to come last
     * because it reads the visibilities that showNeedFields sets.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (cardBinResult == null || cardBinResult.data == null || cardBinResult.data.nocardPayItem == null) {
            return;
        }
        if (bankCardPayTypeInfo.type == 1) {
            setTitleBar("银行卡支付", true);
            payButton.setText("立即支付");
            payBottomLeftLayout.setVisibility(View.VISIBLE);
            actionPayLayout.setVisibility(View.VISIBLE);
            guaranteeBottomLeftLayout.setVisibility(View.GONE);
            totalPriceView.setText("\u00A5" + PhoneValidator.formatPrice(getPayCommonInfo().orderPrice));
            unionPayLayout.setVisibility(View.VISIBLE);
        } else if (bankCardPayTypeInfo.type == 6) {
            setTitleBar("信用卡担保", true);
            payButton.setText("立即担保");
            payBottomLeftLayout.setVisibility(View.GONE);
            guaranteeBottomLeftLayout.setVisibility(View.VISIBLE);
            unionPayLayout.setVisibility(View.GONE);

            // Without a guarantee rule, the summary is not clickable and both the arrow and the
            // rule label are hidden, so the tip panel cannot be opened.
            if (TextUtils.isEmpty(getPayCommonInfo().guaranteeRule)) {
                guaranteeRuleView.setVisibility(View.GONE);
                triIconView.setVisibility(View.GONE);
                guaranteeBottomLeftLayout.setClickable(false);
            } else {
                guaranteeRuleDesView.setText(getPayCommonInfo().guaranteeRule);
                guaranteeBottomLeftLayout.setOnClickListener(new ActivityClickListener(this));
                spaceView.setOnClickListener(new ActivityClickListener(this));
            }
            if (getPayCommonInfo().type == 6) {
                // For car orders, the price label from carOrderPayInfo names the price; other
                // orders use a fixed total-price label.
                guaranteeOrderPriceView.setText(getPayCommonInfo().carOrderPayInfo.priceTypeName + "￥" + PhoneValidator.formatPrice(getPayCommonInfo().orderPrice));
            } else {
                guaranteeOrderPriceView.setText("订单总价" + "￥" + PhoneValidator.formatPrice(getPayCommonInfo().orderPrice));
            }
            guaranteePriceView.setText("担保金额" + "￥" + getPayCommonInfo().guaranteePrice);
        }
        verifyCodeButton.setOnClickListener(new ActivityClickListener(this));
        cvv2HelpButton.setOnClickListener(new ActivityClickListener(this));
        cardHelpButton.setOnClickListener(new ActivityClickListener(this));
        payButton.setOnClickListener(new ActivityClickListener(this));
        // The logo is loaded only when a URL is given; otherwise the view keeps the image from the
        // layout.
        if (!TextUtils.isEmpty(cardBinResult.data.nocardPayItem.bankLogoUrl)) {
            imageLoader.loadImage(cardBinResult.data.nocardPayItem.bankLogoUrl, bankIconView);
        }
        bankNameView.setText(cardBinResult.data.nocardPayItem.name);
        bankCardNoView.setText(CardNumberUtils.formatCardNo(cardBinResult.data.cardNo));
        showBindAgreement();
        showNeedFields();
        updatePayButtonState();
    }

    /**
     * Handles each click this fragment listens for, matching the view with equals. The branches
     * are the expiry picker, the two help images, the verify-code request, the ID-type chooser,
     * the pay button and the guarantee panel toggle.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(validDateView)) {
            // A Calendar stored as the view's tag, if any, opens the picker at that month;
            // otherwise the picker opens at the current month. The allowed range runs from now to
            // 19 years ahead, so from year Y the last year offered is Y+19.
            Calendar c = (Calendar) validDateView.getTag();
            if (c == null) {
                c = DateTimeUtils.getCurrentDateTime();
            }
            DatePicker datePicker = new DatePicker(payActivity);
            datePicker.setMinDate(DateTimeUtils.getCurrentDateTime().getTimeInMillis());
            Calendar maxDateTime = DateTimeUtils.getCurrentDateTime();
            maxDateTime.add(Calendar.YEAR, 19);
            datePicker.setMaxDate(maxDateTime.getTimeInMillis());
            datePicker.setYearAndMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            AlertDialogBuilder builder = new AlertDialogBuilder(payActivity);
            builder.setView(datePicker);
            builder.setTitle("请选择有效期");
            // The confirm handler is given this picker instance.
            builder.setPositiveButton("确定", new DatePickerConfirmListener(this, datePicker));
            builder.create().show();
        } else if (v.equals(cardHelpButton)) {
            // Shows the help image only when its URL is set, and uses a cached bitmap before
            // falling back to the loader.
            if (!TextUtils.isEmpty(getPayInfo().validPic)) {
                Bitmap bitmap = PreferenceUtils.getCachedBitmap(getPayInfo().validPic);
                AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                ImageView imageView = new ImageView(getContext());
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageLoader.displayImage(getPayInfo().validPic, imageView);
                }
                builder.setView(imageView);
                builder.setNegativeButton(R.string.sure, null);
                builder.create().show();
            }
        } else if (v.equals(cvv2HelpButton)) {
            if (!TextUtils.isEmpty(getPayInfo().cvv2Pic)) {
                Bitmap bitmap = PreferenceUtils.getCachedBitmap(getPayInfo().cvv2Pic);
                AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                ImageView imageView = new ImageView(getContext());
                if (bitmap == null) {
                    imageLoader.displayImage(getPayInfo().cvv2Pic, imageView);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                builder.setView(imageView);
                builder.setNegativeButton(R.string.sure, null);
                builder.create().show();
            }
        } else if (v.equals(verifyCodeButton)) {
            // The phone number is checked for emptiness and format before any countdown starts, so
            // a bad number neither sends a request nor starts the timer.
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showErrorTip(phoneEdit, "手机号码不能为空");
                return;
            } else if (!PhoneValidator.isValidPhone(phone)) {
                showErrorTip(phoneEdit, "手机号码不正确");
                return;
            }
            // Cancelling first keeps only one countdown alive if the button is pressed again.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new VerifyCodeTimer(this);
            countDownTimer.start();
            VerifyCodeForPayParam param = new VerifyCodeForPayParam();
            param.domain = getPayInfo().domain;
            param.mobile = phone;
            param.userId = UserSession.getInstance().getUserId();
            param.userName = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
            param.vcodeType = 3;
            param.venderId = cardBinResult.data.nocardPayItem.venderId;
            param.wrapperId = getPayCommonInfo().wrapperid;
            Request.startRequest(param, ServiceMap.GET_VERIFY_CODE_FOR_PAY, mHandler);
        } else if (v.equals(certTypeView)) {
            // The chooser opens only after showNeedFields has filled idTypeNames. The current
            // index is preselected, and an IdTypeClickListener bound to this fragment receives the
            // pick.
            if (!QArrays.isEmptyArray(idTypeNames)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                builder.setTitle("请选择证件类型").setSingleChoiceItems(idTypeNames, selectedIdTypeIndex, new IdTypeClickListener(this));
                builder.create().show();
            }
        } else if (v.equals(payButton)) {
            // An open guarantee rule panel is collapsed first by simulating a click on its toggle.
            if (guaranteeTipLayout.getVisibility() == View.VISIBLE) {
                guaranteeBottomLeftLayout.performClick();
            }
            payActivity.hideSoftInput();

            // The checks run in order and stop at the first failure, so each press shows only one
            // message. Example: an empty expiry together with a bad CVV2 reports only the expiry.
            // The ID number is format-checked only when the type selector is visible and shows the
            // ID-card type.
            boolean canSubmit = true;
            if (((View) validDateView.getParent()).getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(validDateView.getText().toString())) {
                qShowAlertMessage(getString(R.string.notice), "请选择信用卡有效期");
                canSubmit = false;
            } else if (cvv2Layout.getVisibility() == View.VISIBLE
                    && !PhoneValidator.isValidCvv2(cvv2Edit.getText().toString().trim())) {
                showErrorTip(cvv2Edit, "请输入正确的CVV2");
                canSubmit = false;
            } else if (((View) cardHolderNameEdit.getParent()).getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cardHolderNameEdit.getText().toString().trim())) {
                showErrorTip(cardHolderNameEdit, "姓名不能为空");
                canSubmit = false;
            } else if (((View) certNumEdit.getParent()).getVisibility() == View.VISIBLE
                    && ((View) certTypeView.getParent()).getVisibility() == View.VISIBLE
                    && "身份证".equals(certTypeView.getText().toString())
                    && !PhoneValidator.isValidIdCard(certNumEdit.getText().toString().trim())) {
                showErrorTip(certNumEdit, "请输入正确的身份证号");
                canSubmit = false;
            } else if (((View) phoneEdit.getParent()).getVisibility() == View.VISIBLE
                    && !PhoneValidator.isValidPhone(phoneEdit.getText().toString().trim())) {
                showErrorTip(phoneEdit, "请输入正确的手机号码");
                canSubmit = false;
            } else if (verifyCodeLayout.getVisibility() == View.VISIBLE
                    && !CardNumberUtils.isValidVerifyCode(verifyCodeEdit.getText().toString().trim())) {
                showErrorTip(verifyCodeEdit, "请输入正确的手机验证码");
                canSubmit = false;
            }
            // In pay mode this passes 1 and in guarantee mode 6, which onPrePayResult later uses
            // to pick the service.
            if (canSubmit) {
                onPayStep(bankCardPayTypeInfo.type);
            }
        } else if ((v.equals(guaranteeBottomLeftLayout) || v.equals(spaceView)) && v != null) {
            if (guaranteeTipLayout.getVisibility() == View.VISIBLE) {
                guaranteeTipLayout.setVisibility(View.GONE);
                guaranteeBottomLeftLayout.setSelected(false);
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setAnimationListener(new ArrowCollapseListener(this));
                triIconView.startAnimation(rotateAnimation);
            } else {
                guaranteeTipLayout.setVisibility(View.VISIBLE);
                guaranteeBottomLeftLayout.setSelected(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                translateAnimation.setDuration(300);

                RotateAnimation rotateAnimation = new RotateAnimation(
                        0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setAnimationListener(new ArrowExpandListener(this));
                guaranteeRuleLayout.startAnimation(translateAnimation);
                triIconView.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Reads the request param, the card-bin result and the pay-type info from myBundle. If the
     * card-bin result lacks data or nocardPayItem, the fragment pops itself from the back stack
     * and no image loader is created; onActivityCreated returns early on the same check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestParam = (NetworkParam) myBundle.getSerializable("param");
        cardBinResult = (CardBinResult) myBundle.getSerializable("CardBinResult");
        bankCardPayTypeInfo = (PayInfo.BankCardPayTypeInfo) myBundle.getSerializable("BankCardPayTypeInfo");
        if (cardBinResult != null && cardBinResult.data != null && cardBinResult.data.nocardPayItem != null) {
            ImageOptions imageOptions = new ImageOptions(getContext(), "png");
            // Icons and help images are cached as PNG at a 170dp square size.
            imageOptions.compressFormat = Bitmap.CompressFormat.PNG;
            imageLoader = ImageLoaderFactory.create(getContext(), imageOptions,
                    BitmapHelper.dip2px(getContext(), 170),
                    BitmapHelper.dip2px(getContext(), 170), 0);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater, container, R.layout.bank_payment_page);
    }

    /**
     * Cancels any running countdown before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Handles finished requests by their ServiceMap key, after the base class has seen them.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param.key instanceof ServiceMap) {
            switch ((ServiceMap) param.key) {
                // A card-bin lookup counts as successful only with flag set, status 0 and a
                // nocardPayItem. The card number is copied from the request into the result
                // because the pay and vacation pre-pay requests read cardBinResult.data.cardNo.
                // The form is then rebuilt for the new card, and any other outcome shows the retry
                // dialog.
                case TTS_CARD_BIN:
                    CardBinResult result = (CardBinResult) param.result;
                    if (result.flag) {
                        if (result.status == 0 && result.data != null && result.data.nocardPayItem != null) {
                            CardBinParam cardBinParam = (CardBinParam) param.param;
                            cardBinResult = result;
                            if (cardBinResult.data != null) {
                                cardBinResult.data.cardNo = cardBinParam.cardNo;
                            }

                            showBindAgreement();
                            showNeedFields();
                            updatePayButtonState();
                        } else {
                            showRetryDialog("系统繁忙，请重试");
                        }
                    } else {
                        showRetryDialog("系统繁忙，请重试");
                    }
                    break;
                // Status "0" returns action 1 with the pay result, marked with whether the card
                // was bound and with the bind promotion texts. Status "2" returns action 5 with
                // the formatted price and the pre-pay result for order types 1 and 6, and shows an
                // order-list dialog for all other types. Any other status, or a false flag, shows
                // statusmsg.
                case TTS_PAY:
                    TTSPayResult ttsPayResult = (TTSPayResult) param.result;
                    if (ttsPayResult.flag) {
                        if ("0".equals(ttsPayResult.status)) {
                            Bundle bundle = new Bundle();
                            ttsPayResult.isChecked = "Y".equals(((TTSPayParam) param.param).bindCard);
                            ttsPayResult.bindCardActivities = cardBinResult.data.nocardPayItem.bandcardActivities;
                            ttsPayResult.bindCardRule = cardBinResult.data.nocardPayItem.bandcardRule;
                            bundle.putSerializable("TTSPayResult", ttsPayResult);
                            bundle.putInt("action", 1);
                            qBackForResult(Activity.RESULT_OK, bundle);
                        } else if ("2".equals(ttsPayResult.status)) {
                            if (getPayCommonInfo().type == 1
                                    || getPayCommonInfo().type == 6) {
                                Bundle bundle = new Bundle();
                                bundle.putString("order_price", PhoneValidator.formatPrice(getPayCommonInfo().orderPrice));
                                bundle.putSerializable("TTSPrePayResult", param.ext);
                                bundle.putInt("action", 5);
                                qBackForResult(Activity.RESULT_OK, bundle);

                            } else {
                                new AlertDialogBuilder(getContext())
                                        .setTitle(R.string.notice)
                                        .setMessage(ttsPayResult.statusmsg)
                                        .setPositiveButton("查看订单列表", new ViewOrderListListener(this))
                                        .create().show();
                            }
                        } else {
                            showStatusMessageDialog(ttsPayResult.statusmsg);
                        }
                    } else {
                        showStatusMessageDialog(ttsPayResult.statusmsg);
                    }
                    break;
                // Status "3" returns action 7 with the guarantee result, "4" offers the order
                // list, and "5" or a false flag shows statusmsg. Any other status with flag set
                // shows nothing.
                case TTS_GUARANTEE:
                    TTSPayResult ttsPaygResult = (TTSPayResult) param.result;
                    if (ttsPaygResult.flag) {
                        if ("3".equals(ttsPaygResult.status)) {
                            Bundle bundle = new Bundle();
                            ttsPaygResult.isChecked = "Y".equals(((TTSPayParam) param.param).bindCard);
                            ttsPaygResult.bindCardActivities = cardBinResult.data.nocardPayItem.bandcardActivities;
                            ttsPaygResult.bindCardRule = cardBinResult.data.nocardPayItem.bandcardRule;
                            bundle.putSerializable("TTSPayResult", ttsPaygResult);
                            bundle.putInt("action", 7);
                            qBackForResult(Activity.RESULT_OK, bundle);
                        } else if ("4".equals(ttsPaygResult.status)) {
                            new AlertDialogBuilder(getContext())
                                    .setTitle(R.string.notice)
                                    .setMessage(ttsPaygResult.statusmsg)
                                    .setPositiveButton("查看订单列表", new GuaranteeOrderListListener(this))
                                    .create().show();
                        } else if ("5".equals(ttsPaygResult.status)) {
                            showStatusMessageDialog(ttsPaygResult.statusmsg);
                        }
                    } else {
                        showStatusMessageDialog(ttsPaygResult.statusmsg);
                    }
                    break;
                // The server's description is always shown as a toast. A non-zero code with a live
                // countdown stops it and restores the button so the user can ask again; when no
                // countdown is live, the button is left alone here.
                case GET_VERIFY_CODE_FOR_PAY:
                    BaseResult result1 = param.result;
                    showToast(result1.bstatus.des);
                    if (result1.bstatus.code != 0 && countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        verifyCodeButton.setEnabled(true);
                        verifyCodeButton.setText("获取验证码");
                    }
                    break;
            }
        }
    }

    /**
     * For a pre-pay request, the progress dialog closes only when the result is missing or its
     * bstatus code is non-zero. On success it stays up, and the following TTS_PAY or TTS_GUARANTEE
     * request reuses it through onNetStart. Pay and guarantee requests always close it, and every
     * other service is passed to the base onCloseProgress.
     */
    @Override
    public void onNetEnd(NetworkParam param) {
        if (param.key == ServiceMap.FLIGHT_TTS_PRE_PAY
                || param.key == ServiceMap.HOTEL_TTS_PRE_PAY
                || param.key == ServiceMap.GROUPBUY_TTS_PRE_PAY
                || param.key == ServiceMap.SIGHT_TTS_PRE_PAY
                || param.key == ServiceMap.RAILWAY_TTS_PRE_PAY
                || param.key == ServiceMap.CAR_TTS_PRE_PAY
                || param.key == VacationServiceMap.VACATION_ORDER_PRE_PAY
                ) {
            if (param.result != null) {
                if (((TTSPrePayResult) param.result).bstatus.code != 0) {
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
            }
        } else if (param.key == ServiceMap.TTS_PAY
                || param.key == ServiceMap.TTS_GUARANTEE) {
            dismissProgressDialog();
        } else {
            super.onCloseProgress(param);
        }
    }

    /**
     * A failed code request stops the countdown and re-enables the button. A failed blocking pay
     * or guarantee request offers a retry through a PaymentRetryListener and closes the progress;
     * a non-blocking one is ignored. All other errors go to the base class.
     */
    @Override
    public void onNetError(NetworkParam param, int error) {
        if (param.key instanceof ServiceMap) {
            switch ((ServiceMap) param.key) {
                case GET_VERIFY_CODE_FOR_PAY:
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    verifyCodeButton.setEnabled(true);
                    verifyCodeButton.setText("获取验证码");
                    break;
                case TTS_PAY:
                case TTS_GUARANTEE:
                    if (param.block) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                        builder.setTitle(R.string.notice)
                                .setMessage(R.string.net_network_error)
                                .setPositiveButton(R.string.retry, new PaymentRetryListener(this))
                                .setNegativeButton(R.string.cancel, null)
                                .create().show();
                        onCloseProgress(param);
                    }
                    break;
                default:
                    super.onNetError(param, error);
                    break;
            }
        } else {
            super.onNetError(param, error);
        }
    }

    /**
     * Pre-pay, pay and guarantee requests share one progress dialog under a fixed tag. A dialog
     * that is found gets the new message and cancel flag; otherwise a new one is created with a
     * ProgressCancelListener for this request. Example: the pre-pay request shows its checking
     * message, then the pay request switches the same dialog to its paying message.
     */
    @Override
    public void onNetStart(NetworkParam param) {
        if (param.key == ServiceMap.FLIGHT_TTS_PRE_PAY
                || param.key == ServiceMap.HOTEL_TTS_PRE_PAY
                || param.key == ServiceMap.GROUPBUY_TTS_PRE_PAY
                || param.key == ServiceMap.SIGHT_TTS_PRE_PAY
                || param.key == ServiceMap.RAILWAY_TTS_PRE_PAY
                || param.key == ServiceMap.CAR_TTS_PRE_PAY
                || param.key == VacationServiceMap.VACATION_ORDER_PRE_PAY
                || param.key == ServiceMap.TTS_PAY
                || param.key == ServiceMap.TTS_GUARANTEE) {
            progressDialog = (QProgressDialogFragment)
                    getFragmentManager().findFragmentByTag("tag_progress_dialog");
            if (progressDialog == null) {
                progressDialog = QProgressDialogFragment.newInstance(param.progressMessage, param.cancelAble,
                        new ProgressCancelListener(this, param));
                progressDialog.show(getFragmentManager(), "tag_progress_dialog");
            } else {
                progressDialog.setMessage(param.progressMessage);
                progressDialog.setCancelable(param.cancelAble);
            }
        } else {
            super.onNetStart(param);
        }
    }

    /**
     * Stores the chosen ID-type index in myBundle under "selCertType" before the base class saves
     * its state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        myBundle.putInt("selCertType", selectedIdTypeIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fires for every watched input, so the pay button follows each keystroke.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updatePayButtonState();
    }
}
