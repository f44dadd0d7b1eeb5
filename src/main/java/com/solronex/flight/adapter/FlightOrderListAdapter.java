/*
 * Adapts flight orders to the shared three-line row. It holds either server orders or
 * device-stored orders in one Object list. setOrders and setLocalOrders each swap in a fresh copy
 * of the given list and redraw. bind uses instanceof to tell the two kinds apart.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightLocalOrderInfoList.FlightLocalOrderInfo;
import com.solronex.model.response.flight.FlightOrderListResult.FlightOrder;
import com.solronex.model.response.flight.FlightOrderListResult.FlightInfo;

import java.util.ArrayList;
import java.util.List;

/** 机票订单列表：网上订单（FlightOrder）或本机保存的订单（FlightLocalOrderInfo） */
public class FlightOrderListAdapter extends RowAdapter<Object> {
    public FlightOrderListAdapter(Context context) {
        super(context, new ArrayList<Object>());
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not reach the adapter; null
     * gives an empty list.
     */
    public void setOrders(List<FlightOrder> orders) {
        items = new ArrayList<Object>();
        if (orders != null) {
            items.addAll(orders);
        }
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like setOrders.
     */
    public void setData(List<FlightOrder> orders) {
        setOrders(orders);
    }

    public void setLocalOrders(List<FlightLocalOrderInfo> orders) {
        items = new ArrayList<Object>();
        if (orders != null) {
            items.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, int position, Object item) {
        // Any item that is not a FlightOrder is cast to FlightLocalOrderInfo, so only those two
        // types may sit in items.
        if (item instanceof FlightOrder) {
            FlightOrder order = (FlightOrder) item;
            String route = nz(order.title);
            String date = "";
            if (order.dptinfo != null && !order.dptinfo.isEmpty()) {
                FlightInfo info = order.dptinfo.get(0);
                // A non-empty title wins; otherwise the route is built from the first leg, e.g.
                // depCity A and arrCity B give "A-B".
                if (route.length() == 0) {
                    route = nz(info.depCity) + "-" + nz(info.arrCity);
                }
                date = nz(info.depDate) + " " + nz(info.depTime) + " " + nz(info.airCode);
            }
            setText(row, R.id.tv_title, route + "  " + nz(order.orderStatusStr));
            setText(row, R.id.tv_subtitle, date + "  订单号 " + nz(order.orderNo));
            setText(row, R.id.tv_right, "¥" + nz(order.orderPrice));
        } else {
            FlightLocalOrderInfo order = (FlightLocalOrderInfo) item;
            setText(row, R.id.tv_title, nz(order.depCity) + "-" + nz(order.arrCity) + "  " + nz(order.orderAgent));
            setText(row, R.id.tv_subtitle, nz(order.deptDate) + "  订单号 " + nz(order.orderNo));
            setText(row, R.id.tv_right, "¥" + nz(order.orderPrice));
        }
    }
}
