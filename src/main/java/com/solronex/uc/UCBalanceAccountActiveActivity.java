/*
 * Offers to open a balance account and starts that opening, with the page built entirely in code.
 * onCreate needs a TTSBalanceInfoResult with non-null data under "TTSBalanceResult" in myBundle
 * and finishes otherwise. Tapping the button sends a TTS_ACCOUNT_GET_ITEM request carrying the
 * session's user id, name and uuid. onMsgSearchComplete then either opens the password-creation
 * screen, clears the stored login and offers a login dialog, or shows the server message. When the
 * password screen reports RESULT_OK, this one passes RESULT_OK on to its own caller.
 */
package com.solronex.uc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.session.UserSession;

import qunar.lego.compat.BitmapHelper;

public class UCBalanceAccountActiveActivity extends BaseFlipActivity {

    /**
     * Set once in onCreate and written back in onSaveInstanceState; the notice card is built from
     * its data.
     */
    private TTSBalanceInfoResult balanceInfo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myBundle is checked for null first, so a missing bundle falls through to the finish
        // below instead of failing.
        if (null != myBundle) {
            balanceInfo = (TTSBalanceInfoResult) myBundle.getSerializable("TTSBalanceResult");
        }
        if (null == balanceInfo || null == balanceInfo.data) {
            finish();
            return;
        }

        // The page is a ScrollView holding a vertical LinearLayout padded 10dp per side. That
        // layout holds the heading, the notice card and the button, in that order.
        ScrollView sv = new ScrollView(this);
        sv.setBackgroundResource(R.drawable.app_background_bitmap);
        sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout paddingLayout = new LinearLayout(this);
        paddingLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        paddingLayout.setOrientation(LinearLayout.VERTICAL);
        paddingLayout.setPadding(BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 10), //
                BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 10));

        {
            TextView label = new TextView(this);
            label.setTextColor(Color.BLACK);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            label.setText("开通畅行网账户，您可以：");
            label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            paddingLayout.addView(label);
        }

        {
            // The card is built before knowing whether it will be shown; it is added to the page
            // only when there is at least one notice.
            LinearLayout bg = new LinearLayout(this);
            LinearLayout.LayoutParams bgLp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bgLp.topMargin = BitmapHelper.dip2px(this, 10);
            bg.setLayoutParams(bgLp);
            bg.setBackgroundResource(R.drawable.round_bg);
            bg.setPadding(BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 10), //
                    BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 10));
            bg.setOrientation(LinearLayout.VERTICAL);
            if (null != balanceInfo.data.notices && balanceInfo.data.notices.size() > 0) {
                // Each notice yields two labels, its title at 20dip and its content at 17dip, both
                // added to the card.
                for (int i = 0; i < balanceInfo.data.notices.size(); i++) {
                    TextView label = new TextView(this);
                    label.setTextColor(Color.BLACK);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    label.setText(balanceInfo.data.notices.get(i).title);
                    label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    bg.addView(label);

                    label = new TextView(this);
                    label.setTextColor(Color.BLACK);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    label.setText(balanceInfo.data.notices.get(i).content);
                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Every content label except the last gets a 10dp bottom margin to space the
                    // notices apart. With three notices, the first two contents get it and the
                    // last sits directly on the card's padding.
                    if (i != balanceInfo.data.notices.size() - 1) {
                        lp.bottomMargin = BitmapHelper.dip2px(this, 10);
                    }
                    label.setLayoutParams(lp);
                    bg.addView(label);
                }
                paddingLayout.addView(bg);
            }
        }

        {
            Button active = new Button(this);
            active.setText("立即开通");
            active.setBackgroundResource(R.drawable.button_orange_bg_selector);
            active.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            active.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams btnLp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            btnLp.setMargins(0, BitmapHelper.dip2px(this, 10), 0, 0);
            active.setLayoutParams(btnLp);
            // onClick matches this fixed id to recognize the button. The listener wraps this
            // activity, so clicks land in onClick.
            active.setId(android.R.id.button1);
            active.setOnClickListener(new ActivityClickListener(this));
            paddingLayout.addView(active);
        }

        sv.addView(paddingLayout);
        setContentView(sv);

        setTitleBar("我的账户", true);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // Puts the info back under the same key onCreate reads, before the superclass call.
        myBundle.putSerializable("TTSBalanceResult", balanceInfo);
        super.onSaveInstanceState(outState);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // A null view is ignored.
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case android.R.id.button1:
                TTSAccountGetItemParam param = new TTSAccountGetItemParam();
                param.userid = UserSession.getInstance().getUserId();
                param.uname = UserSession.getInstance().getUserName();
                param.uuid = UserSession.getInstance().getUuid();
                // The request is started with the BLOCK and CANCELABLE features, and its reply
                // comes back through mHandler to onMsgSearchComplete.
                Request.startRequest(param, ServiceMap.TTS_ACCOUNT_GET_ITEM, //
                        mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
                break;
        }
    }

    @Override public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case TTS_ACCOUNT_GET_ITEM:
                TTSAccountGetItemResult accountGetItemResult = (TTSAccountGetItemResult) param.result;
                // Code 0 opens the password-creation screen for result with request code 2,
                // handing it the whole reply under "TTSAccountGetItemResult".
                if (accountGetItemResult.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSAccountGetItemResult", accountGetItemResult);
                    qStartActivityForResult(TTSPaymentBalancePswCreateActivity.class, bundle, 2);
                } else if (accountGetItemResult.bstatus.code == 500//
                        || accountGetItemResult.bstatus.code == 42//
                        || accountGetItemResult.bstatus.code == 43) {
                    // stored login is no longer accepted: clear it and offer to log in again
                    UserSession.getInstance().clearUser();
                    // The dialog shows the server's description and has a single button labelled
                    // with the login string; pressing it runs LoginDialogAction bound to this
                    // activity.
                    QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice),
                            accountGetItemResult.bstatus.des, getString(R.string.uc_login),
                            new LoginDialogAction(this)).show();
                } else {
                    // Any other code shows the server's description in an alert and leaves the
                    // page as it is.
                    qShowAlertMessage(R.string.notice, accountGetItemResult.bstatus.des);
                }
                break;
        }
    }

    @Override public void onNetError(NetworkParam param, int netError) {
        super.onNetError(param, netError);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 2 is acted on; it is passed back with no data. Any other
        // outcome from the password screen is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    qBackForResult(resultCode, null);
                    break;
            }
        }
    }
}
