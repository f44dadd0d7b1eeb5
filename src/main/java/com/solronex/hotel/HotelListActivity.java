/*
 * Shows hotel search results either as a map of price markers or as a paged list, switched by a
 * flipping ViewSwitcher whose child 0 is the map and child 1 the list. A mutable HotelListParam
 * drives the searches. Button taps, map long presses and results from the date picker, keyword
 * suggestion, filter and voice screens edit it and call requestHotelList, which sends a HOTEL_LIST
 * request tagged 0; loadMore sends the same request tagged 1. onMsgSearchComplete replaces the
 * shown result for tag 0 and merges a page for tag 1, and bindResult and refreshOverlays rebuild
 * the adapters and map markers from that shared result. lastParam holds a copy of the last
 * successful parameters, so a failed refresh can roll back.
 */
package com.solronex.hotel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;
import com.solronex.SchemaDispatcher;
import com.solronex.ad.AdInsertAdapter;
import com.solronex.hotel.filter.HotelListCallback;
import com.solronex.hotel.filter.HotelListHelper;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.HotelKeywordHistory;
import com.solronex.model.param.hotel.HotelDatepickerParam;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.param.hotel.HotelFilterParam;
import com.solronex.model.param.hotel.HotelFilterVar;
import com.solronex.model.param.hotel.HotelKeywordsParam;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.model.response.hotel.HotelListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.nlp.NLPModularSearchActivity;
import com.solronex.nlp.model.NLPParam;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseMapListActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.Flip3dAnimation;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.MainConstants.RequestCode;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.HotelOverlayItem;
import com.solronex.utils.map.HotelOverlays;
import com.solronex.utils.map.LandmarkPopView;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.map.OnTapClickListener;
import com.solronex.utils.map.QMapManager;
import com.solronex.utils.map.SelectPoiOverlayItem;
import com.solronex.utils.map.SelectPoiOverlays;
import com.solronex.utils.suggestion.HotelKeywordsSuggestionActivity;
import com.solronex.utils.session.UserSession;
import com.solronex.view.TitleBarItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;
import qunar.lego.utils.StringChecker;

/**
 * The activity implements the gesture, item-click, popup-click, filter-helper, load-more and
 * map-tap callbacks itself, so the helpers and listeners created in onCreate all report back to
 * this one instance and share its fields.
 */
public class HotelListActivity extends BaseMapListActivity implements GestureDetector.OnGestureListener, AdapterView.OnItemClickListener, PopupClickListener, HotelListCallback, LoadMoreListener, OnTapClickListener {

    /**
     * Used as the fromType handed to HotelDetailActivity when the launcher supplied none.
     */
    public static final String TAG = HotelListActivity.class.getSimpleName();

    /**
     * True when the response carries a quick check-in filter definition at all, whether on or off;
     * it decides whether the quick check-in tab is shown and is passed on to the filter screen.
     */
    private static boolean hasQuickCheckIn(HotelListResult result) {
        return result != null && result.data != null && result.data.quickCheckInFilter != null;
    }

    /**
     * Returns the display text of the first sort option marked selected. It falls back to a fixed
     * default label when data is null, the sort list is empty, or no option is selected; the label
     * becomes the sort tab's caption.
     */
    public static String getSortLabel(HotelListResult.HotelListData data) {
        if (data != null && !QArrays.isEmptyCollection(data.sortList)) {
            for (HotelListResult.Option option : data.sortList) {
                if (option != null && option.selected) {
                    return option.display;
                }
            }
        }
        return "排序选择";
    }

    /**
     * @return true if quick check in is configed and on
     */
    private static boolean isQuickCheckInOn(HotelListResult result) {
        // Only the string value "1" counts as on; any other value, or a missing filter, means off,
        // and onMsgSearchComplete maps this back into param.quickCheckInFilter as 1 or 0.
        return hasQuickCheckIn(result) && "1".equals(result.data.quickCheckInFilter.value);
    }

    @ViewInject(R.id.et_suggest)
    private TextView suggestView;
    @ViewInject(android.R.id.list)
    private ListView listView;
    /**
     * Created near the end of onCreate; requestHotelList and the network callbacks then drive its
     * numbered page states.
     */
    private PageStateController pageStateController;
    @ViewInject(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @ViewInject(R.id.message)
    View messageView;
    @ViewInject(R.id.btn_mylocal)
    private ImageButton myLocationButton;

    @ViewInject(R.id.btn_landmark)
    private ImageButton landmarkButton;
    /**
     * The three lowest positive prices among mapped, status-0 hotels. refreshOverlays recomputes
     * them from a start of Integer.MAX_VALUE, and hotels at these prices are flagged cheap.
     */
    private double lowestPrice;
    private double secondLowestPrice;
    private double thirdLowestPrice;
    @ViewInject(R.id.fl_loading_has_list)
    private View loadingContainer;
    @ViewInject(R.id.tx_filter_failed)
    private TextView filterFailedText;
    @ViewInject(R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(R.id.rl_loading_container)
    private View loadingView;
    @ViewInject(R.id.btn_retry)
    private Button retryButton;
    @ViewInject(R.id.ll_filter_container)
    private LinearLayout filterContainer;
    @ViewInject(R.id.llTip)
    private LinearLayout tipLayout;
    @ViewInject(R.id.tvTip)
    private TextView tipText;

    private MapController mapController;
    GestureDetector gestureDetector;
    private TitleBarItem mapToggleItem;
    private TitleBarItem dateItem;
    private TextView dateTextView;
    /**
     * Current search parameters, edited in place by most actions. They are replaced wholesale by
     * the server's echoed requestParam, the voice search result, or the keyword screen's list
     * parameter.
     */
    HotelListParam param;
    private HotelListAdapter adapter;
    private LoadMoreAdapter wrapperAdapter;
    private View loadMoreTab, voiceTab, recommendTab, priceTab, filterTab;
    View quickCheckInTab;
    /**
     * Snapshot of param taken after each successful first-page response, and set to the pre-filter
     * param when the filter screen returns; onNetError copies it back into param when a refresh
     * fails while rows are still shown.
     */
    HotelListParam lastParam;
    HotelListHelper listHelper;
    /**
     * Set when the filter screen returns a quick check-in value different from lastQuickCheckIn,
     * so the next requestHotelList picks a matching loading message; requestHotelList clears it
     * again.
     */
    private boolean quickCheckInChanged = false;
    private int lastQuickCheckIn;
    private LocationHelper locationHelper;
    PopupWindow popupWindow;

    /**
     * The result currently bound. The list adapter wraps result.data.hotels directly, so rows
     * merged in by load-more appear after notifyDataSetChanged.
     */
    private HotelListResult result;
    private LandmarkPopView landmarkPopView;
    boolean isLoadingMore;
    /**
     * isNewSearch makes requestHotelList drop the area, brand, hotel type and condition strings
     * before sending; onMsgSearchComplete clears it, together with isLoadingMore, once a first
     * page arrives.
     */
    boolean isNewSearch;

    private String fromType;
    /**
     * Hotel markers rebuilt by refreshOverlays and drawn by refreshMap; the same list object is
     * cleared and reused rather than replaced.
     */
    private List<HotelOverlayItem> overlayItems;
    private Vibrator vibrator;
    /**
     * Single-marker overlay for a chosen point. onLongPress or showCenterPoi creates it lazily and
     * afterwards only moves it; landmarkButton re-centers on its first item.
     */
    private SelectPoiOverlays selectPoiOverlays;
    protected MKSearch geocoder;

    @Override
    public void onMsgSearchComplete(NetworkParam networkParam) {
        ServiceMap key = (ServiceMap) networkParam.key;
        switch (key) {
            case HOTEL_LIST:
                HotelListResult listResult = (HotelListResult) networkParam.result;
                // ext is the tag given to Request.startRequest: 0 comes from requestHotelList for
                // a fresh first page, 1 from loadMore for the next page.
                switch ((Integer) networkParam.ext) {
                    case 0:
                        isLoadingMore = false;
                        isNewSearch = false;
                        // The server echoes the parameters it actually used; adopting them keeps
                        // param, the date title and the next page request in step with what is on
                        // screen.
                        if (listResult.data != null && listResult.data.requestParam != null) {
                            param = listResult.data.requestParam;
                            param.quickCheckInFilter = isQuickCheckInOn(listResult) ? 1 : 0;
                        }
                        updateDateTitle();
                        // The sort, price, quick check-in and filter tabs start disabled in
                        // onCreate and are enabled here once a first page has come back, whatever
                        // its status.
                        recommendTab.setEnabled(true);
                        priceTab.setEnabled(true);
                        quickCheckInTab.setEnabled(true);
                        filterTab.setEnabled(true);
                        if (listResult.bstatus.code == 0) {
                            if (QArrays.isEmptyCollection(listResult.data.hotels)) {
                                if (adapter != null) {
                                    adapter.clearItems();
                                }
                                filterFailedText.setText(listResult.bstatus.des);
                                pageStateController.setState(2);
                            } else {
                                // start becomes the number of hotels already received, so the next
                                // loadMore asks for the rows after them; for example, 20 hotels
                                // give start 20.
                                param.start = listResult.data.hotels.size();
                                param.fromAction = 0;
                                pageStateController.setState(1);
                            }
                            // The copy is taken only for status 0, so a later failed refresh rolls
                            // param back to the last parameters that produced a valid answer.
                            lastParam = new HotelListParam();
                            lastParam.putCopyData(param);
                        } else {
                            filterFailedText.setText(listResult.bstatus.des);
                            pageStateController.setState(2);
                        }

                        // The toast appears only on the map view (child 0), where the list's
                        // empty-state page cannot be seen.
                        if ((listResult.data == null || QArrays.isEmptyCollection(listResult.data.hotels))
                                && viewSwitcher.getDisplayedChild() == 0) {
                            showToast(listResult.bstatus.des);
                        }

                        // bindResult runs for every first-page outcome, success or failure, so the
                        // title, adapters and filter icons always follow the latest response.
                        bindResult(listResult);
                        break;
                    case 1:
                        if (listResult.bstatus.code == 0) {
                            // The isNew flags of rows already shown are cleared before merging, so
                            // rows from earlier pages stop counting as new.
                            for (int i = 0; i < result.data.hotels.size(); i++) {
                                result.data.hotels.get(i).isNew = false;
                            }
                            result.bstatus = listResult.bstatus;
                            result.data.tcount = listResult.data.tcount;
                            result.data.hasMore = listResult.data.hasMore;
                            result.data.listTip = listResult.data.listTip;
                            // originCount is fixed before the loop, so beans appended during this
                            // merge are not compared with each other. Example: shown A,B and an
                            // incoming page B,C. B updates index 1 in place; C reaches i = 1
                            // without a match and is appended, leaving A,B,C.
                            int originCount = result.data.hotels.size();
                            for (HotelListItem bean : listResult.data.hotels) {
                                if (originCount == 0) {
                                    result.data.hotels.add(bean);
                                }
                                for (int i = 0; i < originCount; i++) {
                                    HotelListItem originBean = result.data.hotels.get(i);
                                    // A hotel whose seqNo is already listed is refreshed in place
                                    // with putData. It is appended after the scan reaches the last
                                    // original index without a match, or at once when none was listed.
                                    if (bean.seqNo.equals(originBean.seqNo)) {
                                        originBean.putData(bean);
                                        break;
                                    } else if (i == originCount - 1) {
                                        result.data.hotels.add(bean);
                                    }
                                }
                            }
                            wrapperAdapter.setHasMore(result.data.hasMore);
                            // The next page starts after the merged size, so incoming hotels
                            // refreshed in place do not advance start.
                            param.start = result.data.hotels.size();
                            adapter.notifyDataSetChanged();
                            refreshOverlays();
                        } else {
                            // A failed next page leaves the existing rows alone and only marks the
                            // load-more footer as failed.
                            if (wrapperAdapter != null) {
                                wrapperAdapter.setLoadState(LoadState.FAILED);
                            }
                        }
                        break;
                }
                break;
            default:
                break;

        }
    }

    /**
     * Starts a fresh first-page search with the current param. It resets paging to start 0,
     * records the triggering action, and picks a loading state by whether rows already exist.
     * fromAction is 1 only for the initial load in onCreate and 0 for the other searches.
     */
    void requestHotelList(Location location, int fromAction) {
        if (isNewSearch) {
            param.bastr = null;
            param.brandstr = null;
            param.hotelTypestr = null;
            param.conditionstr = null;
        }
        // Voice searches show the spoken query in the tip bar. With voiceCoordConvert 2 the
        // request needs the device position, so without a Location the method only asks the
        // location helper for one and sends nothing.
        if (param.voiceSearch) {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(param.whatHotel);
            if (param.baiduVoice.voiceCoordConvert == 2) {//定位
                if (location == null) {
                    locationHelper.requestLocation();
                    return;
                }
                param.baiduVoice.voiceCurrLat = String.valueOf(location.getLatitude());
                param.baiduVoice.voiceCurrLong = String.valueOf(location.getLongitude());
            }
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        // Icons are refreshed from the previous result before it is replaced, so active-filter
        // marks stay visible while the request loads.
        updateFilterIcons(param);
        param.start = 0;
        param.fromAction = fromAction;
        // Sends back the time of the last list tip shown, which updateViewsForMode stores when it
        // displays a new tip.
        param.listTipTime = PreferenceUtils.getLong("listTipTime", 0L);
        if (adapter == null || adapter.isEmpty()) {
            pageStateController.setState(5);
        } else {
            pageStateController.setState(6);
        }
        // On the list view the request runs without BLOCK and relies on the inline loading state;
        // on the map view (child 0) BLOCK is added.
        RequestFeature[] features = {RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE};
        RequestFeature[] featuresNew = {RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE};
        String loadingMessage = getString(R.string.state_loading);
        // The quick check-in specific messages are used only when the filter screen just changed
        // that setting; otherwise the generic loading text stays.
        if (quickCheckInChanged) {
            if (param.quickCheckInFilter == 1) {
                loadingMessage = "极速订酒店筛选中……";
            } else if (param.quickCheckInFilter == 0) {
                loadingMessage = "全部酒店加载中……";
            }
        }
        quickCheckInChanged = false;
        ((TextView) loadingContainer.findViewById(android.R.id.text2)).setText(loadingMessage);
        Request.startRequest(param, Integer.valueOf(0), ServiceMap.HOTEL_LIST, mHandler, loadingMessage,
                viewSwitcher.getDisplayedChild() != 0 ? features : featuresNew);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a HotelListParam there is nothing to search, so the activity closes before
        // inflating any layout.
        param = (HotelListParam) myBundle.getSerializable("HotelListParam");
        if (param == null) {
            finish();
            return;
        }
        setContentView(R.layout.hotel_list);
        setBehindContentRes(R.layout.hotel_filter_menu);

        lastParam = (HotelListParam) myBundle.getSerializable("lastParam");
        // Only launches that ask for it record the search parameters and the keyword in history.
        if (myBundle.getBoolean("saveSearchKey")) {
            HotelListParam.saveSearchHistory(param);
            if (!TextUtils.isEmpty(param.q)) {
                HotelKeywordHistory.getInstance().addHistory(param.q);
            }
        }
        fromType = myBundle.getString("fromType");
        // The helper reports through a LocationCallback bound to this activity; voice searches
        // that need a position ask it for one in requestHotelList.
        locationHelper = new LocationHelper(new LocationCallback(this), myBundle);

        listHelper = new HotelListHelper(getContext());
        listHelper.setSlidingMenu(slidingMenu);
        listHelper.setCallback(this);

        ImageOptions imgOption = new ImageOptions(getContext(), "png");
        imgOption.compressFormat = Bitmap.CompressFormat.PNG;
        // Hotel thumbnails are fetched as 103dp square PNGs, with a placeholder shown until they
        // load.
        mImageFetcher = ImageFetcherFactory.create(getContext(),
                imgOption, BitmapHelper.dip2px(getContext(), 103.0F), BitmapHelper.dip2px(getContext(), 103.0F), R.drawable.placeholder);
        // Reverse-geocoding answers arrive in onGetAddrResult, which this activity overrides to
        // show an address popup.
        geocoder = new MKSearch();
        geocoder.init(QMapManager.getInstence().getMapManager(), this);

        mapToggleItem = new TitleBarItem(this);
        mapToggleItem.setTextImageItem(R.string.list, R.drawable.map2list);
        mapToggleItem.setOnClickListener(new ActivityClickListener(this));

        dateItem = new TitleBarItem(this);
        dateTextView = new TextView(this);
        updateDateTitle();
        dateItem.setCustomViewTypeItem(dateTextView);
        dateItem.setOnClickListener(new ActivityClickListener(this));

        setTitleBar(getString(R.string.hotel_search), true, new TitleBarItem[]{dateItem, mapToggleItem});

        myLocationButton.setOnClickListener(new ActivityClickListener(this));
        landmarkButton.setOnClickListener(new ActivityClickListener(this));

        suggestView.setOnClickListener(new ActivityClickListener(this));

        mapController = mapView.getController();
        gestureDetector = new GestureDetector(mapView.getContext(), this);
        mapView.setOnTouchListener(mapTouchListener);
        mapController.setZoom(5f);//显示中国地图
        mapController.setCenter(MapUtils.formatGpoint("35.563611,103.388611"));
        // The display mode comes first from the launch bundle (launch always puts 1, the list),
        // then from the value onDestroy stored in preferences, and otherwise defaults to 0, the
        // map.
        int display = myBundle.getInt("hotel_display_child", -1);
        if (display == -1) {
            display = PreferenceUtils.getInt("hotel_display_child", 0);
        }
        boolean isList = display == 1;
        // Swipe-back is enabled only when the screen starts on the list.
        swipeBackHelper.setEnabled(isList);
        viewSwitcher.setDisplayedChild(display);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ListScrollListener(this));
        landmarkPopView = new LandmarkPopView(mapView, this);

        retryButton.setOnClickListener(new ActivityClickListener(this));

        loadMoreTab = genWhileTabIcon("加载更多", R.drawable.hotel_filter_more_selector);
        voiceTab = genWhileTabIcon("语音搜索", R.drawable.mic_icon_selector);
        // result is still null at this point, so the sort tab starts with the default label;
        // updateFilterIcons relabels it once a result is bound.
        recommendTab = genWhileTabIcon(getSortLabel(result == null ? null : result.data), R.drawable.hotel_filter_recommends_selector);
        priceTab = genWhileTabIcon("价格星级", R.drawable.hotel_filter_price_selector);
        quickCheckInTab = genWhileTabIcon("极速订", this.param.quickCheckInFilter == 1 ? R.drawable.hotel_filter_quickcheckin_on_selector : R.drawable.hotel_filter_quickcheckin_off_selector);
        filterTab = genWhileTabIcon("综合筛选", R.drawable.filter_selector);

        filterContainer.addView(loadMoreTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        filterContainer.addView(voiceTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        filterContainer.addView(recommendTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        filterContainer.addView(priceTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        filterContainer.addView(quickCheckInTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        filterContainer.addView(filterTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        loadMoreTab.setOnClickListener(new ActivityClickListener(this));
        voiceTab.setOnClickListener(new ActivityClickListener(this));
        recommendTab.setOnClickListener(new ActivityClickListener(this));
        priceTab.setOnClickListener(new ActivityClickListener(this));
        quickCheckInTab.setOnClickListener(new ActivityClickListener(this));
        filterTab.setOnClickListener(new ActivityClickListener(this));

        // These tabs stay disabled until onMsgSearchComplete handles the first page.
        recommendTab.setEnabled(false);
        priceTab.setEnabled(false);
        quickCheckInTab.setEnabled(false);
        filterTab.setEnabled(false);

        suggestView.setText(param.q);
        // Must be created before the requestHotelList call below, which sets a page state
        // immediately.
        pageStateController = new PageStateController(this, listView, loadingView, networkFailedView,
                filterFailedText, loadingContainer, (byte) 0);
        result = (HotelListResult) myBundle.getSerializable("searchResult");
        slidingMenu.setOnClosedListener(new FirstUseRunnable(this));
        // A saved successful result is rebound without a new request; a missing or failed one
        // triggers a fresh search with fromAction 1.
        if (result == null || result.bstatus.code != 0) {
            isNewSearch = false;
            requestHotelList(null, 1);
        } else {
            pageStateController.setState(1);
            bindResult(result);
        }
        // Runs after bindResult, so tab visibility and the quick check-in icon use the result just
        // bound.
        updateViewsForMode(display);
    }

    @Override
    public void onClickedPopup(int index) {
        // A popup over a hotel marker opens that hotel's detail with log source 3; any other
        // popup, such as a reverse-geocoded address, starts a search around its point.
        OverlayItem item = landmarkPopView.getData();
        if (item instanceof HotelOverlayItem) {
            openHotelDetail(((HotelOverlayItem) item).hotel, 3, null);
        } else {
            searchAtPoint(item.getPoint());
        }
    }

    @Override
    public void onMapLoadFinish() {
        // Markers built before the map finished loading are drawn now, because refreshMap does
        // nothing until mapLoadFinish is set.
        super.onMapLoadFinish();
        refreshMap();
    }

    /**
     * Turns a map point into a coordinate search. The city is cleared so the point decides the
     * area, the device position is refreshed when the location overlay exists, and a keyword that
     * the result flagged as a landmark is dropped. E6 values are divided by 1e6, so 39915000
     * becomes "39.915".
     */
    private void searchAtPoint(GeoPoint point) {
        param.cityUrl = null;
        param.city = null;
        if (myLocOverlay != null) {
            GeoPoint gpoint = MapUtils.formatGpoint(mLocationHelper.gpoint);
            if (gpoint != null) {
                param.currLatitude = String.valueOf(gpoint.getLatitudeE6() / 1e6);
                param.currLongitude = String.valueOf(gpoint.getLongitudeE6() / 1e6);
            }
        }
        if (result != null && result.data != null && result.data.keywordLandMark) {
            param.q = null;
        }
        param.latitude = String.valueOf(point.getLatitudeE6() / 1e6);
        param.longitude = String.valueOf(point.getLongitudeE6() / 1e6);
        isNewSearch = true;
        param.voiceSearch = false;
        requestHotelList(null, 0);
    }

    private void showCenterAddress(GeoPoint point, String address) {
        OverlayItem item = new OverlayItem(point, address, "");
        showLandmarkPop(item);
    }

    @Override
    public void onGetAddrResult(MKAddrInfo result, int iError) {
        super.onGetAddrResult(result, iError);
        if (result != null) {
            if (iError == 100) {
                showCenterAddress(result.geoPt, "无相关地址信息");
            } else if (iError == 0) {
                showCenterAddress(result.geoPt, result.strAddr);
            }
        }
    }


    private void showLandmarkPop(OverlayItem item) {
        landmarkPopView.setData(item);
    }

    /**
     * Marks the price tab when level or price is selected, and the filter tab when any of brand,
     * condition, distance, hotel type or trade area is selected. The flags are read from the
     * current result, not from param. The method also hands that result to the sliding filter
     * helper.
     */
    private void updateFilterIcons(HotelListParam param) {
        if (param != null) {
            boolean priceFilterActiving = false;
            boolean otherFilterActiving = false;
            if (result != null && result.data != null && result.data.hotelFilterInfo != null) {
                priceFilterActiving = result.data.hotelFilterInfo.levelSelected |
                        result.data.hotelFilterInfo.priceSelected;

                otherFilterActiving = result.data.hotelFilterInfo.brandSelected |
                        result.data.hotelFilterInfo.conditionSelected |
                        result.data.hotelFilterInfo.distanceSelected |
                        result.data.hotelFilterInfo.hotelTypeSelected |
                        result.data.hotelFilterInfo.tradeAreaSelected
                        ;
            }
            setTabIcon(recommendTab, getSortLabel(result == null ? null : result.data), R.drawable.hotel_filter_recommends_selector);
            setTabIcon(priceTab, "价格星级",
                    priceFilterActiving ? R.drawable.hotel_filter_price_sign_selector : R.drawable.hotel_filter_price_selector);
            setTabIcon(filterTab, "综合筛选",
                    otherFilterActiving ? R.drawable.filter_sign_selector : R.drawable.filter_selector);
            listHelper.setResult(result);
        }
    }

    /**
     * Marks the row read, then builds detail parameters from the current result (city fields) and
     * from param (dates, search type, quick check-in), so result.data must be non-null. hotelIndex
     * is the row,column string from onItemClick, or null when opened from the map.
     */
    private void openHotelDetail(HotelListItem bean, int fromForLog, String hotelIndex) {
        bean.isRead = true;
        adapter.notifyDataSetChanged();
        HotelDetailParam detailParam = new HotelDetailParam();
        detailParam.cityUrl = result.data.cityUrl;
        detailParam.cityTag = result.data.cityTag;
        detailParam.cityTagName = result.data.cityTagName;
        detailParam.ids = bean.seqNo;
        Location location = LocationHelper.getLastLocation();
        if (location != null) {
            detailParam.currLatitude = String.valueOf(location.getLatitude());
            detailParam.currLongitude = String.valueOf(location.getLongitude());
        }
        detailParam.fromForLog = fromForLog;
        detailParam.fromDate = param.fromDate;
        detailParam.toDate = param.toDate;
        detailParam.preListPrice = String.valueOf(bean.price);
        detailParam.feedLog = hotelIndex;
        detailParam.preListType = param.searchType;
        detailParam.quickCheckInFilter = param.quickCheckInFilter;
        detailParam.preListDiscount = bean.discountStr;
        HotelDetailActivity.launch(this, detailParam, !TextUtils.isEmpty(fromType) ? fromType : TAG);
    }

    /**
     * Rebuilds the whole adapter chain for every first-page result: HotelListAdapter inside
     * AdInsertAdapter inside TransitTrainAdapter inside LoadMoreAdapter, with this activity as the
     * load-more listener.
     */
    private void bindResult(HotelListResult listResult) {
        result = listResult;
        if (param != null) {
            suggestView.setText(param.q);
        }
        setTitleBar(result.data != null && !TextUtils.isEmpty(result.data.titleBar) ? result.data.titleBar
                : getString(R.string.hotel_search), true, new TitleBarItem[]{dateItem, mapToggleItem});
        // With no data the list is empty, paging is off and the map toggle is disabled; if the map
        // was showing, the view flips to the list.
        if (result.data == null) {
            adapter = new HotelListAdapter(this, mImageFetcher, new ArrayList<HotelListItem>());
            wrapperAdapter = new LoadMoreAdapter(this, new TransitTrainAdapter(getContext(), new AdInsertAdapter( adapter , this,
                    com.solronex.ad.AdUtils.AdType.HOTEL_SEARCH,null,param.city), null), 0);
            wrapperAdapter.setHasMore(false);
            listView.setAdapter(wrapperAdapter);
            wrapperAdapter.setOnLoadMoreListener(this);
            mapToggleItem.setEnabled(false);
            if (viewSwitcher.getDisplayedChild() == 0) {
                animateSwitch(1, 360f, 270f);
            }
            refreshOverlays();
        } else {
            // A null hotel list is replaced by a new empty one stored back into result.data, so
            // the adapter and later load-more merges share the same list object.
            adapter = new HotelListAdapter(this, mImageFetcher, result.data.hotels == null ? (result.data.hotels = new ArrayList<HotelListItem>()) : result.data.hotels);
            wrapperAdapter = new LoadMoreAdapter(this, new TransitTrainAdapter
                    (getContext(), new AdInsertAdapter(adapter, this,
                            com.solronex.ad.AdUtils.AdType.HOTEL_SEARCH,null,param.city),
                            result.data.listTopLabel), result.data.tcount);
            wrapperAdapter.setHasMore(result.data.hasMore);
            listView.setAdapter(wrapperAdapter);
            wrapperAdapter.setOnLoadMoreListener(this);
            // iCity results get no map: the toggle is disabled and a shown map flips to the list;
            // otherwise the markers are rebuilt.
            mapToggleItem.setEnabled(!result.data.iCity);
            if (result.data.iCity) {
                if (viewSwitcher.getDisplayedChild() == 0) {
                    animateSwitch(1, 360f, 270f);
                }
            } else {
                refreshOverlays();
            }
        }
        updateFilterIcons(param);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hotel rows open details with a row,column index derived from position and page size
        // param.num; with num 15, position 17 gives "1,2". Top labels either follow their own link
        // or open a new list of searchType 2 around the same place and dates. Any other row passes
        // the click to its view.
        if (parent.getItemAtPosition(position) instanceof HotelListItem) {
            HotelListItem bean = (HotelListItem) parent.getAdapter().getItem(position);
            int row = position / param.num;
            int col = position % param.num;
            String hotelIndex =  row + "," + col;
            openHotelDetail(bean, 0, hotelIndex);
        } else if (parent.getItemAtPosition(position) instanceof HotelListResult.ListTopLabel) {
            HotelListResult.ListTopLabel topLabel = (HotelListResult.ListTopLabel) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(topLabel.link)) {
                // Links with the app's custom scheme go through SchemaDispatcher, with exceptions
                // swallowed, and http links open the web view; in both cases no new list is
                // opened.
                if (topLabel.link.startsWith("qunaraphonelife")) {
                    try {
                        new SchemaDispatcher(getContext()).dispatch(Uri.parse(topLabel.link));
                    } catch (Exception e) {
                    }
                    return;
                } else if (topLabel.link.startsWith("http")) {
                    qOpenWebView(topLabel.link);
                    return;
                }
            }
            // A new parameter object is built rather than passing param, so the new screen's edits
            // do not touch this one; its answer returns to the HOTEL_LIST branch of
            // onActivityResult.
            HotelListParam lParam = new HotelListParam();
            lParam.start = 0;
            lParam.searchType = 2;
            lParam.q = param.q;
            lParam.fromDate = param.fromDate;
            lParam.toDate = param.toDate;
            lParam.city = param.city;
            lParam.cityUrl = param.cityUrl;
            lParam.currLatitude = param.currLatitude;
            lParam.currLongitude = param.currLongitude;
            lParam.latitude = param.latitude;
            lParam.longitude = param.longitude;
            if (!TextUtils.isEmpty(fromType)) {
                launch(getContext(), lParam, true, fromType);
            } else {
                launch(getContext(), lParam, true);
            }

        } else {
            view.performClick();
        }
    }


    /**
     * Launches with no fromType, through the four-argument overload.
     */
    public static void launch(ActivityLauncher launcher, HotelListParam param,
                              boolean saveSearchKey) {
        launch(launcher, param, saveSearchKey, null);
    }


    /**
     * @param saveSearchKey 是否存储到列表
     */
    public static void launch(ActivityLauncher launcher, HotelListParam param,
                              boolean saveSearchKey, String fromType) {
        Bundle bundle = new Bundle();
        if (UserSession.getInstance().isLoggedIn()) {
            param.userName = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
            param.userId = UserSession.getInstance().getUserId();
        }
        bundle.putSerializable("HotelListParam", param);
        bundle.putBoolean("saveSearchKey", saveSearchKey);
        bundle.putString("fromType", fromType);
        bundle.putInt("hotel_display_child", 1);
        launcher.qStartActivityForResult(HotelListActivity.class, bundle, RequestCode.HOTEL_LIST.getCode());
    }

    /**
     * Shows check-in and check-out as two lines of month and day. If either date is invalid, the
     * previous text is left unchanged; the null check covers calls made before onCreate creates
     * the title view.
     */
    private void updateDateTitle() {
        if (dateTextView != null) {
            if (StringChecker.isValid(param.fromDate)
                    && StringChecker.isValid(param.toDate)) {
                dateTextView.setText("住"
                        + DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(param.fromDate),
                        "MM月dd日") + "\n离"
                        + DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(param.toDate),
                        "MM月dd日"));
                dateTextView.setTextColor(Color.WHITE);
                dateTextView.setGravity(Gravity.CENTER);
                dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadMore(false);
    }

    /**
     * Sends param unchanged apart from listTipTime, so param.start, already set from the rows
     * held, selects the next page. Tag 1 routes the answer to the merge branch of
     * onMsgSearchComplete. BLOCK is included only for calls from the load-more tab or the filter
     * screen.
     */
    private void loadMore(boolean showBlockLoading) {
        param.listTipTime = PreferenceUtils.getLong("listTipTime", 0L);
        RequestFeature[] features = {RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE};
        Request.startRequest(param, Integer.valueOf(1), ServiceMap.HOTEL_LIST, mHandler,
                getString(R.string.loading_more),
                showBlockLoading ? features : null);
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return swipeBackHelper.dispatchTouchEvent(ev);
    }

    /**
     * Mode 0 is the map: the toggle offers the list, and the load-more tab takes the sort tab's
     * place. Mode 1 reverses both. The price and quick check-in tabs are shown only when the
     * result defines them.
     */
    final void updateViewsForMode(int mode) {
        if (mode == 0) {
            mapToggleItem.setTextImageItem(R.string.list, R.drawable.map2list);
            loadMoreTab.setVisibility(View.VISIBLE);
            recommendTab.setVisibility(View.GONE);
        } else if (mode == 1) {
            mapToggleItem.setTextImageItem(R.string.map, R.drawable.list2map);
            loadMoreTab.setVisibility(View.GONE);
            recommendTab.setVisibility(View.VISIBLE);
        }
        ViewUtils.setVisible(priceTab, result != null && result.data != null && result.data.priceFilter != null);
        ViewUtils.setVisible(quickCheckInTab, hasQuickCheckIn(result));
        setTabIcon(quickCheckInTab, "极速订", isQuickCheckInOn(result) ? R.drawable.hotel_filter_quickcheckin_on_selector : R.drawable.hotel_filter_quickcheckin_off_selector);

        //-----------------------------------------tips------------------------------------------//

        if (PreferenceUtils.getBoolean("hotel_list_quickcheckin_guide_show", true)
                && HotelListActivity.hasQuickCheckIn(result)) {
            View iv = new View(getContext());
            iv.setBackgroundResource(R.drawable.hotel_quickcheckin_guide);
            showTipView(iv);
            PreferenceUtils.putBoolean("hotel_list_quickcheckin_guide_show", false);
        } else if (quickCheckInTab.getVisibility() == View.VISIBLE && result != null && result.data != null && result.data.listTip != null
                && PreferenceUtils.getLong("listTipTime", 0L) != result.data.listTip.time) {
            // Storing the tip time first keeps the same tip from showing again, and
            // requestHotelList sends this time with later requests.
            PreferenceUtils.putLong("listTipTime", result.data.listTip.time);
            LinearLayout layout = new LinearLayout(this);
            layout.setBackgroundResource(R.drawable.list_tip);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(this);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(Color.WHITE);
            int padding = BitmapHelper.dip2px(this, 3);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(result.data.listTip.content);
            layout.addView(textView);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            // The popup is positioned by a global layout listener on the quick check-in tab, so
            // placement waits until the tab has been laid out; any popup still showing is
            // dismissed first.
            quickCheckInTab.getViewTreeObserver().addOnGlobalLayoutListener(new ConfirmClickListener(this, textView, layout));
        }
    }

    /**
     * Opens the filter screen with request code 10. It passes the entry point (1 sort, 2 price, 3
     * quick check-in), whether the search has a position, whether it is searchType 2, whether
     * quick check-in exists, and the displayed child. lastQuickCheckIn is recorded so the return
     * can tell whether quick check-in changed.
     */
    private void openFilter(int from) {
        if (param != null) {
            lastQuickCheckIn = param.quickCheckInFilter;
            // A position counts when the device coordinates are complete, the search coordinates
            // are complete, or the result's landMark flag is set; && binds tighter than ||, so
            // each latitude/longitude pair must be complete.
            boolean hasLocation = !TextUtils.isEmpty(param.currLatitude) && !TextUtils.isEmpty(param.currLongitude)
                    || !TextUtils.isEmpty(param.latitude) && !TextUtils.isEmpty(param.longitude)
                    || (result != null && result.data != null && result.data.landMark);
            Bundle bundle = new Bundle();
            bundle.putSerializable("filter", new HotelFilterVar(from,
                    hasLocation, param.searchType == 2,
                    hasQuickCheckIn(result), viewSwitcher.getDisplayedChild()));
            bundle.putSerializable("HotelFilterParam", param);
            bundle.putSerializable("HotelListData", result == null ? null : result.data);
            qStartActivityForResult(HotelFilterActivity.class, bundle, 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == RequestCode.HOTEL_DATE_PICKER.getCode()) {
            if (data != null) {
                HotelDatepickerParam dateParam = (HotelDatepickerParam) data.getSerializableExtra("FlightDatepickerParam");
                // New dates are saved to history and start a new search with the voice flag off.
                if (dateParam.checkInDate != null && dateParam.checkOutDate != null) {
                    param.fromDate = DateTimeUtils.printCalendarByPattern(dateParam.checkInDate, "yyyy-MM-dd");
                    param.toDate = DateTimeUtils.printCalendarByPattern(dateParam.checkOutDate, "yyyy-MM-dd");
                    updateDateTitle();
                    HotelListParam.saveSearchHistory(param);
                    isNewSearch = true;
                    param.voiceSearch = false;
                    requestHotelList(null, 0);
                }
            }
        } else if (requestCode == RequestCode.HOTEL_LIST.getCode()) {
            if (data != null) {
                // A nested list returns its dates and keyword; they replace this screen's values
                // and trigger a fresh search here.
                HotelListParam lParam = (HotelListParam) data.getSerializableExtra("HotelListParam");
                if (lParam != null) {
                    param.fromDate = lParam.fromDate;
                    param.toDate = lParam.toDate;
                    param.q = lParam.q;
                    updateDateTitle();
                    HotelListParam.saveSearchHistory(param);
                    isNewSearch = true;
                    param.voiceSearch = false;
                    requestHotelList(null, 0);
                }
            }

        }
        switch (requestCode) {
            case 836:
                if (data != null) {
                    param.q = data.getStringExtra("result");
                    suggestView.setText(param.q);
                    if (!TextUtils.isEmpty(param.q)) {
                        HotelKeywordHistory.getInstance().addHistory(param.q);
                    }
                    // When the suggestion screen returns source 99 with a full list parameter,
                    // that object replaces param, and the search then runs on hParam's own fields
                    // while the shown text comes from the result string.
                    if (data.getIntExtra("from", 0) == 99 && data.getSerializableExtra("hotelListParam") != null) {
                        HotelListParam hParam = (HotelListParam) data.getSerializableExtra("hotelListParam");
                        param = hParam;
                        updateDateTitle();
                    }
                    isNewSearch = true;
                    param.fromForLog = data.getIntExtra("fromForLog", 0);
                    param.voiceSearch = false;
                    requestHotelList(null, 0);
                }
                break;
            case 10:
                Bundle bundle = data.getExtras();
                // The parameters in use before filtering are kept as lastParam, so a failed
                // request rolls back to them.
                lastParam = param;
                HotelFilterParam fPram = (HotelFilterParam) bundle.getSerializable("HotelFilterParam");
                param = param.putFilterParam(fPram);
                // Exactly one follow-up runs, in this priority: voice search, a blocking next-page
                // load, reopening the sliding filter menu, or a fresh search with the returned
                // filters.
                boolean clickLoadMore = bundle.getBoolean("clickLoadMore");
                boolean clickFilterMenu = bundle.getBoolean("clickFilterMenu");
                if (bundle.getBoolean("clickNLP")) {
                    onClick(voiceTab);
                } else if (clickLoadMore) {
                    loadMore(true);
                } else if (clickFilterMenu) {
                    if (filterTab.isEnabled()) {
                        filterTab.performClick();
                    }
                } else {
                    // Compares against the value saved in openFilter; requestHotelList uses the
                    // flag to choose its loading message.
                    quickCheckInChanged = lastQuickCheckIn != this.param.quickCheckInFilter;
                    isNewSearch = false;
                    param.voiceSearch = false;
                    requestHotelList(null, 0);
                }
                break;

            case 837:
                if (data != null) {
                    Serializable serializable = data.getSerializableExtra("nlp_result");
                    if (serializable != null && serializable instanceof HotelListParam) {
                        HotelListParam hParam = (HotelListParam) serializable;
                        // The voice result keeps this screen's quick check-in filter and
                        // searchType, then runs as a new search.
                        hParam.quickCheckInFilter = param.quickCheckInFilter;
                        hParam.searchType = param.searchType;
                        param = hParam;
                        isNewSearch = true;
                        requestHotelList(null, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when no fragment was popped. It returns param with RESULT_OK so a
        // parent list can adopt its dates and keyword, and uses the slide-out animation only when
        // swipe-back is enabled.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("HotelListParam", param);
            qBackForResult(RESULT_OK, bundle);
            if (swipeBackHelper.isEnabled()) {
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        if (v.equals(mapToggleItem)) {
            // Only the list-to-map flip logs a statistics event.
            if (viewSwitcher.getDisplayedChild() == 0) {
                animateSwitch(1, 360f, 270f);
            } else {
                StatisticsUtils.getInstance().logEvent(21);
                animateSwitch(0, 0f, 90f);
            }
        } else if (v.equals(dateItem)) {
            HotelDatepickActivity.launch(getContext(),
                    DateTimeUtils.getCurrentDateTime(),
                    DateTimeUtils.getCalendar(param.fromDate),
                    DateTimeUtils.getCalendar(param.toDate));
        } else if (v.equals(myLocationButton)) {
            // A known device fix recenters the map and searches around the device. The search
            // point and city are cleared so that only the current coordinates place the search;
            // lParam is the same object as param. Without a fix, a dialog appears only when
            // location services are off; otherwise nothing happens.
            GeoPoint point = MapUtils.formatGpoint(mLocationHelper.gpoint);
            if (point != null) {
                mapController.animateTo(point);
                HotelListParam lParam = param;
                param.longitude = null;
                param.latitude = null;
                lParam.cityUrl = null;
                lParam.city = null;
                param.currLatitude = String.valueOf(point.getLatitudeE6() / 1e6);
                param.currLongitude = String.valueOf(point.getLongitudeE6() / 1e6);
                if (result != null && result.data != null && result.data.keywordLandMark) {
                    param.q = null;
                }
                isNewSearch = true;
                param.voiceSearch = false;
                requestHotelList(null, 0);
            } else if (!LocationHelper.isLocationEnabled(this)) {
                new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage("定位失败，请检查你的定位服务是否打开").setPositiveButton(R.string.sure, new DatePickerListener(this)).setNegativeButton(R.string.cancel, null).create().show();
            }
        } else if (v.equals(landmarkButton)) {
            // Re-searches around the point held by the POI marker, set by a long press or by
            // showCenterPoi; with no such point the button hides itself.
            if (selectPoiOverlays != null && selectPoiOverlays.getAllItem() != null && selectPoiOverlays.getAllItem().size() > 0) {
                mapController.animateTo(selectPoiOverlays.getItem(0).getPoint());
                param.cityUrl = null;
                param.city = null;
                if (myLocOverlay != null) {
                    GeoPoint gpoint = MapUtils.formatGpoint(mLocationHelper.gpoint);
                    if (gpoint != null) {
                        param.currLatitude = String.valueOf(gpoint.getLatitudeE6() / 1e6);
                        param.currLongitude = String.valueOf(gpoint.getLongitudeE6() / 1e6);
                    }
                }
                if (result != null && result.data != null && result.data.keywordLandMark) {
                    param.q = null;
                }
                param.latitude = String.valueOf(selectPoiOverlays.getItem(0).getPoint().getLatitudeE6() / 1e6);
                param.longitude = String.valueOf(selectPoiOverlays.getItem(0).getPoint().getLongitudeE6() / 1e6);
                isNewSearch = true;
                param.voiceSearch = false;
                requestHotelList(null, 0);
            } else {
                landmarkButton.setVisibility(View.GONE);
            }
        } else if (v.equals(retryButton)) {
            param.voiceSearch = false;
            requestHotelList(null, 0);
        } else if (v.equals(voiceTab)) {
            // With a known request, the voice screen gets the city and dates directly. Otherwise
            // it is started for the hotel scene with code 837, whose answer onActivityResult turns
            // into a search.
            if (result != null && result.data != null && result.data.requestParam != null) {
                NLPModularSearchActivity.startHotel(getContext(), result.data.cityName, result.data.requestParam.fromDate, result.data.requestParam.toDate);
            } else {
                if (PreferenceUtils.getBoolean("SHOW_NLP_LOG", false)) {
                    Toast.makeText(this, "listResult||data||requestParam == null", Toast.LENGTH_SHORT).show();
                }
                NLPModularSearchActivity.startForScene(getContext(), NLPParam.Scene.HOTEL, 837);
            }
        } else if (v.equals(recommendTab)) {
            // The sort, price and quick check-in tabs open the same filter screen at different
            // entry points, and only once a result with data exists.
            if (result != null && result.data != null) {
                openFilter(1);
            }
        } else if (v.equals(priceTab)) {
            if (result != null && result.data != null)
                openFilter(2);
        } else if (v.equals(quickCheckInTab)) {
            if (result != null && result.data != null) {
                openFilter(3);
            }
        } else if (v.equals(filterTab)) {
            // The sliding filter menu opens only when the result carries filter info.
            if (HotelListHelper.hasFilterInfo(result)) {
                slidingMenu.toggle();
            }
        } else if (v.equals(loadMoreTab)) {
            loadMore(true);
        } else if (v.equals(suggestView)) {
            // The suggestion screen starts from the text shown, limited to the current city, and
            // answers with code 836.
            HotelKeywordsParam kParam = new HotelKeywordsParam();
            kParam.keyword = suggestView.getText().toString();
            kParam.cityUrl = param.cityUrl;
            HotelKeywordsSuggestionActivity.startSearch(this, kParam, param, 836, true);
        }
    }


    /**
     * Gates map long-press searches in onLongPress.
     */
    boolean longPressEnabled = true;

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press moves the POI marker to the pressed point, creating it if needed, and
        // vibrates for 200 ms. It then requests the point's address, which returns in
        // onGetAddrResult, and searches hotels around it through searchAtPoint.
        if (e != null && longPressEnabled) {
            if (messageView != null && messageView.getVisibility() == View.VISIBLE)
                messageView.setVisibility(View.GONE);
            if (vibrator == null)
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            // Screen pixels are converted to map coordinates through the map's current projection.
            GeoPoint point = mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
            if (selectPoiOverlays == null) {
                Drawable drawable = getResources().getDrawable(R.drawable.select_poi);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                selectPoiOverlays = new SelectPoiOverlays(drawable, mapView);
                SelectPoiOverlayItem item = new SelectPoiOverlayItem(point, R.drawable.select_poi);
                selectPoiOverlays.addItem(item);
            } else {
                List<OverlayItem> overlayItems = selectPoiOverlays.getAllItem();
                if (overlayItems != null && overlayItems.size() > 0) {
                    for (OverlayItem item : overlayItems) {
                        item.setGeoPoint(point);
                    }
                }
            }
            // The overlay is added only if absent, because refreshMap clears all overlays and may
            // have removed it.
            if (!mapView.getOverlays().contains(selectPoiOverlays)) {
                mapView.getOverlays().add(selectPoiOverlays);
            }
            landmarkButton.setVisibility(View.VISIBLE);
            geocoder.reverseGeocode(point);
            mapController.animateTo(point);
            searchAtPoint(point);
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // do nothing
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // do nothing
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The displayed child is stored so that the next onCreate without an explicit mode reopens
        // the same view.
        if (viewSwitcher != null) {
            PreferenceUtils.putInt("hotel_display_child", viewSwitcher.getDisplayedChild());
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while paused; voice searches request them again through
        // requestHotelList when a position is needed.
        locationHelper.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myLocOverlay.disableCompass();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the result, both parameter sets and the displayed child under the keys onCreate
        // reads, so a recreated screen with a successful saved result rebinds without a new
        // request.
        myBundle.putSerializable("searchResult", result);
        myBundle.putSerializable("lastParam", lastParam);
        myBundle.putSerializable("HotelListParam", param);
        swipeBackHelper.saveInstanceState(outState);
        myBundle.putInt("hotel_display_child", viewSwitcher.getDisplayedChild());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        getClass().getSimpleName();
        // The debug log is flushed before the screen finishes itself.
        DebugLog.flush();
        super.onLowMemory();
        finish();
    }

    @Override
    public void onMenuTouchChanged(boolean enable) {
        // When enabled, the sliding menu can be dragged open from the screen margin; otherwise
        // touch cannot open it.
        if (enable) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        } else {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }

    }

    @Override
    public void onModeChanged(int mode) {
        // Mode 0 sets isLoadingMore and toggles the sliding menu; mode 1 only clears the flag.
        switch (mode) {
            case 0:
                isLoadingMore = true;
                toggleMenu();
                break;
            case 1:
                isLoadingMore = false;
                break;
        }
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        super.onNetEnd(param);
        // Runs after every request ends, so tab visibility, the quick check-in icon and tips
        // follow the newest result.
        updateViewsForMode(viewSwitcher.getDisplayedChild());
    }

    @Override
    public void onNetCancel() {
        // Cancelling while on the map still shows the current result's center point.
        if (viewSwitcher.getDisplayedChild() == 0) {
            showCenterPoi();
        }

        super.onNetCancel();
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // After a first-page failure, rows already shown stay visible and param rolls back to
        // lastParam; with no rows, the full error state appears. A failed next page only marks the
        // footer.
        switch ((Integer) param.ext) {
            case 0:
                isLoadingMore = false;
                if (adapter != null && !adapter.isEmpty()) {
                    pageStateController.setState(4);
                    this.param.putCopyData(lastParam);
                } else {
                    pageStateController.setState(3);
                }
                // Icons are recomputed from the unchanged result, so the marks match the
                // rolled-back parameters.
                updateFilterIcons(this.param);
                break;
            case 1:
                if (wrapperAdapter != null) {
                    wrapperAdapter.setLoadState(LoadState.FAILED);
                }
                break;
        }
    }

    private void showCenterPoi() {
        // Places the POI marker at the result's center point by moving the existing overlay's
        // items or creating the overlay, and shows the center address popup when the result gives
        // one.
        landmarkPopView.hidePop();
        if (result != null && result.data != null) {
            // result.data is known to be non-null here.
            GeoPoint point = MapUtils.formatGpoint(result.data.centerGPoint);
            if (point != null) {
                if (selectPoiOverlays == null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.select_poi);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    selectPoiOverlays = new SelectPoiOverlays(drawable, mapView);
                    SelectPoiOverlayItem item = new SelectPoiOverlayItem(point, R.drawable.select_poi);
                    selectPoiOverlays.addItem(item);
                } else {
                    // Removing and re-adding moves the overlay to the end of the map's overlay
                    // list.
                    if (mapView.getOverlays().contains(selectPoiOverlays)) {
                        mapView.getOverlays().remove(selectPoiOverlays);
                    }
                    List<OverlayItem> overlayItems = selectPoiOverlays.getAllItem();
                    if (overlayItems != null && overlayItems.size() > 0) {
                        for (OverlayItem item : overlayItems) {
                            item.setGeoPoint(point);
                        }
                    }
                }
                if (!mapView.getOverlays().contains(selectPoiOverlays)) {
                    mapView.getOverlays().add(selectPoiOverlays);
                }
                if (!TextUtils.isEmpty(result.data.centerAddress)) {
                    showCenterAddress(point, result.data.centerAddress);
                }
                landmarkButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshOverlays() {
        // The load-more tab stays enabled when there is no result or no hotels, and otherwise only
        // while more pages exist.
        loadMoreTab.setEnabled(result == null || result.data == null || QArrays.isEmptyCollection(result.data.hotels) || result.data.hasMore);
        if (overlayItems == null) {
            overlayItems = new ArrayList<HotelOverlayItem>();
        } else {
            overlayItems.clear();
        }
        // Example: mapped prices 300, 200, 250, 400 leave lowest 200, second 250 and third 300,
        // while 400 changes nothing. Because the tests use <=, an equal price also shifts the
        // others down.
        lowestPrice = Integer.MAX_VALUE;
        secondLowestPrice = Integer.MAX_VALUE;
        thirdLowestPrice = Integer.MAX_VALUE;
        List<HotelListItem> normalItems = new ArrayList<HotelListItem>();
        for (int i = 0; result != null && result.data != null && result.data.hotels != null && i < result.data.hotels.size(); i++) {
            HotelListItem bean = result.data.hotels.get(i);
            // Hotels without a usable map point are left out of both the ranking and the markers.
            if (MapUtils.formatGpoint(bean.gpoint) == null) {
                continue;
            }
            if (bean.status == 0 && bean.price > 0) {
                if (bean.price <= lowestPrice) {
                    thirdLowestPrice = secondLowestPrice;
                    secondLowestPrice = lowestPrice;
                    lowestPrice = bean.price;
                } else if (bean.price <= secondLowestPrice) {
                    thirdLowestPrice = secondLowestPrice;
                    secondLowestPrice = bean.price;
                } else if (bean.price <= thirdLowestPrice) {
                    thirdLowestPrice = bean.price;
                }
            }
            normalItems.add(bean);
        }
        // Cheap flags are set only when more than three hotels are mapped. Every hotel matching
        // one of the three prices is flagged, so ties can flag more than three.
        for (int i = 0; normalItems.size() > 3 && i < normalItems.size(); i++) {
            HotelListItem bean = normalItems.get(i);
            if (bean.price == lowestPrice || bean.price == secondLowestPrice
                    || bean.price == thirdLowestPrice) {
                bean.isCheap = true;
            }
        }
        for (int i = 0; i < normalItems.size(); i++) {
            HotelListItem bean = normalItems.get(i);
            overlayItems.add(new HotelOverlayItem(bean, MapUtils.formatGpoint(bean.gpoint)));
        }
        // refreshMap redraws only when the map is loaded and showing; otherwise the new markers
        // wait for onMapLoadFinish or a later call.
        mapView.refresh();
        refreshMap();
    }

    /**
     * Replaces all map overlays with a fresh hotel overlay, the location overlay and the center
     * marker. It then centers on the hotels and, when there are at least two, zooms to fit them;
     * with a single hotel only the center moves.
     */
    final void refreshMap() {
        if (mapLoadFinish && viewSwitcher.getDisplayedChild() == 0) {
            Drawable hotelOverlay = getResources().getDrawable(R.drawable.hotel_price);
            hotelOverlay.setBounds(0, 0, hotelOverlay.getIntrinsicWidth(), hotelOverlay.getIntrinsicHeight());
            HotelOverlays hotelOverlays = new HotelOverlays(hotelOverlay,mapView,  this);
            hotelOverlays.addItems(overlayItems);
            mapView.getOverlays().clear();
            landmarkPopView.hidePop();
            mapView.getOverlays().add(hotelOverlays);
            mapView.getOverlays().add(myLocOverlay);
            showCenterPoi();
            GeoPoint centerGpoint = MapUtils.getOverlaysCenterPoi(overlayItems);
            if (centerGpoint != null) {
                mapController.setCenter(centerGpoint);
                mapController.animateTo(centerGpoint);
            }
            if (overlayItems != null && overlayItems.size() > 1) {
                mapController.zoomToSpan(hotelOverlays.getLatSpanE6(), hotelOverlays.getLonSpanE6());
            }
            mapView.invalidate();
            mapView.refresh();
        }
    }

    @Override
    public void onTapClick(int idx, OverlayItem item) {
        // Shows the popup for a tapped hotel marker, hiding any previous popup first.
        HotelOverlayItem hItem = (HotelOverlayItem) item;
        landmarkPopView.hidePop();
        showLandmarkPop(hItem);
    }

    @Override
    public void onTapClick(GeoPoint point, MapView view) {
        // A tap on empty map hides the popup.
        landmarkPopView.hidePop();
    }

    /**
     * Set on the map view in onCreate. The gestureDetector created beside it reports to this
     * activity, where onLongPress is the only gesture callback that acts.
     */
    private final View.OnTouchListener mapTouchListener = new MapTouchListener(this);

    /**
     * Starts a 300 ms half flip around the switcher's center: 360 to 270 degrees toward the list,
     * or 0 to 90 toward the map. The AnimationEndListener receives the target child, and
     * fill-after keeps the rotated state when the animation ends.
     */
    private void animateSwitch(final int targetChild, float fromDegrees, float toDegrees) {
        float centerX = viewSwitcher.getWidth() / 2.0f;
        float centerY = viewSwitcher.getHeight() / 2.0f;
        final int duration = 300;
        final Flip3dAnimation rotation =
                new Flip3dAnimation(fromDegrees, toDegrees, centerX, centerY, true);
        rotation.setDuration(duration);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new AnimationEndListener(this, 1, targetChild));
        viewSwitcher.startAnimation(rotation);
    }
}
