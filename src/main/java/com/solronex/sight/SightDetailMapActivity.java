/*
 * Shows a scenic spot and the restaurants, entertainment, parking and traffic points around it as
 * markers on a Baidu map. It also plans driving, transit or walking routes between them inside the
 * spot's city. A caller launches it through one of the two start methods, and onCreate reads the
 * matching bundle and builds one overlay set per category plus a sight-only set; the category
 * handles swap which set is drawn. Tapping a marker fills the popup, the popup's button opens the
 * route chooser, and the route buttons turn the two text fields into plan nodes for
 * startRouteSearch. The MKSearch callbacks either draw the route or, for ambiguous addresses, ask
 * the user to pick candidates before searching again, and onBackPressed unwinds these states one
 * at a time.
 */
package com.solronex.sight;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRouteAddrResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightDetailParam;
import com.solronex.model.response.hotel.HotelDetailResult.AroundInfo;
import com.solronex.model.response.sight.SightDetailResult;
import com.solronex.model.response.sight.SightOrderDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.AroundInfoPopView;
import com.solronex.utils.map.BaseRouteActivity;
import com.solronex.utils.map.BaseRouteActivity.AddrType;
import com.solronex.utils.map.BaseRouteActivity.AroundType;
import com.solronex.utils.map.BaseRouteActivity.RouteResultType;
import com.solronex.utils.map.BaseRouteActivity.RouteType;
import com.solronex.utils.map.BusRoute;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.map.OnTapClickListener;
import com.solronex.utils.map.QMapManager;
import com.solronex.utils.map.RouteListFragment;
import com.solronex.utils.map.SightAroundOverlayItem;
import com.solronex.utils.map.SightAroundOverlays;
import com.solronex.view.TitleBarItem;
import com.solronex.view.sight.HandleListener;
import com.solronex.view.sight.SightAroundHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for edits in the two address fields, popup clicks, marker and map taps,
 * and category handle selection. startNode, endNode, mkRoute, busRoutes, mkTransitRoutePlan,
 * mapView, myLocOverlay and mapLoadFinish are inherited and shared with the base class.
 */
public class SightDetailMapActivity extends BaseRouteActivity implements TextWatcher, PopupClickListener,
                                                                         OnTapClickListener, HandleListener {

    /**
     * The four category sets are built once in onCreate. Each holds the sight itself at index 0,
     * followed by the category's entries, and onAroundHandleSelect and buildPlanNode rely on that
     * order.
     */
    private SightAroundOverlays restOverlays;
    private SightAroundOverlays trafficOverlays;
    private SightAroundOverlays entOverlays;
    private SightAroundOverlays parkOverlays;
    /**
     * Popup shown over the tapped marker; onClickedPopup starts the route chooser from its data.
     */
    private AroundInfoPopView popView;
    /**
     * Set only in onClickedPopup, before the route chooser can become visible, so buildPlanNode
     * can compare typed text against its name and reuse its point.
     */
    private SightAroundOverlayItem selectedItem;
    private TitleBarItem mapTitleItem;
    private TitleBarItem listTitleItem;
    /**
     * Raw comma-separated point of the sight. Each use swaps its two parts before
     * MapUtils.formatGpoint, so "a,b" is parsed as "b,a".
     */
    private String sightPoint;
    /**
     * City that scopes every route search. When it is empty, the popup's route button is hidden
     * and onClickedPopup does nothing.
     */
    private String cityName;
    protected MKSearch searchService;
    @ViewInject(id = R.id.btn_mylocal)
    private ImageButton myLocationButton;
    @ViewInject(id = R.id.btn_landmark)
    private ImageButton landmarkButton;
    @ViewInject(id = R.id.btn_rest)
    private SightAroundHandle restButton;
    @ViewInject(id = R.id.btn_ent)
    private SightAroundHandle entButton;
    @ViewInject(id = R.id.btn_park)
    private SightAroundHandle parkButton;
    @ViewInject(id = R.id.btn_traffic)
    private SightAroundHandle trafficButton;
    @ViewInject(id = R.id.fragmentContainer)
    private LinearLayout fragmentContainer;
    @ViewInject(id = R.id.hotel_route_chrose)
    private LinearLayout routeChooseLayout;
    @ViewInject(id = R.id.tv_route_tip)
    private TextView routeTipView;

    @ViewInject(id = R.id.et_start)
    private EditText startEdit;
    @ViewInject(id = R.id.et_to)
    private EditText toEdit;
    @ViewInject(id = R.id.roundway_reversal_btn)
    private ImageView reversalButton;
    @ViewInject(id = R.id.button1)
    private Button busButton;
    @ViewInject(id = R.id.button2)
    private Button drivingButton;
    @ViewInject(id = R.id.button3)
    private Button walkButton;
    @ViewInject(id = R.id.route_box)
    private View routeBox;
    @ViewInject(id = android.R.id.empty)
    private View emptyView;

    private MapController mapController;
    private SightDetailResult sightDetailResult;
    private SightOrderDetailResult sightOrderDetailResult;
    private SightDetailParam sightDetailParam;
    /**
     * Set currently drawn on the map; onBackPressed restores it after a route is dismissed.
     */
    private SightAroundOverlays currentOverlays;
    /**
     * Holds only the sight item, because createAroundOverlays gets a null list for it. It is drawn
     * when no category handle is active.
     */
    private SightAroundOverlays sightOverlays;

    private String sightAddress;
    private String sightName;
    /**
     * Cleared by startRouteSearch. While it is true, the three route callbacks drop their results
     * without touching the map or the progress.
     */
    boolean routeCancelled = false;
    /**
     * True while a driving, walking or transit route replaces the markers. onBackPressed and
     * showCurrentOverlays use it to return to the marker view and its title.
     */
    private boolean routeShowing = false;

    @Override
    public final void onAroundHandleSelect(SightAroundHandle handle) {
        mapView.getOverlays().clear();
        popView.hidePop();
        this.entButton.setSelected(false);
        this.trafficButton.setSelected(false);
        this.parkButton.setSelected(false);
        this.restButton.setSelected(false);
        if (handle == null) {
            this.currentOverlays = this.sightOverlays;
            showCurrentOverlays();
            onTapClick(0, this.currentOverlays.getItem(0));
        } else {
            switch (handle.getId()) {
                case R.id.btn_rest:
                    // 美食
                    this.restButton.setSelected(true);
                    this.currentOverlays = this.restOverlays;
                    break;
                case R.id.btn_ent:
                    // 娱乐
                    this.entButton.setSelected(true);
                    this.currentOverlays = this.entOverlays;
                    break;
                case R.id.btn_park:
                    // 停车
                    this.parkButton.setSelected(true);
                    this.currentOverlays = this.parkOverlays;
                    break;
                case R.id.btn_traffic:
                    // 交通
                    this.trafficButton.setSelected(true);
                    this.currentOverlays = this.trafficOverlays;
                    break;
            }
            // When the chosen set is null or empty, the map keeps no overlays after the clear
            // above. Because the sight sits at index 0, a size of 1 normally means the category
            // has no entries of its own, so the sight alone is shown and a toast says so.
            if (this.currentOverlays != null && this.currentOverlays.size() > 0) {
                showCurrentOverlays();
                if (this.currentOverlays.size() == 1) {
                    showToast("暂无该类周边信息！");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {

        String startStr = startEdit.getText().toString().trim();
        String toStr = toEdit.getText().toString().trim();
        // Both trimmed fields need at least 2 characters before any route button is enabled. This
        // also keeps every buildPlanNode call at its 2-character minimum.
        if (!TextUtils.isEmpty(startStr) && startStr.length() >= 2 && !TextUtils.isEmpty(toStr) && toStr.length() >= 2) {
            busButton.setEnabled(true);
            drivingButton.setEnabled(true);
            walkButton.setEnabled(true);
        } else {
            busButton.setEnabled(false);
            drivingButton.setEnabled(false);
            walkButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onBackPressed() {
        // The back key unwinds one state per press, in this order: the route list fragment, then a
        // displayed route, then the open route chooser, and only then the activity itself.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentManager.BackStackEntry te = fm.getBackStackEntryAt(count - 1);
            // Only the entry that onClick adds under this name is popped; any other top entry
            // leaves the press without effect.
            if (te != null && "HotelDetailMapFragment".equals(te.getName())) {
                getSupportFragmentManager().popBackStack();
                fragmentContainer.setVisibility(View.GONE);
                setTitleBar(getString(R.string.route), true, new TitleBarItem[] { this.listTitleItem });
            }
        } else if (routeShowing) {
            // Leaving route mode puts back the location overlay and the marker set shown before,
            // and reopens its popup. It then refits the view to that set, restores the plain title
            // and drops the stored route results.
            routeShowing = false;

            mapView.getOverlays().clear();
            mapView.getOverlays().add(this.myLocOverlay);
            mapView.getOverlays().add(this.currentOverlays);
            popView.show();

            mapController.zoomToSpan(currentOverlays.getLatSpanE6(), currentOverlays.getLonSpanE6());
            mapController.setCenter(MapUtils.getOverlaysCenterPoi(currentOverlays.getAllItem()));
            mapView.invalidate();

            setTitleBar("景点周边", true);

            mkRoute = null;
            busRoutes = null;
            mkTransitRoutePlan = null;
        } else if (this.routeChooseLayout.getVisibility() == View.VISIBLE) {
            // Hides the keyboard left open by the address fields together with the chooser.
            hideSoftInput();
            this.routeChooseLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch handles one view, and super.onClick runs afterwards for every non-null view,
        // including the ones matched here.
        if (view != null) {
            if (view.equals(mapTitleItem)) {
                onBackPressed();
            } else if (view.equals(listTitleItem)) {
                // The fragment's tag and back stack name match the entry that onBackPressed and
                // onRouteItemClick pop. The title then offers the map item for going back.
                fragmentContainer.setVisibility(View.VISIBLE);
                RouteListFragment<MKPoiInfo> hotelDetailMapFragment = new RouteListFragment<MKPoiInfo>();
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, hotelDetailMapFragment, "HotelDetailMapFragment").addToBackStack("HotelDetailMapFragment")
                        .commit();
                setTitleBar(getString(R.string.route), true, new TitleBarItem[] { this.mapTitleItem });
            } else if (view.equals(myLocationButton)) {
                // Does nothing while the location helper has no point that MapUtils can parse.
                GeoPoint geoPoint = MapUtils.formatGpoint(this.mLocationHelper.locationPoint);
                if (geoPoint != null) {
                    mapController.animateTo(geoPoint);
                }
            } else if (view.equals(landmarkButton)) {
                // Uses the same part swap as createAroundOverlays, so the button recentres on the
                // sight marker's point.
                GeoPoint geoPoint = MapUtils.formatGpoint(sightPoint.split(",")[1] + "," + sightPoint.split(",")[0]);
                if (geoPoint != null) {
                    mapController.animateTo(geoPoint);
                }
            } else if (view.equals(busButton)) {
                // Each route button hides the chooser and rebuilds both nodes from the trimmed
                // text. If buildPlanNode returns null for either node, startRouteSearch returns
                // without searching.
                this.routeChooseLayout.setVisibility(View.GONE);
                startNode = buildPlanNode(startEdit.getText().toString().trim());
                endNode = buildPlanNode(toEdit.getText().toString().trim());
                startRouteSearch(RouteType.ROUTE_TYPE_BUS);
            } else if (view.equals(drivingButton)) {
                this.routeChooseLayout.setVisibility(View.GONE);
                startNode = buildPlanNode(startEdit.getText().toString().trim());
                endNode = buildPlanNode(toEdit.getText().toString().trim());
                startRouteSearch(RouteType.ROUTE_TYPE_DRIVING);
            } else if (view.equals(walkButton)) {
                this.routeChooseLayout.setVisibility(View.GONE);
                startNode = buildPlanNode(startEdit.getText().toString().trim());
                endNode = buildPlanNode(toEdit.getText().toString().trim());
                startRouteSearch(RouteType.ROUTE_TYPE_WALK);
            } else if (view.equals(emptyView)) {
                this.routeChooseLayout.setVisibility(View.GONE);
            } else if (view.equals(reversalButton)) {
                // The start text is saved first because setting startEdit overwrites it. Each
                // setText fires afterTextChanged, which re-checks the route buttons.
                String start = startEdit.getText().toString();
                startEdit.setText(toEdit.getText());
                toEdit.setText(start);
            }
            super.onClick(view);
        }
    }

    @Override
    public void onClickedPopup(int index) {
        // Works only for around or sight items, and only when a city is known, which matches the
        // route button being hidden in onCreate.
        OverlayItem item = popView.getData();
        if (TextUtils.isEmpty(cityName) || !(item instanceof SightAroundOverlayItem)) {
            return;
        }
        selectedItem = (SightAroundOverlayItem) item;
        this.routeChooseLayout.setVisibility(View.VISIBLE);

        // Slides the route box down from one own height above its place into its place over 300
        // ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                                              -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        this.routeBox.startAnimation(animation);

        // Tapping the sight, matched by name or address, prefills a route from the user's location
        // to the sight; tapping any other item prefills a route from the sight to that item.
        // buildPlanNode later recognises these exact texts and reuses known points instead of
        // searching by name.
        if (selectedItem.aroundInfo.name.equals(this.sightAddress) || selectedItem.aroundInfo.name.equals(this.sightName)) {
            startEdit.setText(R.string.qmap_my_local);
            toEdit.setText(this.sightName);
        } else {
            toEdit.setText(selectedItem.aroundInfo.name);
            startEdit.setText(this.sightName);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Clears both nodes so that no earlier plan feeds the first search.
        startNode = null;
        endNode = null;
        setContentView(R.layout.sight_detail_map);
        setTitleBar("景点周边", true);
        this.routeTipView.setText("输入地点仅限景点所在城市");

        // Accepts the two bundle shapes written by the two start methods: a detail result with its
        // param, or an order result. Anything else, or a result with no data or an empty point,
        // closes the activity at once.
        if (myBundle.containsKey("SightDetailResult") && myBundle.containsKey("SightDetailParam")) {
            sightDetailResult = (SightDetailResult) myBundle.getSerializable("SightDetailResult");
            sightDetailParam = (SightDetailParam) myBundle.getSerializable("SightDetailParam");
            if (sightDetailResult == null || sightDetailResult.data == null || sightDetailResult.data.point == null || sightDetailParam == null
                    || TextUtils.isEmpty(sightDetailResult.data.point)) {
                finish();
                return;
            }
            // These fields must be set before createAroundOverlays runs, because it reads
            // sightPoint, sightName and the result objects to build the sight item.
            sightAddress = sightDetailResult.data.address;
            sightName = sightDetailResult.data.name;
            this.sightPoint = sightDetailResult.data.point;

            restOverlays = createAroundOverlays(sightDetailResult.data.restaurant, AroundType.AROUND_REST);
            entOverlays = createAroundOverlays(sightDetailResult.data.ent, AroundType.AROUND_ENT);
            parkOverlays = createAroundOverlays(sightDetailResult.data.park, AroundType.AROUND_PARK);
            trafficOverlays = createAroundOverlays(sightDetailResult.data.traffic, AroundType.AROUND_TRAFFIC);
        } else if (myBundle.containsKey("SightOrderDetailResult")) {

            sightOrderDetailResult = (SightOrderDetailResult) myBundle.getSerializable("SightOrderDetailResult");
            if (sightOrderDetailResult == null || sightOrderDetailResult.data == null || sightOrderDetailResult.data.point == null
                    || TextUtils.isEmpty(sightOrderDetailResult.data.point)) {
                finish();
                return;
            }
            sightAddress = sightOrderDetailResult.data.address;
            sightName = sightOrderDetailResult.data.ticketName;
            this.sightPoint = sightOrderDetailResult.data.point;

            restOverlays = createAroundOverlays(sightOrderDetailResult.data.restaurant, AroundType.AROUND_REST);
            entOverlays = createAroundOverlays(sightOrderDetailResult.data.ent, AroundType.AROUND_ENT);
            parkOverlays = createAroundOverlays(sightOrderDetailResult.data.park, AroundType.AROUND_PARK);
            trafficOverlays = createAroundOverlays(sightOrderDetailResult.data.traffic, AroundType.AROUND_TRAFFIC);

        } else {
            finish();
            return;
        }

        this.mapTitleItem = new TitleBarItem(this);
        this.mapTitleItem.setTextImageItem(R.string.map, R.drawable.list2map);
        this.mapTitleItem.setOnClickListener(new ActivityClickListener(this));
        this.listTitleItem = new TitleBarItem(this);
        this.listTitleItem.setTextImageItem(R.string.list, R.drawable.map2list);
        this.listTitleItem.setOnClickListener(new ActivityClickListener(this));

        this.myLocationButton.setOnClickListener(new ActivityClickListener(this));
        this.landmarkButton.setOnClickListener(new ActivityClickListener(this));
        this.reversalButton.setOnClickListener(new ActivityClickListener(this));
        this.busButton.setOnClickListener(new ActivityClickListener(this));
        this.drivingButton.setOnClickListener(new ActivityClickListener(this));
        this.walkButton.setOnClickListener(new ActivityClickListener(this));
        this.emptyView.setOnClickListener(new ActivityClickListener(this));

        this.startEdit.addTextChangedListener(this);
        this.toEdit.addTextChangedListener(this);

        // Registers this activity with the search service; the service reports back through the
        // onGet...RouteResult methods below.
        searchService = new MKSearch();
        searchService.init(QMapManager.getInstence().getMapManager(), this);

        mapController = mapView.getController();

        this.restButton.setOnHandleListener(this);
        this.entButton.setOnHandleListener(this);
        this.parkButton.setOnHandleListener(this);
        this.trafficButton.setOnHandleListener(this);

        // The popup must exist before onAroundHandleSelect runs, because that method hides it and
        // fills it.
        popView = new AroundInfoPopView(mapView, this);

        // Selecting no handle draws the sight-only set. If the map has not finished loading,
        // onMapLoadFinish draws it later.
        this.sightOverlays = this.createAroundOverlays(null, AroundType.AROUND_SIGHT);
        this.onAroundHandleSelect(null);

        // Exactly one of the two results is non-null here, because every other path above has
        // already finished the activity.
        if (sightDetailResult != null) {
            cityName = sightDetailResult.data.city;
        } else {
            cityName = sightOrderDetailResult.data.city;
        }

        if (TextUtils.isEmpty(cityName)) {
            popView.getBtnRoute().setVisibility(View.GONE);
        } else {
            popView.getBtnRoute().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult mkDrivingRouteResult, int error) {
        // While routeCancelled is set, the whole result is ignored, including closing the
        // progress.
        if (routeCancelled) {
            return;
        }
        onCloseProgress(getString(R.string.qmap_routing));
        if (mkDrivingRouteResult == null) {
            showToast(getString(R.string.qmap_erroe_no_result));
            return;
        }
        // 4: start or end address is ambiguous, let the user pick one
        if (error == 4) {
            MKRouteAddrResult result = mkDrivingRouteResult.getAddrResult();
            handleAddrResult(result, RouteType.ROUTE_TYPE_DRIVING);
            return;
        }
        if (error != 0) {
            showToast(getString(R.string.qmap_erroe_no_result));
            return;
        }
        // Only the first route of the first plan is drawn; showRouteOverlay reads it from mkRoute.
        mkRoute = mkDrivingRouteResult.getPlan(0).getRoute(0);
        showRouteOverlay();
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
        if (routeCancelled) {
            return;
        }
        onCloseProgress(getString(R.string.qmap_routing));
        popView.hidePop();
        if (result == null) {
            showToast(getString(R.string.qmap_erroe_no_result));
            return;
        }
        // 4: start or end address is ambiguous, let the user pick one
        if (error == 4) {
            MKRouteAddrResult addrResult = result.getAddrResult();
            handleAddrResult(addrResult, RouteType.ROUTE_TYPE_BUS);
            return;
        }
        if (error != 0) {
            showToast(getString(R.string.qmap_erroe_no_result));
            return;
        }
        // Only the first transit plan is used.
        mkTransitRoutePlan = result.getPlan(0);
        if (mkTransitRoutePlan == null) {
            showToast("获取路线失败");
            return;
        }
        TransitOverlay transitoverlay = new TransitOverlay(this, mapView);
        busRoutes = new ArrayList<BusRoute>();

        for (int i = 0; i < mkTransitRoutePlan.getNumRoute(); i++) {
            MKRoute mkRoute = mkTransitRoutePlan.getRoute(i);
            if (mkRoute.getDistance() >= 10) {
                busRoutes.add(new BusRoute(0, mkRoute));
            }
            if (i < mkTransitRoutePlan.getNumLines()) {
                MKLine line = mkTransitRoutePlan.getLine(i);
                busRoutes.add(new BusRoute(1, line));
            }
        }

        listViewRequestType = RouteResultType.TYPE_BUS;

        // Entering route mode lets onBackPressed return to the markers. The title gains the list
        // item that opens RouteListFragment.
        routeShowing = true;
        setTitleBar(getString(R.string.route), true, new TitleBarItem[] { this.listTitleItem });

        transitoverlay.setData(mkTransitRoutePlan);
        // Only the location overlay and the transit overlay remain, and the view is centred on and
        // fitted to the transit overlay's span.
        mapView.getOverlays().clear();
        mapView.getOverlays().add(this.myLocOverlay);
        mapView.getOverlays().add(transitoverlay);
        mapView.invalidate();
        mapController.setCenter(transitoverlay.getCenter());
        mapController.zoomToSpan(transitoverlay.getLatSpanE6(), transitoverlay.getLonSpanE6());
        mapView.refresh();
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult mkWalkingRouteResult, int error) {
        if (routeCancelled) {
            return;
        }
        onCloseProgress(getString(R.string.qmap_routing));
        if (mkWalkingRouteResult == null) {
            showToast(getString(R.string.qmap_erroe_no_result));
            return;
        }
        // 4: start or end address is ambiguous, let the user pick one
        if (error == 4) {
            MKRouteAddrResult result = mkWalkingRouteResult.getAddrResult();
            handleAddrResult(result, RouteType.ROUTE_TYPE_WALK);
            return;
        }
        if (error != 0) {
            showToast(getString(R.string.qmap_erroe_no_result));
            return;
        }
        mkRoute = mkWalkingRouteResult.getPlan(0).getRoute(0);
        showRouteOverlay();
    }

    @Override
    public void onMapLoadFinish() {
        super.onMapLoadFinish();

        // showCurrentOverlays returns early until mapLoadFinish is set, so this redraws the
        // sight-only set once loading ends. The null check covers a load that finishes while
        // sightOverlays is unset, for example after onCreate finished early.
        if (this.sightOverlays != null) {
            this.onAroundHandleSelect(null);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam msg) {
        switch (((ServiceMap) msg.key)) {

        }

    }

    /**
     * Turns a field's text into a route end: the user's location, the sight, the selected around
     * item, or a name-only node. Text shorter than 2 characters gives null, and so does the
     * location case, after a toast, when no fix is available. The order of checks matters: the
     * my-location text wins over everything, and the sight's name or address wins over the
     * selected item's name.
     */
    private MKPlanNode buildPlanNode(String addr) {
        MKPlanNode node = null;
        AddrType addrType = null;
        if (addr != null && addr.length() >= 2) {
            if (addr.equals(getString(R.string.qmap_my_local))) {
                addrType = AddrType.MYLOCATION;
            } else if (addr.equals(sightName) || addr.equals(sightAddress)) {
                addrType = AddrType.HOTEL;
            } else if (addr.equals(this.selectedItem.aroundInfo.name)) {
                addrType = AddrType.AROUND;
            } else {
                addrType = AddrType.OTHER;
            }
        }
        if (addrType != null) {
            node = new MKPlanNode();
            switch (addrType) {
                case MYLOCATION:
                    GeoPoint geoPoint = MapUtils.formatGpoint(this.mLocationHelper.locationPoint);
                    if (geoPoint == null) {
                        showToast(getString(R.string.qmap_error_mylocal));
                        return null;
                    }
                    node.name = getString(R.string.qmap_my_local);
                    node.pt = geoPoint;
                    break;
                case HOTEL:
                    node.name = sightName;
                    // Item 0 of every set is the sight, so the sight's point can be taken from
                    // whichever set is currently drawn.
                    node.pt = this.currentOverlays.getAllItem().get(0).geoPoint;
                    break;
                case AROUND:
                    node.name = this.selectedItem.aroundInfo.name;
                    node.pt = this.selectedItem.geoPoint;
                    break;
                // Other text gets a name but no point, so the search service resolves it within
                // cityName. An ambiguous name comes back as error 4 and goes through
                // handleAddrResult.
                default:
                    node.name = addr;
                    break;
            }
        }
        return node;
    }

    /**
     * 显示当前覆盖点
     */
    private void showCurrentOverlays() {
        // Does nothing until the map has loaded; onMapLoadFinish calls again through
        // onAroundHandleSelect.
        if (!mapLoadFinish || currentOverlays == null) {
            return;
        }
        mapView.getOverlays().clear();
        // Showing markers ends any route display and restores the plain title.
        if (this.routeShowing) {
            setTitleBar("景点周边", true);
            this.routeShowing = false;
        }
        mapView.getOverlays().add(this.myLocOverlay);
        mapView.getOverlays().add(this.currentOverlays);
        // A single item has no span, so a fixed zoom level of 15 is used instead of zoomToSpan.
        if (this.currentOverlays.size() > 1) {
            mapController.zoomToSpan(currentOverlays.getLatSpanE6(), currentOverlays.getLonSpanE6());
        } else {
            mapController.setZoom(15);
        }

        // Centres on the middle point of the set's items; this step is skipped when MapUtils
        // returns null.
        GeoPoint center = MapUtils.getOverlaysCenterPoi(currentOverlays.getAllItem());
        if (center != null) {
            mapController.animateTo(center);
        }

        mapView.invalidate();
        mapView.refresh();
    }

    /**
     * Builds a marker set for one category: each entry with a parsable point becomes an item, and
     * then the sight is inserted in front. A null list yields a set holding only the sight.
     * Entries that are null, have an empty point or fail to parse are skipped without error.
     */
    private SightAroundOverlays createAroundOverlays(ArrayList<AroundInfo> list, AroundType aroundType) {
        List<SightAroundOverlayItem> overlayList = new ArrayList<SightAroundOverlayItem>();
        for (int i = 0; list != null && i < list.size(); i++) {
            AroundInfo mall = list.get(i);
            if (mall == null || TextUtils.isEmpty(mall.gpoint)) {
                continue;
            }
            // Swaps the two comma-separated parts, as for sightPoint: "a,b" is parsed as "b,a".
            GeoPoint geoPoint = MapUtils.formatGpoint(mall.gpoint.split(",")[1] + "," + mall.gpoint.split(",")[0]);
            if (geoPoint != null) {
                overlayList.add(new SightAroundOverlayItem(mall, geoPoint, aroundType));
            }
        }
        // The sight item gets the result's distance and the sight name. Its point is stored
        // already swapped, so formatGpoint below receives it as it is.
        AroundInfo toAroundInfo = new AroundInfo();
        if (this.sightDetailResult != null) {
            toAroundInfo.distance = sightDetailResult.data.distance;
        } else {
            toAroundInfo.distance = sightOrderDetailResult.data.distance;
        }
        toAroundInfo.gpoint = this.sightPoint.split(",")[1] + "," + this.sightPoint.split(",")[0];
        toAroundInfo.name = this.sightName;
        GeoPoint geoPoint = MapUtils.formatGpoint(toAroundInfo.gpoint);
        if (geoPoint != null) {
            // Inserting at 0 keeps the sight first, which getItem(0), get(0) and the size == 1
            // check rely on.
            overlayList.add(0, new SightAroundOverlayItem(toAroundInfo, geoPoint, AroundType.AROUND_SIGHT));
        }

        Drawable marker = getResources().getDrawable(R.drawable.marker_sight);
        // Bounds come from the drawable's intrinsic size and are set before the overlay uses the
        // marker. Every category uses the same marker resource.
        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
        SightAroundOverlays overlays = new SightAroundOverlays(marker, mapView, this);
        overlays.addItems(overlayList);

        return overlays;
    }

    /**
     * Resolves ambiguous addresses after error 4. Both nodes are cleared first so that a stale
     * pair can't be searched, and a null or empty candidate list on either side ends with a toast.
     * A single start candidate is taken directly and the end is resolved by chooseEndNode;
     * otherwise the user picks a start from a dialog.
     */
    private void handleAddrResult(MKRouteAddrResult result, RouteType routeType) {
        startNode = null;
        endNode = null;
        ArrayList<MKPoiInfo> startPoiList = result.mStartPoiList;
        ArrayList<MKPoiInfo> endPoiList = result.mEndPoiList;
        if (startPoiList == null || endPoiList == null || startPoiList.size() == 0 || endPoiList.size() == 0) {
            this.showToast(getString(R.string.qmap_erroe_no_result));
            return;
        }
        if (startPoiList.size() == 1) {
            startNode = new MKPlanNode();
            startNode.name = startPoiList.get(0).name;
            startNode.pt = startPoiList.get(0).pt;
            chooseEndNode(endPoiList, routeType);
        } else {
            // At most 10 names are listed: 14 candidates give a 10-item dialog, and 3 give 3.
            // StartPointChooser receives the full lists and the route type.
            String[] itemStr = new String[startPoiList.size() < 10 ? startPoiList.size() : 10];
            for (int i = 0; i < itemStr.length; i++) {
                itemStr[i] = startPoiList.get(i).name;
            }
            new AlertDialogBuilder(this).setTitle("请选择起点").setItems(itemStr, new StartPointChooser(this, startPoiList, endPoiList, routeType)).show();
        }
    }

    /**
     * Needs both nodes and a type, and otherwise returns silently. routeCancelled is reset before
     * the cancellable progress is shown, so that an earlier cancel does not hide this search's
     * result. Driving and walking take a city for each end, while transit takes one; all three use
     * cityName, and the results arrive through the onGet...RouteResult callbacks.
     */
    void startRouteSearch(final RouteType type) {
        if (startNode == null || endNode == null || type == null) {
            return;
        }
        routeCancelled = false;
        onShowProgress(getString(R.string.qmap_routing), true, new ProgressCancelListener(this));
        switch (type) {
            case ROUTE_TYPE_DRIVING:
                searchService.drivingSearch(cityName, startNode, cityName, endNode);
                break;
            case ROUTE_TYPE_BUS:
                searchService.transitSearch(cityName, startNode, endNode);
                break;
            case ROUTE_TYPE_WALK:
                searchService.walkingSearch(cityName, startNode, cityName, endNode);
                break;
        }
    }

    /**
     * With one end candidate, the node is set and the search starts at once using the start node
     * chosen earlier. With more candidates, a dialog lists up to 10 names, capped as in
     * handleAddrResult, and EndPointChooser gets the full list and the route type.
     */
    void chooseEndNode(ArrayList<MKPoiInfo> poiList, RouteType type) {
        if (poiList.size() == 1) {
            endNode = new MKPlanNode();
            endNode.name = poiList.get(0).name;
            endNode.pt = poiList.get(0).pt;
            startRouteSearch(type);
        } else {
            String[] itemStr = new String[poiList.size() < 10 ? poiList.size() : 10];
            for (int i = 0; i < itemStr.length; i++) {
                itemStr[i] = poiList.get(i).name;
            }
            new AlertDialogBuilder(this).setTitle("请选择终点").setItems(itemStr, new EndPointChooser(this, poiList, type)).show();
        }
    }

    /**
     * Packs the detail result and its param under the keys that onCreate checks first.
     */
    public static void start(ActivityLauncher activityLauncher, SightDetailResult tradeResult, SightDetailParam param) {
        Bundle extras = new Bundle();
        extras.putSerializable("SightDetailResult", tradeResult);
        extras.putSerializable("SightDetailParam", param);
        activityLauncher.qStartActivity(SightDetailMapActivity.class, extras);
    }

    /**
     * Packs an order result under the key that onCreate checks as the second shape.
     */
    public static void start(ActivityLauncher activityLauncher, SightOrderDetailResult param) {
        Bundle extras = new Bundle();
        extras.putSerializable("SightOrderDetailResult", param);
        activityLauncher.qStartActivity(SightDetailMapActivity.class, extras);
    }

    @Override
    public void onRouteItemClick(GeoPoint mapPoint) {
        getSupportFragmentManager().popBackStack();
        fragmentContainer.setVisibility(View.GONE);
        setTitleBar(getString(R.string.route), true, new TitleBarItem[] { this.listTitleItem });
        mapController.setCenter(mapPoint);
        mapController.animateTo(mapPoint);
    }

    @Override
    public void onTapClick(int index, OverlayItem item) {
        popView.setData(item);
    }

    @Override
    public void onTapClick(GeoPoint location, MapView mapView) {
        popView.hidePop();
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Draws mkRoute, which the driving or walking callback has just set, in place of the markers.
     * Setting routeShowing lets onBackPressed restore the markers and clear mkRoute, and the view
     * is centred on and fitted to the route overlay's span.
     */
    private void showRouteOverlay() {
        listViewRequestType = RouteResultType.TYPE_OTHER;
        routeShowing = true;
        popView.hidePop();

        RouteOverlay routeoverlay = new RouteOverlay(this, mapView);
        setTitleBar(getString(R.string.route), true, new TitleBarItem[] { this.listTitleItem });

        routeoverlay.setData(mkRoute);
        mapView.getOverlays().clear();
        mapView.getOverlays().add(this.myLocOverlay);
        mapView.getOverlays().add(routeoverlay);
        mapView.invalidate();
        mapController.setCenter(routeoverlay.getCenter());
        mapController.zoomToSpan(routeoverlay.getLatSpanE6(), routeoverlay.getLonSpanE6());
        mapView.refresh();
    }
}
