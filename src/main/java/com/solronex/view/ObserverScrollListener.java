/*
 * Single callback receiving the new and then the previous vertical scroll offset.
 */
package com.solronex.view;

/**
 * ObserverScrollView竖向滚动到top（之前在oldTop）
 */
public interface ObserverScrollListener {
    void onScroll(int top, int oldTop);
}
