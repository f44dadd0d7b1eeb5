/*
 * Lets the user mark a hotel's position on a map and submit it as an error report. onCreate reads
 * the HotelErrorAlertParam passed by launch. It centres the map on that param's location at zoom
 * 16, or on a fixed point at zoom 5 when the location does not parse. Scrolling the map sets
 * selectedPoint and enables the title-bar confirm item, and a first location fix can also recentre
 * the map and enable it. Confirm builds a new report from selectedPoint, the original city and
 * hotelSeq, and session user details, then sends it. A reply with code 0 closes the screen.
 */
package com.solronex.hotel;

import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelErrorAlertParam;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseMapActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.session.UserSession;
import com.solronex.view.TitleBarItem;

public class HotelLocationReportActivity extends BaseMapActivity implements GestureDetector.OnGestureListener {
	
	
	/**
	 * Set once in onCreate from the launch bundle; supplies the starting location, city and
	 * hotelSeq.
	 */
	private HotelErrorAlertParam alertParam;
	
	@ViewInject(id = android.R.id.empty)
	private View emptyView;

	
	private GradientDrawable shadowDrawable;
	
	TitleBarItem submitItem;

	 GestureDetector gestureDetector;

	/**
	 * True once the map is centred on a real point, from the passed location or a location fix; it
	 * keeps onMyLocationChanged from recentring again.
	 */
	private boolean hasLocation;

	private MapController mapController;

	/**
	 * Null until the first scroll; while it is null, confirm only shows a toast.
	 */
	GeoPoint selectedPoint;

	public static void launch(ActivityLauncher starter, HotelErrorAlertParam param){
		Bundle b = new Bundle();
		
		// The key must match the one read in onCreate.
		b.putSerializable("HotelErrorAlertParam", param);
		starter.qStartActivity(HotelLocationReportActivity.class,b);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == null) {
			return;
		}
		if (submitItem.equals(v)) {
			if (selectedPoint == null) {
				showToast("请移动地图选取酒店坐标后继续");
				return;
			}else{
				//上报
				HotelErrorAlertParam param = new HotelErrorAlertParam();
				// E6 integers are divided by 1e6 to get degrees, so latitude 39915000 becomes
				// "39.915"; the format is "lat,lng".
				param.location = (selectedPoint.getLatitudeE6() / 1000000d) + "," + (selectedPoint.getLongitudeE6()/1000000d);
				// The offset that WGS84-to-Baidu conversion adds is subtracted from the point
				// instead. If conversion adds +6000 to the latitude in E6 units, the point moves
				// by -6000. A copy moves; selectedPoint stays as picked for a later submit.
				GeoPoint rGpoint = CoordinateConvert.fromWgs84ToBaidu( selectedPoint);
				int del_lat = rGpoint.getLatitudeE6() - selectedPoint.getLatitudeE6();
				int del_len = rGpoint.getLongitudeE6() - selectedPoint.getLongitudeE6();
				GeoPoint gpoint = new GeoPoint(selectedPoint.getLatitudeE6() - del_lat, selectedPoint.getLongitudeE6() - del_len);

				// gpoint is sent in the same "lat,lng" degree format as location.
				param.gpoint = (gpoint.getLatitudeE6()/1000000d) + "," + (gpoint.getLongitudeE6()/1000000d);
				param.city = alertParam.city;
				param.hotelSeq = alertParam.hotelSeq;
				UserSession.getInstance();
				param.userName = UserSession.getUserName();
				UserSession.getInstance();
				param.phone = UserSession.getPhone();
				UserSession.getInstance();
				param.email = UserSession.getEmail();
				// The reply comes back through mHandler to onMsgSearchComplete under
				// HOTEL_ERROR_REPORT.
				Request.startRequest(param, ServiceMap.HOTEL_ERROR_REPORT,
						mHandler, "正在提交数据……", Request.RequestFeature.ADD_CANCELSAMET,
						Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
			}
		}

	}
	/**
	 * Parsed from alertParam.location; null when parsing fails.
	 */
	GeoPoint initialPoint;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_location_report);
		alertParam = (HotelErrorAlertParam) myBundle.getSerializable("HotelErrorAlertParam");
		submitItem = new TitleBarItem(this);
		submitItem.setTextTypeItem(R.string.sure);
		submitItem.setOnClickListener(new ActivityClickListener(this));
		// Stays disabled until a scroll or the first location fix supplies a point.
		submitItem.setEnabled(false);
		setTitleBar("\u6807\u8bc6\u6b63\u786e\u5730\u6807", true, new TitleBarItem[]{submitItem});
		mapView.setBuiltInZoomControls(false);
		mapController = mapView.getController();
		gestureDetector = new GestureDetector(mapView.getContext(), this);
		// touchListener is set where it is declared, so it already exists when onCreate runs.
		mapView.setOnTouchListener(touchListener);
		if(alertParam!=null){
			initialPoint = MapUtils.formatGpoint(alertParam.location);
			if(initialPoint != null){
				hasLocation = true;
				mapController.setCenter(initialPoint);
				
				mapController.setZoom(16);
			}else{
				hasLocation = false;
				mapController.setZoom(5);
				mapController.setCenter(MapUtils.formatGpoint("35.563611,103.388611"));;
			}
		}
		// 准备阴影背景
		shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0x00000000, 0x9A000000 });
		shadowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		shadowDrawable.setGradientCenter(0.5f, 0.5f);
		int radius;
		if (QunarApp.screenWidth > 0) {
			// The radius is 5/12 of the screen width, so 720px gives 300px; 200 is used when the
			// width is not yet known.
			radius = QunarApp.screenWidth * 5 / 12;
		} else {
			radius = 200;
		}
		shadowDrawable.setGradientRadius(radius);
		emptyView.setBackgroundDrawable(shadowDrawable);
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		switch ((ServiceMap) param.key) {
		case HOTEL_ERROR_REPORT:
			// The server's message is shown whatever the outcome; only code 0 finishes the
			// activity.
			showToast(param.result.bstatus.des);
			if (param.result.bstatus.code == 0) {
				finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onMyLocationChanged(Location location) {
		// A null location is ignored. Only the first fix recentres the map; later fixes go only to
		// the base class.
		if (location != null) {
			if(!hasLocation){
				hasLocation = true;
				mapController.setZoom(16);
				// Degrees are converted to E6 by truncation: 39.9150006 becomes 39915000.
				mapController.setCenter(new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)));;
				submitItem.setEnabled(true);
			}
			super.onMyLocationChanged(location);
		}
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Converts the view's centre pixel, shifted by the scroll distance, into a map point; a
		// 1080x1600 view scrolled by (30, -20) reads pixel (570, 780).
		selectedPoint = mapView.getProjection().fromPixels((int) (mapView.getWidth() / 2 + distanceX), (int) (mapView.getHeight() / 2 + distanceY));
		submitItem.setEnabled(true);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	
	
	private final View.OnTouchListener touchListener = new MapTouchListener(this);
}
