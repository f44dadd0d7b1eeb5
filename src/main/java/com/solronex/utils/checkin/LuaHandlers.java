/*
 * Hands out Handlers bound to one shared background looper, starting a new thread when there is
 * none or the old one has died. The handlers are tracked weakly, so cancelAll can clear their
 * queues without keeping them alive.
 */
package com.solronex.utils.checkin;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 运行Lua脚本的工作线程(所有页面共用一个). cancelAll 丢弃所有还在排队的脚本; 正在执行的脚本
 * 会执行完, 它的结果由调用者按 isCancel 丢弃.
 */
public final class LuaHandlers {
    private static HandlerThread thread;
    /**
     * Weak keys let handlers that are no longer referenced drop out without explicit removal.
     */
    private static final Set<Handler> handlers = Collections.newSetFromMap(new WeakHashMap<Handler, Boolean>());

    private LuaHandlers() {
    }

    public static synchronized Handler newHandler(Handler.Callback callback) {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("lua-runner");
            thread.start();
        }
        Handler handler = new Handler(thread.getLooper(), callback);
        handlers.add(handler);
        return handler;
    }

    public static synchronized void cancelAll() {
        // Walks a copy of the weak set, since its entries can disappear at any time; passing null
        // removes every pending callback and message.
        for (Handler handler : new ArrayList<Handler>(handlers)) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
