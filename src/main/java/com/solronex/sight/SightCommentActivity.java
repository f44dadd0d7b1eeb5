/*
 * Shows an order's supplier rating and comment screen, which either collects a new rating and
 * comment or displays one already submitted, and sends the comment-publish and cash-back requests.
 * onCreate reads the serialized comment info from the launch bundle, picks the title and button
 * text from commentState and cashBackState, and wires the submit button. submitComment chooses
 * between publishing and a cash-back request, and onMsgSearchComplete updates the shared
 * commentInfo.data states from each reply code before calling showComment. A launched activity
 * that finishes with RESULT_OK triggers another submit from the current state.
 */
package com.solronex.sight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightCashBackParam;
import com.solronex.model.param.sight.SightPublishOrderCommentParam;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.sight.SightOrderCommentInfoResult;
import com.solronex.model.response.sight.SightOrderCommentInfoResult.SightOrderCommentInfoData;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.OnRankChangeListener;
import com.solronex.view.RankView;

public class SightCommentActivity extends BaseFlipActivity implements OnRankChangeListener {
    /**
     * Serialized result handed in through start43; its data object is changed as replies arrive,
     * so later submits and showComment read the updated states.
     */
    private SightOrderCommentInfoResult commentInfo;
    @ViewInject(R.id.tv_cashback_declare)
    private TextView descText;
    @ViewInject(R.id.remark)
    private RankView ratingView; 
	@ViewInject(R.id.tv_comment)
	private TextView commentText;
    @ViewInject(R.id.et_comment)
    private EditText commentEdit;
    @ViewInject(R.id.tx_remain)
    TextView remainText;
    @ViewInject(android.R.id.button3)
    private Button submitButton;
    
    /**
     * Switches to read-only mode by hiding the edit field's parent and showing the text field's
     * parent, then locks the rating. The button stays only while cashBackState is 1, relabelled
     * for cash back; other states hide it.
     */
    private void showComment() {
        SightOrderCommentInfoData data = commentInfo.data;
        
        ((View)commentEdit.getParent()).setVisibility(View.GONE);
        ((View)commentText.getParent()).setVisibility(View.VISIBLE);
        
        commentText.setText(data.comment);
        ratingView.setRating(data.supplierScore);
        ratingView.setInvalidTouch(true); // 不可再点了
        
        if (data.cashBackState == 1) {
            this.submitButton.setText(getString(R.string.sight_cashback_title));
        } else {
            this.submitButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Stores info under the same key that onCreate reads and starts the screen for a result with
     * request code 7.
     */
    public static void start43(ActivityLauncher launcher, SightOrderCommentInfoResult info) {
        Bundle bd = new Bundle();
        bd.putSerializable("SightOrderCommentInfoResult", info);
        launcher.qStartActivityForResult(SightCommentActivity.class, bd, 7);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sight_comment);

        // If the info or its data is missing, the screen closes before any view is filled, so
        // later methods can assume data is present.
        commentInfo = (SightOrderCommentInfoResult) myBundle.getSerializable("SightOrderCommentInfoResult");
        if (commentInfo == null || commentInfo.data == null) {
            finish();
            return;
        }
        
        SightOrderCommentInfoData data = commentInfo.data;
        
        if (data.cashBackState == 1) {
            setTitleBar(getString(R.string.sight_cashback_title), true);
        } else {
            setTitleBar(getString(R.string.sight_comment_title), true);
        }
        
        if (!TextUtils.isEmpty(data.supplierDesc)) {
            descText.setText(data.supplierDesc);
        }

        // Only an uncommented order gets the rating listener, which enforces the minimum score;
        // otherwise the stored comment is shown read-only.
        if (data.commentState == 0) { // 未评论
            ratingView.setOnRankChangeListener(this);
            if (data.cashBackState == 0) {
                this.submitButton.setText(getString(R.string.sight_btn_commit_comment));
            } else {
                this.submitButton.setText(getString(R.string.sight_cashback_title));
            }
        } else {
            showComment();
        }

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        // onClick reacts only when the clicked view is submitButton.
        submitButton.setOnClickListener(new ActivityClickListener(this));
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    @Override
    public final void onRankChanged(RankView view, float rating) {
        // 评分至少为 1
        int ceilRating = (int) rating;
        // The cast truncates, so a rating of 0.5 becomes 0 and is reset to 1, while 1.5 becomes 1
        // and is left alone; a score of zero never stays selected.
        if (ceilRating <= 0) {
            view.setRating(1);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returning activity resubmits from the current state only when it finished successfully.
        // Because a 3002 reply sets commentState to 1, a resubmit then takes the cash-back
        // branch instead of posting the comment again.
        if (resultCode == RESULT_OK) {
            submitComment();
        }
    }
    
    private void submitComment() {
        
        SightOrderCommentInfoData data = commentInfo.data;
        
        if (data.commentState == 0) { // 未评论
            publishParam = new SightPublishOrderCommentParam();
            publishParam.setLoginInfo();
            publishParam.orderDisplayId = data.orderDisplayId;
            publishParam.supplierScore = (int) ratingView.getCeilRating();
            publishParam.comment = commentEdit.getText().toString();
            
            // 先修改一下
            data.supplierScore = publishParam.supplierScore;
            data.comment = publishParam.comment;
            
            // Type 1 publishes the comment only; type 2 also claims cash back, which is why a
            // successful type 2 reply sets cashBackState to 2.
            if (data.cashBackState == 0) {
                publishParam.operationType = 1;
            } else {
                publishParam.operationType = 2;
            }
            
            // The reply returns through onMsgSearchComplete under the SIGHT_PUBLISH_ORDER_COMMENT
            // key.
            Request.startRequest(publishParam, 0, SightServiceMap.SIGHT_PUBLISH_ORDER_COMMENT, mHandler, RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET);
        } else if (data.cashBackState == 1){
            SightCashBackParam cbp = new SightCashBackParam();
            cbp.setLoginInfo();
            cbp.orderDisplayId = data.orderDisplayId;
            
            Request.startRequest(cbp, 0, SightServiceMap.SIGHT_CASH_BACK, mHandler, RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET);
        }
        
        
    }

    /**
     * Kept as a field because the reply handler reads its operationType; it is null until the
     * first publish in this screen.
     */
    private SightPublishOrderCommentParam publishParam;
    
    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            submitComment();
        }
    }
    
    /**
     * Shows the server's description with a single return button handled by ReturnClickListener.
     */
    private void showResultDialog(NetworkParam param) {
        String message = param.result.bstatus.des;
        ReturnClickListener returnClickListener = new ReturnClickListener(this);
        new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(message)
                .setPositiveButton("返回", returnClickListener).show();
    }
    
    private void showLoginDialog(String bstatusDes) {
        // The stored login is cleared before the dialog appears, so it is gone even if the user
        // cancels.
        UserSession.getInstance().clearLoginInfo();
        new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
                .setMessage(bstatusDes)
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .setPositiveButton(R.string.uc_login, new CommentLoginListener(this)).show();
    }
    
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        Object key = param.key;
        // Replies are routed by key type: sight keys for the comment and cash-back calls, and
        // ServiceMap for the account lookup.
        if(key instanceof SightServiceMap){
            switch ((SightServiceMap) key) {
            
            case SIGHT_CASH_BACK:
                if (param.result.bstatus.code == 0) {
                    // Hiding the button after a successful claim keeps the user from sending the
                    // cash-back request again from this screen.
                    this.submitButton.setVisibility(View.GONE);
                    showResultDialog(param);
                } else if (param.result.bstatus.code == 3002) { // 未设置支付密码
                    showBalanceDialog(param.result.bstatus.des);
                } else if (param.result.bstatus.code == 600) { // 需要登录
                    showLoginDialog(param.result.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                }
                break;
            case SIGHT_PUBLISH_ORDER_COMMENT:
                if (param.result.bstatus.code == 0) {
                    if (publishParam.operationType == 1) {
                        showComment();
                        qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                    } else {
                        // 领取红包
                        commentInfo.data.cashBackState = 2;
                        showComment();
                        showResultDialog(param);
                    }
                } else if (param.result.bstatus.code == 3002) { // 未设置支付密码
                    // showComment keeps the button here only while cashBackState is still 1,
                    // leaving the claim open until a payment password exists.
                    commentInfo.data.commentState = 1; // 已经评论了，不能再提交了
                    showComment();
                    showBalanceDialog(param.result.bstatus.des);
                } else if (param.result.bstatus.code == 600) { // 需要登录
                    showLoginDialog(param.result.bstatus.des);
                } else {
                    // 3000~3999 视为已评论，不能再提交
                    if (param.result.bstatus.code >= 3000 && param.result.bstatus.code < 4000) {
                        // For example, code 3500 turns the screen read-only, while code 4000 only
                        // shows the message and leaves the form editable for another try.
                        commentInfo.data.commentState = 1;
                        showComment();
                    }
                    qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                }
                break;
                
            }
        }else if(key instanceof ServiceMap){
            switch ((ServiceMap) key) {
            case TTS_ACCOUNT_GET_ITEM:
                TTSAccountGetItemResult payResult = (TTSAccountGetItemResult) param.result;
                // On success, the account result opens the password-creation screen with request
                // code 101; when that screen returns RESULT_OK, onActivityResult resubmits.
                if(param.result.bstatus.code == 0) {
                    Bundle bd = new Bundle();
                    bd.putSerializable("TTSAccountGetItemResult", payResult);
                    qStartActivityForResult(TTSPaymentBalancePswCreateActivity.class, bd, 101);
                } else if(param.result.bstatus.code == 500 || param.result.bstatus.code == 42 || param.result.bstatus.code == 43){
                    // Codes 500, 42 and 43 get a dialog that cannot be cancelled, whose confirm
                    // button goes to SureClickListener.
                    new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(param.result.bstatus.des).setPositiveButton(R.string.sure, new SureClickListener(this)).setCancelable(false).create().show(); 
                }else{
                    qShowAlertMessage(getString(R.string.notice), payResult.bstatus.des);
                }
                break;
            }
        }
    }
    private void showBalanceDialog(String message) {
        // An empty server description falls back to the default payment-password prompt.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.pay_password_tips);
        }
        new AlertDialogBuilder(this).setMessage(message)
                .setPositiveButton(R.string.sight_btn_balance_yes, new BalanceYesListener(this))
                .setNegativeButton(R.string.sight_btn_balance_no, new BalanceNoListener(this)).create().show();
    }
}
