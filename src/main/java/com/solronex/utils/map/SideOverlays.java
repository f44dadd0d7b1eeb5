/*
 * Tappable layer of SideOverlayItem markers; taps go to the listener through TapOverlays.
 */
package com.solronex.utils.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;

public class SideOverlays extends TapOverlays<SideOverlayItem> {
    public SideOverlays(Drawable marker, MapView mapView, OnTapClickListener listener) {
        super(marker, mapView, listener);
    }
}
