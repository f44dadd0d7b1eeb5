/*
 * Shows vendors from a SideMap as markers on a map. onCreate reads the SideMap from the bundle,
 * closing when absent, and turns each vendor whose gpoint parses into a SideOverlayItem held by
 * SideOverlays. refreshOverlays acts only once the map has loaded and the overlays exist, so it is
 * called both at the end of onCreate and from onMapLoadFinish, and whichever comes last does the
 * work. Tapping a marker loads it into the pop view, tapping the pop view opens the vendor's url
 * in WebActivity, and tapping elsewhere hides it.
 */
package com.solronex.open;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.open.SideMap;
import com.solronex.model.response.open.VendorInMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseMapActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.AroundInfoPopView;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.map.OnTapClickListener;
import com.solronex.utils.map.SideOverlayItem;
import com.solronex.utils.map.SideOverlays;

import java.util.ArrayList;
import java.util.List;

public class OpenSideMapActivity extends BaseMapActivity implements PopupClickListener, OnTapClickListener {

	@ViewInject(id = R.id.btn_mylocal)
	private ImageButton locateButton;

	private MapController mapController;
	private SideMap sideMap;
	private SideOverlays overlays;
	private AroundInfoPopView popView;

	public static void start(ActivityLauncher activityLauncher, SideMap sideMap) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SideMap.TAG, sideMap);
		activityLauncher.qStartActivity(OpenSideMapActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		// The locate button recenters only when the current location parses; each non-null click
		// also reaches the base class.
		if (v != null) {
			if (v.equals(locateButton)) {
				GeoPoint location = MapUtils.formatGpoint(mLocationHelper.currentGpoint);
				if (location != null) {
					mapController.animateTo(location);
				}
			}
			super.onClick(v);
		}
	}

	@Override
	public void onClickedPopup(int index) {
		// Holds the item last set by onTapClick(int, OverlayItem); null means no marker was
		// tapped.
		SideOverlayItem item = (SideOverlayItem) popView.getData();
		if (item != null) {
			WebActivity.startWithUrl(getContext(), item.aroundInfo.url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_side_map);
		sideMap = (SideMap) myBundle.getSerializable(SideMap.TAG);
		if (sideMap == null) {
			finish();
			return;
		}
		setTitleBar(sideMap.title, true);
		locateButton.setOnClickListener(new ActivityClickListener(this));
		mapController = mapView.getController();
		popView = new AroundInfoPopView(mapView, this);

		List<VendorInMap> arounds = sideMap.vendorList;
		List<SideOverlayItem> around = new ArrayList<SideOverlayItem>();
		// The null check in the loop condition turns a missing vendor list into zero markers; null
		// entries, empty gpoints and unparseable gpoints are skipped.
		for (int i = 0; arounds != null && i < arounds.size(); i++) {
			VendorInMap aroundInfo = arounds.get(i);
			if (aroundInfo != null && !TextUtils.isEmpty(aroundInfo.gpoint)) {
				GeoPoint point = MapUtils.formatGpoint(aroundInfo.gpoint);
				if (point != null) {
					around.add(new SideOverlayItem(aroundInfo, point, aroundInfo.iconType));
				}
			}
		}
		Drawable marker = getResources().getDrawable(R.drawable.marker_sight);
		// A Drawable with no bounds draws at zero size, so the marker gets its intrinsic size.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		overlays = new SideOverlays(marker, mapView, this);
		overlays.addItems(around);
		refreshOverlays();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onMapLoadFinish() {
		super.onMapLoadFinish();
		refreshOverlays();
	}

	private void refreshOverlays() {
		if (!mapLoadFinish || overlays == null) {
			return;
		}
		// Clearing first keeps a second call from adding the same overlays twice.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(myLocOverlay);
		mapView.getOverlays().add(overlays);
		myLocOverlay.disableCompass();
		// 把所有点全显示在地图中
		if (overlays.size() > 1) {
			mapController.zoomToSpan(overlays.getLatSpanE6(), overlays.getLonSpanE6());
		} else {
			mapController.setZoom(15f);
		}
		// A null center leaves the map where it is.
		GeoPoint point = MapUtils.getOverlaysCenterPoi(overlays.getAllItem());
		if (point != null) {
			mapController.animateTo(point);
		}
		mapView.invalidate();
		mapView.refresh();
	}

	@Override
	public void onTapClick(int index, OverlayItem item) {
		popView.setData(item);
	}

	@Override
	public void onTapClick(GeoPoint point, MapView mapView) {
		popView.hidePop();
	}

}
