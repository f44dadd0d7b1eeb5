/*
 * Renders one direction of an international itinerary. setData fills a first-leg block from
 * element 0 of the list and an optional second-leg block from element 1, choosing each label's
 * text and visibility from the FlightDetail fields, and can also fill a two-column facts grid
 * through FlightIntroduceView. setFlagVisibility sets the direction badge, which setData never
 * touches. setTransitVisibility changes the same second-leg block that setData sets, so it only
 * sticks when called after setData. addToCalendar writes a departure event with a reminder into
 * the system calendar provider and then opens the calendar app at that time.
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
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solronex.R;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.utils.MainConstants;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qunar.lego.utils.DateTimeUtils;

public class FlightInternationalInfoItemView extends LinearLayout {
	private Context context = null;

	public FlightInternationalInfoItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FlightInternationalInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * The layout is inflated with a null parent, so it is given explicit match-parent width and
	 * wrap-content height before being added. ViewInjector.inject runs last, once the inflated
	 * views are inside this view's hierarchy, so the annotated fields below can be resolved.
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.flight_international_info_item,
				null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(view);
		ViewInjector.inject(this);
	}

	/**
	 * ViewInjector fills these fields from the ids in their annotations. Fields ending in 1
	 * describe the first leg and fields ending in 2 describe the second leg, shown inside
	 * airline2Layout.
	 */
	@ViewInject(id = R.id.flight_introduce_top)
	View introduceTop;

	@ViewInject(id = R.id.flight_introduce_bottom)
	TextView introduceBottom;

	@ViewInject(id = R.id.txtCalendar)
	private View calendarButton;
	@ViewInject(id = R.id.flight_introduce_view)
	private FlightIntroduceView introduceView;
	@ViewInject(id = R.id.flight_introduce_ll)
	private View introduceLayout;
	@ViewInject(id = R.id.tv_from_to_flag)
	private TextView fromToFlag;

	@ViewInject(id = R.id.ll_airline1)
	private LinearLayout airline1Layout;
	@ViewInject(id = R.id.tv_flight_date)
	private TextView flightDate;
	@ViewInject(id = R.id.tv_flight_city2city)
	private TextView city2City;
	@ViewInject(id = R.id.tv_flight_description)
	private TextView description;
	@ViewInject(id = R.id.tv_flight_from_time1)
	private TextView fromTime1;
	@ViewInject(id = R.id.tv_flight_from1)
	private TextView from1;
	@ViewInject(id = R.id.tv_flight_interval1)
	private TextView interval1;
	@ViewInject(id = R.id.tv_flight_stop1)
	private TextView stop1;
	@ViewInject(id = R.id.tv_flight_to_time1)
	private TextView toTime1;
	@ViewInject(id = R.id.tv_flight_interval_day1)
	private TextView intervalDay1;
	@ViewInject(id = R.id.tv_flight_to1)
	private TextView to1;
	@ViewInject(id = R.id.tv_flight_code_describe1)
	private TextView codeDescribe1;
	@ViewInject(id = R.id.tv_flight_code_share_describe1)
	private TextView codeShareDescribe1;

	@ViewInject(id = R.id.ll_airline2)
	private LinearLayout airline2Layout;
	@ViewInject(id = R.id.tv_flight_transit)
	private TextView transit;
	@ViewInject(id = R.id.ll_airline2_content)
	private LinearLayout airline2Content;
	@ViewInject(id = R.id.tv_flight_from_time2)
	private TextView fromTime2;
	@ViewInject(id = R.id.tv_flight_from2)
	private TextView from2;
	@ViewInject(id = R.id.tv_flight_interval2)
	private TextView interval2;
	@ViewInject(id = R.id.tv_flight_stop2)
	private TextView stop2;
	@ViewInject(id = R.id.tv_flight_to_time2)
	private TextView toTime2;
	@ViewInject(id = R.id.tv_flight_interval_day2)
	private TextView intervalDay2;
	@ViewInject(id = R.id.tv_flight_to2)
	private TextView to2;
	@ViewInject(id = R.id.tv_flight_code_describe2)
	private TextView codeDescribe2;
	@ViewInject(id = R.id.tv_flight_code_share_describe2)
	private TextView codeShareDescribe2;

	/**
	 * Requires API 14 for CalendarContract. Writes the event into the first calendar the provider
	 * returns, or into calendar id "1" when the query yields no rows or an empty id.
	 */
	@TargetApi(14)
	protected final void addToCalendar(FlightDetail flightDetail) {
		String calId = "";
		// Only the first row's _ID is read, and the cursor is closed whether or not it had rows.
		Cursor userCursor = getContext().getContentResolver().query(
				Uri.parse(MainConstants.CALENDAR_URL), null, null, null, null);
		if (userCursor != null && userCursor.getCount() > 0) {
			userCursor.moveToFirst();
			calId = userCursor.getString(userCursor
					.getColumnIndex(CalendarContract.Calendars._ID));
		}
		if (userCursor != null) {
			userCursor.close();
		}
		if (TextUtils.isEmpty(calId)) {
			calId = "1";
		}
		try {
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.TITLE,
					flightDetail.depCity + " > " + flightDetail.arrCity);
			values.put(CalendarContract.Events.DESCRIPTION,
					"此信息只作备忘记录，订单状态以飞途客户端订单管理中的信息为准");
			values.put(CalendarContract.Events.CALENDAR_ID, calId);
			// Builds a "yyyy-MM-dd HH:mm:ss" string, and the substring indexes below depend on
			// that exact layout. For example, depTime "08:30" puts "08" at 11–13 and "30" at
			// 14–16. Any other shape throws, which ends in the toast.
			String start = flightDetail.depDate + " " + flightDetail.depTime
					+ ":00";
			long startMillis = 0;
			long endMillis = 0;
			Time beginTime = new Time();
			Calendar startCalendar = DateTimeUtils.getCalendar(start);
			startMillis = startCalendar.getTimeInMillis();
			// Time.set takes second, minute, hour, day, month and year, with a zero-based month,
			// hence the minus one. Seconds are always zero.
			beginTime.set(0, Integer.valueOf(start.substring(14, 16)),
					Integer.valueOf(start.substring(11, 13)),
					Integer.valueOf(start.substring(8, 10)),
					Integer.valueOf(start.substring(5, 7)) - 1,
					Integer.valueOf(start.substring(0, 4)));
			// The wall-clock time is read as Shanghai time whatever the device zone is, and
			// toMillis(true) ignores the daylight-saving flag. The result replaces the millis
			// taken from DateTimeUtils above.
			beginTime.timezone = "Asia/Shanghai";
			startMillis = beginTime.toMillis(true);
			values.put(CalendarContract.Events.DTSTART, startMillis);
			// 2 * 60 * 60 * 1000 = 7,200,000 ms, so every event lasts exactly two hours.
			endMillis = startMillis + 2 * 60 * 60 * 1000;
			values.put(CalendarContract.Events.DTEND, endMillis);
			values.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有闹钟提醒
			values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
			values.put(CalendarContract.Events.EVENT_LOCATION,
					flightDetail.depAirport);
			values.put(CalendarContract.Events.ALL_DAY, false);
			// An existing event with identical start and end millis counts as a duplicate. Tapping
			// twice for the same leg therefore inserts only once, and the calendar is still opened
			// either way.
			String selection = "dtstart" + "=?" + " and " + "dtend" + "=?";
			String[] selectionArgs = new String[] {
					String.valueOf(startMillis), String.valueOf(endMillis) };
			Cursor eventCursor = getContext().getContentResolver().query(
					Uri.parse(MainConstants.CALENDAR_EVENT_URL), null, selection,
					selectionArgs, null);
			boolean eventExists = eventCursor != null && eventCursor.getCount() > 0;
			if (eventCursor != null) {
				eventCursor.close();
			}
			if (!eventExists) {
				// The returned URI ends with the new event's id. A null result or a non-numeric
				// last segment throws into the catch below.
				long id = Long.parseLong(getContext().getContentResolver()
						.insert(Uri.parse(MainConstants.CALENDAR_EVENT_URL), values)
						.getLastPathSegment());
				// 插入提醒数据
				values = new ContentValues();
				// The reminder fires 4 * 60 = 240 minutes before departure, as an alert.
				values.put(CalendarContract.Reminders.MINUTES, 4 * 60);
				values.put(CalendarContract.Reminders.EVENT_ID, id);
				values.put(CalendarContract.Reminders.METHOD,
						CalendarContract.Reminders.METHOD_ALERT);
				getContext().getContentResolver().insert(
						Uri.parse(MainConstants.CALENDAR_REMINDER_URL), values);
			}
			// Opens the calendar app at the departure time through the provider's time/<millis>
			// path.
			Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
			builder.appendPath("time");
			ContentUris.appendId(builder, startMillis);
			Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder
					.build());
			getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getContext(),
					"您还未激活日历功能，请进入日历应用激活日历功能后，返回飞途旅行客户端进行提醒操作，谢谢。",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows this view only for a non-empty list. Index 0 fills the first-leg block and index 1,
	 * when present, fills the second, while later elements are ignored. isSupportCalendar only
	 * decides whether the facts grid is shown; the calendar button follows
	 * MainConstants.SHOW_CALENDAR instead.
	 */
	public void setData(List<FlightDetail> fInfo, boolean isSupportCalendar) {
		FlightDetail flightDetail;
		// Reset to VISIBLE first, so a view hidden by an earlier empty list reappears when data
		// arrives.
		setVisibility(View.VISIBLE);
		if (QArrays.isEmptyCollection(fInfo)) {
			setVisibility(View.GONE);
		} else {
			// airline1
			flightDetail = fInfo.get(0);
			if (flightDetail != null) {
				airline1Layout.setVisibility(View.VISIBLE);
				// The weekday is appended when depDate parses. On failure the raw depDate is
				// shown.
				String date = flightDetail.depDate;
				try {
					Calendar calendar = DateTimeUtils
							.getCalendar(flightDetail.depDate);
					String week = DateTimeUtils.getWeekDayFromCalendar(calendar);
					date = flightDetail.depDate + " " + week;
				} catch (Exception e) {
					e.printStackTrace();
				}
				flightDate.setText(date);

				// The header spans the whole trip. With legs A→B and B→C the text is "A - C"; a
				// null second element keeps the first leg's arrival city.
				String dstName = flightDetail.arrCity;
				if (fInfo.size() > 1) {
					FlightDetail temp = fInfo.get(1);
					if (temp != null) {
						dstName = temp.arrCity;
					}
				}
				city2City.setText(flightDetail.depCity + " - " + dstName);
				if (!TextUtils.isEmpty(flightDetail.tip)) {
					description.setText(flightDetail.tip);
					description.setVisibility(View.VISIBLE);
				} else {
					description.setVisibility(View.GONE);
				}
				fromTime1.setText(flightDetail.depTime);
				from1.setText(flightDetail.depAirport + flightDetail.depTerminal);
				interval1.setText(flightDetail.flightTime);
				// The stop marker shows only for exactly one stop, and any other count hides it.
				stop1.setVisibility(flightDetail.stops == 1 ? View.VISIBLE
						: View.GONE);
				toTime1.setText(flightDetail.arrTime);
				to1.setText(flightDetail.arrAirport + flightDetail.arrTerminal);
				if (!TextUtils.isEmpty(flightDetail.addDays)) {
					intervalDay1.setText(flightDetail.addDays);
					intervalDay1.setVisibility(View.VISIBLE);
				} else {
					intervalDay1.setVisibility(View.GONE);
				}
				// Starts with airline name plus flight code. If that concatenation is empty, the
				// whole line is hidden even when plane type or cabin exist. Otherwise type and
				// cabin are appended with " / " separators and the text is parsed as HTML.
				StringBuilder sb = new StringBuilder(flightDetail.shortName
						+ flightDetail.airCode);
				if (TextUtils.isEmpty(sb.toString())) {
					codeDescribe1.setVisibility(View.GONE);
				} else {
					if (!TextUtils.isEmpty(flightDetail.planeFullType)) {
						sb.append(" / " + flightDetail.planeFullType);
					}
					if (!TextUtils.isEmpty(flightDetail.cabinDesc)) {
						sb.append(" / " + flightDetail.cabinDesc);
					}
					codeDescribe1.setText(Html.fromHtml(sb.toString()));
					codeDescribe1.setVisibility(View.VISIBLE);
				}
				// Code-share line: when shareAirLine is set, it shows the operating-carrier prefix
				// with mainCarrierShortName and shareAirLine. With only mainCarrierShortName set,
				// it shows a generic shared-flight label. Otherwise it is hidden.
				if (!TextUtils.isEmpty(flightDetail.shareAirLine)) {
					codeShareDescribe1.setText("实际乘坐-"
							+ flightDetail.mainCarrierShortName
							+ flightDetail.shareAirLine);
					codeShareDescribe1.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(flightDetail.mainCarrierShortName)) {
					codeShareDescribe1.setText("共享航班");
					codeShareDescribe1.setVisibility(View.VISIBLE);
				} else {
					codeShareDescribe1.setVisibility(View.GONE);
				}
				if (isSupportCalendar) {
					// The grid gets items in fixed order: on-time rate, distance, plane type,
					// flight time, meal, then direct or stop-over. Each item falls back to a "--"
					// placeholder or a default text when its field is empty.
					ArrayList<FlightInfoItem> introduceList = new ArrayList<FlightInfoItem>();
					if (!TextUtils.isEmpty(flightDetail.correct)) {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_correct, "准点率"
										+ flightDetail.correct));
					} else {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_correct, "准点率:--"));
					}
					if (!TextUtils.isEmpty(flightDetail.distance)) {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_distance, "里程"
										+ flightDetail.distance + "公里"));
					} else {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_distance, "里程:--"));
					}
					if (!TextUtils.isEmpty(flightDetail.planeFullType)) {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_flight_type,
								flightDetail.planeFullType));
					} else {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_flight_type, "机型:--"));
					}
					if (!TextUtils.isEmpty(flightDetail.flightTime)) {
						introduceList.add(new FlightInfoItem(R.drawable.ic_time,
								flightDetail.flightTime));
					} else {
						introduceList.add(new FlightInfoItem(R.drawable.ic_time,
								"飞行时长:--"));
					}
					// mealNotice text wins. Otherwise meal == 1 gives the meal-provided label, and
					// any other value gives the no-meal label.
					if (!TextUtils.isEmpty(flightDetail.mealNotice)) {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_meal, flightDetail.mealNotice));
					} else if (flightDetail.meal == 1) {
						introduceList.add(new FlightInfoItem(R.drawable.ic_meal,
								"提供餐食"));
					} else {
						introduceList.add(new FlightInfoItem(R.drawable.ic_meal,
								"不提供餐食"));
					}
					// Here any nonzero stops value gives the stop-over label, while the stop
					// marker above needs exactly one stop.
					if (flightDetail.stops == 0) {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_isstop, "直达"));
					} else {
						introduceList.add(new FlightInfoItem(
								R.drawable.ic_isstop, "经停"));
					}
					if (introduceList.size() != 0) {
						introduceView.setData(introduceList);
						introduceLayout.setVisibility(View.VISIBLE);
						introduceTop.setVisibility(View.GONE);
						// The top introduce area is hidden, and the bottom label gets a
						// BottomClickListener bound to this view.
						introduceBottom.setOnClickListener(new BottomClickListener(
								this));
					} else {
						introduceLayout.setVisibility(View.GONE);
					}
				} else {
					introduceLayout.setVisibility(View.GONE);
				}
				// Button visibility comes from a global flag, but the listener carrying this first
				// leg's FlightDetail is attached in either case.
				calendarButton
						.setVisibility(MainConstants.SHOW_CALENDAR ? View.VISIBLE : View.GONE);
				calendarButton
						.setOnClickListener(new CalendarClickListener(this,
								flightDetail));
			} else {
				// A null first element hides only the first-leg block; the second leg is still
				// processed below.
				airline1Layout.setVisibility(View.GONE);
			}

			// airline 2
			if (fInfo.size() > 1) {
				airline2Layout.setVisibility(View.VISIBLE);
				flightDetail = fInfo.get(1);
				if (flightDetail != null) {
					if (!TextUtils.isEmpty(flightDetail.transInfoText)) {
						transit.setText(flightDetail.transInfoText);
						transit.setVisibility(View.VISIBLE);
					} else {
						transit.setVisibility(View.GONE);
					}
					airline2Content.setVisibility(View.VISIBLE);
					// The fields below follow the same rules as the first leg, except that no
					// facts grid or calendar button exists for this leg.
					fromTime2.setText(flightDetail.depTime);
					from2.setText(flightDetail.depAirport
							+ flightDetail.depTerminal);
					interval2.setText(flightDetail.flightTime);
					stop2.setVisibility(flightDetail.stops == 1 ? View.VISIBLE
							: View.GONE);
					toTime2.setText(flightDetail.arrTime);
					to2.setText(flightDetail.arrAirport
							+ flightDetail.arrTerminal);
					if (!TextUtils.isEmpty(flightDetail.addDays)) {
						intervalDay2.setText(flightDetail.addDays);
						intervalDay2.setVisibility(View.VISIBLE);
					} else {
						intervalDay2.setVisibility(View.GONE);
					}
					StringBuilder sb = new StringBuilder(flightDetail.shortName
							+ flightDetail.airCode);
					if (TextUtils.isEmpty(sb.toString())) {
						codeDescribe2.setVisibility(View.GONE);
					} else {
						if (!TextUtils.isEmpty(flightDetail.planeFullType)) {
							sb.append(" / " + flightDetail.planeFullType);
						}
						if (!TextUtils.isEmpty(flightDetail.cabinDesc)) {
							sb.append(" / " + flightDetail.cabinDesc);
						}
						codeDescribe2.setText(Html.fromHtml(sb.toString()));
						codeDescribe2.setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(flightDetail.shareAirLine)) {
						codeShareDescribe2.setText("实际乘坐-"
								+ flightDetail.mainCarrierShortName
								+ flightDetail.shareAirLine);
						codeShareDescribe2.setVisibility(View.VISIBLE);
					} else if (!TextUtils
							.isEmpty(flightDetail.mainCarrierShortName)) {
						codeShareDescribe2.setText("共享航班");
						codeShareDescribe2.setVisibility(View.VISIBLE);
					} else {
						codeShareDescribe2.setVisibility(View.GONE);
					}
				} else {
					airline2Content.setVisibility(View.GONE);
				}
			} else {
				airline2Layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 1 shows the outbound badge and 2 the return badge, each with its own background color. Any
	 * other value, such as the 0 used for one-way trips, hides the badge.
	 */
	public void setFlagVisibility(int tag) {
		switch (tag) {
		case 1:
			fromToFlag.setText("去程");
			fromToFlag.setBackgroundColor(getResources().getColor(
					R.color.flight_go_color));
			fromToFlag.setVisibility(View.VISIBLE);
			break;
		case 2:
			fromToFlag.setText("返程");
			fromToFlag.setBackgroundColor(getResources().getColor(
					R.color.flight_back_color));
			fromToFlag.setVisibility(View.VISIBLE);
			break;
		default:
			fromToFlag.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Overrides the second-leg block visibility that setData sets, so it must be called after
	 * setData to take effect.
	 */
	public void setTransitVisibility(int visibility) {
		airline2Layout.setVisibility(visibility);
	}
}
