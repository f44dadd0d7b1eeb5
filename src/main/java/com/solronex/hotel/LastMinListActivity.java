/*
 * Shows last-minute hotel deals both as a pull-to-refresh list and as price markers on a Baidu
 * map, with a ViewSwitcher flipping between them (child 0 is the map, child 1 the list). A load
 * starts from onCreate, a filter screen result, a city pick, or a map gesture; each rewrites the
 * shared currentParam and calls reload or requestMore. Both send a LASTMIN_LIST request whose ext
 * value (0 for a fresh first page, 1 for an appended page) tells onMsgSearchComplete and
 * onNetError how to treat the reply. A successful first page replaces listResult, snapshots
 * currentParam into lastParam and rebuilds the adapter, the tabs and the map overlays. A failed
 * reload copies lastParam back into currentParam when a list is already shown.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.hotel.filter.FilterMenuHelper;
import com.solronex.hotel.filter.FilterMenuListener;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.param.hotel.HotelFilterParam;
import com.solronex.model.param.hotel.HotelFilterVar;
import com.solronex.model.param.hotel.LastMinListParam;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.model.response.hotel.LMListResult;
import com.solronex.model.response.hotel.LastMinCitysResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseItemAdapter;
import com.solronex.utils.BaseMapListActivity;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.Flip3dAnimation;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.HotelOverlayItem;
import com.solronex.utils.map.HotelOverlays;
import com.solronex.utils.map.LandmarkPopView;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.map.OnTapClickListener;
import com.solronex.utils.map.QMapManager;
import com.solronex.utils.map.SelectPoiOverlayItem;
import com.solronex.utils.map.SelectPoiOverlays;
import com.solronex.view.TitleBarItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;
import qunar.lego.utils.StringChecks;

public class LastMinListActivity extends BaseMapListActivity implements GestureDetector.OnGestureListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PopupClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, FilterMenuListener, LoadMoreListener, CommentReloadable,
        OnTapClickListener
{
    /**
     * Passed to HotelDetailActivity.launchWithLastMin as the caller tag whenever a hotel is opened
     * from the list or from a map popup.
     */
    public static final String CLASS_TAG = LastMinListActivity.class.getSimpleName();
    
    @ViewInject(id = R.id.bounce_list)
    private PullToRefreshListView bounceListView;
    @ViewInject(id = R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    /**
     * Hidden by onLongPress when it is visible, so a pending message does not cover the newly
     * selected map point.
     */
    @ViewInject(id = android.R.id.message)
    View messageView;
    
    @ViewInject(id = R.id.btn_mylocal)
    private ImageButton myLocalButton;
    @ViewInject(id = R.id.btn_landmark)
    private ImageButton landmarkButton;
    
    @ViewInject(id = R.id.fl_loading_has_list)
    private View loadingHasListView;
    @ViewInject(id = R.id.tx_filter_failed)
    private TextView filterFailedText;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.ll_filter_container)
    private LinearLayout filterContainer;
    
    /**
     * Built in onCreate and added to filterContainer in this order. switchMode shows loadMoreTab
     * only on the map and recommendsTab only on the list.
     */
    private View loadMoreTab, recommendsTab, priceTab, comprehensiveTab;
    
    private TitleBarItem listMapToggle, cityItem;
    
    /**
     * Set by filter menu action 0 and cleared when a first-page response or error arrives.
     */
    boolean refreshing;
    /**
     * While true, reload drops the business-area and brand filters (bastr, brandstr). Location
     * changes set it, an applied filter clears it, and every first-page response resets it to
     * false.
     */
    boolean filterReset;
    
    /**
     * Result of the last first-page load, with later pages merged into its hotel list by
     * onMsgSearchComplete. It is stored in myBundle by onSaveInstanceState and reused by onCreate
     * when its status code is 0.
     */
    private LMListResult listResult;
    /**
     * currentParam is what the next request sends. lastParam is a copy of the parameters from the
     * last good first page, which onNetError copies back into currentParam when a list is already
     * on screen.
     */
    LastMinListParam currentParam, lastParam;
    
    private BaseItemAdapter<HotelListItem> hotelAdapter;
    private LoadMoreAdapter wrapperAdapter;
    private PageStateController loadStateManager;
    FilterMenuHelper filterHelper;
    /**
     * True when onCreate ran with saved state. Such a restore skips the locate-first path and goes
     * straight to reload.
     */
    private boolean fromSavedState;
    
    protected MKSearch mapSearch;
    private MapController mapController;
    /**
     * Rebuilt in place by updateOverlayData from every hotel whose gpoint parses.
     * refreshMapOverlays draws it.
     */
    private List<HotelOverlayItem> hotelOverlayItems;
    private LandmarkPopView landmarkPop;
    private SelectPoiOverlays selectPoiOverlays;
    private Vibrator vibrator;
    GestureDetector gestureDetector;
    /**
     * onLongPress returns at once while this is false.
     */
    boolean longPressEnabled = true;
    /**
     * Defaults to 1, so the list is shown when myBundle has no "hotel_display_child" entry.
     */
    private int savedDisplayChild = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastmin_list);
        setBehindContentRes(R.layout.hotel_filter_menu);
        
        // Falls back to a default parameter object, so currentParam is non-null for the rest of
        // the activity.
        currentParam = (LastMinListParam) myBundle.getSerializable("LastMinListParam");
        if (currentParam == null)
        {
            currentParam = new LastMinListParam();
        }
        lastParam = (LastMinListParam) myBundle.getSerializable("lastParam");
        if (myBundle.containsKey("hotel_display_child"))
        {
            savedDisplayChild = myBundle.getInt("hotel_display_child");
        }
        
        filterHelper = new FilterMenuHelper(getContext());
        filterHelper.setSlidingMenu(slidingMenu);
        filterHelper.setMenuListener(this);
        
        // Thumbnail loader sized to 103dp. onScrollStateChanged pauses it while the list flings.
        mImageFetcher = ImageFetcherFactory.create(this, BitmapHelper.dip2px(this, 103F), R.drawable.placeholder);
        
        mapSearch = new MKSearch();
        // This activity is registered as the search listener, so the reverse geocode started in
        // onLongPress comes back through onGetAddrResult.
        mapSearch.init(QMapManager.getInstence().getMapManager(), this);
        
        listMapToggle = new TitleBarItem(this);
        listMapToggle.setTextImageItem(R.string.list, R.drawable.map2list);
        listMapToggle.setOnClickListener(new ActivityClickListener(this));
        cityItem = new TitleBarItem(this);
        cityItem.setTextTypeItem("城市");
        cityItem.setOnClickListener(new ActivityClickListener(this));
        setTitleBar(getString(R.string.lastmin), true, new TitleBarItem[] { cityItem, listMapToggle });
        setSmallTitle("-" + DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(), "MM月dd日"));
        
        myLocalButton.setOnClickListener(new ActivityClickListener(this));
        landmarkButton.setOnClickListener(new ActivityClickListener(this));
        
        // 获取地图控制器
        mapController = mapView.getController();
        // Built with this activity as the gesture listener, so a long press reaches onLongPress
        // and the other gesture callbacks return false.
        gestureDetector = new GestureDetector(mapView.getContext(), this);
        mapView.setOnTouchListener(mapTouchListener);
        // Initial zoom and center, used until refreshMapOverlays recenters on the hotel markers.
        mapController.setZoom(5);
        mapController.setCenter(MapUtils.formatGpoint("35.563611,103.388611"));
        
        bounceListView.setOnItemClickListener(this);
        bounceListView.setOnRefreshListener(this);
        landmarkPop = new LandmarkPopView(mapView, this);
        
        retryButton.setOnClickListener(new ActivityClickListener(this));
        
        bounceListView.setOnScrollListener(this);
        
        loadMoreTab = genWhileTabIcon("加载更多", R.drawable.hotel_filter_more_selector);
        // The sort tab is labelled with the name of the current sort rather than with a fixed
        // caption.
        recommendsTab = genWhileTabIcon(LMFilterActivity.getSortName(currentParam.sort),
                R.drawable.hotel_filter_recommends_selector);
        // The price tab keeps its plain icon only when level is "0", the min-price index is 0 and
        // the max-price index is 0 or 6. Any other combination gets the "sign" icon to mark an
        // active price or star filter.
        priceTab = genWhileTabIcon(
                "价格星级",
                "0".equals(currentParam.level)
                        && LMFilterActivity.minPriceIndex.get(currentParam.minPrice) == 0
                        && (LMFilterActivity.maxPriceIndex.get(currentParam.maxPrice) == 0 || LMFilterActivity.maxPriceIndex
                                .get(currentParam.maxPrice) == 6) ? R.drawable.hotel_filter_price_selector
                        : R.drawable.hotel_filter_price_sign_selector);
        // The combined-filter tab gets the plain icon only when brand, condition, hotel type and
        // business area are all empty and distance is 0.
        comprehensiveTab = genWhileTabIcon(
                "综合筛选",
                !StringChecks.isNotEmpty(currentParam.brandstr) && !StringChecks.isNotEmpty(currentParam.conditionstr)
                        && currentParam.distance == 0
                        && !StringChecks.isNotEmpty(currentParam.hotelTypestr)
                        && !StringChecks.isNotEmpty(currentParam.bastr) ? R.drawable.filter_selector
                        : R.drawable.filter_sign_selector);
        // Width 0 with weight 1 gives each of the tabs an equal share of the container row.
        filterContainer.addView(loadMoreTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        filterContainer.addView(recommendsTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        filterContainer.addView(priceTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        filterContainer.addView(comprehensiveTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        loadMoreTab.setOnClickListener(new ActivityClickListener(this));
        recommendsTab.setOnClickListener(new ActivityClickListener(this));
        priceTab.setOnClickListener(new ActivityClickListener(this));
        comprehensiveTab.setOnClickListener(new ActivityClickListener(this));
        
        // Swipe-back is enabled only while the list (child 1) is the visible child.
        viewSwitcher.setDisplayedChild(savedDisplayChild);
        swipeBackHelper.setSwipeBackEnabled(viewSwitcher.getDisplayedChild() == 1);
        switchMode(viewSwitcher.getDisplayedChild());
        
        if (listResult != null && listResult.data != null)
        {
            cityItem.setTextTypeItem(listResult.data.cityName, 4);
        }
        // Must exist before the setState calls below and before reload, which both use it.
        loadStateManager = new PageStateController(this, bounceListView, loadingContainer, networkFailedView,
                filterFailedText, loadingHasListView, (byte) 0);
        listResult = (LMListResult) myBundle.getSerializable("HotelListResult");
        slidingMenu.setOnClosedListener(new FilterMenuClosedListener(this));
        fromSavedState = savedInstanceState != null;
        // A restored result with status code 0 is bound directly with no network call. Otherwise,
        // on a fresh start without current coordinates, the device is located first. In every
        // other case reload runs, and it opens the city picker itself when neither coordinates nor
        // a city URL are set.
        if (listResult != null && listResult.bstatus.code == 0)
        {
            loadStateManager.setState(1);
            bindListResult();
        }
        else
        {
            if (!fromSavedState
                    && (StringChecks.isEmpty(currentParam.currLatitude) || StringChecks.isEmpty(currentParam.currLongitude)))
            {
                LocationHelper helper = new LocationHelper(new MyLocationListener(this), null);
                onShowProgress("定位中", true, new LocatingCancelListener(this));
                helper.startLocate(new LocateRequestCallback(this));
            }
            else
            {
                reload();
            }
        }
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }
    
    /**
     * A long press on the map selects that spot. The phone vibrates for 200 ms, the press pixel
     * becomes a GeoPoint, the single select-POI overlay is created or moved there, and the map
     * animates to it. A reverse geocode fills the popup through onGetAddrResult, and searchAt
     * reloads hotels around the point.
     */
    @Override
    public void onLongPress(MotionEvent e)
    {
        if (e == null || !longPressEnabled)
        {
            return;
        }
        if (messageView != null && messageView.getVisibility() == View.VISIBLE)
        {
            messageView.setVisibility(View.GONE);
        }
        if (vibrator == null)
        {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(200);
        GeoPoint point = mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
        if (selectPoiOverlays == null)
        {
            Drawable markerDrawable = getResources().getDrawable(R.drawable.select_poi); // 选中地点覆盖物
            markerDrawable.setBounds(0, 0, markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight());
            selectPoiOverlays = new SelectPoiOverlays(markerDrawable, mapView);
            selectPoiOverlays.addItem(new SelectPoiOverlayItem(point, R.drawable.select_poi));
        }
        else
        {
            // An existing overlay is reused rather than rebuilt. Every item in it is moved to the
            // new point.
            List<OverlayItem> items = selectPoiOverlays.getAllItem();
            if (items != null && items.size() > 0)
            {
                for (OverlayItem overlayItem : items)
                {
                    overlayItem.setGeoPoint(point);
                }
            }
        }
        // Ensures the marker is on the map exactly once, even after refreshMapOverlays has cleared
        // all overlays.
        if (!mapView.getOverlays().contains(selectPoiOverlays))
        {
            mapView.getOverlays().add(selectPoiOverlays);
        }
        landmarkButton.setVisibility(View.VISIBLE);
        mapSearch.reverseGeocode(point);
        mapController.animateTo(point);
        searchAt(point);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }
    
    @Override
    public void onShowPress(MotionEvent e)
    {
    }
    
    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }
    
    /**
     * Mode 0 is the map, where the toggle offers the list and the load-more tab replaces the sort
     * tab. Mode 1 is the list, which is the reverse. Any other value changes nothing.
     */
    final void switchMode(int mode)
    {
        if (mode == 0)
        {
            listMapToggle.setTextImageItem(R.string.list, R.drawable.map2list);
            loadMoreTab.setVisibility(View.VISIBLE);
            recommendsTab.setVisibility(View.GONE);
        }
        else if (mode == 1)
        {
            listMapToggle.setTextImageItem(R.string.map, R.drawable.list2map);
            loadMoreTab.setVisibility(View.GONE);
            recommendsTab.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Rebuilds the map markers from listResult and flags the cheapest hotels. Only hotels with a
     * parseable gpoint take part, and only those with status 0 and a positive price feed the
     * three-lowest-price tracking. The markers are then redrawn through refreshMapOverlays.
     */
    private void updateOverlayData()
    {
        // Load-more stays enabled while there is no result, while the hotel list is empty, or
        // while the server reports more pages.
        loadMoreTab.setEnabled(listResult == null || listResult.data == null || QArrays.isEmptyCollection(listResult.data.hotels)
                || listResult.data.hasMore);
        if (hotelOverlayItems == null)
        {
            hotelOverlayItems = new ArrayList<HotelOverlayItem>();
        }
        else
        {
            hotelOverlayItems.clear();
        }
        // Reset to MAX_VALUE so the first qualifying price becomes the lowest.
        lowestPrice = Integer.MAX_VALUE;
        secondLowestPrice = Integer.MAX_VALUE;
        thirdLowestPrice = Integer.MAX_VALUE;
        List<HotelListItem> data = new ArrayList<HotelListItem>();
        for (int i = 0; listResult != null && listResult.data != null && listResult.data.hotels != null
                && i < listResult.data.hotels.size(); i++)
        {
            HotelListItem item = listResult.data.hotels.get(i);
            if (MapUtils.formatGpoint(item.gpoint) != null)
            {
                if (item.status == 0 && item.price > 0)
                {
                    // The <= comparisons let equal prices fill several slots. Prices 300, 200,
                    // 250, 200 in that order end with lowest 200, second 200 and third 250, so the
                    // flagged prices are 200 and 250.
                    if (item.price <= lowestPrice)
                    {
                        thirdLowestPrice = secondLowestPrice;
                        secondLowestPrice = lowestPrice;
                        lowestPrice = item.price;
                    }
                    else
                    {
                        if (item.price <= secondLowestPrice)
                        {
                            thirdLowestPrice = secondLowestPrice;
                            secondLowestPrice = item.price;
                        }
                        else
                        {
                            if (item.price <= thirdLowestPrice)
                            {
                                thirdLowestPrice = item.price;
                            }
                        }
                    }
                }
                data.add(item);
            }
        }
        
        // Hotels are flagged only when more than three are placeable. Equality with any of the
        // three tracked prices marks the hotel, including hotels whose status kept them out of the
        // tracking.
        for (int k = 0; data.size() > 3 && k < data.size(); k++)
        {
            HotelListItem item = data.get(k);
            if (item.price == lowestPrice || item.price == secondLowestPrice
                    || item.price == thirdLowestPrice)
            {
                item.isCheap = true;
            }
        }
        
        for (int k = 0; k < data.size(); k++)
        {
            HotelListItem item = data.get(k);
            hotelOverlayItems.add(new HotelOverlayItem(item, MapUtils.formatGpoint(item.gpoint)));
        }
        
        refreshMapOverlays();
    }
    
    /**
     * Working values for updateOverlayData. They are reset at the start of each call.
     */
    private double lowestPrice, secondLowestPrice, thirdLowestPrice;
    
    /**
     * Draws only once the map has loaded and while the map child is shown. It is called both from
     * updateOverlayData and from onMapLoadFinish, so whichever of data and map arrives last
     * triggers the drawing.
     */
    final void refreshMapOverlays()
    {
        if (mapLoadFinish && viewSwitcher.getDisplayedChild() == 0)
        {
            Drawable markerDrawable = getResources().getDrawable(R.drawable.hotel_price_lm); // 标注物
            markerDrawable.setBounds(0, 0, markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight());
            HotelOverlays marker = new HotelOverlays(markerDrawable, mapView, this);
            marker.addItems(hotelOverlayItems);
            // Removes every overlay, including the select-POI marker. updateCenterPoi adds that
            // marker back after the hotel and my-location overlays.
            mapView.getOverlays().clear();
            landmarkPop.hidePop();
            mapView.getOverlays().add(marker);
            mapView.getOverlays().add(myLocOverlay);
            updateCenterPoi();
            
            // Centers on the middle of the hotel markers. Zoom-to-span needs at least two markers,
            // so with a single marker only the center changes.
            GeoPoint pt = MapUtils.getOverlaysCenterPoi(hotelOverlayItems);
            if (pt != null)
            {
                mapController.setCenter(pt);
                mapController.animateTo(pt);
            }
            if (hotelOverlayItems != null && hotelOverlayItems.size() > 1)
            {
                mapController.zoomToSpan(marker.getLatSpanE6(), marker.getLonSpanE6());
            }
            // 刷新地图
            mapView.invalidate();
            mapView.refresh();
        }
    }
    
    /**
     * Moves the select-POI marker to the search center returned by the server. It opens a popup
     * with the center address when one is given and shows the landmark button. Nothing happens
     * when the result or its centerGPoint is missing.
     */
    private void updateCenterPoi()
    {
        landmarkPop.hidePop();
        if (listResult != null && listResult.data != null)
        {
            GeoPoint centerGPoint = MapUtils.formatGpoint(listResult.data.centerGPoint);
            if (centerGPoint != null)
            {
                if (selectPoiOverlays == null)
                {
                    Drawable markerDrawable = getResources().getDrawable(R.drawable.select_poi); // 选中地点覆盖物
                    markerDrawable.setBounds(0, 0, markerDrawable.getIntrinsicWidth(),
                            markerDrawable.getIntrinsicHeight());
                    selectPoiOverlays = new SelectPoiOverlays(markerDrawable, mapView);
                    selectPoiOverlays.addItem(new SelectPoiOverlayItem(centerGPoint, R.drawable.select_poi));
                }
                else
                {
                    // The marker is removed before being moved, so the re-add below puts it after
                    // the overlays added by refreshMapOverlays.
                    if (mapView.getOverlays().contains(selectPoiOverlays))
                    {
                        mapView.getOverlays().remove(selectPoiOverlays);
                    }
                    List<OverlayItem> items = selectPoiOverlays.getAllItem();
                    if (items != null && items.size() > 0)
                    {
                        for (OverlayItem item : items)
                        {
                            item.setGeoPoint(centerGPoint);
                        }
                    }
                }
                if (!mapView.getOverlays().contains(selectPoiOverlays))
                {
                    mapView.getOverlays().add(selectPoiOverlays);
                }
                if (!TextUtils.isEmpty(listResult.data.centerAddress))
                {
                    showPopAt(centerGPoint, listResult.data.centerAddress);
                }
                landmarkButton.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private final View.OnTouchListener mapTouchListener = new MapTouchListener(this);
    
    /**
     * Switches the search from city-based to point-based by clearing city and cityUrl and setting
     * latitude and longitude. Microdegree values divide by 1E6, so 39915000 becomes "39.915".
     * filterReset is set so the old area and brand filters are dropped. reload still needs current
     * coordinates here, because cityUrl has just been cleared.
     */
    private void searchAt(GeoPoint point)
    {
        currentParam.cityUrl = null;
        currentParam.city = null;
        if (myLocOverlay != null)
        {
            // The user's own position is copied only when the location overlay exists and a last
            // fix parses.
            GeoPoint myLocPoint = MapUtils.formatGpoint(mLocationHelper.lastGpoint);
            if (myLocPoint != null)
            {
                currentParam.currLatitude = String.valueOf(myLocPoint.getLatitudeE6() / 1E6);
                currentParam.currLongitude = String.valueOf(myLocPoint.getLongitudeE6() / 1E6);
            }
        }
        currentParam.latitude = String.valueOf(point.getLatitudeE6() / 1E6);
        currentParam.longitude = String.valueOf(point.getLongitudeE6() / 1E6);
        filterReset = true;
        reload();
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Image loading is paused during a fling and resumed in every other scroll state.
        if (mImageFetcher != null)
        {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            {
                mImageFetcher.setPauseWork(true);
            }
            else
            {
                mImageFetcher.setPauseWork(false);
            }
        }
    }
    
    private void showPopAt(GeoPoint geoPoint, String text)
    {
        setPopData(new OverlayItem(geoPoint, text, ""));
    }
    
    /**
     * The popup always shows the item passed last, which onClickedPopup later reads back through
     * getData.
     */
    private void setPopData(OverlayItem overlayItem)
    {
        landmarkPop.setData(overlayItem);
    }
    
    /**
     * A tap on empty map closes any open popup.
     */
    @Override
    public void onTapClick(GeoPoint pt, MapView mapView)
    {
        landmarkPop.hidePop();
    }
    
    @Override
    public void onTapClick(int index, OverlayItem item)
    {
        setPopData((HotelOverlayItem) item);
    }
    
    /**
     * A hotel popup opens the hotel details with source 11. Any other popup, such as a landmark or
     * address, starts a new search around its point.
     */
    @Override
    public void onClickedPopup(int index)
    {
        OverlayItem item = landmarkPop.getData();
        if (item instanceof HotelOverlayItem)
        {
            openHotelDetail(((HotelOverlayItem) item).hotel, 11, null);
        }
        else
        {
            searchAt(item.getPoint());
        }
    }
    
    /**
     * Error 100 shows a fixed no-address message at the point, and 0 shows the resolved address.
     * Other codes, or a null result, leave the popup unchanged.
     */
    @Override
    public void onGetAddrResult(MKAddrInfo res, int error)
    {
        super.onGetAddrResult(res, error);
        if (res != null)
        {
            if (error == 100)
            {
                showPopAt(res.geoPt, "无相关地址信息");
            }
            else if (error == 0)
            {
                showPopAt(res.geoPt, res.strAddr);
            }
        }
    }
    
    /**
     * Runs a 300 ms accelerating 3D flip around the switcher's center. FlipAnimationListener
     * receives the target child index to handle the second half of the switch.
     */
    private void animateViewSwitch(int index, float startDegrees, float endDegrees)
    {
        // Find the center of the container
        final float centerX = viewSwitcher.getWidth() / 2.0f;
        final float centerY = viewSwitcher.getHeight() / 2.0f;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Flip3dAnimation rotation = new Flip3dAnimation(startDegrees, endDegrees, centerX, centerY, true);
        rotation.setDuration(300);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipAnimationListener(this, 1, index));
        viewSwitcher.startAnimation(rotation);
    }
    
    @Override
    public void onClick(View view)
    {
        if (view == null)
        {
            return;
        }
        else if (view.equals(listMapToggle))
        {
            // From the map, the flip runs 360 to 270 degrees toward the list. From the list, it
            // logs statistics event 22 and flips 0 to 90 degrees toward the map.
            if (viewSwitcher.getDisplayedChild() == 0)
            {
                animateViewSwitch(1, 360, 270);
            }
            else
            {
                StatisticsUtils.getInstance().logEvent(22);
                animateViewSwitch(0, 0, 90);
            }
        }
        else if (view.equals(cityItem))
        {
            LastMinCitysActivity.startForResult(LastMinListActivity.this, new LastMinCitysResult(listResult));
        }
        else if (view.equals(myLocalButton))
        {
            // With a location fix, the search is reset to the user's position: city, cityUrl and
            // the search point are cleared, so only the current coordinates remain. Without a fix,
            // a dialog offers the location settings only when location services are off, and
            // otherwise nothing happens.
            GeoPoint point = MapUtils.formatGpoint(mLocationHelper.lastGpoint);
            if (point != null)
            {
                mapController.animateTo(point);
                currentParam.city = currentParam.cityUrl = currentParam.latitude = currentParam.longitude = null;
                currentParam.currLatitude = String.valueOf(point.getLatitudeE6() / 1E6);
                currentParam.currLongitude = String.valueOf(point.getLongitudeE6() / 1E6);
                filterReset = true;
                reload();
            }
            else if (!LocationHelper.isLocationEnabled(LastMinListActivity.this))
            {
                new AlertDialogBuilder(LastMinListActivity.this).setTitle(R.string.notice)
                        .setMessage("定位失败，请检查你的定位服务是否打开")
                        .setPositiveButton(R.string.sure, new OpenLocationSettingsListener(LastMinListActivity.this))
                        .setNegativeButton(R.string.cancel, null).create().show();
            }
        }
        else if (view.equals(retryButton))
        {
            reload();
        }
        else if (view.equals(recommendsTab))
        {
            openFilter(0);
        }
        else if (view.equals(priceTab))
        {
            openFilter(1);
        }
        else if (view.equals(landmarkButton))
        {
            // Re-runs the search around the first select-POI marker. When no marker exists, the
            // button is hidden instead.
            if (selectPoiOverlays != null && selectPoiOverlays.getAllItem() != null
                    && selectPoiOverlays.getAllItem().size() > 0)
            {
                mapController.animateTo(selectPoiOverlays.getItem(0).getPoint());
                currentParam.cityUrl = currentParam.city = null;
                if (myLocOverlay != null)
                {
                    GeoPoint myLocPoint = MapUtils.formatGpoint(mLocationHelper.lastGpoint);
                    if (myLocPoint != null)
                    {
                        currentParam.currLatitude = String.valueOf(myLocPoint.getLatitudeE6() / 1E6);
                        currentParam.currLongitude = String.valueOf(myLocPoint.getLongitudeE6() / 1E6);
                    }
                }
                currentParam.latitude = String.valueOf(selectPoiOverlays.getItem(0).getPoint().getLatitudeE6() / 1E6);
                currentParam.longitude = String.valueOf(selectPoiOverlays.getItem(0).getPoint().getLongitudeE6() / 1E6);
                filterReset = true;
                reload();
            }
            else
            {
                landmarkButton.setVisibility(View.GONE);
            }
        }
        else if (view.equals(comprehensiveTab))
        {
            // The side menu opens only when FilterMenuHelper reports business-area or brand data
            // for the current city.
            if (FilterMenuHelper.hasFilterData(currentParam, listResult))
            {
                slidingMenu.toggle();
            }
            else
            {
                showToast("该城市无商圈及连锁品牌信息");
            }
        }
        else if (view.equals(loadMoreTab))
        {
            // The tab triggers a blocking append, while the list footer's load-more in onLoadMore
            // does not block.
            requestMore(true);
        }
    }
    
    /**
     * Refreshes the three tab icons and the side menu from a parameter set, using the same icon
     * rules as onCreate. It is called before every reload, after binding, and after a failed
     * reload restores lastParam.
     */
    private void updateFilterTabs(LastMinListParam param)
    {
        if (param != null)
        {
            setTabIcon(
                    comprehensiveTab,
                    "综合筛选",
                    !StringChecks.isNotEmpty(param.brandstr) && !StringChecks.isNotEmpty(param.conditionstr)
                            && param.distance == 0
                            && !StringChecks.isNotEmpty(param.hotelTypestr)
                            && !StringChecks.isNotEmpty(param.bastr) ? R.drawable.filter_selector
                            : R.drawable.filter_sign_selector);
            setTabIcon(recommendsTab, LMFilterActivity.getSortName(param.sort),
                    R.drawable.hotel_filter_recommends_selector);
            setTabIcon(
                    priceTab,
                    "价格星级",
                    "0".equals(param.level)
                            && LMFilterActivity.minPriceIndex.get(param.minPrice) == 0
                            && (LMFilterActivity.maxPriceIndex.get(param.maxPrice) == 0 || LMFilterActivity.maxPriceIndex
                                    .get(param.maxPrice) == 6) ? R.drawable.hotel_filter_price_selector
                            : R.drawable.hotel_filter_price_sign_selector);
            filterHelper.update(param, listResult);
        }
    }
    
    /**
     * Opens LMFilterActivity with request code 10, which onActivityResult handles. filterType 0 is
     * sent by the sort tab and 1 by the price tab. hasLoc is true when either the current or the
     * search coordinates are fully set.
     */
    private void openFilter(int filterType)
    {
        if (currentParam != null)
        {
            boolean hasLoc = (!TextUtils.isEmpty(currentParam.currLatitude) && !TextUtils.isEmpty(currentParam.currLongitude))
                    || (!TextUtils.isEmpty(currentParam.latitude) && !TextUtils.isEmpty(currentParam.longitude));
            Bundle data = new Bundle();
            data.putSerializable("filter", new HotelFilterVar(filterType, hasLoc, false, false, viewSwitcher
                    .getDisplayedChild()));
            data.putSerializable("HotelFilterParam", currentParam);
            qStartActivityForResult(LMFilterActivity.class, data, 10);
        }
    }
    
    /**
     * Margin touch mode lets the filter menu be swiped open from the screen edge. NONE blocks the
     * swipe while the menu has nothing to show.
     */
    @Override
    public final void onMenuOpenableChanged(boolean openable)
    {
        if (openable)
        {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        }
        else
        {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }
    
    @Override
    public final void onFilterMenuAction(int action)
    {
        // Action 0 marks a refresh and closes or opens the menu, and action 1 clears the mark.
        // Other actions are ignored.
        switch (action)
        {
            case 0:
                refreshing = true;
                toggleMenu();
                break;
            case 1:
                refreshing = false;
                break;
        }
    }
    
    @Override
    public final void onLoadMore()
    {
        requestMore(false);
    }
    
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        reload();
    }
    
    /**
     * Requests the next page using currentParam.start, which each response sets to the number of
     * hotels held. Ext 1 sends the reply to the append branch. Without blocking, the feature array
     * is null.
     */
    private void requestMore(boolean blocking)
    {
        Request.RequestFeature[] blockFeatures = new Request.RequestFeature[] {
                Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK,
                Request.RequestFeature.CANCELABLE };
        Request.startRequest(currentParam, Integer.valueOf(1), ServiceMap.LASTMIN_LIST, mHandler,
                getString(R.string.loading_more), !blocking ? null : blockFeatures);
    }
    
    /**
     * Starts a fresh first-page load. It requires both current coordinates, or a city URL, and
     * otherwise opens the city picker with no preset. The start offset is reset to 0. The map view
     * gets a blocking request, while the list relies on its own loading states.
     */
    @Override
    public final void reload()
    {
        if (!((StringChecks.isNotEmpty(currentParam.currLatitude) && StringChecks.isNotEmpty(currentParam.currLongitude))
                || StringChecks.isNotEmpty(currentParam.cityUrl)))
        {
            LastMinCitysActivity.startForResult(LastMinListActivity.this, null);
        }
        else
        {
            if (filterReset)
            {
                currentParam.bastr = currentParam.brandstr = null;
            }
            updateFilterTabs(currentParam);
            currentParam.start = 0;
            
            // Chooses between the loading state for an empty screen and the one shown over an
            // existing list.
            if (hotelAdapter == null || hotelAdapter.isEmpty())
            {
                loadStateManager.setState(5);
            }
            else
            {
                loadStateManager.setState(6);
            }
            
            Request.RequestFeature[] features = new Request.RequestFeature[] {
                    Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE };
            Request.RequestFeature[] blockFeatures = new Request.RequestFeature[] {
                    Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK,
                    Request.RequestFeature.CANCELABLE };
            Request.startRequest(currentParam, Integer.valueOf(0),
                    ServiceMap.LASTMIN_LIST, mHandler, getString(R.string.state_loading),
                    viewSwitcher.getDisplayedChild() != 0 ? features : blockFeatures);
        }
    }
    
    /**
     * Every touch goes through swipeBackHelper, which decides what is passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return swipeBackHelper.dispatchTouchEvent(ev);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            
            // Filter screen result. The old params go to lastParam, and the returned filter is
            // merged in through putFilterParam. "clickLoadMore" appends a page with the new
            // params. "clickFilterMenu" opens the combined-filter menu without reloading.
            // Otherwise the load keeps area and brand filters, because filterReset is false.
            case 10:
                if (resultCode == Activity.RESULT_OK && data != null)
                {
                    Bundle bundle = data.getExtras();
                    lastParam = currentParam;
                    currentParam = currentParam.putFilterParam((HotelFilterParam) bundle
                            .getSerializable("HotelFilterParam"));
                    boolean loadMore = bundle.getBoolean("clickLoadMore");
                    boolean clickMenu = bundle.getBoolean("clickFilterMenu");
                    if (loadMore)
                    {
                        requestMore(true);
                    }
                    if (clickMenu)
                    {
                        if (comprehensiveTab.isEnabled())
                        {
                            comprehensiveTab.performClick();
                        }
                    }
                    else
                    {
                        filterReset = false;
                        reload();
                    }
                }
                break;
            // City selection result. The returned params replace currentParam, the title-bar city
            // label is updated, and filters are reset before reloading. A result without the extra
            // changes nothing except lastParam.
            case 11:
                if (resultCode == Activity.RESULT_OK && data != null)
                {
                    lastParam = currentParam;
                    if (data.getSerializableExtra("LastMinListParam") != null)
                    {
                        currentParam = (LastMinListParam) data.getExtras().getSerializable("LastMinListParam");
                        cityItem.setTextTypeItem(currentParam.city, 4);
                        filterReset = true;
                        reload();
                    }
                }
                break;
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Fragments on the back stack are popped first. The slide-out exit animation is used only
        // when swipe-back is enabled.
        if (!getSupportFragmentManager().popBackStackImmediate())
        {
            finish();
            if (swipeBackHelper.isSwipeBackEnabled())
            {
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        }
    }
    
    /**
     * Builds a fresh adapter pair for listResult and syncs the title, the tabs and the view mode.
     * For a result flagged iCity, the map toggle is disabled and a visible map flips to the list.
     * Only otherwise are map overlays built.
     */
    private void bindListResult()
    {
        if (listResult == null || listResult.data == null)
        {
            return;
        }
        // A null hotel list is replaced by an empty one stored back into the result. The adapter
        // never gets null, and the append branch in onMsgSearchComplete can add to the list.
        hotelAdapter = new LastMinHotelAdapter(this, mImageFetcher, listResult.data.hotels == null ? (listResult.data.hotels = new ArrayList<HotelListItem>())
                : listResult.data.hotels);
        // Wraps the hotel adapter with a load-more footer driven by the total count and hasMore.
        // The footer calls back onLoadMore.
        wrapperAdapter = new LoadMoreAdapter(this, hotelAdapter, listResult.data.tcount);
        wrapperAdapter.setHasMore(listResult.data.hasMore);
        bounceListView.setAdapter(wrapperAdapter);
        cityItem.setTextTypeItem(listResult.data.cityName, 4);
        wrapperAdapter.setLoadMoreListener(LastMinListActivity.this);
        updateFilterTabs(currentParam);
        listMapToggle.setEnabled(!listResult.data.iCity);
        
        if (listResult.data.iCity)
        {
            if (viewSwitcher.getDisplayedChild() == 0) // Map
            {
                animateViewSwitch(1, 360, 270);
            }
        }
        else
        {
            updateOverlayData();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is shifted by one before the feed-log coordinates are computed. With num
        // 20, position 25 gives index 24, row 1 and section 4, logged as "1,4". Rows that are not
        // hotels get performClick.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof HotelListItem)
        {
            int index = position - 1;
            int row = index / currentParam.num;
            int section = index % currentParam.num;
            String feedLog = row + "," + section;
            
            openHotelDetail((HotelListItem) obj, 12, feedLog);
        }
        else
        {
            view.performClick();
        }
    }
    
    /**
     * Builds detail params from the current result's city fields and the chosen hotel's seqNo and
     * price. The user's position is added when a fix exists. from is 12 for list taps and 11 for
     * map popups, and the map path passes a null feedLog.
     */
    private void openHotelDetail(HotelListItem item, int from, String feedLog)
    {
        HotelDetailParam param = new HotelDetailParam();
        param.cityUrl = listResult.data.cityUrl;
        param.cityTag = listResult.data.cityTag;
        param.cityTagName = listResult.data.cityTagName;
        param.ids = item.seqNo;
        
        if (myLocOverlay != null)
        {
            GeoPoint myLocPoint = MapUtils.formatGpoint(mLocationHelper.lastGpoint);
            if (myLocPoint != null)
            {
                param.currLatitude = String.valueOf(myLocPoint.getLatitudeE6() / 1E6);
                param.currLongitude = String.valueOf(myLocPoint.getLongitudeE6() / 1E6);
            }
        }
        param.fromForLog = from;
        param.preListPrice = String.valueOf(item.price);
        param.feedLog = feedLog;
        HotelDetailActivity.launchWithLastMin(LastMinListActivity.this, param, CLASS_TAG);
    }
    
    @Override
    protected void onDestroy()
    {
        if (viewSwitcher != null)
        {
            // Persists the displayed child under the same key used for the saved bundle.
            PreferenceUtils.putInt("hotel_display_child", viewSwitcher.getDisplayedChild());
        }
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        myLocOverlay.disableCompass();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // State goes into myBundle, the bundle onCreate reads these same keys from, while
        // swipe-back state goes into outState.
        myBundle.putSerializable("HotelListResult", listResult);
        myBundle.putSerializable("lastParam", lastParam);
        myBundle.putSerializable("LastMinListParam", currentParam);
        myBundle.putInt("hotel_display_child", viewSwitcher.getDisplayedChild());
        swipeBackHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onMsgSearchComplete(NetworkParam result)
    {
        // Only LASTMIN_LIST replies are handled. The local listResult is the new reply, and
        // this.listResult is the field that holds what is shown.
        switch ((ServiceMap) result.key)
        {
            case LASTMIN_LIST:
                LMListResult listResult = (LMListResult) result.result;
                switch ((Integer) result.ext)
                {
                    // A first-page reply replaces the field whatever its status, then branches on
                    // the status code. Code 0 binds the result, showing the filter-failed state
                    // with the server message when the page is empty. Codes 2 and -2 open the city
                    // picker, 2 with this result and after a toast. Code 4 returns to
                    // MainActivity. Every other code shows the server message, and -1 also updates
                    // the city label.
                    case 0:
                        bounceListView.onRefreshComplete();
                        refreshing = false;
                        filterReset = false;
                        this.listResult = listResult;
                        if (listResult.bstatus.code == 0)
                        {
                            if (QArrays.isEmptyCollection(listResult.data.hotels))
                            {
                                if (hotelAdapter != null)
                                {
                                    hotelAdapter.clearData();
                                }
                                filterFailedText.setText(listResult.bstatus.des);
                                loadStateManager.setState(2);
                            }
                            else
                            {
                                currentParam.start = listResult.data.hotels.size();
                                loadStateManager.setState(1);
                            }
                            // A successful page is snapshotted into a fresh lastParam, so
                            // onNetError restores exactly these parameters.
                            lastParam = new LastMinListParam();
                            lastParam.putCopyData(currentParam);
                            bindListResult();
                        }
                        else if (listResult.bstatus.code == 2)
                        {
                            loadStateManager.setState(1);
                            showToast(listResult.bstatus.des);
                            LastMinCitysActivity.startForResult(LastMinListActivity.this, new LastMinCitysResult(
                                    listResult));
                        }
                        else if (listResult.bstatus.code == 4)
                        {
                            showToast(listResult.bstatus.des);
                            qBackToActivity(MainActivity.class, null);
                        }
                        else if (listResult.bstatus.code == -2)
                        {
                            LastMinCitysActivity.startForResult(LastMinListActivity.this, null);
                        }
                        else
                        {
                            if (listResult.bstatus.code == -1)
                            {
                                cityItem.setTextTypeItem(listResult.data.cityName, 4);
                            }
                            filterFailedText.setText(listResult.bstatus.des);
                            loadStateManager.setState(2);
                        }
                        break;
                    // Append reply. Existing hotels lose their isNew flag, and status, total count
                    // and hasMore are taken from the reply. Each new hotel merges into an existing
                    // one with the same seqNo or is appended. A non-zero code only marks the
                    // footer as failed.
                    case 1:
                        if (listResult.bstatus.code == 0)
                        {
                            for (int i = 0; i < this.listResult.data.hotels.size(); i++)
                            {
                                this.listResult.data.hotels.get(i).isNew = false;
                            }
                            this.listResult.bstatus = listResult.bstatus;
                            this.listResult.data.tcount = listResult.data.tcount;
                            this.listResult.data.hasMore = listResult.data.hasMore;
                            // Matching checks only the first count entries, which are the items
                            // held before this page. Existing [A,B] plus page [B,C] updates B in
                            // place and appends C, giving [A,B,C] and start 3.
                            int count = this.listResult.data.hotels.size();
                            for (HotelListItem li : listResult.data.hotels)
                            {
                                // nothing to merge with: append directly
                                if (count == 0)
                                {
                                    this.listResult.data.hotels.add(li);
                                    continue;
                                }
                                for (int i = 0; i < count; i++)
                                {
                                    HotelListItem mli = this.listResult.data.hotels.get(i);
                                    if (li.seqNo.equals(mli.seqNo))
                                    {
                                        mli.putData(li);
                                        break;
                                    }
                                    if (i == count - 1)
                                    {
                                        this.listResult.data.hotels.add(li);
                                    }
                                }
                            }
                            // The footer, the paging offset, the list rows and the map markers are
                            // all updated from the merged list.
                            wrapperAdapter.setHasMore(this.listResult.data.hasMore);
                            currentParam.start = this.listResult.data.hotels.size();
                            hotelAdapter.notifyDataSetChanged();
                            updateOverlayData();
                        }
                        else if (wrapperAdapter != null)
                        {
                            wrapperAdapter.setLoadState(LoadState.FAILED);
                        }
                        break;
                }
                break;
        }
    }
    
    @Override
    public void onNetCancel()
    {
        // After a cancelled request on the map, the marker and popup are put back at the previous
        // search center.
        if (viewSwitcher.getDisplayedChild() == 0)
        {
            updateCenterPoi();
        }
        super.onNetCancel();
    }
    
    @Override
    public void onNetError(NetworkParam result, int errorCode)
    {
        // A failed first page shows the full-screen error when no list exists. Otherwise it keeps
        // the list, shows the error over it, and copies lastParam back into currentParam so the
        // tabs match what is displayed. A failed append only marks the footer as failed.
        switch ((Integer) result.ext)
        {
            case 0:
                refreshing = false;
                if (hotelAdapter == null || hotelAdapter.isEmpty())
                {
                    loadStateManager.setState(3);
                }
                else
                {
                    loadStateManager.setState(4);
                    currentParam.putCopyData(lastParam);
                }
                updateFilterTabs(currentParam);
                break;
            case 1:
                if (wrapperAdapter != null)
                {
                    wrapperAdapter.setLoadState(LoadState.FAILED);
                }
                break;
        }
    }
    
    @Override
    public void onMapLoadFinish()
    {
        // Draws overlays that were prepared before the map finished loading.
        super.onMapLoadFinish();
        refreshMapOverlays();
    }
    
    /**
     * Launches this activity with the parameters under "LastMinListParam", the key onCreate reads.
     */
    public static void start(ActivityLauncher launcher, LastMinListParam param)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("LastMinListParam", param);
        launcher.qStartActivity(LastMinListActivity.class, bundle);
    }
}
