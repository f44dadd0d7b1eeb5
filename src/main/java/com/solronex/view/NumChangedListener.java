/*
 * Single-method callback that receives the new int value after a number change.
 */
package com.solronex.view;

/**
 * 数量选择（QNumberPicker）的数值改变
 */
public interface NumChangedListener {
    void onNumChanged(int num);
}
