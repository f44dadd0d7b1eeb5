/*
 * Lists railway ticket orders for a ListView, with one freshly built three-line row per order. The
 * caller replaces or extends the backing list through clearOrders and addOrders, and each of them
 * notifies the view. In each row, the status line takes its text color from statusColor, applied
 * to the order's color code, and begins with a local-order label only when type is 0.
 */
package com.solronex.railway;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.railway.RailwayOrderListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票订单列表。type：0 本地订单，1 有效订单，2 无效订单，3 按手机号查询的订单。
 */
class OrderListAdapter extends BaseAdapter {
    private final Context context;
    private final List<RailwayOrderListResult.Order> orders;
    private final int type;

    OrderListAdapter(Context context, List<RailwayOrderListResult.Order> orders, int type) {
        this.context = context;
        // A null list becomes an empty ArrayList so getCount and the mutators still work. A
        // non-null list is kept by reference, so clearOrders and addOrders also change the
        // caller's list.
        this.orders = orders == null ? new ArrayList<RailwayOrderListResult.Order>() : orders;
        this.type = type;
    }

    void clearOrders() {
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * A null batch still calls notifyDataSetChanged, so the list redraws its current rows even
     * when nothing is added.
     */
    void addOrders(List<RailwayOrderListResult.Order> more) {
        if (more != null) {
            orders.addAll(more);
        }
        notifyDataSetChanged();
    }

    /** 状态颜色代码：1 橙，2 蓝，3 红，其余灰。 */
    static int statusColor(int code) {
        // Every code other than 1, 2 or 3, including 0 and negatives, falls through to gray.
        switch (code) {
            case 1:
                return 0xffff6600;
            case 2:
                return 0xff3f7fd0;
            case 3:
                return 0xffe53935;
            default:
                return Color.GRAY;
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public RailwayOrderListResult.Order getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RailwayOrderListResult.Order order = getItem(position);
        // convertView is ignored, so every call builds a new LinearLayout with three TextViews and
        // no row content carries over between positions.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(20, 16, 20, 16);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        title.setText(order.trainNo + "  " + order.trainFrom + " - " + order.trainTo);
        TextView time = new TextView(context);
        time.setTextColor(Color.DKGRAY);
        time.setText("出发：" + order.trainStartTime + "    ¥" + order.orderPrice);
        TextView status = new TextView(context);
        status.setTextColor(statusColor(order.orderStatusColor));
        // A null status or agent name adds nothing, rather than the text "null". The agent name
        // gets its two-space separator only when present, so with type 0, status X and no agent
        // the line reads as the local-order label followed by X.
        status.setText((type == 0 ? "本地订单  " : "") + (order.orderStatus == null ? "" : order.orderStatus)
                + (order.agentName == null ? "" : "  " + order.agentName));
        row.addView(title);
        row.addView(time);
        row.addView(status);
        return row;
    }
}
