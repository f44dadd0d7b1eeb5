/*
 * Lists discounted routes from one departure city, which is given once at construction and shown
 * before each route name.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.railway.ListFlightSpecial;

import java.util.List;

/** 特价机票：从所选出发城市出发的各条低价航线 */
public class SpecialTicketAdapter extends RowAdapter<ListFlightSpecial> {
    private final String depCity;

    public SpecialTicketAdapter(Context context, List<ListFlightSpecial> flights, String depCity) {
        super(context, flights);
        this.depCity = depCity;
    }

    public void clear() {
        // Clears the list passed to the constructor in place, so the caller's list is emptied too.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, int position, ListFlightSpecial item) {
        setText(row, R.id.tv_title, nz(depCity) + " - " + nz(item.name));
        setText(row, R.id.tv_subtitle, nz(item.date) + "  " + nz(item.discountStr));
        // The price line always shows, since "¥" keeps the text non-empty.
        setText(row, R.id.tv_right, "¥" + nz(item.price));
    }
}
