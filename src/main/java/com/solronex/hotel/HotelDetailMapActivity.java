/*
 * Shows a hotel and four categories of nearby places as marker layers on a map, and plans bus,
 * driving or walking routes between two typed endpoints. onCreate reads the hotel detail from the
 * launch bundle and builds one HotelAroundOverlays per category, with the hotel placed first when
 * its point parses; onHandleSelected picks which layer is currentOverlays and refreshOverlays
 * redraws it. Tapping a marker's popup opens the route panel with prefilled fields, and a route
 * button turns both texts into plan nodes through createPlanNode before calling searchRoute. The
 * asynchronous search callbacks then draw the route, ask the user to pick among candidate
 * endpoints through handleAddrResult and chooseEndPoint, or show a toast. Back navigation unwinds
 * in order: the route list fragment, then the route overlay, then the route panel, then the
 * activity.
 */
package com.solronex.hotel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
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

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRouteAddrResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.model.response.hotel.HotelDetailResult.AroundInfo;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.AroundInfoPopView;
import com.solronex.utils.map.BaseRouteActivity;
import com.solronex.utils.map.BusRoute;
import com.solronex.utils.map.HotelAroundOverlayItem;
import com.solronex.utils.map.HotelAroundOverlays;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.map.OnTapClickListener;
import com.solronex.utils.map.QMapManager;
import com.solronex.utils.map.RouteListFragment;
import com.solronex.view.TitleBarItem;
import com.solronex.view.hotel.HotelAroundHandle;
import com.solronex.view.hotel.HotelAroundHandleListener;

import java.util.ArrayList;

public class HotelDetailMapActivity extends BaseRouteActivity implements TextWatcher, PopupClickListener,
        OnTapClickListener, HotelAroundHandleListener {

    /**
     * Created in onCreate with this activity as its listener, so transit, driving and walking
     * results arrive through the matching onGet...RouteResult callbacks.
     */
    protected MKSearch searchEngine;

    @ViewInject(R.id.btn_mylocal)
    private ImageButton myLocationButton;
    @ViewInject(R.id.btn_landmark)
    private ImageButton landmarkButton;

    @ViewInject(R.id.btn_rest)
    private HotelAroundHandle restButton;
    @ViewInject(R.id.btn_ent)
    private HotelAroundHandle entButton;
    @ViewInject(R.id.btn_park)
    private HotelAroundHandle parkButton;
    @ViewInject(R.id.btn_traffic)
    private HotelAroundHandle trafficButton;

    /**
     * Hosts the route list fragment; it is made visible when the list opens and hidden again when
     * the list is popped.
     */
    @ViewInject(R.id.fragmentContainer)
    private LinearLayout fragmentContainer;

    // overlays
    private MapController mapController;
    /**
     * One popup shared by all layers: onTapClick fills it with the tapped item, and onClickedPopup
     * reads that item back as selectedItem.
     */
    private AroundInfoPopView popView;
    /**
     * Layer holding only the hotel marker, built from a null list; it is shown when no category
     * handle is selected.
     */
    private HotelAroundOverlays hotelOverlays;
    private HotelAroundOverlays restOverlays;
    private HotelAroundOverlays entOverlays;
    private HotelAroundOverlays parkOverlays;
    private HotelAroundOverlays trafficOverlays;
    /**
     * The layer on screen. refreshOverlays and onBackPressed redraw it, and createPlanNode takes
     * the hotel's point from its item 0.
     */
    private HotelAroundOverlays currentOverlays;

    // route
    @ViewInject(R.id.hotel_route_chrose)
    private LinearLayout routeChooseLayout; // 选线路
    @ViewInject(R.id.et_start)
    private EditText startEdit;
    @ViewInject(R.id.et_to)
    private EditText toEdit;
    @ViewInject(R.id.roundway_reversal_btn)
    private ImageView reversalButton; // 地址切换

    @ViewInject(R.id.button1)
    private Button busButton;
    @ViewInject(R.id.button2)
    private Button drivingButton;
    @ViewInject(R.id.button3)
    private Button walkButton;
    @ViewInject(R.id.route_box)
    private View routeBox;
    @ViewInject(android.R.id.empty)
    private View emptyView;

    /**
     * Title bar item shown while the route list is open; clicking it acts as back, which closes
     * the list.
     */
    private TitleBarItem mapSwitchItem;
    /**
     * Title bar item shown while a route is on the map; clicking it opens the route list fragment.
     */
    private TitleBarItem listSwitchItem;
    // set when the routing progress is cancelled; route results arriving afterwards are ignored
    boolean routeCanceled = false;
    /**
     * True while a route overlay has replaced the markers; onBackPressed and refreshOverlays clear
     * it and put the marker layer back.
     */
    private boolean routeShowing = false;
    private HotelDetailResult detailResult;
    private HotelDetailParam detailParam;
    /**
     * Set by onClickedPopup from the popup's data; createPlanNode compares typed text against its
     * name.
     */
    private HotelAroundOverlayItem selectedItem;

    /**
     * Receives the detail param, the detail result and the hotel name, gets activity results for
     * request code 12586, and is released and removed in onDestroy.
     */
    private CommentPresenter routeHelper;

    /**
     * Turns one trimmed field text into a route node, or returns null for text shorter than 2
     * characters. Matches are tried in order: the my-location label, the hotel's name or address,
     * the selected item's name, and otherwise free text. For example, text equal to dinfo.name
     * gives a HOTEL node named dinfo.name at the point of currentOverlays item 0. Free text gets a
     * name but no point, so the search engine has to resolve it.
     */
    private MKPlanNode createPlanNode(String start) {
        AddrType type = null;
        MKPlanNode pln = null;
        if (start != null && start.length() >= 2) {
            if (start.equals(getString(R.string.qmap_my_local))) {
                type = AddrType.MYLOCATION;
            } else if (start.equals(detailResult.data.dinfo.name) || start.equals(detailResult.data.dinfo.add)) {
                type = AddrType.HOTEL;
            } else if (start.equals(selectedItem.aroundInfo.name)) {
                type = AddrType.AROUND;
            } else {
                type = AddrType.OTHER;
            }
        }
        if (type != null) {
            pln = new MKPlanNode();
            switch (type) {
            case MYLOCATION:
                // When the current location cannot be formatted, a toast is shown and null is
                // returned, and searchRoute then does nothing because it needs both nodes.
                GeoPoint gp = MapUtils.formatGpoint(mLocationHelper.location);
                if (gp == null) {
                    showToast(getString(R.string.qmap_error_mylocal));
                    return null;
                }
                pln.name = getString(R.string.qmap_my_local);
                pln.pt = gp;
                break;
            case AROUND:
                pln.name = selectedItem.aroundInfo.name;
                pln.pt = selectedItem.geoPoint;
                break;
            case HOTEL:
                pln.name = detailResult.data.dinfo.name;
                // Item 0 of every layer built by createAroundOverlays is the hotel, as long as the
                // hotel's point parsed.
                pln.pt = currentOverlays.getAllItem().get(0).geoPoint;
                break;
            case OTHER:
                // No point is set here, so candidate places for such names may come back through
                // the status 4 branch of the result callbacks.
                pln.name = start;
                break;
            default:
                break;
            }
        }
        return pln;
    }

    /**
     * Builds a marker layer from one category list. Null entries and entries whose gpoint is empty
     * or does not parse are skipped, and a null list gives a layer with only the hotel. The hotel
     * is then inserted at index 0. For example, three restaurants where one has an empty gpoint
     * give two place items plus the hotel, three items in all, with the hotel first.
     */
    private HotelAroundOverlays createAroundOverlays(ArrayList<AroundInfo> aroundInfos, AroundType type) {
        ArrayList<HotelAroundOverlayItem> olis = new ArrayList<HotelAroundOverlayItem>();
        GeoPoint gp = null;
        for (int i = 0; aroundInfos != null && i < aroundInfos.size(); i++) {
            AroundInfo ai = aroundInfos.get(i);
            if (ai != null && !TextUtils.isEmpty(ai.gpoint)) {
                gp = MapUtils.formatGpoint(ai.gpoint);
                if (gp != null) {
                    olis.add(new HotelAroundOverlayItem(ai, gp, type));
                }
            }
        }
        // 添加一些酒店信息
        AroundInfo ai = new AroundInfo();
        ai.distance = detailResult.data.dinfo.distanceCurr;
        ai.gpoint = detailResult.data.dinfo.gpoint;
        // The label prefers the address over the name, which is why onClickedPopup and
        // createPlanNode accept either text as meaning the hotel.
        ai.name = TextUtils.isEmpty(detailResult.data.dinfo.add) ? detailResult.data.dinfo.name : detailResult.data.dinfo.add;
        gp = MapUtils.formatGpoint(ai.gpoint);
        if (gp != null) {
            // Putting the hotel first makes a size of 1 mean "hotel only", which refreshOverlays
            // and onHandleSelected rely on.
            olis.add(0, new HotelAroundOverlayItem(ai, gp, AroundType.AROUND_HOTEL));
        }
        Drawable marker = getResources().getDrawable(R.drawable.marker_hotel);
        // A drawable has to be given bounds before the overlay can draw it at its natural size.
        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
        HotelAroundOverlays hao = new HotelAroundOverlays(marker, mapView, this);
        hao.addItems(olis);
        return hao;
    }

    /**
     * Does nothing until the map has finished loading and a layer has been chosen, which is why
     * onMapLoadFinish selects the hotel layer again. It redraws only the my-location overlay and
     * the current layer, and it leaves route mode if a route was showing.
     */
    private void refreshOverlays() {
        if (mapLoadFinish && currentOverlays != null) {
            mapView.getOverlays().clear();
            if (routeShowing) {
                routeHelper.setHotelName(detailResult.data.dinfo.name);
                routeShowing = false;
            }
            mapView.getOverlays().add(myLocOverlay);
            mapView.getOverlays().add(currentOverlays);
            // Two or more points are zoomed to fit their span. A single point has no span, so a
            // fixed zoom of 15 is used instead.
            if (currentOverlays.size() > 1) {
                mapController.zoomToSpan(currentOverlays.getLatSpanE6(), currentOverlays.getLonSpanE6());
            } else {
                mapController.setZoom(15.0f);
            }
            GeoPoint pt = MapUtils.getOverlaysCenterPoi(currentOverlays.getAllItem());
            if (pt != null) {
                mapController.animateTo(pt);
            }
            mapView.invalidate();
            mapView.refresh();
        }
    }

    /**
     * Both nodes are cleared first and are set again only from the candidate lists. A single start
     * candidate is used directly and the flow moves on to chooseEndPoint. Several candidates
     * produce a dialog whose chooser continues the flow. A missing or empty list on either side
     * shows the no-result toast.
     */
    private void handleAddrResult(MKRouteAddrResult result, RouteType type) {
        startNode = null;
        endNode = null;
        ArrayList<MKPoiInfo> s = result.mStartPoiList;
        ArrayList<MKPoiInfo> t = result.mEndPoiList;
        if (s != null && t != null && s.size() != 0 && t.size() != 0) {
            if (s.size() == 1) {
                startNode = new MKPlanNode();
                startNode.name = s.get(0).name;
                startNode.pt = s.get(0).pt;
                chooseEndPoint(t, type);
            } else {
                // The dialog shows at most the first 10 names: 3 candidates give 3 entries, 15
                // give 10.
                String[] array = new String[s.size() < 10 ? s.size() : 10];
                for (int i = 0; i < array.length; i++) {
                    array[i] = s.get(i).name;
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle("请选择起点");
                builder.setItems(array, new StartPointChooser(this, s, t, type));
                builder.show();
            }
        } else {
            showToast(getString(R.string.qmap_erroe_no_result));
        }
    }

    /**
     * Packs both objects into the bundle under the keys that onCreate reads back.
     */
    public static void start(ActivityLauncher launcher, HotelDetailParam detailParam, HotelDetailResult detailResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HotelDetailResult", detailResult);
        bundle.putSerializable("HotelDetailParam", detailParam);
        launcher.qStartActivity(HotelDetailMapActivity.class, bundle);
    }

    /**
     * Runs only when both nodes are set. It resets routeCanceled so that this search's result is
     * not dropped, and opens a cancelable progress dialog. Bus search takes one city, while
     * driving and walking take a city for each end; the hotel's city is used everywhere.
     */
    void searchRoute(RouteType type) {
        if (startNode != null && endNode != null) {
            routeCanceled = false;
            onShowProgress(getString(R.string.qmap_routing), true, new RoutingProgressCancel(this));
            switch (type) {
            case ROUTE_TYPE_BUS:
                searchEngine.transitSearch(detailResult.data.dinfo.city, startNode, endNode);
                break;
            case ROUTE_TYPE_DRIVING:
                searchEngine.drivingSearch(detailResult.data.dinfo.city, startNode, detailResult.data.dinfo.city, endNode);
                break;
            case ROUTE_TYPE_WALK:
                searchEngine.walkingSearch(detailResult.data.dinfo.city, startNode, detailResult.data.dinfo.city, endNode);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Expects a non-empty candidate list, which handleAddrResult checks. A single candidate starts
     * the search right away; otherwise a dialog of at most 10 names lets EndPointChooser continue.
     */
    void chooseEndPoint(ArrayList<MKPoiInfo> t, RouteType type) {
        if (t.size() == 1) {
            endNode = new MKPlanNode();
            endNode.name = t.get(0).name;
            endNode.pt = t.get(0).pt;
            searchRoute(type);
        } else {
            String[] array = new String[t.size() < 10 ? t.size() : 10];
            for (int i = 0; i < array.length; i++) {
                array[i] = t.get(i).name;
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("请选择终点");
            builder.setItems(array, new EndPointChooser(this, t, type));
            builder.show();
        }
    }

    /**
     * Draws the single route held in mkRoute in place of the markers. It sets routeShowing so that
     * back restores the markers, and it puts the list switch in the title bar.
     */
    private void showRouteOverlay() {
        listViewRequestType = RouteResultType.TYPE_OTHER;
        this.routeShowing = true;
        popView.hidePop();
        RouteOverlay ro = new RouteOverlay(this, mapView);
        setTitleBar(getString(R.string.route), true, listSwitchItem);
        ro.setData(mkRoute);
        mapView.getOverlays().clear();
        mapView.getOverlays().add(myLocOverlay);
        mapView.getOverlays().add(ro);
        mapView.invalidate();
        // The map is centered on the route first and then zoomed to its span.
        mapController.setCenter(ro.getCenter());
        mapController.zoomToSpan(ro.getLatSpanE6(), ro.getLonSpanE6());
        mapView.refresh();
    }

    /**
     * A null handle means the hotel-only layer, and the method returns early only when that layer
     * is not built yet. All four category buttons are cleared before one is selected. The null
     * path also taps item 0 so the hotel's popup opens. This lets onCreate call it before the
     * category layers exist, since only hotelOverlays is used on that path.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public final void onHandleSelected(HotelAroundHandle handle) {
        if (handle == null && hotelOverlays == null) {
            return;
        }
        mapView.getOverlays().clear();
        popView.hidePop();

        entButton.setSelected(false);
        trafficButton.setSelected(false);
        parkButton.setSelected(false);
        restButton.setSelected(false);

        if (handle == null) {
            currentOverlays = hotelOverlays;
            refreshOverlays();
            onTapClick(0, currentOverlays.getItem(0));
        } else {
            switch (handle.getId()) {
            case R.id.btn_ent:
                entButton.setSelected(true);
                currentOverlays = entOverlays;
                break;
            case R.id.btn_traffic:
                trafficButton.setSelected(true);
                currentOverlays = trafficOverlays;
                break;
            case R.id.btn_park:
                parkButton.setSelected(true);
                currentOverlays = parkOverlays;
                break;
            case R.id.btn_rest:
                restButton.setSelected(true);
                currentOverlays = restOverlays;
                break;
            default:
                break;
            }
            // A layer with one item holds only the hotel, so the map is redrawn and a toast says
            // there is no information in this category.
            if (currentOverlays != null && currentOverlays.size() > 0) {
                refreshOverlays();
                if (currentOverlays.size() == 1) {
                    showToast("暂无该类周边信息！");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read here rather than s, because this activity watches both fields.
        String t = startEdit.getText().toString().trim();
        String f = toEdit.getText().toString().trim();
        // All three route buttons are enabled only when both trimmed fields have at least 2
        // characters.
        if (!TextUtils.isEmpty(t) && t.length() >= 2 && !TextUtils.isEmpty(f) && f.length() >= 2) {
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Request code 12586 is passed to routeHelper; every other code goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12586) {
            routeHelper.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    };

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // While the back stack is not empty, only the route list fragment, found by its back stack
        // name, is popped here.
        if (fm.getBackStackEntryCount() > 0) {
            BackStackEntry entry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            if (entry != null && "HotelDetailMapFragment".equals(entry.getName())) {
                getSupportFragmentManager().popBackStack();
                fragmentContainer.setVisibility(View.GONE);
                setTitleBar(getString(R.string.route), true, listSwitchItem);
            }
        } else {
            // Restores the marker layer, the popup and the marker zoom and center, then clears the
            // stored route results so the list cannot show an old route.
            if (routeShowing) {
                routeShowing = false;
                mapView.getOverlays().clear();
                mapView.getOverlays().add(myLocOverlay);
                mapView.getOverlays().add(currentOverlays);
                popView.show();
                mapController.zoomToSpan(currentOverlays.getLatSpanE6(), currentOverlays.getLonSpanE6());
                mapController.setCenter(MapUtils.getOverlaysCenterPoi(currentOverlays.getAllItem()));
                mapView.invalidate();
                routeHelper.setHotelName(detailResult.data.dinfo.name);
                mkRoute = null;
                busRoutes = null;
                mkTransitRoutePlan = null;
            } else {
                // With no route showing, an open route panel is closed first, together with the
                // keyboard, and only after that does back leave the activity.
                if (routeChooseLayout.getVisibility() == View.VISIBLE) {
                    hideSoftInput();
                    routeChooseLayout.setVisibility(View.GONE);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Dispatches on which view was clicked; each control was given an ActivityClickListener for
     * this activity in onCreate. Every non-null click also reaches super.onClick at the end.
     */
    @Override
    public void onClick(View arg0) {
        if (arg0 != null) {
            if (arg0.equals(mapSwitchItem)) {
                onBackPressed();
            } else if (arg0.equals(listSwitchItem)) {
                // The fragment's tag and back stack name match the one that onBackPressed looks
                // for.
                fragmentContainer.setVisibility(View.VISIBLE);
                Fragment fmg = new RouteListFragment<HotelDetailMapActivity>();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer, fmg, "HotelDetailMapFragment")
                        .addToBackStack("HotelDetailMapFragment").commit();
                setTitleBar(getString(R.string.route), true, mapSwitchItem);
            } else if (arg0.equals(myLocationButton)) {
                GeoPoint gp = MapUtils.formatGpoint(mLocationHelper.location);
                if (gp != null) {
                    mapController.animateTo(gp);
                }
            } else if (arg0.equals(landmarkButton)) {
                GeoPoint gp = MapUtils.formatGpoint(detailResult.data.dinfo.gpoint);
                if (gp != null) {
                    mapController.animateTo(gp);
                }
            } else if (arg0.equals(busButton)) {
                routeChooseLayout.setVisibility(View.GONE);
                // Each route button hides the panel and rebuilds both nodes from the current
                // texts; if either node is null, searchRoute does nothing.
                startNode = createPlanNode(startEdit.getText().toString().trim());
                endNode = createPlanNode(toEdit.getText().toString().trim());
                searchRoute(RouteType.ROUTE_TYPE_BUS);
            } else if (arg0.equals(drivingButton)) {
                routeChooseLayout.setVisibility(View.GONE);
                startNode = createPlanNode(startEdit.getText().toString().trim());
                endNode = createPlanNode(toEdit.getText().toString().trim());
                searchRoute(RouteType.ROUTE_TYPE_DRIVING);
            } else if (arg0.equals(walkButton)) {
                routeChooseLayout.setVisibility(View.GONE);
                startNode = createPlanNode(startEdit.getText().toString().trim());
                endNode = createPlanNode(toEdit.getText().toString().trim());
                searchRoute(RouteType.ROUTE_TYPE_WALK);
            } else if (arg0.equals(emptyView)) {
                routeChooseLayout.setVisibility(View.GONE);
            } else if (arg0.equals(reversalButton)) {
                // The start text is copied to a String before the start field is overwritten. Each
                // setText fires afterTextChanged, and both lengths end up the same as before the
                // swap, so the button state does not change.
                String start = startEdit.getText().toString();
                startEdit.setText(toEdit.getText());
                toEdit.setText(start);
            }
            super.onClick(arg0);
        }
    }

    /**
     * Opens the route panel for the tapped item and slides routeBox down from one full height
     * above over 300 ms. If the item is the hotel, the route is prefilled from my location to the
     * hotel; otherwise it goes from the hotel to the place. For example, tapping a park called
     * "Lake Park" sets the start field to the hotel name and the target field to "Lake Park".
     */
    @Override
    public void onClickedPopup(int index) {
        selectedItem = (HotelAroundOverlayItem) popView.getData();
        this.routeChooseLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        routeBox.startAnimation(animation);
        if (selectedItem.aroundInfo.name.equals(detailResult.data.dinfo.add)
                || selectedItem.aroundInfo.name.equals(detailResult.data.dinfo.name)) {
            startEdit.setText(R.string.qmap_my_local);
            toEdit.setText(detailResult.data.dinfo.name);
        } else {
            toEdit.setText(selectedItem.aroundInfo.name);
            startEdit.setText(detailResult.data.dinfo.name);
        }
    }

    /**
     * Finishes before any layout is set when the detail or the hotel's gpoint is missing, so every
     * later step can read dinfo and its point string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailParam = (HotelDetailParam) myBundle.getSerializable("HotelDetailParam");
        detailResult = (HotelDetailResult) myBundle.getSerializable("HotelDetailResult");
        if (detailResult == null || detailResult.data == null || detailResult.data.dinfo == null
                || TextUtils.isEmpty(detailResult.data.dinfo.gpoint)) {
            finish();
            return;
        }
        startNode = null;
        endNode = null;
        setContentView(R.layout.hotel_detail_map);
        routeHelper = new CommentPresenter(this);
        routeHelper.setDetailParam(detailParam);
        routeHelper.setDetailResult(detailResult);
        routeHelper.setHotelName(detailResult.data.dinfo.name);
        mapSwitchItem = new TitleBarItem(this);
        mapSwitchItem.setTextImageItem(R.string.map, R.drawable.list2map);
        mapSwitchItem.setOnClickListener(new ActivityClickListener(this));
        listSwitchItem = new TitleBarItem(this);
        listSwitchItem.setTextImageItem(R.string.list, R.drawable.map2list);
        listSwitchItem.setOnClickListener(new ActivityClickListener(this));

        myLocationButton.setOnClickListener(new ActivityClickListener(this));
        landmarkButton.setOnClickListener(new ActivityClickListener(this));
        reversalButton.setOnClickListener(new ActivityClickListener(this));
        busButton.setOnClickListener(new ActivityClickListener(this));
        drivingButton.setOnClickListener(new ActivityClickListener(this));
        walkButton.setOnClickListener(new ActivityClickListener(this));
        emptyView.setOnClickListener(new ActivityClickListener(this));
        startEdit.addTextChangedListener(this);
        toEdit.addTextChangedListener(this);
        searchEngine = new MKSearch();
        searchEngine.init(QMapManager.getInstence().getMapManager(), this);
        mapController = mapView.getController();
        restButton.setOnHandleListener(this);
        entButton.setOnHandleListener(this);
        parkButton.setOnHandleListener(this);
        trafficButton.setOnHandleListener(this);

        popView = new AroundInfoPopView(mapView, this);

        // A null list gives the hotel-only layer, which is selected right away.
        hotelOverlays = createAroundOverlays(null, AroundType.AROUND_HOTEL);
        // Until the map has loaded, refreshOverlays does nothing here, and onMapLoadFinish repeats
        // the selection.
        onHandleSelected(null);
        restOverlays = createAroundOverlays(detailResult.data.restaurant, AroundType.AROUND_REST);
        entOverlays = createAroundOverlays(detailResult.data.ent, AroundType.AROUND_ENT);
        parkOverlays = createAroundOverlays(detailResult.data.park, AroundType.AROUND_PARK);
        trafficOverlays = createAroundOverlays(detailResult.data.traffic, AroundType.AROUND_TRAFFIC);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper's map resources and removes it from the static instances collection,
        // since nothing else in this activity drops that entry.
        if (routeHelper != null && routeHelper.mapResources != null) {
            routeHelper.mapResources.release();
        }
        CommentPresenter.instances.remove(routeHelper);
    }

    /**
     * Results that arrive after a cancel are ignored. Otherwise the progress dialog is closed; a
     * null result or any status other than 0 or 4 shows the no-result toast, status 4 hands the
     * candidate lists to handleAddrResult, and status 0 draws route 0 of plan 0.
     */
    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
        if (!routeCanceled) {
            onCloseProgress(getString(R.string.qmap_routing));
            if (arg0 == null) {
                showToast(getString(R.string.qmap_erroe_no_result));
            } else {
                if (arg1 == 4) {
                    handleAddrResult(arg0.getAddrResult(), RouteType.ROUTE_TYPE_DRIVING);
                } else {
                    if (arg1 != 0) {
                        showToast(getString(R.string.qmap_erroe_no_result));
                    } else {
                        MKRoutePlan routePlan = arg0.getPlan(0);
                        mkRoute = routePlan.getRoute(0);
                        showRouteOverlay();
                    }
                }
            }
        }
    }

    /**
     * Works like the driving callback, but it also hides the popup and draws the whole transit
     * plan.
     */
    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
        if (!routeCanceled) {
            onCloseProgress(getString(R.string.qmap_routing));
            popView.hidePop();
            if (arg0 == null) {
                showToast(getString(R.string.qmap_erroe_no_result));
            } else {
                if (arg1 == 4) {
                    handleAddrResult(arg0.getAddrResult(), RouteType.ROUTE_TYPE_BUS);
                } else {
                    if (arg1 != 0) {
                        showToast(getString(R.string.qmap_erroe_no_result));
                    } else {
                        mkTransitRoutePlan = arg0.getPlan(0);
                        if (mkTransitRoutePlan == null) {
                            showToast("获取路线失败");
                        } else {
                            TransitOverlay to = new TransitOverlay(this, mapView);
                            busRoutes = new ArrayList<BusRoute>();
                            // Builds the list entries by interleaving each route segment of at
                            // least 10 in distance as type 0 and line i as type 1. For example, 3
                            // segments with distances 5, 200 and 80 and 2 lines give line0,
                            // segment1, line1, segment2.
                            for (int i = 0; i < mkTransitRoutePlan.getNumRoute(); i++) {
                                MKRoute r = mkTransitRoutePlan.getRoute(i);
                                if (r.getDistance() >= 10) {
                                    busRoutes.add(new BusRoute(0, r));
                                }
                                if (i < mkTransitRoutePlan.getNumLines()) {
                                    busRoutes.add(new BusRoute(1, mkTransitRoutePlan.getLine(i)));
                                }
                            }
                            // Marks the list as holding bus entries, while showRouteOverlay uses
                            // TYPE_OTHER.
                            listViewRequestType = RouteResultType.TYPE_BUS;
                            this.routeShowing = true;
                            setTitleBar(getString(R.string.route), true, listSwitchItem);
                            to.setData(mkTransitRoutePlan);
                            mapView.getOverlays().clear();
                            mapView.getOverlays().add(myLocOverlay);
                            mapView.getOverlays().add(to);
                            mapView.invalidate();
                            mapController.setCenter(to.getCenter());
                            mapController.zoomToSpan(to.getLatSpanE6(), to.getLonSpanE6());
                            mapView.refresh();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as the driving callback, with status 4 resolved for walking.
     */
    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
        if (!routeCanceled) {
            onCloseProgress(getString(R.string.qmap_routing));
            if (arg0 == null) {
                showToast(getString(R.string.qmap_erroe_no_result));
            } else {
                if (arg1 == 4) {
                    handleAddrResult(arg0.getAddrResult(), RouteType.ROUTE_TYPE_WALK);
                } else {
                    if (arg1 != 0) {
                        showToast(getString(R.string.qmap_erroe_no_result));
                    } else {
                        MKRoutePlan routePlan = arg0.getPlan(0);
                        mkRoute = routePlan.getRoute(0);
                        showRouteOverlay();
                    }
                }
            }
        }
    }

    /**
     * refreshOverlays needs the map to be loaded, so the hotel layer chosen in onCreate is drawn
     * here.
     */
    @Override
    public void onMapLoadFinish() {
        super.onMapLoadFinish();
        onHandleSelected(null);
    }

    /**
     * Called when an entry is picked in the route list: it closes the list, restores the title and
     * moves the map to the entry's point.
     */
    @Override
    public void onRouteItemClick(GeoPoint pt) {
        getSupportFragmentManager().popBackStack();
        fragmentContainer.setVisibility(View.GONE);
        setTitleBar(getString(R.string.route), true, listSwitchItem);
        mapController.setCenter(pt);
        mapController.animateTo(pt);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onTapClick(int index, OverlayItem item) {
        popView.setData(item);
    }

    @Override
    public void onTapClick(GeoPoint arg0, MapView arg1) {
        popView.hidePop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
