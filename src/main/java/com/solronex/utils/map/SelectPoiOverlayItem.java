/*
 * Marker for a point picked on the map, with empty title and snippet, drawn with the given icon at
 * its intrinsic size.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 用户在地图上选中的点
 */
public class SelectPoiOverlayItem extends OverlayItem {
    public SelectPoiOverlayItem(GeoPoint point, int markerRes) {
        super(point, "", "");
        setMarker(MapMarkers.bounded(markerRes));
    }
}
