/*
 * An itemized map overlay of generic items that passes marker taps and map taps to an optional
 * listener. Map taps, unlike marker taps, return whatever the base overlay's handling returns.
 */
package com.solronex.utils.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class GroupbuyDetailOverlays extends ItemizedOverlay<OverlayItem> {
	private OnTapClickListener listener = null;

	public GroupbuyDetailOverlays(Drawable drawable, MapView mapView,
			OnTapClickListener listener) {
		super(drawable, mapView);
		this.listener = listener;
	}

	/**
	 * 添加items
	 * 
	 * @param overlayItems
	 */
	public void addItems(List<OverlayItem> overlayItems) {
		// A null list adds nothing.
		for (int i = 0; overlayItems != null && i < overlayItems.size(); i++) {
			addItem(overlayItems.get(i));
		}
	}

	// 处理marker点击事件
	@Override
	protected boolean onTap(int index) {
		if (listener != null) {
			listener.onTapClick(index, getItem(index));
		}
		// Marker taps report that they were handled whether or not a listener is set.
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (listener != null) {
			listener.onTapClick(pt, mapView);
		}
		return super.onTap(pt, mapView);
	}
}
