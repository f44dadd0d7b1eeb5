/*
 * Drives an airport chauffeur order form. serviceType 1 goes from an address to the terminal, 2
 * goes from the terminal to an address, and any other value closes the screen in onCreate.
 * onCreate seeds or restores the shared state (terminal, address, flight, useTime, orderParam),
 * shows the flight and requests the terminal's lowest price; that reply sets the ad line and
 * decides whether submit or not-supported shows. Pickers started from onClick with request codes
 * 1, 2 and 3 return a flight, terminal or address to onActivityResult. Submit checks the inputs in
 * order, builds the booking and the car-type query, and opens the car-type list.
 */
package com.solronex.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarChaufOrderBookParam;
import com.solronex.model.param.car.CarDjCarServiceListParam;
import com.solronex.model.param.car.CarDjMinPriceParam;
import com.solronex.model.param.car.CarOrderBookParam;
import com.solronex.model.response.car.Address;
import com.solronex.model.response.car.CarDjMinPriceResult;
import com.solronex.model.response.car.CarExtraInfo;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.model.response.car.Terminal;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.dlg.AlertDialog2;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.CarGuaranteeDialog;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.car.MDHMDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import qunar.lego.utils.DateTimeUtils;

/**
 * 司机服务下单主页面,已兼容业务服务类型:
 * 1-送机服务,
 * 2-接机服务
 */
public class ChaufMainActivity extends BaseFlipActivity implements OnTabSelectedListener {

	/**
	 * Booking data handed in by the caller. On submit it supplies the source-order fields, phone,
	 * ak and from. In showFlightInfo its carExtraInfo JSON replaces the terminal. Picking a
	 * terminal (request code 2) clears its source fields.
	 */
	private CarOrderBookParam orderParam;
	/**
	 * Last lowest-price request sent. minPriceResult holds its reply; when a restored reply is
	 * non-null, onCreate does not ask again.
	 */
	private CarDjMinPriceParam minPriceParam;
	private CarDjMinPriceResult minPriceResult;
	/**
	 * Currently chosen flight, or null. It drives the terminal, the default use time, and the
	 * flight number and phone/ak/from overrides on submit.
	 */
	FlightTicketInfo flightInfo;
	/**
	 * Built in onCreate from the passenger phone and name or the logged-in user's phone; it is
	 * only saved and restored here.
	 */
	private ContactListResult.Contact contact;

	/**
	 * Airport end of the trip. A fresh onCreate gives it a default before anything reads it.
	 */
	private Terminal terminal;
	/**
	 * Non-airport end of the trip; null until picked through request code 3.
	 */
	private Address address;
	/**
	 * Default selection for the time picker; null when no default applies.
	 */
	Calendar useTime;
	/**
	 * 1 for drop-off at the airport, 2 for pick-up from the airport.
	 */
	int serviceType;
	@ViewInject(id = R.id.rl_advertisement)
	private View adLayout;
	@ViewInject(id = R.id.tv_advertisement)
	private TextView adText;
	@ViewInject(id = R.id.myflight_title)
	private TextView flightTitle;
	@ViewInject(id = R.id.myflight_date)
	private TextView flightDate;
	@ViewInject(id = R.id.myflight)
	private View flightLayout;
	@ViewInject(id = R.id.myflight_nodata)
	private TextView noDataText;
	@ViewInject(id = R.id.myflight_info)
	private View flightInfoLayout;
	@ViewInject(id = R.id.myflight_start_city)
	private TextView startCityText;
	@ViewInject(id = R.id.myflight_arr_city)
	private TextView arrCityText;
	@ViewInject(id = R.id.myflight_start_time)
	private TextView startTimeText;
	@ViewInject(id = R.id.myflight_arr_time)
	private TextView arrTimeText;
	@ViewInject(id = R.id.user_terminal_item)
	private View terminalItem;
	@ViewInject(id = R.id.tx_user_terminal)
	private TextView terminalText;
	@ViewInject(id = R.id.user_address_item)
	private View addressItem;
	@ViewInject(id = R.id.iv_user_address_icon)
	private ImageView addressIcon;
	@ViewInject(id = R.id.tx_user_address_title)
	private TextView addressTitleText;
	@ViewInject(id = R.id.tx_user_address)
	private TextView addressText;
	/**
	 * Its right-hand text is sent as bookTime; empty text means no time has been chosen.
	 */
	@ViewInject(id = R.id.use_time_item)
	ItemLayout useTimeItem;
	@ViewInject(id = R.id.tx_address_tips)
	private TextView addressTipText;
	@ViewInject(id = R.id.ivCarGuarantee)
	private ImageView guaranteeIcon;
	@ViewInject(id = R.id.wechat)
	private EditText wechatInput;
	@ViewInject(id = R.id.btn_submit)
	private Button submitButton;
	@ViewInject(id = R.id.btn_notsupport)
	private Button notSupportButton;
	/**
	 * Taken from the "cat" extra on a fresh start only and never saved. It overrides orderParam's
	 * from value on submit.
	 */
	private String sourceCat;

	/**
	 * Shows the tip only when an address is chosen and its city code differs from the terminal's
	 * city; submit rejects the same mismatch.
	 */
	private void updateAddressTip() {
		if (address != null && !address.cityCode.equals(terminal.getCity().cityCode))
			addressTipText.setVisibility(View.VISIBLE);
		else
			addressTipText.setVisibility(View.GONE);
	}

	final void showFlightInfo(FlightTicketInfo flightInfo) {
		if (flightInfo != null) {
			// Empty fields are shown as "" so no placeholder text is left behind.
			flightTitle.setText(TextUtils.isEmpty(flightInfo.fcode) ? "" : flightInfo.fcode);
			flightDate.setText(TextUtils.isEmpty(flightInfo.dpdate) ? "" : flightInfo.dpdate);
			startCityText.setText(TextUtils.isEmpty(flightInfo.dcity) ? "" : flightInfo.dcity);
			arrCityText.setText(TextUtils.isEmpty(flightInfo.acity) ? "" : flightInfo.acity);
			startTimeText.setText(TextUtils.isEmpty(flightInfo.dptime) ? "" : flightInfo.dptime);
			arrTimeText.setText(TextUtils.isEmpty(flightInfo.aptime) ? "" : flightInfo.aptime);

			flightDate.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
			flightInfoLayout.setVisibility(View.VISIBLE);

			// The flight's terminals are used only when both ends are known: the departure
			// terminal for drop-off, the arrival terminal for pick-up.
			if (flightInfo != null && flightInfo.depTerminal != null && flightInfo.arrTerminal != null) {
				if (serviceType == 1) {
					terminal = flightInfo.depTerminal;
				} else if (serviceType == 2) {
					terminal = flightInfo.arrTerminal;
				}
			}
			// Applied after the flight terminal, so terminals from carExtraInfo win over those
			// from the flight.
			if (orderParam != null && orderParam.carExtraInfo != null) {
				CarExtraInfo extraInfo = JSON.parseObject(orderParam.carExtraInfo, CarExtraInfo.class);
				if (serviceType == 1) {
					terminal = extraInfo.fromTerminal.toTerminal();
				} else if (serviceType == 2) {
					terminal = extraInfo.toTerminal.toTerminal();
				}
			}
			terminalText.setText(terminal.getShowText());

			// 设置默认的用车时间
			if (TextUtils.isEmpty(flightInfo.dpdate) || TextUtils.isEmpty(flightInfo.dptime) || TextUtils.isEmpty(flightInfo.apdate)
					|| TextUtils.isEmpty(flightInfo.aptime))
				return;

			Calendar currentTime = DateTimeUtils.getCurrentDateTime();
			Calendar startTime = DateTimeUtils.getCalendarByPattern(flightInfo.dpdate + " " + flightInfo.dptime, "yyyy-MM-dd HH:mm");
			Calendar arrTime = DateTimeUtils.getCalendarByPattern(flightInfo.apdate + " " + flightInfo.aptime, "yyyy-MM-dd HH:mm");
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			// Drop-off example: a 10:00 departure gives a default of 07:00. If now is already past
			// 07:00, the time is cleared and the hint is shown.
			if (serviceType == 1) {
				// 默认下单时间为飞机起飞提前3个小时
				startTime.add(Calendar.HOUR_OF_DAY, -3);
				Date defaultTime = new Date(startTime.getTimeInMillis());
				if (currentTime.before(startTime)) {
					useTime = startTime;
					useTimeItem.setRightText(dateFormat.format(defaultTime));
				} else {
					useTime = null;
					useTimeItem.setRightText("");
					((TextView) useTimeItem.getRightView()).setHint("请选择用车时间");
				}
			} else if (serviceType == 2) {
				// 跨天到达时落地日期加一天
				if (arrTime.before(startTime)) {
					arrTime.add(Calendar.DAY_OF_YEAR, 1);
				}
				// The shown text is the landing time, captured before the hour is subtracted.
				// useTime holds landing minus one hour, and the default is kept only while now is
				// before that. Example: landing 01:30 shows 01:30 with useTime 00:30.
				Date defaultTime = new Date(arrTime.getTimeInMillis());
				arrTime.add(Calendar.HOUR_OF_DAY, -1);
				if (currentTime.before(arrTime)) {
					useTime = arrTime;
					useTimeItem.setRightText(dateFormat.format(defaultTime));
				} else {
					useTime = null;
					useTimeItem.setRightText("");
					((TextView) useTimeItem.getRightView()).setHint("请选择用车时间");
				}
			}
		} else {
			// With no flight, a placeholder title is shown, the details are hidden, and the flight
			// row itself is hidden too.
			flightTitle.setText("我的航班");
			flightDate.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
			flightInfoLayout.setVisibility(View.GONE);
			flightLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Pads to two digits for the yyyy-MM-dd HH:mm text: 7 gives "07", 12 gives "12".
	 */
	static String padTwoDigits(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	@Override
	public final void onItemSelected(View view, int index) {
		// Any tab change rechecks the cross-city tip.
		updateAddressTip();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers change nothing. Codes 1 to 3 match the pickers started in onClick.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		case 1:
			// A new flight can replace the terminal and the default time through showFlightInfo.
			flightInfo = (FlightTicketInfo) data.getExtras().getSerializable(FlightTicketInfo.TAG);
			showFlightInfo(flightInfo);
			break;
		case 2:
			// A manually chosen terminal detaches the booking from its source order.
			if (orderParam != null) {
				orderParam.sourceType = null;
				orderParam.sourceOrderId = null;
				orderParam.sourceDeliverType = null;
				orderParam.sourceOrderStartTime = null;
				orderParam.sourceTripNo = null;
			}
			if (data.getExtras() != null) {
				Terminal _terminal = (Terminal) data.getExtras().getSerializable(Terminal.TAG);
				// Only a different terminalId resets the form: the ad is hidden and the price is
				// asked for again, and the flight is dropped so showFlightInfo takes its no-flight
				// branch. The time is then cleared. Choosing the same terminal keeps everything.
				if (_terminal != null && _terminal.terminalId != terminal.terminalId) {
					adLayout.setVisibility(View.GONE);
					minPriceParam = new CarDjMinPriceParam();
					minPriceParam.serviceType = serviceType;
					minPriceParam.cityCode = _terminal.getCity().cityCode;
					minPriceParam.terminalId = _terminal.terminalId;
					Request.startRequest(minPriceParam, ServiceMap.CAR_DJ_MINPRICE, mHandler);

					terminal = _terminal;
					terminalText.setText(terminal.getShowText());
					flightInfo = null;
					showFlightInfo(flightInfo);

					useTime = null;
					useTimeItem.setRightText("");
					((TextView) useTimeItem.getRightView()).setHint("请选择用车时间");
				}
				updateAddressTip();
			}
			break;
		case 3:
			// The returned address may be in another city, so the tip is rechecked.
			address = (Address) data.getExtras().getSerializable(Address.TAG);
			addressText.setText(address.name);
			updateAddressTip();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.equals(submitButton)) {
			boolean can = true;

			// Checks run in order: terminal, address, same city, time. Only the first failure is
			// shown.
			if (terminal == null) {
				can = false;
				switch (serviceType) {
				case 1:
					qShowAlertMessage(R.string.notice, "请选择送机机场");
					break;
				case 2:
					qShowAlertMessage(R.string.notice, "请选择接机机场");
					break;
				}
			} else if (address == null) {
				can = false;
				switch (serviceType) {
				case 1:
					qShowAlertMessage(R.string.notice, "请选择出发地");
					break;
				case 2:
					qShowAlertMessage(R.string.notice, "请选择目的地");
					break;
				}
			} else if (!terminal.getCity().cityCode.equals(address.cityCode)) {
				can = false;
				switch (serviceType) {
				case 1:
					qShowAlertMessage(R.string.notice, "暂不提供跨市送机服务");
					break;
				case 2:
					qShowAlertMessage(R.string.notice, "暂不提供跨市接机服务");
					break;
				}
			} else if (TextUtils.isEmpty(useTimeItem.getRightText())) {
				can = false;
				qShowAlertMessage(R.string.notice, "请输入用车时间");
			}

			if (can) {
				CarChaufOrderBookParam orderBookParam = new CarChaufOrderBookParam();
				// Resource type 2, the same value passed to the terminal picker below.
				orderBookParam.resourceType = 2;
				orderBookParam.serviceType = serviceType;
				orderBookParam.terminalId = terminal.terminalId;

				// For drop-off the address is the start and the terminal the end; pick-up swaps
				// them. An auto address sends its name as the address with an empty name.
				if (serviceType == 1) {
					orderBookParam.fromAddress = address.isAuto() ? address.name : address.address;
					orderBookParam.fromName = address.isAuto() ? "" : address.name;
					orderBookParam.fromLongitude = address.longitude;
					orderBookParam.fromLatitude = address.latitude;
					orderBookParam.toAddress = terminal.terminalName;
					orderBookParam.toName = "";
					orderBookParam.toLongitude = terminal.longitude;
					orderBookParam.toLatitude = terminal.latitude;
				} else if (serviceType == 2) {
					orderBookParam.fromAddress = terminal.terminalName;
					orderBookParam.fromName = "";
					orderBookParam.fromLongitude = terminal.longitude;
					orderBookParam.fromLatitude = terminal.latitude;
					orderBookParam.toAddress = address.isAuto() ? address.name : address.address;
					orderBookParam.toName = address.isAuto() ? "" : address.name;
					orderBookParam.toLongitude = address.longitude;
					orderBookParam.toLatitude = address.latitude;
				}

				// The booking time is the text shown in the time row, in yyyy-MM-dd HH:mm form.
				orderBookParam.bookTime = useTimeItem.getRightText();
				orderBookParam.cityCode = terminal.getCity().cityCode;
				orderBookParam.cityName = terminal.getCity().cityName;
				orderBookParam.airportCode = terminal.airportCode;
				orderBookParam.passengerName = "";
				// Phone, ak and from are set in layers, and the last write wins: orderParam first,
				// then sourceCat for from, then the flight. Example: orderParam.from empty gives
				// "8", a sourceCat of "x" replaces it, and a flight cat replaces both.
				if (orderParam != null) {
					if (!TextUtils.isEmpty(orderParam.passengerPhone))
						orderBookParam.passengerPhone = orderParam.passengerPhone;
					if (!TextUtils.isEmpty(orderParam.ak))
						orderBookParam.ak = orderParam.ak;
				}

				if (flightInfo != null) {
					orderBookParam.flightNo = flightInfo.fcode;
					orderBookParam.sourceTripNo = flightInfo.fcode;
				}

				if (orderParam != null) {
					orderBookParam.sourceType = orderParam.sourceType;
					orderBookParam.sourceOrderId = orderParam.sourceOrderId;
					orderBookParam.sourceDeliverType = 0;
					orderBookParam.sourceOrderStartTime = orderParam.sourceOrderStartTime;
					orderBookParam.from = !TextUtils.isEmpty(orderParam.from) ? orderParam.from : "8";
				}
				if (!TextUtils.isEmpty(sourceCat))
					orderBookParam.from = sourceCat;

				if (flightInfo != null) {
					if (!TextUtils.isEmpty(flightInfo.passengerRealPhone))
						orderBookParam.passengerPhone = flightInfo.passengerRealPhone;
					if (!TextUtils.isEmpty(flightInfo.ak))
						orderBookParam.ak = flightInfo.ak;
					if (!TextUtils.isEmpty(flightInfo.cat))
						orderBookParam.from = flightInfo.cat;
				}

				// The car-type list is queried with the same city, airport and time as the
				// booking.
				CarDjCarServiceListParam param = new CarDjCarServiceListParam();
				param.serviceType = serviceType;
				param.cityCode = terminal.getCity().cityCode;
				param.airportCode = terminal.airportCode;
				param.bookTime = orderBookParam.bookTime;

				Bundle b = new Bundle();
				b.putInt("serviceType", serviceType);
				b.putSerializable(CarDjCarServiceListParam.TAG, param);
				b.putSerializable(CarChaufOrderBookParam.TAG, orderBookParam);
				b.putSerializable(Terminal.TAG, terminal);
				qStartActivity(ChaufCarTypeListActivity.class, b);
			}
		} else if (v.equals(flightLayout)) {
			// Result arrives in onActivityResult as request code 1.
			qStartActivityForResult(CarMyFlightActivity.class, null, 1);
		} else if (v.equals(terminalItem)) {
			// 机场地址的搜索
			Bundle bundle = new Bundle();
			bundle.putInt("resourceType", 2);
			bundle.putInt("serviceType", serviceType);
			// The current terminal name and flight go to the picker only when a flight is chosen.
			if (flightInfo != null) {
				bundle.putSerializable("currentTerminal", terminal.terminalName);
				bundle.putSerializable(FlightTicketInfo.TAG, flightInfo);
			}
			qStartActivityForResult(CarTerminalListActivity.class, bundle, 2);
		} else if (v.equals(addressItem)) {
			// 非机场位置的搜索
			Bundle bundle = new Bundle();
			bundle.putInt("serviceType", serviceType);
			// Address search is limited to the terminal's city; the result returns as request code
			// 3.
			bundle.putString("cityCode", terminal.getCity().cityCode);
			qStartActivityForResult(CarPositionActivity.class, bundle, 3);
		} else if (v.equals(useTimeItem)) {
			// Selectable range runs from one hour after now to 21 days after now. The picker
			// starts at useTime, or at now when no default exists.
			Calendar timeNow = DateTimeUtils.getCurrentDateTime();
			Calendar maxTime = (Calendar) timeNow.clone();
			timeNow.add(Calendar.HOUR, 1);
			maxTime.add(Calendar.DAY_OF_YEAR, 21);

			Calendar selectDate = useTime == null ? DateTimeUtils.getCurrentDateTime() : useTime;
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			// The title carries the year of the preselected date.
			dialog.setTitle("请选择用车时间     " + selectDate.get(Calendar.YEAR) + "年");

			MDHMDatePicker pv = new MDHMDatePicker(this);
			pv.datePickerListener = new DatePickerListener(this);
			pv.setNewMaxDate(maxTime.getTimeInMillis());
			pv.setNewMinDate(timeNow.getTimeInMillis());

			dialog.setView(pv);
			dialog.setPositiveButton("确定", new ConfirmClickListener(this, pv));
			AlertDialog2 alert = dialog.create();
			// Called after create() because the select listener needs the built dialog.
			pv.setSelectDate(selectDate, new DatePickSelectListener(this, alert));

			alert.show();
		} else if (v.equals(guaranteeIcon)) {
			CarGuaranteeDialog cgd = new CarGuaranteeDialog(this, v, 2);
			cgd.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chauf_main);

		// After recreation, state is read from myBundle under the keys written in
		// onSaveInstanceState. sourceCat is not among them.
		if (savedInstanceState != null) {
			orderParam = (CarOrderBookParam) myBundle.getSerializable(CarOrderBookParam.TAG + "2");
			minPriceParam = (CarDjMinPriceParam) myBundle.getSerializable(CarDjMinPriceParam.TAG + "2");
			minPriceResult = (CarDjMinPriceResult) myBundle.getSerializable(CarDjMinPriceResult.TAG + "2");
			flightInfo = (FlightTicketInfo) myBundle.getSerializable(FlightTicketInfo.TAG + "2");
			contact = (ContactListResult.Contact) myBundle.getSerializable("Contact2");
			terminal = (Terminal) myBundle.getSerializable(Terminal.TAG + "2");
			address = (Address) myBundle.getSerializable(Address.TAG + "2");
			useTime = (Calendar) myBundle.getSerializable("useTime");
			serviceType = myBundle.getInt("serviceType");
		} else {
			serviceType = myBundle.getInt("serviceType");
			flightInfo = (FlightTicketInfo) myBundle.getSerializable(FlightTicketInfo.TAG);
			orderParam = (CarOrderBookParam) myBundle.getSerializable(CarOrderBookParam.TAG);
			sourceCat = myBundle.getString("cat");

			// 默认地址点为北京首都机场T1
			terminal = new Terminal("beijing_city", "北京", "PEK", 1, "首都机场T1航站楼", 116.596193, 40.085003);

			String _id = PreferenceUtils.getString("carOrderBookPhone", "");
			// With both a source order and a flight, the default time is four hours before the
			// source order start, kept only if that is still in the future.
			if (orderParam != null && flightInfo != null) {
				if (!TextUtils.isEmpty(orderParam.sourceOrderStartTime)) {
					Calendar c = DateTimeUtils.getCalendar(orderParam.sourceOrderStartTime);
					c.add(Calendar.HOUR_OF_DAY, -4);
					if (DateTimeUtils.getCurrentDateTime().before(c)) {
						useTime = c;
						this.useTimeItem.setRightText(c.get(Calendar.YEAR) + "-" + padTwoDigits(c.get(Calendar.MONTH) + 1) + "-"
								+ padTwoDigits(c.get(Calendar.DATE)) + " " + padTwoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":"
								+ padTwoDigits(c.get(Calendar.MINUTE)));
					}
				}
				// Contact phone comes from the passenger phone, otherwise from the logged-in user;
				// the passenger name is added on top.
				if (!TextUtils.isEmpty(orderParam.passengerPhone)) {
					contact = new ContactListResult.Contact();
					contact.tel = orderParam.passengerPhone;
				} else if (UserSession.getInstance().isLoggedIn()) {
					contact = new ContactListResult.Contact();
					contact.tel = UserSession.getInstance().getPhone();
				}
				if (!TextUtils.isEmpty(orderParam.passengerName)) {
					if (contact == null)
						contact = new ContactListResult.Contact();
					contact.name = orderParam.passengerName;
				}
				// A terminal built from the go fields requires all three of them.
				if (!TextUtils.isEmpty(orderParam.goCityCode) && !TextUtils.isEmpty(orderParam.goCityName) && !TextUtils.isEmpty(orderParam.goTerminal)) {
					terminal = new Terminal(orderParam.goCityCode, orderParam.goCityName, orderParam.goTerminal);
				}
			} else if (UserSession.getInstance().isLoggedIn()) {
				contact = new ContactListResult.Contact();
				contact.tel = UserSession.getInstance().getPhone();
			} else if (!TextUtils.isEmpty(_id)) {

			}
		}

		// Sets the title, icon and wording for the direction. An unknown type finishes the screen.
		switch (serviceType) {
		case 1:
			setTitleBar("送机服务-包车", true);
			addressIcon.setImageResource(R.drawable.start);
			addressTitleText.setText("出发地");
			addressText.setHint("请选择出发地");
			break;
		case 2:
			setTitleBar("接机服务-包车", true);
			addressIcon.setImageResource(R.drawable.end);
			addressTitleText.setText("目的地");
			addressText.setHint("请选择目的地");
			break;
		default:
			finish();
			break;
		}

		// May replace the terminal and the default time, so it runs before the price request and
		// terminal text below.
		showFlightInfo(flightInfo);

		// Skipped when a restored price reply exists, so rotation does not repeat the request.
		if (minPriceResult == null) {
			minPriceParam = new CarDjMinPriceParam();
			minPriceParam.serviceType = serviceType;
			minPriceParam.cityCode = terminal.getCity().cityCode;
			minPriceParam.terminalId = terminal.terminalId;
			Request.startRequest(minPriceParam, ServiceMap.CAR_DJ_MINPRICE, mHandler);
		}
		terminalText.setText(terminal.getShowText());

		flightLayout.setOnClickListener(new ActivityClickListener(this));
		submitButton.setOnClickListener(new ActivityClickListener(this));
		submitButton.setVisibility(View.VISIBLE);
		notSupportButton.setVisibility(View.GONE);

		terminalItem.setOnClickListener(new ActivityClickListener(this));
		addressItem.setOnClickListener(new ActivityClickListener(this));
		useTimeItem.setOnClickListener(new ActivityClickListener(this));
		guaranteeIcon.setOnClickListener(new ActivityClickListener(this));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The first-use flag is cleared at once, so the delayed runnable is posted on only one
		// launch.
		if (PreferenceUtils.getBoolean("isFristUseCar", true)) {
			mHandler.postDelayed(new FirstUseRunnable(this), 300);
			PreferenceUtils.putBoolean("isFristUseCar", false);
		}
		// wechatInput's characters pass through WechatInputFilter.
		wechatInput.setFilters(new InputFilter[]{new WechatInputFilter(this)});
	}

	/**
	 * Handles the lowest-price reply. A non-zero status hides the ad and shows the server's
	 * message.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param != null) {
			switch ((ServiceMap) param.key) {
			case CAR_DJ_MINPRICE:
				if (param.result.bstatus.code == 0) {
					minPriceResult = (CarDjMinPriceResult) param.result;
					if (minPriceResult.bstatus.code == 0 || minPriceResult.bstatus.code == 1) {
						// With data, submit shows. The ad text reads city name, car type, "低至",
						// price and "元", shown only when a type name exists. With no data the
						// terminal is not served, so not-supported replaces submit.
						if (minPriceResult.data != null) {
							if (!TextUtils.isEmpty(minPriceResult.data.carTypeName)) {
								adLayout.setVisibility(View.VISIBLE);
								adText.setText(terminal.getCity().cityName
										+ minPriceResult.data.carTypeName
										+ "低至" + minPriceResult.data.minPrice + "元");
							} else {
								adLayout.setVisibility(View.GONE);
							}
							submitButton.setVisibility(View.VISIBLE);
							notSupportButton.setVisibility(View.GONE);
						} else {
							adLayout.setVisibility(View.GONE);
							submitButton.setVisibility(View.GONE);
							notSupportButton.setVisibility(View.VISIBLE);
						}
					}
				} else {
					adLayout.setVisibility(View.GONE);
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
				break;
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errorCode) {
		// No request-specific handling; every error goes to the base class.
		if (param.key != null) {
			switch ((ServiceMap) param.key) {
			}
		}
		super.onNetError(param, errorCode);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys mirror those read in onCreate. useTime and serviceType use plain keys.
		outState.putSerializable(CarOrderBookParam.TAG + "2", orderParam);
		outState.putSerializable(CarDjMinPriceParam.TAG + "2", minPriceParam);
		outState.putSerializable(CarDjMinPriceResult.TAG + "2", minPriceResult);
		outState.putSerializable(FlightTicketInfo.TAG + "2", flightInfo);
		outState.putSerializable("Contact2", contact);
		outState.putSerializable(Terminal.TAG + "2", terminal);
		outState.putSerializable(Address.TAG + "2", address);
		outState.putSerializable("useTime", useTime);
		outState.putInt("serviceType", serviceType);
		super.onSaveInstanceState(outState);
	}
}
