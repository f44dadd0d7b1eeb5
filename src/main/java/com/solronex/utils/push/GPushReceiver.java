/*
 * Receives broadcasts both from the push SDK and from the app's own notification taps. A
 * pass-through message (action 10001) is parsed as JSON into id, title and content, then shown as
 * a notification whose intent carries ACTION_NOTIFY and the id. When the user taps it, this
 * receiver gets that action back and opens PushDisguiserActivity with the id. A client-id report
 * (action 10002) goes through GPushInternal.compareAndSet, and only a changed id triggers an
 * upload through PushProxy.
 */
package com.solronex.utils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.utils.DebugLog;
import com.solronex.utils.QNotification;
import com.solronex.utils.QNotification.NotifyType;

import qunar.lego.utils.EmptyUtils;

public class GPushReceiver extends BroadcastReceiver {

    private static final String TAG = GPushReceiver.class.getSimpleName();

    /**
     * Used both to build the notification intent below and to recognise it when it returns, so the
     * two uses must stay equal.
     */
    private static final String ACTION_NOTIFY = "com.solronex.notify";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        // Checked before reading the extras, because this broadcast carries only the "id" string
        // and no "action" code.
        if (ACTION_NOTIFY.equals(intent.getAction())) {
            try {
                DebugLog.d();
                String msgInfo = intent.getStringExtra("id");
                Intent i = new Intent(context, PushDisguiserActivity.class);
                // NEW_TASK is needed to start an activity from a receiver's context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("id", msgInfo);
                context.startActivity(i);
            } catch (Exception e) {
                DebugLog.e();
            }
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;

        // getInt yields 0 when "action" is absent, which falls through to the default branch.
        int action = bundle.getInt("action");
        switch (action) {
            case 10001:// 收到透传消息
                DebugLog.d();
                byte[] payload = bundle.getByteArray("payload");
                if (EmptyUtils.isEmpty(payload))
                    break;
                String id = null, title = null, text = null;
                try {
                    // The bytes are decoded with the platform default charset before JSON parsing.
                    String jsonStr = new String(payload);
                    DebugLog.d();
                    JSONObject json = JSON.parseObject(jsonStr);
                    id = json.getString("id");
                    title = json.getString("title");
                    text = json.getString("content");
                } catch (Exception e) {
                    DebugLog.e();
                }
                // A missing field or a failed parse leaves a value null or empty, and the message
                // is then dropped without a notification.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
                    DebugLog.e();
                    break;
                }

                Intent intent2 = new Intent(ACTION_NOTIFY);
                intent2.putExtra("id", id);
                NotifyType type = NotifyType.GPush;
                QNotification.showNotification(title, text, intent2);
                break;

            case 10002: {// 获取ClientID(CID)
                // Only a new, non-empty id reaches the upload, so repeated reports of the same id
                // cost no request.
                if (GPushInternal.compareAndSet(bundle.getString("clientid"))) {
                    PushProxy.get().sendExtraRequest(null);
                }
                DebugLog.d();
                break;
            }

            default:
                break;
        }
    }
}
