/*
 * Drives a two-tab car booking screen: tab index 0 books a reserved ride for a chosen city and
 * time, and tab index 1 books an immediate ride from the resolved current position. Location fixes
 * go through onMyLocationChanged to a CAR_ADDRESS_INFO request, whose reply in onMsgSearchComplete
 * sets viewState and the pickup address, and refreshStateView redraws the selected tab from that
 * state. The submit click checks the tab's fields and the phone, then shows a vendor picker from
 * VendorCache or calls bookWithVendor, which fills the shared orderParam and sends CAR_ORDER_BOOK.
 * The reply opens a result or distributing screen, phone verification, or a vendor retry dialog.
 * Picker screens report back through onActivityResult with request codes 1 to 8, and
 * onSaveInstanceState stores the fields that onCreate reads back.
 */
package com.solronex.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.car.adapter.VendorAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightContactSelectActivity;
import com.solronex.model.param.car.CarAddressInfoParam;
import com.solronex.model.param.car.CarOrderBookParam;
import com.solronex.model.param.car.CarRsapiCitylistParam;
import com.solronex.model.param.car.CarVendorlistParam;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.car.Address;
import com.solronex.model.response.car.CarAddressInfoResult;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderBookResult;
import com.solronex.model.response.car.CarOrderBookResult.CarOrderBookData;
import com.solronex.model.response.car.CarOrderBookResult.Vendor;
import com.solronex.model.response.car.CarOrderListResult;
import com.solronex.model.response.car.CarRsapiCitylistResult;
import com.solronex.model.response.car.City;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.StatisticsUtils;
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
import com.solronex.view.TitleBarItem;
import com.solronex.view.car.FastAirportView;
import com.solronex.view.car.MDHMDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import qunar.lego.utils.DateTimeUtils;
import qunar.lego.utils.Pair;

/**
 * Also serves as the click handler for every wired view, because each listener is an
 * ActivityClickListener built on this activity, and as the tab listener, so a tab switch relabels
 * submit and redraws the view state.
 */
public class UrbanTrafficActivity extends BaseLocationActivity implements OnTabSelectedListener {
	/**
	 * Four VendorCache keys. In the vendor-list reply, serviceType 1 stores under the TAXI_ keys
	 * and serviceType 3 under the UT_ keys, while bookType 1 maps to the IMME keys and bookType 2
	 * to the RESE keys. Booking and the 925 reply choose the RESE key on tab 0 and the IMME key on
	 * tab 1.
	 */
	private static final String TAXI_IMME_VENDORMAP_TAG = "taxi_send_imme_vendorMap_V3";
	private static final String TAXI_RESE_VENDORMAP_TAG = "taxi_send_rese_vendorMap_V3";
	private static final String UT_RESE_VENDORMAP_TAG = "vendorMap_UrbanTraffic_rese_V3";
	private static final String UT_IMME_VENDORMAP_TAG = "vendorMap_UrbanTraffic_imme_V3";
	/**
	 * Passed to CarGuaranteeDialog both on the first launch and when the guarantee image is
	 * clicked, so both dialogs show the same kind.
	 */
	private final int guaranteeType = 3;
	/**
	 * Starts empty, and updateCityView treats an empty list as "every city supported". Until the
	 * bookType 2 city list arrives, any reservation city is therefore accepted. The field is
	 * replaced only when that reply carries a non-empty list.
	 */
	private ArrayList<City> reseCityList = new ArrayList<City>();

	/**
	 * Location state read by refreshStateView and onClick: 1 while locating, 2 after failure or
	 * timeout, 4 once an address is resolved. 3 is drawn the same way as 1. It is saved and
	 * restored under "state".
	 */
	int viewState = 1;
	/**
	 * One booking parameter object shared by all booking paths. bookTaxiOrder, bookReserveOrder
	 * and bookImmediateOrder reuse it rather than recreate it, so fields they do not overwrite,
	 * such as from, carry over between attempts. A restored value holding a destination, city code
	 * and city name opens the reservation tab in onCreate.
	 */
	CarOrderBookParam orderParam;
	Contact contact;
	/**
	 * Pickup and destination for the immediate tab (index 1). The pickup is built automatically
	 * from the address-info reply or chosen with request code 3, and the destination is chosen
	 * with request code 4.
	 */
	Address immeFromAddress;
	Address immeToAddress;
	/**
	 * Pickup and destination for the reservation tab (index 0), chosen with request codes 5 and 6.
	 * A city change clears both.
	 */
	Address fromAddress;
	Address toAddress;
	/**
	 * Service city of the reservation tab. It is taken from a complete orderParam, otherwise from
	 * the address-info reply, and it can be replaced through the city picker result (code 8).
	 */
	City city;
	private ArrayList<City> immeCityList;

	/**
	 * Last successful CAR_ADDRESS_INFO reply, handed to the position picker. refreshStateView in
	 * state 4 dereferences its data, so it must be set before viewState becomes 4.
	 */
	CarAddressInfoResult addressInfoResult;
	/**
	 * Candidates shown by showVendorPicker. Submit fills it from the UT cache, and the book reply
	 * fills it when the server did not auto-select, or on a 925 reply for serviceType 3.
	 */
	ArrayList<Vendor> vendorList;
	/**
	 * Remembered by bookWithVendor so that, once a pending taxi vendor list arrives, the
	 * CAR_GETVENDORLIST handler can resume booking with the same vendor.
	 */
	Vendor selectedVendor;
	/**
	 * Receives every touch through dispatchTouchEvent. Its state is restored in onCreate and saved
	 * in onSaveInstanceState.
	 */
	private SwipeBackHelper gestureHelper;

	@ViewInject(R.id.tbv)
	TabCornerHost tabHost;
	@ViewInject(R.id.frag_car_event_area)
	private View carEventArea;

	/**
	 * Last requested visibility of the event area. It is reapplied on each tab switch because the
	 * area only shows on tab 1.
	 */
	private boolean carEventShown;
	private CarEventFragment eventFragment;

	// 预约叫车
	@ViewInject(R.id.ll_rese_city)
	private LinearLayout cityLayout;
	@ViewInject(R.id.rese_city_info_text)
	TextView cityInfoText;
	@ViewInject(R.id.rese_city_progressBar)
	private ProgressBar cityProgressBar;
	@ViewInject(R.id.rese_llStart)
	LinearLayout reseStartLayout;
	@ViewInject(R.id.rese_tvStart)
	TextView reseStartText;
	@ViewInject(R.id.rese_llEnd)
	LinearLayout reseEndLayout;
	@ViewInject(R.id.rese_tvEnd)
	TextView reseEndText;
	@ViewInject(R.id.use_time_item)
	ItemLayout useTimeItem;
	@ViewInject(R.id.rese_start_shade)
	private View reseStartShade;
	@ViewInject(R.id.rese_end_shade)
	private View reseEndShade;
	/**
	 * Set only by the date picker's confirm button. The reservation submit check compares it with
	 * the current time.
	 */
	Calendar rideTime;

	// 立即接送
	@ViewInject(R.id.imme_llStart)
	private LinearLayout immeStartLayout;
	@ViewInject(R.id.imme_tvStart)
	private TextView immeStartText;
	@ViewInject(R.id.ic_arrow)
	private ImageView arrowIcon;
	@ViewInject(R.id.imme_progressBar)
	private ProgressBar immeProgressBar;
	@ViewInject(R.id.imme_llEnd)
	private LinearLayout immeEndLayout;
	@ViewInject(R.id.imme_tvEnd)
	private TextView immeEndText;
	@ViewInject(R.id.imme_end_shade)
	private View immeEndShade;

	// 公共
	@ViewInject(R.id.btnAddContact)
	private View addContactButton;
	@ViewInject(R.id.contactPhoneLayout)
	private View contactPhoneLayout;
	@ViewInject(R.id.etContactPhone)
	EditText phoneEdit;
	@ViewInject(R.id.tx_tips)
	private TextView tipsText;
	@ViewInject(R.id.btn_submit)
	Button submitButton;
	@ViewInject(R.id.fastAirportView)
	private FastAirportView fastAirportView;

	@ViewInject(R.id.ivCarGuarantee)
	private ImageView guaranteeImage;
	@ViewInject(R.id.tvTip)
	private TextView tipText;


	/**
	 * Times out location: every start of locating posts message 2451 with a 30000 ms delay. If the
	 * message arrives while viewState is still 1, because no address reply has moved it to 4 or 2,
	 * the screen switches to the failure state, logs event 205, stops location and redraws.
	 * Returning false lets the Handler's own handleMessage still see every message.
	 */
	@Override
	protected Handler.Callback genCallback() {
		return new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 2451 && viewState == 1) {
					viewState = 2;
					StatisticsUtils.getInstance().logEvent(205);
					stopRequestLocation();
					refreshStateView();
				}
				return false;
			}
		};
	}

	/**
	 * Zero-pads numbers for the time picker's columns, e.g. 7 gives "07" and 12 gives "12".
	 */
	private static String padTwoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * Builds the text tested by isAirportTrip as "address-name". The address part is dropped when
	 * it is empty or holds an ASCII or full-width semicolon, and the dash appears only when
	 * something comes before the name. Example: address "Road 5" and name "Mall" give "Road
	 * 5-Mall", while "A;B" and "Mall" give "Mall". A null address gives an empty string, and the
	 * result is cut by truncateText.
	 */
	private static String formatAddress(Address address) {
		StringBuilder builder = new StringBuilder();
		if (address != null) {
			String placeName = address.name;
			String addressName = address.address;

			if (!(TextUtils.isEmpty(addressName) || addressName
					.contains(";") || addressName.contains("；"))) {
				builder.append(addressName);
			}

			if (!TextUtils.isEmpty(placeName)) {
				if (builder.toString().length() > 0) {
					builder.append("-");
				}
				builder.append(placeName);
			}
		}
		return truncateText(builder.toString());
	}

	/**
	 * Only RESULT_OK results are handled. Codes 3 to 6 match the pickup and destination pickers
	 * started in onClick, 7 matches startPhoneVerification, 1 matches the contact selection
	 * started by handleContactList, and 8 carries a City under "result".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The phone field is overwritten only when the returned contact has a phone
				// number, so cancelling with an empty contact keeps the typed number.
				contact = (Contact) data.getExtras().getSerializable("Contact");
				if (contact != null && !TextUtils.isEmpty(contact.tel)) {
					phoneEdit.setText(contact.tel);
				}
				break;
			case 2:
				String jsonData = data.getExtras().getString("jsonData");
				if (!TextUtils.isEmpty(jsonData)) {
					ContactListResult result = JSON.parseObject(jsonData, ContactListResult.class);
					handleContactList(result);
				}
				break;
			case 3:
				immeFromAddress = (Address) data.getExtras().getSerializable(Address.TAG);
				// Choosing a pickup ends any locating display: the arrow returns and the spinner
				// hides. An automatic address is labelled "my position" instead of by its name.
				arrowIcon.setVisibility(View.VISIBLE);
				immeProgressBar.setVisibility(View.GONE);
				immeStartText.setText(immeFromAddress.isAuto() ? "我的位置" : immeFromAddress.name);
				break;
			case 4:
				immeToAddress = (Address) data.getExtras().getSerializable(Address.TAG);

				immeEndText.setText(immeToAddress.name);
				// The cross-city tip is hidden once both immediate addresses share a city code.
				// Otherwise the tip keeps whatever refreshStateView last set.
				if (immeFromAddress.cityCode.equals(immeToAddress.cityCode)) {
					tipsText.setVisibility(View.GONE);
				}
				break;
			case 5:
				fromAddress = (Address) data.getExtras().getSerializable(Address.TAG);

				reseStartText.setText(fromAddress.name);
				// The tip is hidden only when both reservation addresses are chosen and lie in the
				// same city. Submit still rejects a city mismatch.
				if (fromAddress != null
						&& toAddress != null
						&& fromAddress.cityCode.equals(toAddress.cityCode)) {
					tipsText.setVisibility(View.GONE);
				}
				break;
			case 6:
				toAddress = (Address) data.getExtras().getSerializable(Address.TAG);

				reseEndText.setText(toAddress.name);
				if (fromAddress != null
						&& toAddress != null
						&& fromAddress.cityCode.equals(toAddress.cityCode)) {
					tipsText.setVisibility(View.GONE);
				}
				break;
			case 7:// 手机号验证结果
			{
				// Reloads the phone from the carOrderBookPhone preference, which submit's phone
				// check also compares against. Submit is then clicked again after 200 ms, so the
				// booking resumes without another verification prompt.
				String phoneNum = PreferenceUtils.getString("carOrderBookPhone", "");
				phoneEdit.setText(phoneNum);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						submitButton.performClick();
					}
				}, 200);
			}
				break;
			case 8:
				City newCity = (City) data.getSerializableExtra("result");
				// Only a change to a different, non-empty city resets the reservation form. Both
				// addresses are cleared because they belong to the old city, and a vendor list is
				// fetched for the new city with serviceType 3 and bookType 2, which the reply
				// stores under the UT_RESE key.
				if (newCity != null && !TextUtils.isEmpty(newCity.cityName) && city != null
						&& !newCity.cityCode.equals(city.cityCode)) {
					cityInfoText.setText(newCity.cityName);
					fromAddress = null;
					toAddress = null;
					reseStartLayout.setEnabled(true);
					reseEndLayout.setEnabled(true);
					reseStartText.setText("");
					reseEndText.setText("");
					reseStartText.setHint("请选择出发地");
					reseEndText.setHint("请选择目的地");

					CarVendorlistParam param = new CarVendorlistParam();
					param.cityCode = newCity.cityCode;
					param.resourceType = 1;
					param.serviceType = 3;
					param.bookType = 2;
					Request.startRequest(param, ServiceMap.CAR_GETVENDORLIST, mHandler,
							RequestFeature.ADD_ONORDER);
				}
				// The city is stored even when it is unchanged or when no city existed before, and
				// updateCityView then decides whether the new city is supported.
				city = newCity;
				updateCityView();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * True when orderParam already carries a destination, a city code and a city name. onCreate
	 * then opens the reservation tab, the address reply leaves city alone, and the locating state
	 * shows the city name instead of a hint.
	 */
	private boolean isBookParamComplete() {
		return orderParam != null && !TextUtils.isEmpty(orderParam.toAddress)
				&& !TextUtils.isEmpty(orderParam.cityCode)
				&& !TextUtils.isEmpty(orderParam.cityName);
	}

	/**
	 * Sends the fix's coordinates with serviceType 3 and needNearList 0. The CAR_ADDRESS_INFO
	 * branch of onMsgSearchComplete handles the reply, and onNetError handles failures.
	 */
	private void requestAddressInfo(Location location) {
		CarAddressInfoParam param = new CarAddressInfoParam();
		param.currentLatitude = location.getLatitude();
		param.currentLongitude = location.getLongitude();
		param.serviceType = 3;
		param.needNearList = 0;

		Request.startRequest(param, ServiceMap.CAR_ADDRESS_INFO, mHandler);
	}

	/**
	 * Lists the taxi vendors cached for the key and city with the first entry pre-checked. Picking
	 * one dismisses the dialog and books it as a taxi order (serviceType 1). Nothing is shown when
	 * the cache is empty.
	 */
	private void showTaxiVendorPicker(String vendorMapKey, final String cityCode) {
		final ArrayList<Vendor> vendors = VendorCache.getVendors(vendorMapKey, cityCode);
		if (!QArrays.isEmptyCollection(vendors)) {
			new AlertDialogBuilder(this)
					.setTitle("出租车服务商")
					.setSingleChoiceItems(new VendorAdapter(this, vendors), 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									bookTaxiOrder(vendors.get(which), cityCode);
								}
							})
					.setNegativeButton(R.string.cancel, null)
					.create().show();
		}
	}

	/**
	 * Routes a chosen vendor to a booking for the current tab. The taxi vendor list for the city
	 * must be in the cache first. When requestIfAbsent reports true, the method stops, and the
	 * serviceType 1 CAR_GETVENDORLIST reply later re-enters with selectedVendor. For airport trips
	 * whose vendor is in the taxi cache, a choice dialog is offered. Otherwise the ride is booked
	 * as a serviceType 3 reserved or immediate order.
	 */
	private void bookWithVendor(Vendor vendor, String cityCode) {
		selectedVendor = vendor;
		if (tabHost.getCurrentIndex() == 0) {
			if (VendorCache.requestIfAbsent(TAXI_RESE_VENDORMAP_TAG, cityCode, 1, 2, mHandler)) {
				return;
			}
			if (isAirportTrip() && isVendorCached(vendor, cityCode)) {
				showVendorDialog(vendor, cityCode);
			} else {
				bookReserveOrder(vendor, cityCode);
			}
		} else if (tabHost.getCurrentIndex() == 1) {
			if (VendorCache.requestIfAbsent(TAXI_IMME_VENDORMAP_TAG, cityCode, 1, 1, mHandler)) {
				return;
			}
			if (isAirportTrip() && isVendorCached(vendor, cityCode)) {
				showVendorDialog(vendor, cityCode);
			} else {
				bookImmediateOrder(vendor, cityCode);
			}
		}
	}

	/**
	 * Code 0 opens contact selection with the list and the current contact, and that screen
	 * reports back with request code 1. Code 600 logs out and shows a notice whose confirm button
	 * opens the login dialog. Any other code only shows the server message.
	 */
	private void handleContactList(ContactListResult result) {
		if (result.bstatus.code == 0) {
			Bundle bundleObj = new Bundle();
			bundleObj.putSerializable("ContactListResult", result);
			bundleObj.putSerializable("Contact", contact);
			qStartActivityForResult(FlightContactSelectActivity.class, bundleObj, 1);
		} else if (result.bstatus.code == 600) {
			UserSession.getInstance();
			UserSession.getInstance().logout();

			AlertDialogBuilder builder = new AlertDialogBuilder(UrbanTrafficActivity.this);
			builder.setTitle(R.string.notice);
			builder.setMessage(result.bstatus.des);

			builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					new LoginDialogBuilder(UrbanTrafficActivity.this, 12, true).setSource(2).create().show();
				}
			});
			builder.create().show();
		} else {
			qShowAlertMessage(R.string.notice, result.bstatus.des);
		}
	}

	/**
	 * Result code 7 brings the verified phone back and resubmits, see onActivityResult.
	 */
	private void startPhoneVerification(String phone) {
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", phone);
		qStartActivityForResult(CarPhoneVerificationActivity.class, bundle, 7);
	}

	/**
	 * Keyword test on the current tab's formatted destination for airport, terminal, departure or
	 * arrival. When that text is empty, for example because no destination is chosen, the
	 * immediate tab's destination label is used instead, even on tab 0. Example: a destination
	 * named "首都机场T3" returns true.
	 */
	private boolean isAirportTrip() {
		String addrName = "";
		if (tabHost.getCurrentIndex() == 0) {
			addrName = formatAddress(toAddress);
		} else if (tabHost.getCurrentIndex() == 1) {
			addrName = formatAddress(immeToAddress);
		}
		if (TextUtils.isEmpty(addrName)) {
			addrName  = immeEndText.getText().toString();
		}
		return addrName.contains("机场") || addrName.contains("航站楼") || addrName.contains("出发") || addrName.contains("到达");
	}

	/**
	 * True only when the vendor's vendorId appears in the taxi cache for the current tab and city.
	 * A null vendor, a missing list or an empty list gives false.
	 */
	private boolean isVendorCached(Vendor vendor, String cityCode) {
		ArrayList<Vendor> vendors = null;
		boolean cachedVendor = false;
		if (tabHost.getCurrentIndex() == 0) {
			vendors = VendorCache.getVendors(TAXI_RESE_VENDORMAP_TAG, cityCode);
		} else if (tabHost.getCurrentIndex() == 1) {
			vendors = VendorCache.getVendors(TAXI_IMME_VENDORMAP_TAG, cityCode);
		}
		if (vendor != null && !QArrays.isEmptyCollection(vendors)) {
			for (Vendor item : vendors) {
				if (item.vendorId == vendor.vendorId) {
					cachedVendor = true;
					break;
				}
			}
		}
		return cachedVendor;
	}

	/**
	 * Redraws from viewState. States 1, 3 and 4 redraw only the selected tab, so onTabSelected
	 * calls this again after a switch. State 2 sets hints on both tabs. State 4 on tab 1 needs
	 * addressInfoResult and immeFromAddress to be set, which the address reply and the restored
	 * bundle provide together.
	 */
	final void refreshStateView() {

		switch (viewState) {
		case 1:
		case 3:
			// Locating on the immediate tab: the pickup shows a progress hint. The destination
			// stays usable only if one was already chosen, and otherwise it is shaded and disabled
			// until a position is known.
			if (tabHost.getCurrentIndex() == 1) {
				immeStartText.setHint("正在获取位置");
				immeStartText.setText(null);
				if (immeToAddress != null) {
					immeEndText.setText(immeToAddress.name);
					immeEndShade.setVisibility(View.GONE);
					immeEndLayout.setEnabled(true);
				} else {
					immeEndText.setHint("请选择出发地");
					immeEndShade.setVisibility(View.VISIBLE);
					immeEndText.setText(null);
					immeEndLayout.setEnabled(false);
				}
				immeProgressBar.setVisibility(View.VISIBLE);
			} else if (tabHost.getCurrentIndex() == 0) {
				// Locating on the reservation tab keeps an existing destination enabled. Without
				// one, the end field is disabled until a city is known.
				if (toAddress != null) {
					reseEndText.setText(toAddress.name);
					reseEndLayout.setEnabled(true);
				} else {
					reseEndText.setHint("请选择目的地");
					reseEndText.setText(null);
					reseEndLayout.setEnabled(false);
				}
				reseStartText.setHint("请先选择服务城市");
				reseEndText.setHint("请先选择服务城市");

				cityProgressBar.setVisibility(View.VISIBLE);

				// A complete orderParam already fixed city in onCreate, so its name can be shown
				// while locating. Otherwise the city row shows a progress hint.
				if (isBookParamComplete()) {
					cityInfoText.setText(city.cityName);
				} else {
					cityInfoText.setHint("正在获取位置");
					cityInfoText.setText(null);
				}
			}

			arrowIcon.setVisibility(View.GONE);
			tipsText.setVisibility(View.GONE);
			break;
		case 2:
			// Location failed: both spinners stop, the pickup hint invites a retry tap, which
			// onClick handles in state 2, and the reservation fields stay disabled until a city is
			// picked by hand.
			immeProgressBar.setVisibility(View.GONE);
			cityProgressBar.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.VISIBLE);
			immeStartText.setHint("定位失败，点击重试");
			tipsText.setVisibility(View.GONE);
			cityInfoText.setHint("城市定位失败");
			reseStartLayout.setEnabled(false);
			reseEndLayout.setEnabled(false);
			reseStartText.setHint("请先选择服务城市");
			reseEndText.setHint("请先选择服务城市");
			break;

		case 4:
			if (tabHost.getCurrentIndex() == 1) {
				// An available value of 0 means the located city is not served. The pickup shows
				// the city name with a notice and is disabled. Otherwise the pickup is enabled, a
				// missing destination becomes selectable, and a destination in another city brings
				// up the cross-city tip.
				if (addressInfoResult.data.available == 0) {
					immeStartText.setText(immeFromAddress.isAuto() ? "我的位置:"
							+ addressInfoResult.data.currentCity.cityName : immeFromAddress.toShowText());
					tipsText.setVisibility(View.VISIBLE);
					tipsText.setText("您所在的城市暂时没有开通此服务");
					immeStartLayout.setEnabled(false);
				} else {
					immeStartText.setText(immeFromAddress.isAuto() ? "我的位置" : immeFromAddress.toShowText());
					tipsText.setVisibility(View.GONE);

					if (immeToAddress == null) {
						immeEndText.setHint("请选择目的地");
						immeEndShade.setVisibility(View.GONE);
						immeEndLayout.setEnabled(true);
					} else if (!immeFromAddress.cityCode.equals(immeToAddress.cityCode)) {
						tipsText.setText("暂不支持跨城市叫车服务");
						tipsText.setVisibility(View.VISIBLE);
					}
					immeStartLayout.setEnabled(true);
				}
				immeProgressBar.setVisibility(View.GONE);

			} else if (tabHost.getCurrentIndex() == 0) {
				// On the reservation tab the located city decides everything, so updateCityView
				// enables or disables the start and end fields from the city list.
				tipsText.setVisibility(View.GONE);
				reseStartShade.setVisibility(View.GONE);
				reseEndShade.setVisibility(View.GONE);
				updateCityView();
				cityProgressBar.setVisibility(View.GONE);
			}

			arrowIcon.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills orderParam as a taxi order (serviceType 1) from the current tab. Tab 0 sends orderType
	 * 1 with the chosen time and the reservation addresses, and tab 1 sends orderType 0 with the
	 * immediate addresses. The addresses for the current tab must be non-null, which submit's
	 * validation ensures before any vendor path reaches here. The CAR_ORDER_BOOK branch of
	 * onMsgSearchComplete handles the reply.
	 */
	private void bookTaxiOrder(Vendor vendor, String cityCode) {
		orderParam = orderParam == null ? new CarOrderBookParam() : orderParam;
		orderParam.resourceType = 1;
		orderParam.serviceType = 1;
		orderParam.serviceId = vendor == null ? null : Integer.valueOf(vendor.serviceId);
		orderParam.passengerPhone = phoneEdit.getText().toString();
		if (tabHost.getCurrentIndex() == 0) {
			orderParam.orderType = 1;
			orderParam.bookTime = useTimeItem.getRightText();
			// An automatic address has no separate place name, so its name is sent as the address
			// and fromName stays empty.
			orderParam.fromAddress = fromAddress.isAuto() ? fromAddress.name : fromAddress.address;
			orderParam.fromName = fromAddress.isAuto() ? "" : fromAddress.name;
			orderParam.fromLongitude = fromAddress.longitude;
			orderParam.fromLatitude = fromAddress.latitude;
			orderParam.toAddress = toAddress.address;
			orderParam.toName = toAddress.name;
			orderParam.toLongitude = toAddress.longitude;
			orderParam.toLatitude = toAddress.latitude;
		} else if (tabHost.getCurrentIndex() == 1) {
			orderParam.orderType = 0;
			orderParam.fromAddress = immeFromAddress.isAuto() ? immeFromAddress.name : immeFromAddress.address;
			orderParam.fromName = immeFromAddress.isAuto() ? "" : immeFromAddress.name;
			orderParam.fromLongitude = immeFromAddress.longitude;
			orderParam.fromLatitude = immeFromAddress.latitude;
			orderParam.toAddress = immeToAddress.address;
			orderParam.toName = immeToAddress.name;
			orderParam.toLongitude = immeToAddress.longitude;
			orderParam.toLatitude = immeToAddress.latitude;
		}
		// An address holding a semicolon is replaced by the place name. Example: fromAddress "A;B"
		// with fromName "Gate 1" becomes fromAddress "Gate 1" and fromName "".
		if (orderParam.fromAddress.contains(";") || orderParam.fromAddress.contains("；")) {
			orderParam.fromAddress = orderParam.fromName;
			orderParam.fromName = "";
		}
		orderParam.cityCode = cityCode;
		// A passenger name is attached only when the typed phone still equals the selected
		// contact's phone, so editing the number drops the contact's name.
		if (contact != null && contact.tel.equals(orderParam.passengerPhone)) {
			orderParam.passengerName = contact.name;
		}
		orderParam.formerOrderId = null;

		// The stored phone signature is attached unless the user is logged in with the same phone
		// as the passenger phone.
		if (!(UserSession.getInstance().isLogin() && UserSession.getInstance().isLogin()
				&& UserSession.getInstance().getPhone().equals(orderParam.passengerPhone))) {
			orderParam.bookPhoneSign = PreferenceUtils.getString("carOrderBookPhoneSign", "");
		}

		// The default is applied only when from is empty, so a value already set on the reused
		// orderParam is kept.
		if (TextUtils.isEmpty(orderParam.from)) {
			orderParam.from = "15";
		}

		Request
				.startRequest(orderParam, ServiceMap.CAR_ORDER_BOOK, mHandler, getString(R.string.state_loading),
						RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/**
	 * Offered for airport trips: the left button books the given vendor as a taxi order at once,
	 * and the right button opens the taxi vendor list for the current tab's cache instead. The
	 * dialog has no title and ignores outside touches, so one of the two buttons must be used.
	 */
	private void showVendorDialog(final Vendor vendor, final String cityCode) {
		final AlertDialog2 dialog = new AlertDialogBuilder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.car_ut_to_airport_dialog, null);
		view.findViewById(R.id.left_btn).setOnClickListener(
				new ActivityClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						bookTaxiOrder(vendor, cityCode);
					}
				}));
		view.findViewById(R.id.right_btn).setOnClickListener(
				new ActivityClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						showTaxiVendorPicker(tabHost.getCurrentIndex() == 0 ? TAXI_RESE_VENDORMAP_TAG
								: TAXI_IMME_VENDORMAP_TAG, cityCode);
					}
				}));
		dialog.setCustomView(view);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * vendorList must be filled before the call, because the click indexes into the field when the
	 * user picks. The choice goes back through bookWithVendor, which may still switch to the taxi
	 * prompts for airport trips.
	 */
	final void showVendorPicker(final String cityCode) {
		new AlertDialogBuilder(this)
				.setTitle("出租车服务商")
				.setSingleChoiceItems(new VendorAdapter(
								this, vendorList)
						, 0, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						bookWithVendor(vendorList.get(which), cityCode);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.create().show();
	}

	/**
	 * Decides whether the reservation city is served: supported when the bookType 2 city list is
	 * empty, or when it holds city's code. Example: with a list of codes 010 and 021 and a city of
	 * 020, the row reads "name (暂不支持)" and the start and end fields are cleared and disabled. A
	 * null city against a non-empty list counts as unsupported. Every path ends with the tip,
	 * shades and spinner hidden.
	 */
	private void updateCityView() {
		boolean support;
		if (QArrays.isEmptyCollection(reseCityList)) {
			support = true;
		} else {
			support = false;
			if (city != null) {
				for (City one : reseCityList) {
					if (one.cityCode.equals(city.cityCode)) {
						support = true;
						break;
					}
				}
			}
		}

		if (support) {
			if (city != null) {
				cityInfoText.setText(city.cityName);
			}
			reseStartLayout.setEnabled(true);
			reseEndLayout.setEnabled(true);
			reseStartText.setHint("请选择出发地");
			reseEndText.setHint("请选择目的地");
		} else {
			if (city != null) {
				cityInfoText.setText(city.cityName + " (暂不支持)");
			}
			reseStartLayout.setEnabled(false);
			reseEndLayout.setEnabled(false);
			reseStartText.setText(null);
			reseEndText.setText(null);
			reseStartText.setHint("请先选择服务城市");
			reseEndText.setHint("请先选择服务城市");
		}

		tipsText.setVisibility(View.GONE);
		reseStartShade.setVisibility(View.GONE);
		reseEndShade.setVisibility(View.GONE);
		cityProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Fills orderParam as a serviceType 3 reservation (orderType 1) with the chosen time and the
	 * reservation addresses, which must both be non-null. from defaults to "25" when empty.
	 */
	final void bookReserveOrder(Vendor vendor, String cityCode) {
		orderParam = orderParam == null ? new CarOrderBookParam() : orderParam;
		orderParam.resourceType = 1;
		orderParam.serviceType = 3;
		orderParam.bookTime = useTimeItem.getRightText();
		orderParam.serviceId = vendor == null ? null : Integer.valueOf(vendor.serviceId);
		orderParam.orderType = 1;
		orderParam.passengerPhone = phoneEdit.getText().toString();
		orderParam.fromAddress = fromAddress.isAuto() ? fromAddress.name : fromAddress.address;
		orderParam.fromName = fromAddress.isAuto() ? "" : fromAddress.name;

		if (orderParam.fromAddress.contains(";") || orderParam.fromAddress.contains("；")) {
			orderParam.fromAddress = orderParam.fromName;
			orderParam.fromName = "";
		}
		orderParam.fromLongitude = fromAddress.longitude;
		orderParam.fromLatitude = fromAddress.latitude;
		orderParam.toAddress = toAddress.address;
		orderParam.toName = toAddress.name;
		// Same semicolon replacement for the destination, guarded against an empty destination
		// address. Example: "X;Y" with name "Station" becomes address "Station" and name "".
		if (!TextUtils.isEmpty(orderParam.toAddress)
				&& (orderParam.toAddress
				.contains(";") || orderParam.toAddress
				.contains("；"))) {
			orderParam.toAddress = orderParam.toName;
			orderParam.toName = "";
		}
		orderParam.toLongitude = toAddress.longitude;
		orderParam.toLatitude = toAddress.latitude;
		orderParam.cityCode = cityCode;
		if (contact != null && contact.tel.equals(orderParam.passengerPhone)) {
			orderParam.passengerName = contact.name;
		}
		orderParam.formerOrderId = null;

		if (!(UserSession.getInstance().isLogin() && UserSession.getInstance().isLogin()
				&& UserSession.getInstance().getPhone().equals(orderParam.passengerPhone))) {
			orderParam.bookPhoneSign = PreferenceUtils.getString("carOrderBookPhoneSign", "");
		}

		if (TextUtils.isEmpty(orderParam.from)) {
			orderParam.from = "25";
		}

		Request
				.startRequest(orderParam, ServiceMap.CAR_ORDER_BOOK, mHandler, getString(R.string.state_loading),
						RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	final void bookImmediateOrder(Vendor vendor, String cityCode) {
		orderParam = orderParam == null ? new CarOrderBookParam() : orderParam;
		orderParam.resourceType = 1;
		orderParam.serviceType = 3;
		// Cleared because orderParam is reused: a time left over from a reservation attempt would
		// otherwise be sent with an immediate order.
		orderParam.bookTime = "";
		orderParam.serviceId = vendor == null ? null : Integer.valueOf(vendor.serviceId);
		orderParam.orderType = 0;
		orderParam.passengerPhone = phoneEdit.getText().toString();
		orderParam.fromAddress = immeFromAddress.isAuto() ? immeFromAddress.name : immeFromAddress.address;
		orderParam.fromName = immeFromAddress.isAuto() ? "" : immeFromAddress.name;
		if (orderParam.fromAddress.contains(";") || orderParam.fromAddress.contains("；")) {
			orderParam.fromAddress = orderParam.fromName;
			orderParam.fromName = "";
		}
		orderParam.fromLongitude = immeFromAddress.longitude;
		orderParam.fromLatitude = immeFromAddress.latitude;
		orderParam.toAddress = immeToAddress.address;
		orderParam.toName = immeToAddress.name;
		if (orderParam.toAddress.contains(";") || orderParam.toAddress.contains("；")) {
			orderParam.toAddress = orderParam.toName;
			orderParam.toName = "";
		}
		orderParam.toLongitude = immeToAddress.longitude;
		orderParam.toLatitude = immeToAddress.latitude;
		orderParam.cityCode = cityCode;
		if (contact != null && contact.tel.equals(orderParam.passengerPhone)) {
			orderParam.passengerName = contact.name;
		}
		orderParam.formerOrderId = null;

		if (!(UserSession.getInstance().isLogin() && UserSession.getInstance().isLogin()
				&& UserSession.getInstance().getPhone().equals(orderParam.passengerPhone))) {
			orderParam.bookPhoneSign = PreferenceUtils.getString("carOrderBookPhoneSign", "");
		}

		if (TextUtils.isEmpty(orderParam.from)) {
			orderParam.from = "25";
		}

		Request
				.startRequest(orderParam, ServiceMap.CAR_ORDER_BOOK, mHandler, getString(R.string.state_loading),
						RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/**
	 * Builds the tabs with the reservation tab at index 0 and the immediate tab at index 1, and
	 * wires every clickable view to this activity. It then restores state from myBundle, chooses
	 * the tab and phone, adds the event fragment, starts locating and requests both city lists.
	 * Location starts after the restore because startRequestLocation resets viewState to 1 and
	 * redraws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ut_main);
		ImageView titleImage = new ImageView(this);
		titleImage.setImageResource(R.drawable.taxi_title);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
		iconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		setTitleBar("车车 ", titleImage, iconParams, true, new TitleBarItem[0]);
		tabHost.setBodyLayoutId(R.id.lltabBody);
		tabHost.addTab(new TabItem("预约叫车", "car_ut_rese", R.id.ll_rese));
		tabHost.addTab(new TabItem("立即叫车", "car_ut_imme", R.id.ll_imme));
		tabHost.setSelectedListener(this);
		mLocationHelper.init(false, false);

		gestureHelper = new SwipeBackHelper(this);
		gestureHelper.restoreState(myBundle);
		gestureHelper.setEnabled(true);

		// 预约叫车
		cityLayout.setOnClickListener(new ActivityClickListener(this));
		// 立即接送
		immeStartLayout.setOnClickListener(new ActivityClickListener(this));
		immeEndLayout.setOnClickListener(new ActivityClickListener(this));
		// 预约叫车
		reseStartLayout.setOnClickListener(new ActivityClickListener(this));
		reseEndLayout.setOnClickListener(new ActivityClickListener(this));
		useTimeItem.setOnClickListener(new ActivityClickListener(this));
		useTimeItem.setTextSize(18f);
		contactPhoneLayout.setOnClickListener(new ActivityClickListener(this));
		addContactButton.setOnClickListener(new ActivityClickListener(this));
		submitButton.setOnClickListener(new ActivityClickListener(this));

		guaranteeImage.setOnClickListener(new ActivityClickListener(this));
		fastAirportView.setOnClickListener(new ActivityClickListener(this));

		// Keys match those written in onSaveInstanceState. Reservation addresses, city and
		// rideTime are not among them.
		viewState = myBundle.getInt("state", 1);
		orderParam = (CarOrderBookParam) myBundle.getSerializable(CarOrderBookParam.TAG);
		contact = (Contact) myBundle.getSerializable("Contact");
		immeFromAddress = (Address) myBundle.getSerializable(Address.TAG);
		immeToAddress = (Address) myBundle.getSerializable("immeToAddress");
		addressInfoResult = (CarAddressInfoResult) myBundle.getSerializable(CarAddressInfoResult.TAG);

		if (contact != null && !TextUtils.isEmpty(contact.tel)) {
			phoneEdit.setText(contact.tel);
		}

		// 上次预约用过的电话号码
		String lastBooked = PreferenceUtils.getString("carOrderBookPhone", "");

		// 解析电话号码和服务类型
		if (isBookParamComplete()) {
			// A complete parameter opens the reservation tab with the city and a destination that
			// holds only a name and city code. fromAddress stays null, so the user must still pick
			// a start.
			city = new City(orderParam.cityCode, orderParam.cityName);
			tabHost.setCurrentIndex(0);
			submitButton.setText("预约用车");

			if (!TextUtils.isEmpty(orderParam.passengerPhone)) {
				contact = new Contact();
				contact.tel = orderParam.passengerPhone;
				phoneEdit.setText(contact.tel);
			}
			toAddress = new Address();
			toAddress.name = orderParam.toAddress;
			toAddress.cityCode = orderParam.cityCode;
		} else {
			tabHost.setCurrentIndex(1);
			submitButton.setText("立即派单");
		}

		// Phone priority when no passenger phone was passed in: the logged-in phone first, then
		// the last booked phone. A contact restored earlier in this method may be replaced here.
		if (orderParam == null || TextUtils.isEmpty(orderParam.passengerPhone)) {
			if (UserSession.getInstance().isLogin()) {
				contact = new Contact();
				contact.tel = UserSession.getInstance().getPhone();
				phoneEdit.setText(contact.tel);
			} else if (!TextUtils.isEmpty(lastBooked)) {
				phoneEdit.setText(lastBooked);
			}
		}

		// The fragment is looked up by tag first, so recreating the activity does not add a second
		// event fragment.
		if (getSupportFragmentManager().findFragmentByTag("car_event_area") == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			eventFragment = new CarEventFragment("beijing_city", 0L);
			ft.add(R.id.frag_car_event_area, eventFragment, "car_event_area");
			ft.commit();
		}

		startRequestLocation();
		hideSoftInput();

		// Shows the guarantee dialog once per install after a 300 ms delay, and clears the flag
		// right away so later launches skip it.
		if (PreferenceUtils.getBoolean("isFristUseUT", true)) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					new CarGuaranteeDialog(UrbanTrafficActivity.this, guaranteeImage, guaranteeType).show();
				}
			}, 300);

			PreferenceUtils.putBoolean("isFristUseUT", false);
		}

		// Two city-list requests that differ only in bookType. The CAR_RSAPI_CITYLIST reply uses
		// bookType to store them: 1 into immeCityList and 2 into reseCityList.
		CarRsapiCitylistParam citylistParam = new CarRsapiCitylistParam();
		citylistParam.currentVersion = 0;
		citylistParam.resourceType = 1;
		citylistParam.serviceType = 3;
		citylistParam.bookType = 1;

		Request.startRequest(citylistParam, ServiceMap.CAR_RSAPI_CITYLIST, mHandler);

		citylistParam = new CarRsapiCitylistParam();
		citylistParam.currentVersion = 0;
		citylistParam.resourceType = 1;
		citylistParam.serviceType = 3;
		citylistParam.bookType = 2;

		Request.startRequest(citylistParam, ServiceMap.CAR_RSAPI_CITYLIST, mHandler);
	}

	/**
	 * Dispatches finished requests by ServiceMap key. Each branch casts param.result to the reply
	 * type of that key.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		if (param == null) {
			return;
		}

		switch ((ServiceMap) param.key) {
		case UC_CONTACT_LIST:
			ContactListResult result = (ContactListResult) param.result;
			handleContactList(result);
			break;
		case CAR_ADDRESS_INFO:
			switch (param.result.bstatus.code) {
			case 0:
				addressInfoResult = (CarAddressInfoResult) param.result;
				// A resolved address moves to state 4 and becomes the automatic pickup with the
				// reply's coordinates and current city. The city is taken over only when no
				// complete orderParam fixed it. Serviceable vendors for that city are prefetched
				// for both book types.
				if (addressInfoResult.data.addressInfo != null) {
					viewState = 4;
					immeFromAddress = new Address();
					immeFromAddress.setAuto(true);

					immeFromAddress.latitude = addressInfoResult.data.addressInfo.latitude;
					immeFromAddress.longitude = addressInfoResult.data.addressInfo.longitude;
					immeFromAddress.address = addressInfoResult.data.addressInfo.toShowText();
					immeFromAddress.name = addressInfoResult.data.addressInfo.name;
					immeFromAddress.cityCode = addressInfoResult.data.currentCity.cityCode;

					if (!isBookParamComplete()) {
						city = addressInfoResult.data.currentCity;
					}

					refreshStateView();

					VendorCache.requestIfAbsent(UT_IMME_VENDORMAP_TAG, immeFromAddress.cityCode, 3, 1, mHandler);
					VendorCache.requestIfAbsent(UT_RESE_VENDORMAP_TAG, immeFromAddress.cityCode, 3, 2, mHandler);
					if (!TextUtils.isEmpty(addressInfoResult.data.currentCity.cityTip)) {
						tipText.setText(addressInfoResult.data.currentCity.cityTip);
					}
				}
				else {
					// A successful reply without an address counts as a location failure, like the
					// timeout in genCallback.
					viewState = 2;
					StatisticsUtils.getInstance().logEvent(205);
				}
				refreshStateView();
				break;

			default:
				// Any non-zero code goes through onNetError, which turns an address-info failure
				// into state 2 instead of the generic error handling.
				onNetError(param, 1002);
			}
			break;
		case CAR_ORDER_BOOK:
			CarOrderBookParam bookParam = (CarOrderBookParam) param.param;
			final CarOrderBookResult bookResult = (CarOrderBookResult) param.result;

			switch (param.result.bstatus.code) {
			case 0:
				// With no vendor chosen and no server auto-selection, the reply carries
				// candidates: they are shown, and the pick restarts booking through bookWithVendor
				// for the reply's city.
				if (orderParam.serviceId == null && bookResult.data.autoSelect == 0) {
					vendorList = bookResult.data.vendorList;
					showVendorPicker(bookResult.data.cityCode);
				}
				else {
					// When the user is not logged in, the order is saved locally: taxi orders
					// through save and serviceType 3 orders through saveUT.
					if (!UserSession.getInstance().isLogin()) {
						CarOrder order = bookResult.data.order;
						order.resourceType = 1;
						order.serviceType = orderParam.serviceType;
						if (orderParam.serviceType == 1) {
							CarOrderListResult.CarOrderListData.save(order);
						} else if (orderParam.serviceType == 3) {
							CarOrderListResult.CarOrderListData.saveUT(order);
						}
					}
					// showType 1 opens the distributing screen with the vendor candidates: the
					// taxi cache for serviceType 1, or vendorList for serviceType 3.
					if (bookResult.data.showType == 1) {
						Bundle bundle = new Bundle();
						bundle.putSerializable(CarOrderBookData.TAG,
								bookResult.data);
						if (orderParam.serviceType == 1) {
                            bundle.putSerializable("vendorList", VendorCache
                                    .getVendors(tabHost.getCurrentIndex() == 1 ? TAXI_IMME_VENDORMAP_TAG
                                            : TAXI_RESE_VENDORMAP_TAG, bookParam.cityCode));
                        } else if(orderParam.serviceType == 3) {
                            bundle.putSerializable("vendorList", vendorList);
                        }
                        // The new order id is stored in formerOrderId and handed over with
                        // orderParam. Every booking method resets formerOrderId to null before
                        // sending.
                        orderParam.formerOrderId = bookResult.data.order.orderId;
						bundle.putSerializable(CarOrderBookParam.TAG, orderParam);
						bundle.putInt("serviceType", orderParam.serviceType);
						qStartActivity(CarOrderDistributingActivity.class, bundle);
					}
					else {
						// Any other showType opens the submit result screen with the order id,
						// order sign and full reply.
						Bundle bundle = new Bundle();
						bundle.putString("orderId", bookResult.data.order.orderId);
						bundle.putString("orderSign", bookResult.data.order.orderSign);
						bundle.putSerializable(CarOrderBookResult.TAG, bookResult);
						bundle.putInt("serviceType", orderParam.serviceType);
						qStartActivity(CarSubmitResultActivity.class, bundle);
					}
				}
				break;
			// Session rejected: the user is logged out, shown the message and taken off this
			// screen.
			case 600:
				UserSession.getInstance();
				UserSession.getInstance().logout();
				showToast(param.result.bstatus.des);
				onBackPressed();
				break;
			// The passenger phone needs verification. The verification result (request code 7)
			// reloads the phone and clicks submit again.
			case 923:
				startPhoneVerification(orderParam.passengerPhone);
				break;
			// Refreshes the vendor cache for the booked service and the current tab. The entry is
			// removed when the reply has no vendors and is replaced with the returned list
			// otherwise, and for serviceType 3 vendorList is updated as well. The notice that
			// follows retries with the first returned vendor on confirm, and does nothing more
			// when the list is empty.
			case 925:
				if (bookResult.data == null || QArrays.isEmptyCollection(bookResult.data.vendorList)) {
					if (orderParam.serviceType == 1) {
						if (tabHost.getCurrentIndex() == 0) {
							VendorCache.removeVendors(TAXI_RESE_VENDORMAP_TAG, orderParam.cityCode);
						} else if (tabHost.getCurrentIndex() == 1) {
							VendorCache.removeVendors(TAXI_IMME_VENDORMAP_TAG, orderParam.cityCode);
						}
					} else if(orderParam.serviceType == 3) {
						if (tabHost.getCurrentIndex() == 0) {
							VendorCache.removeVendors(UT_RESE_VENDORMAP_TAG, orderParam.cityCode);
						} else if (tabHost.getCurrentIndex() == 1) {
							VendorCache.removeVendors(UT_IMME_VENDORMAP_TAG, orderParam.cityCode);
						}
					}
				} else {
					if (orderParam.serviceType == 1) {
						if (tabHost.getCurrentIndex() == 0) {
							VendorCache.putVendors(TAXI_RESE_VENDORMAP_TAG, bookResult.data.cityCode,
								bookResult.data.vendorList);
						} else if (tabHost.getCurrentIndex() == 1) {
							VendorCache.putVendors(TAXI_IMME_VENDORMAP_TAG, bookResult.data.cityCode,
								bookResult.data.vendorList);
						}
					} else if(orderParam.serviceType == 3) {
						if (tabHost.getCurrentIndex() == 0) {
							vendorList = bookResult.data.vendorList;
							VendorCache.putVendors(UT_RESE_VENDORMAP_TAG, bookResult.data.cityCode,
								bookResult.data.vendorList);
						} else if (tabHost.getCurrentIndex() == 1) {
							vendorList = bookResult.data.vendorList;
							VendorCache.putVendors(UT_IMME_VENDORMAP_TAG, bookResult.data.cityCode,
								bookResult.data.vendorList);
						}
					}
				}
				new AlertDialogBuilder(this)
                    .setTitle(R.string.notice)
                    .setMessage(param.result.bstatus.des)
                    .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if (bookResult.data != null && !QArrays.isEmptyCollection(bookResult.data.vendorList)) {
								bookWithVendor(bookResult.data.vendorList.get(0), bookResult.data.cityCode);
							}
						}
					})
                    .show();
				break;
			default:
				// Other failures get the generic error handling plus the server's message as an
				// alert.
				onNetError(param, 1002);
				qShowAlertMessage(getString(R.string.notice), param.result.bstatus.des);
			}
			break;
		case CAR_RSAPI_CITYLIST:
			CarRsapiCitylistParam cityParam = (CarRsapiCitylistParam) param.param;
			CarRsapiCitylistResult citylistResult = (CarRsapiCitylistResult) param.result;
			// A list is stored only on success with a non-empty list, so a failed or empty reply
			// keeps the previous one. The screen is redrawn either way.
			if (citylistResult.bstatus.code == 0) {
				if (citylistResult.data != null && !QArrays.isEmptyCollection(citylistResult.data.cityList)) {
					if (cityParam.bookType == 1) {
						immeCityList = citylistResult.data.cityList;
					} else if (cityParam.bookType == 2) {
						reseCityList = citylistResult.data.cityList;
					}
				}
			}
			refreshStateView();
			break;
		case CAR_GETVENDORLIST:
			CarVendorlistParam vendorParam = (CarVendorlistParam)param.param;
			CarOrderBookResult result2 = (CarOrderBookResult) param.result;
			// Lists are cached only when the reply names a city and has vendors. Only serviceType
			// 1 replies resume bookWithVendor with selectedVendor, which completes the wait
			// started in bookWithVendor. serviceType 3 replies are prefetches and are only cached.
			if (result2.bstatus.code == 0) {
				if (!TextUtils.isEmpty(result2.data.cityCode)
						&& !QArrays.isEmptyCollection(result2.data.vendorList)) {
					if (vendorParam.serviceType == 1) {
						if (vendorParam.bookType == 1) {
							VendorCache.putVendors(TAXI_IMME_VENDORMAP_TAG, result2.data.cityCode,
									result2.data.vendorList);
						} else if (vendorParam.bookType == 2){
							VendorCache.putVendors(TAXI_RESE_VENDORMAP_TAG, result2.data.cityCode,
									result2.data.vendorList);
						}
						bookWithVendor(selectedVendor, result2.data.cityCode);
					} else if (vendorParam.serviceType == 3) {
						if (vendorParam.bookType == 1) {
							VendorCache.putVendors(UT_IMME_VENDORMAP_TAG, result2.data.cityCode,
									result2.data.vendorList);
						} else if (vendorParam.bookType == 2 ) {
							VendorCache.putVendors(UT_RESE_VENDORMAP_TAG, result2.data.cityCode,
									result2.data.vendorList);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each new fix sends a fresh address request.
	 */
	@Override
	public void onMyLocationChanged(Location location) {
		requestAddressInfo(location);
	}

	/**
	 * An address-info failure becomes the failure state with event 205 and stops location, and the
	 * early return skips the generic handler. Every other key falls through to super.
	 */
	@Override
	public void onNetError(NetworkParam errorParam, int errCode) {
		if (errorParam.key != null) {
			switch ((ServiceMap) errorParam.key) {
			case CAR_ADDRESS_INFO:
				viewState = 2;
				StatisticsUtils.getInstance().logEvent(205);
				stopRequestLocation();
				refreshStateView();
				return;
			default:
				break;
			}
		}
		super.onNetError(errorParam, errCode);
	}

	/**
	 * Saves the fields onCreate reads back through myBundle under the same keys, then the swipe
	 * helper's own state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(CarOrderBookParam.TAG, orderParam);
		outState.putSerializable("Contact", contact);
		outState.putSerializable(Address.TAG, immeFromAddress);
		outState.putSerializable("immeToAddress", immeToAddress);
		outState.putSerializable(CarAddressInfoResult.TAG, addressInfoResult);
		outState.putInt("state", viewState);
		super.onSaveInstanceState(outState);
		gestureHelper.saveState(outState);
	}

	/**
	 * Every touch goes through the swipe helper, and its return value is reported as is, so
	 * whether child views get events depends on it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return gestureHelper.dispatchTouchEvent(ev);
	}

	/**
	 * The slide-out animation is used only while the swipe helper is enabled.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (gestureHelper.isEnabled()) {
			overridePendingTransition(0, R.anim.slide_out_right);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.equals(guaranteeImage)) {
			new CarGuaranteeDialog(this, view, guaranteeType).show();
		} else if (view.equals(this.cityLayout)) {
			UTCityActivity.launch(UrbanTrafficActivity.this, "选择城市", reseCityList);
		} else if(view.equals(immeStartLayout)) {
			// In state 4 the pickup opens the position picker (code 3). In state 2 a tap retries:
			// without a previous fix, locating restarts. With a previous fix, that fix is resent,
			// and the state returns to 1 with the same 30 s timeout that startRequestLocation
			// posts.
			if (viewState == 4) {
				Bundle bundle = new Bundle();
				bundle.putInt("serviceType", 3);
				bundle.putString("cityCode", immeFromAddress.cityCode);
				bundle.putSerializable(CarAddressInfoResult.TAG, addressInfoResult);
				qStartActivityForResult(CarPositionActivity.class, bundle, 3);
			} else if (viewState == 2) {
				if (mLocationHelper.lastLocation == null) {
					this.startRequestLocation();
				} else {
					this.requestAddressInfo(mLocationHelper.lastLocation);
					viewState = 1;
					mHandler.sendEmptyMessageDelayed(2451, 30000);
					refreshStateView();
				}
			}
		} else if(view.equals(immeEndLayout)) {
			// The immediate destination can only be picked once the pickup city is known (state
			// 4), since the picker is scoped to that city.
			if (viewState == 4) {
				Bundle bundle = new Bundle();
				bundle.putString("cityCode", immeFromAddress.cityCode);
				qStartActivityForResult(UTDestinationActivity.class, bundle, 4);
			}
		} else if(view.equals(reseStartLayout)) {
			// Reservation pickers need a city, because both are scoped to city.cityCode.
			if (city != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("serviceType", 3);
				bundle.putString("cityCode", city.cityCode);
				bundle.putSerializable(CarAddressInfoResult.TAG, addressInfoResult);
				qStartActivityForResult(CarPositionActivity.class, bundle, 5);
			}
		} else if(view.equals(reseEndLayout)) {
			if (city != null) {
				Bundle bundle = new Bundle();
				bundle.putString("cityCode", city.cityCode);
				qStartActivityForResult(UTDestinationActivity.class, bundle, 6);
			}
		} else if (view.equals(useTimeItem)) {
			// Allowed range for the ride time: at least 30 minutes and at most one year from now.
			// Example: at 10:00 the earliest selectable time is 10:30. The picker opens on the
			// previous choice or on now, and the title's year follows the date as it changes.
			Calendar now = DateTimeUtils.getCurrentDateTime();
			Calendar maxDate = (Calendar) now.clone();
			Calendar minDate = (Calendar) now.clone();
			minDate.add(Calendar.MINUTE, 30);
			maxDate.add(Calendar.YEAR, 1);
			now = rideTime == null ? DateTimeUtils.getCurrentDateTime() : rideTime;

			final AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle("请选择用车时间     " + now.get(Calendar.YEAR) + "年");
			final MDHMDatePicker datePicker = new MDHMDatePicker(this);
			datePicker.formatter = new NumberPicker.Formatter() {

				@Override
				public String format(int value) {
					return padTwoDigits(value);
				}
			};

			datePicker.setNewMaxDate(maxDate.getTimeInMillis());
			datePicker.setNewMinDate(minDate.getTimeInMillis());
			builder.setView(datePicker);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming stores the time, shows it as yyyy-MM-dd HH:mm and submits at
					// once.
					rideTime = datePicker.getSelectedDate();
					useTimeItem.setRightText(DateTimeUtils.printCalendarByPattern(rideTime, "yyyy-MM-dd HH:mm"));
					submitButton.performClick();
				}
			});
			final AlertDialog2 dialog = builder.create();
			datePicker.init(now, new MDHMDatePicker.OnDateChangedListener() {

				@Override
				public void onDateChanged(Calendar date) {
					dialog.setTitle("请选择用车时间     " + date.get(Calendar.YEAR) + "年");
				}
			});
			dialog.show();

		} else if(view.equals(contactPhoneLayout)) {
			openSoftinput(phoneEdit);
			phoneEdit.setSelection(phoneEdit.getText().length());
		} else if(view.equals(submitButton)) {
			// Checks run in order and the first failure stops: the tab's required fields, a valid
			// mobile number, a phone that needs no verification, and on tab 0 the ride time
			// window. Only then is a vendor chosen or a booking sent.
			boolean valide = true;

			if (tabHost.getCurrentIndex() == 0) {

				if (city == null) {
					qShowAlertMessage(R.string.notice, "请先选择服务城市");
					valide = false;
				} else if (fromAddress == null) {
					qShowAlertMessage(R.string.notice, "请选择出发地点");
					valide = false;
				} else if (toAddress == null) {
					qShowAlertMessage(R.string.notice, "请选择目的地");
					valide = false;
				} else if (!fromAddress.cityCode.equals(toAddress.cityCode)) {
					qShowAlertMessage(R.string.notice, "暂不支持跨城市叫车服务");
					valide = false;
				} else if (TextUtils.isEmpty(useTimeItem.getRightText())) {
					qShowAlertMessage(R.string.notice, "请输入用车时间");
					valide = false;
				}
			} else if (tabHost.getCurrentIndex() == 1) {

				if (immeFromAddress == null) {
					qShowAlertMessage(R.string.notice, "请选择出发地点");
					valide = false;
				} else if (immeToAddress == null) {
					qShowAlertMessage(R.string.notice, "请选择目的地");
					valide = false;
				} else if (!immeFromAddress.cityCode.equals(immeToAddress.cityCode)) {
					qShowAlertMessage(R.string.notice, "暂不支持跨城市叫车服务");
					valide = false;
				}
			}

			// 校验手机号码
			if (valide) {
				String phoneStr = phoneEdit.getText().toString();
				if (TextUtils.isEmpty(phoneStr) || !PhoneValidator.isMobileNumber(phoneStr)) {
					qShowAlertMessage(R.string.notice, "请输入正确的手机号码");
					valide = false;
				} else {

					// 与登录或缓存的手机一致
					if (!(UserSession.getInstance().isLogin() && phoneStr.equals(UserSession.getInstance().getPhone())
							|| phoneStr.equals(PreferenceUtils.getString("carOrderBookPhone", "")))) {
						// Verification is needed unless the phone equals the logged-in user's
						// phone or the last verified phone stored under carOrderBookPhone. The
						// verification result resubmits by itself.
						startPhoneVerification(phoneStr);
						valide = false;
					}
				}
			}
			
			// The reservation time must lie at least 30 minutes ahead. Example: at 10:00, a ride
			// at 9:50 is reported as expired and a ride at 10:20 as too close, while 10:40 passes.
			if (valide && tabHost.getCurrentIndex() == 0) {
				Calendar current = DateTimeUtils.getCurrentDateTime();
				if (rideTime.before(current)) {
					valide = false;
					qShowAlertMessage(R.string.notice, "您的用车时间已过期，请重新预约");
				}
				else {
					current.add(Calendar.MINUTE, 30);
					if (rideTime.before(current)) {
						valide = false;
						qShowAlertMessage(R.string.notice, "用车时间距当前已不足30分钟，您该立即叫辆车了");
					}
				}
			}

			if (valide) {
				if (tabHost.getCurrentIndex() == 0) {
					// Cached serviceType 3 vendors for the city are offered first. Without them,
					// booking goes ahead with no vendor, and the server reply may then supply
					// candidates or auto-select one.
					Pair vendors = VendorCache.getCachedEntry(UT_RESE_VENDORMAP_TAG,
							city.cityCode);
					if (vendors != null && !QArrays.isEmptyCollection((Collection) vendors.second)) {
						vendorList = (ArrayList<Vendor>) vendors.second;
						showVendorPicker(city.cityCode);
					} else {
						bookWithVendor(null, city.cityCode);
					}
				} else if (tabHost.getCurrentIndex() == 1) {
					Pair vendors = VendorCache.getCachedEntry(UT_IMME_VENDORMAP_TAG,
							immeFromAddress.cityCode);
					if (vendors != null && !QArrays.isEmptyCollection((Collection) vendors.second)) {
						vendorList = (ArrayList<Vendor>) vendors.second;
						showVendorPicker(immeFromAddress.cityCode);
					} else {
						bookWithVendor(null, immeFromAddress.cityCode);
					}
				}
			}
		} else if(view.equals(addContactButton)) {
			// 如果没登录， 需要提示用户登录
			if (UserSession.getInstance().isLogin()) {
				// The contact list needs a login. The reply goes through handleContactList, and
				// users who are not logged in get the login dialog instead.
				UCContactListParam rpcParam = new UCContactListParam();
				rpcParam.userName = UserSession.getInstance().getUserName();
				rpcParam.uuid = UserSession.getInstance().getUuid();

				Request.startRequest(rpcParam, ServiceMap.UC_CONTACT_LIST, mHandler,
						getString(R.string.state_loading), RequestFeature.ADD_CANCELSAMET,
						RequestFeature.BLOCK, RequestFeature.CANCELABLE);
			}  else {
				new LoginDialogBuilder(this, 12, true).setSource(2).create().show();
			}
		} else if(view.equals(fastAirportView)) {
			// Starts a fresh booking parameter with the typed phone and from "13" for the other
			// booking screen, passes along the resolved pickup and address reply when known, and
			// closes this screen.
			orderParam = new CarOrderBookParam();
			orderParam.passengerPhone = phoneEdit.getText().toString();
			orderParam.from = "13";
			Bundle bundle = new Bundle();
			if (immeFromAddress != null) {
				bundle.putSerializable(Address.TAG, immeFromAddress);
				bundle.putSerializable(CarAddressInfoResult.TAG, addressInfoResult);
			}
			bundle.putSerializable(CarOrderBookParam.TAG, orderParam);
			qStartActivity(CarRootActivity.class, bundle);
			finish();
		}
	}

	/**
	 * Cuts text to 60 width units: code points 0 to 0xFF count 1 and all others count 2, and the
	 * loop stops before the first character that would pass the limit. Example: 55 ASCII
	 * characters plus 3 Chinese ones reach 59 after the second Chinese character, and the third
	 * would make 61, so it is dropped.
	 */
	private static String truncateText(String addrName) {
		int totalLen = 0;
		StringBuilder builder = new StringBuilder();

		final int MAX_LEN = 60; // 单字节字符计1，其他字符计2
		int length = addrName.length();
		for (int i = 0; i < length; i++) {
			int codePoint = Character.codePointAt(addrName, i);
			if (codePoint >= 0x0000 && codePoint <= 0x00ff) {
				totalLen += 1;
				if (totalLen > MAX_LEN) {
					break;
				}
				builder.append(addrName.charAt(i));
			} else {
				totalLen += 2;
				if (totalLen > MAX_LEN) {
					break;
				}
				builder.append(addrName.charAt(i));
			}
		}		
		
		return builder.toString();
	}

	/**
	 * Relabels submit for the new tab, reapplies the event area visibility, which depends on the
	 * tab, and redraws the tab's view state.
	 */
	@Override
	public final void onTabSelected(View view, int pos) {
		hideSoftInput();
		if (tabHost.getCurrentIndex() == 1) {
			submitButton.setText("立即派单");
		} else if (tabHost.getCurrentIndex() == 0) {
			submitButton.setText("预约用车");
		}
		setCarEventShown(carEventShown);
		refreshStateView();
	}

	/**
	 * The area shows only when shown is true and the immediate tab is selected. The flag is kept
	 * so onTabSelected can reapply it.
	 */
	public final void setCarEventShown(boolean shown) {
		this.carEventShown = shown;
		if (shown && tabHost.getCurrentIndex() == 1) {
			carEventArea.setVisibility(View.VISIBLE);
		} else {
			carEventArea.setVisibility(View.GONE);
		}
	}

	/**
	 * Before locating starts, the state returns to 1, the 30 s timeout message is posted and the
	 * locating view is drawn. Location itself starts afterwards in super.
	 */
	@Override
	protected void startRequestLocation() {
		viewState = 1;
		mHandler.sendEmptyMessageDelayed(2451, 30000);
		refreshStateView();
		super.startRequestLocation();
	}

}
