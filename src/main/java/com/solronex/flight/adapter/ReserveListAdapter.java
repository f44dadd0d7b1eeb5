/*
 * Lists low-price alerts in its own row layout, which adds a delete icon to the shared title,
 * subtitle and right-hand text. An edit flag shows or hides that icon on every row. removeItem
 * drops an alert from the backing list and redraws.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightReserver;

import java.util.List;

/** 低价提醒列表：点整行看详情；编辑状态下每行出现删除图标（tag 为行号） */
public class ReserveListAdapter extends RowAdapter<FlightReserver> {
    private final ActivityClickListener clickListener;
    private final View.OnClickListener deleteListener;
    /**
     * False until setEditable is called, so the icons start hidden.
     */
    private boolean editable;

    public ReserveListAdapter(Context context, List<FlightReserver> reservers, ActivityClickListener clickListener,
                              View.OnClickListener deleteListener) {
        super(context, reservers);
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void removeItem(FlightReserver reserver) {
        // Removes the first element equal to the given alert; nothing changes if it is absent.
        items.remove(reserver);
        notifyDataSetChanged();
    }

    /**
     * Overridden only to inflate flight_reserve_item, which must hold every id that bind looks up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flight_reserve_item, parent, false);
        }
        bind(convertView, position, getItem(position));
        return convertView;
    }

    @Override
    protected void bind(View row, int position, FlightReserver item) {
        setText(row, R.id.tv_title, nz(item.depCity) + "-" + nz(item.arrCity) + "  " + nz(item.discountDesc));
        setText(row, R.id.tv_subtitle, nz(item.beginDate) + " 至 " + nz(item.endDate));
        setText(row, R.id.tv_right, nz(item.fstatus));
        row.setOnClickListener(clickListener);
        View delete = row.findViewById(R.id.flight_reserve_del_icon);
        delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The tag is an Integer, unlike the String tags in the agent list, so the delete listener
        // must read it as an Integer.
        delete.setTag(position);
        delete.setOnClickListener(deleteListener);
    }
}
