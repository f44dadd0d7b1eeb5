/*
 * A base for map popups tied to one overlay item of type T. Subclasses must store that item,
 * return it and display it.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;

abstract public class BasePopupOverlay<T extends OverlayItem> extends PopupOverlay {
    public BasePopupOverlay(MapView mapView, PopupClickListener listener) {
        super(mapView, listener);
    }

    public abstract T getData();

    public abstract void setData(T data);

    public abstract void show();
}
