/*
 * Base class for the tappable marker layers: addItems adds items in bulk, and both SDK tap
 * callbacks are forwarded to the listener. A marker tap returns true, reporting it handled, while
 * a map tap returns false.
 */
package com.solronex.utils.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 一组marker，点击结果交给OnTapClickListener（可为null）
 */
class TapOverlays<T extends OverlayItem> extends ItemizedOverlay<T> {
    private final OnTapClickListener listener;

    TapOverlays(Drawable marker, MapView mapView, OnTapClickListener listener) {
        super(marker, mapView);
        this.listener = listener;
    }

    public void addItems(List<? extends T> items) {
        // A null list adds nothing. Items are added in list order, so tap indices follow the list.
        for (int i = 0; items != null && i < items.size(); i++) {
            addItem(items.get(i));
        }
    }

    @Override
    protected boolean onTap(int index) {
        if (listener != null) {
            // index is the item's position in this layer, passed together with the item itself.
            listener.onTapClick(index, getItem(index));
        }
        return true;
    }

    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        if (listener != null) {
            listener.onTapClick(pt, mapView);
        }
        return false;
    }
}
