/*
 * Collects the extra details a bank requires before a card is bound, then submits them. The caller
 * passes the card-BIN lookup, the user's bank-list result and the card number. needItems in the
 * BIN result decides which of the expiry date, CVV2, reserved phone and verification-code rows are
 * shown, and only shown rows get text listeners. Each edit and each change of the agreement
 * checkbox re-run updateAddButtonState, which enables submit only when every visible row is filled
 * and valid. Submitting posts the fields to the https URL from the BIN result, and requesting a
 * verification code starts a countdown that a network error cancels.
 */
package com.solronex.uc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCBankCardBinGetVerifyCodeParam;
import com.solronex.model.param.uc.UCBankCardBinParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.uc.UCBankListResult;
import com.solronex.model.response.uc.UCCardBinResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DatePicker;

import java.util.Calendar;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * 填写卡信息界面
 */
public class UCAddBankCardActivity extends BaseFlipActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher {

    @ViewInject(value = R.id.imgBankIcon)
    private ImageView bankIconView;
    @ViewInject(value = R.id.txBankName)
    private TextView bankNameView;
    @ViewInject(value = R.id.txBankCardNo)
    private TextView cardNoView;
    @ViewInject(value = R.id.txExpiredDate)
    TextView expiredDateView;
    @ViewInject(value = R.id.edCVV)
    private EditText cvvEdit;
    @ViewInject(value = R.id.edPhone)
    private EditText phoneEdit;
    @ViewInject(value = R.id.edVerifyCode)
    private EditText verifyCodeEdit;
    @ViewInject(value = R.id.llCvv2)
    private LinearLayout cvvLayout;
    @ViewInject(value = R.id.llVerifyCode)
    private LinearLayout verifyCodeLayout;

    @ViewInject(value = R.id.llExpiredDate)
    private LinearLayout expiredDateLayout;

    @ViewInject(value = R.id.imgCardHelp)
    private Button cardHelpButton;
    @ViewInject(value = R.id.imgCVVHelp)
    private Button cvvHelpButton;
    @ViewInject(value = R.id.btnAdd)
    private Button addButton;
    @ViewInject(value = R.id.btnGetVerifyCode)
    Button getVerifyCodeButton;

    @ViewInject(value = R.id.cb_bind)
    private CheckBox bindCheckBox;
    @ViewInject(value = R.id.cb_bind_text)
    private TextView bindTextView;


    /**
     * Non-null only while a verification-code countdown runs; cleared on network error and in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    private String cardNo;

    /**
     * Read from the bundle in onCreate; supplies the logo, bank name, needItems and the submit
     * URL.
     */
    UCCardBinResult cardBinResult = null;
    private UCBankListResult bankListResult = null;

    /**
     * Checks rows in a fixed order and skips the rest once one fails; hidden rows are not checked.
     * For example, with only the CVV row visible and text that PhoneValidator.isCvv accepts, the
     * button still stays disabled until the agreement box is checked.
     */
    private void updateAddButtonState(){
        boolean enable = true;
        // Expiry and phone visibility are read from the parent row, because onCreate toggles the
        // parent and not the field itself.
        if(((View) expiredDateView.getParent()).getVisibility() == View.VISIBLE){
            if(TextUtils.isEmpty(expiredDateView.getText().toString().trim())){
                enable = false;
            }
        }
        if(enable && cvvLayout.getVisibility() == View.VISIBLE){
            if(TextUtils.isEmpty(cvvEdit.getText().toString().trim()) || !PhoneValidator.isCvv(cvvEdit.getText().toString().trim())){
                enable = false;
            }
        }
        if(enable && ((View) phoneEdit.getParent()).getVisibility() == View.VISIBLE){
            if(TextUtils.isEmpty(phoneEdit.getText().toString().trim()) || !PhoneValidator.isPhoneNumber(phoneEdit.getText().toString().trim())){
                enable = false;
            }
        }
        if(enable && verifyCodeLayout.getVisibility() == View.VISIBLE){
            if(TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())){
                enable = false;
            }
        }
        if(enable){
            if(!bindCheckBox.isChecked()){
                enable = false;
            }
        }
        addButton.setEnabled(enable);
    }

    /**
     * Packs the three values under the keys onCreate reads back; cardNo goes in with
     * putSerializable and comes out with getString, which works because a String is Serializable.
     * The caller receives this page's RESULT_OK after a successful add.
     */
    public static void launch(ActivityLauncher activity, UCCardBinResult cardBinResult, UCBankListResult MyBankCardResult, String cardNo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyBankCardsResult", MyBankCardResult);
        bundle.putSerializable("UCCardBinResult", cardBinResult);
        bundle.putSerializable("cardNo", cardNo);
        activity.qStartActivityForResult(UCAddBankCardActivity.class, bundle, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.uc_add_bank_card_page);
        setTitleBar("添加银行卡", true);
        // Bank icons and help images load through this fetcher as PNG, with a target size of 170dp
        // by 170dp and a placeholder drawable.
        ImageOptions options = new ImageOptions(getContext(), "png");
        options.compressFormat = Bitmap.CompressFormat.PNG;
        mImageFetcher = ImageFetcherFactory.create(getContext(), options,
                BitmapHelper.dip2px(getContext(), 170.0F), BitmapHelper.dip2px(getContext(), 170.0F), R.drawable.placeholder);

        // Keeps the soft keyboard hidden when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The BIN result feeds the display and the submit URL, and the bank list feeds the help
        // images, so the page closes if either is missing.
        if (!myBundle.containsKey("UCCardBinResult")
                || !myBundle.containsKey("MyBankCardsResult")){
            finish();
            return;
        }
        cardBinResult = (UCCardBinResult) myBundle.getSerializable("UCCardBinResult");
        bankListResult = (UCBankListResult) myBundle.getSerializable("MyBankCardsResult");
        cardNo = myBundle.getString("cardNo");


        expiredDateLayout.setOnClickListener(new ActivityClickListener(this));
        addButton.setOnClickListener(new ActivityClickListener(this));
        cardHelpButton.setClickable(true);
        cardHelpButton.setOnClickListener(new ActivityClickListener(this));
        cvvHelpButton.setClickable(true);
        cvvHelpButton.setOnClickListener(new ActivityClickListener(this));

        bindCheckBox.setOnCheckedChangeListener(this);

        mImageFetcher.display(cardBinResult.data.logoUrl, bankIconView);
        bankNameView.setText(cardBinResult.data.bankName);
        cardNoView.setText(cardNo);
        // With needItems null no row is toggled, so each keeps its layout visibility, and no field
        // gets a text listener.
        if (cardBinResult.data.needItems != null) {
            // Only the exact string "true" in valid shows a row; null or any other value hides it.
            if (cardBinResult.data.needItems.expiredDate != null
                    && "true".equals(cardBinResult.data.needItems.expiredDate.valid)) { // 需要填信用卡有效期
                ((View) expiredDateView.getParent()).setVisibility(View.VISIBLE);
                expiredDateView.addTextChangedListener(this);
            } else {
                ((View) expiredDateView.getParent()).setVisibility(View.GONE);
            }

            if (cardBinResult.data.needItems.cvv2 != null
                    && "true".equals(cardBinResult.data.needItems.cvv2.valid)) {  // 银行卡cvv2
                cvvLayout.setVisibility(View.VISIBLE);
                cvvEdit.addTextChangedListener(this);
                cvvHelpButton.setClickable(true);
                cvvHelpButton.setOnClickListener(new ActivityClickListener(this));
            } else {
                cvvLayout.setVisibility(View.GONE);
            }
            if (cardBinResult.data.needItems.phone != null
                    && "true".equals(cardBinResult.data.needItems.phone.valid)) { // 开户行预留手机号
                ((View) phoneEdit.getParent()).setVisibility(View.VISIBLE);
                phoneEdit.addTextChangedListener(this);
            } else {
                ((View) phoneEdit.getParent()).setVisibility(View.GONE);
            }
            if (cardBinResult.data.needItems.telCode != null
                    && "true".equals(cardBinResult.data.needItems.telCode.valid)) {  // 需要填验证码
                verifyCodeLayout.setVisibility(View.VISIBLE);
                verifyCodeEdit.addTextChangedListener(this);
                getVerifyCodeButton.setOnClickListener(new ActivityClickListener(this));
            } else {
                verifyCodeLayout.setVisibility(View.GONE);
            }
        }

        // The Html text is replaced by the span string at the end of this block; the movement
        // method is set so spans in the text can react to taps.
        bindTextView.setText(Html.fromHtml("同意《协议》并保存卡信息，支付更便捷"));
        bindTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // For example, "《协议》" starts at index 2 and is 4 characters long, so the click span and
        // the blue colour cover indices 2 to 6.
        int start = "同意《协议》并保存卡信息，支付更便捷".indexOf("《协议》");
        int end = start + "《协议》".length();
        SpannableString sp = new SpannableString("同意《协议》并保存卡信息，支付更便捷");
        sp.setSpan(new SpanClickListener(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0da6df")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The comma is the full-width one at index 12, so the orange span runs from 13 to the end
        // of the 18-character string.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_deep_orange)),
                "同意《协议》并保存卡信息，支付更便捷".indexOf("，") + 1,
                "同意《协议》并保存卡信息，支付更便捷".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bindTextView.setText(sp);

        // Sets the starting button state from the rows configured above.
        updateAddButtonState();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        updateAddButtonState();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == cvvHelpButton) { // 帮助里的CVV码
            // An empty CVV help URL makes the tap do nothing. A bitmap PreferenceUtils can load
            // for the URL is shown directly; otherwise the fetcher loads it into the dialog's
            // image view.
            if (!TextUtils.isEmpty(bankListResult.data.cvv2pic)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                ImageView imageView = new ImageView(getContext());
                Bitmap bitmap = PreferenceUtils.loadBitmap(bankListResult.data.cvv2pic);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (null != mImageFetcher) {
                    mImageFetcher.load(bankListResult.data.cvv2pic, imageView);
                }
                builder.setView(imageView);
                builder.setPositiveButton(R.string.sure, null);
                builder.create().show();
            }

        } else if (view == cardHelpButton) {
            // Same flow as the CVV help, using the bank list's validPic URL.
            String url = bankListResult.data.validPic;
            if (!TextUtils.isEmpty(url)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                ImageView imageView = new ImageView(getContext());
                Bitmap bitmap = PreferenceUtils.loadBitmap(url);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (null != mImageFetcher) {
                    mImageFetcher.load(url, imageView);
                }
                builder.setView(imageView);
                builder.setPositiveButton(R.string.sure, null);
                builder.create().show();
            }

        } else if (view == getVerifyCodeButton) {
            // The phone must be non-empty and pass PhoneValidator before a code is requested;
            // otherwise a tip explains which check failed.
            String mobile = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showErrorTip(phoneEdit, "手机号码不能为空");
            } else if (!PhoneValidator.isPhoneNumber(mobile)) {
                showErrorTip(phoneEdit, "手机号码不正确");
            } else {

                // A previous countdown is cancelled before a new one starts, and it is started
                // before the request so onNetError can undo it.
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                countDownTimer = new AddCardCountDownTimer(this);
                countDownTimer.start();

                UCBankCardBinGetVerifyCodeParam param = new UCBankCardBinGetVerifyCodeParam();
                // Whitespace is stripped from the card number shown on screen, e.g. "6222 0000
                // 1111" becomes "622200001111".
                param.cardId = cardNo.replaceAll("\\s", "");
                UserSession.refresh();
                param.userName = UserSession.getUserName();
                UserSession.refresh();
                param.uuid = UserSession.getUuid();
                UserSession.refresh();
                param.userId = UserSession.getUserId();
                param.mobile = mobile;

                Request.startRequest(param, ServiceMap.UC_GETBANDCARDCODE, mHandler);
            }
        } else if (view == expiredDateLayout) {
            // A Calendar kept in the view's tag seeds the picker; without one the picker opens on
            // the current year and month.
            Calendar cal = (Calendar) expiredDateView.getTag();
            if (cal == null) {
                cal = DateTimeUtils.getCurrentDateTime();
            }

            DatePicker dp = new DatePicker(this);
            // The current time is passed as the picker's minimum date.
            dp.setMinDate(DateTimeUtils.getCurrentDateTime().getTimeInMillis());
            dp.setYearMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));

            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setView(dp);
            builder.setTitle("请选择有效期");
            builder.setPositiveButton("确定", new DatePickerConfirmListener(this, dp));
            builder.create().show();
        }else if(view == addButton){
            UCBankCardBinParam param = new UCBankCardBinParam();
            // Fields from hidden rows are sent with whatever text they hold, so they are normally
            // empty.
            param.cvv2 = cvvEdit.getText().toString();
            UserSession.refresh();
            param.userId = UserSession.getUserId();
            UserSession.refresh();
            param.loginName = UserSession.getUserName();
            param.mobile = phoneEdit.getText().toString();
            param.cardIdWithNoBlank = cardNo.replaceAll("\\s","");
            // Month before the "/", year after it; a hidden, empty expiry sends both empty.
            String[] validDate = expiredDateView.getText().toString().split("/");
            param.validMonth = validDate[0]; // 前
            param.validYear = validDate.length > 1 ? validDate[1] : ""; // 后
            param.smscode = verifyCodeEdit.getText().toString();

            NetworkParam networkParam = Request.getRequest(
                    param,
                    ServiceMap.UC_CARD_BIN_ADD,
                    RequestFeature.BLOCK,
                    RequestFeature.CANCELABLE);

            networkParam.progressMessage = "正在提交数据...";
            // Overrides the default host with the https URL from the BIN result; the request also
            // carries a progress message and is marked cancelable.
            networkParam.hostPath = cardBinResult.data.httpsBandCardUrl;
            networkParam.cancelAble = true;

            Request.startRequest(networkParam,mHandler);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case UC_GETBANDCARDCODE: {
                BaseResult result = param.result;
                // The countdown keeps running whatever the status; only a network error resets it.
                if (result.bstatus.code == 0) {
                    showToast(result.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            }
            case UC_CARD_BIN_ADD:
                BaseResult baseResult = param.result;
                // Success returns RESULT_OK with no data to the page that launched this one.
                if(baseResult.bstatus.code == 0){
                    qBackForResult(Activity.RESULT_OK,null);
                }else{
                    // Status 40002 gets its own dialog whose button is handled by
                    // DialogOkListener; every other failure shows a plain notice.
                    if(baseResult.bstatus.code == 40002){
                        new AlertDialogBuilder(getContext()).setTitle(R.string.notice).
                                setMessage(baseResult.bstatus.des).setPositiveButton("知道了", new DialogOkListener(this)).create().show();
                    }else{
                        qShowAlertMessage(R.string.notice, baseResult.bstatus.des);
                    }
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // The base handling runs first for every key; only the verification-code request also
        // resets the countdown and restores the button.
        super.onNetError(param, errCode);
        switch ((ServiceMap) param.key) {
            case UC_GETBANDCARDCODE:
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                getVerifyCodeButton.setEnabled(true);
                getVerifyCodeButton.setText("获取验证码");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it cannot keep ticking after the activity is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // This is the only text hook that does anything. The expiry view is watched too when its
        // row is shown, so setting its text from the picker also re-checks the button.
        updateAddButtonState();
    }
}
