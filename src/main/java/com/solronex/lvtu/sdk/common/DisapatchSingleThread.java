/*
 * Runs a thread with its own Looper and exposes a Handler bound to that thread, so anything posted
 * through getMyHandler runs in order on this one thread. The constructor starts the thread and
 * blocks on lockHandler until run() has created the handler and called notify. isInitialized lets
 * the constructor skip the wait if run() finished first, so an early notify is not missed.
 */
package com.solronex.lvtu.sdk.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DisapatchSingleThread extends Thread {

    private Object lockHandler = null;
    private Handler myHandler = null;
    private boolean isInitialized = false;

    public DisapatchSingleThread(String threadName) {
        super(threadName);
        // lockHandler must be created before start(), because run() synchronizes on it.
        lockHandler = new Object();
        // 启动线程
        try {
            start();
            // 等待handler初始化完毕
            synchronized (lockHandler) {
                if (!isInitialized) {
                    lockHandler.wait();
                }
            }
        } catch (Exception e) {
            // If the wait is interrupted, the stack trace is printed and construction still
            // returns, so getMyHandler may return null.
            e.printStackTrace();
        }
    }

    public synchronized Handler getMyHandler() {
        return myHandler;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        Looper.prepare();
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        // 初始化完毕，可进行使用
        synchronized (lockHandler) {
            if (!isInitialized) {
                lockHandler.notify();
                isInitialized = true;
            }
        }
        Looper.loop();
    }
}
