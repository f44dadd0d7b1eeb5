/*
 * Base list adapter holding its own copy of the items: setData replaces them, addData appends, the
 * clear methods empty them, and each change calls notifyDataSetChanged. getView builds a row
 * through newView only when no recycled row is given, then always calls bindView, so bindView must
 * set every child it shows. findHolderView caches child lookups on the row itself so repeated
 * binds skip findViewById.
 */
package com.solronex.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类造行视图（newView）并绑定数据（bindView），行视图复用。
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    private static final int TAG_HOLDER = 0x7e0f0002;

    protected final Context context;
    /**
     * Filled by copying, so later changes to a list passed in do not reach the adapter.
     */
    protected final List<T> data = new ArrayList<T>();

    public BaseItemAdapter(Context context, List<T> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    protected abstract View newView(Context context, ViewGroup parent);

    protected abstract void bindView(View view, Context context, Object item, int position);

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live list; changes made through it need notifyDataSetChanged to show.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list still triggers a refresh.
     */
    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * clearData and clearItems are aliases of clear.
     */
    public void clearData() {
        clear();
    }

    public void clearItems() {
        clear();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the previous bind set, hence the unconditional bindView.
        View view = convertView != null ? convertView : newView(context, parent);
        bindView(view, context, getItem(position), position);
        return view;
    }

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /** 找到行视图中的子视图并缓存在行视图上 */
    protected void registerView(View root, int id) {
        findHolderView(root, id);
    }

    /** 行视图中的子视图，找到后缓存在行视图上 */
    @SuppressWarnings("unchecked")
    protected View findHolderView(View view, int id) {
        // The id-to-view map sits on the row's tag under a fixed key, so each recycled row brings
        // its own cache without disturbing a plain setTag value.
        SparseArray<View> holder = (SparseArray<View>) view.getTag(TAG_HOLDER);
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(TAG_HOLDER, holder);
        }
        View v = holder.get(id);
        if (v == null) {
            // If the id is not found, null is stored, which get reads back as absent, so the
            // lookup repeats on the next call.
            v = view.findViewById(id);
            holder.put(id, v);
        }
        return v;
    }
}
