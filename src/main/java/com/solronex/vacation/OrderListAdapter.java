/*
 * Shows vacation and visa orders as rows of four TextViews built in code: product name, order
 * number, date with headcount, and status with amount. The adapter binds directly to the list it
 * is given, so items the owner adds to that list appear after notifyDataSetChanged.
 */
package com.solronex.vacation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.vacation.result.VacationOrderListResult.Order;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 度假/签证订单：产品名、订单号、出发（签证）日期与人数、状态、金额。用的就是结果里的列表（加载更多时往里追加）。
 */
class OrderListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not copied; a null list shows as empty.
     */
    private final List<Order> orders;

    OrderListAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends a coloured TextView to the row. The order of these calls fixes the child indexes 0
     * to 3 that getView reads.
     */
    private TextView text(LinearLayout parent, int colorRes) {
        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(colorRes));
        parent.addView(tv);
        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is a row built here, because this adapter has a single view type.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp of padding, converted to pixels for the screen.
            int pad = BitmapHelper.dip2px(context, 12);
            row.setPadding(pad, pad, pad, pad);
            text(row, R.color.common_color_black);
            text(row, R.color.common_color_gray);
            text(row, R.color.common_color_gray);
            text(row, R.color.common_color_orange);
        }
        Order o = orders.get(position);
        // A visa product switches the third line to the visa date with one total count; other
        // orders show the departure date with adult and child counts.
        boolean visa = o.product != null && o.product.isVisa();
        ((TextView) row.getChildAt(0)).setText(o.productName);
        ((TextView) row.getChildAt(1)).setText("订单号：" + o.displayId);
        ((TextView) row.getChildAt(2)).setText(visa
                ? "签证日期：" + (o.visaDate == null ? "" : o.visaDate) + "  " + o.adultNum + "人"
                : "出发日期：" + (o.depTimeStr == null ? "" : o.depTimeStr) + "  " + o.adultNum + "成人 " + o.childNum + "儿童");
        // Uses orderStatusStr, then orderStatusDesc, then empty text, so the status never reads
        // "null".
        String status = o.orderStatusStr != null ? o.orderStatusStr : (o.orderStatusDesc == null ? "" : o.orderStatusDesc);
        ((TextView) row.getChildAt(3)).setText(status + "    ￥" + o.money / 100);
        return row;
    }
}
