/*
 * Shows the user's balance account, its name and formatted balance, and lets the user activate it
 * when it still needs activating. onCreate reads a TTSBalanceInfoResult with non-null data from
 * myBundle under "TTSBalanceResult" and finishes without it. needActive decides which of two
 * panels is visible: the activate panel with its button, or a tips panel. The button sends
 * TTS_ACCOUNT_GET_ITEM, and a successful reply opens the password-creation screen. That screen's
 * RESULT_OK is passed on to this one's caller.
 */
package com.solronex.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.TTSAccountGetItemParam;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.pay.TTSBalanceInfoResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

public class UCBalanceAccountActivity extends BaseFlipActivity {
    @ViewInject(R.id.tv_account) private TextView accountNameText;
    @ViewInject(R.id.tv_balance) private TextView balanceText;
    @ViewInject(R.id.btn_active) private Button activeButton;
    @ViewInject(R.id.ll_tips) private ViewGroup tipsLayout;
    @ViewInject(R.id.tv_tips) private TextView tipsText;
    @ViewInject(R.id.ll_active) private ViewGroup activeLayout;

    private TTSBalanceInfoResult balanceInfo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_balance_account);
        setTitleBar("畅行网账户余额", true);

        balanceInfo = (TTSBalanceInfoResult) myBundle.getSerializable("TTSBalanceResult");
        if (null == balanceInfo || null == balanceInfo.data) {
            finish();
            return;
        }
        // Exactly one of the two panels is shown. The click listener is attached only in the
        // activate branch, so btn_active requests come only for an account that needs activation.
        if (balanceInfo.data.needActive) {
            this.activeLayout.setVisibility(View.VISIBLE);
            this.tipsLayout.setVisibility(View.GONE);

            activeButton.setOnClickListener(new ActivityClickListener(this));
        } else {
            this.tipsLayout.setVisibility(View.VISIBLE);
            this.activeLayout.setVisibility(View.GONE);

            tipsText.setText(Html.fromHtml("如需充值、退款、更改密码设置或了解其他信息，请登录畅行官方网站:www.changxing.example"));
        }
        this.accountNameText.setText(balanceInfo.data.accountName);
        // formatBalance turns the raw balance into display text; name and balance are filled in
        // whichever panel is shown.
        this.balanceText.setText(PhoneValidator.formatBalance(balanceInfo.data.balance));
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        myBundle.putSerializable("TTSBalanceResult", balanceInfo);
        super.onSaveInstanceState(outState);
    }

    @Override public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case TTS_ACCOUNT_GET_ITEM:
                TTSAccountGetItemResult accountGetItemResult = (TTSAccountGetItemResult) param.result;
                if (accountGetItemResult.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    // The password screen receives the needActive flag alongside the whole reply.
                    // Request code 17 is what onActivityResult matches.
                    bundle.putBoolean("balance_account_is_need_active", balanceInfo.data.needActive);
                    bundle.putSerializable("TTSAccountGetItemResult", accountGetItemResult);
                    qStartActivityForResult(TTSPaymentBalancePswCreateActivity.class, bundle, 17);
                } else if (accountGetItemResult.bstatus.code == 500//
                        || accountGetItemResult.bstatus.code == 42//
                        || accountGetItemResult.bstatus.code == 43) {
                    // stored login is no longer accepted: clear it and leave
                    UserSession.getInstance().clearUser();
                    // Here the server's description appears as a toast and the screen closes,
                    // instead of a login dialog being offered.
                    showToast(accountGetItemResult.bstatus.des);
                    finish();
                } else {
                    // Other nonzero codes show the description in an alert and keep the screen
                    // open.
                    qShowAlertMessage(R.string.notice, accountGetItemResult.bstatus.des);
                }
                break;
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // Only btn_active is handled; other ids are left to the superclass call above.
        switch (v.getId()) {
            case R.id.btn_active:
                TTSAccountGetItemParam param = new TTSAccountGetItemParam();
                param.userid = UserSession.getInstance().getUserId();
                param.uname = UserSession.getInstance().getUserName();
                param.uuid = UserSession.getInstance().getUuid();
                Request.startRequest(param, ServiceMap.TTS_ACCOUNT_GET_ITEM, //
                        mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from request 17 is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    qBackForResult(Activity.RESULT_OK, null);
                    break;
            }
        }
    }
}
