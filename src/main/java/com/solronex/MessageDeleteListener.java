/*
 * On confirming, closes the dialog and sends PUSH_MSG_DELETE with the message's msgid. The message
 * object itself travels with the request, so the reply delivered to the activity's handler can
 * tell which row to remove.
 */
package com.solronex;

import android.content.DialogInterface;

import com.solronex.model.param.push.PushMsgDeleteParam;
import com.solronex.model.response.push.PushMsgByIdResult.PushMessage;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** Deletes the message on the server; the answer, carrying the message, removes its row. */
public class MessageDeleteListener implements DialogInterface.OnClickListener {
    private final MessageBoxActivity activity;
    private final PushMessage message;

    public MessageDeleteListener(MessageBoxActivity activity, PushMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PushMsgDeleteParam param = new PushMsgDeleteParam();
        // The server deletes by msgid, so a message with a null msgid sends a null id.
        param.id = message.msgid;
        Request.startRequest(param, message, ServiceMap.PUSH_MSG_DELETE, activity.getHandler());
    }
}
