/*
 * Tappable layer of HotelAroundOverlayItem markers; TapOverlays supplies bulk adding and forwards
 * taps to the listener.
 */
package com.solronex.utils.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;

public class HotelAroundOverlays extends TapOverlays<HotelAroundOverlayItem> {
    public HotelAroundOverlays(Drawable marker, MapView mapView, OnTapClickListener listener) {
        super(marker, mapView, listener);
    }
}
