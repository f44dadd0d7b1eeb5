/*
 * Runs the railway search screen, which has three tabs: station-to-station, train number and
 * single station. Each tab's inputs are filled through picker activities and then launched into a
 * result screen. onCreate seeds the inputs from the RailwayHistory singleton and then overrides
 * them with any saved instance state; a search writes the chosen values back to that history and
 * to the suggestion histories. Each field row opens a picker under its own request code from 1 to
 * 5, and onActivityResult uses that code to route the returned value to the matching row. The
 * station-to-station tip lives in preferences: a FAQ request refreshes it and updateTip reads it.
 */
package com.solronex.railway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.ad.AdUtils;
import com.solronex.ad.AdViewQunar;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightDatepickActivity;
import com.solronex.model.RailwayNumberSuggestionHistory;
import com.solronex.model.RailwayStationSuggestionHistory;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.railway.RailwayFaqParam;
import com.solronex.model.param.railway.RailwayTrainNumberParam;
import com.solronex.model.param.railway.TrainLineParam;
import com.solronex.model.param.railway.TrainNumber;
import com.solronex.model.param.railway.TrainSta2StaParam;
import com.solronex.model.param.railway.TrainStaParam;
import com.solronex.model.response.railway.RailwayFaqResult;
import com.solronex.model.response.railway.RailwayHistory;
import com.solronex.model.response.railway.RailwaySuggestionResult;
import com.solronex.model.response.railway.RailwaySuggestionResult.Suggests;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.BitmapRotator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.RailwayStationSuggestionActivity;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * 火车查询主界面.
 * 站站、车次、车站三种查询方式
 */
public class RailwaySearchMainActivity extends BaseFlipActivity implements OnTabSelectedListener {

	/**
	 * Tab strip whose selected id decides, in onClick, which of the three searches the search
	 * button runs.
	 */
	@ViewInject(value = R.id.tbv_railway)
	private TabCornerHost tabHost;

	@ViewInject(value = R.id.btn_railway_search)
	private View searchButton;

	//站站
	@ViewInject(value = R.id.il_railway_from_city)
	private ItemLayout fromCityItem;

	@ViewInject(value = R.id.il_railway_to_city)
	private ItemLayout toCityItem;

	@ViewInject(value = R.id.iv_railway_change)
	private View changeButton;

	//车次
	@ViewInject(value = R.id.il_railway_trainno)
	private ItemLayout trainNoItem;

	//车站
	@ViewInject(value = R.id.il_railway_station)
	private ItemLayout stationItem;

	//日期
	@ViewInject(value = R.id.il_railway_item_from_date)
	private ItemLayout fromDateItem;

	@ViewInject(value = R.id.il_railway_date_from_et)
	private TextView dateText;

	@ViewInject(value = R.id.il_railway_weekday_from_et)
	private TextView weekdayText;

	@ViewInject(value = R.id.tv_tip)
	private TextView tipTitleView;

	@ViewInject(value = R.id.tv_tip_content)
	private TextView tipContentView;

	@ViewInject(value = R.id.ll_ad_container)
	private ViewGroup adContainer;

	private AdViewQunar adView;

	/**
	 * Shared by every suggestion-picker launch; the "type" key is overwritten just before each
	 * launch, so the bundle carries only the most recent type.
	 */
	private final Bundle typeBundle = new Bundle();

	/**
	 * Turns a stored "yyyy-MM-dd" departure date into a Calendar that is never in the past. For
	 * example, a date one day before today is replaced by tomorrow, while today or any later day
	 * is kept.
	 */
	private static Calendar parseGoDate(String goDate) {
		Calendar current = DateTimeUtils.getCurrentDateTime();
		// With no stored date the result is tomorrow, and its time of day is not cleared.
		if (goDate == null || "".equals(goDate)) {
			current.add(Calendar.DATE, 1);
		} else {
			// The current time is passed in as the fallback for parsing. Both calendars then have
			// their time cleared, so a stored date equal to today compares equal whatever the
			// clock time is.
			current = DateTimeUtils.getCalendar(goDate, current);
			DateTimeUtils.cleanCalendarTime(current);
			Calendar today = DateTimeUtils.getCurrentDateTime();
			DateTimeUtils.cleanCalendarTime(today);
			if (current.after(today) || current.equals(today)) {
				//正常
			} else {
				current = DateTimeUtils.getCurrentDateTime();
				current.add(Calendar.DATE, 1);
			}
		}
		return current;
	}

	/**
	 * Shows the cached tip only when its content is non-empty; a title with no content stays
	 * hidden. When hidden, the text is also cleared so stale text cannot reappear on a later
	 * VISIBLE.
	 */
	private void updateTip() {
		String title = PreferenceUtils.getString("RailwayStation2StationTipTitle", "");
		String content = PreferenceUtils.getString("RailwayStation2StationTip", "");
		if (content != null && content.length() > 0) {
			tipTitleView.setVisibility(View.VISIBLE);
			tipContentView.setVisibility(View.VISIBLE);
			tipTitleView.setText(title);
			tipContentView.setText(content);
		} else {
			tipTitleView.setVisibility(View.GONE);
			tipContentView.setVisibility(View.GONE);
			tipTitleView.setText("");
			tipContentView.setText("");
		}
	}

	@Override
	public final void onTabSelected(View v, int nickNameId) {
		switch (nickNameId) {
		case R.id.ll_railway_statosta:
			updateTip();
			fromDateItem.setVisibility(View.VISIBLE);
			break;
		case R.id.il_railway_trainno:
			tipTitleView.setVisibility(View.GONE);
			tipContentView.setVisibility(View.GONE);
			fromDateItem.setVisibility(View.VISIBLE);
			break;
		case R.id.il_railway_station:
			tipTitleView.setVisibility(View.GONE);
			tipContentView.setVisibility(View.GONE);
			fromDateItem.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves every field unchanged. Request codes come from onClick: 1
		// departure, 2 arrival, 3 station, 4 train number, 5 date.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					Suggests suggest = (Suggests) data.getSerializableExtra("result");
					// A null result or an empty key is ignored, so a blank pick cannot wipe the
					// current value.
					if (suggest != null && !TextUtils.isEmpty(suggest.key)) {
						fromCityItem.setRightText(suggest.key);
					}
				}
				break;
			case 2:
				if (data != null) {
					Suggests suggest = (Suggests) data.getSerializableExtra("result");
					if (suggest != null && !TextUtils.isEmpty(suggest.key)) {
						toCityItem.setRightText(suggest.key);
					}
				}
				break;
			case 3:
				if (data != null) {
					RailwaySuggestionResult.Suggests sugg = (Suggests) data
							.getSerializableExtra("result");
					if (sugg != null && !TextUtils.isEmpty(sugg.key)) {
						stationItem.setRightText(sugg.key);
					}
				}
				break;
			case 4:
				if (data != null) {
					RailwaySuggestionResult.Suggests sugg = (Suggests) data
							.getSerializableExtra("result");
					if (sugg != null && !TextUtils.isEmpty(sugg.key)) {
						trainNoItem.setRightText(sugg.key);
					}
				}
				break;
			case 5:
				if (data != null) {
					Calendar cal = (Calendar) data.getSerializableExtra("pickedDate");
					if (cal != null) {
						// Uses the same pattern that onClick parses back into the picker and that
						// parseGoDate reads from history on the next launch.
						String dateString = DateTimeUtils.printCalendarByPattern(cal, "yyyy-MM-dd");
						dateText.setText(dateString);
						weekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(cal));
						//保存
						RailwayHistory.getInstence().saveGoDate(dateString);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Picker rows start activities for a result, the swap button edits the two station rows in
		// place, and the search button validates the current tab before launching its list screen.
		switch (v.getId()) {

		case R.id.il_railway_from_city:// 出发站
			typeBundle.putInt("type", RailwayStationSuggestionActivity.TYPE_STATION);
			qStartActivityForResult(RailwayStationSuggestionActivity.class, typeBundle,
					1);
			break;

		case R.id.il_railway_to_city:// 到达站
			typeBundle.putInt("type", RailwayStationSuggestionActivity.TYPE_STATION);
			qStartActivityForResult(RailwayStationSuggestionActivity.class, typeBundle,
					2);
			break;

		case R.id.iv_railway_change: {
			// Reads the right-hand views directly; temp keeps the arrival text before it is
			// overwritten, so the two values trade places.
			TextView filt = (TextView) fromCityItem.getRightView();
			TextView tilt = (TextView) toCityItem.getRightView();
			String temp = tilt.getText().toString();
			tilt.setText(filt.getText());
			filt.setText(temp);
			break;
		}

		case R.id.il_railway_trainno:
			typeBundle.putInt("type", RailwayStationSuggestionActivity.TYPE_NUMBER);
			qStartActivityForResult(RailwayStationSuggestionActivity.class, typeBundle,
					4);
			break;

		case R.id.il_railway_station:
			typeBundle.putInt("type", RailwayStationSuggestionActivity.TYPE_STATION);
			qStartActivityForResult(RailwayStationSuggestionActivity.class, typeBundle,
					3);
			break;

		case R.id.il_railway_item_from_date: {
			Bundle fromDateBundle = new Bundle();
			String dateString = dateText.getText().toString();
			// An empty date field falls back to now. The picker then offers 365 days starting from
			// today, so past days cannot be chosen.
			Calendar cal = TextUtils.isEmpty(dateString) ? DateTimeUtils.getCurrentDateTime() : DateTimeUtils
					.getCalendar(dateString);
			FlightDatepickerParam fromDateParam = new FlightDatepickerParam();
			fromDateParam.title = "出发日期";
			fromDateParam.selectedDay = cal;
			fromDateParam.startDate = DateTimeUtils.getCurrentDateTime();
			fromDateParam.dateRange = 365;
			fromDateBundle.putSerializable("FlightDatepickerParam", fromDateParam);
			qStartActivityForResult(FlightDatepickActivity.class, fromDateBundle,
					5);
			break;
		}

		case R.id.btn_railway_search: {
			// The search target depends on the selected tab, not on which fields happen to be
			// filled.
			switch (tabHost.getSelectedId()) {
			case R.id.ll_railway_statosta: {//站站
				boolean validate = true;
				// The checks run in order and stop at the first failure, which shows a single
				// alert and skips the search. Identical names are caught by exact string equality,
				// so names differing only in case or spacing pass.
				if (fromCityItem.getRightText().length() <= 0) {
					validate = false;
					qShowAlertMessage(getString(R.string.notice),
							getString(R.string.railway_search_input_depart_station_null));
				} else if (toCityItem.getRightText().length() <= 0) {
					validate = false;
					qShowAlertMessage(getString(R.string.notice),
							getString(R.string.railway_search_input_arrive_station_null));
				} else if (fromCityItem.getRightText().equals(toCityItem.getRightText())) {
					validate = false;
					qShowAlertMessage(getString(R.string.notice),
							getString(R.string.railway_search_input_station_re));
				}
				if (validate) {
					Suggests fromSuggests = new Suggests();
					fromSuggests.key = fromCityItem.getRightText();
					fromSuggests.display = fromSuggests.key;
					Suggests toSuggests = new Suggests();
					toSuggests.key = toCityItem.getRightText();
					toSuggests.display = toSuggests.key;
					// Saving to RailwayHistory before launching means the next onCreate restores
					// these stations as the defaults.
					RailwayHistory.getInstence().saveStaToStaHistory(fromSuggests.key, toSuggests.key);
					//保存
					RailwayStationSuggestionHistory.getInstance().addHistory(fromSuggests);
					RailwayStationSuggestionHistory.getInstance().addHistory(toSuggests);
					TrainSta2StaParam param = new TrainSta2StaParam();
					param.dep = fromCityItem.getRightText();
					param.arr = toCityItem.getRightText();
					param.date = dateText.getText().toString();
					Bundle bundle = new Bundle();
					bundle.putSerializable("trainSta2StaParam", param);
					qStartActivity(RailwayListActivity.class, bundle);
				}
				break;
			}
			case R.id.il_railway_trainno: {//车次
				boolean validate = true;
				// Checks the train-number row's text before anything is saved or sent; an empty
				// row only raises the alert.
				if (((TextView) trainNoItem.getRightView()).getText().length() <= 0) {
					validate = false;
					qShowAlertMessage(getString(R.string.notice),
							getString(R.string.railway_search_input_train_no_null));
				}
				if (validate) {
					//保存
					Suggests suggests = new Suggests();
					suggests.key = trainNoItem.getRightText();
					suggests.display = trainNoItem.getRightText();
					RailwayNumberSuggestionHistory.getInstance().addHistory(suggests);
					RailwayHistory.getInstence().saveTrainNo(suggests.key);
					//根据车次及日期查询座位
					RailwayTrainNumberParam param = new RailwayTrainNumberParam();
					param.date = dateText.getText().toString();
					TrainNumber number = new TrainNumber();
					number.trainNumber = trainNoItem.getRightText();
					// The list is cleared first so the request holds exactly this one train
					// number.
					param.trainNumbers.clear();
					param.trainNumbers.add(number);
					RailwayTrainNumberListActivity.start(this, param);
				}
				break;
			}
			case R.id.il_railway_station: {//车站

				boolean validate = true;
				if (((TextView) stationItem.getRightView()).getText().length() <= 0) {
					validate = false;
					qShowAlertMessage(getString(R.string.notice),
							getString(R.string.railway_search_input_station_null));
				}

				if (validate) {
					Suggests suggest = new Suggests();
					suggest.key = stationItem.getRightText();
					suggest.display = suggest.key;
					//缓存结果
					RailwayStationSuggestionHistory.getInstance().addHistory(suggest);
					// Remembering the station here makes it the station tab's default in the next
					// onCreate.
					RailwayHistory.getInstence().saveStation(suggest.key);
					TrainStaParam param = new TrainStaParam();
					param.station = stationItem.getRightText();
					Bundle bundle = new Bundle();
					bundle.putSerializable("trainStaParam", param);
					qStartActivity(RailwayStationListActivity.class, bundle);
				}

				break;
			}
			default:
				break;
			}
			break;
		}
		default:
			break;
		}
		// Runs after every branch, including a failed validation.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.railway_search_main);
		setTitleBar(getString(R.string.railway_search), true);

		//站站出发日期
		Calendar cal = parseGoDate(RailwayHistory.getInstence().goDate);
		//站站
		fromCityItem.setRightText("".equals(RailwayHistory.getInstence().staToStaDep) ? "北京"
				: RailwayHistory.getInstence().staToStaDep);
		toCityItem.setRightText("".equals(RailwayHistory.getInstence().staToStaArr) ? "上海"
				: RailwayHistory.getInstence().staToStaArr);
		//车站
		stationItem.setRightText("".equals(RailwayHistory.getInstence().station) ? "北京" : RailwayHistory
				.getInstence().station);
		//车次
		if (!"".equals(RailwayHistory.getInstence().trainNo)) {
			trainNoItem.setRightText(RailwayHistory.getInstence().trainNo);
		}

		// Values from saved state are applied after the history values, so after recreation the
		// user's unsaved edits win.
		TrainLineParam trainLineParam = savedInstanceState == null ? null : (TrainLineParam) savedInstanceState
				.getSerializable("trainLineParam");
		TrainStaParam trainStaParam = savedInstanceState == null ? null : (TrainStaParam) savedInstanceState
				.getSerializable("trainStaParam");
		TrainSta2StaParam trainSta2StaParam = savedInstanceState == null ? null
				: (TrainSta2StaParam) savedInstanceState
						.getSerializable("trainSta2StaParam");
		String goDate = savedInstanceState == null ? null : (String) savedInstanceState
				.getSerializable("goDate");

		//车次
		if (trainLineParam != null && !TextUtils.isEmpty(trainLineParam.checi)) {
			trainNoItem.setRightText(trainLineParam.checi);
		}

		//车站
		if (trainStaParam != null) {
			stationItem.setRightText(trainStaParam.station);
		}

		//站站
		if (trainSta2StaParam != null) {
			fromCityItem.setRightText(trainSta2StaParam.dep);
			toCityItem.setRightText(trainSta2StaParam.arr);
		}
		//日期
		if (goDate != null && !"".equals(goDate)) {
			parseGoDate(goDate);
		}

		// Both date texts come from cal, which holds the history date.
		dateText.setText(DateTimeUtils.printCalendarByPattern(cal, "yyyy-MM-dd"));
		weekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(cal));

		tabHost.setBodyLayoutId(R.id.fl_railway_tabbody);
		tabHost.setSelectedListener(this);

		tabHost.addTab(new TabItem(getString(R.string.railway_statosta), "twostation", R.id.ll_railway_statosta));
		tabHost.addTab(new TabItem(getString(R.string.railway_trainno), "number", R.id.il_railway_trainno));
		tabHost.addTab(new TabItem(getString(R.string.railway_station), "onestation", R.id.il_railway_station));

		// The initial tab comes from the "module" extra, matched against the nicknames
		// "twostation", "number" and "onestation" given above.
		tabHost.setCurrentByNickName(myBundle.getString("module"));

		searchButton.setOnClickListener(new ActivityClickListener(this));
		changeButton.setOnClickListener(new ActivityClickListener(this));
		fromCityItem.setOnClickListener(new ActivityClickListener(this));
		toCityItem.setOnClickListener(new ActivityClickListener(this));
		trainNoItem.setOnClickListener(new ActivityClickListener(this));
		stationItem.setOnClickListener(new ActivityClickListener(this));
		fromDateItem.setOnClickListener(new ActivityClickListener(this));

		// The banner is sized to the full display width.
		int width = BitmapRotator.getDisplay(getContext()).getWidth();
		adView = AdUtils.createBanner(AdUtils.AdType.HCP_HOME, adContainer, width);

		final String module = myBundle.getString("module");
		// A missing module counts as the station-to-station tab. The cached tip is shown at once,
		// and the FAQ request only refreshes preferences, so a new tip appears the next time
		// updateTip runs.
		if (module == null || "twostation".equalsIgnoreCase(module)) {
			updateTip();
			//站站时候，拿提示
			RailwayFaqParam param = new RailwayFaqParam();
			param.type = 4;
			Request.startRequest(param, Integer.valueOf(4), ServiceMap.RAILWAY_FAQ, mHandler);
		}
		if (savedInstanceState != null) {
			// The restored tab index is applied after setCurrentByNickName, so on recreation it
			// overrides the module extra; -1 means no index was saved.
			int tabIndex = savedInstanceState.getInt("tbvRailwayIndex", -1);
			if (tabIndex != -1) {
				tabHost.setCurrentIndex(tabIndex);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the banner created in onCreate before the activity is torn down.
		if (adView != null) {
			adView.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// The network key is cast to ServiceMap; only the FAQ response is handled here.
		switch ((ServiceMap) param.key) {
		case RAILWAY_FAQ: {
			RailwayFaqResult result = (RailwayFaqResult) param.result;
			// Only a zero status code with at least one content item overwrites the cached tip;
			// otherwise the previous tip is kept. Only the first item is used.
			if (result.bstatus.code == 0 && result.data.contents != null && result.data.contents.size() > 0) {
				//存取tip
				PreferenceUtils.putString("RailwayStation2StationTipTitle", result.data.contents.get(0).title);
				PreferenceUtils.putString("RailwayStation2StationTip", result.data.contents.get(0).content);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		TrainLineParam trainLineParam = new TrainLineParam();
		trainLineParam.checi = trainNoItem.getRightText();
		TrainStaParam trainStaParam = new TrainStaParam();
		trainStaParam.station = stationItem.getRightText();
		TrainSta2StaParam trainSta2StaParam = new TrainSta2StaParam();
		trainSta2StaParam.dep = fromCityItem.getRightText();
		trainSta2StaParam.arr = toCityItem.getRightText();

		outState.putInt("tbvRailwayIndex", tabHost.getCurrentIndex());
		outState.putSerializable("trainLineParam", trainLineParam);
		outState.putSerializable("trainStaParam", trainStaParam);
		outState.putSerializable("trainSta2StaParam", trainSta2StaParam);
		outState.putSerializable("goDate", dateText.getText().toString());
	}
}
