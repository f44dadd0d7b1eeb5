/*
 * Shows one flight's status. It reads a required request parameter and an optional cached result
 * from the activity bundle, and fetches the details over the network when no cached data exists.
 * The data is bound into two tabs: a text detail panel and a map panel. Network replies arrive in
 * onMsgSearchComplete keyed by service, which drives detail binding, follow and unfollow
 * registration, and recommendation rows. The attentions, toRegister and toRemove lists are shared
 * by the click handler, the registration flow and the reply handlers, so they must stay filled
 * until the matching reply arrives. A swipe-back helper receives every dispatched touch and is
 * turned off while the map is shown, so map drags are not read as swipes.
 */
package com.solronex.flight;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightRoundRegister;
import com.solronex.model.param.flight.FlightStatusDetailParam;
import com.solronex.model.param.flight.FlightStatusRegisterParam;
import com.solronex.model.param.flight.HlogoutFstatusParam;
import com.solronex.model.param.misc.FlightBizRecommendParam;
import com.solronex.model.response.flight.FlightAirportListResult;
import com.solronex.model.response.flight.FlightStatusAttentionListResult;
import com.solronex.model.response.flight.FlightStatusDetailResult;
import com.solronex.model.response.flight.FlightStatusRegisterResult;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseMapActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.map.FlightStatusPositionOverlayItem;
import com.solronex.utils.map.FlightStatusPositionOverlayItem.FlightStatusType;
import com.solronex.utils.map.FlightStatusPositionOverlays;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.map.OnTapClickListener;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;
import com.solronex.view.TitleBarItem;
import com.solronex.view.flight.FlightStatusInfoView;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.utils.DateTimeUtils;

/**
 * 航班动态详情页
 */
public class FlightStatusDetailActivity extends BaseMapActivity implements OnTapClickListener, OnTabSelectedListener {
    /**
     * Holds the two tabs added in onCreate; its selected id decides whether swipe-back is allowed
     * and whether the map position is shown.
     */
    @ViewInject(id = R.id.tabHost)
    TabCornerHost tabHost;
    @ViewInject(id = R.id.iv_logo)
    private ImageView logoView;
    /**
     * Display only: it is disabled in onCreate so the user cannot drag it, and bindDetail sets it
     * from the flight's progress fraction.
     */
    @ViewInject(id = R.id.seekBar)
    private SeekBar progressBar;
    @ViewInject(id = R.id.tv_spent_flight_time)
    private TextView spentFlightTimeView;
    @ViewInject(id = R.id.tv_surplus_flight_time)
    private TextView surplusFlightTimeView;

    @ViewInject(id = R.id.tv_airline)
    private TextView airlineView;
    @ViewInject(id = R.id.tv_status)
    private TextView statusView;
    @ViewInject(id = R.id.tv_date)
    private TextView dateView;
    @ViewInject(id = R.id.depart_status_info_view)
    private FlightStatusInfoView departInfoView;
    @ViewInject(id = R.id.arrive_status_info_view)
    private FlightStatusInfoView arriveInfoView;
    @ViewInject(id = R.id.tv_status_warm_info)
    private TextView warmInfoView;
    @ViewInject(id = R.id.btn_attention)
    private Button attentionButton;

    @ViewInject(id = R.id.ll_container)
    private LinearLayout containerLayout;
    @ViewInject(id = R.id.rl_loading_container)
    private RelativeLayout loadingContainer;
    @ViewInject(id = R.id.ll_network_failed)
    private LinearLayout networkFailedLayout;

    @ViewInject(id = R.id.llRecommend)
    private LinearLayout recommendLayout;

    @ViewInject(id = R.id.flipper)
    private ViewFlipper flipper;

    MapController mapController;
    /**
     * Holds the departure marker at index 0 and the arrival marker at index 1, which drawRoute
     * depends on; it stays null when any of the four coordinates is empty.
     */
    ArrayList<FlightStatusPositionOverlayItem> overlayItems = null;
    protected RouteOverlay routeOverlay;
    /**
     * Holds the current-position marker first, followed by the two endpoint markers; it is rebuilt
     * on each drawRoute call.
     */
    FlightStatusPositionOverlays positionOverlays;

    /**
     * Either comes from the bundle or is replaced by a successful detail reply; bindDetail,
     * onClick and onTapClick read its data without null checks, so they rely on a prior bind.
     */
    FlightStatusDetailResult detailResult;
    /**
     * Required: the activity finishes when it is absent. It is reused unchanged for refresh and
     * retry requests.
     */
    private FlightStatusDetailParam detailParam;
    /**
     * Switches among the content, loading and failure layouts; this class sets code 5 while
     * loading, 1 after binding and 3 on a network failure.
     */
    PageStateController stateView;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;


    /**
     * Follow records built from the current flight; bindDetail clears it and adds exactly one
     * entry.
     */
    private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> attentions = new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
    /**
     * Entries of attentions that are not yet stored, filled by checkAndRegister. The register
     * reply matches returned ids to these entries by position, so their order must not change
     * while a request is pending.
     */
    private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> toRegister = new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
    /**
     * Shared by the unfollow path and by the list-full eviction path; it is cleared only after a
     * successful reply.
     */
    private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> toRemove = new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
    private TitleBarItem refreshItem;

    /**
     * Taps on empty map points are ignored; only marker taps, handled by the overload below,
     * produce output.
     */
    @Override
    public void onTapClick(GeoPoint geoPoint, MapView mapView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_detail);

        // Must be created before any touch arrives, because dispatchTouchEvent calls it without a
        // null check; it also restores its saved state here.
        mapHelper = new SwipeBackHelper(this);
        mapHelper.restoreState(myBundle);

        refreshItem = new TitleBarItem(this);
        refreshItem.setOnClickListener(this);
        refreshItem.setImageTypeItem(R.drawable.refresh);
        setTitleBar("航班详情", true, new TitleBarItem[]{refreshItem});

        tabHost.setBodyLayoutId(R.id.ll_tab_body);
        tabHost.setSelectedListener(this);
        // The content ids given to the tabs are what getSelectedId returns later, so comparisons
        // against ll_detail and rl_status depend on them.
        tabHost.addTab(new TabItem("航班详情", "detail", R.id.ll_detail));
        tabHost.addTab(new TabItem("飞行动态", "info", R.id.rl_status));
        progressBar.setEnabled(false);
        stateView = new PageStateController(this, containerLayout, loadingContainer, networkFailedLayout);

        // A missing parameter ends the activity at once; a missing result, or one with null data,
        // triggers a fetch instead of an immediate bind.
        detailParam = (FlightStatusDetailParam) (myBundle.getSerializable("FlightStatusDetailParam"));
        detailResult = (FlightStatusDetailResult) (myBundle.getSerializable("FlightStatusDetailResult"));

        if (detailParam == null) {
            finish();
        } else {
            // Swipe-back starts enabled only when the detail tab is selected, so it is off when
            // the map tab opens first.
            mapHelper.setSwipeEnabled(tabHost.getSelectedId() == R.id.ll_detail);
            if (detailResult != null && detailResult.data != null) {
                bindDetail();
            } else {
                // The reply lands in onMsgSearchComplete on success or in onNetError on failure;
                // the loading state stays until one of them runs.
                Request.startRequest(detailParam, ServiceMap.FLIGHT_STATUS_DETAIL, mHandler);
                stateView.setState(5);
            }
            attentionButton.setOnClickListener(new ActivityClickListener(this));
        }
    }

    /**
     * True shows the cancel text, false shows the follow text. The false branch reads
     * detailResult.data and disables the button for status codes 5 and 7. Because onClick decides
     * between unfollow and follow from the button's text, this method is what switches that mode.
     */
    private void updateAttentionButton(boolean bool) {
        if (bool) {
            attentionButton.setText(R.string.attention_cancle);
        } else {
            if (detailResult.data.flightStatusCode == 5 || detailResult.data.flightStatusCode == 7) {
                attentionButton.setEnabled(false);
            }
            attentionButton.setText(R.string.attention_flight_status);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the swipe helper's state so the restoreState call in onCreate has something to
        // read.
        mapHelper.saveState(outState);
    }

    /**
     * Returns true only when every entry in attentions is found in the stored follow list. An
     * empty attentions list also returns true, since the loop never runs.
     */
    private boolean isAllAttended() {
        boolean bool = true;
        for (FlightStatusAttentionListResult.FlightStatusAttention attention : attentions) {
            if (!FlightStatusAttentionListResult.isExistInFlightStatusAttentions(attention)) {
                bool = false;
                break;
            }
        }
        return bool;
    }

    private void bindDetail() {
        // The content state is shown before the fields are filled; all the steps below run
        // synchronously on the same call.
        stateView.setState(1);
        FlightStatusAttentionListResult.FlightStatusAttention attention;
        // 设置收藏数据
        attentions.clear();
        // Copies route, times and status into a follow record; the planned times come from dPtime
        // and aPtime, not from the displayed depTime and arrTime.
        attention = new FlightStatusAttentionListResult.FlightStatusAttention();
        attention.depCity = detailResult.data.depCity;
        attention.arrCity = detailResult.data.arrCity;
        attention.depAirport = detailResult.data.depAirport;
        attention.arrAirport = detailResult.data.arrAirport;
        attention.depTerminal = detailResult.data.depTerminal;
        attention.arrTerminal = detailResult.data.arrTerminal;
        attention.date = detailResult.data.date;
        attention.shortName = detailResult.data.flightShort;
        attention.flightNo = detailResult.data.flightNo;
        attention.depTimePlan = detailResult.data.dPtime;
        attention.arrTimePlan = detailResult.data.aPtime;
        attention.flightStatus = detailResult.data.flightStatus;
        attention.logo = detailResult.data.flightLogo;
        // If this flight is already stored, its server id is reused. Without an id, an unfollow
        // only deletes the local copy and sends nothing to the server.
        FlightStatusAttentionListResult.FlightStatusAttention existedFlightStatusAttention = FlightStatusAttentionListResult.getExistedFlightStatusAttention(attention);
        if (existedFlightStatusAttention != null) {
            attention.id = existedFlightStatusAttention.id;
        }
        attentions.add(attention);

        // 航班基本信息
        logoView.setImageBitmap(PreferenceUtils.getBitmap(detailResult.data.flightLogo));
        airlineView.setText(detailResult.data.flightShort + " " + detailResult.data.flightNo);
        airlineView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), PreferenceUtils.getBitmap(detailResult.data.flightLogo)), null, null, null);
        // The status text is coloured through an HTML font tag built from the server's colour
        // string.
        statusView.setText(Html.fromHtml("<font color='" + detailResult.data.flightStatusColor + "'>" + detailResult.data.flightStatus + "</font>"));
        if (!TextUtils.isEmpty(detailResult.data.date)) {
            // The flight date is parsed once for the yyyy年MM月dd日 pattern and once more for the
            // weekday name; an empty date leaves the previous text in place.
            dateView.setText("航班日期:" + DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(detailResult.data.date), "yyyy年MM月dd日") + " " + DateTimeUtils.getWeekDayFromCalendar1(DateTimeUtils.getCalendar(detailResult.data.date)));
        }

        //起飞信息
        departInfoView.airportView.setText(detailResult.data.depCity + " " + detailResult.data.depAirport);
        // The airport row becomes a link to the airport guide only when a traffic airport id
        // exists; otherwise its arrow is hidden and clicks are off.
        if (!TextUtils.isEmpty(detailResult.data.depTrafficAirportId)) {
            departInfoView.airportView.setClickable(true);
            departInfoView.airportView.setOnClickListener(new ActivityClickListener(this));
        } else {
            departInfoView.airportView.setShowArrow(false);
            departInfoView.airportView.setClickable(false);
        }
        departInfoView.statusView.setText(detailResult.data.depStatus);
        departInfoView.timeView.setText(detailResult.data.depTime);
        // An empty status text or flag -1 hides the label. Flags 0 and 1 show it in blue and flag
        // 2 shows it in red. Any other flag leaves the label's text and visibility as they were.
        if (!TextUtils.isEmpty(detailResult.data.depTimeStatus) && detailResult.data.depTimeStatusFlag != -1) {
            if (detailResult.data.depTimeStatusFlag == 0 || detailResult.data.depTimeStatusFlag == 1) {
                departInfoView.timeStatusView.setText(detailResult.data.depTimeStatus);
                departInfoView.timeStatusView.setVisibility(View.VISIBLE);
                departInfoView.timeStatusView.setTextColor(getResources().getColor(R.color.common_color_blue));
            } else if (detailResult.data.depTimeStatusFlag == 2) {
                departInfoView.timeStatusView.setText(detailResult.data.depTimeStatus);
                departInfoView.timeStatusView.setVisibility(View.VISIBLE);
                departInfoView.timeStatusView.setTextColor(Color.RED);
            }
        } else {
            departInfoView.timeStatusView.setVisibility(View.GONE);
        }

        // An empty terminal is shown as "--" rather than left blank.
        if (!TextUtils.isEmpty(detailResult.data.depTerminal)) {
            departInfoView.terminalView.setText(detailResult.data.depTerminal);
        } else {
            departInfoView.terminalView.setText("--");
        }

        //到达信息
        arriveInfoView.airportView.setText(detailResult.data.arrCity + " " + detailResult.data.arrAirport);
        if (!TextUtils.isEmpty(detailResult.data.arrTrafficAirportId)) {
            arriveInfoView.airportView.setClickable(true);
            arriveInfoView.airportView.setOnClickListener(new ActivityClickListener(this));
        } else {
            arriveInfoView.airportView.setShowArrow(false);
            arriveInfoView.airportView.setClickable(false);
        }
        arriveInfoView.statusView.setText(detailResult.data.arrStatus);
        arriveInfoView.timeView.setText(detailResult.data.arrTime);
        // Same rules as departure, but reading the flag from arrTimeStautsFlag.
        if (!TextUtils.isEmpty(detailResult.data.arrTimeStatus) && detailResult.data.arrTimeStautsFlag != -1) {
            if (detailResult.data.arrTimeStautsFlag == 0 || detailResult.data.arrTimeStautsFlag == 1) {
                arriveInfoView.timeStatusView.setText(detailResult.data.arrTimeStatus);
                arriveInfoView.timeStatusView.setVisibility(View.VISIBLE);
                arriveInfoView.timeStatusView.setTextColor(getResources().getColor(R.color.common_color_blue));
            } else if (detailResult.data.arrTimeStautsFlag == 2) {
                arriveInfoView.timeStatusView.setText(detailResult.data.arrTimeStatus);
                arriveInfoView.timeStatusView.setVisibility(View.VISIBLE);
                arriveInfoView.timeStatusView.setTextColor(Color.RED);
            }
        } else {
            arriveInfoView.timeStatusView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detailResult.data.arrTerminal)) {
            arriveInfoView.terminalView.setText(detailResult.data.arrTerminal);
        } else {
            arriveInfoView.terminalView.setText("--");
        }

        //温馨提示
        if (!TextUtils.isEmpty(detailResult.data.warmTips)) {
            warmInfoView.setText(detailResult.data.warmTips);
            warmInfoView.setVisibility(View.VISIBLE);
        } else {
            warmInfoView.setVisibility(View.GONE);
        }

        // 设置收藏按钮状态
        if (isAllAttended()) {
            updateAttentionButton(true);
        } else {
            updateAttentionButton(false);
        }

        // flightLocal is a fraction of the trip: 0.42 gives 42 on the bar's 0–100 range, and the
        // int cast truncates, so 0.429 also gives 42.
        progressBar.setProgress((int) (detailResult.data.flightLocal * 100));
        // 设置时间进度
        spentFlightTimeView.setText(detailResult.data.spentFlightTime);
        surplusFlightTimeView.setText(detailResult.data.surplusFlightTime);

        // Configured on every bind: tilt and rotation gestures off, no zoom buttons, zoom level 6.
        mapController = mapView.getController();
        mapController.setOverlookingGesturesEnabled(false);
        mapController.setRotationGesturesEnabled(false);
        mapView.setBuiltInZoomControls(false);
        mapController.setZoom(6.0f);

        // All four coordinates must be present; each pair is joined as "lat,lng", which is the
        // form MapUtils.formatGpoint receives.
        if (!TextUtils.isEmpty(detailResult.data.depLatitude) && !TextUtils.isEmpty(detailResult.data.depLongitude) && !TextUtils.isEmpty(detailResult.data.arrLatitude) && !TextUtils.isEmpty(detailResult.data.arrLongitude)) {

            overlayItems = new ArrayList<FlightStatusPositionOverlayItem>();
            GeoPoint departGeo = MapUtils.formatGpoint(detailResult.data.depLatitude + "," + detailResult.data.depLongitude);
            GeoPoint arriveGeo = MapUtils.formatGpoint(detailResult.data.arrLatitude + "," + detailResult.data.arrLongitude);

            // The point with the higher latitude gets UP_TIP and the other gets DOWN_TIP.
            // Departure is always added before arrival, which drawRoute relies on.
            if (departGeo.getLatitudeE6() > arriveGeo.getLatitudeE6()) {
                overlayItems.add(new FlightStatusPositionOverlayItem(departGeo, detailResult.data.depCity, FlightStatusType.UP_TIP));
                overlayItems.add(new FlightStatusPositionOverlayItem(arriveGeo, detailResult.data.arrCity, FlightStatusType.DOWN_TIP));
            } else {
                overlayItems.add(new FlightStatusPositionOverlayItem(departGeo, detailResult.data.depCity, FlightStatusType.DOWN_TIP));
                overlayItems.add(new FlightStatusPositionOverlayItem(arriveGeo, detailResult.data.arrCity, FlightStatusType.UP_TIP));
            }

            // Builds the route from the progress fraction; showFlightPosition then displays it
            // only if the map has loaded and the status tab is selected.
            drawRoute(detailResult.data.flightLocal);
            showFlightPosition();
        }
        // For status code 4, the flipper cycles its children every 5 seconds with push-up
        // animations.
        if (detailResult.data.flightStatusCode == 4) {
            flipper.startFlipping();
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
            flipper.setFlipInterval(5 * 1000);
        }

        // Builds the recommendation query from this flight's route, times and date; fromPage is
        // the fixed value 103 for this page.
        FlightBizRecommendParam bizParam = new FlightBizRecommendParam();
        if (detailResult.data != null) {
            FlightBizRecommendParam.FlightBizParam param = new FlightBizRecommendParam.FlightBizParam();
            param.airCode = detailResult.data.flightNo;
            param.arrAirport = detailResult.data.arrAirport;
            param.arrCity = detailResult.data.arrCity;
            param.arrTerminal = detailResult.data.arrTerminal;
            param.arrTime = detailResult.data.arrTime;
            param.depAirport = detailResult.data.depAirport;
            param.depCity = detailResult.data.depCity;
            param.depTerminal = detailResult.data.depTerminal;
            param.depTime = detailResult.data.depTime;
            param.goDate = detailResult.data.date;
            bizParam.param = param;
        }
        bizParam.fromPage = 103;
        // The reply is handled in the BIZRECOMMEND case, which rebuilds the recommendation rows.
        Request.startRequest(bizParam, ServiceMap.BIZRECOMMEND, mHandler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null) {
            // Refresh refetches with the same parameter and shows the loading state; a successful
            // reply reruns bindDetail over every field.
            if (v.equals(refreshItem)) {
                Request.startRequest(detailParam, ServiceMap.FLIGHT_STATUS_DETAIL, mHandler);
                stateView.setState(5);
            } else if (v.equals(attentionButton)) {
                // The mode is read from the button's current text: the cancel text means unfollow,
                // and any other text means follow.
                if (getString(R.string.attention_cancle).equals(attentionButton.getText().toString())) {
                    // 移除收藏
                    toRemove.clear();
                    toRemove.addAll(attentions);
                    HlogoutFstatusParam removeParam = new HlogoutFstatusParam();
                    for (FlightStatusAttentionListResult.FlightStatusAttention att : toRemove) {
                        if (TextUtils.isEmpty(att.id)) {
                            FlightStatusAttentionListResult.deleteFlightStatusAttention(att);
                        } else {
                            if (TextUtils.isEmpty(removeParam.ids)) {
                                removeParam.ids = att.id;
                            } else {
                                removeParam.ids += "," + att.id;
                            }
                        }
                    }
                    // Sends a blocking, cancelable request when there are ids; otherwise
                    // everything was already deleted locally, so the button simply returns to
                    // follow mode.
                    if (!TextUtils.isEmpty(removeParam.ids)) {
                        Request.startRequest(removeParam, ServiceMap.FLIGHT_HLOGOUT_FSTATUS, mHandler, getString(R.string.attention_list_wait_content), RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                    } else {
                        updateAttentionButton(false);
                    }
                } else {
                    // Follow: when the record is already stored, the button is only flipped and no
                    // request is made.
                    if (isAllAttended()) {
                        // 已关注
                        updateAttentionButton(true);
                    } else {
                        checkAndRegister();
                    }
                }
            } else if (v.equals(departInfoView.airportView)) { // 前往机场
                // Opens the airport guide with the city and a name formed by appending the airport
                // to the city; the arrival branch below does the same with arrival fields.
                FlightAirportListResult.FlightAirport airport = new FlightAirportListResult.FlightAirport();
                airport.city = detailResult.data.depCity;
                airport.name = detailResult.data.depCity + detailResult.data.depAirport;
                Bundle b = new Bundle();
                b.putSerializable("FlightAirport", airport);
                qStartActivity(FlightAirportBibleActivity.class, b);
            } else if (v.equals(arriveInfoView.airportView)) {
                FlightAirportListResult.FlightAirport airport = new FlightAirportListResult.FlightAirport();
                airport.city = detailResult.data.arrCity;
                airport.name = detailResult.data.arrCity + detailResult.data.arrAirport;
                Bundle b = new Bundle();
                b.putSerializable("FlightAirport", airport);
                qStartActivity(FlightAirportBibleActivity.class, b);
            }
        }
    }

    /**
     * Collects the unstored entries into toRegister and does nothing if there are none. The stored
     * list holds at most 5. When the new and stored entries together exceed 5, older stored
     * entries are chosen for eviction and the user is asked to confirm first; otherwise
     * registration starts directly.
     */
    private void checkAndRegister() {
        if (!QArrays.isEmptyCollection(attentions)) {
            toRegister.clear();
            for (int i = 0; i < attentions.size(); i++) {
                if (!FlightStatusAttentionListResult.isExistInFlightStatusAttentions(attentions.get(i))) {
                    toRegister.add(attentions.get(i));
                }
            }
            int registerSize = toRegister.size();
            if (registerSize > 0) {
                List<FlightStatusAttentionListResult.FlightStatusAttention> originList = FlightStatusAttentionListResult.getFlightStatusAttentions();
                if (!QArrays.isEmptyCollection(originList)) {
                    int originSize = originList.size();
                    toRemove.clear();
                    // Example: 4 stored plus 2 new gives 6, so 1 entry must be evicted. The scan
                    // runs from the last stored entry backwards and skips any entry equal, by
                    // equals, to one being registered.
                    if (registerSize + originSize > 5) {
                        for (int i = originList.size() - 1; i >= 0; i--) {
                            if (!toRegister.contains(originList.get(i))) {
                                toRemove.add(originList.get(i));
                            }
                            // Stops as soon as enough entries are chosen; if the scan ends first,
                            // toRemove holds fewer than the excess.
                            if (toRemove.size() == registerSize + originSize - 5) {
                                break;
                            }
                        }
                        // Each line of the dialog lists one evicted entry as date,
                        // departure-arrival, airline and flight number.
                        StringBuffer sbuff = new StringBuffer();
                        for (FlightStatusAttentionListResult.FlightStatusAttention removeItem : toRemove) {
                            sbuff.append(removeItem.date).append(removeItem.depCity).append("-").append(removeItem.arrCity).append(removeItem.shortName).append(removeItem.flightNo).append("\n");
                        }
                        String msg = String.format(getString(R.string.attention_list_full_remove), sbuff.toString());
                        new AlertDialogBuilder(getContext()).setTitle(R.string.attention_list_full).setMessage(msg).setPositiveButton(R.string.sure, new RemoveConfirmListener(this)).show();
                        // Returns without registering; the dialog's positive button hands control
                        // to RemoveConfirmListener.
                        return;
                    }
                }
                registerAttentions();
            }
        }
    }

    /**
     * Builds one register item per toRegister entry, sending the planned departure and arrival
     * times. Evicted entries without an id are deleted locally, and the rest are comma-joined into
     * ids in the same request. The request is sent only when at least one item exists, and it is
     * blocking but not cancelable.
     */
    final void registerAttentions() {
        FlightStatusRegisterParam param = new FlightStatusRegisterParam();
        param.fstatusParam = new ArrayList<>();
        for (FlightStatusAttentionListResult.FlightStatusAttention att : toRegister) {
            FlightRoundRegister item = new FlightRoundRegister();
            item.date = att.date;
            item.flightNo = att.flightNo;
            item.depAirport = att.depAirport;
            item.arrAirport = att.arrAirport;
            item.depCity = att.depCity;
            item.arrCity = att.arrCity;
            item.depTime = att.depTimePlan;
            item.arrTime = att.arrTimePlan;
            param.fstatusParam.add(item);
        }
        for (FlightStatusAttentionListResult.FlightStatusAttention att : toRemove) {
            if (TextUtils.isEmpty(att.id)) {
                FlightStatusAttentionListResult.deleteFlightStatusAttention(att);
            } else {
                if (TextUtils.isEmpty(param.ids)) {
                    param.ids = att.id;
                } else {
                    param.ids += "," + att.id;
                }
            }
        }

        if (!QArrays.isEmptyCollection(param.fstatusParam)) {
            Request.startRequest(param, ServiceMap.FLIGHT_STATUS_REGISTER, mHandler, "正在关注此航班...", RequestFeature.BLOCK);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {

        super.onMsgSearchComplete(param);
        if (param != null) {
            switch ((ServiceMap) param.key) {
                // A success code with data rebinds the page; a success code with null data changes
                // nothing. An error code hides the loading view and shows the server's message.
                case FLIGHT_STATUS_DETAIL:
                    FlightStatusDetailResult result = (FlightStatusDetailResult) param.result;
                    if (result.bstatus.code == 0) {
                        if (result.data != null) {
                            this.detailResult = result;
                            bindDetail();
                        }
                    } else {
                        loadingContainer.setVisibility(View.GONE);
                        qShowAlertMessage(R.string.notice, result.bstatus.des);
                    }
                    break;
                case FLIGHT_STATUS_REGISTER:
                    FlightStatusRegisterResult registerResult = (FlightStatusRegisterResult) param.result;
                    if (registerResult.bstatus.code == 0) {
                        // First deletes the ids the server reports as removed, skipping empty
                        // entries and "0": "7,0,9" deletes 7 and 9.
                        if (!TextUtils.isEmpty(registerResult.data.removeId)) {
                            String[] ids = registerResult.data.removeId.split(",");
                            for (String id : ids) {
                                if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                                    FlightStatusAttentionListResult.deleteFlightStatusAttentionById(id);
                                }
                            }
                        }
                        // Returned ids are matched to toRegister by position. ids[0] goes to the
                        // first entry, which is then stored locally; an empty or "0" id skips its
                        // entry, and extra ids past toRegister's size are ignored.
                        String[] ids = registerResult.data.id.split(",");
                        int toRegisterSize = toRegister.size();
                        if (!QArrays.isEmptyArray(ids)) {
                            for (int i = 0; i < ids.length; i++) {
                                if (!TextUtils.isEmpty(ids[i]) && !"0".equals(ids[i])) {
                                    if (i < toRegisterSize) {
                                        toRegister.get(i).id = ids[i];
                                        FlightStatusAttentionListResult.addFlightStatusAttention(toRegister.get(i));
                                    }
                                }
                            }
                        }
                        // Both pending lists are cleared only on success; on failure they stay
                        // filled until the next follow attempt rebuilds them.
                        if (!QArrays.isEmptyCollection(toRemove)) {
                            toRemove.clear();
                        }
                        if (!QArrays.isEmptyCollection(toRegister)) {
                            toRegister.clear();
                        }
                        showToast(registerResult.bstatus.des);
                        updateAttentionButton(true);
                    } else {
                        // Failure returns the button to follow mode, because nothing new was
                        // stored.
                        updateAttentionButton(false);
                        qShowAlertMessage(R.string.notice, registerResult.bstatus.des);
                    }
                    break;
                case FLIGHT_HLOGOUT_FSTATUS:
                    if (param.result.bstatus.code == 0) {
                        showToast(param.result.bstatus.des);
                        // Removes each pending record from local storage by its id; records
                        // without an id were already deleted before the request.
                        for (FlightStatusAttentionListResult.FlightStatusAttention att : toRemove) {
                            FlightStatusAttentionListResult.deleteFlightStatusAttentionById(att.id);
                        }
                        updateAttentionButton(false);
                        if (!QArrays.isEmptyCollection(toRemove)) {
                            toRemove.clear();
                        }
                    } else {
                        // Failure puts the button back in cancel mode, since the records are still
                        // stored.
                        updateAttentionButton(true);
                        qShowAlertMessage(getString(R.string.notice), param.result.bstatus.des);
                    }
                    break;
                case BIZRECOMMEND:
                    if (param.result.bstatus.code == 0) {
                        // Rows are rebuilt from scratch on each reply. Each row gets 10dp padding
                        // and a click handler wrapped around a RecommendClickListener for its
                        // entry.
                        recommendLayout.removeAllViews();
                        BizRecommendResult recResult = (BizRecommendResult) param.result;
                        if (recResult.data.recommends != null) {
                            if (recResult.data.recommends.size() > 0) {
                                for (int i = 0; i < recResult.data.recommends.size(); i++) {
                                    final BizRecommendResult.Recommend recommend = recResult.data.recommends.get(i);
                                    ItemLayout star = new ItemLayout(this);
                                    star.setBackgroundResource(R.drawable.round_bg);
                                    star.setPadding((int) getPixelOffset(), (int) getPixelOffset(), (int) getPixelOffset(), (int) getPixelOffset());
                                    star.setTextColor(Color.BLACK);
                                    star.setText(recommend.viewInfo.title);
                                    star.setOnClickListener(new ActivityClickListener(new RecommendClickListener(this, recommend)));
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    recommendLayout.addView(star, params);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Converts 10dp to pixels, adding 0.5 so that the int cast at the caller rounds to the nearest
     * pixel; at density 3.0 this gives 30.5, used as 30.
     */
    private float getPixelOffset() {
        float scale = getContext().getResources().getDisplayMetrics().density;
        float offset = 10 * scale + 0.5f;
        return offset;
    }

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        // Only a failed detail fetch shows the failure layout and binds retry to resend the same
        // parameter; every other service falls back to the base handler.
        switch ((ServiceMap) param.key) {
            case FLIGHT_STATUS_DETAIL:
                stateView.setState(3);
                retryButton.setOnClickListener(new StatusDetailRetryListener(this, param));
                break;
            default:
                super.onNetError(param, errorCode);
        }
    }

    @Override
    public void onTapClick(int index, OverlayItem overlayItem) {
        // Only the plane marker responds. The toast reads airline and flight number, then
        // depTime-arrTime, then the distance and flight time when they are non-empty; nothing is
        // shown when the status code is 6.
        if (((FlightStatusPositionOverlayItem) overlayItem).flightStatusType == FlightStatusType.CURRENT_POSITION) {
            StringBuilder sbuff = new StringBuilder();
            sbuff.append(detailResult.data.flightShort);
            sbuff.append(detailResult.data.flightNo).append("  ");
            sbuff.append(detailResult.data.depTime).append("-").append(detailResult.data.arrTime).append("  ");
            if (detailResult.data.distance != null && !"".equals(detailResult.data.distance)) {
                sbuff.append("全程约").append(detailResult.data.distance).append("公里  ");
            }
            if (detailResult.data.flightTime != null && !"".equals(detailResult.data.flightTime)) {
                sbuff.append(detailResult.data.flightTime);
            }
            if (6 != detailResult.data.flightStatusCode) {
                showToast(sbuff.toString());
            }
        }
    }

    /*
     * 地图加载完成后的一些操作
     */
    @Override
    public void onMapLoadFinish() {
        // Retries the position display now that the map is ready; if the status tab is not
        // selected, onTabSelected will call showFlightPosition later.
        super.onMapLoadFinish();
        showFlightPosition();
    }

    private void showFlightPosition() {
        // Needs both a loaded map and the status tab. Swipe-back is turned off first, and the
        // display runs 300 ms later on the handler.
        if (mapLoadFinish && tabHost.getSelectedId() == R.id.rl_status) {
            mapHelper.setSwipeEnabled(false);
            mHandler.postDelayed(new ShowPositionRunnable(this), 300);
        }
    }

    /**
     * 画线
     */
    public final void drawRoute(double position) {
        // Needs both endpoint markers. A position of exactly 0 or 1 places the plane on the
        // departure or arrival point without projecting.
        if (overlayItems != null && overlayItems.size() >= 2) {
            GeoPoint startGeo = overlayItems.get(0).getPoint();
            GeoPoint endGeo = overlayItems.get(1).getPoint();
            GeoPoint passGeo = null;
            if (position == 0.0d) {// 出发地
                passGeo = startGeo;
            } else if (position == 1.0d) {// 目的地
                passGeo = endGeo;
            }

            Point[] p = new Point[2];
            // Pixel positions depend on the map's current projection, so they are computed after
            // the zoom is set in bindDetail.
            Projection pj = mapView.getProjection();
            for (int i = 0; i < overlayItems.size(); i++) {
                p[i] = pj.toPixels(overlayItems.get(i).getPoint(), null);
            }
            // The angle between the departure and arrival pixel points is passed to the plane
            // marker.
            double angle = FlightStatusPositionOverlayItem.getAngle(p[0], p[1]);

            // Interpolates in pixel space from departure to arrival. With departure (100,400),
            // arrival (300,200) and position 0.25: y = 200+(400-200)*0.75 = 350 and x =
            // 100+200*0.25 = 150, a quarter of the way from departure.
            if (passGeo == null) {
                Point point = new Point();
                if (p[0].y < p[1].y) {
                    point.y = (int) (p[0].y + (p[1].y - p[0].y) * position);
                } else {
                    point.y = (int) (p[1].y + (p[0].y - p[1].y) * (1 - position));
                }
                if (p[0].x < p[1].x) {
                    point.x = (int) (p[0].x + (p[1].x - p[0].x) * position);
                } else {
                    point.x = (int) (p[1].x + (p[0].x - p[1].x) * (1 - position));
                }
                passGeo = pj.fromPixels(point.x, point.y);
            }

            // The route has two segments: start through the current position, then the end point
            // alone.
            GeoPoint[][] points = { { startGeo, passGeo }, { endGeo } };
            MKRoute route = new MKRoute();
            route.customizeRoute(startGeo, endGeo, points);

            routeOverlay = new RouteOverlay(this, mapView);
            // 此处设置真实数据
            routeOverlay.setData(route);
            // The plane marker is added before the two endpoint markers, giving the order that
            // positionOverlays keeps.
            positionOverlays = new FlightStatusPositionOverlays(null, mapView, this);
            positionOverlays.addItem(new FlightStatusPositionOverlayItem(passGeo, "", FlightStatusType.CURRENT_POSITION, angle));
            positionOverlays.addItems(overlayItems);
        }
    }

    @Override
    public final void onTabSelected(View view, int index) {
        // The detail tab turns swipe-back back on; the map tab tries to show the position, and
        // that call turns swipe-back off only once the map has loaded.
        if (tabHost.getSelectedId() == R.id.ll_detail) {
            mapHelper.setSwipeEnabled(true);
        } else {
            showFlightPosition();
        }
    }

    /**
     * Created in onCreate; every touch this activity dispatches passes through it.
     */
    private SwipeBackHelper mapHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper's return value is used directly as the activity's result for the touch.
        return mapHelper.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with no data. The slide-out animation plays only while swipe-back is
        // enabled.
        qBackForResult(RESULT_OK, null);
        if (mapHelper.isSwipeEnabled()) {
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }
}
