/*
 * LinearLayout that watches its own height and, when the height grows, asks the enclosing
 * ChatWindow to scroll to the bottom.
 */
package com.solronex.nlp.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 对话窗口里放气泡的容器；内容变高时让窗口滚到最新一条
 */
class BubbleContainer extends LinearLayout {
    private final ChatWindow chatWindow;

    BubbleContainer(ChatWindow chatWindow, Context context) {
        super(context);
        this.chatWindow = chatWindow;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only growth triggers the scroll. The scroll is posted rather than run inline so that it
        // happens after the current layout pass has given ChatWindow its new content height.
        if (h > oldh) {
            chatWindow.post(new Runnable() {
                @Override
                public void run() {
                    chatWindow.fullScroll(FOCUS_DOWN);
                }
            });
        }
    }
}
