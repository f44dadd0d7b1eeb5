/*
 * Feeds a list view with region entries: each row is a system single-line text row showing the
 * entry's name, and getItem returns the entry object so the caller can read its code when a row is
 * picked. The list passed in is held by reference, not copied, so the caller may change it and
 * then call notifyDataSetChanged.
 */
package com.solronex.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.model.response.DeliveryAddressResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区列表：每行显示地区名，项为地区（编码与名字）
 */
public class AddressAdapter extends BaseAdapter {

    private final Context context;
    private final List<DeliveryAddressResult.AddressContent> list;

    public AddressAdapter(Context context, List<DeliveryAddressResult.AddressContent> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<DeliveryAddressResult.AddressContent>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DeliveryAddressResult.AddressContent getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the cast holds because the root of simple_list_item_1 is
        // a TextView.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        tv.setText(list.get(position).name);
        return tv;
    }
}
