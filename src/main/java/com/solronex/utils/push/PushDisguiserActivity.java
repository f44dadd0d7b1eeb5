/*
 * Acts as a short-lived screen opened from a push notification. onCreate reads the message id and
 * requests the full message with PUSH_MSGBYID. onMsgSearchComplete checks the reply and passes it
 * to handlePushMsg, which reports the message as read and opens its target. Every path ends in
 * end: end(true) returns to MainActivity when loading fails, and end(false) only finishes this
 * screen. Results, cancellation and errors reach the activity through mHandler and the
 * BaseActivity callbacks below.
 */
package com.solronex.utils.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solronex.MainActivity;
import com.solronex.QunarApp;
import com.solronex.WebActivity;
import com.solronex.model.param.push.PushMsgByIdParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.push.PushMsgByIdResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DealerHandlerCallback;
import com.solronex.utils.DebugLog;

public class PushDisguiserActivity extends BaseActivity {

    private static final String TAG = PushDisguiserActivity.class.getSimpleName();

    /**
     * Routes request results back to this activity's callbacks, such as onMsgSearchComplete and
     * onNetError.
     */
    private final Handler mHandler = new Handler(new DealerHandlerCallback(this));

    public void doRequest(String id) {
        PushMsgByIdParam params = new PushMsgByIdParam();
        params.id = id;
        Request.startRequest(params, ServiceMap.PUSH_MSGBYID, mHandler,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }

    /**
     * The flag chooses the exit: true goes back to MainActivity and false only finishes. A failure
     * from either is logged and swallowed.
     */
    public void end(final boolean isShowProgress) {
        try {
            if (isShowProgress) {
                qBackToActivity(MainActivity.class, null);
            } else {
                finish();
            }
        } catch (Throwable e) {
            DebugLog.e();
        }
    }

    public void handlePushMsg(PushMsgByIdResult result) {
        // A missing result, data or message leaves nothing to open, so the user is sent back to
        // MainActivity.
        if (result == null || result.data == null
                || result.data.message == null) {
            DebugLog.e();
            end(true);
            return;
        }
        // 立即发送一条反馈
        PushMsgByIdParam params = new PushMsgByIdParam();
        params.id = result.data.message.msgid;
        // The read receipt uses the message's own msgid, not the id from the notification, and it
        // is started before navigating. Its reply also comes to mHandler, where
        // onMsgSearchComplete ignores every key except PUSH_MSGBYID.
        Request.startRequest(params, ServiceMap.PUSH_MSG_READ, mHandler,
                RequestFeature.CANCELABLE, RequestFeature.ADD_ONORDER);
        
        // The types "jump", "lastmin" and "fstatus" carry an intent URI and "wap" carries a web
        // address for WebActivity. Any other type opens nothing, and the activity just finishes.
        if ("jump".equals(result.data.message.type)||"lastmin".equals(result.data.message.type)||"fstatus".equals(result.data.message.type)) {
            try {
                Intent intent = Intent.parseUri(result.data.message.url, 0);
                // The intent is parsed from a server-supplied URI, so the selector, the URI-grant
                // flags and the clip data are cleared before launching; the started intent then
                // grants no URI access from this app.
                intent.setSelector(null);
                intent.setFlags(intent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                intent.setClipData(null);
                intent.putExtra("noQuitConfirm", false);
                startActivity(intent);
            } catch (Exception e) {
                // A malformed URI, or no activity matching it, falls back to MainActivity.
                startActivity(new Intent(QunarApp.getContext(), MainActivity.class));
            }
        } else if ("wap".equals(result.data.message.type)) {
            try {
                Intent intent = new Intent(QunarApp.getContext(), WebActivity.class);
                intent.putExtra("url", result.data.message.url);
                startActivity(intent);
            } catch (Exception e) {
                startActivity(new Intent(QunarApp.getContext(), MainActivity.class));
            }
        }
        // Runs for every message type after any navigation, closing this screen.
        end(false);
    }

    @Override
    protected boolean needLoginRequset() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.d();
        String id = null;
        try {
            // getExtras can be null, and the catch turns that case into an empty id, which ends
            // the screen below.
            id = getIntent().getExtras().getString("id");
        } catch (Exception e) {
            DebugLog.e();
        }
        if (TextUtils.isEmpty(id)) {
            DebugLog.e();
            end(false);
        } else {
            doRequest(id);
        }
    }

    @Override
    protected void onDestroy() {
        DebugLog.d();
        super.onDestroy();
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param == null || param.key == null) {
            DebugLog.e();
            end(false);
            return;
        }
        // Only the message lookup is handled here; other keys, such as the read receipt, fall
        // through and nothing more is done.
        if (param.key == ServiceMap.PUSH_MSGBYID) {
            if (param.result == null) {
                DebugLog.e();
                end(true);
                return;
            }
            BaseResult result = param.result;
            // A non-zero status code, or a result of the wrong class, counts as failure and
            // returns to MainActivity.
            if (result.bstatus.code == 0) {
                if (result instanceof PushMsgByIdResult) {
                    handlePushMsg((PushMsgByIdResult) result);
                } else {
                    DebugLog.e();
                    end(true);
                }
            } else {
                DebugLog.e();
                end(true);
            }
        }
    }

    @Override
    public void onNetCancel() {
        super.onNetCancel();
        end(false);
    }

    @Override
    public void onNetError(NetworkParam param, int errorType) {
        // A network failure closes the progress shown for that request and returns to
        // MainActivity.
        onCloseProgress(param);
        end(true);
    }

    @Override
    protected void onResume() {
        DebugLog.d();
        super.onResume();
    }
}
