// Stands in for the Baidu map SDK's MyLocationOverlay: draws the given location as a dot with its
// accuracy circle; the compass is only a flag (no sensors).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
    private final MapView mapView;
    private LocationData data;
    private boolean compass = true;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
        mapView.invalidate();
    }

    public void disableCompass() {
        compass = false;
    }

    @Override
    void drawOn(Canvas canvas, MapView view) {
        if (data == null) {
            return;
        }
        GeoPoint g = new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6));
        Point p = view.getProjection().toPixels(g, null);
        float density = view.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x333A7BD5);
        float acc = data.accuracy > 0 ? view.getProjection().toPixels(
                new GeoPoint(g.getLatitudeE6() + (int) (data.accuracy / 111320d * 1e6), g.getLongitudeE6()), null).y : p.y;
        canvas.drawCircle(p.x, p.y, Math.max(Math.abs(p.y - acc), 12 * density), paint);
        paint.setColor(0xFF3A7BD5);
        canvas.drawCircle(p.x, p.y, 6 * density, paint);
    }
}
