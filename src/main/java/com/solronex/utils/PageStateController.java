/*
 * Switches a page between mutually exclusive views by state code: setState picks one view, hides
 * every other non-null view and shows the chosen one. Any view may be null and is then skipped.
 * Some states fall back to another view when their own is missing, and the loading-with-content
 * state keeps the content visible beside the loading view. Unknown codes change the stored state
 * but touch no view.
 */
package com.solronex.utils;

import android.view.View;

/**
 * 页面的几种状态，每种状态显示自己的视图、隐藏其它视图：
 * 1 内容，2 筛选无结果/服务端提示，3 网络失败，4 其它提示（无合适视图时同2），
 * 5 加载中，6 保留内容的加载中，7 未登录，9 无数据。
 */
public class PageStateController {

    public static final int STATE_CONTENT = 1;
    public static final int STATE_FILTER_FAILED = 2;
    public static final int STATE_NETWORK_FAILED = 3;
    public static final int STATE_OTHER = 4;
    public static final int STATE_LOADING = 5;
    public static final int STATE_LOADING_WITH_CONTENT = 6;
    public static final int STATE_LOGIN_ERROR = 7;
    public static final int STATE_NO_DATA = 9;

    private final Object owner;
    public final View contentContainer;
    public final View loadingContainer;
    public final View networkFailedContainer;
    public final View filterFailedContainer;
    public final View loadingWithContentContainer;
    public final View loginErrorContainer;
    public final View otherContainer;
    public final View noDataContainer;
    private int state;

    /**
     * Only content, loading and network-failed views; any other state still hides these and shows
     * nothing.
     */
    public PageStateController(Object owner, View content, View loading, View networkFailed) {
        this(owner, content, loading, networkFailed, null, null, null, null, null);
    }

    /** 第五个视图是未登录页 */
    public PageStateController(Object owner, View content, View loading, View networkFailed, View loginError) {
        this(owner, content, loading, networkFailed, null, null, loginError, null, null);
    }

    public PageStateController(Object owner, View content, View loading, View networkFailed, View filterFailed,
            View loadingWithContent) {
        this(owner, content, loading, networkFailed, filterFailed, loadingWithContent, null, null, null);
    }

    public PageStateController(Object owner, View content, View loading, View networkFailed, View filterFailed,
            View loadingWithContent, byte flag) {
        this(owner, content, loading, networkFailed, filterFailed, loadingWithContent, null, null, null);
    }

    /**
     * Every other constructor ends here; views passed as null are left out of hiding and showing.
     */
    public PageStateController(Object owner, View content, View loading, View networkFailed, View filterFailed,
            View loadingWithContent, View loginError, View other, View noData) {
        this.owner = owner;
        this.contentContainer = content;
        this.loadingContainer = loading;
        this.networkFailedContainer = networkFailed;
        this.filterFailedContainer = filterFailed;
        this.loadingWithContentContainer = loadingWithContent;
        this.loginErrorContainer = loginError;
        this.otherContainer = other;
        this.noDataContainer = noData;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Stored before the code is checked, so getState returns even an unknown code that changed
        // no view.
        this.state = state;
        View shown;
        boolean keepContent = false;
        switch (state) {
            case STATE_CONTENT:
                shown = contentContainer;
                break;
            case STATE_FILTER_FAILED:
                shown = filterFailedContainer;
                break;
            case STATE_NETWORK_FAILED:
                shown = networkFailedContainer;
                break;
            case STATE_OTHER:
                // Fallbacks: STATE_OTHER and STATE_NO_DATA use the filter-failed view when their
                // own is null, and loading-with-content uses the plain loading view.
                shown = otherContainer != null ? otherContainer : filterFailedContainer;
                break;
            case STATE_LOADING:
                shown = loadingContainer;
                break;
            case STATE_LOADING_WITH_CONTENT:
                // Content is exempted from hiding below and shown again afterwards.
                keepContent = true;
                shown = loadingWithContentContainer != null ? loadingWithContentContainer : loadingContainer;
                break;
            case STATE_LOGIN_ERROR:
                shown = loginErrorContainer;
                break;
            case STATE_NO_DATA:
                shown = noDataContainer != null ? noDataContainer : filterFailedContainer;
                break;
            default:
                return;
        }
        // Views are compared by identity, so one view passed in two slots is never hidden when it
        // is the one being shown.
        View[] all = {contentContainer, loadingContainer, networkFailedContainer, filterFailedContainer,
                loadingWithContentContainer, loginErrorContainer, otherContainer, noDataContainer};
        for (View v : all) {
            if (v != null && v != shown && !(keepContent && v == contentContainer)) {
                v.setVisibility(View.GONE);
            }
        }
        // Null when both the chosen slot and its fallback are missing; every view then stays
        // hidden.
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
        }
        if (keepContent && contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showState(int state) {
        setState(state);
    }

    public void setViewShown(int state) {
        setState(state);
    }
}
