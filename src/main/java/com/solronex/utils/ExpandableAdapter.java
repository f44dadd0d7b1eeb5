/*
 * Base expandable-list adapter that leaves data to subclasses and handles views: getGroupView and
 * getChildView build a view through the abstract factory for the row's type only when none is
 * recycled, then always bind data to it. getCachedView caches child lookups on each row under a
 * fixed tag key, the same way as the holder cache of the plain list adapter.
 */
package com.solronex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * 可展开列表的基类：子类按类型造组视图和子视图，再把数据绑上去；视图可复用。
 */
public abstract class ExpandableAdapter extends BaseExpandableListAdapter {

    private static final int TAG_CACHE = 0x7e0f0001;
    protected final Context context;
    protected final LayoutInflater inflater;

    public ExpandableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Group views get the list as parent; createItemView gets none, so child views are built
     * without one.
     */
    public abstract View createGroupView(Context ctx, ViewGroup parent, int type);

    public abstract View createItemView(Context ctx, int type);

    /** 绑定组视图；expanded为组是否展开 */
    protected abstract Drawable bindItem(View view, Object group, int type, int groupPosition, boolean expanded);

    /**
     * Receives the group object too, so a child can be bound using its parent's data.
     */
    protected abstract void bindChildView(View view, Object group, Object child, int type, int groupPosition,
            int childPosition);

    protected View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    /** 先把view里id对应的子视图放进缓存 */
    protected View cacheView(View view, int id) {
        // Same lookup as getCachedView; calling it while building a view fills the cache early.
        return getCachedView(view, id);
    }

    /** 在view里按id找子视图，找到的缓存在view上 */
    @SuppressWarnings("unchecked")
    protected View getCachedView(View view, int id) {
        // Kept under its own tag key, so it does not overwrite a plain setTag value.
        SparseArray<View> cache = (SparseArray<View>) view.getTag(TAG_CACHE);
        if (cache == null) {
            cache = new SparseArray<View>();
            view.setTag(TAG_CACHE, cache);
        }
        View v = cache.get(id);
        if (v == null) {
            // A missing id stores null, which reads back as absent, so it is searched again on
            // each call.
            v = view.findViewById(id);
            cache.put(id, v);
        }
        return v;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        // A recycled view is reused without checking its type, relying on the list to pass one of
        // the type getGroupType reports.
        View view = convertView != null ? convertView : createGroupView(context, parent, type);
        // The Drawable returned by bindItem is not used here.
        bindItem(view, getGroup(groupPosition), type, groupPosition, isExpanded);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        // Child rows are reused the same way, by the type from getChildType.
        View view = convertView != null ? convertView : createItemView(context, type);
        bindChildView(view, getGroup(groupPosition), getChild(groupPosition, childPosition), type, groupPosition,
                childPosition);
        return view;
    }
}
