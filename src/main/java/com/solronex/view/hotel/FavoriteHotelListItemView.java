/*
 * Shows one saved hotel: the constructor inflates hotel_favorite_item into this view and injects
 * the four annotated child views, and setData copies a HotelCollections record's name, description
 * and createDate into them.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.FavoriteHotelListResult;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class FavoriteHotelListItemView extends LinearLayout {
    @ViewInject(id = R.id.collect_date)
    private TextView collectDateView;
    @ViewInject(id = R.id.hoteldesc_tv)
    private TextView descView;
    /**
     * Public, and setData never writes it, so anything shown in this image is set from outside the
     * class.
     */
    @ViewInject(id = R.id.image_hotel)
    public ImageView hotelImage;
    @ViewInject(id = R.id.hotelname_tv)
    private TextView hotelNameView;

    public FavoriteHotelListItemView(Context paramContext) {
        super(paramContext);
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_favorite_item, this);
        ViewInjector.inject(this);
    }

    public void setData(
            FavoriteHotelListResult.HotelCollections paramHotelCollections) {
        this.hotelNameView.setText(paramHotelCollections.name);
        // A null or empty desc falls back to a fixed placeholder text, so the description line is
        // never blank.
        if ((paramHotelCollections.desc == null) || ("".equals(paramHotelCollections.desc)))
            this.descView.setText("暂无描述");
        else
            this.descView.setText(paramHotelCollections.desc);
        this.collectDateView.setText(paramHotelCollections.createDate);
    }
}
