/*
 * Routes handler messages: a TaskStatus code whose obj is a NetworkParam goes to the matching
 * NetworkListener method and counts as handled; anything else goes to the optional page callback.
 * release() nulls both targets, after which every message returns false.
 */
package com.solronex.utils;

import android.os.Handler;
import android.os.Message;

import com.solronex.net.NetworkListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.TaskStatus;

/**
 * 页面Handler的回调：请求各阶段的{@link TaskStatus}消息（obj为NetworkParam）分给NetworkListener，
 * 其它消息交给页面自己的回调。release()后不再持有页面。
 */
public class DealerHandlerCallback implements CallbackReleasable {

    private NetworkListener listener;
    private Handler.Callback callback;

    public DealerHandlerCallback(NetworkListener listener) {
        this(listener, null);
    }

    public DealerHandlerCallback(NetworkListener listener, Handler.Callback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each field is read once into a local, so a release() between the null check and the call
        // cannot cause a NullPointerException.
        NetworkListener l = listener;
        if (l != null && msg.obj instanceof NetworkParam) {
            NetworkParam param = (NetworkParam) msg.obj;
            switch (msg.what) {
                case TaskStatus.START:
                    l.onNetStart(param);
                    return true;
                case TaskStatus.SUCCESS:
                    l.onMsgSearchComplete(param);
                    return true;
                case TaskStatus.ERROR:
                    // arg1 carries the error code passed to onNetError.
                    l.onNetError(param, msg.arg1);
                    return true;
                case TaskStatus.END:
                    l.onNetEnd(param);
                    return true;
                case TaskStatus.NONE:
                    // The cancel notification passes no param.
                    l.onNetCancel();
                    return true;
                // An unknown what with a NetworkParam falls through to the page callback.
                default:
                    break;
            }
        }
        Handler.Callback c = callback;
        // With no callback the result is false, leaving the message unhandled.
        return c != null && c.handleMessage(msg);
    }

    @Override
    public void release() {
        listener = null;
        callback = null;
    }
}
