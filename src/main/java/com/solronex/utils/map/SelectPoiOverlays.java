/*
 * Holds the selected point's marker on its own layer; the constructor's marker is the default for
 * items without one.
 */
package com.solronex.utils.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * 选中点的图层，点击不做处理
 */
public class SelectPoiOverlays extends ItemizedOverlay<OverlayItem> {
    public SelectPoiOverlays(Drawable marker, MapView mapView) {
        super(marker, mapView);
    }
}
