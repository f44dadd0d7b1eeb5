// Stands in for the Baidu map SDK's PopupOverlay: one bitmap shown above a point; a tap on it is
// reported to the PopupClickListener. The map view keeps it apart from getOverlays().
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private Bitmap bitmap;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
        mapView.addPopup(this);
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        this.bitmap = bitmap;
        this.point = point;
        this.yOffset = yOffset;
        mapView.invalidate();
    }

    public void hidePop() {
        bitmap = null;
        point = null;
        mapView.invalidate();
    }

    public boolean isShowing() {
        return bitmap != null && point != null;
    }

    private Rect rect(MapView view) {
        Point p = view.getProjection().toPixels(point, null);
        int left = p.x - bitmap.getWidth() / 2;
        int bottom = p.y - yOffset;
        return new Rect(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
    }

    @Override
    void drawOn(Canvas canvas, MapView view) {
        if (isShowing()) {
            Rect r = rect(view);
            canvas.drawBitmap(bitmap, r.left, r.top, null);
        }
    }

    @Override
    boolean tapAt(float x, float y, GeoPoint pt, MapView view) {
        if (isShowing() && rect(view).contains((int) x, (int) y)) {
            if (listener != null) {
                listener.onClickedPopup(0);
            }
            return true;
        }
        return false;
    }
}
