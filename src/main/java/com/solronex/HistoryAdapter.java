/*
 * Adapts a list of day groups, each holding its visited pages, to an expandable list. The screen's
 * child-click handler reads pages back through getChild.
 */
package com.solronex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/** The history tab: day groups with their visited pages. */
public class HistoryAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Held by reference; the clear action builds a new adapter instead of changing this list.
     */
    private final List<HistoryGroup> groups;

    public HistoryAdapter(Context context, List<HistoryGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Typed access to a group, for callers outside the list.
     */
    public HistoryGroup getHistoryGroup(int group) {
        return groups.get(group);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return groups.get(group).historyList.size();
    }

    @Override
    public Object getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public HistoryItem getChild(int group, int child) {
        return groups.get(group).historyList.get(child);
    }

    @Override
    public long getGroupId(int group) {
        // Positions serve as ids, which is why hasStableIds returns false.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.history_list_group_item, null);
        HistoryGroup g = groups.get(group);
        ((TextView) view.findViewById(R.id.history_group_title)).setText(g.groupName + " (" + g.historyList.size() + ")");
        return view;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a history row; otherwise a new one is
        // made.
        HistoryListItemView view = convertView instanceof HistoryListItemView ? (HistoryListItemView) convertView
                : new HistoryListItemView(context);
        view.setDatas(getChild(group, child));
        return view;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // This must return true, or the list would not deliver child clicks.
        return true;
    }
}
