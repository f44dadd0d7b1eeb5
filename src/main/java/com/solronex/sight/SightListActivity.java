/*
 * Shows a paged list of sights and the same sights as map markers, switching between the two with
 * a 3D flip of a ViewSwitcher. A load starts either from locating the device or from the name and
 * point already in listParam. Responses come back through onMsgSearchComplete, where tag 2
 * replaces the whole result and tag 1 appends a page to it. bindResult then rebuilds the adapter,
 * the banner header, the filter menu and the map overlays. The sort, sell, distance and filter
 * tabs, the keyword view and screens opened for results edit listParam before a new request is
 * sent. lastParam keeps the last parameters that loaded, so a failed reload can put them back.
 */
package com.solronex.sight;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightDetailParam;
import com.solronex.model.param.sight.SightListParam;
import com.solronex.model.response.sight.SightListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseMapListActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.Flip3dAnimation;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.map.MyLocationData;
import com.solronex.utils.map.OnTapClickListener;
import com.solronex.utils.map.QMapManager;
import com.solronex.utils.map.SelectPoiOverlays;
import com.solronex.utils.map.SightOverlayItem;
import com.solronex.utils.map.SightOverlays;
import com.solronex.view.FilterListChoiceView;
import com.solronex.view.TitleBarItem;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class SightListActivity extends BaseMapListActivity implements LoadMoreListener,//
        OnTapClickListener {

    SelectPoiOverlays poiOverlays;
    MKSearch search;

    /** overlay list：poi列表 */
    List<SightOverlayItem> overlayItems;
    /** sight query params */
    SightListParam listParam;
    /**
     * Copy of listParam taken in onCreate, after each full reload that comes back, and before a
     * filter result replaces listParam; onNetError restores it when a reload fails while a list is
     * shown.
     */
    private SightListParam lastParam;
    /** sight query result */
    SightListResult result;
    /** page state controller */
    PageStateController stateController;
    /** list view adapter */
    private SightListAdapter adapter;
    /** wrap for list view load more */
    private LoadMoreAdapter wrapperAdapter;
    /** set when the filter is confirmed, cleared when the list request ends */
    boolean reloading;

    @ViewInject(R.id.tv_keyword)
    private TextView keywordView;
    @ViewInject(R.id.fl_content_container)
    private FrameLayout contentContainer;
    @ViewInject(android.R.id.list)
    private ListView listView;
    @ViewInject(android.R.id.empty)
    private TextView emptyView;
    @ViewInject(R.id.fl_loading_has_list)
    private LinearLayout loadingHasList;
    @ViewInject(R.id.ll_location_failed)
    LinearLayout locationFailedView;
    @ViewInject(R.id.rl_loading_container)
    private RelativeLayout loadingContainer;
    @ViewInject(R.id.ll_network_failed)
    private LinearLayout networkFailedView;
    @ViewInject(R.id.ll_filter_container)
    private LinearLayout filterContainer;

    // filter
    LinearLayout filterList;
    private Button filterSureButton;

    /**
     * Banner header added as the list's first row, or null when the result had no usable banner;
     * toDataPosition depends on this being null exactly when no header is attached.
     */
    SightListHeaderView headerView;

    // filter tabs
    private View sortTab;
    private View sellTab;
    private View distanceTab;
    private View filterTab;
    private View moreTab;

    @ViewInject(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @ViewInject(R.id.message)
    View messageView;
    @ViewInject(R.id.btn_mylocal)
    private ImageButton myLocationButton;

    private TitleBarItem titleBarItem;

    MapController mapController;
    GestureDetector gestureDetector;

    Vibrator vibrator;

    boolean autoLocate = true;
    /**
     * Upper bound for the map markers added by updateOverlayItems; the "more" tab also stops
     * asking for pages once addedCount reaches it.
     */
    private final int maxSightCount = 90;
    /**
     * Markers added in the last updateOverlayItems pass; reset to 0 at the start of each pass.
     */
    private int addedCount = 0;

    /**
     * Set by the my-location button so that the next location fix moves the map and reloads as a
     * nearby search instead of only requesting sights.
     */
    boolean waitingNearbyLocation = false;

    /** list position to data position, skipping the header */
    int toDataPosition(int position) {
        // With a banner header the list has one extra row at position 0, so list position 3 maps
        // to data index 2; without a header the positions match.
        return null != headerView ? position - 1 : position;
    }

    private void startFilterActivity(int tab) {
        // The filter screen receives the current result and parameters, so nothing opens before a
        // first result has arrived; its answer comes back as request code 3.
        if (null != result) {
            Bundle bundle = new Bundle();
            bundle.putInt("chickTab", tab);
            bundle.putSerializable("SightListResult", result);
            bundle.putSerializable("SightListParam", listParam);
            qStartActivityForResult(SightListFilterActivity.class, bundle, 3);
        }
    }

    private void animateSwitch(int index, float from, float to) {
        // The flip rotates around the center of the switcher, so the size must be read when the
        // switcher is already laid out.
        final float centerX = viewSwitcher.getWidth() / 2.0f;
        final float centerY = viewSwitcher.getHeight() / 2.0f;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Flip3dAnimation rotation = new Flip3dAnimation(from, to, centerX, centerY, true);
        rotation.setDuration(300);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener receives this activity and the index of the child to show once the rotation
        // ends.
        rotation.setAnimationListener(new SwitchAnimationListener(this, 1, index));
        viewSwitcher.startAnimation(rotation);
    }

    private void requestSights(Location location) {
        // The location comes from the argument, then the helper's current fix, then the last known
        // location; if all three are null, listParam.point keeps whatever it held.
        if (null == location) {
            location = mLocationHelper.currentLocation;
        }

        if (null == location) {
            // try to query last known location when the first location is null
            location = LocationHelper.getLastKnownLocation();
        }
        if (null != location) {
            // The point is sent as "latitude,longitude", e.g. 39.9 and 116.4 become "39.9,116.4".
            listParam.point = location.getLatitude() + "," + location.getLongitude();
        }
        // Tag 2 sends the response to the full-reload branch of onMsgSearchComplete and
        // onNetError; BLOCK is added only while child 0 of the switcher is displayed.
        Request.startRequest(listParam, Integer.valueOf(2), SightServiceMap.SIGHT_LIST,
                mHandler, viewSwitcher.getDisplayedChild() == 0 ? //
                        new RequestFeature[]{RequestFeature.ADD_CANCELSAMET,//
                                RequestFeature.BLOCK, RequestFeature.CANCELABLE} :
                        new RequestFeature[]{RequestFeature.ADD_CANCELSAMET,//
                                RequestFeature.CANCELABLE});
    }

    private void moveToLocation(Location location, boolean isNearBy) {
        GeoPoint gPoint = MapUtils.formatGpoint(location);
        mapController.animateTo(gPoint);

        // A move to a location replaces any keyword search: the name is dropped, paging restarts
        // at 0 and the nearby flag decides whether the distance tab is shown.
        listParam.name = null;
        listParam.start = 0;
        listParam.isNearBy = isNearBy;

        // The my-location marker is updated only for a move the my-location button asked for, and
        // the flag is cleared before the request so later fixes take the plain request path.
        if (waitingNearbyLocation && null != myLocOverlay && null != location) {
            MyLocationData locationData = new MyLocationData(location);
            myLocOverlay.setData(locationData);
        }
        waitingNearbyLocation = false;
        keywordView.setText("");
        requestSights(location);
    }

    private void applyParam(SightListParam param) {
        // Tabs are updated before the filter views; updateFilterViews finds its choice views by
        // tag, so it has an effect only after bindResult has built them.
        updateTabs(param);
        updateFilterViews();
    }

    /**
     * open the sight detail page
     */
    private void openSightDetail(SightListResult.Sight sight) {
        // 标记为已阅读
        sight.isReaded = true;

        SightDetailParam param = new SightDetailParam();
        param.id = sight.id;
        // The detail page gets the point used for the list query, which may be null if no location
        // was ever found.
        param.point = listParam.point;
        SightDetailActivity.launch(this, param);
    }

    void moveToFoundLocation(Location location) {
        moveToLocation(location, false);
    }

    void showSightDetail(SightListResult.Sight sight) {
        openSightDetail(sight);
    }

    /** launch activity */
    public static void launch(ActivityLauncher launcher, SightListParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SightListParam", param);
        launcher.qStartActivity(SightListActivity.class, bundle);
    }

    private void requestNextPage(boolean shouldBlock) {
        RequestFeature[] SIGHT_QUERY = {
                RequestFeature.ADD_CANCELSAMET,
                RequestFeature.BLOCK,
                RequestFeature.CANCELABLE
        };
        // The next page starts at the number of rows already held, e.g. 20 loaded rows give start
        // 20; result and its list must already exist.
        listParam.start = result.data.list.size();

        // Tag 1 sends the response to the append branch of onMsgSearchComplete; without
        // shouldBlock no feature array is passed, so scroll-triggered loads send none of these
        // features.
        Request.startRequest(listParam, Integer.valueOf(1), SightServiceMap.SIGHT_LIST,
                mHandler,
                getString(R.string.loading_more), !shouldBlock ? null : SIGHT_QUERY);
    }

    /**
     * start request query
     */
    private void refreshList() {

        // A request needs a name or a point; with neither, locating runs first and
        // onMyLocationChanged sends the request once a fix arrives.
        if (TextUtils.isEmpty(listParam.name) && TextUtils.isEmpty(listParam.point)) {
            // 没有名称也没有位置时先定位
            startLocating();
        } else {
            // State 5 is also what startLocating sets, used here for a first load with nothing
            // listed yet.
            stateController.setState(5);
            keywordView.setText(listParam.name);
            requestSights((Location) null);
        }
    }

    private void updateTabs(SightListParam param) {
        if (null == param) {
            return;
        }
        // update distance tab
        if (!TextUtils.isEmpty(param.point) && param.isNearBy) {
            distanceTab.setVisibility(View.VISIBLE);
        } else {
            distanceTab.setVisibility(View.GONE);
        }

        // update sort tab name
        String sortName = "默认排序";
        // The sort label is looked up by matching each sort value in the response against
        // listParam.sort; with no response or no match the default label stays.
        if (null != result && null != result.data && !QArrays.isEmpty(result.data.sort)) {
            for (SightListResult.Sort sort : result.data.sort) {
                if (sort.value.equals(listParam.sort)) {
                    sortName = sort.name;
                    break;
                }
            }
        }

        // update sort tab
        setTabIcon(sortTab, sortName, R.drawable.hotel_filter_recommends_selector);
        // isSell 0 shows the all-sights label and icon; any other value shows the for-sale label
        // and icon.
        setTabIcon(sellTab, param.isSell == 0 ? "全部景点" : "景点可售卖",
                param.isSell == 0 ? R.drawable.sight_total_selector : R.drawable.sight_sell_selector);
        setTabIcon(distanceTab, TextUtils.isEmpty(listParam.distance) ? "不限" : listParam.distance,
                R.drawable.hotel_filter_distance_selector);
    }

    final void switchViewMode(int viewMode) {
        // Mode 0 offers the list in the title item and shows the "more" tab; mode 1 offers the map
        // and shows the sort tab; any other value changes nothing.
        if (0 == viewMode) {
            titleBarItem.setTextImageItem(R.string.list, R.drawable.map2list);
            moreTab.setVisibility(View.VISIBLE);
            sortTab.setVisibility(View.GONE);
        } else if (1 == viewMode) {
            titleBarItem.setTextImageItem(R.string.map, R.drawable.list2map);
            moreTab.setVisibility(View.GONE);
            sortTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Handler.Callback genCallback() {
        // Supplies the callback, built with this activity, for messages handled by mHandler.
        return new LocationTimeoutCallback(this);
    }

    /**
     * start locating
     */
    final void startLocating() {
        stateController.setState(5);
        // location time out message
        mHandler.sendEmptyMessageDelayed(2451, 30000);
        startRequestLocation();
    }

    final void updateFilterViews() {
        if (null != result && null != result.data && //
                !QArrays.isEmpty(result.data.filter)) {

            SightListResult.Filter fil;
            // Each response filter with values is matched to the choice view that bindResult
            // tagged with the same filter name; filters without a view are skipped.
            for (SightListResult.Filter filter : result.data.filter) {

                if (QArrays.isEmptyArray(filter.values)) {
                    continue;
                }

                final FilterListChoiceView filterListChoiceView = //
                        (FilterListChoiceView) slidingMenu.findViewWithTag(filter.name);
                if (null == filterListChoiceView) {
                    continue;
                }
                // The choice first falls back to index 0, and is replaced only if listParam holds
                // a choice for this filter.
                filterListChoiceView.setDatas(filter.values, //
                        new Integer[]{Integer.valueOf(0)});

                if (QArrays.isEmpty(listParam.filter)) {
                    continue;
                }

                for (Iterator<SightListResult.Filter> filit = listParam.filter.iterator(); filit.hasNext(); ) {
                    fil = filit.next();
                    if (!filter.name.equals(fil.name)) {
                        continue;
                    } else if (QArrays.isEmptyArray(fil.values)) {
                        // A stored choice with no values leaves the default index 0 selected.
                        break;
                    } else if (QArrays.isEmptyArray(filter.values)) {
                        continue;
                    }
                    // Each response value equal to any stored value is selected, e.g. response
                    // values [a, b, c] with stored [c, a] give indexes [0, 2].
                    List<Integer> indexs = new ArrayList<>();
                    for (int i = 0; i < filter.values.length; i++) {
                        for (int j = 0; j < fil.values.length; j++) {
                            if (filter.values[i].equals(fil.values[j])) {
                                indexs.add(Integer.valueOf(i));
                            }
                        }
                    }
                    filterListChoiceView.setDatas(filter.values, //
                            indexs.toArray(new Integer[indexs.size()]));
                }
            }
        }
    }

    private void bindResult() {
        // An empty or missing list shows the failure state, but the filter menu below is still
        // rebuilt from whatever filters came back.
        if (null == result.data || QArrays.isEmpty(result.data.list)) {
            // 没有数据
            showFailure();
        } else {

            if (!QArrays.isEmpty(result.data.banner)) {

                SightListResult.SightListBanner banner = result.data.banner.get(0);

                // 有数据，而且有banner
                if (null != banner && !TextUtils.isEmpty(banner.wapUrl) && !TextUtils.isEmpty(banner.imgUrl)) {
                    // The old banner is removed first so the list never holds more than one
                    // header, and toDataPosition's offset of one stays right.
                    if (null != headerView) {
                        listView.removeHeaderView(headerView);
                    }
                    headerView = new SightListHeaderView(this);
                    headerView.setDatas(result);
                    listView.addHeaderView(headerView);
                }
            }

            titleBarItem.setEnabled(true);
            // A new adapter and load-more wrapper are built for each full result; the wrapper uses
            // totalCount to decide whether more rows can load.
            adapter = new SightListAdapter(this, mImageFetcher, result.data.list);
            wrapperAdapter = new LoadMoreAdapter(this, adapter, result.data.totalCount);
            listView.setAdapter(wrapperAdapter);
            listView.setOnItemClickListener(new SightItemClickListener(this));
            wrapperAdapter.setLoadMoreListener(this);

            // 通过Item展现poi
            updateOverlayItems();
        }

        if (null != result && null != result.data && !QArrays.isEmpty(result.data.filter)) {
            // 设置Filter
            filterList.removeAllViews();
            for (SightListResult.Filter filter : result.data.filter) {
                if (!QArrays.isEmptyArray(filter.values)) {
                    // 去掉空的集合组
                    final View item = getLayoutInflater().inflate(//
                            R.layout.list_filter_item, null, false);
                    ((TextView) item.findViewById(R.id.railway_filter_title)).setText(filter.display);
                    final FilterListChoiceView filterListChoiceView = //
                            (FilterListChoiceView) item.findViewById(R.id.flc_railway_filter_listchoice);

                    filterListChoiceView.setTag(filter.name);

                    filterList.addView(item);
                    // 默认选中第一个
                    filterListChoiceView.setDatas(filter.values, //
                            new Integer[]{Integer.valueOf(0)});
                }
            }
            // The sliding filter menu can be swiped open and the filter tab used only when the
            // response carried filters.
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            filterTab.setEnabled(true);
        } else {
            // 如果取不到筛选列表不需要显示筛选
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            filterTab.setEnabled(false);
        }
        // Runs last so the tabs and the freshly built filter views reflect listParam, including
        // choices the user made before this reload.
        applyParam(listParam);
    }

    private void showFailure() {
        // 清空已存在的item
        if (null != adapter) {
            // Rows are cleared and the total set to 0 so the load-more footer stops asking for
            // pages.
            adapter.clearItems();
        }

        if (null != wrapperAdapter) {
            wrapperAdapter.setTotalCount(0);
        }

        // 显示没有结果
        emptyView.setText(result.bstatus.des);

        // 不能打开地图
        titleBarItem.setEnabled(false);
    }

    private void updateOverlayItems() {
        boolean noResult = null == result || null == result.data || //
                QArrays.isEmpty(result.data.list);
        // The "more" tab stays enabled when nothing is listed, or while listParam.hasMore reports
        // more rows than the total count covers.
        moreTab.setEnabled(noResult || listParam.hasMore(result.data.totalCount));
        if (null == overlayItems) {
            overlayItems = new ArrayList<SightOverlayItem>(); // 保存overlay项
        } else {
            overlayItems.clear();
        }

        if (!noResult) {
            // 地图上最多添加约90个景点，每次从头计数
            addedCount = 0;
            for (SightListResult.Sight sight : result.data.list) {
                if (addedCount <= maxSightCount) {
                    if (null == sight || TextUtils.isEmpty(sight.baiduPoint)) {
                        continue;
                    } else {
                        addedCount++;
                        String baiduPoint = sight.baiduPoint;
                        GeoPoint point = null;
                        if (null != baiduPoint && baiduPoint.contains(",")) {
                            // the point string is "lng,lat"
                            String[] parts = baiduPoint.split(",");
                            // Degrees are scaled to integer micro-degrees, e.g. 116.404 becomes
                            // 116404000; a point string without a comma leaves the item's point
                            // null.
                            int latitudeE6 = (int) (Double.parseDouble(parts[1]) * 1E6);
                            int longitudeE6 = (int) (Double.parseDouble(parts[0]) * 1E6);
                            point = new GeoPoint(latitudeE6, longitudeE6);
                        }
                        overlayItems.add(new SightOverlayItem(sight, point));
                    }
                } else {
                    break;
                }
            }

            // 刷新地图，以及缩放到合适级别，保证所有点可见
            mapView.refresh();
            // The fit runs 300 ms later, after the refresh has been handled.
            mHandler.postDelayed(new MapFitRunnable(this), 300L);
        }
    }

    void reloadSights() {
        requestSights((Location) null);
    }

    boolean clearNearbyLocationWaiting() {
        waitingNearbyLocation = false;
        // Clears the flag and always returns false.
        return false;
    }

    /** put the overlay items on the map and zoom so that all of them are visible */
    void showOverlays() {
        // The marker overlay is built from overlayItems, so updateOverlayItems must have run
        // first.
        SightOverlays overlays = new SightOverlays(null, mapView, this);
        overlays.addItems(overlayItems);
        // Existing overlays are replaced: first the sight markers, then the my-location overlay on
        // top.
        mapView.getOverlays().clear();
        mapView.getOverlays().add(overlays);
        mapView.getOverlays().add(myLocOverlay);
        GeoPoint centerPoint = MapUtils.getOverlaysCenterPoi(overlayItems);
        if (null != centerPoint) {
            mapController.setCenter(centerPoint);
            mapController.animateTo(centerPoint);
        }
        // Only two or more markers give a span to zoom to; a single marker just becomes the
        // center.
        if (null != overlayItems && overlayItems.size() > 1) {
            mapController.zoomToSpan(overlays.getLatSpanE6(), overlays.getLonSpanE6());
        }
        mapView.invalidate();
        mapView.refresh();
    }

    @Override
    public final void onLoadMore() {
        // Scroll-driven page loads pass false, so they send no features; the "more" tab passes
        // true.
        requestNextPage(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled even when the screen was cancelled, and always restarts
        // locating.
        if (resultCode == RESULT_OK || requestCode == 1) {
            if (requestCode == 1) {
                startLocating();
            } else if (requestCode == 2) {
                //从搜索返回
                listParam = (SightListParam) data.getSerializableExtra("SightListParam");
                keywordView.setText(listParam.name);
                result = null;
                if (null != adapter) {
                    adapter.clearItems();
                }
                if (null != wrapperAdapter) {
                    wrapperAdapter.setTotalCount(0);
                }
                refreshList();
            } else if (requestCode == 3) {
                // The current parameters are saved before being replaced so a failed reload can
                // restore them.
                lastParam = listParam.clone();
                // An isFilter answer from the filter screen opens the sliding filter menu instead
                // of reloading.
                if (data.getBooleanExtra("isFilter", false)) {
                    slidingMenu.toggle();
                } else {
                    listParam = (SightListParam) data.getSerializableExtra("SightListParam");
                    // 更新tabs
                    updateTabs(listParam);
                    // With rows already shown the reload uses state 6 rather than the full loading
                    // state 5; the same choice is made for the sell tab and the filter confirm
                    // button.
                    if (null == adapter || adapter.isEmpty()) {
                        stateController.setState(5);
                    } else {
                        stateController.setState(6);
                    }
                    // 从筛选界面返回
                    requestSights((Location) null);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While child 0 is displayed, back flips to child 1 instead of leaving the screen.
        if (viewSwitcher.getDisplayedChild() == 0) {
            animateSwitch(1, 360f, 270f);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(titleBarItem)) {
            // From child 0 the title item always flips to child 1; flipping to child 0 needs a
            // non-empty list.
            if (viewSwitcher.getDisplayedChild() == 0) {
                animateSwitch(1, 360f, 270f);
            } else if (null != result && null != result.data && !QArrays.isEmpty(result.data.list)) {
                animateSwitch(0, 0f, 90f);
            }
        } else if (v == sortTab) {
            // 排序
            startFilterActivity(0);
        } else if (v == sellTab) {
            // 是否可售
            listParam.start = 0;
            // The sell flag toggles between 0 and 1 and paging restarts at 0 before the reload.
            listParam.isSell = listParam.isSell != 0 ? 0 : 1;
            setTabIcon(sellTab, listParam.isSell == 0 ? "全部景点" : "景点可售卖",
                    listParam.isSell == 0 ? R.drawable.sight_total_selector : R.drawable.sight_sell_selector);
            if (null == adapter || adapter.isEmpty()) {
                stateController.setState(5);
            } else {
                stateController.setState(6);
            }
            requestSights((Location) null);
        } else if (v == distanceTab) {
            // 距离
            startFilterActivity(2);
        } else if (v == filterTab) {
            // 筛选，没请求到筛选条件不让点
            if (null != result && null != result.data && !QArrays.isEmpty(result.data.filter)) {
                slidingMenu.toggle();
            }
        } else if (v == keywordView) {
            // 修改关键字
            Bundle bundle = new Bundle();
            bundle.putString("keyword", listParam.name);
            qStartActivityForResult(SightSuggestionActivity.class, bundle, 2);
        } else if (v == filterSureButton) {
            // 确认筛选
            toggleMenu();
            reloading = true;
            if (null == adapter || adapter.isEmpty()) {
                stateController.setState(5);
            } else {
                stateController.setState(6);
            }
        } else if (v.equals(moreTab)) {
            // Pages are requested only while fewer than maxSightCount markers have been added.
            if (addedCount < maxSightCount) {
                requestNextPage(true);
            }
        } else if (v.equals(myLocationButton)) {
            // Set before either path, so a fix that arrives later through startLocating is also
            // handled as a nearby move.
            waitingNearbyLocation = true;
            Location location = mLocationHelper.currentLocation;
            if (null != location) {
                moveToLocation(location, true);
            } else if (!LocationHelper.isLocationEnabled(this)) {
                new AlertDialogBuilder(this)
                        .setTitle(R.string.notice)
                        .setMessage("定位失败，请检查你的定位服务是否打开")
                        .setPositiveButton(R.string.sure, new GoSettingsClickListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
            } else {
                // 开始定位并且移动
                startLocating();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen needs a SightListParam in its bundle and closes at once without one.
        listParam = (SightListParam) myBundle.getSerializable("SightListParam");
        if (null == listParam) {
            finish();
            return;
        }
        final String title = getString(R.string.sight_search_list_title);
        setContentView(R.layout.sight_list);
        setBehindContentRes(R.layout.sight_filter);
        titleBarItem = new TitleBarItem(this);
        titleBarItem.setTextImageItem(R.string.map, R.drawable.list2map);
        titleBarItem.setOnClickListener(new ActivityClickListener(this));
        setTitleBar(title, true, new TitleBarItem[]{titleBarItem});
        // The starting parameters are kept so an early failed reload has something to restore.
        lastParam = listParam.clone();

        if (!TextUtils.isEmpty(listParam.name)) {
            keywordView.setText(listParam.name);
        }

        mImageFetcher = ImageFetcherFactory.create(this, BitmapHelper.dip2px(this, 103),
                R.drawable.placeholder);
        // init page state controller
        stateController = new PageStateController(this, contentContainer, loadingContainer, networkFailedView,
                loadingHasList, locationFailedView);
        mLocationHelper.init(false, false);
        // init gesture
        gestureDetector = new GestureDetector(mapView.getContext(), new MapGestureListener(this));
        // touch
        mapView.setOnTouchListener(mapTouchListener);
        mapController = mapView.getController();
        // The map starts zoomed out at a fixed point until results or a location move it.
        mapController.setZoom(5);
        //中国中心
        GeoPoint origin = MapUtils.formatGpoint("35.563611,103.388611");
        mapController.setCenter(origin);
        mapView.setBuiltInZoomControls(true);
        search = new MKSearch();
        search.init(QMapManager.getInstence().getMapManager(), this);
        listView.setEmptyView(emptyView);
        myLocationButton.setOnClickListener(new ActivityClickListener(this));
        // filter views
        filterList = (LinearLayout) slidingMenu.findViewById(R.id.ll_filter);
        filterSureButton = (Button) slidingMenu.findViewById(R.id.btn_filter_sure);
        String distanceText = TextUtils.isEmpty(listParam.distance) ? "不限" : listParam.distance;
        // init tabs
        moreTab = genWhileTabIcon("加载更多", R.drawable.hotel_filter_more_selector);
        sortTab = genWhileTabIcon("默认排序", R.drawable.hotel_filter_recommends_selector);
        sellTab = genWhileTabIcon("全部景点", R.drawable.sight_total_selector);
        distanceTab = genWhileTabIcon(distanceText, R.drawable.hotel_filter_distance_selector);
        filterTab = genWhileTabIcon("筛选", R.drawable.filter_selector);
        // The five tabs share the container equally, each with width 0 and weight 1.
        filterContainer.addView(moreTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        filterContainer.addView(sortTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        filterContainer.addView(sellTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        filterContainer.addView(distanceTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        filterContainer.addView(filterTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        if (TextUtils.isEmpty(listParam.point) || !listParam.isNearBy) {
            distanceTab.setVisibility(View.GONE);
        }

        //按钮事件初始
        moreTab.setOnClickListener(new ActivityClickListener(this));
        keywordView.setOnClickListener(new ActivityClickListener(this));
        sortTab.setOnClickListener(new ActivityClickListener(this));
        sellTab.setOnClickListener(new ActivityClickListener(this));
        distanceTab.setOnClickListener(new ActivityClickListener(this));
        filterTab.setOnClickListener(new ActivityClickListener(this));
        filterSureButton.setOnClickListener(new ActivityClickListener(this));


        // switch view mode
        int viewMode = myBundle.getInt("sight_display_child", 1);
        viewSwitcher.setDisplayedChild(viewMode);
        switchViewMode(viewMode);

        listView.setOnScrollListener(//
                new SightScrollListener(this));


        slidingMenu.setOnClosedListener(new FilterClosedListener(this));

        //如果有缓存的result就显示缓存的
        result = (SightListResult) myBundle.getSerializable("SightListResult");
        // A result kept in the bundle is shown again without a new request; otherwise a load
        // starts.
        if (null == result) {
            refreshList();
        } else {
            bindResult();
        }
    }

    @Override
    public void onLowMemory() {
        getClass().getSimpleName();
        DebugLog.onLowMemory();
        super.onLowMemory();
        // Finishes the screen when memory runs low.
        finish();
    }

    /** get response */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only SIGHT_LIST responses are handled; the int in param.ext is the tag set when the
        // request started.
        switch ((SightServiceMap) param.key) {
            case SIGHT_LIST:
                SightListResult response = (SightListResult) param.result;
                switch (((Integer) param.ext).intValue()) {
                    case 1:
                        // An appended page needs the result, adapter and wrapper built by an
                        // earlier full load; on failure only the footer shows the load failure.
                        if (response.bstatus.code == 0) {
                            result.data.totalCount = response.data.totalCount;
                            result.data.list.addAll(response.data.list);
                            wrapperAdapter.setTotalCount(result.data.totalCount);
                            adapter.notifyDataSetChanged();
                            updateOverlayItems();
                        } else {
                            wrapperAdapter.setLoadState(LoadState.FAILED);
                        }
                        break;
                    case 2:
                        // A full reload ends the loading state and becomes the new baseline in
                        // lastParam, whether or not the business status succeeded.
                        stateController.setState(1);
                        lastParam = listParam.clone();

                        reloading = false;
                        result = response;
                        if (response.bstatus.code == 0) {
                            bindResult();
                        } else {
                            showFailure();
                        }
                        break;
                }
                break;

        }

    }

    @Override
    public void onMyLocationChanged(Location location) {
        // Updates stop after the first callback, even a null one; only a non-null fix cancels the
        // timeout and goes on to a request.
        stopRequestLocation();
        if (null != location) {
            // cancel the location time out message
            mHandler.removeMessages(2451);
            if (waitingNearbyLocation) {
                moveToLocation(location, true);
            } else {
                requestSights(location);
            }
        }
    }

    @Override
    public void onNetCancel() {
        super.onNetCancel();
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        super.onNetEnd(param);
        // Tab visibility is set again for the displayed child after every request.
        switchViewMode(viewSwitcher.getDisplayedChild());
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        super.onNetError(param, errCode);

        switch (((Integer) param.ext).intValue()) {
            case 1:
                // A failed page load only marks the footer; the rows already shown stay.
                wrapperAdapter.setLoadState(LoadState.FAILED);
                break;
            case 2:
                reloading = false;
                // With nothing listed the network-failed page is shown and its retry button holds
                // the failed request; with rows shown the old parameters come back and state 4 is
                // set.
                if (null == adapter || adapter.isEmpty()) {
                    stateController.setState(3);
                    networkFailedView.findViewById(R.id.btn_retry).setOnClickListener(//
                            new RetryClickListener(this, param));
                } else {
                    if (null != lastParam) {
                        listParam = lastParam.clone();
                    }
                    stateController.setState(4);
                }

                // The tabs and filter views are reset to the parameters now in listParam.
                applyParam(listParam);
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The parameters and the result go into myBundle, where onCreate looks for them, so a
        // cached result is shown again without a request.
        myBundle.putSerializable("SightListParam", listParam);
        myBundle.putSerializable("SightListResult", result);
        super.onSaveInstanceState(outState);
    }

    /**
     * 用于处理map的事件
     **/
    private final View.OnTouchListener mapTouchListener = new MapTouchListener(this);

    @Override
    public void onTapClick(GeoPoint pt, MapView mapView) {
    }

    @Override
    public void onTapClick(int index, OverlayItem item) {
        // Only sight markers open a detail page; taps on other overlay items do nothing.
        if (item instanceof SightOverlayItem) {
            openSightDetail(((SightOverlayItem) item).sight);
        }
    }
}
