/*
 * The view getters take no index, so only the caller's call sequence decides which item each view
 * belongs to.
 */
package com.solronex.view;

import android.view.View;

/**
 * QExpandableListView的数据：getCount()项，每项一个组视图和getChildCount()个子视图，依次取出
 */
public interface QExpandableAdapter {
    int getCount();

    int getChildCount();

    View getGroupView();

    View getChildView();
}
