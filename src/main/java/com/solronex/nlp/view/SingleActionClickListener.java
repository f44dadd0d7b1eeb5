/*
 * Click listener bound to one ActionS. It forwards the action to whatever bubbleListener
 * ChatWindow holds at click time, and does nothing while that field is null.
 */
package com.solronex.nlp.view;

import android.view.View;

import com.solronex.nlp.model.Action;

/**
 * 操作气泡上按钮的点击，交给对话窗口的BubbleListener
 */
class SingleActionClickListener implements View.OnClickListener {
    private final ChatWindow chatWindow;
    private final Action.ActionS action;

    SingleActionClickListener(ChatWindow chatWindow, Action.ActionS action) {
        this.chatWindow = chatWindow;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (chatWindow.bubbleListener != null) {
            chatWindow.bubbleListener.handleActionClick(action);
        }
    }
}
