/*
 * Activity base for map screens. Each setContentView wires the MapView found at R.id.mapView with
 * a my-location overlay and registers this activity as its listener. Lifecycle calls are forwarded
 * to the MapView, and any Throwable they raise is logged instead of thrown. Location updates are
 * drawn on the overlay, while the search and map callbacks are empty for subclasses to override.
 * mapLoadFinish becomes true when the map finishes loading and is reset on destroy.
 */
package com.solronex.utils;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.utils.map.MyLocationData;
import com.solronex.utils.map.QMapManager;

public abstract class BaseMapActivity extends BaseLocationActivity
    implements MKGeneralListener, MKMapViewListener, MKSearchListener {

    public MapView mapView;
    public MyLocationOverlay myLocOverlay;

    /**
     * Set by onMapLoadFinish and cleared in onDestroy; subclasses can check it before acting on
     * the map.
     */
    protected boolean mapLoadFinish = false;

    /**
     * Needs a view with id mapView in the current layout and mLocationHelper from onCreate, so it
     * works only after super.onCreate and setContentView.
     */
    public void initMapView() {
        mapView = (MapView) findViewById(R.id.mapView);
        myLocOverlay = new MyLocationOverlay(mapView);
        mLocationHelper.prepare();
        // The overlay is added only when the view exposes an overlay list.
        if (mapView.getOverlays() != null) {
            mapView.getOverlays().add(myLocOverlay);
        }
        mapView.regMapViewListener(
            QMapManager.getInstence().getMapManager(), this);
    }

    @Override
    public void onClickMapPoi(MapPoi arg0) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtains the map manager once, before any subclass sets its content; the returned value
        // is not kept.
        QMapManager.getInstence().getMapManager();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy and then nulled, so later callbacks that
        // check mapView skip it.
        if (mapView != null) {
            try {
                mapView.destroyDrawingCache();
                mapView.destroy();
            } catch (Throwable e) {
                QunarApp.getContext().
                    saveLog(e, "statistics_bmap=MapView.onRestoreInstanceState");
            }
            mapView = null;
        }

        super.onDestroy();
        mapLoadFinish = false;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

    }

    @Override
    public void onGetCurrentMap(Bitmap arg0) {

    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

    }

    @Override
    public void onGetNetworkState(int arg0) {

    }

    @Override
    public void onGetPermissionState(int arg0) {

    }

    @Override
    public void onGetPoiDetailSearchResult(int arg0, int arg1) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

    }

    @Override
    public void onMapAnimationFinish() {

    }

    @Override
    public void onMapLoadFinish() {
        DebugLog.flushMapLoad();
        mapLoadFinish = true;
    }

    @Override
    public void onMapMoveFinish() {

    }

    @Override
    public void onMyLocationChanged(Location curLoction) {
        // Updates that arrive before initMapView creates the overlay are ignored; otherwise the
        // location is wrapped in MyLocationData and the map is redrawn.
        if (myLocOverlay != null) {
            MyLocationData data = new MyLocationData(curLoction);
            myLocOverlay.setData(data);
            mapView.refresh();
        }
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity's own pause; an error is logged with a tag and does
        // not stop super.onPause.
        if (mapView != null) {
            try {
                mapView.onPause();
            } catch (Throwable e) {
                QunarApp.getContext().saveLog(e, "statistics_bmap=MapView.onPause");
            }
        }

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mapView != null) {
            try {
                mapView.onRestoreInstanceState(savedInstanceState);
            } catch (Throwable e) {
                QunarApp.getContext().
                    saveLog(e, "statistics_bmap=MapView.onRestoreInstanceState");
            }
        }
    }

    @Override
    protected void onResume() {
        // The map resumes before super.onResume, in the same order as onPause.
        if (mapView != null) {
            try {
                mapView.onResume();
            } catch (Throwable e) {
                QunarApp.getContext().saveLog(e, "statistics_bmap=MapView.onResume");
            }
        }

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        if (mapView != null) {
            try {
                mapView.onSaveInstanceState(outState);
            } catch (Throwable e) {
                QunarApp.getContext().
                    saveLog(e, "statistics_bmap=MapView.onSaveInstanceState");
            }
        }
    }

    /**
     * Both overrides run initMapView after the layout is set, so every layout used here must
     * contain R.id.mapView.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initMapView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initMapView();
    }

}
