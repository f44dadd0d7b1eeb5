/*
 * Binds each favourite entry to a row that shows its title and address.
 */
package com.solronex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of the favourites list: title over address. */
public class FavoriteAdapter extends ArrayAdapter<FavoriteEntry> {

    public FavoriteAdapter(Context context, List<FavoriteEntry> entries) {
        // The resource id is 0 because getView inflates its own layout.
        super(context, 0, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one; otherwise favorite_list_item is
        // inflated.
        View view = convertView != null ? convertView : View.inflate(getContext(), R.layout.favorite_list_item, null);
        FavoriteEntry entry = getItem(position);
        ((TextView) view.findViewById(R.id.favorite_title)).setText(entry.title);
        ((TextView) view.findViewById(R.id.favorite_url)).setText(entry.url);
        return view;
    }
}
