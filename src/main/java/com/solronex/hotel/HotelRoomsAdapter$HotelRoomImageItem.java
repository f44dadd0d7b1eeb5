package com.solronex.hotel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelDetailPriceResult;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.image.ImageLoader;
import com.solronex.view.NoScrollGridView;

import qunar.lego.compat.BitmapHelper;

/**
 * The image row of a room: a 4-column grid of the room's images inside the shared middle
 * background. Tapping an image opens the gallery at that image's index.
 */
public class HotelRoomsAdapter$HotelRoomImageItem extends FrameLayout implements AdapterView.OnItemClickListener {

    private final ImageLoader imageLoader;
    private HotelDetailPriceResult.Room room;
    private String hotelName;
    private final NoScrollGridView gridView;

    public HotelRoomsAdapter$HotelRoomImageItem(Context ctx, ImageLoader imageLoader) {
        super(ctx);
        this.imageLoader = imageLoader;

        int padding = BitmapHelper.dip2px(ctx, 10);
        setPadding(padding, 0, padding, 0);

        FrameLayout middleLayout = new FrameLayout(ctx);
        middleLayout.setForeground(getResources().getDrawable(R.drawable.hotel_price_child_middle));
        middleLayout.setForegroundGravity(Gravity.FILL);

        LinearLayout rootLayout = new LinearLayout(ctx);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundResource(R.drawable.hotel_ota_item_click_selector);
        rootLayout.setPadding(padding, padding, padding, padding);

        gridView = new NoScrollGridView(ctx);
        // An empty drawable as the selector leaves pressed cells with no highlight.
        gridView.setSelector(new BitmapDrawable(getResources()));
        gridView.setCacheColorHint(0);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setNumColumns(4);
        rootLayout.addView(gridView);
        middleLayout.addView(rootLayout);
        addView(middleLayout);

        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotelRoomImageGalleryActivity.
                launch((ActivityLauncher) getContext(), room.images, hotelName, position, 0);
    }

    /**
     * A new grid adapter is set on every bind because this view is reused for other rooms.
     */
    public void setData(final String hotelName, final HotelDetailPriceResult.Room room) {
        this.hotelName = hotelName;
        this.room = room;
        final HotelRoomImageGridAdapter adapter = new HotelRoomImageGridAdapter(getContext(), imageLoader, this.room.images);
        gridView.setAdapter(adapter);
    }
}
