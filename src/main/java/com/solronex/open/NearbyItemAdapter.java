/*
 * Renders the places of one recommendation row, reusing the full list's binding so each place
 * looks as it does there.
 */
package com.solronex.open;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.R;
import com.solronex.model.response.open.LocalifeListItem;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.image.ImageFetcher;

import java.util.List;

/**
 * The places of one recommendation row. Each row carries an item DataCarrier (with the result's
 * uparam) under RecommendAdapter.requestCode and reports taps to the RecommendAdapter.
 */
public class NearbyItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<LocalifeListItem> items;
    private final RecommendAdapter recommendAdapter;
    private final String uparam;
    private final ImageFetcher imageLoader;

    public NearbyItemAdapter(Context context, List<LocalifeListItem> items, RecommendAdapter recommendAdapter, String uparam,
            ImageFetcher imageLoader) {
        this.context = context;
        this.items = items;
        this.recommendAdapter = recommendAdapter;
        this.uparam = uparam;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; the adapter contract asks getItem and getView only for
        // positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is bound again in full below, with content, tag and listener alike, so
        // it must not rely on anything from its earlier position.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.local_life_list_item, parent, false);
        }
        LocalifeListItem item = items.get(position);
        LocalLifeListAdapter.bind(view, item, imageLoader);
        // A new carrier is made on every getView call, so the tag matches the item bound at this
        // position; its uparam is the one passed when this row adapter was built.
        RecommendAdapter.DataCarrier carrier = RecommendAdapter.DataCarrier.ofItem(item);
        carrier.setUparam(uparam);
        ViewTagUtils.setTag(RecommendAdapter.requestCode, view, carrier);
        // The same RecommendAdapter instance is the click listener for every place in the row.
        view.setOnClickListener(recommendAdapter);
        return view;
    }
}
