/*
 * Routes a fragment's network messages to the fragment as the listener and all other messages to
 * the given callback.
 */
package com.solronex.utils;

import android.os.Handler;

/**
 * Fragment的Handler回调：请求消息交给Fragment，其余交给它自己的回调
 */
public class FragmentHandler extends DealerHandlerCallback {

    public FragmentHandler(BaseFragment fragment, Handler.Callback callback) {
        super(fragment, callback);
    }
}
