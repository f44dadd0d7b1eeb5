/*
 * Shows local-life orders one per row in local_life_order_item, copying title, description, price,
 * wrapper name and date text from each LocalLifeOrderListItem into the row's TextViews.
 */
package com.solronex.open;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;

import java.util.List;

/** Local-life orders. Holds the caller's list itself, so appended pages show after notifyDataSetChanged. */
public class OrderListAdapter extends BaseAdapter {
    private final Context context;
    private final List<LocalLifeOrderListItem> orders;

    public OrderListAdapter(Context context, List<LocalLifeOrderListItem> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; positions passed to getItem and getView stay below this
        // count.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused; all five text fields are set on every bind, so no text from
        // an earlier order remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.local_life_order_item, parent, false);
        }
        LocalLifeOrderListItem order = orders.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(order.title);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(order.desc);
        ((TextView) view.findViewById(R.id.tv_price)).setText(order.price);
        ((TextView) view.findViewById(R.id.tv_wrapper)).setText(order.wrapperName);
        ((TextView) view.findViewById(R.id.tv_date)).setText(order.dateTime);
        return view;
    }
}
