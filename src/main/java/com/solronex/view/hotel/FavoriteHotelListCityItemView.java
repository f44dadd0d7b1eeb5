/*
 * Inflates hotel_favorite_city_item into itself and lets ViewInjector fill the annotated
 * cityTextView, after which setData only writes a city label into it.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class FavoriteHotelListCityItemView extends LinearLayout {

    @ViewInject(id = R.id.hotel_favorite_city_tv)
    private TextView cityTextView;

    public FavoriteHotelListCityItemView(Context paramContext) {
        super(paramContext);
        LayoutInflater.from(getContext())
                .inflate(R.layout.hotel_favorite_city_item, this);
        // Called after inflate, so the view with the annotated id is already a child when
        // injection runs.
        ViewInjector.inject(this);
    }

    public void setData(String paramString) {
        this.cityTextView.setText(paramString);
    }
}
