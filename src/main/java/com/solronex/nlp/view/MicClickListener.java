/*
 * By default a tap during recognition behaves like a tap while listening.
 */
package com.solronex.nlp.view;

/**
 * 麦克风的三种点击：空闲时点（开始说话）、聆听中点（说完/停止）、识别中点（停止）
 */
public interface MicClickListener {
    void onWaitingClick();

    void onListeningClick();

    default void onDotClick() {
        onListeningClick();
    }
}
