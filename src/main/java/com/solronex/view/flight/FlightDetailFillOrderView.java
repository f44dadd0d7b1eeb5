/*
 * Builds a booking-summary view for a one-way or round trip: one section for the outbound leg and,
 * when a return leg exists, a second section inflated on demand from a stub. setDatas is the entry
 * point and routes the first FlightDetail of each leg's list into that leg's section fields. Each
 * section has an image button whose listener runs addFlightToCalendar for that leg's first
 * segment. addFlightToCalendar writes a calendar event and a reminder through the calendar content
 * provider, then opens the calendar app at the departure time.
 */
package com.solronex.view.flight;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solronex.R;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInterTTSAVResult.FlightInterTTSAVData;
import com.solronex.utils.MainConstants;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class FlightDetailFillOrderView extends LinearLayout {
	private ViewGroup rootLayout;
	@ViewInject(id = R.id.round_separate_line)
	private View roundSeparateLine;

	/**
	 * Field holder for the outbound leg; its views are bound in initView as soon as the layout is
	 * inflated.
	 */
	private final SectionHolder goSection = new SectionHolder();

	/**
	 * Groups one leg's views so the outbound and return legs can share the same field set and
	 * binding call, each bound against its own section root view.
	 */
	private class SectionHolder {
		@ViewInject(id = R.id.flight_date)
		public TextView titleText;
		@ViewInject(id = R.id.flight_route)
		public TextView routeText;
		@ViewInject(id = R.id.flight_info)
		public TextView flightInfoText;
		@ViewInject(id = R.id.total_price)
		public TextView codeShareText;
		@ViewInject(id = R.id.departairport)
		public TextView departAirportText;
		@ViewInject(id = R.id.departtime)
		public TextView departTimeText;
		@ViewInject(id = R.id.arriveairport)
		public TextView arriveAirportText;
		@ViewInject(id = R.id.arrivetime)
		public TextView arriveTimeText;
		@ViewInject(id = R.id.stopover)
		public TextView stopoverText;
		@ViewInject(id = R.id.stopover_icon)
		public ImageView stopoverIcon;
		/**
		 * Shown only when MainConstants.enableDebug is set; clicking it adds this section's flight
		 * to the device calendar.
		 */
		@ViewInject(id = R.id.add_flight_to_calender_button)
		public ImageView debugButton;
		public View rootView;
	}

	/**
	 * Field holder for the return leg; its views stay unbound until setFlightBackDatas inflates
	 * the stub, so its fields must not be used before that call.
	 */
	private final SectionHolder backSection = new SectionHolder();

	public FlightDetailFillOrderView(Context context) {
		super(context);
		initView();
	}

	public FlightDetailFillOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Inflates the layout, adds it as this view's only child, then binds fields; binding has to
	 * come after addView so the injected ids can be found under this view.
	 */
	private void initView() {
		rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.flight_detail_fill_order, null);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(rootLayout);

		ViewInjector.inject(this, this);

		// The first child of the inflated root is taken as the outbound section; its fields are
		// bound against that subtree only, so the return section's identical ids cannot be picked
		// up by mistake.
		goSection.rootView = rootLayout.getChildAt(0);

		ViewInjector.inject(goSection, goSection.rootView, true);
	}

	/**
	 * Finds a calendar, inserts a two-hour event with a reminder unless an event with the same
	 * start and end already exists, then opens the calendar at the departure time. Any exception
	 * in the event-building block ends in a long toast instead of a crash.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected final void addFlightToCalendar(final FlightDetail goflightDetail) {
        String calID = "";
        ContentResolver cr = getContext().getContentResolver();
        Uri uri = Uri.parse(MainConstants.calendarsUri);

        // Only the first row returned by the calendars query is used; its _ID becomes the target
        // calendar.
        Cursor cursor = cr.query(uri, null, null, null, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
          cursor.moveToFirst();
          calID = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        }
        if (cursor != null) {
          cursor.close();
        }

        // With no calendar row, or an empty id, the event is sent to calendar id "1".
        if (TextUtils.isEmpty(calID)) {
          calID = "1";
        }

        try {
          ContentValues event = new ContentValues();
          event.put(CalendarContract.Events.TITLE, goflightDetail.depCity + " > " + goflightDetail.arrCity);
          event.put(CalendarContract.Events.DESCRIPTION, "此信息只作备忘记录，订单状态以悠途客户端订单管理中的信息为准");
          event.put(CalendarContract.Events.CALENDAR_ID, calID);
          // The start string is the departure date, a space, the HH:mm departure time and ":00";
          // the substrings below read year at 0–3, month at 5–6, day at 8–9, hour at 11–12 and
          // minute at 14–15. A shorter or differently laid out date makes the substring or integer
          // parsing throw, which lands in the catch block.
          String start = goflightDetail.depDate + " " + goflightDetail.depTime + ":00";
          Time timeStart = new Time();

          long startMillis =DateTimeUtils.getCalendar(start).getTimeInMillis();

          // Time months are zero-based, so one is subtracted from the parsed month; seconds are
          // fixed at 0.
          timeStart.set(0, Integer.valueOf(start.substring(14, 16)).intValue(),
              Integer.valueOf(start.substring(11, 13)).intValue(),
              Integer.valueOf(start.substring(8, 10)).intValue(),
              Integer.valueOf(start.substring(5, 7)).intValue() -1,
              Integer.valueOf(start.substring(0, 4)).intValue());

          // The fields above are read as wall-clock time in this zone, which is the same zone
          // written into EVENT_TIMEZONE below.
          timeStart.timezone = "Asia/Shanghai";

          startMillis = timeStart.toMillis(true);
          // 2 * 3600000 ms is 7,200,000 ms, so each event spans two hours from departure.
          long endMillis = startMillis + 2 * 3600000;
          event.put(CalendarContract.Events.DTSTART, Long.valueOf(startMillis));
          event.put(CalendarContract.Events.DTEND, Long.valueOf(endMillis));
          event.put(CalendarContract.Events.HAS_ALARM, Integer.valueOf(1));
          event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
          event.put(CalendarContract.Events.EVENT_LOCATION, goflightDetail.depAirport);
          event.put(CalendarContract.Events.ALL_DAY, Boolean.valueOf(false));

          Uri uri2 = Uri.parse(MainConstants.eventsUri);
          // Looks for an existing event whose start and end match these exact millisecond values,
          // across all calendars.
          Cursor cursor2 = cr.query(uri2, null, "dtstart=? and dtend=?", new String[] { String.valueOf(startMillis), String.valueOf(endMillis) }, null);

          // A null cursor is treated the same as no match, so the event is still inserted.
          boolean noDuplicate = (cursor2 == null) || (cursor2.getCount() == 0);
          if (cursor2 != null) {
            cursor2.close();
          }

          // 同一时间段已有事件时不重复添加
          if (noDuplicate) {
            Uri newEvent = cr.insert(uri2, event);
            // The new event's id is the last path segment of the returned URI; the reminder row
            // below links to the event through it.
            long id = Long.parseLong(newEvent.getLastPathSegment());

            ContentValues values = new ContentValues();
            // Reminds 240 minutes (4 hours) before departure.
            values.put(CalendarContract.Reminders.MINUTES, Integer.valueOf(240));
            values.put(CalendarContract.Reminders.EVENT_ID, Long.valueOf(id));
            values.put(CalendarContract.Reminders.METHOD, Integer.valueOf(CalendarContract.Reminders.METHOD_ALERT));
            cr.insert(Uri.parse(MainConstants.remindersUri), values);
          }

                        // 打开日历并定位到出发时间
            Uri.Builder eventUriBuilder = CalendarContract.CONTENT_URI.buildUpon();
            // Runs whether or not a new event was inserted, so a repeat click still opens the
            // calendar at the departure instant.
            eventUriBuilder.appendPath("time");
            ContentUris.appendId(eventUriBuilder, startMillis);
            Intent intent4 = new Intent("android.intent.action.VIEW").setData(eventUriBuilder.build());
            getContext().startActivity(intent4);

        } catch (Exception e) {
            // The toast is shown for any exception thrown in the block, not only for a missing
            // calendar.
            e.printStackTrace();
            Toast.makeText(getContext(), "您还未激活日历功能，请进入日历应用激活日历功能后，返回悠途旅行客户端进行提醒操作，谢谢。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The outbound section is filled only for a non-empty goFInfo list. A non-empty backFInfo
     * gives the outbound title a go icon, shows the separator line and fills the return section.
     * Otherwise the separator is hidden.
     */
    public void setDatas(FlightInterTTSAVData data) {
		if (!QArrays.isEmptyCollection(data.goFInfo)) {
			setFlightGoDatas(data.goFInfo);
		}
		if (!QArrays.isEmptyCollection(data.backFInfo)) {
			goSection.titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.flight_go), null, null, null);
			roundSeparateLine.setVisibility(View.VISIBLE);
			setFlightBackDatas(data.backFInfo);
		} else {
			roundSeparateLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Both click listeners keep the leg's list and pass only its first FlightDetail to
	 * addFlightToCalendar.
	 */
	private class BackDatasClickListener implements OnClickListener {
        private ArrayList<FlightDetail> datas;

        public BackDatasClickListener(FlightDetailFillOrderView flightDetailFillOrderView, ArrayList<FlightDetail> goFInfo) {
            super();
            this.datas = goFInfo;
        }

        @Override
        public void onClick(View arg0) {
            addFlightToCalendar(datas.get(0));
        }
    }

	private class GoDatasClickListener implements OnClickListener {
        private ArrayList<FlightDetail> datas;

        public GoDatasClickListener(FlightDetailFillOrderView flightDetailFillOrderView, ArrayList<FlightDetail> goFInfo) {
            this.datas = goFInfo;
        }

        @Override
        public void onClick(View arg0) {
            addFlightToCalendar(datas.get(0));
        }
    }

	/**
	 * Fills the return section from the first element of the list. Call it at most once per view:
	 * after the first call, child 2 is the inflated view rather than a ViewStub, so the cast
	 * fails.
	 */
	public void setFlightBackDatas(ArrayList<FlightDetail> goFInfo) {
		ViewStub viewStub = (ViewStub) rootLayout.getChildAt(2);
		// The return section's fields are bound only after the stub is inflated, against the
		// subtree the stub returns.
		backSection.rootView = viewStub.inflate();
		ViewInjector.inject(backSection, backSection.rootView, true);
		Calendar cal = Calendar.getInstance();
		String date = goFInfo.get(0).depDate;
		try {
			// Appends the weekday to the date text; if parsing fails, the exception is printed and
			// the bare date is shown.
			date = date + " " + DateTimeUtils.getWeekDayFromCalendar1(DateTimeUtils.getCalendar(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		backSection.titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.flight_back), null, null, null);
		backSection.titleText.getPaint().setFakeBoldText(true);
		backSection.titleText.setText(date);
		backSection.routeText.getPaint().setFakeBoldText(true);
		backSection.routeText.setText(goFInfo.get(0).depCity + "-" + goFInfo.get(0).arrCity);

		int color = getResources().getColor(R.color.common_color_orange);
		String hexColor = String.format("%06X", Integer.valueOf(color));
		if (hexColor.length() > 6) {
			hexColor = hexColor.substring(hexColor.length() - 6, hexColor.length());
		}
		StringBuffer sb = new StringBuffer();
		sb.append(goFInfo.get(0).shortName);
		sb.append(goFInfo.get(0).airCode);
		sb.append(" ");
		sb.append(goFInfo.get(0).planetype);
		sb.append(" | ");
		sb.append(goFInfo.get(0).cabin_desc);
		backSection.flightInfoText.setText(sb.toString());
		sb.delete(0, sb.length());

		// codeShare == 1 shows the code-share label. With an operating airline set, the label
		// names it by short name plus airline; with an empty one, a fixed label is used instead.
		if (goFInfo.get(0).codeShare == 1) {
			if (TextUtils.isEmpty(goFInfo.get(0).shareAirLine)){
    			backSection.codeShareText.setText("共享航班");
    		} else {
    			backSection.codeShareText.setText("实际乘坐-" + goFInfo.get(0).shareAirShortName + goFInfo.get(0).shareAirLine);
    		}

			backSection.codeShareText.setVisibility(View.VISIBLE);
		} else {
			backSection.codeShareText.setVisibility(View.GONE);
		}

		backSection.departAirportText.setText(goFInfo.get(0).depAirport + " " + goFInfo.get(0).depTerminal);
		backSection.departTimeText.setText(goFInfo.get(0).depTime);
		// Only stops == 1 shows the stopover text; any other value hides it.
		if (goFInfo.get(0).stops == 1) {
			backSection.stopoverText.setVisibility(View.VISIBLE);
		} else {
			backSection.stopoverText.setVisibility(View.GONE);
		}
		backSection.stopoverIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_stopover));
		backSection.arriveAirportText.setText(goFInfo.get(0).arrAirport + " " + goFInfo.get(0).arrTerminal);
		backSection.arriveTimeText.setText(goFInfo.get(0).arrTime);

		// The calendar button follows the debug flag, and its listener is attached even when the
		// button is hidden.
		backSection.debugButton.setVisibility(MainConstants.enableDebug ? View.VISIBLE : View.GONE);

        backSection.debugButton.setOnClickListener(new BackDatasClickListener(this, goFInfo));
	}

	/**
	 * Fills the outbound section exactly as setFlightBackDatas fills the return one, from the
	 * first element. The differences are that no stub is inflated, the title icon is left to
	 * setDatas, and the stopover icon is not set here.
	 */
	public void setFlightGoDatas(final ArrayList<FlightDetail> goFInfo) {
		Calendar cal = Calendar.getInstance();
		String date = goFInfo.get(0).depDate;
		try {
			date = date + " " + DateTimeUtils.getWeekDayFromCalendar1(DateTimeUtils.getCalendar(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		goSection.titleText.getPaint().setFakeBoldText(true);
		goSection.titleText.setText(date);
		goSection.routeText.getPaint().setFakeBoldText(true);
		goSection.routeText.setText(goFInfo.get(0).depCity + "-" + goFInfo.get(0).arrCity);

		int color = getResources().getColor(R.color.common_color_orange);
		String hexColor = String.format("%06X", Integer.valueOf(color));
		if (hexColor.length() > 6) {
			hexColor = hexColor.substring(hexColor.length() - 6, hexColor.length());
		}
		StringBuffer sb = new StringBuffer();
		sb.append(goFInfo.get(0).shortName);
		sb.append(goFInfo.get(0).airCode);
		sb.append(" ");
		sb.append(goFInfo.get(0).planetype);
		sb.append(" | ");
		sb.append(goFInfo.get(0).cabin_desc);
		goSection.flightInfoText.setText(sb.toString());
		sb.delete(0, sb.length());

    	if (goFInfo.get(0).codeShare == 1) {
			if (TextUtils.isEmpty(goFInfo.get(0).shareAirLine)){
    			goSection.codeShareText.setText("共享航班");
    		} else {
    			goSection.codeShareText.setText("实际乘坐-" + goFInfo.get(0).shareAirShortName + goFInfo.get(0).shareAirLine);
    		}
    		
			goSection.codeShareText.setVisibility(View.VISIBLE);
		} else {
			goSection.codeShareText.setVisibility(View.GONE);
		}

		goSection.departAirportText.setText(goFInfo.get(0).depAirport + " " + goFInfo.get(0).depTerminal);
		goSection.departTimeText.setText(goFInfo.get(0).depTime);
		if (goFInfo.get(0).stops == 1) {
			goSection.stopoverText.setVisibility(View.VISIBLE);
		} else {
			goSection.stopoverText.setVisibility(View.GONE);
		}
		goSection.arriveAirportText.setText(goFInfo.get(0).arrAirport + " " + goFInfo.get(0).arrTerminal);
		goSection.arriveTimeText.setText(goFInfo.get(0).arrTime);
		
		goSection.debugButton.setVisibility(MainConstants.enableDebug ? View.VISIBLE : View.GONE);
        // The listener holds the same list reference, so clicking later uses whatever element 0 is
        // at that time.
        goSection.debugButton.setOnClickListener(new GoDatasClickListener (this, goFInfo));
	}

}
