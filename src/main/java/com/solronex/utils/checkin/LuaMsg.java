/*
 * Carries one script request through a Handler round trip. build wraps the object in a pooled
 * Message whose what equals the step code, and the two timestamps give the total time taken.
 */
package com.solronex.utils.checkin;

import android.os.Message;

import java.io.Serializable;

/**
 * 一次Lua执行请求：脚本名、代码、参数，以及在工作线程与界面线程之间传递时的动作
 * (1 在工作线程执行, -1 回到界面线程分发)
 */
public class LuaMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    public String luaName;
    public String luaCode;
    public String luaParam;
    public int type;
    public int action;
    public long tstart;
    public long tend;
    /**
     * volatile so that a cancel set on one thread is seen by the other.
     */
    public volatile boolean isCancel;
    public Serializable result;

    /** 生成一条带着本对象的消息，action 记下这一步要做什么 */
    public final Message build(int action) {
        // The step is kept on the object as well as in what, so a handler can read it from either.
        this.action = action;
        Message msg = Message.obtain();
        msg.what = action;
        msg.obj = this;
        return msg;
    }

    /** 从发起到分发完成的总耗时(毫秒) */
    public final long getWaste() {
        return tend - tstart;
    }
}
