/*
 * Builds the view for one tab from the adapter; TabIndicator then sets it clickable and replaces
 * any click listener the factory set.
 */
package com.solronex.view;

import android.content.Context;
import android.view.View;

import com.solronex.utils.TabAdapter;

/**
 * 为TabIndicator造每个标签的视图。视图被点时由TabIndicator切换标签。
 */
public interface TabFactory {
    View createTabView(Context context, TabAdapter adapter, int index);
}
