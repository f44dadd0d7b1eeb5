/*
 * TapOverlays forwards its marker-tap and map-tap callbacks to these two methods.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图点击回调：点中某个marker，或点在marker之外的地图上
 */
public interface OnTapClickListener {
    void onTapClick(int index, OverlayItem item);

    void onTapClick(GeoPoint pt, MapView mapView);
}
