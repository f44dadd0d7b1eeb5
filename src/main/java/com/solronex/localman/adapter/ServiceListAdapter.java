/*
 * Lists the ServiceItem entries of a detail result. It inflates localman_service_item only when no
 * recycled view is offered, and sets title, price and description text on every bind, so reused
 * rows never show old values.
 */
package com.solronex.localman.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.localman.response.LocalmanDetailResult.ServiceItem;

import java.util.List;

/** 当地人提供的服务项目: 名称、价格、说明 */
public class ServiceListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Held as given, not copied. A null list reads as zero rows in getCount.
     */
    private final List<ServiceItem> list;

    public ServiceListAdapter(Activity activity, List<ServiceItem> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false: the ListView adds the row itself, while the parent still
            // supplies layout params.
            view = LayoutInflater.from(activity).inflate(R.layout.localman_service_item, parent, false);
        }
        // Price is shown exactly as the response sent it, since it is a String.
        ServiceItem item = list.get(position);
        ((TextView) view.findViewById(R.id.service_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.service_price)).setText(item.price);
        ((TextView) view.findViewById(R.id.service_desc)).setText(item.desc);
        return view;
    }
}
