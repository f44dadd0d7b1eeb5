/*
 * Accordion rule for QExpandableListView: when the item at an index expands, every other item that
 * is still open gets collapsed.
 */
package com.solronex.view;

/**
 * 一项展开后收起其它展开着的项
 */
class ExpandableCallback implements OnCallbackListener {
    private final QExpandableListView listView;

    ExpandableCallback(QExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onCallback(int index) {
        for (int i = 0; i < listView.items.size(); i++) {
            QExpandableListViewItem item = listView.items.get(i);
            // For example, if items 0 and 3 are open and item 2 expands, items 0 and 3 close and
            // item 2 stays open.
            if (i != index && !item.collapsed) {
                item.setChildrenVisibilityGone();
            }
        }
    }
}
