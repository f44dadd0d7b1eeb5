/*
 * Shows a flight itinerary card with an outbound and a return segment, each a FlightSegmentViews
 * holder bound to one child of the inflated layout. For order details, fillSegment fills the
 * outbound holder from the first outbound entry and, when one exists, the return holder from the
 * first return entry. For single-flight data, the fields go straight into the outbound holder and
 * the return segment is hidden. addToCalendar writes a calendar event with a reminder for a flight
 * and opens the system calendar at its start time.
 */
package com.solronex.view.flight;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solronex.R;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.flight.FlightTTSAVResult;
import com.solronex.utils.MainConstants;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class FlightInfoView extends LinearLayout {

    /**
     * This is the outbound holder. Its view fields are bound in initView, which every constructor
     * calls.
     */
    private final FlightSegmentViews goSegment = new FlightSegmentViews(this, (byte) 0);

    private final FlightSegmentViews backSegment = new FlightSegmentViews(this, (byte) 0);

    public FlightInfoView(Context context) {
        super(context);
        initView();
    }

    public FlightInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ViewGroup segmentsView = (ViewGroup) LayoutInflater.from(getContext())
                                                           .inflate(R.layout.flight_info, null);
        segmentsView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(segmentsView);

        // The layout's first two children must be the outbound and return segment views. Injection
        // is then scoped to each child, so each holder binds the views under its own segment.
        goSegment.segmentView = segmentsView.getChildAt(0);
        backSegment.segmentView = segmentsView.getChildAt(1);

        // 实例化控件
        ViewInjector.injectInto(goSegment, goSegment.segmentView, true);
        ViewInjector.injectInto(backSegment, backSegment.segmentView, true);
    }

    @SuppressWarnings("deprecation")
    private void fillSegment(FlightSegmentViews segment, FlightDetail info) {

        segment.departureCityView.setText(info.depCity);
        segment.arrivalCityView.setText(info.arrCity);

        // The airline line is shortName followed by airCode, plus the cabin description after two
        // spaces. It is passed through Html.fromHtml, so any markup in these fields is rendered.
        String shortName = info.shortName + info.airCode;
        String airLine = shortName;
        if (!TextUtils.isEmpty(info.cabinDesc)) {
            airLine = shortName + "  " + info.cabinDesc;
        }
        segment.airlineView.setText(Html.fromHtml(airLine));

        Calendar calendar = Calendar.getInstance();
        String dataStr = info.depDate;
        // If the date fails to parse, the raw depDate is shown without a weekday and the exception
        // is only logged.
        try {
            calendar = DateTimeUtils.getCalendar(dataStr);
            dataStr += " " + DateTimeUtils.getWeekDayFromCalendar(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        segment.departureDateView.setText(dataStr);

        // A shareAirLine value gives an actual-carrier line (mainCarrierShortName plus
        // shareAirLine). A carrier name alone shows the generic code-share label, and neither
        // value hides the line.
        if (!TextUtils.isEmpty(info.shareAirLine)) {
            segment.shareAirlineView.setText("实际乘坐-" + info.mainCarrierShortName + info.shareAirLine);
            segment.shareAirlineView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(info.mainCarrierShortName)) {
            segment.shareAirlineView.setText("共享航班");
            segment.shareAirlineView.setVisibility(View.VISIBLE);
        } else {
            segment.shareAirlineView.setVisibility(View.GONE);
        }

        segment.departureAirportView.setText(info.depAirport + " "
                + info.depTerminal);
        segment.departureTimeView.setText(info.depTime);

        // The stops view appears only for exactly one stop, while the info list below labels any
        // value other than 0 as a stopover.
        if (info.stops == 1) {
            segment.stopsView.setVisibility(View.VISIBLE);
        } else {
            segment.stopsView.setVisibility(View.GONE);
        }

        segment.arrivalAirportView.setText(info.arrAirport + " "
                + info.arrTerminal);
        segment.arrivalTimeView.setText(info.arrTime);

        // Each of the six facts adds one item, or a placeholder when its field is empty, so the
        // list holds six entries in this fixed order.
        ArrayList<FlightInfoItem> items = new ArrayList<FlightInfoItem>();
        if (!TextUtils.isEmpty(info.correct)) {
            items.add(new FlightInfoItem(R.drawable.ic_correct, "准点率"
                    + info.correct));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_correct, "准点率:--"));
        }

        if (!TextUtils.isEmpty(info.distance)) {
            items.add(new FlightInfoItem(R.drawable.ic_distance, "里程"
                    + info.distance + "公里"));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_distance, "里程:--"));
        }

        if (!TextUtils.isEmpty(info.planeFullType)) {
            items.add(new FlightInfoItem(R.drawable.ic_flight_type, info.planeFullType));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_flight_type, "机型:--"));
        }

        if (!TextUtils.isEmpty(info.flightTime)) {
            items.add(new FlightInfoItem(R.drawable.ic_time, info.flightTime));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_time, "飞行时长:--"));
        }

        if (info.meal == 1) {
            items.add(new FlightInfoItem(R.drawable.ic_meal, "提供餐食"));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_meal, "不提供餐食"));
        }

        if (info.stops == 0) {
            items.add(new FlightInfoItem(R.drawable.ic_isstop, "直达"));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_isstop, "经停"));
        }

        if (items.size() == 0) {
            segment.infoLayout.setVisibility(View.GONE);
        } else {
            // The extra-details view starts hidden, and the segment holder itself handles clicks
            // on the toggle.
            segment.infoList.setData(items);
            segment.infoLayout.setVisibility(View.VISIBLE);
            segment.moreView.setVisibility(View.GONE);
            segment.toggleView.setOnClickListener(segment);
        }
        
        // The calendar button is visible only when MainConstants.enableDebug is set; its listener
        // holds this view and this segment's detail.
        segment.calendarView.setVisibility(MainConstants.enableDebug
	    ? View.VISIBLE
	    : View.GONE);
        segment.calendarView.setOnClickListener(new AddCalendarListener(this, info));
    }

    
    // 加入日历提醒
    @TargetApi(14)
    protected final void addToCalendar(FlightDetail info){
	// The calendar id is the _id of the first row from the calendars URI. If the query returns
	// null or no rows, it falls back to "1".
	Cursor cursor = getContext().getContentResolver().query(Uri.parse(MainConstants.calendarsUri), null, null, null, null);
        String calendarsIdString = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            calendarsIdString = cursor.getString(cursor.getColumnIndex("_id"));
        }
        if (cursor != null) {
            cursor.close();
        }
        if(TextUtils.isEmpty(calendarsIdString)){
            calendarsIdString = "1";
        }
        Time time;
        try {
            ContentValues values = new ContentValues();
            values.put("title", info.depCity + " > " + info.arrCity);
            values.put("description", "此信息只作备忘记录，订单状态以示例客户端订单管理中的信息为准");
            values.put("calendar_id", calendarsIdString);
            // The start string takes the form depDate, a space, depTime and ":00". The substring
            // offsets expect a yyyy-MM-dd HH:mm:ss layout, with year in 0–4, month in 5–7, day in
            // 8–10, hour in 11–13 and minute in 14–16.
            String timeString = info.depDate + " " + info.depTime + ":00";
            
            time = new Time();
            DateTimeUtils.getCalendar(timeString).getTimeInMillis();
            // Time.set takes second, minute, hour, day, month and year in that order, and its
            // month is zero-based, hence the minus 1.
            time.set(0, Integer.valueOf(timeString.substring(14, 16)).intValue(), Integer.valueOf(timeString.substring(11, 13)).intValue(), Integer.valueOf(timeString.substring(8, 10)).intValue(), Integer.valueOf(timeString.substring(5, 7)).intValue()-1, Integer.valueOf(timeString.substring(0, 4)).intValue());
            // The zone is fixed to Asia/Shanghai, so the timestamp is computed in that zone
            // whatever the device zone is. toMillis(true) ignores the DST flag.
            time.timezone = "Asia/Shanghai";
            long startTimestamps = time.toMillis(true);
            
            values.put("dtstart", Long.valueOf(startTimestamps));
            // The event lasts two hours: dtend is start plus 7,200,000 ms.
            values.put("dtend", Long.valueOf(startTimestamps + DateUtils.HOUR_IN_MILLIS * 2));
            values.put("hasAlarm", Integer.valueOf(1));
            values.put("eventTimezone", "Asia/Shanghai");
            values.put("eventLocation", info.depAirport);
            values.put("allDay", Boolean.valueOf(false));

            // The duplicate check matches any existing event with the same start and end, whatever
            // its title.
            Cursor eventCursor = getContext().getContentResolver()
                .query(Uri.parse(MainConstants.eventsUri), null,
                        "dtstart=? and dtend=?", new String[]{String.valueOf(startTimestamps), String.valueOf(DateUtils.HOUR_IN_MILLIS*2 + startTimestamps)}, null);

            boolean noDuplicate = eventCursor == null || eventCursor.getCount() == 0;
            if (eventCursor != null) {
                eventCursor.close();
            }
            if (noDuplicate) {
                Uri uri = getContext().getContentResolver()
                    .insert(Uri.parse(MainConstants.eventsUri), values);
                // The new event id is the last path segment of the returned Uri. A reminder 240
                // minutes (four hours) ahead is attached with method 1, the alert method.
                long event_id = Long.parseLong(uri.getLastPathSegment());
                ContentValues valuesme = new ContentValues();
                valuesme.put("minutes", 240);
                valuesme.put("event_id", Long.valueOf(event_id));
                valuesme.put("method", Integer.valueOf(1));
                getContext().getContentResolver()
                    .insert(Uri.parse(MainConstants.remindersUri), valuesme);

            }
            // The calendar opens at the start time through CalendarContract's time path, even when
            // a matching event already existed and nothing was inserted.
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
            builder.appendPath("time");
            ContentUris.appendId(builder, startTimestamps);
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
            getContext().startActivity(intent);

        } catch (Exception e) {
                // Any failure lands here: no calendar provider, a start string that doesn't fit
                // the offsets, or a null insert Uri. It shows a long toast asking the user to
                // activate the calendar app.
                e.printStackTrace();
                Toast.makeText(getContext(), "您还未激活日历功能，请进入日历应用激活日历功能后，返回示例旅行客户端进行提醒操作，谢谢。", Toast.LENGTH_LONG).show();
        }
    }
    
    
    /**
     * 展示订单详情中的去程航班及返程航班
     */
    public void setDatas(FlightOrderDetailResult data) {

        // Only the first entry of each list is shown. With no outbound entries nothing is filled,
        // and both segments keep their earlier state.
        if (!QArrays.isEmptyCollection(data.data.dptinfo)) {
            FlightDetail info = data.data.dptinfo.get(0);
            fillSegment(goSegment, info);

            if (QArrays.isEmptyCollection(data.data.arrinfo)) {
                backSegment.segmentView.setVisibility(View.GONE);
            } else {
                backSegment.segmentView.setVisibility(View.VISIBLE);
                info = data.data.arrinfo.get(0);
                // The go and back icons are set only when there is a return leg, so one-way orders
                // keep the layout's default date icons.
                goSegment.departureDateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_go, 0,
                                                                                    0, 0);
                backSegment.departureDateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_back, 0,
                                                                                      0, 0);
                backSegment.stopoverImageView.setImageResource(R.drawable.flight_stopover);
                fillSegment(backSegment, info);
            }
        }
    }

    /**
     * 展示单个航班的航班详情
     */
    @SuppressWarnings("deprecation")
    public void setDatas(FlightTTSAVResult data) {
        // Single-flight data has only one leg, so the return segment is always hidden here.
        backSegment.segmentView.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        String dataStr = data.data.deptDate;
        try {
            calendar = DateTimeUtils.getCalendar(dataStr);
            // On success the date becomes a year-month-day pattern plus the weekday. On failure
            // the raw deptDate is shown.
            dataStr = DateTimeUtils.printCalendarByPattern(calendar, "yyyy年MM月dd日")
                    + " " + DateTimeUtils.getWeekDayFromCalendar(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        goSegment.departureDateView.setText(dataStr);

        // The color int is formatted as hex. An opaque color is negative and yields eight digits,
        // for example 0xFFFF8800 gives "FFFF8800", and keeping the last six ("FF8800") drops the
        // alpha for the HTML font tag.
        String color = String.format("%06X", getResources().getColor(R.color.common_color_orange));
        if (color.length() > 6) {
            color = color.substring(color.length() - 6, color.length());
        }
        String shortName = data.data.airShortName + data.data.airCode;
        String airLine = shortName;
        // The remaining-seat note appears only for counts 1 to 8. For example, cabinNum 3 appends
        // a bracketed remaining-3-adult-tickets note with the 3 in orange.
        if (data.data.cabinNum > 0 && data.data.cabinNum < 9) {
            airLine = shortName + " (" + "剩<font color='#" + color + "'>"
                    + data.data.cabinNum + "</font>" + "张成人票)";
        }
        goSegment.airlineView.setText(Html.fromHtml(airLine));

        // Code-share here comes from an explicit flag, while fillSegment infers it from which
        // fields are filled.
        if (data.data.codeShare) {
            if (TextUtils.isEmpty(data.data.shareAirLine)) {
                goSegment.shareAirlineView.setText("共享航班");
            } else {
                goSegment.shareAirlineView.setText("实际乘坐-" + data.data.shareAirShortName
                        + data.data.shareAirLine);
            }
            goSegment.shareAirlineView.setVisibility(View.VISIBLE);
        } else {
            goSegment.shareAirlineView.setVisibility(View.GONE);
        }

        goSegment.departureCityView.setText(data.data.deptCity);
        goSegment.departureAirportView.setText(data.data.deptAirport + " "
                + data.data.deptTerminal);
        goSegment.departureTimeView.setText(data.data.deptTime);

        // stopInfo is a string compared with "1". A null stopInfo throws a NullPointerException
        // here.
        if (data.data.stopInfo.equals("1")) {
            goSegment.stopsView.setVisibility(View.VISIBLE);
        } else {
            goSegment.stopsView.setVisibility(View.GONE);
        }

        goSegment.arrivalCityView.setText(data.data.arriCity);
        goSegment.arrivalAirportView.setText(data.data.arriAirport + " "
                + data.data.arriTerminal);
        goSegment.arrivalTimeView.setText(data.data.arriTime);

        // These are the same six facts as fillSegment in the same order, but with colons after the
        // labels and different meal wording.
        ArrayList<FlightInfoItem> items = new ArrayList<FlightInfoItem>();
        if (!TextUtils.isEmpty(data.data.correct)) {
            items.add(new FlightInfoItem(R.drawable.ic_correct, "准点率:"
                    + data.data.correct));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_correct, "准点率:--"));
        }

        if (!TextUtils.isEmpty(data.data.flightDistance)) {
            items.add(new FlightInfoItem(R.drawable.ic_distance, "里程:"
                    + data.data.flightDistance + "公里"));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_distance, "里程:--"));
        }

        if (!TextUtils.isEmpty(data.data.planetype)) {
            items.add(new FlightInfoItem(R.drawable.ic_flight_type, data.data.planetype));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_flight_type, "机型:--"));
        }

        if (!TextUtils.isEmpty(data.data.flightTime)) {
            items.add(new FlightInfoItem(R.drawable.ic_time, data.data.flightTime));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_time, "飞行时长:--"));
        }

        if (data.data.meal == 1) {
            items.add(new FlightInfoItem(R.drawable.ic_meal, "有餐食"));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_meal, "无餐食"));
        }

        if (data.data.stopInfo.equals("0")) {
            items.add(new FlightInfoItem(R.drawable.ic_isstop, "直达"));
        } else {
            items.add(new FlightInfoItem(R.drawable.ic_isstop, "经停"));
        }

        if (items.size() == 0) {
            goSegment.infoLayout.setVisibility(View.GONE);
        } else {
            goSegment.infoList.setData(items);
            goSegment.infoLayout.setVisibility(View.VISIBLE);
            goSegment.moreView.setVisibility(View.GONE);
            // The outbound holder handles its own toggle clicks, the same as in fillSegment.
            goSegment.toggleView.setOnClickListener(goSegment);
        }
    }

}
