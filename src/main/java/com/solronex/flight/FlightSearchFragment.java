/*
 * Drives a two-tab flight search screen with a one-way ("mixway") form and a round-trip
 * ("roundway") form, each keeping its cities and dates only as text in its views.
 * onActivityCreated fills both forms from a restored param or from search history, with fixed
 * defaults. Taps on fields open city, date or NLP pickers under request codes, and
 * onActivityResult writes each result back into the matching field and into search history.
 * Switching tabs copies values between the forms, and the search button turns the visible form
 * into a list param and opens the matching list activity. Each resume requests the low-price
 * reminder count, whose reply sets the title-bar icon.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.dbt.DbtLoader;
import com.solronex.model.FlightCityHistory;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.flight.FlightListParam;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.flight.FlightRoundwayListParam;
import com.solronex.model.response.DbtResult;
import com.solronex.model.response.flight.FlightReserveCountResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.nlp.NLPModularSearchActivity;
import com.solronex.nlp.model.NLPParam;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;
import com.solronex.view.TitleBarItem;

import java.io.Serializable;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * Serves as the click listener for every interactive view, each wrapped in an
 * ActivityClickListener, and as the tab host's selection listener, so onClick tells views apart by
 * comparing against the injected fields.
 */
public class FlightSearchFragment extends BaseFragment implements
		View.OnClickListener, OnTabSelectedListener {
	@ViewInject(value = R.id.tbv)
	private TabCornerHost tabHost;
	@ViewInject(value = R.id.btn_search_flight)
	private View searchButton;
	@ViewInject(value = R.id.mixway_reversal_btn)
	private View mixwayReversalButton;
	@ViewInject(value = R.id.roundway_reversal_btn)
	private View roundwayReversalButton;
	/**
	 * One-way form views; each city item keeps the city name in its right-hand TextView, and
	 * search and save read that text back.
	 */
	@ViewInject(value = R.id.mixway_item_from_city)
	private ItemLayout mixwayFromCity;
	@ViewInject(value = R.id.mixway_item_to_city)
	private ItemLayout mixwayToCity;
	@ViewInject(value = R.id.mixway_item_from_date)
	private ItemLayout mixwayFromDate;
	/**
	 * Round-trip form views, read the same way as the one-way ones through getRightView text.
	 */
	@ViewInject(value = R.id.roundway_item_from_city)
	private ItemLayout roundwayFromCity;
	@ViewInject(value = R.id.roundway_item_to_city)
	private ItemLayout roundwayToCity;
	@ViewInject(value = R.id.roundway_item_from_date)
	private ItemLayout roundwayFromDate;

	@ViewInject(value = R.id.roundway_item_to_date)
	private ItemLayout roundwayToDate;
	/**
	 * Date texts hold yyyy-MM-dd strings that are parsed again with DateTimeUtils.getCalendar
	 * whenever a date is compared or handed to a picker, so the text is the only record of the
	 * chosen date.
	 */
	@ViewInject(value = R.id.mixway_date_from_et)
	private TextView mixwayDateText;
	@ViewInject(value = R.id.mixway_weekday_et)
	private TextView mixwayWeekdayText;
	@ViewInject(value = R.id.roundway_date_from_et)
	private TextView roundwayFromDateText;
	@ViewInject(value = R.id.roundway_weekday_from_et)
	private TextView roundwayFromWeekdayText;
	@ViewInject(value = R.id.roundway_date_to_et)
	private TextView roundwayToDateText;
	@ViewInject(value = R.id.roundway_weekday_to_et)
	private TextView roundwayToWeekdayText;
	@ViewInject(value = R.id.ivNLP)
	private ImageView nlpIcon;
	@ViewInject(value = R.id.ll_tip)
	View tipLayout;
	/**
	 * Low-price reminder button in the title bar; its icon is swapped by onMsgSearchComplete and
	 * hidden when the server replies with code 10.
	 */
	private TitleBarItem titleBarItem;
	/**
	 * Reset to null on every resume and set when the reserve-count reply arrives; onClick treats
	 * null as unknown and opens the reminder list.
	 */
	private FlightReserveCountResult reserveCountResult;
	/**
	 * Nickname of the active tab, "mixway" or "roundway", written to myBundle on save so the same
	 * tab is picked again.
	 */
	private String submodule;

	/**
	 * One callback instance shared by the dialog opened from the tip layout and the one opened on
	 * first resume.
	 */
	private final DbtDialogListener dbtDialogCallback = new FlightDbtListener(
			this);

	/**
	 * Copies cities and departure date from the one-way form into the round-trip form, then keeps
	 * the return date from falling before the new departure.
	 */
	private void syncRoundwayFromMixway() {

		roundwayFromCity.setRightText(mixwayFromCity.getRightText());
		roundwayToCity.setRightText(mixwayToCity.getRightText());
		roundwayFromDateText.setText(mixwayDateText.getText());
		roundwayFromWeekdayText.setText(mixwayWeekdayText.getText());
		Calendar toDate = DateTimeUtils.getCalendar(roundwayToDateText
				.getText().toString());
		Calendar fromDate = DateTimeUtils.getCalendar(roundwayFromDateText
				.getText().toString());
		// Only a strictly later departure moves the return date; equal dates are left as they are.
		// With today as day 0, a departure on day 179 gives day 181, which is capped to day 180.
		if (fromDate.after(toDate)) {
			fromDate.add(Calendar.DAY_OF_MONTH, 2);
			Calendar maxDate = DateTimeUtils.getCurrentDateTime();
			maxDate.add(Calendar.DAY_OF_MONTH, 180);
			Calendar realMax = fromDate.after(maxDate) ? maxDate : fromDate;
			roundwayToDateText.setText(DateTimeUtils.printCalendarByPattern(
					realMax, "yyyy-MM-dd"));
			roundwayToWeekdayText.setText(DateTimeUtils
					.getWeekDayFromCalendar(realMax));
		}

	}

	/**
	 * Builds the round-trip param purely from the current round-trip texts; only the two cities
	 * and two dates are set.
	 */
	private FlightRoundwayListParam buildRoundwayParam() {
		FlightRoundwayListParam listParam = new FlightRoundwayListParam();
		listParam.depCity = ((TextView) roundwayFromCity.getRightView())
				.getText().toString();
		listParam.arrCity = ((TextView) roundwayToCity.getRightView()).getText()
				.toString();
		listParam.goDate = roundwayFromDateText.getText().toString();
		listParam.backDate = roundwayToDateText.getText().toString();
		return listParam;
	}

	/**
	 * Going to one-way copies the round-trip cities and departure date back and shows the NLP
	 * icon; going to round-trip hides it and syncs from one-way, which can also push the return
	 * date forward.
	 */
	@Override
	public final void onTabSelected(View view, int selectedIndex) {
		DebugLog.trace();
		if (selectedIndex == R.id.ll_oneway) {

			submodule = "mixway";
			mixwayFromCity.setRightText(roundwayFromCity.getRightText());
			mixwayToCity.setRightText(roundwayToCity.getRightText());
			mixwayDateText.setText(roundwayFromDateText.getText());
			mixwayWeekdayText.setText(roundwayFromWeekdayText.getText());
			nlpIcon.setVisibility(View.VISIBLE);

		} else if (selectedIndex == R.id.ll_multiway) {


			submodule = "roundway";
			nlpIcon.setVisibility(View.GONE);
			syncRoundwayFromMixway();

		}
	}

	/**
	 * Wires titles, tabs and listeners, picks the starting tab, then works out start and return
	 * dates before writing the same cities and dates into both forms.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleBarItem = new TitleBarItem(getActivity());
		titleBarItem.setTextImageItem("低价提醒", R.drawable.flight_no_reserve);
		titleBarItem.setOnClickListener(new ActivityClickListener(this));
		setTitleBar("机票搜索", true, titleBarItem);
		tabHost.setBodyLayoutId(R.id.lltabBody);
		tabHost.setSelectedListener(this);
		tabHost.addTab(new TabItem("单程", "mixway", R.id.ll_oneway));
		tabHost.addTab(new TabItem("往返", "roundway", R.id.ll_multiway));

		nlpIcon.setOnClickListener(new ActivityClickListener(this));
		this.searchButton.setOnClickListener(new ActivityClickListener(this));
		this.mixwayReversalButton.setOnClickListener(new ActivityClickListener(
				this));
		this.roundwayReversalButton
				.setOnClickListener(new ActivityClickListener(this));
		this.mixwayFromCity.setOnClickListener(new ActivityClickListener(this));
		this.mixwayToCity.setOnClickListener(new ActivityClickListener(this));
		this.mixwayFromDate.setOnClickListener(new ActivityClickListener(this));
		this.roundwayFromCity
				.setOnClickListener(new ActivityClickListener(this));
		this.roundwayToCity.setOnClickListener(new ActivityClickListener(this));
		this.roundwayFromDate
				.setOnClickListener(new ActivityClickListener(this));
		this.roundwayToDate.setOnClickListener(new ActivityClickListener(this));
		this.tipLayout.setOnClickListener(new ActivityClickListener(this));
		// A missing or empty submodule in the bundle falls back to the one-way tab.
		submodule = myBundle.getString("submodule");
		if (TextUtils.isEmpty(submodule))
			submodule = "mixway";
		this.tabHost.setCurrentByNickName(myBundle.getString("submodule"));

		// Default departure is tomorrow and default return is two days after that, day 3 counting
		// today as day 0.
		Calendar defaultStartDate = DateTimeUtils.getCurrentDateTime();
		defaultStartDate.add(Calendar.DATE, 1);
		Calendar defaultReturnDate = (Calendar) defaultStartDate.clone();
		defaultReturnDate.add(Calendar.DAY_OF_MONTH, 2);

		// listParam exists only when onSaveInstanceState stored it; when absent this is a fresh
		// start and values come from search history.
		FlightRoundwayListParam listParam = (FlightRoundwayListParam) myBundle
				.getSerializable("listParam");
		Calendar startDate, returnDate;
		if (listParam == null) {
			listParam = new FlightRoundwayListParam();
			// getSearchHistory fills the fields of the passed param in place.
			FlightRoundwayListParam.getSearchHistory(listParam);
			if (!TextUtils.isEmpty(listParam.goDate)) {
				// A stored go date is kept only if it is today or later once both sides pass
				// through cleanCalendarTime; an unparsable one falls back to tomorrow, and one
				// from the past is replaced by tomorrow.
				Calendar cache = DateTimeUtils.getCalendar(listParam.goDate,
						defaultStartDate);
				DateTimeUtils.cleanCalendarTime(cache);
				Calendar todayCache = DateTimeUtils.getCurrentDateTime();
				DateTimeUtils.cleanCalendarTime(todayCache);
				if (cache.after(todayCache))
					startDate = cache;
				else {
					if (cache.equals(todayCache))
						startDate = cache;
					else
						startDate = defaultStartDate;
				}

			} else {
				startDate = defaultStartDate;
			}
			Calendar max;
			// The fallback return date is two days after whichever start date was chosen above.
			Calendar startPlusTwo = (Calendar) startDate.clone();
			startPlusTwo.add(Calendar.DAY_OF_MONTH, 2);
			// A stored back date is kept unless it falls before the start date, in which case it
			// becomes start plus two days capped at today plus 180. For example, a start of today
			// with a back date of yesterday gives today plus two.
			if (!TextUtils.isEmpty(listParam.backDate)) {
				returnDate = DateTimeUtils.getCalendar(listParam.backDate,
						startPlusTwo);
				if (returnDate.before(startDate)) {
					max = DateTimeUtils.getCurrentDateTime();
					max.add(Calendar.DAY_OF_MONTH, 180);
					returnDate = startPlusTwo.after(max) ? max : startPlusTwo;
				}
			} else {
				returnDate = startPlusTwo;
			}

		} else {
			// Restored values are used as saved, without the checks against today applied to
			// history; missing dates fall back to the defaults.
			if (!TextUtils.isEmpty(listParam.goDate))
				startDate = DateTimeUtils.getCalendar(listParam.goDate,
						defaultStartDate);
			else
				startDate = defaultStartDate;
			if (!TextUtils.isEmpty(listParam.backDate))
				returnDate = DateTimeUtils.getCalendar(listParam.backDate,
						defaultReturnDate);
			else
				returnDate = defaultReturnDate;
		}

		// Empty cities fall back to a fixed default departure and arrival pair.
		String depCity;
		String arrCity;
		if (TextUtils.isEmpty(listParam.depCity))
			depCity = "北京";
		else
			depCity = listParam.depCity;

		if (TextUtils.isEmpty(listParam.arrCity))
			arrCity = "上海";
		else
			arrCity = listParam.arrCity;
		((TextView) this.mixwayFromCity.getRightView()).setText(depCity);
		((TextView) this.mixwayToCity.getRightView()).setText(arrCity);
		this.mixwayDateText.setText(DateTimeUtils.printCalendarByPattern(
				startDate, "yyyy-MM-dd"));
		this.mixwayWeekdayText.setText(DateTimeUtils
				.getWeekDayFromCalendar(startDate));

		((TextView) this.roundwayFromCity.getRightView()).setText(depCity);
		((TextView) this.roundwayToCity.getRightView()).setText(arrCity);
		this.roundwayFromDateText.setText(DateTimeUtils.printCalendarByPattern(
				startDate, "yyyy-MM-dd"));
		this.roundwayFromWeekdayText.setText(DateTimeUtils
				.getWeekDayFromCalendar(startDate));
		this.roundwayToDateText.setText(DateTimeUtils.printCalendarByPattern(
				returnDate, "yyyy-MM-dd"));
		this.roundwayToWeekdayText.setText(DateTimeUtils
				.getWeekDayFromCalendar(returnDate));

	}

	/**
	 * Any result other than RESULT_OK is dropped, so a cancelled picker leaves its field
	 * unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;
		// 3153-3155: date pickers, 3156-3159: city pickers, 3160: NLP search
		switch (requestCode) {
		case 3156: {
			if (data != null) {
				SimpleCity c = (SimpleCity) data
						.getSerializableExtra("result");
				if (c != null && !TextUtils.isEmpty(c.cityName)) {
					// The city's searchKey is shown and saved when non-empty, otherwise its
					// cityName; a result with an empty cityName is ignored entirely.
					mixwayFromCity.setRightText(TextUtils.isEmpty(c.searchKey) ? c.cityName
							: c.searchKey);
					FlightListParam.saveSearchHistoryForDepCity(TextUtils
							.isEmpty(c.searchKey) ? c.cityName : c.searchKey);
				}
			}
			break;
		}
		case 3157: {
			if (data != null) {
				SimpleCity c = (SimpleCity) data
						.getSerializableExtra("result");
				if (c != null && !TextUtils.isEmpty(c.cityName)) {
					mixwayToCity.setRightText(TextUtils.isEmpty(c.searchKey) ? c.cityName
							: c.searchKey);
					FlightListParam.saveSearchHistoryForArrCity(TextUtils
							.isEmpty(c.searchKey) ? c.cityName : c.searchKey);
				}
			}
			break;
		}
		case 3158: {
			if (data != null) {
				SimpleCity c = (SimpleCity) data
						.getSerializableExtra("result");
				if (c != null && !TextUtils.isEmpty(c.cityName)) {
					roundwayFromCity
							.setRightText(TextUtils.isEmpty(c.searchKey) ? c.cityName
									: c.searchKey);
					// Round-trip city picks go into the same departure and arrival history as the
					// one-way ones.
					FlightListParam.saveSearchHistoryForDepCity(TextUtils
							.isEmpty(c.searchKey) ? c.cityName : c.searchKey);
				}
			}
			break;
		}
		case 3159: {
			if (data != null) {
				SimpleCity c = (SimpleCity) data
						.getSerializableExtra("result");
				if (c != null && !TextUtils.isEmpty(c.cityName)) {
					roundwayToCity
							.setRightText(TextUtils.isEmpty(c.searchKey) ? c.cityName
									: c.searchKey);
					FlightListParam.saveSearchHistoryForArrCity(TextUtils
							.isEmpty(c.searchKey) ? c.cityName : c.searchKey);
				}
			}
			break;
		}
		case 3153: {
			if (data != null) {
				Calendar cal = (Calendar) data
						.getSerializableExtra("pickedDate");
				if (cal != null) {
					String selectDay = DateTimeUtils.printCalendarByPattern(
							cal, "yyyy-MM-dd");
					mixwayDateText.setText(selectDay);
					mixwayWeekdayText.setText(DateTimeUtils
							.getWeekDayFromCalendar(cal));
					FlightListParam.saveSearchHistoryForGoDate(selectDay);
				}
			}
			break;
		}
		case 3154: {
			if (data != null) {

				Calendar cal = (Calendar) data
						.getSerializableExtra("pickedDate");
				if (cal != null) {
					String selectDay = DateTimeUtils.printCalendarByPattern(
							cal, "yyyy-MM-dd");
					roundwayFromDateText.setText(selectDay);
					roundwayFromWeekdayText.setText(DateTimeUtils
							.getWeekDayFromCalendar(cal));

					// The picked day is parsed again from its formatted text, so the copy that
					// gets shifted below is separate from the returned Calendar.
					Calendar temp = DateTimeUtils.getCalendar(selectDay);
					FlightListParam.saveSearchHistoryForGoDate(selectDay);
					// When the new departure is after the return date, the return date is moved to
					// departure plus two days, capped at today plus 180, and also saved as the
					// back date, just as syncRoundwayFromMixway does.
					if (temp.after(DateTimeUtils.getCalendar(roundwayToDateText
							.getText().toString()))) {

						Calendar maxDate = DateTimeUtils.getCurrentDateTime();
						maxDate.add(Calendar.DATE, 180);

						temp.add(Calendar.DATE, 2);
						Calendar realMax = temp.after(maxDate) ? maxDate : temp;

						String selectDay2 = DateTimeUtils
								.printCalendarByPattern(realMax, "yyyy-MM-dd");
						roundwayToDateText.setText(selectDay2);
						roundwayToWeekdayText.setText(DateTimeUtils
								.getWeekDayFromCalendar(realMax));
						FlightListParam.saveSearchHistoryForBackDate(selectDay2);
					}
				}
			}
			break;
		}
		// The return pick is written as given, with no check against departure here; onClick hands
		// the picker the departure as its startDate.
		case 3155:

			if (data != null) {
				Calendar cal = (Calendar) data
						.getSerializableExtra("pickedDate");
				if (cal != null) {
					String selectDay = DateTimeUtils.printCalendarByPattern(
							cal, "yyyy-MM-dd");
					roundwayToDateText.setText(selectDay);
					roundwayToWeekdayText.setText(DateTimeUtils
							.getWeekDayFromCalendar(cal));
					FlightListParam.saveSearchHistoryForBackDate(selectDay);
				}
			}
			break;
		
		case 3160:
			if (data != null) {
				Serializable param = data
						.getSerializableExtra("nlp_result");
				// Only a one-way param opens the one-way list directly; any other result type from
				// the NLP search is ignored.
				if (param instanceof FlightMixwayListParam) {
					FlightMixwayListParam listParam = (FlightMixwayListParam) param;
					if (listParam != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("flightListParam", listParam);
						qStartActivity(FlightMixwayListActivity.class, bundle);
					}
				}
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Each search branch refuses to start when departure and arrival texts are equal and shows
		// a notice instead.
		if (v.equals(searchButton)) {
			if (this.tabHost.getCurrentId() == R.id.ll_oneway) {
				TextView depcity = (TextView) mixwayFromCity.getRightView();
				TextView arrcity = (TextView) mixwayToCity.getRightView();

				if (depcity.getText().toString()
						.equals(arrcity.getText().toString())) {
					qShowAlertMessage(getString(R.string.notice),
							getString(R.string.flight_input_flight_trend));
				} else {
					FlightMixwayListParam listParam = new FlightMixwayListParam();
					listParam.depCity = ((TextView) mixwayFromCity
							.getRightView()).getText().toString();
					listParam.arrCity = ((TextView) mixwayToCity
							.getRightView()).getText().toString();
					listParam.goDate = mixwayDateText.getText()
							.toString();

					Bundle bundle = new Bundle();
					bundle.putSerializable("flightListParam", listParam);
					// A city is added to city history here only when it equals the fixed default
					// name set in onActivityCreated.
					if ("北京".equals(listParam.depCity)) {
						FlightCityHistory.getInstance().addHistory(
								new SimpleCity(listParam.depCity, "",
										listParam.depCity));
					}
					if ("上海".equals(listParam.arrCity)) {
						FlightCityHistory.getInstance().addHistory(
								new SimpleCity(listParam.arrCity, "",
										listParam.arrCity));
					}
					// The list activity is started before the search is saved to history.
					qStartActivity(FlightMixwayListActivity.class, bundle);
					FlightMixwayListParam.saveSearchHistory(listParam);
				}
			} else if (this.tabHost.getCurrentId() == R.id.ll_multiway) {
				TextView depcity = (TextView) roundwayFromCity.getRightView();
				TextView arrcity = (TextView) roundwayToCity.getRightView();

				if (depcity.getText().toString()
						.equals(arrcity.getText().toString())) {
					qShowAlertMessage(getString(R.string.notice),
							getString(R.string.flight_input_flight_trend));
				} else {
					FlightRoundwayListParam listParam = buildRoundwayParam();
					Bundle bundle = new Bundle();
					bundle.putSerializable("flightListParam", listParam);
					if ("北京".equals(listParam.depCity)) {
						FlightCityHistory.getInstance().addHistory(
								new SimpleCity(listParam.depCity, "",
										listParam.depCity));
					}
					if ("上海".equals(listParam.arrCity)) {
						FlightCityHistory.getInstance().addHistory(
								new SimpleCity(listParam.arrCity, "",
										listParam.arrCity));
					}
					qStartActivity(FlightRoundwayListActivity.class, bundle);
					FlightRoundwayListParam.saveSearchHistory(listParam);

				}
			}
		} else if (v.equals(tipLayout)) {
			// When both the loaded and the default data could be null the dialog still opens,
			// unlike onFirstResume, which shows a text tip when load returns null.
			DbtLoader loader = new DbtLoader(getContext(), mHandler);
			DbtResult.Dbt dbt = loader.load("flight");
			if (dbt == null)
				dbt = DbtLoader.loadDefault("flight");
			new DbtDialog(getActivity(), 1, dbt, dbtDialogCallback).show();
		} else if (v.equals(mixwayReversalButton)) {
			TextView departCity = (TextView) mixwayFromCity.getRightView();
			TextView arriveCity = (TextView) mixwayToCity.getRightView();
			// The arrival text is taken as a String first, because the next setText overwrites it
			// before the departure can receive it.
			String temp = arriveCity.getText().toString();
			arriveCity.setText(departCity.getText());
			departCity.setText(temp);

		} else if (v.equals(roundwayReversalButton)) {
			TextView departCity = (TextView) roundwayFromCity.getRightView();
			TextView arriveCity = (TextView) roundwayToCity.getRightView();
			String temp = arriveCity.getText().toString();
			arriveCity.setText(departCity.getText());
			departCity.setText(temp);
		} else if (v.equals(mixwayFromCity)) {
			// Each city picker uses the request code that onActivityResult maps back to this same
			// field.
			CityActivity.launchWithType(this, 1,
					"出发城市",
					3156);
		} else if (v.equals(mixwayToCity)) {
			CityActivity.launchWithType(this, 1,
					"到达城市",
					3157);
		} else if (v.equals(mixwayFromDate)) {
			// An empty date text falls back to now; the picker window runs from now for 180 days.
			Bundle bundle = new Bundle();
			String currentDate = mixwayDateText.getText().toString();
			Calendar c = TextUtils.isEmpty(currentDate) ? DateTimeUtils
					.getCurrentDateTime() : DateTimeUtils
					.getCalendar(currentDate);
			FlightDatepickerParam param = new FlightDatepickerParam();
			param.title = "出发日期";
			param.selectedDay = c;
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 180;

			bundle.putSerializable("FlightDatepickerParam", param);
			qStartActivityForResult(FlightDatepickActivity.class, bundle,
					3153);


		} else if (v.equals(roundwayFromCity)) {
			CityActivity.launchWithType(this, 1,
					"出发城市",
					3158);

		} else if (v.equals(roundwayToCity)) {
			CityActivity.launchWithType(this, 1,
					"到达城市",
					3159);
		} else if (v.equals(roundwayFromDate)) {
			Bundle bundle = new Bundle();
			// Unlike the one-way branch, there is no fallback for an empty departure text here.
			Calendar c = DateTimeUtils.getCalendar(roundwayFromDateText
					.getText().toString());
			FlightDatepickerParam param = new FlightDatepickerParam();
			param.title = "出发日期";
			param.selectedDay = c;
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 180;

			bundle.putSerializable("FlightDatepickerParam", param);
			qStartActivityForResult(FlightDatepickActivity.class, bundle,
					3154);
			
		} else if (v.equals(roundwayToDate)) {
			Bundle bundle = new Bundle();
			// The return picker opens at the current departure, and its range is counted from
			// departure to today plus 180, so the window shrinks as departure moves later.
			Calendar start = DateTimeUtils.getCalendar(roundwayFromDateText
					.getText().toString());
			Calendar end = DateTimeUtils.getCalendar(roundwayToDateText
					.getText().toString());
			FlightDatepickerParam param = new FlightDatepickerParam();
			param.title = "返程日期";
			param.startDate = start;
			param.selectedDay = end;
			Calendar temp = DateTimeUtils.getCurrentDateTime();
			temp.add(Calendar.DATE, 180);
			param.dateRange = DateTimeUtils.getIntervalDays(start, temp);
			bundle.putSerializable("FlightDatepickerParam", param);
			qStartActivityForResult(FlightDatepickActivity.class, bundle,
					3155);


		} else if (v.equals(titleBarItem)) {
			// The add page opens only when a reply has arrived with reserveCount at zero or below;
			// a missing or pending reply opens the list instead.
			if (reserveCountResult != null && reserveCountResult.data != null
					&& reserveCountResult.data.reserveCount <= 0)
				qStartActivity(FlightReserveAddActivity.class);
			else {
				qStartActivity(FlightReserveListActivity.class);
			}
		} else if (v.equals(nlpIcon)) {
			// NLP results come back under request code 3160 and are handled in onActivityResult.
			NLPModularSearchActivity.startForScene(this,
					NLPParam.Scene.FLIGHT, 3160);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return onCreateViewWithTitleBar(inflater, container,
				R.layout.flight_search_main);
	}

	/**
	 * Both tips are one-time: each preference flag starts true and is cleared after its first
	 * showing.
	 */
	@Override
	protected void onFirstResume() {
		super.onFirstResume();
		if (PreferenceUtils.getBoolean("is_show_flight_tip", true)) {
			DbtLoader loader = new DbtLoader(getContext(), mHandler);
			DbtResult.Dbt dbt = loader.load("flight");

			// With no loaded data a text tip is shown instead of the dialog, and the flag is still
			// cleared, so the dialog is not retried.
			if (dbt == null) {
				showTipText("请检查您的网络，如需了解最新赔计划请登录示例旅行网");
			} else {
				new DbtDialog(getActivity(), 1, dbt, dbtDialogCallback).show();
			}

			PreferenceUtils
					.putBoolean("is_show_flight_tip", false);
		}
		boolean remindTipEnbale = PreferenceUtils.getBoolean(
				"low_price_remind_tip_enable", true);
		if (remindTipEnbale) {
			showTipView(R.layout.flight_reserve_guide);
			PreferenceUtils.putBoolean("low_price_remind_tip_enable",
					false);
		}
	}

	/**
	 * A code 0 reply stores reserveCount in preferences and picks the icon from data.count; counts
	 * from 1 to 5 each have their own drawable, counts above 5 leave the icon as it was, and zero
	 * or less restores the empty icon.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == ServiceMap.FLIGHT_GET_RESERVE_COUNT) {
			reserveCountResult = (FlightReserveCountResult) param.result;
			if (reserveCountResult.bstatus.code == 0) {
				PreferenceUtils.putInt(
						"flight_low_price_remind_count",
						reserveCountResult.data.reserveCount);

				if (reserveCountResult.data.count > 0) {
					switch (reserveCountResult.data.count) {
					case 1:

						titleBarItem.setTextImageItem("低价提醒",
								R.drawable.flight_reserve_one);
						break;
					case 2:

						titleBarItem.setTextImageItem("低价提醒",
								R.drawable.flight_reserve_two);
						break;
					case 3:

						titleBarItem.setTextImageItem("低价提醒",
								R.drawable.flight_reserve_three);
						break;
					case 4:

						titleBarItem.setTextImageItem("低价提醒",
								R.drawable.flight_reserve_four);
						break;
					case 5:

						titleBarItem.setTextImageItem("低价提醒",
								R.drawable.flight_reserve_five);
						break;
					}
				} else {
					titleBarItem.setTextImageItem("低价提醒",
							R.drawable.flight_no_reserve);
				}

			} else if (reserveCountResult.bstatus.code == 10) {
				titleBarItem.setVisibility(View.GONE);
				PreferenceUtils.putBoolean(
						"flight_low_price_remind_enable",
						false);
			}
		}

	}

	/**
	 * The old result is cleared before each request, so the title-bar click treats the count as
	 * unknown until the new reply arrives.
	 */
	@Override
	public void onResume() {
		super.onResume();
		reserveCountResult = null;
		Request.startRequest(null,
				ServiceMap.FLIGHT_GET_RESERVE_COUNT, mHandler);
	}

	/**
	 * State is written into myBundle, which onActivityCreated reads back; the saved listParam is
	 * always the round-trip param, and on restore it skips the history date checks.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		myBundle.putString("submodule", submodule);
		// The one-way tab is showing; carry its values over to the round-trip form
		if (this.tabHost.getCurrentIndex() == 0) {
			syncRoundwayFromMixway();
		}
		myBundle.putSerializable("listParam", buildRoundwayParam());
		super.onSaveInstanceState(outState);
	}
	
}
