/*
 * Builds a hotel marker whose snippet is the formatted starting price. Its bubble shows that
 * price, or the hotel name when there is no positive price.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;
import com.solronex.model.response.hotel.HotelListItem;

/**
 * 列表中的一家酒店：图标是写着起价的气泡，最便宜的几家换色
 */
public class HotelOverlayItem extends OverlayItem {
    public final HotelListItem hotel;

    public HotelOverlayItem(HotelListItem hotel, GeoPoint point) {
        super(point, hotel.name == null ? "" : hotel.name, priceText(hotel));
        this.hotel = hotel;
        // isCheap picks the cheap background. A non-positive price would give empty price text, so
        // the bubble falls back to the title.
        setMarker(MapMarkers.textBubble(hotel.isCheap ? R.drawable.hotel_price_cheap : R.drawable.hotel_price,
                hotel.price > 0 ? priceText(hotel) : getTitle()));
    }

    /**
     * Whole prices drop the decimal: 268.0 with a null currencySign gives "¥268起", and 268.5 gives
     * "¥268.5起". Zero or negative prices give "".
     */
    private static String priceText(HotelListItem hotel) {
        if (hotel.price <= 0) {
            return "";
        }
        String sign = hotel.currencySign == null ? "¥" : hotel.currencySign;
        double p = hotel.price;
        return sign + (p == Math.floor(p) ? String.valueOf((long) p) : String.valueOf(p)) + "起";
    }
}
