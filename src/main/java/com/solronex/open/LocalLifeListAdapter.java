/*
 * Adapter that inflates local_life_list_item rows and fills them through the static bind, which
 * other code in the package can reuse for a row of the same layout. The list passed in is stored
 * as given, so clear empties the caller's list as well, and items the caller appends show after
 * notifyDataSetChanged.
 */
package com.solronex.open;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.open.LocalifeListItem;
import com.solronex.utils.image.ImageLoader;

import java.util.List;

/**
 * Local-life places: picture, title, price, stars, vendor and distance. Holds the caller's list
 * itself, so pages the caller appends show after notifyDataSetChanged.
 */
public class LocalLifeListAdapter extends BaseAdapter {
    private final Context context;
    private final ImageLoader imageLoader;
    private final List<LocalifeListItem> items;

    public LocalLifeListAdapter(Context context, ImageLoader imageLoader, List<LocalifeListItem> items) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.items = items;
    }

    /**
     * Empties the shared list and refreshes; with a null list it only refreshes.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never called on it.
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
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.local_life_list_item, parent, false);
        }
        bind(view, items.get(position), imageLoader);
        return view;
    }

    /**
     * With a null imageLoader the picture is left untouched. The title, price, rating, vendor and
     * distance are set on every bind, so recycled rows show no stale text.
     */
    static void bind(View view, LocalifeListItem item, ImageLoader imageLoader) {
        ImageView pic = (ImageView) view.findViewById(R.id.iv_pic);
        if (imageLoader != null) {
            imageLoader.loadImage(item.picUrl, pic);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_price)).setText(item.price);
        ((RatingBar) view.findViewById(R.id.rb_star)).setRating(item.star);
        ((TextView) view.findViewById(R.id.tv_ota)).setText(item.otaName);
        ((TextView) view.findViewById(R.id.tv_distance)).setText(item.distance);
    }
}
