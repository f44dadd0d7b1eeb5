/*
 * Runs the low-fare alert form for a flight route. It loads or receives the booking defaults
 * (`preCreateResult`) and fills the form in bindData. Clicks open city pickers, date pickers or
 * choice dialogs, and their results come back through onActivityResult. Discount lists, SMS
 * verification codes and the final subscription are fetched through Request with mHandler, and
 * each reply is routed by its ServiceMap key in onMsgSearchComplete or onNetError. The field
 * groups of the form are kept together across these callbacks: the cached discount list with the
 * route it was fetched for, the selected indexes, and the server-sent captcha.
 */
package com.solronex.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.NetConnChangeReceiver;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.flight.FlightReserveCreateParam;
import com.solronex.model.param.flight.FlightReserveDiscountParam;
import com.solronex.model.param.flight.FlightReserveGetCaptchaParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.flight.FlightReserveMap;
import com.solronex.model.response.flight.FlightReservePreCreateDiscountResult;
import com.solronex.model.response.flight.FlightReservePreCreateResult;
import com.solronex.model.response.flight.FlightReserveVerifyCodeResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * Handles its own click dispatch through onClick, which every ActivityClickListener in onCreate
 * forwards to. It also handles the two on/off switches through onCheckedChanged.
 */
public class FlightReserveAddActivity extends BaseFlipActivity implements OnCheckedChangeListener {
	@ViewInject(id = R.id.phone_push_layout)
	private View phonePushLayout;
	/**
	 * Holds the defaults for the form (cities, push-time options, phone switch, description text).
	 * It comes from the launch bundle or from the FLIGHT_RESERVE_INPUT reply, and it is written
	 * back into myBundle in onSaveInstanceState.
	 */
	private FlightReservePreCreateResult preCreateResult;
	/**
	 * Holds the last FLIGHT_GET_DISCOUNT_LIST reply. It stays null until a fetch returns and is
	 * reset to null on a network error, which forces a refetch on the next click.
	 */
	private FlightReservePreCreateDiscountResult discountResult;
	/**
	 * Holds the display labels of discountResult's list, in the same order, so a picker index maps
	 * straight to discountList.get(index). It is null after a failed fetch.
	 */
	String[] discountNames;
	/**
	 * Holds the labels of nocTimeList. It is built only once, because bindData skips rebuilding
	 * while it is non-null.
	 */
	String[] pushTimeNames;
	@ViewInject(id = R.id.ll_network_failed)
	protected View networkFailedView;
	@ViewInject(id = R.id.btn_retry)
	protected View retryButton;
	@ViewInject(id = R.id.rl_loading_container)
	protected View loadingContainer;

	/**
	 * Switches between content, loading and failure views. onCreate builds it, and it must exist
	 * before bindData or requestBookingInfo run.
	 */
	protected PageStateController stateView;

	@ViewInject(id = R.id.booking_info_layout)
	private View bookingInfoLayout;
	@ViewInject(id = R.id.flight_booking_from_city)
	private ItemLayout fromCityItem;
	@ViewInject(id = R.id.flight_booking_to_city)
	private ItemLayout toCityItem;
	@ViewInject(id = R.id.interconvert_city_btn)
	private ImageView swapCityButton;

	@ViewInject(id = R.id.earliest_from_date_item)
	private ItemLayout earliestFromDateItem;
	@ViewInject(id = R.id.earliest_from_date_tv)
	private TextView earliestFromDateText;
	@ViewInject(id = R.id.from_weekday_tv)
	private TextView fromWeekdayText;

	@ViewInject(id = R.id.latest_to_date_item)
	private ItemLayout latestToDateItem;
	@ViewInject(id = R.id.latest_to_date_tv)
	private TextView latestToDateText;
	@ViewInject(id = R.id.to_weekday_tv)
	private TextView toWeekdayText;

	@ViewInject(id = R.id.attention_discount_item)
	private ItemLayout discountItem;
	@ViewInject(id = R.id.under_discount_tv)
	TextView underDiscountText;

	@ViewInject(id = R.id.push_time_type_item)
	ItemLayout pushTimeItem;

	@ViewInject(id = R.id.client_push_onoff_btn)
	private OnOffButton clientPushSwitch;
	@ViewInject(id = R.id.phone_push_onoff_btn)
	private OnOffButton phonePushSwitch;

	@ViewInject(id = R.id.phone_input_layout)
	private View phoneInputLayout;
	@ViewInject(id = R.id.input_phone_num_et)
	private EditText phoneEditText;
	@ViewInject(id = R.id.verify_code_input_et)
	private EditText verifyCodeEditText;
	@ViewInject(id = R.id.request_verify_code_btn)
	Button requestCodeButton;
	
	@ViewInject(id = R.id.tel_noc_desc_tv)
	private TextView telNocDescText;
	@ViewInject(id = R.id.btn_finish)
	private Button finishButton;

	/**
	 * Stays -1 while no discount is chosen. The finish button refuses to submit in that state, and
	 * every new discount list resets it to -1.
	 */
	int selectedDiscountIndex = -1;
	/**
	 * Stays -1 until bindData finds a non-empty nocTimeList and selects its first entry. While it
	 * is -1, the submit leaves nocTime unset.
	 */
	int selectedPushTimeIndex = -1;
	/**
	 * Records the route and begin date of the last successful discount fetch, so a click only
	 * reuses the cached list if none of the three inputs has changed since.
	 */
	private String lastDepCity = "";
	private String lastArrCity = "";
	private String lastBeginDate = "";
	/**
	 * Set when the screen is opened from a flight list. In that case bindData takes the cities and
	 * departure date from the bundle instead of the saved history.
	 */
	private boolean fromFlightList = false;
	/**
	 * Set when the screen is opened from the reserve list. After a successful create, it makes the
	 * activity return RESULT_OK instead of opening FlightReserveListActivity.
	 */
	private boolean fromReserveList = false;
	/**
	 * Holds the code returned by FLIGHT_RESERVE_GET_VERIFY_CODE. At submit, the entered code must
	 * equal it exactly, so it stays empty until a request succeeds.
	 */
	private String captcha = "";
	/**
	 * Becomes true when a verify code is requested and false again in onDestroy.
	 */
	boolean codeSending = false;
	/**
	 * Receives message 1006 each time a verify code is requested, while the request button is
	 * disabled.
	 */
	private final Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Copies preCreateResult into the views and chooses default dates, push time and phone-push
	 * visibility. It expects preCreateResult to be non-null with a usable data block.
	 */
	private void bindData() {
		// show the content view
		stateView.setViewShown(1);
		Calendar flightDatecal = null;
		if (fromFlightList) {
			// The bundle values overwrite the cities in preCreateResult itself, so later reads of
			// data.depCity and data.arrCity see the flight-list route.
			preCreateResult.data.depCity = myBundle.getString("depCity");
			preCreateResult.data.arrCity = myBundle.getString("arrCity");
			String date = myBundle.getString("depDate");
			flightDatecal = DateTimeUtils.getCalendarByPattern(date, "yyyy-MM-dd");
		} else {
			// Without a flight-list route, the city fields are filled from the stored reserve
			// history instead.
			preCreateResult.getReserveHistoryCityData(preCreateResult);

		}
		fromCityItem.setRightText(preCreateResult.data.depCity);
		toCityItem.setRightText(preCreateResult.data.arrCity);
		Calendar beginCal, endCal;
		if (!fromFlightList) {
			// The default window starts tomorrow and ends seven days later. If today is day 0, the
			// earliest date is day 1 and the latest is day 8.
			beginCal = DateTimeUtils.getCurrentDateTime();
			beginCal.add(Calendar.DATE, +1);
			earliestFromDateText.setText(DateTimeUtils.printCalendarByPattern(beginCal, "yyyy-MM-dd"));
			fromWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(beginCal));

			endCal = DateTimeUtils.getDateAdd(beginCal, 7);
			latestToDateText.setText(DateTimeUtils.printCalendarByPattern(endCal, "yyyy-MM-dd"));
			toWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(endCal));
		} else {
			earliestFromDateText.setText(DateTimeUtils.printCalendarByPattern(flightDatecal, "yyyy-MM-dd"));
			fromWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(flightDatecal));
			
			endCal = DateTimeUtils.getCurrentDateTime();
			endCal.add(Calendar.DAY_OF_MONTH, +180);
			
			// endDateShouldBe is the same Calendar object as flightDatecal, so adding 7 days moves
			// both.
			Calendar endDateShouldBe = flightDatecal;
			endDateShouldBe.add(Calendar.DAY_OF_MONTH, +7);
			
			// The latest date is the departure date plus 7 days, capped at today plus 180. A
			// departure at day 10 gives day 17, and a departure at day 178 would give day 185, so
			// it is capped to day 180.
			if(!endDateShouldBe.after(endCal)){
				endCal=endDateShouldBe;
			}
			latestToDateText.setText(DateTimeUtils.printCalendarByPattern(endCal, "yyyy-MM-dd"));
			toWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(endCal));
		}
		if (!QArrays.isEmptyCollection(preCreateResult.data.nocTimeList)) {
			if (pushTimeNames == null) {
				pushTimeNames = new String[preCreateResult.data.nocTimeList.size()];
				int i = 0;
				for (FlightReserveMap map : preCreateResult.data.nocTimeList) {
					pushTimeNames[i] = map.value;
					i++;
				}
			}
			// The first push-time option is preselected, so a form with a non-empty list always
			// submits a nocTime.
			selectedPushTimeIndex = 0;
			pushTimeItem.setRightText(preCreateResult.data.nocTimeList.get(0).value);
		}
		// Client push starts on and phone push starts off in both branches below. The phone input
		// stays hidden until the user turns phone push on.
		clientPushSwitch.setChecked(true);
		if (UserSession.getInstance().isLogin()) {
			phoneEditText.setText(UserSession.getInstance().getPhone());
		}
		// When phoneSwitch is 1, the phone-push row is offered to the user; any other value hides
		// the row completely.
		if (preCreateResult.data.phoneSwitch == 1) {
			phonePushLayout.setVisibility(View.VISIBLE);
			phonePushSwitch.setChecked(false);
			phoneInputLayout.setVisibility(View.GONE);
		} else {
			phonePushLayout.setVisibility(View.GONE);
			phonePushSwitch.setChecked(false);
			phoneInputLayout.setVisibility(View.GONE);
		}
		// The phone description is shown only when phone push is offered and the server sent text;
		// otherwise the view is hidden.
		if (preCreateResult.data.phoneSwitch == 1 && !TextUtils.isEmpty(preCreateResult.data.telNocDesc)) {
			telNocDescText.setText(preCreateResult.data.telNocDesc);
		} else {
			telNocDescText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a single-choice dialog with `selected` checked. `from` tells PickerSelectListener
	 * which list was picked: this class passes 0 for discounts and 1 for push times.
	 */
	private void showPickerDialog(String tt, String[] dataset, int selected, int from) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(tt);
		builder.setSingleChoiceItems(dataset, selected, new PickerSelectListener(this, from));
		builder.create().show();
	}

	/**
	 * Shows the loading view every time. It only sends FLIGHT_RESERVE_INPUT when there is no
	 * result yet or the last one carried a non-zero status, so a retry after a good load leaves
	 * the loading view up with no request sent.
	 */
	private void requestBookingInfo() {
		// show the loading view
		stateView.setViewShown(5);
		if (preCreateResult == null || preCreateResult.bstatus.code != 0) {
			Request.startRequest(null, ServiceMap.FLIGHT_RESERVE_INPUT, mHandler);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		}

		Calendar calendar = null;
		switch (requestCode) {
		case 10011:
			if (data == null)
				return;
			SimpleCity city = (SimpleCity) data.getSerializableExtra("result");
			if (city == null || TextUtils.isEmpty(city.cityName)) {
				return;
			}
			// The city's searchKey is preferred over its display name when present. The stored
			// departure city is then saved for the next visit.
			fromCityItem.setRightText(TextUtils.isEmpty(city.searchKey) ? city.cityName : city.searchKey);
			preCreateResult.data.depCity = fromCityItem.getRightText();
			preCreateResult.saveReserveDepCityData(preCreateResult);
			break;
		case 10012:
			if (data == null)
				return;
			calendar = (Calendar) data.getSerializableExtra("pickedDate");
			if (calendar == null)
				return;
			String earliestDate = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd");
			earliestFromDateText.setText(earliestDate);
			fromWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(calendar));

			// Picking a new earliest date also resets the latest date to the earliest plus 7 days,
			// capped at today plus 180. Picking day 175 gives day 182, which is above 180, so day
			// 180 is used.
			Calendar beginDate = DateTimeUtils.getCalendar(earliestDate);
			Calendar currentDate = DateTimeUtils.getCurrentDateTime();
			
			currentDate.add(Calendar.DAY_OF_MONTH, +180);
			
			beginDate.add(Calendar.DAY_OF_MONTH, +7);
			
			if(beginDate.after(currentDate))
				beginDate=currentDate;

			latestToDateText.setText(DateTimeUtils.printCalendarByPattern(beginDate, "yyyy-MM-dd"));
			toWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(beginDate));
			break;
		case 10013:
			if (data == null)
				return;
			SimpleCity arrCity = (SimpleCity) data.getSerializableExtra("result");
			if (arrCity == null || TextUtils.isEmpty(arrCity.cityName)) {
				return;
			}

			toCityItem.setRightText(TextUtils.isEmpty(arrCity.searchKey) ? arrCity.cityName : arrCity.searchKey);
			preCreateResult.data.arrCity = toCityItem.getRightText();
			preCreateResult.saveReserveArrCityData(preCreateResult);
			break;
		case 10014:
			if (data == null)
				return;
			calendar = (Calendar) data.getSerializableExtra("pickedDate");
			if (calendar == null)
				return;
			// The latest date is taken as picked. Its range was already bounded when the picker
			// was opened.
			latestToDateText.setText(DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd"));
			toWeekdayText.setText(DateTimeUtils.getWeekDayFromCalendar(calendar));
			break;
		default:
			break;

		}
	}

	@Override
	public void onCheckedChanged(OnOffButton element, boolean checked) {
		if (element.equals(clientPushSwitch)) {
			if (checked) {
				clientPushSwitch.applyChecked(true);
			} else {
				clientPushSwitch.applyChecked(false);
			}
		} else if (element.equals(phonePushSwitch)) {
			if (checked) {
				if (UserSession.getInstance().isLogin() && TextUtils.isEmpty(phoneEditText.getText()))
					phoneEditText.setText(UserSession.getInstance().getPhone());
				phonePushSwitch.applyChecked(true);
				phoneInputLayout.setVisibility(View.VISIBLE);
			} else {
				phonePushSwitch.applyChecked(false);
				phoneInputLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View element) {
		if (element.equals(fromCityItem)) {
			CityActivity.launchDomesticOnly(this, "出发城市", 10011);
		} else if (element.equals(toCityItem)) {
			CityActivity.launchDomesticOnly(this, "到达城市", 10013);
		} else if (element.equals(swapCityButton)) {
			// Swaps the two cities by exchanging the text of their right-hand views. It then saves
			// both cities, so the history follows the swap.
			TextView tv1 = (TextView) fromCityItem.getRightView();
			TextView tv2 = (TextView) toCityItem.getRightView();

			String depTemp = tv1.getText().toString();
			String arrTemp = tv2.getText().toString();

			tv1.setText(arrTemp);
			tv2.setText(depTemp);

			preCreateResult.data.depCity = fromCityItem.getRightText().toString();
			preCreateResult.data.arrCity = toCityItem.getRightText().toString();
			preCreateResult.saveReserveDepCityData(preCreateResult);
			preCreateResult.saveReserveArrCityData(preCreateResult);
		} else if (element.equals(earliestFromDateItem)) {
			Bundle bd = new Bundle();
			Calendar beginDate = DateTimeUtils.getCalendar(earliestFromDateText.getText().toString());
			FlightDatepickerParam param = new FlightDatepickerParam();
			param.title = "最早出发日期";
			param.selectedDay = beginDate;
			// The earliest date may be chosen from today up to 180 days ahead.
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 180;
			bd.putSerializable("FlightDatepickerParam", param);
			qStartActivityForResult(FlightDatepickActivity.class, bd, 10012);
		} else if (element.equals(latestToDateItem)) {
			Bundle bd = new Bundle();
			Calendar beginDate = DateTimeUtils.getCalendar(earliestFromDateText.getText().toString());
			Calendar endDate = DateTimeUtils.getCalendar(latestToDateText.getText().toString());

			FlightDatepickerParam param = new FlightDatepickerParam();
			param.title = "最晚出发日期";
			param.startDate = beginDate;
			param.selectedDay = endDate;
			Calendar stopDate = DateTimeUtils.getCurrentDateTime();
			stopDate.add(Calendar.DAY_OF_MONTH, +180);
			
			// The latest-date picker starts at the current earliest date, and its range runs only
			// to today plus 180. This keeps it within the same limit that the earliest-date picker
			// uses.
			param.dateRange = DateTimeUtils.getIntervalDays(beginDate, stopDate);
			bd.putSerializable("FlightDatepickerParam", param);
			qStartActivityForResult(FlightDatepickActivity.class, bd, 10014);
		} else if (element.equals(discountItem)) {
			// A discount list is fetched when none is cached, when the route or begin date differs
			// from the last fetch, or when the cached list is empty. Otherwise the cached list is
			// shown again.
			if (discountResult == null) {
				FlightReserveDiscountParam param = new FlightReserveDiscountParam();
				param.depCity = fromCityItem.getRightText();
				param.arrCity = toCityItem.getRightText();
				param.beginDate = earliestFromDateText.getText().toString();
				Request.startRequest(param, ServiceMap.FLIGHT_GET_DISCOUNT_LIST, mHandler, "正在获取折扣列表，请稍候", Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
			} else if (!lastDepCity.equals(fromCityItem.getRightText().toString()) || !lastArrCity.equals(toCityItem.getRightText().toString()) || !lastBeginDate.equals(earliestFromDateText.getText().toString().trim())) {
				// 请求折扣列表
				FlightReserveDiscountParam param = new FlightReserveDiscountParam();
				param.depCity = fromCityItem.getRightText();
				param.arrCity = toCityItem.getRightText();
				param.beginDate = earliestFromDateText.getText().toString();
				Request.startRequest(param, ServiceMap.FLIGHT_GET_DISCOUNT_LIST, mHandler, "正在获取折扣列表，请稍候", Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
			} else {
				if (QArrays.isEmptyArray(discountNames)) {
					// 请求折扣列表
					FlightReserveDiscountParam param = new FlightReserveDiscountParam();
					param.depCity = fromCityItem.getRightText();
					param.arrCity = toCityItem.getRightText();
					param.beginDate = earliestFromDateText.getText().toString();
					Request.startRequest(param, ServiceMap.FLIGHT_GET_DISCOUNT_LIST, mHandler, "正在获取折扣列表，请稍候", Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
				} else {
					// With nothing chosen yet, the middle entry is checked. Five discounts give
					// index 5 / 2 = 2.
					int sel = selectedDiscountIndex == -1 ? discountNames.length / 2 : selectedDiscountIndex;
					showPickerDialog(getResources().getString(R.string.flight_reserve_discount_sel), discountNames, sel, 0);
				}
			}
		} else if (element.equals(pushTimeItem)) {
			// The dialog is always shown here, even if bindData never built pushTimeNames because
			// nocTimeList was empty.
			showPickerDialog(getResources().getString(R.string.flight_reserve_pushtime_sel), pushTimeNames, selectedPushTimeIndex, 1);
		} else if (element.equals(requestCodeButton)) {
			String phoneNum = phoneEditText.getText().toString();
			if (TextUtils.isEmpty(phoneNum)) {
				showErrorTip(phoneEditText, "请输入手机号码");
			} else if (!PhoneValidator.isPhoneNumber(phoneNum)) {
				showErrorTip(phoneEditText, R.string.phone_error);
			} else {
				// The button is disabled and the countdown message is queued before the request is
				// sent. This happens only when validation passes and the network is up.
				if (NetConnChangeReceiver.isNetworkAvailable(this)) {
					codeSending = true;
					requestCodeButton.setEnabled(false);
					countdownHandler.sendEmptyMessage(1006);
					FlightReserveGetCaptchaParam param = new FlightReserveGetCaptchaParam();
					param.phone = phoneNum;
					Request.startRequest(param, ServiceMap.FLIGHT_RESERVE_GET_VERIFY_CODE, mHandler);
				} else {
					qShowAlertMessage(getString(R.string.notice), getString(R.string.net_network_error));
				}
			}
		} else if (element.equals(retryButton)) {
			requestBookingInfo();
		} else if (element.equals(finishButton)) {
			// Checks are made in order: different cities, then a chosen discount, then either the
			// phone block (number, code, captcha match) when the phone input is visible, or client
			// push being on. The first failure shows its message and blocks the submit.
			boolean canSubmit = true;
			if (fromCityItem.getRightText().toString().equals(toCityItem.getRightText().toString())) {
				qShowAlertMessage(getString(R.string.notice), getString(R.string.flight_input_flight_trend));
				canSubmit = false;
			} else if (selectedDiscountIndex == -1) {
				qShowAlertMessage(R.string.notice, getString(R.string.reserve_discount_uncheck_notice));
				canSubmit = false;
			} else {
				if (phoneInputLayout.getVisibility() == View.VISIBLE) {
					String phoneNum = phoneEditText.getText().toString();
					if (TextUtils.isEmpty(phoneNum)) {
						showErrorTip(phoneEditText, "请添加1位信息接收人");
						canSubmit = false;
					} else if (!PhoneValidator.isPhoneNumber(phoneNum)) {
						showErrorTip(phoneEditText, R.string.phone_error);
						canSubmit = false;
					} else {
						if (TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
							qShowAlertMessage(R.string.notice, getString(R.string.reserve_verify_code_null));
							canSubmit = false;
						} else if (!verifyCodeEditText.getText().toString().equals(captcha)) {
							qShowAlertMessage(R.string.notice, getString(R.string.reserve_verify_code_error));
							canSubmit = false;
						}
					}
				} else {
					if (!clientPushSwitch.isChecked()) {
						qShowAlertMessage(R.string.notice, getString(R.string.flight_push_onoff_err));
						canSubmit = false;
					}
				}
			}
			if (canSubmit) {
				FlightReserveCreateParam param = new FlightReserveCreateParam();
				param.depCity = fromCityItem.getRightText();
				param.arrCity = toCityItem.getRightText();
				param.beginDate = earliestFromDateText.getText().toString();
				param.endDate = latestToDateText.getText().toString();
				if (selectedDiscountIndex != -1)
					param.discount = discountResult.data.discountList.get(selectedDiscountIndex).key;
				if (selectedPushTimeIndex != -1)
					param.nocTime = preCreateResult.data.nocTimeList.get(selectedPushTimeIndex).key;

				// nocType is 3 when both channels are on, 1 for client push only, and 2 for phone
				// only. With neither, nocType is left unset, but the checks above already block
				// that case.
				if (clientPushSwitch.isChecked() && phoneInputLayout.isShown())
					param.nocType = 3;
				else if (clientPushSwitch.isChecked())
					param.nocType = 1;
				else if (phoneInputLayout.isShown())
					param.nocType = 2;
				// Phone and captcha are always sent, even when phone push is off.
				param.phone = phoneEditText.getText().toString();
				param.captcha = verifyCodeEditText.getText().toString();
				Request.startRequest(param, ServiceMap.FLIGHT_RESERVE_CREATE, mHandler, "正在订阅低价提醒，请耐心等候", Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.flight_booking_info);
		setTitleBar("低价提醒", true);

		// A result passed in the bundle skips the network load entirely. Without one, bindData
		// runs only after the FLIGHT_RESERVE_INPUT reply arrives.
		preCreateResult = (FlightReservePreCreateResult) myBundle.get("FlightReservePreCreateResult");
		fromFlightList = myBundle.getBoolean("isFlightList", false);
		fromReserveList = myBundle.getBoolean("isFromeReserveList", false);

		stateView = new PageStateController(this, bookingInfoLayout, loadingContainer, networkFailedView);

		if (preCreateResult == null) {
			requestBookingInfo();
		} else {
			bindData();
		}

		fromCityItem.setOnClickListener(new ActivityClickListener(this));
		toCityItem.setOnClickListener(new ActivityClickListener(this));
		swapCityButton.setOnClickListener(new ActivityClickListener(this));
		earliestFromDateItem.setOnClickListener(new ActivityClickListener(this));
		latestToDateItem.setOnClickListener(new ActivityClickListener(this));
		discountItem.setOnClickListener(new ActivityClickListener(this));
		pushTimeItem.setOnClickListener(new ActivityClickListener(this));

		clientPushSwitch.setOnCheckedChangeListener(this);
		phonePushSwitch.setOnCheckedChangeListener(this);
		requestCodeButton.setOnClickListener(new ActivityClickListener(this));
		retryButton.setOnClickListener(new ActivityClickListener(this));
		finishButton.setOnClickListener(new ActivityClickListener(this));
		phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
		verifyCodeEditText.addTextChangedListener(new VerifyCodeTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		codeSending = false;
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == ServiceMap.FLIGHT_RESERVE_INPUT) {
			preCreateResult = (FlightReservePreCreateResult) param.result;
			// Only a zero status fills the form. Any other code shows the failure view, and retry
			// can then reload, because requestBookingInfo refetches when the status is non-zero.
			if (preCreateResult.bstatus.code == 0) {
				bindData();
			} else {
				// show the failure view
				stateView.setViewShown(3);
				if (!TextUtils.isEmpty(preCreateResult.bstatus.des)) {
					qShowAlertMessage(R.string.notice, preCreateResult.bstatus.des);
				} else {
					qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
				}
			}
		} else if (param.key == ServiceMap.FLIGHT_RESERVE_GET_VERIFY_CODE) {
			if (param.result.bstatus.code == 0) {
				// The returned code is stored for the exact comparison made at submit time.
				captcha = ((FlightReserveVerifyCodeResult) param.result).data.captcha;
			} else {
				if (!TextUtils.isEmpty(param.result.bstatus.des)) {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				} else {
					qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
				}
			}
		} else if (param.key == ServiceMap.FLIGHT_RESERVE_CREATE) {
			BaseResult result = param.result;
			if (result.bstatus.code == 0) {
				// Success either hands RESULT_OK back to a reserve-list caller or opens the list
				// and closes this screen.
				if (fromReserveList) {
					qBackForResult(RESULT_OK, null);
				} else {
					qStartActivity(FlightReserveListActivity.class);
					finish();
				}
			} else {
				if (!TextUtils.isEmpty(result.bstatus.des)) {
					qShowAlertMessage(R.string.notice, result.bstatus.des);
				} else {
					qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
				}
			}
		} else if (param.key == ServiceMap.FLIGHT_GET_DISCOUNT_LIST) {
			discountResult = (FlightReservePreCreateDiscountResult) param.result;
			if (discountResult.bstatus.code == 0) {
				// The inputs are recorded for the cache check in onClick, and the selection is
				// reset because the old index may not fit the new list.
				lastDepCity = fromCityItem.getRightText().toString();
				lastArrCity = toCityItem.getRightText().toString();
				lastBeginDate = earliestFromDateText.getText().toString();
				selectedDiscountIndex = -1;
				discountNames = null;
				discountNames = new String[discountResult.data.discountList.size()];
				int i = 0;
				for (FlightReserveMap map : discountResult.data.discountList) {
					discountNames[i] = map.value;
					i++;
				}
				showPickerDialog(getResources().getString(R.string.flight_reserve_discount_sel), discountNames, discountNames.length / 2, 0);
			} else {
				// The failed result stays in discountResult, but with discountNames cleared the
				// next click with the same inputs refetches.
				discountNames = null;
				selectedDiscountIndex = -1;
				if (!TextUtils.isEmpty(discountResult.bstatus.des)) {
					qShowAlertMessage(R.string.notice, discountResult.bstatus.des);
				} else {
					qShowAlertMessage(R.string.notice, getString(R.string.net_service_error));
				}
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		super.onNetError(param, errCode);
		if (param.key == ServiceMap.FLIGHT_RESERVE_INPUT) {
			// show the failure view
			stateView.setViewShown(3);
		} else if (param.key == ServiceMap.FLIGHT_RESERVE_GET_VERIFY_CODE) {
			qShowAlertMessage(R.string.notice, getString(R.string.net_network_error));
		} else if (param.key == ServiceMap.FLIGHT_RESERVE_CREATE) {
			qShowAlertMessage(R.string.notice, getString(R.string.net_network_error));
		} else if (param.key == ServiceMap.FLIGHT_GET_DISCOUNT_LIST) {
			selectedDiscountIndex = -1;
			discountResult = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outBundle) {
		// The values are stored in myBundle under the same keys that onCreate reads, before the
		// base class saves state.
		myBundle.putSerializable("FlightReservePreCreateResult", preCreateResult);
		myBundle.putBoolean("isFlightList", fromFlightList);
		myBundle.putBoolean("isFromeReserveList", fromReserveList);
		super.onSaveInstanceState(outBundle);
	}
}
