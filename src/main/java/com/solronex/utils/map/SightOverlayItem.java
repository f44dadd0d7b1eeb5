/*
 * Builds a sight marker whose bubble shows the name (or "" when null) on the regular price
 * background. The sight's price field becomes the snippet, and the Sight is kept for tap handlers.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;
import com.solronex.model.response.sight.SightListResult;

/**
 * 列表中的一个景点：图标是写着景点名的气泡
 */
public class SightOverlayItem extends OverlayItem {
    public final SightListResult.Sight sight;

    public SightOverlayItem(SightListResult.Sight sight, GeoPoint point) {
        super(point, sight.name == null ? "" : sight.name, sight.qunarPrice);
        this.sight = sight;
        setMarker(MapMarkers.textBubble(R.drawable.hotel_price, getTitle()));
    }
}
