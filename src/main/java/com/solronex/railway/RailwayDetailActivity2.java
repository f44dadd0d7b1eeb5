/*
 * Shows ticket offers for one train on one date and starts booking. onCreate reads a
 * RailwayDetailParam and an optional cached RailwayDetailResult from myBundle, then renders the
 * cached result or requests RAILWAY_DETAIL. The date buttons, the date picker result and
 * pull-to-refresh all re-issue that request with detailParam, and the date actions rewrite its
 * date field. Outside source 2, onMsgSearchComplete renders a reply only when its date still
 * equals detailParam.date. bookTicket builds a booking request from the chosen ticket and vendor,
 * and a successful reply opens RailwayOrderFillActivity.
 */
package com.solronex.railway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.solronex.R;
import com.solronex.flight.FlightDatepickActivity;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.railway.RailwayDetailParam;
import com.solronex.model.param.railway.RailwayOrderBookingParam;
import com.solronex.model.response.railway.RailwayDetailResult;
import com.solronex.model.response.railway.RailwayDetailResult.Ticket;
import com.solronex.model.response.railway.RailwayDetailResult.Vendor;
import com.solronex.model.response.railway.RailwayOrderBookingResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.railway.RailwayStationLineView;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class RailwayDetailActivity2 extends BaseFlipActivity
        implements
        PullToRefreshBase.OnRefreshListener<ExpandableListView>,
        BookTicketListener {

    @ViewInject(id = R.id.btn_previous)
    private LinearLayout previousButton;
    @ViewInject(id = R.id.btn_next)
    private LinearLayout nextButton;
    @ViewInject(id = R.id.btn_middle)
    private LinearLayout middleButton;
    @ViewInject(id = R.id.tv_date)
    private TextView dateView;
    @ViewInject(id = R.id.ll_railway_date_chooser)
    private LinearLayout dateChooser;

    @ViewInject(id = R.id.rl_loading_container)
    private RelativeLayout loadingContainer;

    @ViewInject(id = R.id.ll_network_failed)
    private LinearLayout networkFailedView;

    @ViewInject(id = R.id.ptr_list_view)
    PullToRefreshExpandableListView listView;
    @ViewInject(id = android.R.id.empty)
    private TextView emptyView;

    // 显示下拉刷新的提示信息
    @ViewInject(id = R.id.pullRefreshGuide)
    private ViewStub refreshGuideStub;

    /**
     * Lives in the inflated list header; its parent is shown or hidden depending on the warm tips.
     */
    private TextView tipsView;

    RailwayStationLineView stationLineView;
    private RadioGroup radioGroup;
    TextView descView;

    /**
     * Shared request state: every detail request and booking request reads it, and the date
     * actions overwrite its date.
     */
    RailwayDetailParam detailParam;

    /**
     * Last result passed to renderDetail with a zero status; an error reply leaves the previous
     * value in place.
     */
    RailwayDetailResult detailResult;

    /**
     * Reset to null on each successful render.
     */
    BookingSelector bookingSelector;

    VendorSelector vendorSelector;

    PageStateController stateManager;

    private void updateDate(String date) {
        // A null or empty date leaves the buttons and date text untouched.
        if (date != null && !"".equals(date)) {
            Calendar cal = DateTimeUtils.getCurrentDateTime();
            Calendar selectCal = DateTimeUtils.getCalendar(date, cal);
            // Upper bound is today plus 365 days, the same span the date picker is given in
            // onClick.
            Calendar max = DateTimeUtils.getCurrentDateTime();
            max.add(Calendar.DATE, 365);
            DateTimeUtils.cleanCalendarTime(cal);
            DateTimeUtils.cleanCalendarTime(selectCal);
            DateTimeUtils.cleanCalendarTime(max);
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            // Previous is disabled for today or any earlier day. Only an exact match disables next,
            // so a date beyond the limit leaves it enabled.
            if (!selectCal.after(cal)) {
                previousButton.setEnabled(false);
            }
            if (selectCal.equals(max)) {
                nextButton.setEnabled(false);
            }
            // The selected day is written back in yyyy-MM-dd form, and the label adds its weekday.
            detailParam.date = DateTimeUtils.printCalendarByPattern(selectCal,
                    "yyyy-MM-dd");
            dateView.setText(detailParam.date + " "
                    + DateTimeUtils.getWeekDayFromCalendar(selectCal));
        }
    }

    private void changeDate(Calendar newDate) {
        updateDate(DateTimeUtils.printCalendarByPattern(newDate,
                "yyyy-MM-dd"));

        detailParam.date = DateTimeUtils.printCalendarByPattern(newDate,
                "yyyy-MM-dd");

        // State 5 shows the loading view while the new date's request is pending.
        stateManager.setState(5);
        Request.startRequest(detailParam, ServiceMap.RAILWAY_DETAIL,
                mHandler, "正在努力加载中...",
                Request.RequestFeature.ADD_CANCELSAMET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request code 1, the date picker started in onClick, is handled, and
        // only when it carries a pickedDate Calendar.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            Calendar newDate = (Calendar) data
                                    .getSerializableExtra("pickedDate");
                            if (newDate != null) {
                                changeDate(newDate);
                            }
                        }
                        break;
                }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Previous and next shift the current detailParam.date by one day in either direction
            // and reload.
            case R.id.btn_previous:
                Calendar oldDate = DateTimeUtils
                        .getCalendar(detailParam.date);
                Calendar newDate = DateTimeUtils.getDateAdd(oldDate, -1);
                changeDate(newDate);
                break;
            case R.id.btn_middle:
                Bundle bundle2 = new Bundle();
                oldDate = DateTimeUtils
                        .getCalendar(detailParam.date);
                // The picker opens on the current date, starts at today and spans 365 days;
                // request code 1 ties its result to onActivityResult.
                FlightDatepickerParam param = new FlightDatepickerParam();
                param.title = "出发日期";
                param.selectedDay = oldDate;
                param.startDate = DateTimeUtils
                        .getCurrentDateTime();
                param.dateRange = 365;
                bundle2.putSerializable("FlightDatepickerParam", param);
                qStartActivityForResult(FlightDatepickActivity.class,
                        bundle2, 1);
                break;
            case R.id.btn_next:
                oldDate = DateTimeUtils
                        .getCalendar(detailParam.date);
                newDate = DateTimeUtils.getDateAdd(oldDate, 1);
                changeDate(newDate);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.railway_detail_2);

        detailParam = (RailwayDetailParam) myBundle
                .getSerializable("RailwayDetailParam");
        detailResult = (RailwayDetailResult) myBundle
                .getSerializable("RailwayDetailResult");
        if (detailParam == null) {
            finish();
        } else {
            setTitleBar(detailParam.trainNumber, true);

            // The controller toggles the list, loading, network-failed and empty views; the empty
            // view also carries server error text.
            stateManager = new PageStateController(this,
                    listView, loadingContainer, networkFailedView,
                    null, null, null, null, emptyView);

            listView.setOnRefreshListener(this);
            View header = getLayoutInflater().inflate(
                    R.layout.railway_detail_hearder, null, false);
            listView.getRefreshableView().addHeaderView(header);

            radioGroup = (RadioGroup) findViewById(R.id.rg);
            descView = (TextView) findViewById(R.id.tv_railway_desc);
            stationLineView = (RailwayStationLineView) findViewById(R.id.railway_station_line_view);

            tipsView = (TextView) header.findViewById(R.id.tv_tips);

            // With source 2 the date chooser is hidden and no date listeners are set, and replies
            // for that source are rendered without a date check.
            if (detailParam.source == 2) {
                dateChooser.setVisibility(View.GONE);
            } else {
                dateView.setText(detailParam.date);
                previousButton.setOnClickListener(this);
                middleButton.setOnClickListener(this);
                nextButton.setOnClickListener(this);
                updateDate(detailParam.date);
            }

            // A cached result skips the network request entirely.
            if (detailResult == null) {
                stateManager.setState(5);
                Request.startRequest(detailParam, ServiceMap.RAILWAY_DETAIL,
                        mHandler, "正在努力加载中...",
                        Request.RequestFeature.ADD_CANCELSAMET);
            } else {
                renderDetail(detailResult);
            }
        }
    }

    private void renderDetail(RailwayDetailResult result) {
        // The listener is removed before clearCheck so clearing does not fire it; it is reattached
        // below, and checking rb_ota then fires it against the new result.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        stateManager.setState(1);
        if (result.bstatus.code == 0) {
            // Selectors are dropped so nothing built from the previous result is reused.
            bookingSelector = null;
            vendorSelector = null;
            detailResult = result;
            if (!TextUtils.isEmpty(detailResult.data.warmTips)) {
                tipsView.setText(detailResult.data.warmTips);
                ((View) tipsView.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) tipsView.getParent()).setVisibility(View.GONE);
            }
            radioGroup
                    .setOnCheckedChangeListener(new RadioCheckListener(this));
            radioGroup.check(R.id.rb_ota);
            // The guide is offered while the preference is unset or true.
            if (PreferenceUtils.getBoolean(
                    "railway_detail_pull_refresh_guide",
                    true)) {
                // show pull_refresh_guide
                try {
                    // A ViewStub can be inflated only once; a later call throws, and the catch
                    // blocks swallow that along with any memory error.
                    View inflatedView = refreshGuideStub.inflate();
                    inflatedView.setVisibility(View.VISIBLE);
                    inflatedView.setOnClickListener(new GuideClickListener(this));
                } catch (Exception exception) {
                } catch (OutOfMemoryError error) {
                }
            }

        } else {
            // A non-zero status shows state 9 with the server's description in the empty view.
            stateManager.setState(9);
            emptyView.setText(result.bstatus.des);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case RAILWAY_ORDER_BOOKING:
                RailwayOrderBookingResult bookingResult = (RailwayOrderBookingResult) param.result;
                // A zero status opens the order form with the booking result; otherwise the
                // server's description is shown in an alert.
                if (bookingResult.bstatus.code == 0) {
                    RailwayOrderFillActivity.launch(this, bookingResult);
                } else {
                    qShowAlertMessage(R.string.notice, bookingResult.bstatus.des);
                }
                break;
            case RAILWAY_DETAIL:
                RailwayDetailResult result = (RailwayDetailResult) param.result;
                // The parameter the reply was sent with, used to tell an outdated date's reply
                // from the current one.
                RailwayDetailParam request = (RailwayDetailParam) param.param;

                // stop the refresh animation
                listView.onRefreshComplete();

                // If the user tapped next twice quickly, the first reply's date no longer equals
                // detailParam.date and is ignored; updateDate still refreshes the buttons.
                if (request.source != 2) {
                    updateDate(detailParam.date);
                    if (!TextUtils.isEmpty(request.date)
                            && request.date.equals(detailParam.date)) {
                        renderDetail(result);
                    }
                } else {
                    renderDetail(result);
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int method) {
        super.onNetError(param, method);
        switch ((ServiceMap) param.key) {
            case RAILWAY_DETAIL:
                // The retry button is rebound on each failure to resend the exact parameter that
                // failed.
                stateManager.setState(3);
                findViewById(R.id.btn_retry).setOnClickListener(
                        new RetryClickListener(this, param));
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both objects go into myBundle, the bundle onCreate reads, before the base class saves
        // state.
        myBundle.putSerializable("RailwayDetailParam", detailParam);
        myBundle.putSerializable("RailwayDetailResult", detailResult);
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes only the parameter, so the new activity always requests details on creation.
     */
    public static void start(ActivityLauncher activity,
                               RailwayDetailParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RailwayDetailParam", param);
        activity.qStartActivity(RailwayDetailActivity2.class, bundle);
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Unlike changeDate this keeps the list visible, without the loading state; the pull
        // animation stops when the reply reaches onMsgSearchComplete.
        Request.startRequest(detailParam, ServiceMap.RAILWAY_DETAIL,
                mHandler, "正在努力加载中...", Request.RequestFeature.ADD_CANCELSAMET);
    }

    @Override
    public final void bookTicket(int headerIndex, int childIndex, RailwayDetailResult.Ticket ticketItem,
                                 RailwayDetailResult.Vendor vendor) {
        // Route and date come from detailParam, seat and ticket ids from the ticket, agent and
        // extra from the vendor.
        RailwayOrderBookingParam param = new RailwayOrderBookingParam();
        param.agentId = vendor.vendorId;
        param.arr = detailParam.arr;
        param.dep = detailParam.dep;
        param.date = detailParam.date;
        param.seatType = ticketItem.type;
        param.trainNumber = detailParam.trainNumber;
        param.ticketId = ticketItem.ticketId;
        param.extra = vendor.extra;
        // Records the clicked position, so header 2 and child 0 give "2,0".
        param.feedLog = headerIndex + "," + childIndex;
        // The reply is handled under RAILWAY_ORDER_BOOKING in onMsgSearchComplete.
        Request.startRequest(param, ServiceMap.RAILWAY_ORDER_BOOKING,
                mHandler, Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK,
                Request.RequestFeature.CANCELABLE);
    }
}
