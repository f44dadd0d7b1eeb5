/*
 * Same state switching as PageStateController, built from content, loading, network-failed,
 * filter-failed and loading-with-content views.
 */
package com.solronex.utils;

import android.view.View;

/**
 * 与{@link PageStateController}相同的页面状态切换
 */
public class LoadingStateHelper extends PageStateController {

    public LoadingStateHelper(Object owner, View content, View loading, View networkFailed, View filterFailed,
            View loadingWithContent, byte flag) {
        super(owner, content, loading, networkFailed, filterFailed, loadingWithContent, flag);
    }
}
