// Stand-in for Handmark Android-PullToRefresh (obfuscated copy): the refresh listener (onRefresh = a).
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface j<V extends View> {
    void a(PullToRefreshBase<V> refreshView);
}
