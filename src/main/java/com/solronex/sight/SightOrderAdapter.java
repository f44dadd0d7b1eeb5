/*
 * Adapter over a shared list of sight orders. Rows are three stacked texts: ticket name, date and
 * price, and status. clearData and addData change the list in place, and the type flag only
 * decides the "local order" prefix.
 */
package com.solronex.sight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.sight.SightOrderListResult;

import java.util.ArrayList;
import java.util.List;

/** 门票订单列表。type：0 本地订单，3 线上订单。 */
class SightOrderAdapter extends BaseAdapter {
    private final Context context;
    private final List<SightOrderListResult.Order> orders;
    private final int type;

    SightOrderAdapter(Context context, List<SightOrderListResult.Order> orders, int type) {
        this.context = context;
        // A non-null list is kept by reference, so clearData and addData also change the caller's
        // list.
        this.orders = orders == null ? new ArrayList<SightOrderListResult.Order>() : orders;
        this.type = type;
    }

    void clearData() {
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * New orders go after the ones already present. Null only triggers a redraw.
     */
    void addData(List<SightOrderListResult.Order> more) {
        if (more != null) {
            orders.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public SightOrderListResult.Order getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SightOrderListResult.Order order = getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView name = new TextView(context);
        name.setTextColor(Color.BLACK);
        name.setTextSize(16);
        name.setText(order.ticketName);
        TextView info = new TextView(context);
        info.setTextColor(Color.DKGRAY);
        // Example: date d and price 120 give "游玩日期：d    ¥120".
        info.setText("游玩日期：" + order.date + "    ¥" + order.price);
        TextView status = new TextView(context);
        // A colour of 0 falls back to grey; any other value gets a full alpha channel, so an RGB
        // value such as 0x1ba9ba is drawn opaque.
        status.setTextColor(order.color == 0 ? Color.GRAY : 0xff000000 | order.color);
        // The "本地订单" prefix appears only for type 0. A null status shows as empty, and the
        // cashback text is added only when it is non-empty.
        status.setText((type == 0 ? "本地订单  " : "") + (order.statusDesc == null ? "" : order.statusDesc)
                + (TextUtils.isEmpty(order.cashBackDesc) ? "" : "  " + order.cashBackDesc));
        row.addView(name);
        row.addView(info);
        row.addView(status);
        return row;
    }
}
