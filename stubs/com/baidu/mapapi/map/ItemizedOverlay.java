// Stands in for the Baidu map SDK's ItemizedOverlay: keeps its items (and, for routes, lines) as
// plain data, draws each marker at its projected point and reports taps through onTap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Items and route points together give a box kept as min and max latitude then longitude, so spans
 * and centre cover both; with neither, spans are 0 and the centre null. A marker is sized from its
 * bounds, else its intrinsic size, else 16 dp, and sits centred, hanging from the point or, by
 * default, standing on it: a 24-px marker at (100, 200) spans (88, 176) to (112, 200). Taps test
 * items from the last added back, as drawn on top, and if none is hit go to the point onTap.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    protected final MapView mMapView;
    private final ArrayList<Item> items = new ArrayList<Item>();
    /** Polylines drawn under the markers (route overlays). */
    final ArrayList<List<GeoPoint>> lines = new ArrayList<List<GeoPoint>>();
    int lineColor = 0xCC3A7BD5;

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mMapView = mapView;
    }

    /** An item without its own marker takes the overlay's default one, as in the SDK. */
    public void addItem(Item item) {
        if (item != null) {
            if (item.getMarker() == null && defaultMarker != null) {
                item.setMarker(defaultMarker);
            }
            items.add(item);
        }
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    public ArrayList<Item> getAllItem() {
        return items;
    }

    public int size() {
        return items.size();
    }

    private List<GeoPoint> allPoints() {
        List<GeoPoint> pts = new ArrayList<GeoPoint>();
        for (Item item : items) {
            if (item.getPoint() != null) {
                pts.add(item.getPoint());
            }
        }
        for (List<GeoPoint> line : lines) {
            for (GeoPoint p : line) {
                if (p != null) {
                    pts.add(p);
                }
            }
        }
        return pts;
    }

    private int[] bounds() {
        int[] b = null;
        for (GeoPoint p : allPoints()) {
            if (b == null) {
                b = new int[]{p.getLatitudeE6(), p.getLatitudeE6(), p.getLongitudeE6(), p.getLongitudeE6()};
            } else {
                b[0] = Math.min(b[0], p.getLatitudeE6());
                b[1] = Math.max(b[1], p.getLatitudeE6());
                b[2] = Math.min(b[2], p.getLongitudeE6());
                b[3] = Math.max(b[3], p.getLongitudeE6());
            }
        }
        return b;
    }

    public int getLatSpanE6() {
        int[] b = bounds();
        return b == null ? 0 : b[1] - b[0];
    }

    public int getLonSpanE6() {
        int[] b = bounds();
        return b == null ? 0 : b[3] - b[2];
    }

    public GeoPoint getCenter() {
        int[] b = bounds();
        return b == null ? null : new GeoPoint((b[0] + b[1]) / 2, (b[2] + b[3]) / 2);
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint pt, MapView mapView) {
        return false;
    }

    /** Screen rectangle of an item's marker, placed by its anchor. */
    Rect markerRect(Item item, MapView mapView) {
        Point p = mapView.getProjection().toPixels(item.getPoint(), null);
        Drawable m = item.getMarker();
        int w = m == null ? 0 : (m.getBounds().width() > 0 ? m.getBounds().width() : m.getIntrinsicWidth());
        int h = m == null ? 0 : (m.getBounds().height() > 0 ? m.getBounds().height() : m.getIntrinsicHeight());
        int d = (int) (16 * mapView.getResources().getDisplayMetrics().density);
        if (w <= 0) {
            w = d;
        }
        if (h <= 0) {
            h = d;
        }
        int top;
        switch (item.getAnchor()) {
            case OverlayItem.ALIGN_CENTER:
                top = p.y - h / 2;
                break;
            case OverlayItem.ALIGN_TOP:
                top = p.y;
                break;
            default:
                top = p.y - h;
                break;
        }
        return new Rect(p.x - w / 2, top, p.x - w / 2 + w, top + h);
    }

    @Override
    void drawOn(Canvas canvas, MapView mapView) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5 * mapView.getResources().getDisplayMetrics().density);
        paint.setColor(lineColor);
        for (List<GeoPoint> line : lines) {
            Path path = new Path();
            boolean first = true;
            for (GeoPoint g : line) {
                if (g == null) {
                    continue;
                }
                Point p = mapView.getProjection().toPixels(g, null);
                if (first) {
                    path.moveTo(p.x, p.y);
                    first = false;
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Item item : items) {
            if (item.getPoint() == null) {
                continue;
            }
            Rect r = markerRect(item, mapView);
            Drawable m = item.getMarker();
            if (m != null) {
                Rect old = m.copyBounds();
                m.setBounds(r);
                m.draw(canvas);
                m.setBounds(old);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2f, paint);
            }
        }
    }

    @Override
    boolean tapAt(float x, float y, GeoPoint pt, MapView mapView) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (item.getPoint() != null && markerRect(item, mapView).contains((int) x, (int) y)) {
                return onTap(i);
            }
        }
        return onTap(pt, mapView);
    }
}
