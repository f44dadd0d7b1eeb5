/*
 * After any group expands, collapses every other group of the detail list, so at most one ticket
 * type is open at a time.
 */
package com.solronex.sight;

import android.widget.ExpandableListView;

/** 同一时间只展开一个票种。 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    private final SightDetailActivity activity;

    GroupExpandListener(SightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                activity.expandableList.collapseGroup(i);
            }
        }
    }
}
