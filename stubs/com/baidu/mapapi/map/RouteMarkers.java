// Part of the Baidu map SDK stand-in: start (green) and end (red) markers of route overlays.
package com.baidu.mapapi.map;

import android.graphics.drawable.GradientDrawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class RouteMarkers {
    private RouteMarkers() {
    }

    private static OverlayItem item(GeoPoint pt, String title, int color, MapView mapView) {
        OverlayItem item = new OverlayItem(pt, title, "");
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        int size = (int) (14 * mapView.getResources().getDisplayMetrics().density);
        d.setSize(size, size);
        item.setMarker(d);
        item.setAnchor(OverlayItem.ALIGN_CENTER);
        return item;
    }

    static OverlayItem start(GeoPoint pt, MapView mapView) {
        return pt == null ? null : item(pt, "起点", 0xFF2DB84C, mapView);
    }

    static OverlayItem end(GeoPoint pt, MapView mapView) {
        return pt == null ? null : item(pt, "终点", 0xFFE53935, mapView);
    }
}
