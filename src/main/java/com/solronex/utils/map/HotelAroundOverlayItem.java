/*
 * Builds the map marker for one place near a hotel. The source AroundInfo, point and category stay
 * available as public fields, so tap handlers can read them back from the item.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.model.response.hotel.HotelDetailResult.AroundInfo;

/**
 * 周边的一处地点（名称为标题，距离为摘要），图标按周边类别
 */
public class HotelAroundOverlayItem extends OverlayItem {
    public final AroundInfo aroundInfo;
    public final GeoPoint geoPoint;
    public final BaseRouteActivity.AroundType type;

    public HotelAroundOverlayItem(AroundInfo aroundInfo, GeoPoint geoPoint, BaseRouteActivity.AroundType type) {
        // A null name becomes "" before it reaches the OverlayItem title.
        super(geoPoint, aroundInfo.name == null ? "" : aroundInfo.name, aroundInfo.distance);
        this.aroundInfo = aroundInfo;
        this.geoPoint = geoPoint;
        this.type = type;
        // An unknown or null category gives a null marker.
        setMarker(MapMarkers.around(type));
    }
}
