/*
 * Takes a bank card number for adding a card, checks it through a card-BIN request, and routes by
 * the reply's userStatus. The card-list result passed from the list page supplies the host path
 * for that request and is forwarded to the add-card page. When userStatus is 2 an account item
 * query runs first and leads to the payment password creation page. A successful result from a
 * child started with request code 0 is passed back as RESULT_OK, which makes the list page reload.
 * A timer requests input focus shortly after creation and is cancelled in onDestroy.
 */
package com.solronex.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.TTSAccountGetItemParam;
import com.solronex.model.param.uc.UCBankCardBinForAddCardParam;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.uc.UCBankListResult;
import com.solronex.model.response.uc.UCCardBinResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

import java.util.Timer;

public class UCBankNoInputActivity extends BaseFlipActivity {
    @ViewInject(value = R.id.etBankCardNum)
    EditText cardNumberInput;
    @ViewInject(value = R.id.btnNextStep)
    Button nextButton;
    @ViewInject(value = R.id.input_item_del_btn)
    ImageView deleteButton;
    /**
     * Card-list result from the launching bundle; onClick reads its appCardBinUrl.
     */
    private UCBankListResult bankListResult;
    /**
     * Runs FocusRequestTask once; kept so onDestroy can cancel it.
     */
    private Timer focusTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_bank_no_input_page);
        setTitleBar("添加银行卡", true);
        // Without the list result the page closes, though the view setup below still runs before
        // it does.
        if (myBundle.containsKey("MyBankCardsResult")) {
            bankListResult = (UCBankListResult) myBundle.getSerializable("MyBankCardsResult");
        } else {
            finish();
        }
        // The clear button and next button start hidden and disabled for an empty input;
        // CardNumberWatcher receives every text change.
        deleteButton.setVisibility(View.GONE);
        deleteButton.setClickable(true);
        deleteButton.setOnClickListener(new ActivityClickListener(this));
        nextButton.setEnabled(false);
        cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
        cardNumberInput.setFocusable(true);
        cardNumberInput.setFocusableInTouchMode(true);
        cardNumberInput.requestFocus();
        focusTimer = new Timer();
        // java.util.Timer runs the task on its own thread 300ms later, after the first focus
        // request made just above.
        focusTimer.schedule(new FocusRequestTask(this), 300);
        nextButton.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    protected void onDestroy() {
        if (focusTimer != null) {
            // Cancelling stops a pending focus task from running against a destroyed activity.
            focusTimer.cancel();
            focusTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A child finished with OK on code 0 is forwarded as RESULT_OK to the list page,
                // which reloads on its request code 2.
                case 0:
                    qBackForResult(Activity.RESULT_OK, null);
                    break;
            }
        }
    }

    public static void startForResult(ActivityLauncher launcher, UCBankListResult bankListResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyBankCardsResult", bankListResult);
        // Request code 2 is the one the list page handles by reloading its cards.
        launcher.qStartActivityForResult(UCBankNoInputActivity.class, bundle, 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(nextButton)) {
            UCBankCardBinForAddCardParam param = new UCBankCardBinForAddCardParam();
            // All whitespace is stripped before sending, e.g. "1234 5678" becomes "12345678".
            param.cardNo = cardNumberInput.getText().toString().replaceAll("\\s", "");
            param.userId = UserSession.getInstance().getUserId();
            NetworkParam netParam = Request.getRequest(param, ServiceMap.UC_CARD_BIN, RequestFeature.BLOCK,
                    RequestFeature.CANCELABLE);
            netParam.progressMessage = "正在获取数据...";
            // The BIN lookup is sent to the host path from the list result rather than the default
            // for UC_CARD_BIN.
            netParam.hostPath =
                    bankListResult.data.appCardBinUrl;
            netParam.cancelAble = true;
            Request.startRequest(netParam, mHandler);
        } else if (v.equals(deleteButton)) {
            cardNumberInput.setText("");
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        ServiceMap serviceMap = (ServiceMap) param.key;
        switch (serviceMap) {
            case UC_CARD_BIN:
                UCCardBinResult cardBinResult = (UCCardBinResult) param.result;
                if (cardBinResult.status == 0) {
                    if (cardBinResult.data.userStatus == 0) {
                        // The add-card page gets the input text as typed, spaces included, unlike
                        // the stripped number sent for the BIN lookup.
                        UCAddBankCardActivity.launch(this, cardBinResult, bankListResult, cardNumberInput.getText()
                                .toString());
                    } else if (cardBinResult.data.userStatus == 2) {// 未开通，跳转到余额账户开通页面
                        TTSAccountGetItemParam getItemParam = new TTSAccountGetItemParam();
                        getItemParam.userid = UserSession.getInstance().getUserId();
                        getItemParam.uname = UserSession.getInstance().getUserName();
                        getItemParam.uuid = UserSession.getInstance().getUuid();
                        Request.startRequest(getItemParam, ServiceMap.TTS_ACCOUNT_GET_ITEM, mHandler,
                                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                    }
                } else {
                    qShowAlertMessage(R.string.notice, cardBinResult.statusmsg);
                }
                break;
            case TTS_ACCOUNT_GET_ITEM:
                TTSAccountGetItemResult getItemResult = (TTSAccountGetItemResult) param.result;
                if (getItemResult.bstatus.code == 0) {// 查询成功
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSAccountGetItemResult", getItemResult);
                    // Opened without a request code, unlike the list page, which uses code 4 for
                    // the same page.
                    qStartActivity(TTSPaymentBalancePswCreateActivity.class, bundle);
                } else if (getItemResult.bstatus.code == 500 || getItemResult.bstatus.code == 42
                        || getItemResult.bstatus.code == 43) {// 登录过期
                    UserSession.getInstance().logout();
                    // The session is ended before the dialog, whose single button leads to login.
                    QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice),
                            getItemResult.bstatus.des, getString(R.string.uc_login), new NoInputLoginListener(this))
                            .show();
                } else {// 异常
                    qShowAlertMessage(R.string.notice, getItemResult.bstatus.des);
                }
                break;

            default:
                break;
        }
    }

}
