/*
 * Interface of default methods: reloadComments calls requestData, reload, onRefresh and resetPage
 * in that order, all empty by default, so a page overrides whichever one it uses.
 */
package com.solronex.utils;

/**
 * 页面数据需要重新加载（如评论有变化）。各页面以自己的方法名实现其中之一，
 * reloadComments()转到页面的重新加载。
 */
public interface CommentReloadable {

    default void reloadComments() {
        requestData();
        reload();
        onRefresh();
        resetPage();
    }

    default void requestData() {
    }

    default void reload() {
    }

    default void onRefresh() {
    }

    /**
     * Not called by reloadComments; clearInputs, onSearchReset and loadEditData run only when
     * called directly.
     */
    default void clearInputs() {
    }

    default void onSearchReset() {
    }

    default void resetPage() {
    }

    default void loadEditData() {
    }
}
