// Stands in for the Baidu map SDK's MapController: sets the stand-in MapView's centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public float setZoom(float zoom) {
        mapView.setZoomLevel(zoom);
        return mapView.getZoomLevel();
    }

    public boolean zoomIn() {
        return mapView.setZoomLevel(mapView.getZoomLevel() + 1);
    }

    public boolean zoomOut() {
        return mapView.setZoomLevel(mapView.getZoomLevel() - 1);
    }

    public void setCenter(GeoPoint point) {
        if (point != null) {
            mapView.setCenter(point);
        }
    }

    /** No animation frames here: the centre moves at once and the finish is reported after. */
    public void animateTo(GeoPoint point) {
        if (point != null) {
            mapView.setCenter(point);
            mapView.notifyAnimationFinish();
        }
    }

    /** Picks the largest zoom at which the span fits the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        mapView.zoomToSpan(latSpanE6, lonSpanE6);
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        // This stand-in has no tilt gesture.
    }

    public void setRotationGesturesEnabled(boolean enabled) {
        // This stand-in has no rotate gesture.
    }
}
