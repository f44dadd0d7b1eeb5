/*
 * Tappable layer of SightOverlayItem markers; TapOverlays supplies bulk adding and forwards taps
 * to the listener.
 */
package com.solronex.utils.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;

public class SightOverlays extends TapOverlays<SightOverlayItem> {
    public SightOverlays(Drawable marker, MapView mapView, OnTapClickListener listener) {
        super(marker, mapView, listener);
    }
}
