package com.solronex;

import android.content.Context;

import com.solronex.model.response.push.PushMsgByIdResult.PushMessage;

import java.util.List;

/** The single-list message center's messages. */
public class MessageBoxAdapter extends MessageAdapter {

    public MessageBoxAdapter(Context context, List<PushMessage> messages) {
        super(context, messages);
    }

    /** The messages a delete answer brings fill the list up again. */
    public void updateMessages(List<PushMessage> more) {
        appendMessages(more);
    }
}
