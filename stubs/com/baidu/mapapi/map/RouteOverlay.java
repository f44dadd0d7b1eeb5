// Stands in for the Baidu map SDK's RouteOverlay: the route's points as a line, start and end as
// markers.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {

    public RouteOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(MKRoute route) {
        removeAll();
        lines.clear();
        if (route == null) {
            return;
        }
        for (List<GeoPoint> part : route.getArrayPoints()) {
            lines.add(part);
        }
        addItem(RouteMarkers.start(route.getStart(), mMapView));
        addItem(RouteMarkers.end(route.getEnd(), mMapView));
    }
}
