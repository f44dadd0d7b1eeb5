// Stands in for the Baidu map SDK's TransitOverlay: walking legs and transit lines of one plan as
// lines, start and end as markers.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class TransitOverlay extends ItemizedOverlay<OverlayItem> {

    public TransitOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(MKTransitRoutePlan plan) {
        removeAll();
        lines.clear();
        if (plan == null) {
            return;
        }
        for (int i = 0; i < plan.getNumRoute(); i++) {
            for (List<GeoPoint> part : plan.getRoute(i).getArrayPoints()) {
                lines.add(part);
            }
        }
        for (int i = 0; i < plan.getNumLines(); i++) {
            lines.add(plan.getLine(i).getPoints());
        }
        addItem(RouteMarkers.start(plan.getStart(), mMapView));
        addItem(RouteMarkers.end(plan.getEnd(), mMapView));
    }
}
