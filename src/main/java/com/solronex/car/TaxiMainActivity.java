/*
 * Runs the taxi booking screen for airport trips in one of two flows, chosen by the "serviceType"
 * extra: 1 goes from a pickup address to a departure terminal, and 2 goes from an arrival terminal
 * to a destination address. Each flow has a reservation tab (index 0, bookType 2) and an immediate
 * tab (index 1, bookType 1). onCreate seeds terminals, phone and flight data from the launch
 * bundle or saved state, then starts a location fix whose coordinates are sent as a
 * CAR_ADDRESS_INFO request; bookingState tracks that lookup and drives updateAddressViews and
 * updateErrorTip. Vendor lists are fetched per city into VendorCache under four keys, one per flow
 * and tab. Submitting validates the form and phone, picks a vendor, and sends CAR_ORDER_BOOK,
 * whose reply in onMsgSearchComplete opens a follow-up screen or re-offers vendors.
 */
package com.solronex.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.car.adapter.VendorAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.data.cache.CarVendorStore;
import com.solronex.data.cache.CityTipStore;
import com.solronex.flight.FlightContactSelectActivity;
import com.solronex.model.param.car.CarAddressInfoParam;
import com.solronex.model.param.car.CarOrderBookParam;
import com.solronex.model.param.car.CarTerminalListParam;
import com.solronex.model.param.car.CarVendorlistParam;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.car.Address;
import com.solronex.model.response.car.CarAddressInfoResult;
import com.solronex.model.response.car.CarExtraInfo;
import com.solronex.model.response.car.CarFlightDetailResult;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderBookResult;
import com.solronex.model.response.car.CarOrderListResult;
import com.solronex.model.response.car.CarTerminalListResult;
import com.solronex.model.response.car.City;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.model.response.car.Terminal;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.dlg.AlertDialog2;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.CarGuaranteeDialog;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;
import com.solronex.view.car.MDHMDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import qunar.lego.utils.DateTimeUtils;
import qunar.lego.utils.Pair;

/**
 * Implements OnTabSelectedListener so a tab switch keeps bookType and the submit label in step
 * with the tab index. Every static nested class below holds a reference back to this activity and
 * calls its members directly.
 */
public class TaxiMainActivity extends BaseLocationActivity implements
		OnTabSelectedListener {

	/**
	 * Created in onCreate only after the serviceType check passes; onSaveInstanceState,
	 * dispatchTouchEvent and onBackPressed all dereference it.
	 */
	private SwipeBackHelper swipeBackHelper = null;

	/**
	 * Progress of the current-location lookup: 1 and 3 mean locating, 2 means the lookup failed,
	 * and 4 means addressInfoResult holds a result. It is saved under "state" and read back from
	 * the launch bundle with a default of 1.
	 */
	int bookingState = 1;
	/**
	 * 1 selects the send flow (pickup address to terminal) and 2 the meet flow (terminal to
	 * destination address); for any other value onCreate adds no tabs.
	 */
	private int serviceType;

	/**
	 * Booking request built up across the screen: seeded from the launch bundle or flight data,
	 * given flight source fields, then completed and sent by submitOrder. It can stay null until
	 * submitOrder creates it.
	 */
	CarOrderBookParam orderParam;
	/**
	 * Flight chosen for this booking, from the launch bundle, the CAR_FLIGHT_DETAIL reply or
	 * request code 10; null hides the flight details.
	 */
	FlightTicketInfo flightInfo;
	private CarExtraInfo extraInfo;

	private ContactListResult.Contact contact;

	/**
	 * Pickup for the immediate send tab, either built from the lookup result and marked auto, or
	 * picked in CarPositionActivity under request code 3.
	 */
	private Address immediateFromAddress;
	CarAddressInfoResult addressInfoResult;

	/**
	 * Pickup for the reservation send tab, picked under request code 4 and saved under Address.TAG
	 * + "2".
	 */
	private Address reservedFromAddress;

	/**
	 * Destination for the immediate meet tab, built from the lookup result (auto) or picked under
	 * request code 7; its cityCode selects the arrival terminal in the CAR_TERMINAL_LIST reply.
	 */
	private Address immediateMeetAddress;

	/**
	 * Destination for the reservation meet tab, picked under request code 6 and saved under
	 * Address.TAG + "3".
	 */
	private Address reservedMeetAddress;

	/**
	 * Chosen reservation time; null means none is set, and the date picker then opens at the
	 * current time.
	 */
	Calendar useTime;

	/**
	 * Both send terminals start as separate instances of the same built-in terminal, so
	 * getShowText and getCity work before the user picks one; onCreate may replace them from extra
	 * info, flight data or saved state.
	 */
	private Terminal immediateSendTerminal = new Terminal(
			"beijing_city", "北京", "PEK", 1, "首都机场T1航站楼", 116.596193, 40.085003);

	private Terminal reservedSendTerminal = new Terminal(
			"beijing_city", "北京", "PEK", 1, "首都机场T1航站楼", 116.596193, 40.085003);
	/**
	 * The meet terminals start null and are filled from flight data, the terminal list reply or a
	 * picked terminal.
	 */
	private Terminal immediateMeetTerminal = null;
	private Terminal reservedMeetTerminal = null;
	
	@ViewInject(id = R.id.tx_tips)
	private TextView tipsText;

	@ViewInject(id = R.id.btn_add_contact)
	private View addContactButton;

	@ViewInject(id = R.id.et_contact_phone)
	private EditText contactPhoneEdit;

	@ViewInject(id = R.id.phoneContactLayout)
	private LinearLayout phoneContactLayout;

	@ViewInject(id = R.id.ivCarGuarantee)
	private ImageView carGuaranteeIcon;

	@ViewInject(id = R.id.wechat)
	private EditText wechatEdit;

	@ViewInject(id = R.id.tvTip)
	private TextView tipText;

	/**
	 * Value of the "cat" extra; when it is non-empty, submitOrder uses it as orderParam.from ahead
	 * of any other source.
	 */
	private String category;

	@Override
	protected Handler.Callback genCallback() {
		return new MessageCallback(this);
	}

	/**
	 * Pads single-digit values with a leading zero for the "yyyy-MM-dd HH:mm" strings built here:
	 * 7 gives "07" and 12 gives "12".
	 */
	static String formatTwoDigits(int n) {
		if (n < 10)
			return "0" + String.valueOf(n);

		return String.valueOf(n);
	}

	@ViewInject(id = R.id.tbv)
	private TabCornerHost tabHost;

	/**
	 * 提交订单
	 */
	@ViewInject(id = R.id.btn_submit)
	TextView submitButton;

	@Override
	public final void onTabSelected(View v, int currentIndex) {
		refreshCityTip();
		hideSoftInput();
		if (tabHost.getCurrentIndex() == 1) {
			bookType = 1;
			this.submitButton.setText("立即派单");
		} else if (tabHost.getCurrentIndex() == 0) {
			bookType = 2;
			this.submitButton.setText("预约用车");
		}

		updateFlightView();
	}

	/**
	 * 航班信息
	 **/
	@ViewInject(id = R.id.myflight_title)
	private TextView flightTitleText;

	@ViewInject(id = R.id.myflight_date)
	private TextView flightDateText;

	@ViewInject(id = R.id.myflight)
	private View myFlightView;

	@ViewInject(id = R.id.myflight_nodata)
	private TextView flightNoDataText;

	@ViewInject(id = R.id.myflight_info)
	private View flightInfoView;

	@ViewInject(id = R.id.myflight_start_city)
	private TextView flightStartCityText;

	@ViewInject(id = R.id.myflight_arr_city)
	private TextView flightArrCityText;

	@ViewInject(id = R.id.myflight_start_time)
	private TextView flightStartTimeText;

	@ViewInject(id = R.id.myflight_arr_time)
	private TextView flightArrTimeText;

	@ViewInject(id = R.id.send_reservation_item_to_address)
	private ItemLayout sendReservationToItem;

	@ViewInject(id = R.id.send_reservation_item_from_address)
	private View sendReservationFromView;

	@ViewInject(id = R.id.tx_send_reservation_loc)
	private TextView sendReservationLocText;

	@ViewInject(id = R.id.send_reservation_item_time)
	ItemLayout sendReservationTimeItem;

	@ViewInject(id = R.id.send_immediately_item_to_address)
	private ItemLayout sendImmediateToItem;

	@ViewInject(id = R.id.send_immediately_from_address)
	private View sendImmediateFromView;

	@ViewInject(id = R.id.send_ic_arrow)
	private ImageView sendArrowIcon;

	@ViewInject(id = R.id.tx_send_immediately_loc)
	private TextView sendImmediateLocText;

	@ViewInject(id = R.id.progressBarSmall_send)
	private ProgressBar sendProgressBar;

	@ViewInject(id = R.id.meet_reservation_item_to_address)
	private View meetReservationToView;

	@ViewInject(id = R.id.tx_meet_reservation_loc)
	private TextView meetReservationLocText;

	@ViewInject(id = R.id.meet_immediately_item_from_terminal)
	private View meetImmediateTerminalView;

	@ViewInject(id = R.id.tx_meet_immediately_term)
	private TextView meetImmediateTermText;

	@ViewInject(id = R.id.meet_immediately_to_address)
	private View meetImmediateToView;

	@ViewInject(id = R.id.meet_ic_arrow)
	private ImageView meetArrowIcon;

	@ViewInject(id = R.id.tx_meet_immediately_loc)
	private TextView meetImmediateLocText;

	@ViewInject(id = R.id.progressBarSmall_meet)
	private ProgressBar meetProgressBar;

	/**
	 * 1 for the immediate tab and 2 for the reservation tab. onCreate and onTabSelected keep it in
	 * step with the tab index, and the booking reply uses it to choose which cached vendor list to
	 * forward.
	 */
	private int bookType = 2;
	/**
	 * Set when the screen is opened with flight context. It keeps the flight row visible even
	 * where that row is disabled, and it is cleared when a newly picked send terminal replaces the
	 * flight.
	 */
	boolean fixedFlightMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airport_transfer_main);
		mLocationHelper.init(false, false);
		// Without serviceType the screen closes at once; all code below assumes the extra is
		// present.
		if (!myBundle.containsKey("serviceType")) {
			finish();
			return;
		}
		serviceType = myBundle.getInt("serviceType");
		// getInt returns 0 when the extra is absent, and that 0 becomes 2, so the reservation tab
		// is the default.
		bookType = myBundle.getInt("bookType");
		if (bookType == 0) {
			bookType = 2;
		}
		swipeBackHelper = new SwipeBackHelper(this);
		swipeBackHelper.init(myBundle);
		swipeBackHelper.setEnabled(true);

		tabHost.setBodyLayoutId(R.id.lltabBody);

		// Each flow adds its reservation tab first and its immediate tab second, which is why
		// index 0 means reservation and index 1 means immediate everywhere in this class.
		if (serviceType == 1) {
			this.setTitleBar("送机服务-出租车", true);

			tabHost.addTab(new TabItem("预约叫车", "car_send_rese",
					R.id.ll_send_reservation));

			tabHost.addTab(new TabItem("立即叫车", "car_send_imme",
					R.id.ll_send_immediately));
		} else if (serviceType == 2) {
			this.setTitleBar("接机服务-出租车", true);

			tabHost.addTab(new TabItem("预约叫车", "car_meet_rese",
					R.id.ll_meet_reservation));

			tabHost.addTab(new TabItem("立即叫车", "car_meet_imme",
					R.id.ll_meet_immediately));
		}

		if (bookType == 1) {
			tabHost.setCurrentIndex(1);
		} else if (bookType == 2) {
			tabHost.setCurrentIndex(0);
		}

		// Attached only after the initial setCurrentIndex above, so that first selection runs
		// before this activity is registered as the listener.
		tabHost.setSelectedListener(this);
		// Each clickable view gets an ActivityClickListener built on this activity; onClick tells
		// them apart by comparing the view with these fields.
		myFlightView.setOnClickListener(new ActivityClickListener(this));
		submitButton.setOnClickListener(new ActivityClickListener(this));
		sendImmediateToItem.setOnClickListener(new ActivityClickListener(this));
		sendImmediateFromView.setOnClickListener(new ActivityClickListener(this));
		addContactButton.setOnClickListener(new ActivityClickListener(this));
		phoneContactLayout.setOnClickListener(new ActivityClickListener(this));
		sendReservationToItem.setOnClickListener(new ActivityClickListener(this));
		sendReservationFromView.setOnClickListener(new ActivityClickListener(this));
		sendReservationTimeItem.setOnClickListener(new ActivityClickListener(this));
		meetReservationToView.setOnClickListener(new ActivityClickListener(this));
		meetImmediateTerminalView.setOnClickListener(new ActivityClickListener(this));
		meetImmediateToView.setOnClickListener(new ActivityClickListener(this));
		carGuaranteeIcon.setOnClickListener(new ActivityClickListener(this));
		this.bookingState = myBundle.getInt("state", 1);

		orderParam = ((CarOrderBookParam) myBundle
				.getSerializable(CarOrderBookParam.TAG));
		flightInfo = ((FlightTicketInfo) myBundle
				.getSerializable(FlightTicketInfo.TAG));
		category = myBundle.getString("cat");

		// Restoring uses the keys onSaveInstanceState writes: the bare tags hold the immediate
		// send terminal and pickup, the "2" suffix holds the reservation send terminal and pickup,
		// and "3" holds the reservation meet destination. Only the reservation labels are set
		// here; the immediate views are refreshed further down.
		if (savedInstanceState != null) {

			contact = ((ContactListResult.Contact) savedInstanceState
					.getSerializable("Contact"));

			immediateSendTerminal = ((Terminal) savedInstanceState
					.getSerializable(Terminal.TAG));
			immediateFromAddress = ((Address) savedInstanceState
					.getSerializable(Address.TAG));
			addressInfoResult = ((CarAddressInfoResult) savedInstanceState
					.getSerializable(CarAddressInfoResult.TAG));
			reservedSendTerminal = ((Terminal) savedInstanceState
					.getSerializable(Terminal.TAG + "2"));
			reservedFromAddress = ((Address) savedInstanceState
					.getSerializable(Address.TAG + "2"));
			reservedMeetAddress = ((Address) savedInstanceState
					.getSerializable(Address.TAG + "3"));
			if (reservedFromAddress != null) {
				sendReservationLocText.setText(reservedFromAddress.name);
			}
			if (reservedMeetAddress != null) {
				meetReservationLocText.setText(reservedMeetAddress.name);
			}

			useTime = ((Calendar) savedInstanceState.getSerializable("useTime"));

			// Copies the restored contact's phone into the edit box, or shows a toast when the
			// contact has no phone.
			this.checkContactPhone();
		} else {
			// Read before the branch, but used only when carExtraInfo is empty and no user is
			// logged in.
			String phone = PreferenceUtils.getString("carOrderBookPhone", "");

			// A non-empty carExtraInfo means the booking carries flight context: its JSON supplies
			// the from and to terminals, and fixedFlightMode is set.
			if ((this.orderParam != null)
					&& (!TextUtils.isEmpty(this.orderParam.carExtraInfo))) {
				fixedFlightMode = true;
				if ((serviceType == 2) && (this.bookType == 2)) {
					myFlightView.setEnabled(true);
				}
				extraInfo = JSON.parseObject(
						this.orderParam.carExtraInfo, CarExtraInfo.class);

				this.orderParam.sourceFlightArrTime = this.flightInfo.aptime;
				this.orderParam.sourceFlightDep = extraInfo.fromTerminal.cityName;
				this.orderParam.sourceFlightArr = extraInfo.toTerminal.cityName;

				// A default reservation time is derived only when sourceDeliverType is exactly 0
				// and a start time is present; the reservation tab is then selected even if the
				// derived time has already passed.
				if ((this.orderParam.sourceDeliverType != null)
						&& (this.orderParam.sourceDeliverType == 0)
						&& (!TextUtils
								.isEmpty(this.orderParam.sourceOrderStartTime))) {
					Calendar dep = DateTimeUtils
							.getCalendar(this.orderParam.sourceOrderStartTime);
					// This moves the start time three hours
					// earlier: 14:30 becomes 11:30. The time is kept only while it is still in the
					// future. Below, MONTH is zero-based, hence the + 1, giving
					// "yyyy-MM-dd HH:mm".
					dep.add(Calendar.HOUR_OF_DAY, -3);

					if (DateTimeUtils.getCurrentDateTime().before(dep)) {
						useTime = dep;
						sendReservationTimeItem
								.setRightText(dep.get(Calendar.YEAR)
										+ "-"
										+ formatTwoDigits(1 + dep.get(Calendar.MONTH))
										+ "-"
										+ formatTwoDigits(dep.get(Calendar.DAY_OF_MONTH))
										+ " "
										+ formatTwoDigits(dep.get(Calendar.HOUR_OF_DAY))
										+ ":"
										+ formatTwoDigits(dep.get(Calendar.MINUTE)));
					}
					tabHost.setCurrentIndex(0);
				}

				// The passenger name goes into contact.name; submitOrder sends it back only when
				// the submitted phone equals contact.tel.
				if (!TextUtils.isEmpty(this.orderParam.passengerName)) {
					if (this.contact == null) {
						this.contact = new ContactListResult.Contact();
					}
					this.contact.name = this.orderParam.passengerName;
				}

				if ((!TextUtils.isEmpty(extraInfo.fromTerminal.cityCode))
						&& (!TextUtils.isEmpty(this.orderParam.goCityName))
						&& (!TextUtils.isEmpty(this.orderParam.goTerminal))) {
					this.immediateSendTerminal = new Terminal(
							extraInfo.fromTerminal.cityCode,
							this.orderParam.goCityName,
							this.orderParam.goTerminal);

					this.reservedSendTerminal = new Terminal(
							extraInfo.fromTerminal.cityCode,
							this.orderParam.goCityName,
							this.orderParam.goTerminal);
				}

				// Both tabs of each flow start from the extra info's terminals: the from terminal
				// for sending and the to terminal for meeting.
				this.immediateSendTerminal = extraInfo.fromTerminal
						.toTerminal();
				this.reservedSendTerminal = extraInfo.fromTerminal
						.toTerminal();
				this.immediateMeetTerminal = extraInfo.toTerminal.toTerminal();

				this.reservedMeetTerminal = extraInfo.toTerminal.toTerminal();

				// A pickup address and a lookup result in the launch bundle are used only as a
				// pair. With both present, bookingState becomes 4 and the location request below
				// is skipped; if either is missing, both are dropped.
				this.immediateFromAddress = ((Address) myBundle
						.getSerializable(Address.TAG));
				this.addressInfoResult = ((CarAddressInfoResult) myBundle
						.getSerializable(CarAddressInfoResult.TAG));

				if ((this.immediateFromAddress != null) && (this.addressInfoResult != null)) {
					this.bookingState = 4;
				} else {
					this.immediateFromAddress = null;
					this.addressInfoResult = null;
				}

			} else {
				// Without extra info, the phone comes from the logged-in account, or else from the
				// last number stored under "carOrderBookPhone".
				UserSession.getInstance();
				if (UserSession.isLogin()) {
					this.contact = new ContactListResult.Contact();
					ContactListResult.Contact localContact = this.contact;
					UserSession.getInstance();
					localContact.tel = UserSession.getPhone();
					this.contactPhoneEdit.setText(this.contact.tel);
				} else if (!TextUtils.isEmpty(phone)) {
					this.contactPhoneEdit.setText(phone);
				}
			}

		}

		// Flight data from the bundle fills the source fields of orderParam, creating it if
		// needed; the start time is the departure date and time joined by one space. When the
		// flight carries a terminal for the active flow, it replaces both tabs' terminals.
		if (flightInfo != null) {
			fixedFlightMode = true;
			if (orderParam == null) {
				orderParam = new CarOrderBookParam();
			}
			orderParam.sourceType = 0;
			orderParam.sourceTripNo = flightInfo.fcode;
			orderParam.sourceFlightDep = flightInfo.dcity;
			orderParam.sourceFlightArr = flightInfo.acity;
			orderParam.sourceOrderStartTime = flightInfo.dpdate + " " + flightInfo.dptime;
			orderParam.sourceFlightArrTime = flightInfo.aptime;

			if (!TextUtils.isEmpty(flightInfo.passengerRealPhone)) {
				orderParam.passengerPhone = flightInfo.passengerRealPhone;
			}

			if (!TextUtils.isEmpty(flightInfo.ak)) {
				orderParam.ak = flightInfo.ak;
			}

			if (!TextUtils.isEmpty(flightInfo.cat)) {
				orderParam.from = flightInfo.cat;
			}

			if (serviceType == 1) {
				if (flightInfo.depTerminal != null) {
					immediateSendTerminal = flightInfo.depTerminal;
					reservedSendTerminal = flightInfo.depTerminal;
				}
			}
			if (serviceType == 2) {
				if (flightInfo.arrTerminal != null) {
					immediateMeetTerminal = flightInfo.arrTerminal;
					reservedMeetTerminal = flightInfo.arrTerminal;
				}
			}
		}

		// Runs after the branches above and may overwrite the phone they set. Its order of
		// precedence is orderParam's passenger phone, then the flight's contact phone, then the
		// logged-in account phone.
		fillContactPhone();

		this.showFlightInfo(flightInfo);

		this.updateFlightView();

		// Only the send terminal labels are filled here; the meet flow shows its terminal through
		// meetImmediateTermText once a lookup or a pick sets it.
		sendImmediateToItem.setRightText(immediateSendTerminal.getShowText());

		sendReservationToItem.setRightText(reservedSendTerminal.getShowText());
		// Skips the location request only when the bundle supplied both the address and the lookup
		// result; updateAddressViews then renders state 4 directly.
		if ((this.addressInfoResult == null) || (this.immediateFromAddress == null)) {
			startRequestLocation();
		} else {
			this.updateAddressViews();
		}

		hideSoftInput();
		PhoneFocusListener localPhoneFocusListener = new PhoneFocusListener(
				this);
		contactPhoneEdit.setOnFocusChangeListener(localPhoneFocusListener);

		// The flag is cleared right after the tip is posted, so the guarantee dialog shows 300 ms
		// after the first launch and not on later launches.
		if (PreferenceUtils.getBoolean("isFristUseCar", true)) {
			mHandler.postDelayed(new FirstUseTipRunnable(this), 300L);
			PreferenceUtils.putBoolean("isFristUseCar", false);
		}
		
		// Prefetches vendor lists for the terminals known now, and only those with a resourceList.
		// The immediate meet list waits until a destination city is known in updateErrorTip.
		if ((serviceType == 1)
				&& (this.immediateSendTerminal != null)
				&& (this.immediateSendTerminal.resourceList != null)) {
			this.requestVendorList("taxi_send_imme_vendorMap_V3", this.immediateSendTerminal.getCity().cityCode,
					1, 1);
		}

		if ((serviceType == 1)
				&& (this.reservedSendTerminal != null)
				&& (this.reservedSendTerminal.resourceList != null)) {
			this.requestVendorList("taxi_send_rese_vendorMap_V3",
					this.reservedSendTerminal.getCity().cityCode,
					1, 2);
		}

		if ((serviceType == 2)
				&& (this.reservedMeetTerminal != null)
				&& (this.reservedMeetTerminal.resourceList != null)) {
			this.requestVendorList("taxi_meet_rese_vendorMap_V3",
					this.reservedMeetTerminal.getCity().cityCode,
					2, 2);
		}
		
		// Every character typed into the WeChat field passes through TaxiWechatInputFilter.
		wechatEdit.setFilters(new InputFilter[] { new TaxiWechatInputFilter(this) });

		// Chooses the city whose tip is shown: the terminal of the tab now selected. It stays
		// empty when a meet terminal is still null, and then no tip is looked up.
		String tipCityCode = "";
		if ((serviceType == 1)) {
			if(tabHost.getCurrentIndex()==1){
				tipCityCode = this.immediateSendTerminal.getCity().cityCode;
			}else{
				tipCityCode = this.reservedSendTerminal.getCity().cityCode;
			}
		}else if ((serviceType == 2)){
			if(tabHost.getCurrentIndex()==1){
				if(immediateMeetTerminal!=null)
				tipCityCode = this.immediateMeetTerminal.getCity().cityCode;
			}else{
				if(reservedMeetTerminal!=null)
				tipCityCode = this.reservedMeetTerminal.getCity().cityCode;
			}
		}
		
		if(!TextUtils.isEmpty(tipCityCode)){
			if ((serviceType == 1)) {
				String tip = new CityTipStore(QunarApp.getContext()).getTip(tipCityCode);
				if (!TextUtils.isEmpty(tip)) {
					tipText.setText(tip);
				}
			}else if ((serviceType == 2)){
				new CarVendorStore(QunarApp.getContext()).getTip(tipCityCode);
			}
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(CarOrderBookParam.TAG, this.orderParam);
		outState.putSerializable(FlightTicketInfo.TAG, this.flightInfo);
		outState.putSerializable("Contact", this.contact);

		outState.putSerializable(Terminal.TAG, this.immediateSendTerminal);

		outState.putSerializable(Address.TAG, this.immediateFromAddress);
		outState.putSerializable(CarAddressInfoResult.TAG, this.addressInfoResult);
		outState.putInt("state", this.bookingState);
		
		outState.putSerializable(Terminal.TAG + "2",
				this.reservedSendTerminal);
		outState.putSerializable(Address.TAG + "2",
				this.reservedFromAddress);
		
		outState.putSerializable(Address.TAG + "3",
				this.reservedMeetAddress);
		
		outState.putSerializable("useTime", this.useTime);
		
		super.onSaveInstanceState(outState);
		
		swipeBackHelper.saveState(outState);
	}

	/**
	 * Each branch replaces contact with a new Contact that holds only a phone, so any name picked
	 * earlier is dropped. When no source applies, contact and the edit text are left as they were.
	 */
	private void fillContactPhone() {
		if ((this.orderParam != null)
				&& (!TextUtils.isEmpty(this.orderParam.passengerPhone))) {
			this.contact = new ContactListResult.Contact();
			this.contact.tel = this.orderParam.passengerPhone;
			this.contactPhoneEdit.setText(this.contact.tel);
		} else if ((this.flightInfo != null)
				&& (!TextUtils.isEmpty(this.flightInfo.cphone))) {
			this.contact = new ContactListResult.Contact();
			this.contact.tel = this.flightInfo.cphone;
			this.contactPhoneEdit.setText(this.contact.tel);
		} else {
			UserSession.getInstance();
			if (UserSession.isLogin()) {
				this.contact = new ContactListResult.Contact();
				ContactListResult.Contact localContact = this.contact;
				UserSession.getInstance();
				localContact.tel = UserSession.getPhone();
				this.contactPhoneEdit.setText(this.contact.tel);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.equals(this.myFlightView)) {
			qStartActivityForResult(CarMyFlightActivity.class, null,
					10);
		} else if (v.equals(this.submitButton)) {
			// inputValid starts true and the first failed rule for the current flow and tab shows
			// an alert. canSubmit becomes true only after the phone checks below also pass.
			boolean canSubmit = false;
			boolean inputValid = true;
			if (serviceType == 1) {
				if (tabHost.getCurrentIndex() == 1) {
					if (immediateFromAddress == null) {
						qShowAlertMessage(R.string.notice, "请选择上车地点");
						inputValid = false;
					} else if (!immediateSendTerminal.getCity().cityCode.equals(immediateFromAddress.cityCode)) {
						qShowAlertMessage(R.string.notice, "暂不提供跨市送机服务");
						inputValid = false;
					}
				}else{
					if (reservedFromAddress == null) {
						qShowAlertMessage(R.string.notice, "请选择上车地点");
						inputValid = false;
					} else if (!reservedSendTerminal.getCity().cityCode.equals(reservedFromAddress.cityCode)) {
						qShowAlertMessage(R.string.notice, "暂不提供跨市送机服务");
						inputValid = false;
					} else if (TextUtils.isEmpty(this.sendReservationTimeItem.getRightText())) {
						qShowAlertMessage(R.string.notice, "请输入用车时间");
						inputValid = false;
					}
				}
			} else if (serviceType == 2) {
				if (tabHost.getCurrentIndex() == 1) {
					if (immediateMeetAddress == null) {
						qShowAlertMessage(R.string.notice, "请选择目的地");
						inputValid = false;
					} else if (immediateMeetTerminal == null) {
						qShowAlertMessage(R.string.notice, "请先选择航站楼");
						inputValid = false;
					} else if (!immediateMeetTerminal.getCity().cityCode.equals(immediateMeetAddress.cityCode)) {
						qShowAlertMessage(R.string.notice, "暂不提供跨市接机服务");
						inputValid = false;
					}
				}else{
					if (flightInfo == null) {
						qShowAlertMessage(R.string.notice, "请输入航班信息");
						inputValid = false;
					} else if (reservedMeetAddress == null) {
						qShowAlertMessage(R.string.notice, "请选择目的地");
						inputValid = false;
					} else if (!reservedMeetTerminal.getCity().cityCode.equals(reservedMeetAddress.cityCode)) {
						qShowAlertMessage(R.string.notice, "暂不提供跨市接机服务");
						inputValid = false;
					}
				}
			}

			if (inputValid) {
				String phone = contactPhoneEdit.getText().toString();
				// The number must be a non-empty mobile number. With no orderParam, or a non-empty
				// ak, that alone is enough. Otherwise it must match the logged-in account phone or
				// the last number stored under "carOrderBookPhone"; any other number opens
				// verification (request 9), whose result clicks submit again.
				if (!TextUtils.isEmpty(phone) && PhoneValidator.isMobilePhone(phone)) {
					if ((this.orderParam == null)
							|| (!TextUtils.isEmpty(this.orderParam.ak))) {
						canSubmit = true;
					} else {
						UserSession.getInstance();
						if (UserSession.isLogin()) {
							UserSession.getInstance();
							if (phone.equals(UserSession.getPhone())) {
								canSubmit = true;
							}
						}

						if (!canSubmit) {
							String lastPhone = PreferenceUtils.getString(
									"carOrderBookPhone", "");
							if (phone.equals(lastPhone)) {
								canSubmit = true;
							} else {
								startPhoneVerification(phone);
								canSubmit = false;
							}
						}
					}
				} else {
					qShowAlertMessage(R.string.notice, "请输入正确的手机号码");
				}
			}

			// Vendors come only from the cache entry for this flow, tab and terminal city. A
			// missing or empty entry makes showVendorPicker submit with no vendor, and a null
			// terminal means nothing happens.
			if (canSubmit) {
				if (serviceType == 1) {
					if (tabHost.getCurrentIndex() == 1 && this.immediateSendTerminal != null) {
						ArrayList<CarOrderBookResult.Vendor> vendors = VendorCache.getVendorList(
								"taxi_send_imme_vendorMap_V3",
								this.immediateSendTerminal.getCity().cityCode);
						showVendorPicker(vendors);
					} else if (tabHost.getCurrentIndex() == 0 && this.reservedSendTerminal != null) {
						ArrayList<CarOrderBookResult.Vendor> vendors = VendorCache.getVendorList(
								"taxi_send_rese_vendorMap_V3",
								this.reservedSendTerminal.getCity().cityCode);
						showVendorPicker(vendors);
					}
						
				} else if (serviceType == 2) {
					if (tabHost.getCurrentIndex() == 1 && this.immediateMeetTerminal != null) {
						ArrayList<CarOrderBookResult.Vendor> vendors = VendorCache.getVendorList(
								"taxi_meet_imme_vendorMap_V3",
								this.immediateMeetTerminal.getCity().cityCode);
						showVendorPicker(vendors);
					} else if (tabHost.getCurrentIndex() == 0 && this.reservedMeetTerminal != null) {
						ArrayList<CarOrderBookResult.Vendor> vendors = VendorCache.getVendorList(
								"taxi_meet_rese_vendorMap_V3",
								this.reservedMeetTerminal.getCity().cityCode);
						showVendorPicker(vendors);
					}
				}
			}
				
		} else if ((v.equals(this.sendImmediateToItem))
				|| (v.equals(this.sendReservationToItem))) {
			// Opens the terminal list under request code 5 for either send row. The current
			// terminal id is passed only when a flight is set, together with the flight itself.
			Bundle extras = new Bundle();
			extras.putInt("resourceType", 1);
			extras.putInt("serviceType", 1);
			if (this.flightInfo != null) {
				if ((v.equals(this.sendImmediateToItem))
						&& (this.immediateSendTerminal != null)) {
					extras.putInt("currentTerminalId", immediateSendTerminal.terminalId);
				} else if ((v.equals(this.sendReservationToItem))
						&& (this.reservedSendTerminal != null)) {
					extras.putInt("currentTerminalId", reservedSendTerminal.terminalId);
				}

				extras.putSerializable(FlightTicketInfo.TAG, this.flightInfo);
			}
			qStartActivityForResult(CarTerminalListActivity.class,
					extras, 5);
		} else if (v.equals(this.meetImmediateTerminalView)) {
			// In state 4 this opens the meet terminal list (request 8), filtered by the
			// destination city when one is known. In state 2 it retries the lookup. In states 1
			// and 3 the tap does nothing.
			if (bookingState == 4) {
				Bundle extras = new Bundle();
				extras.putInt("resourceType", 1);
				extras.putInt("serviceType", 2);

				if (this.immediateMeetAddress != null) {
					extras.putString("cityCode", this.immediateMeetAddress.cityCode);
				}
				qStartActivityForResult(CarTerminalListActivity.class, extras,
						8);
			}
			else if (bookingState == 2) {
				// With no previous fix, the whole location request restarts. With one, the lookup
				// is sent again directly, and the screen returns to state 1 with the same
				// 30-second delayed message that startRequestLocation posts.
				if (this.mLocationHelper.lastLocation == null){
					startRequestLocation();
				} else {
					CarAddressInfoParam param = new CarAddressInfoParam();
					param.serviceType = serviceType;
					param.currentLatitude = this.mLocationHelper.lastLocation.getLatitude();
					param.currentLongitude = this.mLocationHelper.lastLocation.getLongitude();
					if (this.immediateMeetTerminal != null) {
						param.bookCityCode = this.immediateMeetTerminal.getCity().cityCode;
					}
					param.needNearList = 0;
					Request.startRequest(param, ServiceMap.CAR_ADDRESS_INFO, mHandler);
					this.bookingState = 1;
					this.mHandler.sendEmptyMessageDelayed(0x98B, 30000L);
					this.updateAddressViews();
				}
			}
		} else if (v.equals(this.sendImmediateFromView)) {
			// Only in state 4 does this open the pickup picker (request 3), passing the terminal's
			// city and the lookup result; in state 2 it retries the lookup the same way as the
			// meet branch above.
			if (bookingState == 4) {
				Bundle extras = new Bundle();
				extras.putInt("serviceType", serviceType);
				extras.putString("cityCode", this.immediateSendTerminal.getCity().cityCode);
				extras.putSerializable(CarAddressInfoResult.TAG, this.addressInfoResult);
				qStartActivityForResult(CarPositionActivity.class, extras,
						3);
			}
			else if (bookingState == 2) {
				if (this.mLocationHelper.lastLocation == null){
					startRequestLocation();
				} else {
					CarAddressInfoParam param = new CarAddressInfoParam();
					param.serviceType = serviceType;
					param.currentLatitude = this.mLocationHelper.lastLocation.getLatitude();
					param.currentLongitude = this.mLocationHelper.lastLocation.getLongitude();
					param.bookCityCode = this.immediateSendTerminal.getCity().cityCode;
					param.needNearList = 0;
					Request.startRequest(param, ServiceMap.CAR_ADDRESS_INFO, mHandler);
					this.bookingState = 1;
					this.mHandler.sendEmptyMessageDelayed(0x98B, 30000L);
					this.updateAddressViews();
				}
			}
		} else if (v.equals(this.sendReservationFromView)) {
			// Unlike the immediate row, this opens the picker (request 4) whatever the lookup
			// state is, passing addressInfoResult even when it is still null.
			Bundle extras = new Bundle();
			extras.putInt("serviceType", serviceType);
			extras.putString("cityCode", this.reservedSendTerminal.getCity().cityCode);
			extras.putSerializable(CarAddressInfoResult.TAG, this.addressInfoResult);

			qStartActivityForResult(CarPositionActivity.class, extras,
					4);
		} else if (v.equals(this.meetReservationToView)) {
			// A flight must be chosen first. The destination picker (request 6) then opens only if
			// the reservation meet terminal has a non-empty city code; otherwise the tap does
			// nothing.
			if (this.flightInfo == null) {
				qShowAlertMessage(R.string.notice, "请先填写航班号信息");
			} else if ((this.reservedMeetTerminal != null)
					&& (!TextUtils.isEmpty(this.reservedMeetTerminal
							.getCity().cityCode))) {
				Bundle extras = new Bundle();
				extras.putString("cityCode", this.reservedMeetTerminal.getCity().cityCode);
				qStartActivityForResult(UTDestinationActivity.class, extras,
						6);
			}
		} else if (v.equals(this.meetImmediateToView)) {
			if ((this.immediateMeetTerminal != null)
					&& (!TextUtils.isEmpty(this.immediateMeetTerminal
							.getCity().cityCode))) {
				Bundle extras = new Bundle();
				extras.putString("cityCode", this.immediateMeetTerminal.getCity().cityCode);

				qStartActivityForResult(UTDestinationActivity.class, extras,
						7);
			} else {
				qShowAlertMessage(R.string.notice, "请先选择航站楼");
			}

		} else if (v.equals(this.sendReservationTimeItem)) {
			// maxDate is cloned before minDate is moved,
			// so at 10:00 the earliest pick is 10:30 and the latest is 10:00 one year on. The
			// title shows the year of the default value, and DatePickDoneListener rewrites it when
			// the picker reports a year.
			Calendar minDate = DateTimeUtils.getCurrentDateTime();
			Calendar maxDate = (Calendar) minDate.clone();
			minDate.add(Calendar.MINUTE, 30);
			maxDate.add(Calendar.YEAR, 1);

			// Opens at the saved useTime if there is one, else at the current time; the title
			// shows that value's year.
			Calendar defaultValue = useTime == null ? DateTimeUtils
					.getCurrentDateTime() : useTime;
			AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
			dialogBuilder.setTitle("请选择用车时间     " + defaultValue.get(Calendar.YEAR) + "年");
			MDHMDatePicker dateTimePickerView = new MDHMDatePicker(this);
			dateTimePickerView.dateTimeChangeListener = new DatePickChangeListener(this);

			dateTimePickerView.setNewMaxDate(maxDate.getTimeInMillis());
			dateTimePickerView.setNewMinDate(minDate.getTimeInMillis());
			dialogBuilder.setView(dateTimePickerView);

			// The confirm button reads the picker's selection into useTime and the time row.
			dialogBuilder.setPositiveButton("确定", new DatePickConfirmListener(this,
					dateTimePickerView));

			AlertDialog2 dateTimePickerDialog = dialogBuilder.create();
			// init runs after create because DatePickDoneListener needs the created dialog to
			// update its title.
			dateTimePickerView.init(defaultValue, new DatePickDoneListener(this,
					dateTimePickerDialog));
			dateTimePickerDialog.show();
		} else if (v.equals(this.addContactButton)) {
			UserSession.getInstance();
			// A logged-in user gets a blocking, cancelable contact-list request, answered in
			// handleContactList; a guest is shown the login dialog with request code 12.
			if (UserSession.isLogin()) {
				UCContactListParam param = new UCContactListParam();
				UserSession.getInstance();
				param.userName = UserSession.getUserName();
				UserSession.getInstance();
				param.uuid = UserSession.getUuid();
				Request.startRequest(param, ServiceMap.UC_CONTACT_LIST, mHandler,
						getString(R.string.state_loading), Request.RequestFeature.ADD_CANCELSAMET,
						Request.RequestFeature.BLOCK,
						Request.RequestFeature.CANCELABLE);
			} else {
				new LoginDialogBuilder(this, 12, true)
						.setLoginType(2).build().show();
			}
		} else if (v.equals(this.carGuaranteeIcon)) {
			new CarGuaranteeDialog(this, v, 1).show();
		} else if (v.equals(this.phoneContactLayout)) {
			// Opens the keyboard on the phone field and moves the cursor to the end of the text.
			openSoftinput(this.contactPhoneEdit);
			this.contactPhoneEdit.setSelection(contactPhoneEdit.getText().length());
		}
	}

	/**
	 * Returns true when a dialog was shown and false when it submitted at once. The dialog
	 * preselects row 0, but an order is sent only when a row is tapped, through
	 * VendorPickListener; cancel sends nothing.
	 */
	private boolean showVendorPicker(ArrayList<CarOrderBookResult.Vendor> vendorList) {
		boolean showDlg = true;
		if (QArrays.isEmpty(vendorList)) {
			submitOrder(null);
			showDlg = false;
		} else {
			new AlertDialogBuilder(this)
					.setTitle("出租车服务商")
					.setSingleChoiceItems(new VendorAdapter(this, vendorList), 0,
							new TaxiMainActivity.VendorPickListener(this, vendorList))
					.setNegativeButton(R.string.cancel, null).create().show();
		}

		return showDlg;
	}

	@Override
	protected void startRequestLocation() {
		bookingState = 1;
		this.mHandler.sendEmptyMessageDelayed(0x98B, 30000L);
		this.updateAddressViews();
		super.startRequestLocation();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return this.swipeBackHelper.dispatchTouchEvent(ev);
	}

	@Override
	public void onMyLocationChanged(Location paramLocation) {
		CarAddressInfoParam param = new CarAddressInfoParam();
		param.serviceType = serviceType;

		param.currentLatitude = paramLocation.getLatitude();
		param.currentLongitude = paramLocation.getLongitude();

		if(serviceType == 1){
			param.bookCityCode = this.immediateSendTerminal.getCity().cityCode;
		}else if(serviceType == 2 && this.immediateMeetTerminal!=null){
			param.bookCityCode = this.immediateMeetTerminal.getCity().cityCode;
		}
		
		param.needNearList = 0;
		Request.startRequest(param, ServiceMap.CAR_ADDRESS_INFO, mHandler);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param == null) {
			return;
		}

		switch (((ServiceMap) param.key )) {
		case CAR_GETVENDORLIST:
			CarOrderBookResult result = (CarOrderBookResult) param.result;
			// A vendor list is cached only when the status is 0, the city code is non-empty and
			// the list has entries; other replies leave the cache untouched.
			if (result.bstatus.code == 0
					&& !TextUtils.isEmpty(result.data.cityCode)
					&& !QArrays.isEmpty(result.data.vendorList)) {
				// param.param is the request requestVendorList sent, so its bookType, not the tab
				// shown now, chooses the cache key.
				CarVendorlistParam carVendorlistParam = (CarVendorlistParam) param.param;
				if (serviceType == 1) {
					if (carVendorlistParam.bookType == 1) {
						if (VendorCache
								.saveVendorList("taxi_send_imme_vendorMap_V3",
										result.data.cityCode,
										result.data.vendorList)) {
							getClass().getSimpleName();
							DebugLog.log();
						}
					} else if (carVendorlistParam.bookType == 2) {
						if (VendorCache
								.saveVendorList("taxi_send_rese_vendorMap_V3",
										result.data.cityCode,
										result.data.vendorList)) {
							getClass().getSimpleName();
							DebugLog.log();
						}
					}
				} else if (serviceType == 2) {
					if (carVendorlistParam.bookType == 1) {
						if (VendorCache
								.saveVendorList("taxi_meet_imme_vendorMap_V3",
										result.data.cityCode,
										result.data.vendorList)) {
							getClass().getSimpleName();
							DebugLog.log();
						}
					} else if (carVendorlistParam.bookType == 2) {
						if (VendorCache
								.saveVendorList("taxi_meet_rese_vendorMap_V3",
										result.data.cityCode,
										result.data.vendorList)) {
							getClass().getSimpleName();
							DebugLog.log();
						}
					}
				}
			}
			
			break;
		case CAR_FLIGHT_DETAIL:
			// A flight detail reply replaces flightInfo and copies its trip number, start time,
			// arrival time and cities into orderParam, creating it if needed.
			CarFlightDetailResult fRe = (CarFlightDetailResult) param.result;
			if (fRe != null && fRe.data != null) {
				this.flightInfo = fRe.data.toFInfo();

				if (this.orderParam == null) {
					this.orderParam = new CarOrderBookParam();
				}

				this.orderParam.sourceTripNo = this.flightInfo.fcode;
				this.orderParam.sourceOrderStartTime = this.flightInfo.dpdate + " " + this.flightInfo.dptime;
				this.orderParam.sourceFlightArrTime = this.flightInfo.aptime;
				this.orderParam.sourceFlightDep = this.flightInfo.dcity;
				this.orderParam.sourceFlightArr = this.flightInfo.acity;
				
				if (serviceType == 1) {
					// In the send flow, a flight with no departure terminal shows a notice whose
					// button leaves the screen.
					if (this.flightInfo.depTerminal == null) {
						new AlertDialogBuilder(this)
								.setTitle(R.string.notice)
								.setMessage("航班出发城市不支持送机服务")
								.setNegativeButton(R.string.sure,
										new NoSendServiceConfirmListener(this))
								.show();
					}
				}else if (serviceType == 2) {
					// In the meet flow, the arrival terminal becomes the reservation terminal and
					// its city's vendor list is requested; without an arrival terminal, a notice
					// closes the screen.
					if (this.flightInfo.arrTerminal != null){
						this.reservedMeetTerminal = this.flightInfo.arrTerminal;
						this.requestVendorList(
								"taxi_meet_rese_vendorMap_V3",
								this.flightInfo.arrTerminal.getCity().cityCode,
								2, 2);
					}
					else{
						new AlertDialogBuilder(this).setTitle(R.string.notice)
						.setMessage("您所选航班的抵达城市暂未开通用车服务。")
						.setNegativeButton("知道了", new NoMeetServiceDialogListener(this)).show();
					}
				}
			}
			break;
			
		case UC_CONTACT_LIST:
			handleContactList((ContactListResult) param.result);
			break;
		case CAR_TERMINAL_LIST:
			if (param.result.bstatus.code == 0) {
				CarTerminalListResult terminalListResult = (CarTerminalListResult) param.result;
				// Used only in the meet flow. The whole terminal data is stored, then the city
				// matching the immediate destination's city code gives its first terminal; a
				// matching city with no terminals disables the terminal row.
				if (serviceType == 2) {
					CarVendorStore store = new CarVendorStore(QunarApp.getContext());
					if (!QArrays.isEmpty(terminalListResult.data.cityList)) {
						store.saveTerminalData(terminalListResult.data);
						for (City city : terminalListResult.data.cityList) {
							if (city.cityCode
									.equals(this.immediateMeetAddress.cityCode)) {
								if (city.terminalList.size() > 0) {
									this.immediateMeetTerminal = city.terminalList
											.get(0);
									meetImmediateTermText
											.setText(this.immediateMeetTerminal.getShowText());
									meetImmediateTerminalView.setEnabled(true);
								} else {
									meetImmediateTerminalView.setEnabled(false);
								}
							}
						}
					}
				}
			} else {
				onNetError(param, 1002);
			}
			break;

		case CAR_ADDRESS_INFO:
			switch (param.result.bstatus.code) {
			case 0:
				// The reply is kept even without an address, because updateAddressViews and
				// updateErrorTip read its available flag and current city.
				this.addressInfoResult = ((CarAddressInfoResult) param.result);
				if (this.addressInfoResult.data.addressInfo != null) {
					// With an address, state 4 is reached and an auto Address is built for the
					// active flow: the pickup for sending or the destination for meeting. Its
					// display text comes from toShowText and its city from currentCity.
					this.bookingState = 4;
					if (serviceType == 1) {
						this.immediateFromAddress = new Address();
						this.immediateFromAddress.setAuto(true);
						this.immediateFromAddress.latitude = this.addressInfoResult.data.addressInfo.latitude;
						this.immediateFromAddress.longitude = this.addressInfoResult.data.addressInfo.longitude;
						this.immediateFromAddress.address = this.addressInfoResult.data.addressInfo
								.toShowText();
						this.immediateFromAddress.name = this.addressInfoResult.data.addressInfo.name;
						this.immediateFromAddress.cityCode = this.addressInfoResult.data.currentCity.cityCode;
					} else if (serviceType == 2) {
						this.immediateMeetAddress = new Address();
						this.immediateMeetAddress.setAuto(true);
						this.immediateMeetAddress.latitude = this.addressInfoResult.data.addressInfo.latitude;
						this.immediateMeetAddress.longitude = this.addressInfoResult.data.addressInfo.longitude;
						this.immediateMeetAddress.address = this.addressInfoResult.data.addressInfo
								.toShowText();
						this.immediateMeetAddress.name = this.addressInfoResult.data.addressInfo.name;
						this.immediateMeetAddress.cityCode = this.addressInfoResult.data.currentCity.cityCode;
					}
				}else {
					// A reply without an address is treated like a failed lookup: state 2, and
					// event 205 is logged as onNetError does.
					this.bookingState = 2;
					StatisticsUtils.getInstance().logEvent(205);
				}
				this.updateAddressViews();
				this.updateErrorTip();
				break;
			default:
				// A non-zero status is passed to onNetError, which for this key sets state 2 and
				// stops locating.
				onNetError(param, 1002);
			}
			break;
		case CAR_ORDER_BOOK:
			CarOrderBookParam bookParam = (CarOrderBookParam) param.param;
			CarOrderBookResult bookResult = (CarOrderBookResult) param.result;
			switch (param.result.bstatus.code) {
			case 0:
				// With no vendor chosen (serviceId null) and autoSelect 0, the reply carries a
				// vendor list instead of an order. The list is cached for the current tab and
				// offered in the picker, and a choice there resubmits with a serviceId.
				if ((bookParam.serviceId == null)
						&& (bookResult.data.autoSelect == 0)) {
					if (!TextUtils.isEmpty(bookResult.data.cityCode)
							&& !QArrays.isEmpty(bookResult.data.vendorList)) {
						this.cacheVendorList(bookResult.data.cityCode,
								bookResult.data.vendorList);
					}

					showVendorPicker(bookResult.data.vendorList);
				} else {
					UserSession.getInstance();
					// For a guest, the order is saved locally with resource type 1 and this flow's
					// service type.
					if (!UserSession.isLogin()) {
						CarOrder order = bookResult.data.order;
						order.resourceType = 1;
						order.serviceType = serviceType;
						CarOrderListResult.CarOrderListData.save(order);
					}
					Bundle extras;
					// showType 1 goes to CarOrderDistributingActivity with the order data, the
					// cached vendor list for the current bookType, and the request with
					// formerOrderId set to this order's id. submitOrder clears formerOrderId again
					// on its next send.
					if (bookResult.data.showType == 1) {
						extras = new Bundle();
						extras.putSerializable(
								CarOrderBookResult.CarOrderBookData.TAG,
								bookResult.data);

						if (serviceType == 1) {
							if ((this.bookType == 1) && (this.immediateSendTerminal != null)) {
								extras.putSerializable(
										"vendorList",
										VendorCache.getVendorList(
												"taxi_send_imme_vendorMap_V3",
												this.immediateSendTerminal
														.getCity().cityCode));
							} else if ((this.bookType == 2) && (this.reservedSendTerminal != null)) {
								extras.putSerializable(
										"vendorList",
										VendorCache.getVendorList(
												"taxi_send_rese_vendorMap_V3",
												this.reservedSendTerminal
														.getCity().cityCode));
							}
						} else if (serviceType == 2) {
							if ((this.bookType == 1) && (this.immediateMeetAddress != null)) {
								extras.putSerializable(
										"vendorList",
										VendorCache.getVendorList(
												"taxi_meet_imme_vendorMap_V3",
												this.immediateMeetAddress.cityCode));
							} else if ((this.bookType == 2) && (this.reservedMeetTerminal != null)) {
								extras.putSerializable(
										"vendorList",
										VendorCache.getVendorList(
												"taxi_meet_rese_vendorMap_V3",
												this.reservedMeetTerminal
														.getCity().cityCode));
							}
						}
						 
						bookParam.formerOrderId = bookResult.data.order.orderId;
						extras.putSerializable(CarOrderBookParam.TAG, bookParam);
						extras.putSerializable(FlightTicketInfo.TAG,
								this.flightInfo);
						extras.putInt("serviceType", serviceType);
						qStartActivity(CarOrderDistributingActivity.class,
								extras);
					} else {
						// Any other showType goes to CarSubmitResultActivity. The flight object
						// first takes the phone and ak that were actually sent, so the result
						// screen receives them.
						extras = new Bundle();
						extras.putString("orderId", bookResult.data.order.orderId);
						extras.putString("orderSign", bookResult.data.order.orderSign);
						extras.putSerializable(CarOrderBookResult.TAG, bookResult);
						extras.putInt("serviceType", serviceType);
						if (this.flightInfo != null) {
							if (!TextUtils.isEmpty(bookParam.passengerPhone)) {
								this.flightInfo.passengerRealPhone = bookParam.passengerPhone;
							}
							if (!TextUtils.isEmpty(bookParam.ak)) {
								this.flightInfo.ak = bookParam.ak;
							}
						}
						extras.putSerializable(FlightTicketInfo.TAG,
								this.flightInfo);
						qStartActivity(CarSubmitResultActivity.class, extras);
					}
				}
				break;
			// Status 600 logs the user out, shows the server message and leaves the screen.
			case 600:
				UserSession.getInstance();
				UserSession.logout();
				showToast(param.result.bstatus.des);
				onBackPressed();
				break;
			// Status 923 sends the submitted phone to verification; its result returns under
			// request code 9.
			case 923:
				startPhoneVerification(bookParam.passengerPhone);
				break;
			case 925:
				// Status 925 refreshes the cache for the current tab from the reply's list, or
				// clears that tab's entry for the request's city when no list came back. The retry
				// dialog then reopens the picker only if the reply had vendors.
				if (bookResult.data != null && !QArrays.isEmpty(bookResult.data.vendorList)) {
					this.cacheVendorList(bookResult.data.cityCode,
							bookResult.data.vendorList);
				}
				else {
					if (serviceType == 1) {
						if (this.tabHost.getCurrentIndex() == 1) {
							VendorCache.clearVendorList("taxi_send_imme_vendorMap_V3", bookParam.cityCode);
						} else
							VendorCache.clearVendorList("taxi_send_rese_vendorMap_V3", bookParam.cityCode);
					} else if (serviceType == 2) {
						if (this.tabHost.getCurrentIndex() == 1) {
							VendorCache.clearVendorList("taxi_meet_imme_vendorMap_V3", bookParam.cityCode);
						} else
							VendorCache.clearVendorList("taxi_meet_rese_vendorMap_V3", bookParam.cityCode);
					}
				} 
				
				new AlertDialogBuilder(this)
						.setTitle(R.string.notice)
						.setMessage(param.result.bstatus.des)
						.setNegativeButton(R.string.sure,
								new VendorRetryListener(this, bookResult))
						.show();

				break;
			default:
				qShowAlertMessage(getString(R.string.notice),
						param.result.bstatus.des);
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam key, int errorNo) {
		if (key.key != null) {
			switch ((ServiceMap) key.key) {
			case CAR_ADDRESS_INFO:
				bookingState = 2;
				StatisticsUtils.getInstance().logEvent(205);
				stopRequestLocation();
				updateAddressViews();
				return;
			default:
				break;
			}
		}

		super.onNetError(key, errorNo);
	}

	/**
	 * Empty flight fields show as blank text. A null flight resets the row to its placeholder
	 * title and hides the details.
	 */
	private void showFlightInfo(FlightTicketInfo flightInfo) {
		if (flightInfo != null) {
			this.flightTitleText
					.setText(TextUtils.isEmpty(flightInfo.fcode) ? ""
							: flightInfo.fcode);

			this.flightDateText
					.setText(TextUtils.isEmpty(flightInfo.dpdate) ? ""
							: flightInfo.dpdate);

			this.flightStartCityText
					.setText(TextUtils.isEmpty(flightInfo.dcity) ? ""
							: flightInfo.dcity);

			this.flightArrCityText
					.setText(TextUtils.isEmpty(flightInfo.acity) ? ""
							: flightInfo.acity);

			this.flightStartTimeText
					.setText(TextUtils.isEmpty(flightInfo.dptime) ? ""
							: flightInfo.dptime);

			this.flightArrTimeText
					.setText(TextUtils.isEmpty(flightInfo.aptime) ? ""
							: flightInfo.aptime);

			this.flightDateText.setVisibility(View.VISIBLE);
			this.flightNoDataText.setVisibility(View.GONE);
			this.flightInfoView.setVisibility(View.VISIBLE);
			// A default use time is set only when all four date and time fields are present, and
			// only in the send flow. Both strings are parsed with the same pattern used to format
			// the result; for a 08:00 departure, 05:00 is used if it is still ahead, and otherwise
			// useTime and the time text are cleared.
			if ((!TextUtils.isEmpty(flightInfo.dpdate))
					&& (!TextUtils.isEmpty(flightInfo.dptime))
					&& (!TextUtils.isEmpty(flightInfo.apdate))
					&& (!TextUtils.isEmpty(flightInfo.aptime))) {
				Calendar now = DateTimeUtils.getCurrentDateTime();
				Calendar startTime = DateTimeUtils.getCalendarByPattern(
						flightInfo.dpdate + " " + flightInfo.dptime,
						"yyyy-MM-dd HH:mm");
				Calendar endTime = DateTimeUtils.getCalendarByPattern(
						flightInfo.apdate + " " + flightInfo.aptime,
						"yyyy-MM-dd HH:mm");
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				if (serviceType == 1) {
					// default use time is three hours before departure
					startTime.add(Calendar.HOUR_OF_DAY, -3);
					Date date = new Date(startTime.getTimeInMillis());

					if (now.before(startTime)) {
						useTime = startTime;
						sendReservationTimeItem.setRightText(format.format(date));
					}
					else{
						useTime = null;
						sendReservationTimeItem.setRightText("");
						sendReservationTimeItem.getRightTextView().setHint("请选择用车时间");
					}
				}
			}
		} else {
			this.flightTitleText.setText("我的航班");
			this.flightDateText.setVisibility(View.GONE);
			this.flightNoDataText.setVisibility(View.VISIBLE);
			this.flightInfoView.setVisibility(View.GONE);
		}
	}

	/**
	 * Renders bookingState into both flows' immediate rows: spinners while locating, a failure
	 * hint in state 2, and the address in state 4. State 4 requires addressInfoResult, plus the
	 * address of the current flow, to be non-null.
	 */
	final void updateAddressViews() {
		switch (this.bookingState) {
		case 1:
		case 3:
			this.sendImmediateLocText.setHint("正在定位您当前的位置");
			this.sendImmediateLocText.setText(null);
			sendArrowIcon.setVisibility(View.GONE);
			meetArrowIcon.setVisibility(View.GONE);
			sendProgressBar.setVisibility(View.VISIBLE);
			meetProgressBar.setVisibility(View.VISIBLE);
			this.meetImmediateTermText.setHint("正在定位您当前的位置");
			this.meetImmediateTermText.setText(null);
			break;
		case 2:
			sendProgressBar.setVisibility(View.GONE);
			meetProgressBar.setVisibility(View.GONE);
			sendArrowIcon.setVisibility(View.VISIBLE);
			meetArrowIcon.setVisibility(View.VISIBLE);
			sendImmediateLocText.setHint("获取当前位置失败");
			meetImmediateTermText.setHint("获取当前位置失败");
			break;
		case 4:
			// When available is 0, an auto address shows the current city's name after the "my
			// location" prefix; a picked address shows its own text.
			if (addressInfoResult.data.available == 0) {
				if (serviceType == 1) {
					sendImmediateLocText.setText(immediateFromAddress.isAuto() ? "我的位置:"
							+ addressInfoResult.data.currentCity.cityName
							: immediateFromAddress.toShowText());
				} else if (serviceType == 2) {
					meetImmediateTermText.setText(immediateMeetAddress.isAuto() ? "我的位置:"
							+ addressInfoResult.data.currentCity.cityName
							: immediateMeetAddress.toShowText());
				}
			} else {
				if (serviceType == 1) {
					sendImmediateLocText.setText(immediateFromAddress.isAuto() ? "我的位置"
							: immediateFromAddress.toShowText());
				} else if (serviceType == 2) {
					// When available is non-zero, the meet flow does not show the address here. It
					// asks for the terminal list, sending one less than the stored version (a
					// stored 5 is sent as 4), and the reply fills the terminal row.
					CarTerminalListParam param = new CarTerminalListParam();
					CarVendorStore store = new CarVendorStore(getApplicationContext());
					param.currentVersion = store.getVersion();
					param.currentVersion--;
					param.resourceType = 1;
					param.serviceType = serviceType;
					Request.startRequest(param, ServiceMap.CAR_TERMINAL_LIST,
							this.mHandler);
				}
			}

			sendArrowIcon.setVisibility(View.VISIBLE);
			meetArrowIcon.setVisibility(View.VISIBLE);
			sendProgressBar.setVisibility(View.GONE);
			meetProgressBar.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Hides the tip while locating or after a failed lookup; in state 4 it shows the first
	 * applicable warning and enables or disables rows. State 4 requires addressInfoResult to be
	 * non-null.
	 */
	private void updateErrorTip() {
		switch (this.bookingState) {
		case 1:
		case 2:
		case 3:
			tipsText.setVisibility(View.GONE);
			break;
		case 4:
			// Once a meet destination is known, the immediate meet vendor list for its city is
			// requested; requestVendorList skips the request when the cache is fresh.
			if(serviceType == 2 && this.immediateMeetAddress != null)
			{
				this.requestVendorList(
						"taxi_meet_imme_vendorMap_V3",
						this.immediateMeetAddress.cityCode,
						2, 1);
			}
			tipsText.setVisibility(View.GONE);
			if (tabHost.getCurrentIndex() == 1) {
				// On the immediate tab, available 0 blocks both immediate start rows. Otherwise a
				// pickup in a different city from the send terminal shows the cross-city warning
				// and disables the pickup row.
				if (addressInfoResult.data.available == 0) {
					this.tipsText.setVisibility(View.VISIBLE);
					this.tipsText.setText("您所在的城市暂未开通用车服务");
					sendImmediateFromView.setEnabled(false);
					meetImmediateTerminalView.setEnabled(false);
				} else {
					if ((this.immediateFromAddress != null)
							&& (!this.immediateFromAddress.cityCode.equals(this.immediateSendTerminal.getCity().cityCode))) {
						this.tipsText.setVisibility(View.VISIBLE);
						this.tipsText.setText("暂不提供跨城市用车服务");
						sendImmediateFromView.setEnabled(false);
					} else {
						sendImmediateFromView.setEnabled(true);
					}

					if ((this.immediateMeetAddress != null)
							&& (this.immediateMeetTerminal != null)
							&& (!this.immediateMeetAddress.cityCode
									.equals(this.immediateMeetTerminal.getCity().cityCode))) {
						this.tipsText.setVisibility(View.VISIBLE);
						this.tipsText.setText("暂不提供跨城市用车服务");
						meetImmediateToView.setEnabled(true);
					} else {
						meetImmediateToView.setEnabled(true);
					}
				}
			}
			else{
				// On the reservation tab, a city mismatch only shows the warning; no row is
				// disabled.
				if ((this.reservedFromAddress != null)
						&& (!this.reservedFromAddress.cityCode.equals(this.reservedSendTerminal.getCity().cityCode))) {
					this.tipsText.setVisibility(View.VISIBLE);
					this.tipsText.setText("暂不提供跨城市用车服务");
				}

				if ((this.reservedMeetAddress != null)
						&& (this.reservedMeetTerminal != null)
						&& (!this.reservedMeetAddress.cityCode
								.equals(this.reservedMeetTerminal.getCity().cityCode))) {
					this.tipsText.setVisibility(View.VISIBLE);
					this.tipsText.setText("暂不提供跨城市用车服务");
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Terminal terminal;
			switch (requestCode) {
			case 1:
				// Result of FlightContactSelectActivity: the chosen contact replaces the current
				// one and its phone fills the edit box.
				this.contact = ((ContactListResult.Contact) data
						.getExtras().getSerializable("Contact"));
				checkContactPhone();
				return;
			case 2:
				if (data.getExtras() != null) {
					String jsonData = data.getExtras().getString("jsonData");
					if (!TextUtils.isEmpty(jsonData)) {
						handleContactList(JSON.parseObject(jsonData, ContactListResult.class));
					}
				}
				return;
			case 10:
				if (data.getExtras() != null) {
					this.flightInfo = ((FlightTicketInfo) data.getExtras()
							.getSerializable(FlightTicketInfo.TAG));
					this.fillContactPhone();
					// A cleared flight, or one without an arrival terminal, switches to the
					// immediate tab. Otherwise the flight becomes the reservation meet context:
					// terminal, vendor request and orderParam source fields.
					if (this.flightInfo == null || this.flightInfo.arrTerminal == null) {
						this.tabHost.setCurrentIndex(1);
						this.submitButton.setText("立即派单");
						this.bookType = 1;
						this.updateFlightView();
					} else {
						this.showFlightInfo(this.flightInfo);
						this.reservedMeetTerminal = this.flightInfo.arrTerminal;
						this.requestVendorList("taxi_meet_rese_vendorMap_V3", this.flightInfo.arrTerminal.getCity().cityCode, 2, 2);
						
						if(this.orderParam == null){
							this.orderParam = new CarOrderBookParam();
						}
						
						this.orderParam.sourceTripNo = this.flightInfo.fcode;
			 			this.orderParam.sourceOrderStartTime = this.flightInfo.dpdate + " " + this.flightInfo.dptime;
			 			this.orderParam.sourceFlightArrTime = this.flightInfo.aptime;
			 			this.orderParam.sourceFlightDep = this.flightInfo.dcity;
			 			this.orderParam.sourceFlightArr = this.flightInfo.acity;
			 		}
				}
				return;
			case 5:
			case 8:
				if ((data == null) || (data.getExtras() == null)) {
					return;
				}

				// A missing intent, missing extras or missing terminal ends handling with no
				// change. A valid terminal first clears the extra-info order source.
				terminal = (Terminal) data.getExtras().getSerializable(
						Terminal.TAG);
				if (terminal == null)
					return;

				meetArrowIcon.setVisibility(View.VISIBLE);
				// Set only in the send flow, and only when a terminal was already set and the new
				// one has a different id; choosing the same terminal again keeps the flight and
				// use time.
				boolean needReloadTerminalList = false;
				clearOrderSource();
				if (serviceType == 1) {
					if (tabHost.getCurrentIndex() == 1) {
						if ((terminal != null)
								&& (this.immediateSendTerminal != null)
								&& (terminal.terminalId != this.immediateSendTerminal.terminalId)) {
							needReloadTerminalList = true;
						}
						this.immediateSendTerminal = terminal;
						sendImmediateToItem.setRightText(immediateSendTerminal != null ? immediateSendTerminal
								.getShowText() : "");
						updateAddressViews();
					}else{
						if ((terminal != null)
								&& (this.reservedSendTerminal != null)
								&& (terminal.terminalId != this.reservedSendTerminal.terminalId)) {
							needReloadTerminalList = true;
						}
						this.reservedSendTerminal = terminal;
						sendReservationToItem.setRightText(reservedSendTerminal != null ? reservedSendTerminal
								.getShowText() : "");
					}
					
				} else if (serviceType == 2) {
					if(tabHost.getCurrentIndex() == 1) {
						this.immediateMeetTerminal = terminal;
						this.meetProgressBar.setVisibility(View.GONE);
						this.meetImmediateTermText.setText(immediateMeetTerminal != null ? immediateMeetTerminal
								.getShowText() : "");
					}
				}

				// A changed terminal requests vendors for its city and discards the flight,
				// fixedFlightMode and the reservation time, because they belonged to the previous
				// terminal.
				if(needReloadTerminalList && terminal!=null && terminal.getCity() != null){
					City selectableCity = terminal.getCity();
					if (serviceType == 1 && selectableCity != null) {
						if (tabHost.getCurrentIndex() == 1) {
							this.requestVendorList(
									"taxi_send_imme_vendorMap_V3",
									selectableCity.cityCode, 1, 1);
						}else {
							this.requestVendorList(
									"taxi_send_rese_vendorMap_V3",
									selectableCity.cityCode, 1, 2);
						}
					}
					else if (serviceType == 2 && selectableCity != null) {
						if (tabHost.getCurrentIndex() != 1) {
							this.requestVendorList(
									"taxi_meet_rese_vendorMap_V3",
									selectableCity.cityCode, 2, 2);
						}
					}
					this.flightInfo = null;
					showFlightInfo(this.flightInfo);
					fixedFlightMode = false;
					this.updateFlightView();
					this.useTime = null;
					this.sendReservationTimeItem.setRightText("");
					sendReservationTimeItem.getRightTextView().setHint("请选择用车时间");
				}
				break;
			case 6:
				if (data.getExtras() == null) {
					return;
				}
				// Request 6 sets the reservation meet destination and shows its name.
				this.reservedMeetAddress = ((Address) data.getExtras()
						.getSerializable(Address.TAG));
				this.meetReservationLocText.setText(this.reservedMeetAddress.name);
				return;
			case 7:
				if (data.getExtras() == null) {
					return;
				}
				this.immediateMeetAddress = ((Address) data.getExtras()
						.getSerializable(Address.TAG));
				this.meetImmediateLocText.setText(this.immediateMeetAddress.name);
				return;
			case 9:
				// Request 9 means verification succeeded. The stored number fills the box, then
				// submit is clicked again after 200 ms, when the phone now matches
				// "carOrderBookPhone".
				contactPhoneEdit.setText(PreferenceUtils.getString(
						"carOrderBookPhone", ""));
				this.mHandler.postDelayed(new PhoneRefillRunnable(this), 200L);
				return;
			case 4:
				if (data.getExtras() == null) {
					return;
				}
				// Request 4 sets the reservation pickup; request 3 below sets the immediate pickup
				// and ends the spinner state of that row.
				reservedFromAddress = ((Address) data.getExtras()
						.getSerializable(Address.TAG));
				this.sendReservationLocText.setText(this.reservedFromAddress.name);
				break;
			case 3:
				if (data.getExtras() == null) {
					return;
				}
				immediateFromAddress = ((Address) data.getExtras()
						.getSerializable(Address.TAG));
				sendArrowIcon.setVisibility(View.VISIBLE);
				sendProgressBar.setVisibility(View.GONE);
				this.sendImmediateLocText.setText(this.immediateFromAddress
						.isAuto() ? "我的位置" : immediateFromAddress.name);
				break;
			default:
				return;
			}
			// Redraws the tip and the cross-city warning after a terminal or pickup change.
			refreshCityTip();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (this.swipeBackHelper.isEnabled())
			overridePendingTransition(0, R.anim.slide_out_right);
	}

	private void handleContactList(ContactListResult contactListResult) {
		// Status 0 opens FlightContactSelectActivity (request 1) with the list and the current
		// contact. Status 600 logs out and offers login; any other status shows the server
		// message.
		if (contactListResult.bstatus.code == 0) {
			Bundle extras = new Bundle();
			extras.putSerializable("ContactListResult", contactListResult);
			extras.putSerializable("Contact", this.contact);
			qStartActivityForResult(FlightContactSelectActivity.class, extras,
					1);
		} else if (contactListResult.bstatus.code == 600) {
			UserSession.getInstance();
			UserSession.logout();
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle(R.string.notice);
			builder.setMessage(contactListResult.bstatus.des);
			builder.setPositiveButton(R.string.sure,
					new LogoutConfirmListener(
							TaxiMainActivity.this));
			builder.create().show();
		} else {
			qShowAlertMessage(R.string.notice,
					contactListResult.bstatus.des);
		}
	}

	private void checkContactPhone() {
		// A picked contact without a phone shows a toast and leaves the edit box as it was.
		if (contact != null) {
			if (TextUtils.isEmpty(this.contact.tel))
				showToast("联系方式只能选择手机号哟");
			else {
				contactPhoneEdit.setText(this.contact.tel);
			}
		}
	}

	final void updateFlightView() {
		// The row is visible for a meet reservation or when fixedFlightMode is set, but enabled
		// only for a meet reservation; a send flow with a flight therefore shows it disabled.
		if (((serviceType == 2) && (bookType == 2))
				|| (fixedFlightMode)) {
			myFlightView.setVisibility(View.VISIBLE);
		} else {
			myFlightView.setVisibility(View.GONE);
		}

		if ((serviceType == 2) && (bookType == 2)) {
			myFlightView.setEnabled(true);
		} else {
			myFlightView.setEnabled(false);
		}
	}

	private void startPhoneVerification(final String phoneNumber) {
		// The result comes back under request code 9 in onActivityResult.
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", phoneNumber);
		qStartActivityForResult(
				CarPhoneVerificationActivity.class, bundle,
				9);
	}

	/**
	 * Sends nothing while the cache entry is fresh: an entry stored 2 hours ago with vendors is
	 * kept, while one stored 7 hours ago is refetched. The reply is cached in onMsgSearchComplete
	 * under the key that matches this request's bookType.
	 */
	private void requestVendorList(String saveKey, String cityCode,
			int serviceType, int bookType) {
		Pair pair = VendorCache.getCacheEntry(saveKey, cityCode);
		// refresh when the cached list is missing, older than six hours or empty
		if (pair == null
				|| (System.currentTimeMillis()) - (((Long) pair.first))
						.longValue() > 21600000
				|| QArrays.isEmpty((Collection) pair.second)) {
			CarVendorlistParam param = new CarVendorlistParam();
			param.cityCode = cityCode;
			param.resourceType = 1;
			param.serviceType = serviceType;
			param.bookType = bookType;
			Request.startRequest(param, ServiceMap.CAR_GETVENDORLIST,
					mHandler, Request.RequestFeature.ADD_ONORDER);
		}
	}

	/**
	 * Unlike the vendor-list reply, the key here follows the tab shown now, not the tab that made
	 * the request.
	 */
	private void cacheVendorList(String cityCode,
			ArrayList<CarOrderBookResult.Vendor> vendorList) {
		 if (serviceType == 1) {
			 if(tabHost.getCurrentIndex()==1){
				 if (VendorCache.saveVendorList(
							"taxi_send_imme_vendorMap_V3", cityCode,
							vendorList)) {
						getClass().getSimpleName();
						DebugLog.log();
				 }
			 }else{
				 if (VendorCache.saveVendorList(
							"taxi_send_rese_vendorMap_V3", cityCode,
							vendorList)) {
						getClass().getSimpleName();
						DebugLog.log();
				 }
			 }
		} else if (serviceType == 2) {
			if(tabHost.getCurrentIndex()==1){
				if (VendorCache.saveVendorList(
						"taxi_meet_imme_vendorMap_V3", cityCode,
						vendorList)) {
					getClass().getSimpleName();
					DebugLog.log();
				}
			}else{
				if (VendorCache.saveVendorList(
						"taxi_meet_rese_vendorMap_V3", cityCode,
						vendorList)) {
					getClass().getSimpleName();
					DebugLog.log();
				}
			}
		}
	}

	/**
	 * Completes orderParam from the current flow and tab and sends a blocking, cancelable booking
	 * request. It relies on onClick's checks for the addresses and terminals it reads.
	 */
	private void submitOrder(CarOrderBookResult.Vendor vendor) {

		if (this.orderParam == null) {
			this.orderParam = new CarOrderBookParam();
		}

		orderParam.resourceType = 1;
		orderParam.serviceType = serviceType;
		// A null vendor sends no serviceId, which allows the reply to return a vendor list instead
		// of an order.
		orderParam.serviceId = vendor == null ? null : Integer.valueOf(vendor.serviceId);
		// orderType is 0 for the immediate tab and 1 for the reservation tab.
		orderParam.orderType = tabHost.getCurrentIndex() == 1 ? 0 : 1;
		this.orderParam.passengerPhone = this.contactPhoneEdit.getText()
				.toString();
		// The contact's name is sent only when the phone in the box is still the contact's phone.
		if ((this.contact != null)
				&& (this.orderParam.passengerPhone.equals(this.contact.tel))) {
			this.orderParam.passengerName = this.contact.name;
		}
		
		if (serviceType == 1) {
			if(tabHost.getCurrentIndex() == 1){
				// For an auto address, the name is sent as the address and fromName is empty; for
				// a picked address, both its address and name are sent. The meet branch uses the
				// same rule for the destination.
				this.orderParam.fromAddress = this.immediateFromAddress.isAuto() ? this.immediateFromAddress.name
						: this.immediateFromAddress.address;
				this.orderParam.fromName = this.immediateFromAddress.isAuto() ? ""
						: this.immediateFromAddress.name;
				this.orderParam.fromLongitude = this.immediateFromAddress.longitude;
				this.orderParam.fromLatitude = this.immediateFromAddress.latitude;
				this.orderParam.toAddress = this.sendImmediateToItem.getRightText();
				this.orderParam.toName = "";
				this.orderParam.toLongitude = this.immediateSendTerminal.longitude;
				this.orderParam.toLatitude = this.immediateSendTerminal.latitude;
				this.orderParam.cityCode = this.immediateSendTerminal.getCity().cityCode;
			}else{
				this.orderParam.fromAddress = this.reservedFromAddress.isAuto() ? this.reservedFromAddress.name
						: this.reservedFromAddress.address;
				this.orderParam.fromName = this.reservedFromAddress.isAuto() ? ""
						: this.reservedFromAddress.name;
				this.orderParam.fromLongitude = this.reservedFromAddress.longitude;
				this.orderParam.fromLatitude = this.reservedFromAddress.latitude;
				this.orderParam.toAddress = this.sendReservationToItem.getRightText();
				this.orderParam.toName = "";
				this.orderParam.toLongitude = this.reservedSendTerminal.longitude;
				this.orderParam.toLatitude = this.reservedSendTerminal.latitude;
				this.orderParam.cityCode = this.reservedSendTerminal.getCity().cityCode;
				this.orderParam.bookTime = this.sendReservationTimeItem.getRightText();
			}
		} else if (serviceType == 2) {
			// The meet flow always sets sourceType 0, and its immediate tab also clears the
			// extra-info source fields; its reservation tab sends an empty bookTime.
			this.orderParam.sourceType = 0;
			if(tabHost.getCurrentIndex() == 1){
				this.orderParam.fromAddress = this.immediateMeetTerminal.getShowText();
				this.orderParam.fromName = "";
				this.orderParam.fromLongitude = this.immediateMeetTerminal.longitude;
				this.orderParam.fromLatitude = this.immediateMeetTerminal.latitude;
				this.orderParam.toAddress = this.immediateMeetAddress.isAuto() ? this.immediateMeetAddress.name
						: this.immediateMeetAddress.address;
				this.orderParam.toName = this.immediateMeetAddress.isAuto() ? ""
						: this.immediateMeetAddress.name;
				this.orderParam.toLongitude = this.immediateMeetAddress.longitude;
				this.orderParam.toLatitude = this.immediateMeetAddress.latitude;
				this.orderParam.cityCode = this.immediateMeetTerminal
						.getCity().cityCode;
				clearOrderSource();
			}else{
				this.orderParam.fromAddress = this.reservedMeetTerminal.getShowText();
				this.orderParam.fromName = "";
				this.orderParam.fromLongitude = this.reservedMeetTerminal.longitude;
				this.orderParam.fromLatitude = this.reservedMeetTerminal.latitude;
				this.orderParam.toAddress = this.reservedMeetAddress.isAuto() ? this.reservedMeetAddress.name
						: this.reservedMeetAddress.address;
				this.orderParam.toName = this.reservedMeetAddress.isAuto() ? ""
						: this.reservedMeetAddress.name;
				this.orderParam.toLongitude = this.reservedMeetAddress.longitude;
				this.orderParam.toLatitude = this.reservedMeetAddress.latitude;
				this.orderParam.cityCode = this.reservedMeetTerminal
						.getCity().cityCode;
				this.orderParam.bookTime = "";
			}
		}

		// Cleared on every submit; only the distributing-screen path sets it afterwards.
		orderParam.formerOrderId = null;

		UserSession.getInstance();
		// The stored phone signature is attached for guests, and for logged-in users booking for a
		// phone other than their account's.
		if (UserSession.isLogin()) {
			UserSession.getInstance();
			if (UserSession.isLogin()) {
				UserSession.getInstance();
				if (!UserSession.getPhone().equals(
						this.orderParam.passengerPhone)) {
					orderParam.bookPhoneSign = PreferenceUtils
							.getString("carOrderBookPhoneSign", "");
				}
			}
		} else {
			orderParam.bookPhoneSign = PreferenceUtils.getString(
					"carOrderBookPhoneSign", "");
		}
		
		// from takes the "cat" extra when present, else keeps any existing value, else defaults to
		// "8".
		if (!TextUtils.isEmpty(category)){
			this.orderParam.from = category;
		} else if (TextUtils.isEmpty(this.orderParam.from)) {
			this.orderParam.from = "8";
		}

		Request.startRequest(orderParam, ServiceMap.CAR_ORDER_BOOK,
				mHandler, getString(R.string.state_loading),
				Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}

	/**
	 * Drops the source order fields only for bookings opened with extra info, so a changed
	 * terminal or an immediate meet booking is not tied to the original order.
	 */
	private void clearOrderSource() {
		 if ((this.orderParam != null)
				&& (!TextUtils.isEmpty(this.orderParam.carExtraInfo))) {
			this.orderParam.sourceType = null;
			this.orderParam.sourceOrderId = null;
			this.orderParam.sourceDeliverType = null;
			this.orderParam.sourceOrderStartTime = null;
			this.orderParam.sourceTripNo = null;
		 }

	}

	/**
	 * Takes the city of the send terminal for the current tab in either flow. The send flow shows
	 * that city's stored tip or clears it; both flows then redraw the error tip.
	 */
	private void refreshCityTip() {
		String cityCode = "";
		
		if ((tabHost.getCurrentIndex() == 1)) {
			if(this.immediateSendTerminal != null){
				City city = this.immediateSendTerminal.getCity();
				if(city != null){
					cityCode = city.cityCode;
				}
			}
		}else{
			if(this.reservedSendTerminal != null){
				City city = this.reservedSendTerminal.getCity();
				if(city != null){
					cityCode = city.cityCode;
				}
			}
		}
		
		if ((serviceType == 1)) {
			String tip = new CityTipStore(QunarApp.getContext()).getTip(cityCode);
			if (!TextUtils.isEmpty(tip)) {
				tipText.setText(tip);
			}else{
				tipText.setText("");
			}
		}else if ((serviceType == 2)){
			new CarVendorStore(QunarApp.getContext()).getTip(cityCode);
		}
				
		this.updateErrorTip();
	}

	/**
	 * Confirm button of the status 925 dialog: reopens the picker with that reply's vendors, and
	 * does nothing when it had none.
	 */
	final static class VendorRetryListener implements DialogInterface.OnClickListener {
		CarOrderBookResult result;
		TaxiMainActivity taxiMainActivity;
		
		VendorRetryListener(TaxiMainActivity taxiMainActivity,
				CarOrderBookResult result) {
			this.taxiMainActivity = taxiMainActivity;
			this.result = result;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (result.data != null && !QArrays.isEmpty(result.data.vendorList)) {
				taxiMainActivity.showVendorPicker(result.data.vendorList);
			}
		}
	}

	/**
	 * Confirm button of the notice for an arrival city without service; it leaves the screen.
	 */
	final static class NoMeetServiceDialogListener implements DialogInterface.OnClickListener {
		TaxiMainActivity taxiMainActivity;
		
		NoMeetServiceDialogListener(TaxiMainActivity taxiMainActivity) {
			this.taxiMainActivity = taxiMainActivity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			taxiMainActivity.onBackPressed();
		}
	}

	/**
	 * Confirm button of the notice for a departure city without send service; it leaves the
	 * screen.
	 */
	final static class NoSendServiceConfirmListener implements DialogInterface.OnClickListener {
		TaxiMainActivity taxiMainActivity;
		
		NoSendServiceConfirmListener (TaxiMainActivity taxiMainActivity) {
			this.taxiMainActivity = taxiMainActivity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			taxiMainActivity.onBackPressed();
		}
	}
	
	/**
	 * Black text while focused. On losing focus, whitespace-only input is cleared, a valid mobile
	 * number stays black and anything else turns red.
	 */
	final static class PhoneFocusListener implements View.OnFocusChangeListener {
		TaxiMainActivity taxiMainActivity;

		PhoneFocusListener (TaxiMainActivity taxiMainActivity) {
			this.taxiMainActivity = taxiMainActivity;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				taxiMainActivity.contactPhoneEdit.setTextColor(Color.BLACK);
			} else if (TextUtils.isEmpty(this.taxiMainActivity.contactPhoneEdit.getText().toString().trim())) {
				taxiMainActivity.contactPhoneEdit.setText("");
			} else if (PhoneValidator.isMobilePhone(taxiMainActivity.contactPhoneEdit.getText().toString().trim()))
				taxiMainActivity.contactPhoneEdit.setTextColor(Color.BLACK);
			else
				taxiMainActivity.contactPhoneEdit.setTextColor(Color.RED);
		}
	}

	/**
	 * Assigned to the picker but reacts to no change; the time is read only when the dialog is
	 * confirmed.
	 */
	final static class DatePickChangeListener implements MDHMDatePicker.OnDateTimeChangeListener {
		TaxiMainActivity taxiMainActivity;
		
		DatePickChangeListener(TaxiMainActivity taxiMainActivity) {
			this.taxiMainActivity = taxiMainActivity;
		}
		
		@Override
		public void onDateChange(View view, int year, int month,
				int day, int hour, int minute) {
		}
	}

	/**
	 * Stores the picked Calendar in useTime and writes it as "yyyy-MM-dd HH:mm", the format
	 * onClick checks and submitOrder sends as bookTime.
	 */
	final static class DatePickConfirmListener implements DialogInterface.OnClickListener {
		TaxiMainActivity taxiMainActivity;
		private MDHMDatePicker dateTimePickerView;

		DatePickConfirmListener(
				TaxiMainActivity taxiMainActivity,
				MDHMDatePicker dateTimePickerView) {
			this.taxiMainActivity = taxiMainActivity;
			this.dateTimePickerView = dateTimePickerView;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Calendar selectedDate = dateTimePickerView
					.getSelectedDate();

			taxiMainActivity.useTime = selectedDate;

			String text = selectedDate.get(Calendar.YEAR) + "-"
					+ formatTwoDigits(selectedDate.get(Calendar.MONTH) + 1)
					+ "-" + formatTwoDigits(selectedDate.get(Calendar.DAY_OF_MONTH))
					+ " " + formatTwoDigits(selectedDate.get(Calendar.HOUR_OF_DAY))
					+ ":"
					+ formatTwoDigits(selectedDate.get(Calendar.MINUTE));
			
			taxiMainActivity.sendReservationTimeItem.setRightText(text);
		}
	}

	/**
	 * Keeps the dialog title's year in line with the year the picker reports.
	 */
	final static class DatePickDoneListener implements MDHMDatePicker.DatePickerDoneListener {
		TaxiMainActivity taxiMainActivity;
		private AlertDialog2 dateTimePickerDialog;

		DatePickDoneListener(TaxiMainActivity taxiMainActivity,
				AlertDialog2 dateTimePickerDialog) {
			this.taxiMainActivity = taxiMainActivity;
			this.dateTimePickerDialog = dateTimePickerDialog;
		}
		
		@Override
		public void onDone(String year) {
			this.dateTimePickerDialog.setTitle("请选择用车时间     " + year + "年");
		}
	}

	/**
	 * Re-runs the submit click after verification, repeating all validation and phone checks.
	 */
	final static class PhoneRefillRunnable implements Runnable {
		TaxiMainActivity taxiMainActivity;

		PhoneRefillRunnable (TaxiMainActivity taxiMainActivity) {
			this.taxiMainActivity = taxiMainActivity;
		}
		
		@Override
		public void run() {
			taxiMainActivity.onClick(taxiMainActivity.submitButton);
		}
		
	}

	/**
	 * Shows the guarantee dialog anchored to the guarantee icon.
	 */
	final static class FirstUseTipRunnable  implements Runnable {
		TaxiMainActivity taxiMainActivity;

		FirstUseTipRunnable (TaxiMainActivity taxiMainActivity) {
			this.taxiMainActivity = taxiMainActivity;
		}
		
		@Override
		public void run() {
			new CarGuaranteeDialog(taxiMainActivity, taxiMainActivity.carGuaranteeIcon, 1).show();
		}
	}
	
	/**
	 * After a forced logout, the confirm button opens the login dialog with request code 12.
	 */
	final static class LogoutConfirmListener  implements DialogInterface.OnClickListener {
		TaxiMainActivity taxiMainActivity;

		LogoutConfirmListener (TaxiMainActivity taxiMainActivity) {
			this.taxiMainActivity = taxiMainActivity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			new LoginDialogBuilder(taxiMainActivity, 12, true)
					.setLoginType(2).build().show();
		}
	}


	/**
	 * Submits the order with the tapped vendor when the index falls inside the list.
	 */
	final static class VendorPickListener implements DialogInterface.OnClickListener {
		TaxiMainActivity taxiMainActivity;
		ArrayList<CarOrderBookResult.Vendor> vendorList;
		VendorPickListener(TaxiMainActivity taxiMainActivity,
				ArrayList<CarOrderBookResult.Vendor> vendorList) {
			this.taxiMainActivity = taxiMainActivity;
			this.vendorList = vendorList;
		}

		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			if (vendorList != null &&
					which < vendorList.size()){
				taxiMainActivity.submitOrder(vendorList.get(which));
			}
		}
	}
}
