/*
 * Simulates one key press and release for a key code on its own thread, since the synchronous
 * injection blocks its caller.
 */
package com.solronex.utils;

import android.app.Instrumentation;

/**
 * 在新线程上模拟一次按键
 */
class KeySimulateThread extends Thread {
    private final int keyCode;

    KeySimulateThread(int keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        try {
            new Instrumentation().sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
        }
    }
}
