/*
 * Wraps a ListAdapter and appends one footer row while more items remain and the wrapped list is
 * not empty. Whether more remain comes either from a total count compared with the wrapped count
 * or from an explicit setHasMore flag. When the footer is shown in DONE state, it triggers
 * requestMore, which switches to LOADING and calls the listener. The caller must then set the
 * state back to DONE or FAILED, or the footer stays in loading and requests nothing more. Changes
 * in the wrapped adapter are forwarded and recompute the more flag.
 */
package com.solronex.utils.adapterwrapper;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solronex.R;

/**
 * 给列表加“加载更多”的最后一行：还有更多（已显示的少于总数）时显示这一行；
 * 这一行出现时自动请求下一页（LOADING），请求失败（FAILED）时点它重试。
 */
public class LoadMoreAdapter extends BaseAdapter {

    private final Context context;
    private final ListAdapter adapter;
    private final int footerLayout;
    private LoadMoreListener listener;
    private LoadState state = LoadState.DONE;
    private boolean hasMore;
    /**
     * Negative means no total is known; hasMore is then whatever setHasMore last set.
     */
    private int total = -1;

    public LoadMoreAdapter(Context context, ListAdapter adapter) {
        this(context, adapter, 0, -1);
    }

    public LoadMoreAdapter(Context context, ListAdapter adapter, int total) {
        this(context, adapter, 0, total);
    }

    /** footerLayout为“加载更多”一行的布局（其中可有id为text1的TextView），0为默认 */
    public LoadMoreAdapter(Context context, ListAdapter adapter, int footerLayout, int total) {
        this.context = context;
        this.adapter = adapter;
        this.footerLayout = footerLayout;
        // Every change in the wrapped data re-derives hasMore before this adapter notifies its own
        // observers.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateHasMore();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
        setTotalCount(total);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    private void updateHasMore() {
        if (total >= 0) {
            // With total 50, 20 wrapped items leave more to load, and 50 items do not.
            hasMore = adapter.getCount() < total;
        }
    }

    /** 总条数，据此判断是否还有更多；负数表示未知（由setHasMore决定） */
    public void setTotalCount(int total) {
        this.total = total;
        updateHasMore();
        notifyDataSetChanged();
    }

    public void setTotal(int total) {
        setTotalCount(total);
    }

    public void setHasMore(boolean hasMore) {
        // Drops the total so later data changes no longer override this flag.
        this.total = -1;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        // DISABLE hides the footer whatever the flag says.
        return hasMore && state != LoadState.DISABLE;
    }

    public void setLoadState(LoadState state) {
        this.state = state == null ? LoadState.DONE : state;
        notifyDataSetChanged();
    }

    public void setState(LoadState state) {
        setLoadState(state);
    }

    /** 0完成，1加载中，2停用，3失败 */
    public void setLoadState(int state) {
        LoadState[] all = LoadState.values();
        // Uses enum order; an out-of-range number such as 7 or -1 falls back to DONE.
        setLoadState(state >= 0 && state < all.length ? all[state] : LoadState.DONE);
    }

    public LoadState getLoadState() {
        return state;
    }

    private boolean showFooter() {
        // There is no footer while the wrapped list is empty, so no load is requested until it has
        // items.
        return hasMore() && adapter.getCount() > 0;
    }

    @Override
    public int getCount() {
        return adapter.getCount() + (showFooter() ? 1 : 0);
    }

    private boolean isFooter(int position) {
        // The footer always sits right after the last wrapped item.
        return showFooter() && position == adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return isFooter(position) ? null : adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? -1 : adapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            // The footer type is one past the wrapped types, so a footer view is never recycled
            // into an item row or the other way round.
            return adapter.getViewTypeCount();
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // The footer is not always enabled, so the list must ask about each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The footer can be tapped only in FAILED, where a tap retries.
        return isFooter(position) ? state == LoadState.FAILED : adapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isFooter(position)) {
            return adapter.getView(position, convertView, parent);
        }
        View footer = convertView;
        if (footer == null) {
            footer = footerLayout != 0
                    ? LayoutInflater.from(context).inflate(footerLayout, parent, false)
                    : LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false);
        }
        // text1 is optional in a custom layout, so each use below checks it for null.
        TextView text = (TextView) footer.findViewById(android.R.id.text1);
        if (state == LoadState.FAILED) {
            if (text != null) {
                text.setText(R.string.load_more_failed);
            }
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestMore();
                }
            });
        } else {
            // Clears any retry listener a recycled footer may still carry.
            footer.setOnClickListener(null);
            footer.setClickable(false);
            if (text != null) {
                text.setText(R.string.state_loading);
            }
            if (state == LoadState.DONE) {
                // The request is posted rather than made inside getView, and the state is checked
                // again when it runs: if an earlier post already switched to LOADING, or the
                // footer is gone, no second request goes out.
                footer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == LoadState.DONE && showFooter()) {
                            requestMore();
                        }
                    }
                });
            }
        }
        if (text != null) {
            text.setGravity(Gravity.CENTER);
        }
        return footer;
    }

    private void requestMore() {
        // LOADING is set before the listener runs, so a listener that finishes at once and sets
        // DONE or FAILED is not overwritten.
        state = LoadState.LOADING;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onLoadMore();
        }
    }
}
