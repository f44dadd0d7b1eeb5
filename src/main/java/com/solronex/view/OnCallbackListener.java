/*
 * Single callback that passes one int index to the implementer.
 */
package com.solronex.view;

/**
 * QExpandableListView中第index项被展开
 */
public interface OnCallbackListener {
    void onCallback(int index);
}
