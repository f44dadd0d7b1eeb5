// Stands in for the Baidu map SDK's OverlayItem: a point with title, snippet and marker.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_BOTTOM = 3;

    protected GeoPoint mPoint;
    protected String mTitle;
    protected String mSnippet;
    private Drawable marker;
    private int anchor = ALIGN_BOTTOM;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public void setGeoPoint(GeoPoint point) {
        mPoint = point;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public Drawable getMarker() {
        return marker;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    /** Anchor as a fraction of the marker: y 0 top, 0.5 centre, 1 bottom. */
    public void setAnchor(float x, float y) {
        this.anchor = y <= 0.25f ? ALIGN_TOP : y >= 0.75f ? ALIGN_BOTTOM : ALIGN_CENTER;
    }

    public int getAnchor() {
        return anchor;
    }
}
