// Stands in for the Baidu map SDK's Overlay: a layer that the stand-in MapView draws in list order.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {
    abstract void drawOn(Canvas canvas, MapView mapView);

    /** A tap at screen (x, y), point pt; true when this layer took it. */
    boolean tapAt(float x, float y, GeoPoint pt, MapView mapView) {
        return false;
    }
}
