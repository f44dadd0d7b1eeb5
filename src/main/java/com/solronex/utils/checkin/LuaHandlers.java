package com.solronex.utils.checkin;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行Lua脚本的工作线程. 每个Handler有自己的线程, cancelAll 结束所有线程(尚未执行的消息一起丢弃)
 */
public final class LuaHandlers {
    private static final List<HandlerThread> threads = new ArrayList<HandlerThread>();

    private LuaHandlers() {
    }

    public static synchronized Handler newHandler(Handler.Callback callback) {
        HandlerThread thread = new HandlerThread("lua-runner");
        thread.start();
        threads.add(thread);
        return new Handler(thread.getLooper(), callback);
    }

    public static synchronized void cancelAll() {
        for (HandlerThread thread : threads) {
            thread.quit();
        }
        threads.clear();
    }
}
