/*
 * Tappable layer of SightAroundOverlayItem markers; TapOverlays supplies bulk adding and forwards
 * taps to the listener.
 */
package com.solronex.utils.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;

public class SightAroundOverlays extends TapOverlays<SightAroundOverlayItem> {
    public SightAroundOverlays(Drawable marker, MapView mapView, OnTapClickListener listener) {
        super(marker, mapView, listener);
    }
}
