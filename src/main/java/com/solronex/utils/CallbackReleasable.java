/*
 * Adds release() to Handler.Callback so an owner can cut the callback's references before the
 * handler outlives the page.
 */
package com.solronex.utils;

import android.os.Handler;

/**
 * 持有页面引用的消息回调，页面销毁时释放
 */
public interface CallbackReleasable extends Handler.Callback {
    void release();
}
