/*
 * Runs a screen that tops up the user's account balance from a bank card so an order can then be
 * paid, and confirms the new balance afterwards. onCreate reads the card lookup result and balance
 * info from myBundle and leaves the screen if anything needed is missing. onActivityCreated
 * computes the top-up amount, shows the card, and reveals only the input rows whose bankNeedFields
 * flag is the string "true". Text watchers on those rows call refreshRechargeButton, which enables
 * the recharge button only when each visible required row is filled. onClick starts the date
 * picker, help images, verification-code request and recharge request; onMsgSearchComplete and
 * onNetError handle the replies, where a successful recharge triggers a balance query whose
 * success shows the closing dialog. The countDownTimer, errorDialog and handler are shared across
 * these paths.
 */
package com.solronex.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.RechargeBalanceParam;
import com.solronex.model.param.pay.TTSBalanceInfoParam;
import com.solronex.model.param.pay.VerifyCodeForPayParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.CardBinResult;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.response.pay.PayInfo.AccountBalancePayTypeInfo;
import com.solronex.model.response.pay.TTSBalanceInfoResult;
import com.solronex.model.response.pay.TTSBalanceRechargeStatusResult;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.payment.CardNumberUtils;
import com.solronex.utils.dlg.AlertDialog;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DatePicker;

import java.util.Calendar;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * Acts as its own TextWatcher so every watched input field reports to the same onTextChanged.
 */
public class TTSPaymentBalanceRechargeFragment extends BaseFragment implements android.text.TextWatcher {
    private TTSPaymentActivity activity;
    /**
     * Receives the delayed messages posted after a recharge click and after a status-2 recharge
     * reply; the handler is built with a reference to this fragment.
     */
    private final Handler handler = new RechargeHandler(this);
    @ViewInject(id = R.id.imgBankIcon)
    private ImageView imgBankIcon;
    @ViewInject(id = R.id.txBankName)
    private TextView txBankName;
    @ViewInject(id = R.id.txBankCardNo)
    private TextView txBankCardNo;
    @ViewInject(id = R.id.txValidDate)
    TextView txValidDate;
    @ViewInject(id = R.id.txPricePrefix)
    private TextView txPricePrefix;
    @ViewInject(id = R.id.ll_cvv2)
    private LinearLayout llCvv2;
    @ViewInject(id = R.id.edCVV)
    private EditText edCVV;
    @ViewInject(id = R.id.et_card_holder_name)
    private EditText etCardHolderName;
    @ViewInject(id = R.id.tv_cert_type)
    TextView tvCertType;
    @ViewInject(id = R.id.et_cert_num)
    EditText etCertNum;
    @ViewInject(id = R.id.et_phone_num)
    private EditText etPhoneNum;
    @ViewInject(id = R.id.et_verify_code)
    private EditText etVerifyCode;
    @ViewInject(id = R.id.btn_verify_code)
    Button btnVerifyCode;
    @ViewInject(id = R.id.ll_verify_code)
    private LinearLayout llVerifyCode;
    @ViewInject(id = R.id.imgCardHelp)
    private Button imgCardHelp;
    @ViewInject(id = R.id.imgCVVHelp)
    private Button imgCVVHelp;
    @ViewInject(id = R.id.btn_recharge)
    Button btnRecharge;
    @ViewInject(id = R.id.txTotalPrice)
    private TextView txTotalPrice;

    /**
     * The data, nocardPayItem and bankNeedFields inside it decide which input rows appear and
     * which bank, vendor and pay URL the requests use.
     */
    private CardBinResult cardBinResult;    //根据绑定的卡代码得到的信息
    private AccountBalancePayTypeInfo accountBalancePayTypeInfo; //充值信息

    /**
     * Set once in onActivityCreated; the same value is shown in txTotalPrice and sent, formatted,
     * as the recharge amount.
     */
    private double amount;
    private ImageLoader imageLoader;
    /**
     * At most one timer is kept: it is cancelled and cleared before a new one starts, on a failed
     * code request, and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Parallel to bankNeedFields.idType.values: index i here is the display name of values.get(i).
     */
    String[] idTypeNames;
    /**
     * Index into both idTypeNames and idType.values; it starts at 0, so the first certificate type
     * is shown and sent until the user picks another.
     */
    int selectedCertType = 0;

    /**
     * Built only on the first status-2 reply and reused afterwards, so repeated replies re-show
     * one dialog instead of stacking new ones; it cannot be dismissed by back or outside taps.
     */
    private AlertDialog errorDialog;

    // 身份证只允许数字和X，最长18位；其它证件允许数字和字母
    static void applyCertNumFilter(TTSPaymentBalanceRechargeFragment fragment, String certTypeName) {
        // setFilters replaces the whole filter array, so switching types drops the previous rules;
        // for example with the ID type selected, typing "a" is rejected and a nineteenth character
        // is cut off.
        if ("身份证".equals(certTypeName)) {
            DigitsKeyListener instance = DigitsKeyListener.getInstance("0123456789xX");
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(18);
            fragment.etCertNum.setFilters(new InputFilter[]{(InputFilter) instance, filter});
        } else {
            // Other certificate types accept any mix of ASCII letters and digits with no length
            // limit.
            DigitsKeyListener instance = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            fragment.etCertNum.setFilters(new InputFilter[]{(InputFilter) instance});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the fragment is hosted by TTSPaymentActivity; payInfo on it is read
        // again later for the order price, order number and product name.
        activity = (TTSPaymentActivity) getActivity();
        // Without pay info or with an empty pay type list the whole activity is closed rather than
        // just this screen.
        if (activity.payInfo == null || activity.payInfo.mPayInfo == null || QArrays.isEmptyCollection(activity.payInfo.mPayInfo.payTypeList)) {
            activity.finish();
            return;
        }
        cardBinResult = (CardBinResult) myBundle.getSerializable("CardBinResult");
        accountBalancePayTypeInfo = (AccountBalancePayTypeInfo) myBundle.getSerializable("AccountBalancePayTypeInfo");
        // Missing card or balance data only pops this fragment off the back stack, returning to
        // the previous screen.
        if (cardBinResult == null || cardBinResult.data == null ||
                cardBinResult.data.nocardPayItem == null || accountBalancePayTypeInfo == null) {
            getFragmentManager().popBackStack();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater, container, R.layout.tts_payment_balance_recharge);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard repeats onCreate's check because returning early from onCreate does not stop
        // the lifecycle; if onCreate bailed out, these fields are still null and this returns
        // before any of them is dereferenced.
        if (cardBinResult == null || cardBinResult.data == null ||
                cardBinResult.data.nocardPayItem == null || accountBalancePayTypeInfo == null) {
            return;
        }
        setTitleBar("去哪儿网账户充值", true);
        // Disabled first and then re-evaluated by refreshRechargeButton at the end of setup, once
        // row visibility is known.
        btnRecharge.setEnabled(false);
        txPricePrefix.setText("充值金额");

        // The amount comes from the order price and the current account balance and is shown with
        // a yen sign in front of the formatted value.
        amount = PhoneValidator.calculateAmount(activity.payInfo.orderPrice, accountBalancePayTypeInfo.balance);
        txTotalPrice.setText("¥" + PhoneValidator.formatAmount(amount));

        ImageOptions options = new ImageOptions(getContext(), "png");
        options.format = Bitmap.CompressFormat.PNG;
        // Images are decoded as PNG at up to 170 dp square, with a placeholder drawable until the
        // bank logo arrives; no logo load is started when the URL is empty.
        imageLoader = ImageFetcherFactory.createImageLoader(getContext(), options,
                BitmapHelper.dip2px(getContext(), 170), BitmapHelper.dip2px(getContext(), 170), R.drawable.placeholder);
        if (!TextUtils.isEmpty(cardBinResult.data.nocardPayItem.bankLogoUrl)) {
            imageLoader.display(cardBinResult.data.nocardPayItem.bankLogoUrl, imgBankIcon);
        }
        txBankName.setText(cardBinResult.data.nocardPayItem.name);
        txBankCardNo.setText(CardNumberUtils.formatCardNo(cardBinResult.data.cardNo));

        // Each listener is handed this fragment; onClick then tells the views apart by comparing
        // against each field.
        btnVerifyCode.setOnClickListener(new ActivityClickListener(this));
        imgCVVHelp.setOnClickListener(new ActivityClickListener(this));
        imgCardHelp.setOnClickListener(new ActivityClickListener(this));
        btnRecharge.setOnClickListener(new ActivityClickListener(this));

        // When bankNeedFields is null none of the rows below is touched, so each keeps the
        // visibility set by the layout.
        if (cardBinResult.data.nocardPayItem.bankNeedFields != null) {
            // Each required-field block follows one pattern: a row is shown and watched only when
            // its flag exists and its valid text equals "true"; null or any other text hides it,
            // and hidden rows are skipped by both refreshRechargeButton and the recharge request.
            if (cardBinResult.data.nocardPayItem.bankNeedFields.expiredDate != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.expiredDate.valid)) {
                ((View) txValidDate.getParent()).setVisibility(View.VISIBLE);
                imgCardHelp.setOnClickListener(new ActivityClickListener(this));
                txValidDate.setOnClickListener(new ActivityClickListener(this));
                txValidDate.addTextChangedListener(this);
            } else {
                ((View) txValidDate.getParent()).setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.cvv2 != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cvv2.valid)) {
                llCvv2.setVisibility(View.VISIBLE);
                edCVV.addTextChangedListener(this);
                imgCVVHelp.setOnClickListener(new ActivityClickListener(this));
            } else {
                llCvv2.setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderName != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderName.valid)) {
                ((View) etCardHolderName.getParent()).setVisibility(View.VISIBLE);
                etCardHolderName.addTextChangedListener(this);
            } else {
                ((View) etCardHolderName.getParent()).setVisibility(View.GONE);
            }

            // The certificate type row needs both a true flag and a non-empty values list; with an
            // empty list the row stays hidden even though the flag is true.
            if (cardBinResult.data.nocardPayItem.bankNeedFields.idType != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.idType.valid)) {
                tvCertType.setOnClickListener(new ActivityClickListener(this));
                if (!QArrays.isEmptyCollection(cardBinResult.data.nocardPayItem.bankNeedFields.idType.values)) {
                    ((View) tvCertType.getParent()).setVisibility(View.VISIBLE);
                    // Copies each value's name into an array because the single-choice dialog
                    // takes a String array.
                    idTypeNames = new String[cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.size()];
                    for (int i = 0; i < cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.size(); i++)
                        idTypeNames[i] = cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.get(i).name;

                    tvCertType.setText(idTypeNames[selectedCertType]);
                    tvCertType.setOnClickListener(new ActivityClickListener(this));
                } else {
                    ((View) tvCertType.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((View) tvCertType.getParent()).setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderId != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderId.valid)) {
                ((View) etCertNum.getParent()).setVisibility(View.VISIBLE);
                etCertNum.addTextChangedListener(this);
            } else {
                ((View) etCertNum.getParent()).setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.phone != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.phone.valid)) {
                ((View) etPhoneNum.getParent()).setVisibility(View.VISIBLE);
                etPhoneNum.addTextChangedListener(this);
            } else {
                ((View) etPhoneNum.getParent()).setVisibility(View.GONE);
            }

            // The verification code row is the only one with its own request button; its text is
            // watched like the other required rows.
            if (cardBinResult.data.nocardPayItem.bankNeedFields.telCode != null && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.telCode.valid)) {
                llVerifyCode.setVisibility(View.VISIBLE);
                etVerifyCode.addTextChangedListener(this);
                btnVerifyCode.setOnClickListener(new ActivityClickListener(this));
            } else {
                llVerifyCode.setVisibility(View.GONE);
            }
        }
        // Runs once after all visibility choices, so the button state matches the rows actually
        // shown before the user types anything.
        refreshRechargeButton();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);

        if (v.equals(txValidDate)) {
            // The view's tag, when present, holds a Calendar for the previously chosen date;
            // otherwise the picker opens on the current year and month.
            Calendar cal = (Calendar) txValidDate.getTag();
            if (cal == null) {
                cal = DateTimeUtils.getCurrentDateTime();
            }
            DatePicker dateTimePicker = new DatePicker(getContext());
            // Minimum date is the current moment, passed in milliseconds.
            dateTimePicker.setMinDate(DateTimeUtils.getCurrentDateTime().getTimeInMillis());
            dateTimePicker.setYearMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));

            AlertDialogBuilder dlg = new AlertDialogBuilder(getContext());
            dlg.setView(dateTimePicker);
            dlg.setTitle("请选择有效期");
            // The chosen date is handled in DatePickerConfirmListener, which receives this
            // fragment and the picker.
            dlg.setPositiveButton("确定", new DatePickerConfirmListener(this, dateTimePicker));
            dlg.create().show();
        } else if (v.equals(imgCardHelp)) {
            // No dialog appears when the pay info carries no help picture URL.
            if (!TextUtils.isEmpty(getPayInfo().validPic)) {
                // A bitmap already stored under this URL is shown directly; only when none is
                // found does the image loader fetch it into the view.
                Bitmap bmp = PreferenceUtils.loadBitmap(getPayInfo().validPic);
                AlertDialogBuilder dlg = new AlertDialogBuilder(getContext());
                final ImageView imageView = new ImageView(getContext());
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                } else {
                    imageLoader.loadImage(getPayInfo().validPic, imageView);
                }
                dlg.setView(imageView);
                dlg.setNegativeButton(R.string.sure,null);
                dlg.create().show();
            }
        } else if (v.equals(imgCVVHelp)) {
            if (!TextUtils.isEmpty(getPayInfo().cvv2Pic)) {
                final ImageView imageView = new ImageView(getContext());
                Bitmap bmp = PreferenceUtils.loadBitmap(getPayInfo().cvv2Pic);
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                } else {
                    imageLoader.loadImage(getPayInfo().cvv2Pic, imageView);
                }
                AlertDialogBuilder dlg = new AlertDialogBuilder(getContext());
                dlg.setView(imageView);
                dlg.setNegativeButton(R.string.sure,null);
                dlg.create().show();
            }
        } else if (v.equals(btnVerifyCode)) {
            // The phone number is checked here before any timer or request starts, so an empty or
            // rejected number leaves the button state untouched.
            String phoneNumber = etPhoneNum.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                showErrorTip(etPhoneNum, "手机号码不能为空");
                return;
            }
            if (!PhoneValidator.isValidPhone(phoneNumber)) {
                showErrorTip(etPhoneNum, "手机号码不正确");
                return;
            }
            // Cancelling first keeps two timers from updating the button at once when the user
            // taps again.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The countdown starts before the request is sent; the request reply or a network
            // error cancels it again on failure.
            countDownTimer = new RechargeVerifyCodeTimer(this);
            countDownTimer.start();

            VerifyCodeForPayParam param = new VerifyCodeForPayParam();
            param.userId = UserSession.getInstance().getUserId();
            param.userName = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
            param.venderId = cardBinResult.data.nocardPayItem.venderId;
            param.mobile = phoneNumber;
            param.vcodeType = 3;
            Request.startRequest(param, ServiceMap.GET_VERIFY_CODE_FOR_PAY, mHandler);
        } else if (v.equals(tvCertType)) {
            // Without a names array, set only when the certificate type row was shown, the tap
            // does nothing.
            if (!QArrays.isEmptyArray(idTypeNames)) {
                AlertDialogBuilder dlg = new AlertDialogBuilder(getContext());
                dlg.setTitle("请选择证件类型").setSingleChoiceItems(idTypeNames, selectedCertType, new IdTypeClickListener(this));
                dlg.create().show();
            }
        } else if (v.equals(btnRecharge)) {
            // Disabled immediately to block repeat submits; it is re-enabled only by the catch-all
            // failure branch in onMsgSearchComplete or by a network error on this request.
            btnRecharge.setEnabled(false);

            // Delivered 60 000 ms later to handler; this is the only place this message is posted.
            handler.sendEmptyMessageDelayed(R.id.btn_pay, 60 * 1000);

            String currentDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(), "yyyyMMddHHmmss");
            String cvv2 = edCVV.getText().toString().trim();
            String cardHolderName = etCardHolderName.getText().toString().trim();
            String certNum = etCertNum.getText().toString().trim();
            String phoneNum = etPhoneNum.getText().toString().trim();
            String verifyCode = etVerifyCode.getText().toString().trim();

            RechargeBalanceParam param = new RechargeBalanceParam();
            param.domain = getPayInfo().domain;
            param.orderNo = activity.payInfo.qOrderId;
            param.amount = PhoneValidator.formatAmount(amount);  //amount是动态计算的
            param.rechargeDate = currentDate;
            param.productName = activity.payInfo.productName;
            param.userId = UserSession.getInstance().getUserId();

            // Each optional value is copied into the request only when its row is visible, so
            // hidden fields stay unset even if their views hold text.
            if (((View) edCVV.getParent()).getVisibility() == View.VISIBLE) {
                param.cvv = cvv2;
            }
            if (((View) txValidDate.getParent()).getVisibility() == View.VISIBLE) {
                // The slashes of the displayed date are stripped, e.g. "12/25" becomes "1225".
                param.validate = txValidDate.getText().toString().replace("/", "");
            }
            if (((View) tvCertType.getParent()).getVisibility() == View.VISIBLE) {
                // selectedCertType indexes the same list idTypeNames was built from, so the sent
                // value matches the name shown.
                param.identityType = cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.get(selectedCertType).value;
            }
            if (((View) etCertNum.getParent()).getVisibility() == View.VISIBLE) {
                param.identityCode = certNum;
            }
            if (((View) etCardHolderName.getParent()).getVisibility() == View.VISIBLE) {
                param.cardHolder = cardHolderName;
            }
            if (((View) etPhoneNum.getParent()).getVisibility() == View.VISIBLE) {
                param.telNo = phoneNum;
            }
            if (llVerifyCode.getVisibility() == View.VISIBLE) {
                param.telCode = verifyCode;
            }
            param.cardNo = cardBinResult.data.cardNo;
            param.bankId = cardBinResult.data.nocardPayItem.bankId;
            param.payType = cardBinResult.data.nocardPayItem.payType;
            param.venderId = cardBinResult.data.nocardPayItem.venderId;
            param.clientVid = "60001049";
            // BLOCK is requested, and the default host is replaced with the card item's HTTPS pay
            // URL so the recharge goes to that address.
            NetworkParam netParam = Request.getRequest(param, ServiceMap.RECHARGE_BALANCE, Request.RequestFeature.BLOCK);
            netParam.hostPath = cardBinResult.data.nocardPayItem.appHttpsPayURL; // 覆盖hostPath，传入appHttpsPayURL
            // Cannot be cancelled by the user while the progress message is on screen.
            netParam.cancelAble = false;
            netParam.progressMessage = "支付处理中，请勿进行其它操作...";
            Request.startRequest(netParam, mHandler);
        }
    }

    private PayInfo getPayInfo(){
        return activity.payInfo.mPayInfo;
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Replies are told apart by the ServiceMap key each request was started with.
        switch ((ServiceMap) param.key) {
            case GET_VERIFY_CODE_FOR_PAY: {
                BaseResult result = param.result;
                // The server's description is always shown as a toast, whether the code request
                // succeeded or not.
                showToast(result.bstatus.des);
                // On a non-zero code the countdown stops and the button is reset, but only if a
                // timer is still running.
                if (result.bstatus.code != 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        btnVerifyCode.setEnabled(true);
                        btnVerifyCode.setText("获取验证码");
                    }
                }
                break;
            }
            case RECHARGE_BALANCE: {
                TTSPayResult result = (TTSPayResult) param.result;
                // Code 0 does not finish the flow yet: it starts a blocking balance query, and the
                // TTS_ACCOUNT_BALANCE branch shows the result.
                if (result.bstatus.code == 0) {
                    TTSBalanceInfoParam tsParam = new TTSBalanceInfoParam();
                    tsParam.uuid = UserSession.getInstance().getUuid();
                    tsParam.userid = UserSession.getInstance().getUserId();
                    tsParam.uname = UserSession.getInstance().getUserName();
                    Request.startRequest(tsParam, ServiceMap.TTS_ACCOUNT_BALANCE, mHandler, "正在获取数据", Request.RequestFeature.BLOCK);
                } else if (result.bstatus.code == 11) {
                    AlertDialogBuilder dlg = new AlertDialogBuilder(getContext());
                    dlg.setTitle(R.string.notice).setMessage(result.bstatus.des)
                            .setPositiveButton(R.string.sure, new BalanceSuccessListener(this)).create().show();
                } else if (result.bstatus.code == 2) {
                    // Code 2 keeps the recharge button disabled, shows the shared error dialog and
                    // queues message 17 carrying this result for 60 000 ms later.
                    if (errorDialog == null) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                        errorDialog = builder.setTitle(R.string.notice).
                                setMessage(result.bstatus.des).
                                setCancelable(false).
                                create();
                        errorDialog.show();
                    } else if (!errorDialog.isShowing()) {
                        errorDialog.show();
                    }
                    Message msg = new Message();
                    msg.what = 17;
                    msg.obj = result;
                    handler.sendMessageDelayed(msg, 60 * 1000);
                } else {
                    // Any other code is treated as a plain failure: the button is enabled again so
                    // the user can retry, and the server message is shown.
                    btnRecharge.setEnabled(true);
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            }
            // A successful status reply leads to the same balance query as a successful recharge.
            case TTS_BALANCE_RECHARGE_STATUS: {
                TTSBalanceRechargeStatusResult result = (TTSBalanceRechargeStatusResult) param.result;
                if (result.bstatus.code == 0) {
                    TTSBalanceInfoParam tsParam = new TTSBalanceInfoParam();
                    tsParam.uuid = UserSession.getInstance().getUuid();
                    tsParam.userid = UserSession.getInstance().getUserId();
                    tsParam.uname = UserSession.getInstance().getUserName();
                    Request.startRequest(tsParam, ServiceMap.TTS_ACCOUNT_BALANCE, mHandler, "正在获取数据", Request.RequestFeature.BLOCK);
                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            }
            // Last step of the success path; the confirm button of the non-cancelable dialog is
            // handled by RechargeErrorListener with the balance result.
            case TTS_ACCOUNT_BALANCE: {
                TTSBalanceInfoResult result = (TTSBalanceInfoResult) param.result;
                if (result.bstatus.code == 0) {
                    AlertDialogBuilder dlg = new AlertDialogBuilder(getContext());
                    dlg.setTitle(R.string.notice).setMessage("充值已完成，请尽快支付").setCancelable(false).setPositiveButton(R.string.sure, new RechargeErrorListener(this, result)).create().show();
                } else if (result.bstatus.code == 500 || result.bstatus.code == 42 || result.bstatus.code == 43) {
                    showToast(result.bstatus.des);
                    qBackToActivity(MainActivity.class, null);
                } else {
                    qShowAlertMessage(getString(R.string.notice), result.bstatus.des);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errorType) {
        super.onNetError(param, errorType);
        switch ((ServiceMap) param.key) {
            // Unlike the success-reply branch, a network error always resets the code button,
            // whether or not a timer was still running.
            case GET_VERIFY_CODE_FOR_PAY: {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                btnVerifyCode.setEnabled(true);
                btnVerifyCode.setText("获取验证码");
                break;
            }
            // A failed recharge request re-enables the button, since the click handler disabled
            // it.
            case RECHARGE_BALANCE:
                btnRecharge.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selected certificate type index is written into myBundle before the base class saves
        // state.
        myBundle.putInt("selCertType", selectedCertType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here keeps it from touching the button after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Every keystroke in any watched field re-evaluates the recharge button; the other two
     * callbacks are left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshRechargeButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Enables the button only when every visible required row is non-blank after trimming; hidden
     * rows are ignored and the certificate type row is not checked because it always has a
     * selection.
     */
    private void refreshRechargeButton() {
        // Checks run in order and the first visible empty row disables the button, e.g. with CVV
        // visible and blank the button stays off even if all other rows are filled.
        if (((View) txValidDate.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(txValidDate.getText().toString().trim())) {
            btnRecharge.setEnabled(false);
        } else if (((View) etPhoneNum.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(etPhoneNum.getText().toString().trim())) {
            btnRecharge.setEnabled(false);
        } else if (llCvv2.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edCVV.getText().toString().trim())) {
            btnRecharge.setEnabled(false);
        } else if (((View) etCardHolderName.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(etCardHolderName.getText().toString().trim())) {
            btnRecharge.setEnabled(false);
        } else if (((View) etCertNum.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(etCertNum.getText().toString().trim())) {
            btnRecharge.setEnabled(false);
        } else if (llVerifyCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etVerifyCode.getText().toString().trim())) {
            btnRecharge.setEnabled(false);
        } else {
            btnRecharge.setEnabled(true);
        }
    }
}
