/*
 * Callback given the button whose on/off state changed and its new state.
 */
package com.solronex.view;

/**
 * 开关按钮的状态改变
 */
public interface OnOffCheckedChangeListener {
    void onCheckedChanged(OnOffButton button, boolean checked);
}
