/*
 * Shows a group-buy deal's locations as map markers, plans bus, driving or walking routes to them,
 * and starts booking from the same screen. onCreate reads a detail or order-detail result from the
 * bundle, builds marker items and draws them through refreshMap. Tapping a marker's popup opens
 * the route panel, whose buttons turn the typed text into plan nodes for searchRoute. The map SDK
 * replies through the onGet...RouteResult callbacks, which draw the route or first ask the user to
 * pick start and end points. Booking replies arrive through onMsgSearchComplete or
 * onActivityResult.
 */
package com.solronex.gb;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyCalendarParam;
import com.solronex.model.param.gb.GroupbuyPreOrderParam;
import com.solronex.model.param.gb.GroupbuyTTSPreOrderParam;
import com.solronex.model.response.gb.GroupbuyCoordinates;
import com.solronex.model.response.gb.GroupbuyDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyPreOrderResult;
import com.solronex.model.response.gb.GroupbuyTTSPreOrderResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.AroundInfoPopView;
import com.solronex.utils.map.BaseRouteActivity;
import com.solronex.utils.map.BaseRouteActivity.AddrType;
import com.solronex.utils.map.BaseRouteActivity.RouteResultType;
import com.solronex.utils.map.BaseRouteActivity.RouteType;
import com.solronex.utils.map.BusRoute;
import com.solronex.utils.map.GroupbuyDetailOverlays;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.map.OnTapClickListener;
import com.solronex.utils.map.QMapManager;
import com.solronex.utils.map.RouteListFragment;
import com.solronex.utils.session.UserSession;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * Implements the text watcher for the two route fields, the popup click listener for the marker
 * popup, and the tap listener for marker and blank-map taps. startNode, endNode, mkRoute,
 * busRoutes, mkTransitRoutePlan, mapView, myLocOverlay, mLocationHelper and mapLoadFinish are
 * inherited and shared across the methods below.
 */
public class GroupbuyDetailMapActivity extends BaseRouteActivity implements TextWatcher, PopupClickListener,
        OnTapClickListener {

    /**
     * Title-bar item that opens the route list fragment. It is swapped in with mapTitleItem while
     * a route is on screen.
     */
    private TitleBarItem listTitleItem;

    @ViewInject(id = R.id.btnBooking, click = true)
    protected Button bookingButton;

    /**
     * Hidden in onCreate when the screen was opened from an order detail, so no booking bar shows
     * for an existing order.
     */
    @ViewInject(id = R.id.bottom, click = true)
    protected LinearLayout bottomLayout;

    /**
     * Created and initialised with this activity as the listener in onCreate, so the route
     * callbacks below receive its results.
     */
    protected MKSearch searchService;

    /** 路线选择面板 */
    @ViewInject(id = R.id.hotel_route_chrose)
    private LinearLayout routeChoosePanel;

    @ViewInject(id = R.id.tv_route_tip)
    private TextView routeTipText;

    @ViewInject(id = R.id.et_start)
    private EditText startEdit;

    @ViewInject(id = R.id.et_to)
    private EditText endEdit;

    /**
     * Swaps the start and end texts when clicked.
     */
    @ViewInject(id = R.id.roundway_reversal_btn)
    private ImageView reverseButton;

    @ViewInject(id = R.id.button1)
    private Button busButton;

    @ViewInject(id = R.id.button2)
    private Button drivingButton;

    @ViewInject(id = R.id.button3)
    private Button walkButton;

    /** 路线规划输入面板 */
    @ViewInject(id = R.id.route_box)
    private View routeBox;

    /**
     * Tapping this view closes the route choose panel without searching.
     */
    @ViewInject(id = android.R.id.empty)
    private View emptyView;

    /**
     * Holds the route list fragment. Made visible when the fragment is added and hidden again when
     * it is popped.
     */
    @ViewInject(id = R.id.fragmentContainer)
    private LinearLayout fragmentContainer;

    @ViewInject(id = R.id.btn_mylocal)
    private ImageButton myLocationButton;

    private MapController mapController;
    private AroundInfoPopView popView;
    /**
     * Deal locations read in onCreate: the whole coordinate list for a deal detail, or a one-item
     * list built from an order detail's single coordinate.
     */
    private ArrayList<GroupbuyCoordinates> coordinateList;
    /**
     * Marker items built from coordinateList. Entries with a null, empty or unparsable xy are
     * skipped, so this list can be shorter than coordinateList.
     */
    private ArrayList<OverlayItem> overlayItems;
    private GroupbuyDetailOverlays detailOverlays;
    private TitleBarItem mapTitleItem;

    /**
     * The item whose popup was clicked last. Its title and point become the AROUND plan node, and
     * classifyAddress compares text against its title.
     */
    private OverlayItem aroundItem;

    private GroupbuyTTSPreOrderParam ttsPreOrderParam = null;
    private GroupbuyPreOrderParam preOrderParam = null;

    private GroupbuyDetailResult detailResult = null;
    private GroupbuyOrderDetailResult orderDetailResult = null;

    /**
     * True while a bus or other route overlay replaces the deal markers. onBackPressed and
     * refreshMap clear it and restore the marker title bar.
     */
    private boolean routeShowing = false;

    /**
     * Builds a plan node from field text using classifyAddress. It returns null for text under two
     * characters, or for the my-location text when no current fix exists; that case also shows a
     * toast. searchRoute ignores a null node, so the button press then does nothing more.
     */
    private MKPlanNode toPlanNode(String text) {
        MKPlanNode node = null;
        AddrType type = classifyAddress(text);
        if (type != null) {
            MKPlanNode n = new MKPlanNode();
            switch (type) {
            // Only a name is set here, so the SDK has to resolve the place by name within city.
            case OTHER:
                n.name = text;
                break;
            case MYLOCATION:
                GeoPoint currentLocation = MapUtils.formatGpoint(mLocationHelper.location);

                if (currentLocation == null) {
                    showToast(getString(R.string.qmap_error_mylocal));
                    return node;
                }
                n.name = getString(R.string.qmap_my_local);
                n.pt = currentLocation;
                break;
            // Uses the exact point of the tapped marker rather than a name lookup.
            case AROUND:
                n.name = aroundItem.getTitle();
                n.pt = aroundItem.getPoint();
                break;
            default:
                break;
            }
            node = n;
        }
        return node;
    }

    /**
     * Checked first by each route callback, so a result arriving while this is true is dropped,
     * including the progress close. searchRoute resets it to false before each new search.
     */
    boolean routeCancelled = false;
    /**
     * Default search city. onCreate overwrites it only when the bundle has a "city" key, which
     * startWithDetail adds and startWithOrderDetail does not.
     */
    String city = "北京";

    /**
     * Returns early until the map reports loaded; onMapLoadFinish calls it again. It rebuilds the
     * overlay list with my-location and deal markers, hides the popup and centres on the markers.
     */
    private void refreshMap() {
        if (!mapLoadFinish)
            return;
        mapView.getOverlays().clear();
        if (routeShowing) {
            setTitleBar(getString(R.string.groupbuy_detail_map_title), true);
            routeShowing = false;
        }
        popView.hidePop();
        mapView.getOverlays().add(myLocOverlay);
        mapView.getOverlays().add(detailOverlays);

        GeoPoint centerPoi = MapUtils.getOverlaysCenterPoi(overlayItems);
        if (centerPoi != null) {
            mapController.setCenter(centerPoi);
            mapController.animateTo(centerPoi);
        }
        // The span is fitted only with two or more markers; a single marker keeps the zoom set in
        // onCreate. The 100 added to each E6 span widens the view slightly, for example a latitude
        // span of 5000 becomes 5100.
        if (overlayItems != null && overlayItems.size() > 1 && detailOverlays != null) {
            mapController.zoomToSpan(detailOverlays.getLatSpanE6() + 100, detailOverlays.getLonSpanE6() + 100);
        }
        mapView.invalidate();
        mapView.refresh();
    }

    /**
     * Runs when a route callback returns the address-result code. Both nodes are cleared first so
     * a half-filled pair from an earlier search cannot be reused. An empty or missing start or end
     * list ends with a toast. A single start candidate is used directly, otherwise the user picks
     * from a dialog.
     */
    private void chooseStartPoint(MKRouteAddrResult addrRes, RouteType requestType) {
        startNode = null;
        endNode = null;
        ArrayList<MKPoiInfo> startPoi = addrRes.mStartPoiList;
        final ArrayList<MKPoiInfo> endPoi = addrRes.mEndPoiList;
        if (startPoi == null || endPoi == null || startPoi.size() == 0 || endPoi.size() == 0) {
            showToast(getString(R.string.qmap_erroe_no_result));
            return;
        }
        if (startPoi.size() == 1) {
            startNode = new MKPlanNode();
            startNode.name = startPoi.get(0).name;
            startNode.pt = startPoi.get(0).pt;
            chooseEndPoint(endPoi, requestType);
            return;
        }
        // The dialog lists at most 10 names: 3 candidates give 3 entries, 14 give 10. The listener
        // still receives the full lists, so a pick index always maps to the same item.
        String[] startStrings = new String[startPoi.size() < 10 ? startPoi.size() : 10];
        for (int i = 0; i < startStrings.length; i++) {
            startStrings[i] = startPoi.get(i).name;
        }
        new AlertDialogBuilder(this).setTitle("请选择起点")
                .setItems(startStrings, new StartPointPickListener(this, startPoi, endPoi, requestType)).show();
    }

    /**
     * Bundle keys here must match the ones onCreate reads. This entry passes the city used for
     * route searches.
     */
    public static void startWithDetail(ActivityLauncher launcher, GroupbuyDetailResult result, String city) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupbuyDetailResult", result);
        bundle.putString("city", city);
        launcher.qStartActivity(GroupbuyDetailMapActivity.class, bundle);
    }

    /**
     * No city is passed, so route searches from this entry use the default city.
     */
    public static void startWithOrderDetail(ActivityLauncher launcher, GroupbuyOrderDetailResult result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupbuyOrderDetailResult", result);
        launcher.qStartActivity(GroupbuyDetailMapActivity.class, bundle);
    }

    /**
     * Does nothing unless both nodes are set. It clears the cancel flag, shows a cancelable
     * progress dialog, and calls the search matching the type; the result arrives in the callback
     * for that type. Driving and walking pass city for both ends.
     */
    void searchRoute(RouteType requestType) {
        if (startNode != null && endNode != null) {
            routeCancelled = false;
            onShowProgress(getString(R.string.qmap_routing), true, new ProgressCancelListener(this));
            switch (requestType) {
            case ROUTE_TYPE_BUS:
                searchService.transitSearch(city, startNode, endNode);
                break;
            case ROUTE_TYPE_DRIVING:
                searchService.drivingSearch(city, startNode, city, endNode);
                break;
            case ROUTE_TYPE_WALK:
                searchService.walkingSearch(city, startNode, city, endNode);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Same pattern as chooseStartPoint for the end point. It is reached only after startNode is
     * set, and a single candidate goes straight to searchRoute.
     */
    void chooseEndPoint(final ArrayList<MKPoiInfo> endPoi, final RouteType requestType) {
        if (endPoi.size() == 1) {
            endNode = new MKPlanNode();
            endNode.name = endPoi.get(0).name;
            endNode.pt = endPoi.get(0).pt;
            searchRoute(requestType);
            return;
        }
        String[] endStrings = new String[endPoi.size() < 10 ? endPoi.size() : 10];
        for (int i = 0; i < endStrings.length; i++) {
            endStrings[i] = endPoi.get(i).name;
        }
        new AlertDialogBuilder(this).setTitle("请选择终点")
                .setItems(endStrings, new EndPointPickListener(this, endPoi, requestType)).show();
    }

    /**
     * Returns null for null text or text under two characters. The my-location string wins over a
     * marker title, and any other text is OTHER. aroundItem is read here, so it must be set, as
     * onClickedPopup does, before text reaches this check.
     */
    private AddrType classifyAddress(String text) {
        if (text == null || text.length() < 2)
            return null;
        AddrType type = null;
        if (text.equals(getString(R.string.qmap_my_local))) {
            type = AddrType.MYLOCATION;
        } else if (text.equals(aroundItem.getTitle())) {
            type = AddrType.AROUND;
        } else {
            type = AddrType.OTHER;
        }
        return type;
    }

    /**
     * Draws mkRoute for driving and walking results. TYPE_OTHER marks the result as non-transit,
     * unlike the TYPE_BUS set by the transit handler. The title bar gains the list item so the
     * route list can be opened.
     */
    private void showRouteOverlay() {
        listViewRequestType = RouteResultType.TYPE_OTHER;
        routeShowing = true;
        popView.hidePop();
        RouteOverlay routeOverlay = new RouteOverlay(this, mapView);
        setTitleBar(getString(R.string.route), true, listTitleItem);
        routeOverlay.setData(mkRoute);
        mapView.getOverlays().clear();
        mapView.getOverlays().add(myLocOverlay);
        mapView.getOverlays().add(routeOverlay);
        mapView.invalidate();
        mapController.setCenter(routeOverlay.getCenter());
        mapController.zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
        mapView.refresh();

    }

    /**
     * Sends the travel pre-order for the deal shown, with the user's name and uuid from the
     * session and the given date. Callers pass the calendar's picked date, or an empty string when
     * the deal has no price calendar. The reply comes back in onMsgSearchComplete.
     */
    private void requestTtsPreOrder(String date) {
        ttsPreOrderParam = new GroupbuyTTSPreOrderParam();
        ttsPreOrderParam.tid = detailResult.data.id;
        ttsPreOrderParam.uname = UserSession.getInstance().getUserName();
        ttsPreOrderParam.uuid = UserSession.getInstance().getUuid();
        ttsPreOrderParam.date = date;
        ttsPreOrderParam.cat = detailResult.data.cat;
        Request.startRequest(ttsPreOrderParam, ServiceMap.GROUPBUY_TTS_PRE_ORDER, mHandler, RequestFeature.BLOCK,
                RequestFeature.ADD_INSERT2HEAD);
    }

    /**
     * Enables all three route buttons only when both trimmed texts are at least three characters.
     * For example "ab" against any end disables them; "abc" and "xyz" enable them.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        String start = startEdit.getText().toString().trim();
        String end = endEdit.getText().toString().trim();
        if (TextUtils.isEmpty(start) || start.length() < 3 || TextUtils.isEmpty(end) || end.length() < 3) {
            busButton.setEnabled(false);
            drivingButton.setEnabled(false);
            walkButton.setEnabled(false);
        } else {
            busButton.setEnabled(true);
            drivingButton.setEnabled(true);
            walkButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. The request codes 1, 2 and 3 are only matched
        // here against results delivered to this activity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

            // Closes a login dialog if one is showing, then parses the pre-order JSON passed back.
            // Code 0 opens the order page; any other code shows its message, and a parse failure
            // shows a generic service error.
            case 1:
                DialogFragment loginFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                        "login");
                if (loginFragment != null && loginFragment.isAdded()) {
                    loginFragment.dismiss();
                }
                String jsonData = data.getStringExtra("jsonData");
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        GroupbuyPreOrderResult result = JSON.parseObject(jsonData, GroupbuyPreOrderResult.class);
                        if (result.bstatus.code == 0) {
                            GroupbuyOrderActivity.launch(GroupbuyDetailMapActivity.this, result);
                        } else {
                            showToast(result.bstatus.des);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.net_service_error));
                    }
                }
                break;

            // Same handling as case 1 but for the travel pre-order result, opening the travel
            // order page on code 0.
            case 2:
                DialogFragment loginFragmentTTS = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                        "login");
                if (loginFragmentTTS != null && loginFragmentTTS.isAdded()) {
                    loginFragmentTTS.dismiss();
                }
                String jsonDataTTS = data.getStringExtra("jsonData");
                if (!TextUtils.isEmpty(jsonDataTTS)) {
                    try {
                        GroupbuyTTSPreOrderResult result = JSON.parseObject(jsonDataTTS, GroupbuyTTSPreOrderResult.class);
                        if (result.bstatus.code == 0) {
                            GroupbuyTTSOrderActivity.launch(this, result);
                        } else {
                            showToast(result.bstatus.des);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.net_service_error));
                    }
                }
                break;

            // The calendar returned a picked date, so the travel pre-order is sent for that date.
            case 3:
                requestTtsPreOrder(data.getStringExtra("pickedDate"));
                break;
            }
        }

    }

    /**
     * Back is handled in order: the route list fragment, then the drawn route, then the open route
     * panel, and only then the default behaviour. With a back-stack entry whose name differs, back
     * is consumed and nothing changes.
     */
    @Override
    public void onBackPressed() {

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            FragmentManager fm = getSupportFragmentManager();
            BackStackEntry entry = fm.getBackStackEntryAt(backStackCount - 1);
            // The name must match the one used in onClick when the route list fragment is added.
            if (entry != null && "HotelDetailMapFragment".equals(entry.getName())) {
                getSupportFragmentManager().popBackStack();
                fragmentContainer.setVisibility(View.GONE);
                setTitleBar(getString(R.string.route), true, listTitleItem);
            }
        } else if (routeShowing) {
            // Leaves route mode by restoring the deal markers, popup and marker title bar, and
            // clears the stored route so no old route data is kept.
            routeShowing = false;
            mapView.getOverlays().clear();
            mapView.getOverlays().add(myLocOverlay);
            mapView.getOverlays().add(detailOverlays);
            popView.show();
            mapController.zoomToSpan(detailOverlays.getLatSpanE6(), detailOverlays.getLonSpanE6());
            mapController.setCenter(MapUtils.getOverlaysCenterPoi(overlayItems));
            mapView.invalidate();
            setTitleBar(getString(R.string.groupbuy_detail_map_title), true);
            mkRoute = null;
            busRoutes = null;
            mkTransitRoutePlan = null;
        } else if (routeChoosePanel.getVisibility() == View.VISIBLE) {
            hideSoftInput();
            routeChoosePanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == null)
            return;

        // A deal with travel data and type "6" books through the travel path; any other deal sends
        // a plain pre-order request with the deal id and category. detailResult is read without a
        // null check here.
        if (v.equals(bookingButton)) {
            if (detailResult.data.tts != null && "6".equals(detailResult.data.type)) {
                if (detailResult.data.tts.price_calendars != null && detailResult.data.tts.price_calendars.size() > 0) {
                    // The calendar opens on the first price date, and its range runs from today to
                    // the last price date. For example, dates running from today plus 2 to today
                    // plus 30 give a dateRange equal to the day count from today to that last
                    // date.
                    GroupbuyCalendarParam cp = new GroupbuyCalendarParam();
                    int totalDays = detailResult.data.tts.price_calendars.size();
                    Calendar startDate = DateTimeUtils.getCurrentDateTime();
                    Calendar selectDate = DateTimeUtils.getCalendarByPattern(
                            detailResult.data.tts.price_calendars.get(0).date, "yyyy-MM-dd");
                    int dateRange = DateTimeUtils.getIntervalDays(startDate,
                            DateTimeUtils.getCalendarByPattern(detailResult.data.tts.price_calendars.get(totalDays - 1).date,
                                    "yyyy-MM-dd"));

                    cp.startDate = startDate;
                    cp.selectedDay = selectDate;
                    cp.dateRange = dateRange;
                    cp.calendarAndTypes = detailResult.data.tts.price_calendars;
                    GroupbuyCalendarActivity.launch(this, cp);
                } else {
                    requestTtsPreOrder("");
                }
            } else {
                preOrderParam = new GroupbuyPreOrderParam();
                preOrderParam.tid = detailResult.data.id;
                preOrderParam.uname = UserSession.getInstance().getUserName();
                preOrderParam.uuid = UserSession.getInstance().getUuid();
                preOrderParam.cat = detailResult.data.cat;
                Request.startRequest(preOrderParam, ServiceMap.GROUPBUY_PRE_ORDER, mHandler, RequestFeature.BLOCK,
                        RequestFeature.CANCELABLE);
            }
        } else if (v.equals(mapTitleItem)) {
            onBackPressed();

        } else if (v.equals(listTitleItem)) {
            fragmentContainer.setVisibility(View.VISIBLE);
            RouteListFragment f = new RouteListFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, f, "HotelDetailMapFragment")
                    .addToBackStack("HotelDetailMapFragment")
                    .commit();
            setTitleBar(getString(R.string.route), true, mapTitleItem);

        } else if (v.equals(myLocationButton)) {
            GeoPoint point = MapUtils.formatGpoint(mLocationHelper.location);
            if (point != null) {
                mapController.animateTo(point);
            }
        } else if (v.equals(busButton)) {
            routeChoosePanel.setVisibility(View.GONE);
            startNode = toPlanNode(startEdit.getText().toString().trim());
            endNode = toPlanNode(endEdit.getText().toString().trim());
            searchRoute(RouteType.ROUTE_TYPE_BUS);

        } else if (v.equals(drivingButton)) {
            routeChoosePanel.setVisibility(View.GONE);
            startNode = toPlanNode(startEdit.getText().toString().trim());
            endNode = toPlanNode(endEdit.getText().toString().trim());
            searchRoute(RouteType.ROUTE_TYPE_DRIVING);

        } else if (v.equals(walkButton)) {
            routeChoosePanel.setVisibility(View.GONE);
            startNode = toPlanNode(startEdit.getText().toString().trim());
            endNode = toPlanNode(endEdit.getText().toString().trim());
            searchRoute(RouteType.ROUTE_TYPE_WALK);

        } else if (v.equals(emptyView)) {

            routeChoosePanel.setVisibility(View.GONE);
        } else if (v.equals(reverseButton)) {
            // The start text is copied to a String first, because setting startEdit would
            // otherwise lose it before endEdit is filled.
            String startStr = startEdit.getText().toString();
            startEdit.setText(endEdit.getText());
            endEdit.setText(startStr);

        }

    }

    /**
     * Stores the tapped item and slides the route box in from one box-height above over 300 ms. It
     * fills the start with the my-location text and the end with the item title, which
     * classifyAddress later maps to MYLOCATION and AROUND.
     */
    @Override
    public void onClickedPopup(int index) {
        aroundItem = popView.getData();
        routeChoosePanel.setVisibility(View.VISIBLE);
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        routeBox.startAnimation(ta);
        startEdit.setText(R.string.qmap_my_local);
        endEdit.setText(aroundItem.getTitle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.groupbuy_detail_map_page);

        setTitleBar(getString(R.string.groupbuy_detail_map_title), true);

        // Exactly one of the two results is expected, depending on the entry point. A deal detail
        // takes priority when both are present.
        detailResult = (GroupbuyDetailResult) myBundle.getSerializable("GroupbuyDetailResult");

        orderDetailResult = (GroupbuyOrderDetailResult) myBundle.getSerializable("GroupbuyOrderDetailResult");

        routeTipText.setText("输入地点仅限团品所在城市");

        if (myBundle.containsKey("city")) {
            city = myBundle.getString("city");
        }

        if (detailResult != null && detailResult.data != null) {
            coordinateList = detailResult.data.coordinates;
            if (bookingButton != null) {
                // Each status value 0, 1 and 2 gets its own label and enabled state. Any other
                // value leaves the button as laid out.
                if (detailResult.data.statu == 0) {
                    bookingButton.setText(getString(R.string.groupbuy_detail_book_btn_tx));
                    bookingButton.setEnabled(true);
                } else if (detailResult.data.statu == 1) {
                    bookingButton.setEnabled(false);
                    bookingButton.setText(getString(R.string.groupbuy_detail_book_overtime_tx));
                } else if (detailResult.data.statu == 2) {
                    bookingButton.setEnabled(false);
                    bookingButton.setText(getString(R.string.groupbuy_detail_book_buyfull_tx));

                }
                bookingButton.setOnClickListener(new ActivityClickListener(this));

            }
        } else if (orderDetailResult != null && orderDetailResult.data != null) {

            coordinateList = new ArrayList<GroupbuyCoordinates>();
            coordinateList.add(orderDetailResult.data.coordinate);
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }

        }

        // With no coordinates there is nothing to show, so the activity closes before any map
        // setup.
        if (coordinateList == null || coordinateList.size() == 0) {
            finish();
            return;
        }

        startNode = null;
        endNode = null;

        mapView.setBuiltInZoomControls(true);
        mapController = mapView.getController();
        mapController.setZoom(15);

        mapTitleItem = new TitleBarItem(this);
        mapTitleItem.setTextImageItem(R.string.map, R.drawable.list2map);
        mapTitleItem.setOnClickListener(new ActivityClickListener(this));

        listTitleItem = new TitleBarItem(this);
        listTitleItem.setTextImageItem(R.string.list, R.drawable.map2list);
        listTitleItem.setOnClickListener(new ActivityClickListener(this));

        myLocationButton.setOnClickListener(new ActivityClickListener(this));
        reverseButton.setOnClickListener(new ActivityClickListener(this));

        busButton.setOnClickListener(new ActivityClickListener(this));

        drivingButton.setOnClickListener(new ActivityClickListener(this));

        walkButton.setOnClickListener(new ActivityClickListener(this));

        emptyView.setOnClickListener(new ActivityClickListener(this));

        startEdit.addTextChangedListener(this);
        endEdit.addTextChangedListener(this);
        searchService = new MKSearch();
        // Binds the search to the shared map manager, with this activity receiving the route
        // callbacks.
        searchService.init(QMapManager.getInstence().getMapManager(), this);

        popView = new AroundInfoPopView(mapView, this);
        overlayItems = new ArrayList<OverlayItem>();

        Drawable marker = getResources().getDrawable(R.drawable.groupbuy_map);
        // Bounds must be set before the drawable is used as a marker; setAnchor then pins its
        // bottom centre to the point.
        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

        for (int i = 0; coordinateList != null && i < coordinateList.size(); i++) {
            GroupbuyCoordinates coor = coordinateList.get(i);
            if (coor != null) {
                if (!TextUtils.isEmpty(coor.xy)) {
                    // xy holds "lng,lat"; the point is built from "lat,lng"
                    GeoPoint poi = MapUtils.formatGpoint(coor.xy.split(",")[1] + "," + coor.xy.split(",")[0]);
                    if (poi != null) {
                        OverlayItem item = new OverlayItem(poi, coor.title, "");
                        item.setMarker(marker);
                        item.setAnchor(0.5F, 1.0F);
                        overlayItems.add(item);
                    }
                }
            }
        }

        // The overlay uses this activity as its tap listener, so marker taps arrive in
        // onTapClick(int, OverlayItem).
        detailOverlays = new GroupbuyDetailOverlays(marker, mapView, this);
        detailOverlays.addItems(overlayItems);

        refreshMap();

        // Selects the first marker so its popup data is set at start. onMapLoadFinish does the
        // same again once the map has loaded.
        if (overlayItems.size() > 0) {
            onTapClick(0, overlayItems.get(0));
        }

    }

    /**
     * Unless cancelled, it closes the progress dialog and then branches. A null result or a
     * non-zero code other than 4 shows a toast. Code 4 goes to point picking from the address
     * result, and 0 draws the first route of the first plan.
     */
    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
        if (routeCancelled) {
            return;
        }

        onCloseProgress(getString(R.string.qmap_routing));
        if (result == null) {
            showToast(getString(R.string.qmap_erroe_no_result));
        } else if (error == 4) {
            chooseStartPoint(result.getAddrResult(), RouteType.ROUTE_TYPE_DRIVING);
        } else if (error != 0) {
            showToast(getString(R.string.qmap_erroe_no_result));
        } else {
            mkRoute = result.getPlan(0).getRoute(0);
            showRouteOverlay();
        }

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
        } else if (error == 4) {
            chooseStartPoint(result.getAddrResult(), RouteType.ROUTE_TYPE_BUS);
        } else if (error != 0) {
            showToast(getString(R.string.qmap_erroe_no_result));
        } else {
            mkTransitRoutePlan = result.getPlan(0);
            if (mkTransitRoutePlan == null) {
                showToast("获取路线失败");
                return;
            }
            TransitOverlay transitOverlay = new TransitOverlay(this, mapView);
            busRoutes = new ArrayList<BusRoute>();
            for (int i = 0; i < mkTransitRoutePlan.getNumRoute(); i++) {
                MKRoute route = mkTransitRoutePlan.getRoute(i);
                if (route.getDistance() >= 10) {
                    busRoutes.add(new BusRoute(0, route));
                }
                if (i < mkTransitRoutePlan.getNumLines()) {
                    busRoutes.add(new BusRoute(1, mkTransitRoutePlan.getLine(i)));
                }
            }

            listViewRequestType = RouteResultType.TYPE_BUS;
            routeShowing = true;
            setTitleBar(getString(R.string.route), true, listTitleItem);
            transitOverlay.setData(mkTransitRoutePlan);
            mapView.getOverlays().clear();
            mapView.getOverlays().add(myLocOverlay);
            mapView.getOverlays().add(transitOverlay);
            mapView.invalidate();
            mapController.setCenter(transitOverlay.getCenter());
            mapController.zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());
            mapView.refresh();
        }
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
        if (routeCancelled) {
            return;
        }
        onCloseProgress(getString(R.string.qmap_routing));
        if (result == null) {
            showToast(getString(R.string.qmap_erroe_no_result));
        } else if (error == 4) {
            chooseStartPoint(result.getAddrResult(), RouteType.ROUTE_TYPE_WALK);
        } else if (error != 0) {
            showToast(getString(R.string.qmap_erroe_no_result));
        } else {
            mkRoute = result.getPlan(0).getRoute(0);
            showRouteOverlay();
        }

    }

    /**
     * The first refreshMap call in onCreate returns early until the map has loaded, so the markers
     * are drawn and the first one selected here.
     */
    @Override
    public void onMapLoadFinish() {

        super.onMapLoadFinish();
        if (overlayItems != null && overlayItems.size() > 0) {
            refreshMap();
            onTapClick(0, overlayItems.get(0));
        }
    }

    /**
     * Handles the two booking replies. Code 0 opens the order page. Code 600 clears the stored
     * login and still opens the order page. Any other code shows the server message.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        ServiceMap act = (ServiceMap) param.key;
        switch (act) {
        case GROUPBUY_PRE_ORDER:
            GroupbuyPreOrderResult preOrderResult = (GroupbuyPreOrderResult) param.result;
            if (preOrderResult.bstatus.code == 0) {
                GroupbuyOrderActivity.launch(this, preOrderResult);
            } else if (preOrderResult.bstatus.code == 600) {
                UserSession.getInstance().clearLogin();
                GroupbuyOrderActivity.launch(this, preOrderResult);
            } else {
                showToast(preOrderResult.bstatus.des);
            }
            break;
        case GROUPBUY_TTS_PRE_ORDER:
            GroupbuyTTSPreOrderResult ttsPreOrderResult = (GroupbuyTTSPreOrderResult) param.result;
            if (ttsPreOrderResult.bstatus.code == 0) {
                GroupbuyTTSOrderActivity.launch(this, ttsPreOrderResult);
            } else if (ttsPreOrderResult.bstatus.code == 600) {
                UserSession.getInstance().clearLogin();
                GroupbuyTTSOrderActivity.launch(this, ttsPreOrderResult);
            } else {
                showToast(ttsPreOrderResult.bstatus.des);
            }
            break;
        }
    }

    /**
     * Called from the route list: it pops the list, restores the list title item and moves the map
     * to the chosen point.
     */
    @Override
    public void onRouteItemClick(GeoPoint point) {
        getSupportFragmentManager().popBackStack();
        fragmentContainer.setVisibility(View.GONE);
        setTitleBar(getString(R.string.route), true, listTitleItem);
        mapController.setCenter(point);
        mapController.animateTo(point);
    }

    /**
     * Marker tap: it hands the item to the popup view and ignores a null item.
     */
    @Override
    public void onTapClick(int index, OverlayItem item) {
        if (item != null) {
            popView.setData(item);
        }
    }

    /**
     * A tap on the map outside any marker hides the popup.
     */
    @Override
    public void onTapClick(GeoPoint p, MapView mapView) {
        popView.hidePop();
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

}
