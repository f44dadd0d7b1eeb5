/*
 * Runs the railway order form. onCreate reads a serialized booking result and any saved form state
 * from myBundle, fills the train, seat, invoice and tip views, and wires the handlers. From then
 * on the handlers keep the shared fields in step with the views: bookingResult, selectedTicket,
 * addedPassengers, insuranceCount, contactInfo and receiverInfo. Most changes end in
 * updatePriceSummary, which recomputes the ticket, alternative-seat and insurance amounts.
 * Passengers and contacts come either from network lookups answered in onMsgSearchComplete or from
 * other screens answered in onActivityResult and onNewIntent. Submitting runs validateOrderForm,
 * sends a RailwayOrderSubmitParam, and on success hands the result to goToPayment.
 */
package com.solronex.railway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightContactSelectActivity;
import com.solronex.model.param.flight.PassengerListParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.param.railway.RailwayFaqParam;
import com.solronex.model.param.railway.RailwayOrderSubmitParam;
import com.solronex.model.param.uc.UCAddContactParam;
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.railway.RailwayFaqResult;
import com.solronex.model.response.railway.RailwayOrderBookingResult;
import com.solronex.model.response.railway.RailwayOrderListResult;
import com.solronex.model.response.railway.RailwayOrderSubmitResult;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.uc.SelProvinceActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.DashedLine;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;
import com.solronex.view.SFImageView;
import com.solronex.view.flight.FlightPassengerListItemView;
import com.solronex.view.railway.CheckChangeListener;
import com.solronex.view.railway.RailwaySeatSelectView;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * Serves as text watcher for the contact name field, as switch listener for both OnOffButtons and
 * as check listener for the seat select view. onCreate makes every one of these registrations, but
 * registers acceptOtherSeatSwitch only when more than one ticket type exists.
 */
public class RailwayOrderFillActivity extends BaseFlipActivity implements TextWatcher, OnCheckedChangeListener,
		CheckChangeListener {

	/**
	 * Ticket the order is for, taken from bookingResult.data.tickets at seatTypeIndex in onCreate.
	 * The seat label, the price summary and submit all read it, so it must be set before any of
	 * them run.
	 */
	RailwayOrderBookingResult.Ticket selectedTicket;
	/**
	 * Every ticket other than selectedTicket, rebuilt by refreshOtherTickets and offered to the
	 * seat view as alternative seats.
	 */
	private List<RailwayOrderBookingResult.Ticket> otherTickets;
	RailwayOrderBookingResult bookingResult;
	/**
	 * Sum of the positive bx counts of the added passengers, recounted from zero by each
	 * refreshPassengers. Zero hides the insurance row and makes the delivery switch refuse to turn
	 * on.
	 */
	private int insuranceCount;
	/**
	 * Passenger limit from the booking result: at or above it the add-passenger button is hidden,
	 * and above it validation fails.
	 */
	private int buyTicketMax;

	/**
	 * 联系人信息
	 */
	RailwayOrderSubmitResult.ContactInfo contactInfo;

	/**
	 * 座位选择项名称
	 */
	String[] seatTypeNames;

	/**
	 * 发票内容选择项名称
	 */
	private String[] invoiceTypeNames;

	/**
	 * 发票邮寄类型选择项名称
	 */
	private String[] invoiceGetTypeNames;

	/**
	 * 当前选中的座位类型选择项索引
	 */
	int seatTypeIndex;

	/**
	 * 当前发票内容选择项索引
	 */
	int invoiceTypeIndex;

	/**
	 * 当前发票邮寄类型选择项索引
	 */
	int invoiceGetTypeIndex;

	/**
	 * 保险是否可用
	 */
	private boolean insuranceAvailable = false;

	/**
	 * 发票是否可用
	 */
	private boolean invoiceAvailable = false;

	/**
	 * 是否选择配送
	 */
	private boolean expressDelivery = false;

	/**
	 * 收件人信息
	 */
	RailwayOrderSubmitResult.ReceiverInfo receiverInfo;

	/**
	 * Answer of the last order submission, also saved to and restored from myBundle, so
	 * goToPayment and the pay-result screen can still read it after the screen is recreated.
	 */
	private RailwayOrderSubmitResult submitResult;

	@ViewInject(id = R.id.tv_train_no)
	private TextView trainNoText;

	@ViewInject(id = R.id.tv_train_from_to)
	private TextView trainFromToText;

	@ViewInject(id = R.id.tv_train_date)
	private TextView trainDateText;

	@ViewInject(id = R.id.tv_train_interval)
	private TextView trainIntervalText;

	/**
	 * Its parent view is the seat row: onClick compares clicks against that parent, and onCreate
	 * makes the parent clickable.
	 */
	@ViewInject(id = R.id.tv_seat)
	TextView seatText;

	@ViewInject(id = R.id.tv_seat_tip)
	private TextView seatTipText;

	@ViewInject(id = R.id.btn_clear)
	private Button clearButton;

	/**
	 * 乘客容器
	 */
	@ViewInject(id = R.id.ll_passengers)
	private LinearLayout passengersLayout;

	@ViewInject(id = R.id.btn_passengers)
	private Button passengersButton;

	@ViewInject(id = R.id.ll_passengers_insurance)
	private LinearLayout passengersInsuranceLayout;

	/**
	 * 保险说明
	 */
	@ViewInject(id = R.id.icon_insurance_des)
	private TextView insuranceDescIcon;

	/**
	 * 常用联系人按钮
	 */
	@ViewInject(id = R.id.btn_contacts)
	private Button contactsButton;

	@ViewInject(id = R.id.ll_delivery_unlogin)
	private LinearLayout deliveryUnloginLayout;

	@ViewInject(id = R.id.et_receiver_name)
	private EditText receiverNameEdit;

	@ViewInject(id = R.id.et_receiver_phone)
	private EditText receiverPhoneEdit;

	/**
	 * 收件人信息：城市
	 */
	@ViewInject(id = R.id.ll_city)
	private LinearLayout cityLayout;

	@ViewInject(id = R.id.tv_city)
	private TextView cityText;

	/**
	 * 收件人信息：街道地址
	 */
	@ViewInject(id = R.id.et_receiver_address)
	private EditText receiverAddressEdit;

	/**
	 * 收件人信息：邮编
	 */
	@ViewInject(id = R.id.et_postcode)
	private EditText postcodeEdit;

	@ViewInject(id = R.id.ll_postcode)
	private LinearLayout postcodeLayout;

	/**
	 * 乘客信息
	 */
	ArrayList<Passenger> addedPassengers = new ArrayList<Passenger>();

	/**
	 * 联系人姓名
	 */
	@ViewInject(id = R.id.et_contact_name)
	EditText contactNameEdit;

	/**
	 * 联系人手机号码
	 */
	@ViewInject(id = R.id.et_contact_phone)
	EditText contactPhoneEdit;

	/**
	 * 接受其它座位开关
	 */
	@ViewInject(id = R.id.btn_accept_other_seat)
	OnOffButton acceptOtherSeatSwitch;

	/**
	 * 接受其它座位容器
	 */
	@ViewInject(id = R.id.ll_other_seat)
	private LinearLayout otherSeatLayout;

	@ViewInject(id = R.id.ll_other_seat_view)
	private LinearLayout otherSeatViewLayout;

	/**
	 * Holds the alternative seat choices. Its getTickets list is handed back as the checked set
	 * whenever refreshOtherTickets resets its data, and both the price summary and submit read
	 * that list as the chosen alternatives.
	 */
	@ViewInject(id = R.id.railway_seat_select_view)
	RailwaySeatSelectView seatSelectView;

	/**
	 * 接受其它座位（细则）说明
	 */
	@ViewInject(id = R.id.tv_alertnative_seat_tips)
	private TextView alternativeSeatTipsText;

	/**
	 * 可接受其他坐席预收差值标签
	 */
	@ViewInject(id = R.id.tv_price_spread)
	private TextView priceSpreadText;

	/**
	 * 配送信息容器
	 */
	@ViewInject(id = R.id.ll_delivery)
	private LinearLayout deliveryLayout;

	@ViewInject(id = R.id.btn_need_delivery)
	OnOffButton needDeliverySwitch;

	@ViewInject(id = R.id.tv_delivery_type)
	private TextView deliveryTypeText;

	@ViewInject(id = R.id.tv_delivery_mode)
	private TextView deliveryModeText;

	@ViewInject(id = R.id.tv_order_price)
	private TextView orderPriceText;

	/**
	 * 购票数目
	 */
	@ViewInject(id = R.id.tv_passenger_count)
	private TextView passengerCountText;

	/**
	 * 价格部分
	 */
	@ViewInject(id = R.id.ll_order_price)
	private LinearLayout orderPriceLayout;

	/**
	 * 展开部分
	 */
	@ViewInject(id = R.id.ll_order_detail)
	private LinearLayout orderDetailLayout;

	/**
	 * 展开部分显示/隐藏动画子容器
	 */
	@ViewInject(id = R.id.ll_order_detail_desc)
	private LinearLayout orderDetailDescLayout;

	/**
	 * 票价+保险费表达式
	 */
	@ViewInject(id = R.id.tv_order_price_detail)
	private TextView orderPriceDetailText;

	/**
	 * 备选座位预收费用=坐席间差价*预收张数
	 */
	@ViewInject(id = R.id.tv_alertnative_seat_price)
	private TextView alternativeSeatPriceText;

	/**
	 * 下单
	 */
	@ViewInject(id = R.id.btn_submit)
	private Button submitButton;

	/**
	 * 改签须知、退票须知
	 */
	@ViewInject(id = R.id.txInstructions)
	private TextView instructionsText;

	/**
	 * Clicking this view toggles the price detail panel the same way as clicking the price row.
	 */
	@ViewInject(id = R.id.space_view)
	private View spaceView;

	/**
	 * 顶部温馨提示提醒
	 */
	@ViewInject(id = R.id.tv_tips)
	private TextView tipsText;

	/**
	 * 保险说明
	 */
	@ViewInject(id = R.id.tv_insurance_desc)
	private TextView insuranceDescText;

	/**
	 * 保险说明容器
	 */
	@ViewInject(id = R.id.ll_insurance_desc)
	private LinearLayout insuranceDescLayout;

	/**
	 * 购票提示（说明）
	 */
	@ViewInject(id = R.id.tv_buy_ticket_tips)
	private TextView buyTicketTipsText;

	/**
	 * 购票信息容器
	 */
	@ViewInject(id = R.id.ll_buy_ticket_tips)
	private LinearLayout buyTicketTipsLayout;

	/**
	 * Arrow turned through 180 degrees over 300 ms on each expand or collapse of the price detail.
	 */
	@ViewInject(id = R.id.ic_tri)
	ImageView triangleIcon;

	/**
	 * Whether alternative seats are accepted. The switch handler sets it and myBundle restores it;
	 * when true, submit sends candidateSeats and the clear button treats the form as non-empty.
	 */
	private boolean acceptOtherSeat;

	/**
	 * The tip text's parent row is the unit shown or hidden, so an empty description removes the
	 * whole row, not just the text.
	 */
	final void refreshSeatInfo() {
		seatText.setText(selectedTicket.type + "  ￥" + PhoneValidator.formatPrice(selectedTicket.price));
		if (!TextUtils.isEmpty(selectedTicket.des)) {
			seatTipText.setVisibility(View.VISIBLE);
			seatTipText.setText(selectedTicket.des);
			((View) seatTipText.getParent()).setVisibility(View.VISIBLE);
		} else {
			((View) seatTipText.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the alternatives as each ticket not equal to selectedTicket, keeping list order;
	 * tickets A, B and C with B selected give A and C. The seat view's current checked list goes
	 * back in with the new data so earlier choices survive the rebuild. The price is recomputed
	 * afterwards because the alternatives feed the spread.
	 */
	final void refreshOtherTickets() {
		otherTickets = new ArrayList<RailwayOrderBookingResult.Ticket>();
		for (int i = 0; i < bookingResult.data.tickets.size(); i++) {
			if (!bookingResult.data.tickets.get(i).equals(selectedTicket)) {
				otherTickets.add(bookingResult.data.tickets.get(i));
			}
		}

		List<RailwayOrderBookingResult.Ticket> checkedTickets = seatSelectView.getTickets();
		seatSelectView.setData(otherTickets, checkedTickets);
		updatePriceSummary();
	}

	/**
	 * Invoices count as available only when invoiceInfo has non-empty invoiceType and
	 * invoiceGetType lists. In that case both name arrays are built and the labels show the
	 * entries at the current indexes, which must lie inside those lists. Otherwise the delivery
	 * form and the switch row are hidden.
	 */
	private void setupInvoice() {
		if (bookingResult.data.invoiceInfo != null && !QArrays.isEmptyCollection(bookingResult.data.invoiceInfo.invoiceType)
				&& !QArrays.isEmptyCollection(bookingResult.data.invoiceInfo.invoiceGetType)) {
			invoiceAvailable = true;
			invoiceTypeNames = new String[bookingResult.data.invoiceInfo.invoiceType.size()];
			for (int i = 0; i < bookingResult.data.invoiceInfo.invoiceType.size(); i++) {
				invoiceTypeNames[i] = bookingResult.data.invoiceInfo.invoiceType.get(i).name;
			}
			deliveryTypeText.setText(invoiceTypeNames[invoiceTypeIndex]);
			invoiceGetTypeNames = new String[bookingResult.data.invoiceInfo.invoiceGetType.size()];
			for (int i = 0; i < bookingResult.data.invoiceInfo.invoiceGetType.size(); i++) {
				invoiceGetTypeNames[i] = bookingResult.data.invoiceInfo.invoiceGetType.get(i).name;
			}
			deliveryModeText.setText(invoiceGetTypeNames[invoiceGetTypeIndex]);
		} else {
			invoiceAvailable = false;

			deliveryLayout.setVisibility(View.GONE);

			((View) needDeliverySwitch.getParent()).setVisibility(View.GONE);
		}

		// Runs after the invoice branch so the switch mirrors expressDelivery, which onCreate may
		// have restored from saved state. When delivery is on, the receiver form is filled.
		if (expressDelivery) {
			needDeliverySwitch.setChecked(true);
			fillReceiverInfo();
		} else {
			needDeliverySwitch.setChecked(false);
			deliveryLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing unless invoices are available and invoiceGetTypeIndex points at a non-null
	 * entry. Then it shows the receiver form and copies each non-empty receiverInfo field into its
	 * view. Empty or null fields leave the text the user already typed.
	 */
	final void fillReceiverInfo() {
		if (invoiceAvailable && invoiceGetTypeIndex < bookingResult.data.invoiceInfo.invoiceGetType.size()
				&& bookingResult.data.invoiceInfo.invoiceGetType.get(invoiceGetTypeIndex) != null) {
			deliveryUnloginLayout.setVisibility(View.VISIBLE);
			postcodeEdit.setVisibility(View.VISIBLE);
			if (receiverInfo != null) {
				if (!TextUtils.isEmpty(receiverInfo.name)) {
					receiverNameEdit.setText(receiverInfo.name);
				}
				if (!TextUtils.isEmpty(receiverInfo.phone)) {
					receiverPhoneEdit.setText(receiverInfo.phone);
				}
				if (!QArrays.isEmptyCollection(receiverInfo.addressBeginning)) {
					// Joins each addressBeginning name with a slash, then drops the trailing one:
					// names P, C and D become P/C/D.
					StringBuilder city = new StringBuilder("");
					for (RailwayOrderSubmitResult.BaseInfo addr : receiverInfo.addressBeginning) {
						city.append(addr.name).append("/");
					}
					if (city.length() > 0) {
						city.deleteCharAt(city.length() - 1);
					}
					cityText.setText(city.toString());
				}
				if (!TextUtils.isEmpty(receiverInfo.address)) {
					receiverAddressEdit.setText(receiverInfo.address);
				}
				if (!TextUtils.isEmpty(receiverInfo.zipCode)) {
					postcodeEdit.setText(receiverInfo.zipCode);
				}
			}
		}
	}

	/**
	 * Copies a non-empty contact name and phone into the edits and moves each cursor to the end. A
	 * null contactInfo or an empty field leaves that edit unchanged.
	 */
	private void fillContactInfo() {
		if (contactInfo != null) {
			if (!TextUtils.isEmpty(contactInfo.name)) {
				contactNameEdit.setText(contactInfo.name);
				contactNameEdit.setSelection(contactInfo.name.length());
			}
			if (!TextUtils.isEmpty(contactInfo.phone)) {
				contactPhoneEdit.setText(contactInfo.phone);
				contactPhoneEdit.setSelection(contactInfo.phone.length());
			}
		}
	}

	/**
	 * Rebuilds the passenger rows from addedPassengers, with a dashed spacer above them. Each row
	 * and its delete button carry the list index as their tag, and onClick uses that tag to find
	 * the passenger, so the rows must be rebuilt after any change to the list. The method also
	 * recounts insurance, defaults the contact, drops delivery when no one is insured, shows or
	 * hides the add button and reprices.
	 */
	final void refreshPassengers() {
		passengersLayout.removeAllViews();
		insuranceCount = 0;

		int size = QArrays.isEmptyCollection(addedPassengers) ? 0 : addedPassengers.size();
		if (size == 0) {
			passengersLayout.setVisibility(View.GONE);
		} else {
			passengersLayout.setVisibility(View.VISIBLE);
			passengersLayout.addView(createSpacerLine(10)); // 上面插入一条分隔线

			for (int i = 0; i < size; i++) {
				FlightPassengerListItemView item = new FlightPassengerListItemView(this);
				passengersLayout.addView(item);

				Passenger passenger = addedPassengers.get(i);
				item.setDataForRailway(passenger);

				// Only positive counts add up: passengers with bx 1, 0 and 2 give an
				// insuranceCount of 3.
				if (passenger.bx > 0) {
					insuranceCount += passenger.bx;
				}

				item.setClickable(true);
				item.setEnabled(true);
				item.setTag(i);
				item.deleteButton.setTag(i);

				item.deleteButton.setOnClickListener(new ActivityClickListener(this));
				item.setOnClickListener(new ActivityClickListener(this));
			}

			// The first passenger's name becomes the contact only when the name field is blank and
			// no contact was set. Callers run fillContactInfo afterwards to put it into the field.
			if (TextUtils.isEmpty(contactNameEdit.getText().toString().trim()) && contactInfo == null) {
				contactInfo = new RailwayOrderSubmitResult.ContactInfo();
				contactInfo.name = addedPassengers.get(0).name;
			}
		}

		if (insuranceCount > 0) {
			// 有乘客已购买保险
			insuranceDescIcon.setOnClickListener(new ActivityClickListener(this));
			passengersInsuranceLayout.setVisibility(View.VISIBLE);
		} else {
			// Delivery requires insurance, so losing the last insured passenger also switches
			// delivery off.
			if (expressDelivery) {
				// 没有购买保险时取消配送
				expressDelivery = false;
				needDeliverySwitch.setChecked(false);
			}

			passengersInsuranceLayout.setVisibility(View.GONE);
		}

		// With buyTicketMax 5, the add button disappears once five passengers are in the list and
		// returns when one is removed.
		if (size >= buyTicketMax) {
			passengersButton.setVisibility(View.GONE);
		} else {
			passengersButton.setVisibility(View.VISIBLE);
		}

		updatePriceSummary();
	}

	/**
	 * Dashed line at full width and 2 dp high; topMargin is given in dp and converted to pixels.
	 */
	private View createSpacerLine(int topMargin) {
		DashedLine line = new DashedLine(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, BitmapHelper.dip2px(this, 2.0F));
		params.topMargin = BitmapHelper.dip2px(this, topMargin);
		line.setLayoutParams(params);
		return line;
	}

	/**
	 * The size unit is dp, not sp, so this text does not follow the system font scale.
	 */
	private TextView createTextView(int textSize, int textColor, String text) {
		TextView tv = new TextView(getContext());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		tv.setTextColor(textColor);
		tv.setText(text);
		return tv;
	}

	/**
	 * Checks in a fixed order and stops at the first failure, showing an alert or an error tip on
	 * the field at fault. The order is: passenger count, each passenger's birthday and gender,
	 * contact name and phone, then the receiver fields when delivery is on. Returns true only when
	 * every check passes.
	 */
	private boolean validateOrderForm() {
		if (QArrays.isEmptyCollection(addedPassengers)) {
			qShowAlertMessage(R.string.notice, "您没有添加任何乘客，请至少添加一位乘客");
			return false;
		}

		if (addedPassengers.size() > buyTicketMax) {
			qShowAlertMessage(R.string.notice, "一次最多只能添加" + buyTicketMax + "位乘客");
			return false;
		}

		for (Passenger passenger : addedPassengers) {
			// Passengers whose cardType is "NI" skip the birthday and gender checks. Every other
			// card type needs both, and a gender of "0" counts as missing.
			if (!"NI".equals(passenger.cardType)) {
				if (TextUtils.isEmpty(passenger.birthday)) {
					qShowAlertMessage(R.string.notice, "请选择" + passenger.name + "的出生日期");
					return false;
				}

				String gender = passenger.gender;

				if (TextUtils.isEmpty(gender) || gender.equals("0")) {
					qShowAlertMessage(R.string.notice, "请补充" + passenger.name + "的性别信息");
					return false;
				}
			}
		}

		String name = contactNameEdit.getText().toString().trim();
		String phone = contactPhoneEdit.getText().toString().trim();

		// 姓名类型验证
		int type = UserSession.getInstance().checkName(name);
		// checkName returns a code. Codes 1 to 4 each map to their own message on the name field;
		// any other value passes.
		if (type == 1) {
			showErrorTip(contactNameEdit, "请输入联系人姓名");
			return false;
		} else if (type == 2) {
			showErrorTip(contactNameEdit, "联系人姓名不能以\"/\"开头或结尾");
			return false;
		} else if (type == 3) {
			showErrorTip(contactNameEdit, "联系人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符");
			return false;
		} else if (type == 4) {
			showErrorTip(contactNameEdit, "联系人姓名过短，请输入正确姓名");
			return false;
		}

		// 把全角'／'统一为半角'/'
		String nameTruama = name.replaceAll("／", "/");

		if (TextUtils.isEmpty(phone)) {
			showErrorTip(contactPhoneEdit, "请输入联系人电话");
			return false;
		} else if (!PhoneValidator.isPhoneNumber(phone)) {
			showErrorTip(contactPhoneEdit, R.string.phone_error);
			return false;
		}

		// 联系人信息
		if (contactInfo == null) {
			contactInfo = new RailwayOrderSubmitResult.ContactInfo();
		}
		// contactInfo is written before the receiver checks run, so it keeps the new name and
		// phone even when a later receiver check fails.
		contactInfo.name = nameTruama;
		contactInfo.phone = phone;

		// Receiver name, phone, street and postcode are read from the views only while the
		// receiver form is visible; otherwise they are blanked. The checks further down are
		// skipped under the same visibility test.
		if (expressDelivery) {
			// 收件人信息
			if (receiverInfo == null) {
				receiverInfo = new RailwayOrderSubmitResult.ReceiverInfo();
			}
			receiverInfo.deliveryContent = deliveryTypeText.getText().toString().trim();
			receiverInfo.deliveryWay = deliveryModeText.getText().toString().trim();
			if (deliveryUnloginLayout.getVisibility() == View.VISIBLE) {
				receiverInfo.name = receiverNameEdit.getText().toString().trim();
				receiverInfo.phone = receiverPhoneEdit.getText().toString().trim();
				receiverInfo.streetAddress = receiverAddressEdit.getText().toString().trim();
				receiverInfo.zipCode = postcodeEdit.getText().toString().trim();
			} else {
				receiverInfo.name = "";
				receiverInfo.phone = "";
				receiverInfo.address = "";
				receiverInfo.streetAddress = "";
				receiverInfo.zipCode = "";
			}

			// 收件人信息验证
			if (deliveryUnloginLayout.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(receiverInfo.name)) { // 姓名验证
					showErrorTip(receiverNameEdit, "请输入收件人姓名");
					return false;
				}

				if (TextUtils.isEmpty(receiverInfo.phone)) { // 手机号码验证
					showErrorTip(receiverPhoneEdit, "请输入收件人手机号码");
					return false;
				} else if (!PhoneValidator.isPhoneNumber(receiverInfo.phone)) {
					showErrorTip(receiverPhoneEdit, "收件人手机号码有误");
					return false;
				}

				// The city is not a text field: addressBeginning is filled only from the province
				// picker's answer under request code 48, so a city that was never picked fails
				// here.
				if (QArrays.isEmptyCollection(receiverInfo.addressBeginning)) { // 城市验证
					qShowAlertMessage(R.string.notice, "请选择城市");
					return false;
				}

				if (TextUtils.isEmpty(receiverInfo.streetAddress)) { // 街道验证
					showErrorTip(receiverAddressEdit, "请输入街道地址");
					return false;
				} else if (receiverInfo.streetAddress.length() > 100) { // 字符长度验证
					showErrorTip(receiverAddressEdit, "您所输入的地址过长，请简化");
					return false;
				}

				// The postcode is required and format-checked only while its row is visible.
				if (postcodeLayout.getVisibility() == View.VISIBLE) { // 邮编验证
					if (TextUtils.isEmpty(receiverInfo.zipCode)) {
						showErrorTip(postcodeEdit, "邮编不能为空");
						return false;
					} else if (!PhoneValidator.isZipCode(receiverInfo.zipCode)) {
						showErrorTip(postcodeEdit, "邮编不规则");
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Payment needs a payInfo with at least one pay type. If so, the payment screen starts under
	 * request code 41, and onActivityResult routes its answer by the action extra. If not, a
	 * non-cancelable dialog offers the retry and reorder choices through RetryPayListener and
	 * ReorderListener.
	 */
	final void goToPayment() {
		if (submitResult.data.payInfo != null && !QArrays.isEmptyCollection(submitResult.data.payInfo.payTypeList)) {
			TTSPayCommonInfo info = new TTSPayCommonInfo(submitResult.data);
			TTSPaymentActivity.startForResult(this, info, 41);
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
			builder.setTitle(R.string.notice);
			builder.setMessage("下单成功，但暂无可用支付通道，请稍后尝试支付或选择其他代理商重新下单");
			builder.setPositiveButton("稍后重试", new RetryPayListener(this));
			builder.setNegativeButton("重新下单", new ReorderListener(this));
			builder.setCancelable(false);
			builder.show();
		}
	}

	/**
	 * 清空订单所填内容
	 */
	static void clearOrderForm(RailwayOrderFillActivity activity) {
		// Resets the passengers, the edits, both switches, contact and receiver data and the
		// invoice indexes. It then reruns refreshPassengers, refreshOtherTickets and
		// fillReceiverInfo so the rows, insuranceCount and the price match the emptied form.
		if (!QArrays.isEmptyCollection(activity.addedPassengers)) {
			activity.addedPassengers.clear();
		}
		activity.contactNameEdit.setText(null);
		activity.contactPhoneEdit.setText(null);
		activity.acceptOtherSeatSwitch.setChecked(false);
		activity.needDeliverySwitch.setChecked(false);
		activity.receiverInfo = null;
		activity.contactInfo = null;
		activity.invoiceTypeIndex = 0;
		activity.invoiceGetTypeIndex = 0;
		activity.refreshPassengers();
		// Empties the seat view's checked list first, because refreshOtherTickets would otherwise
		// hand the old checks back into setData.
		activity.seatSelectView.getTickets().clear();
		activity.refreshOtherTickets();
		activity.fillReceiverInfo();
	}

	/**
	 * The total is the passenger count times a base price, plus insurance. The base starts at the
	 * price of the ticket at seatTypeIndex. When the accept switch is on and alternatives are
	 * chosen, it rises to the highest alternative price, and the spread is that base minus
	 * selectedTicket.price. Example: selected 100, alternatives 120 and 150, two passengers,
	 * insurance price 20 with insuranceCount 2. The base is 150 and the spread 50, so the labels
	 * show 50*2, an alternative fee of 100, tickets 200, insurance 40 and a total of 340.
	 */
	private void updatePriceSummary() {
		int index = seatTypeIndex;
		double ticketPrice = bookingResult.data.tickets.get(index).price; // 基础价
		int size = 0;
		double total = 0.0;

		// 可接受其他坐席预收差值标签，金额=预收张数*(备选坐席最大价 - 基础坐席价)
		double spread = 0;

		if (!QArrays.isEmptyCollection(addedPassengers)) {
			size = addedPassengers.size();
			if (acceptOtherSeatSwitch.isChecked()) {
				List<RailwayOrderBookingResult.Ticket> altTickets = seatSelectView.getTickets();
				if (!QArrays.isEmptyCollection(altTickets)) {
					// 得到备选座位最大票价
					for (int i = 0; i < altTickets.size(); i++) {
						ticketPrice = ticketPrice < altTickets.get(i).price ? altTickets.get(i).price : ticketPrice;
					}
					spread = PhoneValidator.subtract(ticketPrice, selectedTicket.price);
				}
			}

			total = total + (ticketPrice * size);
		}

		// With no passengers or no spread, the label shows zero instead of a spread-times-count
		// product.
		if (spread == 0 || size == 0) {
			priceSpreadText.setText("￥0");
		} else {
			priceSpreadText.setText("￥" + PhoneValidator.formatPrice(spread) + "*" + size);
		}
		alternativeSeatPriceText.setText(Html.fromHtml("备选坐席预收费用<font color='#F7941D'>￥"
				+ PhoneValidator.formatPrice(spread * size) + "</font>"));

		// Insurance is charged per unit of insuranceCount, not per passenger, so one passenger
		// with two units pays twice.
		double insuranceTotal = bookingResult.data.insurancePrice * insuranceCount;
		String html = "火车票<font color='#F7941D'>￥" + PhoneValidator.formatPrice(selectedTicket.price * size) + "</font>&nbsp;&nbsp;&nbsp;&nbsp;"
				+ "保险<font color='#F7941D'>￥" + PhoneValidator.formatPrice(insuranceTotal) + "</font>";
		orderPriceDetailText.setText(Html.fromHtml(html));

		total += insuranceTotal;
		orderPriceText.setText("￥" + PhoneValidator.formatPrice(total));

		passengerCountText.setText(String.valueOf(size));
	}

	/**
	 * Passes only the booking result, under the key onCreate reads. onCreate finishes at once when
	 * that result, its data, its train or its tickets are missing.
	 */
	public static void launch(ActivityLauncher tlauncher, RailwayOrderBookingResult result) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("RailwayOrderBookingResult", result);
		tlauncher.qStartActivity(RailwayOrderFillActivity.class, bundle);
	}

	/**
	 * Called by the seat view when the alternative checks change; only the price depends on them
	 * until submit.
	 */
	@Override
	public final void onCheckChange() {
		updatePriceSummary();
	}

	/**
	 * 文本输入硬性校验
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Registered only on the contact name edit. It caps the name at a weight of 54, counting
		// double-byte characters as 2 and others as 1. When the running weight first passes 54 at
		// index i, the text is cut to the first i characters and the cursor moves to the end.
		// Example: 27 double-byte characters weigh 54; a 28th brings the weight to 56, so the name
		// is cut back to 27.
		if (s != null) {
			int index = 0;
			for (int i = 0; i < s.length(); i++) {
				if (PhoneValidator.isDoubleByteChar(s.charAt(i))) {
					index += 2;
				} else {
					index += 1;
				}

				if (index > 54) {
					contactNameEdit.setText(s.subSequence(0, i));
					contactNameEdit.setSelection(contactNameEdit.getText().length());
					break;
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Handles screen answers by request code: 48 for the province picker, 36 to 39 for passenger
	 * and contact data, and 41 for payment. A cancelled answer under code 40 only refreshes the
	 * receiver form. Every other case needs RESULT_OK and non-null extras.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_CANCELED && requestCode == 40) {
			fillReceiverInfo();
		}

		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			// 用户选择省份后
			if (requestCode == 48) {
				// The picked address becomes three BaseInfo entries, in the order province, city,
				// district. The district entry is added even when its name is empty; only the
				// label leaves it out.
				UCAddContactParam.Address address = (UCAddContactParam.Address) data.getSerializableExtra("qAddress");
				if (address != null) {
					if (receiverInfo == null) {
						receiverInfo = new RailwayOrderSubmitResult.ReceiverInfo();
					}
					receiverInfo.addressBeginning = new ArrayList<RailwayOrderSubmitResult.BaseInfo>();

					RailwayOrderSubmitResult.BaseInfo province = new RailwayOrderSubmitResult.BaseInfo();
					province.code = address.province;
					province.name = address.provinceName;
					receiverInfo.addressBeginning.add(province);

					RailwayOrderSubmitResult.BaseInfo city = new RailwayOrderSubmitResult.BaseInfo();
					city.code = address.city;
					city.name = address.cityName;
					receiverInfo.addressBeginning.add(city);

					RailwayOrderSubmitResult.BaseInfo district = new RailwayOrderSubmitResult.BaseInfo();
					district.code = address.district;
					district.name = address.districtName;
					receiverInfo.addressBeginning.add(district);

					if (TextUtils.isEmpty(address.districtName)) {
						cityText.setText(address.provinceName + "/" + address.cityName);
					} else {
						cityText.setText(address.provinceName + "/" + address.cityName + "/" + address.districtName);
					}

					// After a city is picked, focus moves on to the receiver phone field.
					receiverPhoneEdit.requestFocus();
				}
			}
			switch (requestCode) {
			// The passenger list arrives as JSON text. A parse failure is caught and nothing
			// opens, leaving the form as it was.
			case 36:
				String json2 = data.getExtras().getString("jsonData");
				if (!TextUtils.isEmpty(json2)) {
					try {
						PassengerListResult passengerListResult = JSON.parseObject(json2, PassengerListResult.class);
						handlePassengerListResult(passengerListResult);
					} catch (Exception e) {
					}
				}
				break;
			// A contact list given as JSON goes through the same handler as the network answer, so
			// a success code opens the contact picker under request code 38.
			case 37:
				String jsonStr = data.getExtras().getString("jsonData");
				if (!TextUtils.isEmpty(jsonStr)) {
					ContactListResult contactListResult = JSON.parseObject(jsonStr, ContactListResult.class);
					handleContactListResult(contactListResult);
					fillReceiverInfo();
				}
				break;
			// A picked contact replaces contactInfo outright, and its name and tel are then copied
			// into the contact fields.
			case 38:
				ContactListResult.Contact passenger = (ContactListResult.Contact) data.getExtras().getSerializable("Contact");
				contactInfo = new RailwayOrderSubmitResult.ContactInfo();
				contactInfo.name = passenger.name;
				contactInfo.phone = passenger.tel;
				fillContactInfo();
				break;
			// Status code 600 offers a fresh login through ReLoginListener. Any other result that
			// carries a contact only refreshes the receiver form.
			case 39:
				ContactListResult result = (ContactListResult) data.getSerializableExtra("ContactListResult");

				if (result != null && result.bstatus != null && result.bstatus.code == 600) {
					AlertDialogBuilder adialog = new AlertDialogBuilder(getContext());
					adialog.setTitle(R.string.notice).setMessage(result.bstatus.des);
					adialog.setPositiveButton("重新登录", new ReLoginListener(this));
					adialog.setOnCancelListener(new CancelListener(this));
					adialog.create().show();
				} else {
					ContactListResult.Contact contact = (ContactListResult.Contact) data.getSerializableExtra("Contact");
					if (contact != null) {
						fillReceiverInfo();
					}
				}
				break;
			default:
				break;
			}

			// Payment answer by action: 1 sets recommendHotel on the order when present and opens
			// the pay-result screen with both results. 2 and 3 go back to the main screen aimed at
			// the railway order list. 4 goes back to RailwayDetailActivity2, and other actions do
			// nothing.
			switch (requestCode) {
			case 41:
				final int action = data.getIntExtra("action", 0);
				switch (action) {
				case 1:
					if (submitResult != null && submitResult.data != null && submitResult.data.orderInfo != null) {
						submitResult.data.orderInfo.recommendHotel = true;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("RailwayOrderSubmitResult", submitResult);
					bundle.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
					qStartActivity(RailwayTTSPayResultActivity.class, bundle);
					break;
				case 2:
				case 3:
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("intent_to", MainConstants.INTENT_TO.RAILWAY_ORDER_LIST);
					qBackToActivity(MainActivity.class, bundle2);
					break;
				case 4:
					qBackToActivity(RailwayDetailActivity2.class, null);
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 处理乘客列表返回结果
	 * 
	 * @param passengerListResult
	 */
	private void handlePassengerListResult(PassengerListResult passengerListResult) {
		// Status 0 with data opens the passenger edit screen when both the returned list and the
		// current list are empty, and the passenger list screen otherwise; both get the booking
		// result and the current passengers. Status 600 clears the stored login and offers to log
		// in. Any other code shows the server message.
		if (passengerListResult.bstatus.code == 0) {
			if (passengerListResult.data != null) {
				if (QArrays.isEmptyCollection(passengerListResult.data.passengers)
						&& QArrays.isEmptyCollection(addedPassengers)) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("RailwayOrderBookingResult", bookingResult);
					bundle.putSerializable("addedPassengers", addedPassengers);
					qStartActivity(RailwayPassengerEditActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("PassengerListResult", passengerListResult);
					bundle.putSerializable("RailwayOrderBookingResult", bookingResult);
					bundle.putSerializable("addedPassengers", addedPassengers);
					qStartActivity(RailwayPassengerListActivity.class, bundle);
				}
			}
		} else if (passengerListResult.bstatus.code == 600) {
			// 1.释放掉对本地记录的登录信息
			UserSession.getInstance().clearLoginInfo();
			// 2.弹出对话框确认
			AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
			builder.setTitle(R.string.notice).setMessage(passengerListResult.bstatus.des).setPositiveButton(R.string.uc_login, new LoginClickListener(this))/* 重新登陆 */
					.show();
		} else {
			qShowAlertMessage(R.string.notice, passengerListResult.bstatus.des);
		}
	}

	/**
	 * 处理联系人列表返回结果
	 * 
	 * @param contactListResult
	 */
	private void handleContactListResult(ContactListResult contactListResult) {
		// Status 0 opens the contact picker under request code 38. Status 600 clears the stored
		// login and shows the server message with a confirm button wired to LoginRequiredListener.
		// Any other code shows the message.
		if (contactListResult.bstatus.code == 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("ContactListResult", contactListResult);
			qStartActivityForResult(FlightContactSelectActivity.class, bundle, 38);
		} else if (contactListResult.bstatus.code == 600) {
			// 1.释放掉对本地记录的登录信息
			UserSession.getInstance().clearLoginInfo();
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle(R.string.notice);
			builder.setMessage(contactListResult.bstatus.des).setPositiveButton(R.string.sure, new LoginRequiredListener(this));
			builder.create().show();
		} else {
			qShowAlertMessage(R.string.notice, contactListResult.bstatus.des);
		}
	}

	/**
	 * For the delivery switch, turning on needs invoice and insurance support plus at least one
	 * insured passenger. A refused turn-on reverts the switch through applyChecked and shows a
	 * notice. An accepted one shows the delivery form and seeds empty receiver fields. For the
	 * accept-other-seat switch, the chosen alternatives are cleared in both directions and the
	 * list is rebuilt.
	 */
	@Override
	public void onCheckedChanged(OnOffButton button, boolean isChecked) {
		if (button.equals(needDeliverySwitch)) {
			if (isChecked) {
				if (!invoiceAvailable || !insuranceAvailable) {
					expressDelivery = false;
					needDeliverySwitch.applyChecked(false);
					qShowAlertMessage(R.string.notice, "不支持配送");
				} else {
					// insuranceAvailable is already known to be true at this point, so this branch
					// refuses only when no passenger has insurance.
					if (insuranceAvailable && insuranceCount == 0) {
						expressDelivery = false;
						needDeliverySwitch.applyChecked(false);
						qShowAlertMessage(R.string.notice, "你还没购买保险");
					} else {
						expressDelivery = true;
						needDeliverySwitch.applyChecked(true);
						deliveryLayout.setVisibility(View.VISIBLE);

						if (receiverInfo == null) {
							receiverInfo = new RailwayOrderSubmitResult.ReceiverInfo();
						}

						// Only empty receiver fields take the contact's name or phone, so text the
						// user typed is kept.
						if (TextUtils.isEmpty(receiverNameEdit.getText().toString().trim())) {
							receiverNameEdit.setText(contactNameEdit.getText().toString().trim());
							receiverInfo.name = contactNameEdit.getText().toString().trim();
						}

						if (TextUtils.isEmpty(receiverPhoneEdit.getText().toString().trim())) {
							receiverPhoneEdit.setText(contactPhoneEdit.getText().toString().trim());
							receiverInfo.phone = contactPhoneEdit.getText().toString().trim();
						}

						fillReceiverInfo();
						updatePriceSummary();
					}
				}

			} else {
				expressDelivery = false;
				if (isChecked) {
					needDeliverySwitch.applyChecked(false);
				}
				deliveryLayout.setVisibility(View.GONE);
				updatePriceSummary();
			}
		} else if (button.equals(acceptOtherSeatSwitch)) {
			// Clearing before refreshOtherTickets means each toggle starts with no alternative
			// seats chosen.
			seatSelectView.tickets.clear();
			if (isChecked) {
				acceptOtherSeat = true;
				otherSeatLayout.setVisibility(View.VISIBLE);
			} else {
				acceptOtherSeat = false;
				otherSeatLayout.setVisibility(View.GONE);
			}

			refreshOtherTickets();
		}
	}

	/**
	 * Dispatches by the clicked view after super.onClick. Passenger rows and SFImageView delete
	 * buttons are matched by class, not by identity, and find their passenger through the index
	 * stored in their tag.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The instructions text asks the FAQ service for type 3 and the insurance icon for type 1.
		// onMsgSearchComplete reads the type back from the request param to pick the display.
		if (v.equals(instructionsText) || v.equals(insuranceDescIcon)) {
			RailwayFaqParam param = new RailwayFaqParam();
			if (v.equals(instructionsText)) {
				param.type = 3;
			} else {
				param.type = 1;
			}
			param.extra = bookingResult.data.extra;
			param.insuranceCode = bookingResult.data.insuranceCode;

			Request.startRequest(param, ServiceMap.RAILWAY_FAQ, mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		} else if (v.equals(seatText.getParent())) { // 选择座位
			AlertDialogBuilder dialog = new AlertDialogBuilder(getContext());
			dialog.setTitle("选择座位").setSingleChoiceItems(seatTypeNames, seatTypeIndex, new SeatSelectListener(this)).create().show();
		} else if (v.equals(passengersButton)) {
			// Logged-in users first fetch their saved passengers from the server. Others go
			// straight to the edit screen when no passenger is added yet, and to the list screen
			// otherwise.
			if (UserSession.getInstance().isLoggedIn()) {
				PassengerListParam param = new PassengerListParam();
				param.userName = UserSession.getInstance().getUserName();
				param.uuid = UserSession.getInstance().getUuid();
				param.serviceType = 1;
				Request.startRequest(param, ServiceMap.UC_PASSENGER_LIST, mHandler, Request.RequestFeature.CANCELABLE, Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK);
			} else {
				if (QArrays.isEmptyCollection(addedPassengers)) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("addedPassengers", addedPassengers);
					bundle.putSerializable("RailwayOrderBookingResult", bookingResult);
					qStartActivity(RailwayPassengerEditActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("RailwayOrderBookingResult", bookingResult);
					bundle.putSerializable("addedPassengers", addedPassengers);
					qStartActivity(RailwayPassengerListActivity.class, bundle);
				}
			}
		} else if (v == contactsButton) {
			// Logged-in users fetch their contacts from the server. Others get a login dialog tied
			// to request code 37, and onActivityResult handles its JSON contact list.
			if (UserSession.getInstance().isLoggedIn()) {
				UCContactListParam param = new UCContactListParam();
				param.userName = UserSession.getInstance().getUserName();
				param.uuid = UserSession.getInstance().getUuid();
				Request.startRequest(param, ServiceMap.UC_CONTACT_LIST, mHandler, getString(R.string.state_loading), Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
			} else {
				// 引导登录
				new LoginDialogBuilder(getContext(), 12, true).setRequestCode(37).forResult().show();
			}
		} else if (v instanceof FlightPassengerListItemView) { // 添加到容器中的乘客列表
			// positionInList tells the edit screen which entry of addedPassengers it is editing.
			int index = (Integer) v.getTag();
			Passenger editPassenger = addedPassengers.get(index);
			editPassenger.positionInList = index;

			Bundle bundle = new Bundle();
			bundle.putSerializable("addedPassengers", addedPassengers);
			bundle.putSerializable("editPassenger", editPassenger);
			bundle.putSerializable("RailwayOrderBookingResult", bookingResult);
			qStartActivity(RailwayPassengerEditActivity.class, bundle);
		} else if (v instanceof SFImageView) {
			// Deletion waits for confirmation; the tag index goes, together with the activity, to
			// DeletePassengerListener.
			final int index = (Integer) v.getTag();
			AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
			builder.setTitle(R.string.notice).setMessage("是否删除该乘客?").setPositiveButton(R.string.sure, new DeletePassengerListener(this, index)).setNegativeButton(R.string.cancel, null).show();
		} else if (v.equals(orderPriceLayout) || v.equals(spaceView)) {
			// Collapsing hides the detail at once and only turns the arrow. Expanding also slides
			// the inner detail block up from one of its own heights below, over 300 ms.
			if (orderDetailLayout.getVisibility() == View.VISIBLE) {
				orderDetailLayout.setVisibility(View.GONE);
				orderPriceLayout.setSelected(false);

				RotateAnimation ranim = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				ranim.setDuration(300);
				ranim.setAnimationListener(new CollapseAnimationListener(this));
				triangleIcon.startAnimation(ranim);
			} else {
				orderDetailLayout.setVisibility(View.VISIBLE);
				orderPriceLayout.setSelected(true);

				TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				anim.setDuration(300);

				RotateAnimation ranim = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				ranim.setDuration(300);
				ranim.setAnimationListener(new ExpandAnimationListener(this));

				orderDetailDescLayout.startAnimation(anim);
				triangleIcon.startAnimation(ranim);
			}
		} else if (v.equals(submitButton)) {
			// An open price detail is collapsed first, through the same click path as the price
			// row.
			if (orderDetailLayout.getVisibility() == View.VISIBLE) {
				orderPriceLayout.performClick();
			}

			// 先校验表单内容
			if (validateOrderForm()) {
				// The button stays disabled until either the submit answer or a network error for
				// this request arrives; both paths turn it back on.
				submitButton.setEnabled(false);

				RailwayOrderSubmitParam param = new RailwayOrderSubmitParam();
				param.userid = UserSession.getInstance().getUserId();
				param.username = UserSession.getInstance().getUserName();
				param.uuid = UserSession.getInstance().getUuid();
				param.orderInfo = new RailwayOrderSubmitResult.OrderInfo();

				// 代理商信息
				param.orderInfo.agent = new RailwayOrderSubmitResult.AgentInfo();
				param.orderInfo.agent.agentId = bookingResult.data.agentId;

				// 联系人信息
				param.orderInfo.contact = contactInfo;

				// 乘客信息
				param.orderInfo.passengers = new ArrayList<RailwayOrderSubmitResult.PassengerInfo>();
				for (Passenger p : addedPassengers) {
					RailwayOrderSubmitResult.PassengerInfo passenger = new RailwayOrderSubmitResult.PassengerInfo();

					passenger.name = p.name;
					passenger.birthday = p.birthday;
					passenger.gender = p.gender;
					passenger.insuranceCount = p.bx;

					passenger.certType = new RailwayOrderSubmitResult.BaseInfo();
					// The certificate sent is the passenger's cert for the chosen cardType; its
					// name and number fill certType and certNo.
					Cert cert = p.getCertByType(p.cardType);
					passenger.certType.code = p.cardType;
					passenger.certType.name = cert.name;
					passenger.certNo = cert.number;

					param.orderInfo.passengers.add(passenger);
				}

				// withInsurance and withReceiver are set only when someone is insured or delivery
				// is on, and are left untouched otherwise.
				if (insuranceCount > 0) {
					param.orderInfo.withInsurance = true;
				}

				if (expressDelivery) {
					param.orderInfo.withReceiver = true;
					param.orderInfo.receiver = receiverInfo;
				}

				// 车次信息 调用服务接口需要的定制数据
				RailwayOrderSubmitResult.TrainInfo trainInfo = new RailwayOrderSubmitResult.TrainInfo();

				trainInfo.no = bookingResult.data.train.trainNumber;

				trainInfo.from = bookingResult.data.train.dStation;
				trainInfo.to = bookingResult.data.train.aStation;

				trainInfo.distance = bookingResult.data.train.distance;
				trainInfo.duration = bookingResult.data.train.time;

				trainInfo.departureTime = bookingResult.data.train.dTimeStr;
				trainInfo.arrivalTime = bookingResult.data.train.aTimeStr;

				trainInfo.seat = selectedTicket.type;

				// 可接受坐席
				if (acceptOtherSeat) {
					trainInfo.candidateSeats = new ArrayList<String>();
					List<RailwayOrderBookingResult.Ticket> seats = seatSelectView.getTickets();
					for (RailwayOrderBookingResult.Ticket t : seats) {
						trainInfo.candidateSeats.add(t.type);
					}
				}

				// 车次信息 UI部分需要的定制数据
				trainInfo.dayDeltaForShow = bookingResult.data.train.dayAfter;
				trainInfo.depDateForShow = bookingResult.data.train.date;
				trainInfo.depTimeForShow = bookingResult.data.train.dTime;
				trainInfo.arrTimeForShow = bookingResult.data.train.aTime;
				param.orderInfo.trainInfo = trainInfo;

				param.ext = bookingResult.getExt();
				param.extra = bookingResult.data.extra;
				Request.startRequest(param, ServiceMap.RAILWAY_ORDER_SUBMIT, mHandler, "正在提交订单...", Request.RequestFeature.BLOCK,
						Request.RequestFeature.ADD_CANCELSAMET);
			}
		} else if (v.equals(cityLayout)) {
			// The province picker's answer comes back under request code 48.
			qStartActivityForResult(SelProvinceActivity.class, null, 48);
		} else if (v.equals(clearButton)) {
			// The confirm prompt appears only when passengers, contact text or either switch is
			// set. On an empty form the button does nothing.
			boolean hasData = false;
			if (!QArrays.isEmptyCollection(addedPassengers)) { // 乘客信息
				hasData = true;
			}

			if (!TextUtils.isEmpty(contactNameEdit.getText().toString().trim())) { // 联系人姓名
				hasData = true;
			}

			if (!TextUtils.isEmpty(contactPhoneEdit.getText().toString().trim())) { // 联系人手机号码
				hasData = true;
			}

			if (acceptOtherSeat) { // 是否接受其他坐席
				hasData = true;
			}

			if (expressDelivery) { // 是否需要配送
				hasData = true;
			}

			if (hasData) {
				AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
				builder.setTitle(R.string.notice);
				builder.setMessage("是否清除订单所填所有内容");
				builder.setPositiveButton(R.string.btn_yes, new ClearOrderListener(this)).setNegativeButton(R.string.btn_no, null);
				builder.create().show();
			}
		}
	}

	/**
	 * The setup order matters. selectedTicket must be set before refreshOtherTickets and
	 * refreshPassengers, because both price the order. setupInvoice runs before refreshPassengers,
	 * which may turn delivery off when nobody is insured. fillContactInfo runs last, so it can
	 * show a contact that refreshPassengers defaulted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.railway_order_fill);
		setTitleBar("订单填写", true);

		bookingResult = (RailwayOrderBookingResult) myBundle.getSerializable("RailwayOrderBookingResult");
		seatTypeIndex = myBundle.getInt("seatTypeIndex");
		acceptOtherSeat = myBundle.getBoolean("isAcceptOtherSeat");
		expressDelivery = myBundle.getBoolean("isExpress");
		submitResult = (RailwayOrderSubmitResult) myBundle.getSerializable("RailwayOrderSubmitResult");
		// Replaced by the saved list; getSerializable gives null when no list was saved.
		addedPassengers = (ArrayList<Passenger>) myBundle.getSerializable("addedPassengers");

		// finish ends the screen, and all setup below sits in the else branch, so none of it
		// touches the missing data.
		if (bookingResult == null || bookingResult.data == null || bookingResult.data.train == null || QArrays.isEmptyCollection(bookingResult.data.tickets)) {
			finish();
		} else {
			if (TextUtils.isEmpty(bookingResult.data.warmTips)) {
				((View) tipsText.getParent()).setVisibility(View.GONE);
			} else {
				((View) tipsText.getParent()).setVisibility(View.VISIBLE);
				tipsText.setText(bookingResult.data.warmTips);
			}

			clearButton.setOnClickListener(new ActivityClickListener(this));

			buyTicketMax = bookingResult.data.buyTicketMax;
			// Insurance counts as available when insuranceMax is positive, and the delivery switch
			// requires this.
			insuranceAvailable = bookingResult.data.insuranceMax > 0;

			trainNoText.setText(bookingResult.data.train.trainNumber + "  " + bookingResult.data.train.trainType);
			trainDateText.setText(bookingResult.data.train.date + "  " + bookingResult.data.train.week);
			trainFromToText.setText(bookingResult.data.train.dStation + " " + bookingResult.data.train.dTime + " - " + bookingResult.data.train.aStation + " "
					+ bookingResult.data.train.aTime);

			if (!TextUtils.isEmpty(bookingResult.data.train.dayAfter)) {
				trainIntervalText.setText(bookingResult.data.train.dayAfter);
			}

			// 选择座位
			if (bookingResult.data.tickets.size() > 1) {
				((View) seatText.getParent()).setOnClickListener(new ActivityClickListener(this));

				// With several tickets, the seat row becomes a chooser. A ticket whose ticketId
				// equals checkTicket overrides the saved seatTypeIndex, and when several match,
				// the last one wins.
				seatTypeNames = new String[bookingResult.data.tickets.size()];
				for (int i = 0; i < bookingResult.data.tickets.size(); i++) {
					RailwayOrderBookingResult.Ticket ticket = bookingResult.data.tickets.get(i);

					if (!TextUtils.isEmpty(bookingResult.data.checkTicket) && bookingResult.data.checkTicket.equals(ticket.ticketId)) {
						seatTypeIndex = i;
					}

					seatTypeNames[i] = ticket.type + "  ￥" + PhoneValidator.formatPrice(ticket.price);
				}

				selectedTicket = bookingResult.data.tickets.get(seatTypeIndex);

				otherSeatViewLayout.setVisibility(View.VISIBLE);
				refreshOtherTickets();

				acceptOtherSeatSwitch.setOnCheckedChangeListener(this);
				acceptOtherSeatSwitch.setChecked(acceptOtherSeat);
			} else {
				// With a single ticket the index is used as restored, the row's compound drawables
				// are removed and the alternative seat section is hidden.
				selectedTicket = bookingResult.data.tickets.get(seatTypeIndex);
				otherSeatViewLayout.setVisibility(View.GONE);
				seatText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			refreshSeatInfo();
			seatSelectView.setOnCheckChangeListener(this);
			// 选择乘客
			passengersButton.setOnClickListener(new ActivityClickListener(this));
			// 常用联系人
			contactsButton.setOnClickListener(new ActivityClickListener(this));
			// 订单详情
			orderPriceLayout.setOnClickListener(new ActivityClickListener(this));
			spaceView.setOnClickListener(new ActivityClickListener(this));
			// 改签须知、退票须知
			instructionsText.setOnClickListener(new ActivityClickListener(this));

			setupInvoice();
			refreshPassengers();
			fillContactInfo();
			// 收件人信息
			cityLayout.setOnClickListener(new ActivityClickListener(this));
			if (bookingResult.data.invoiceInfo != null && !TextUtils.isEmpty(bookingResult.data.invoiceInfo.warmTips)) {
				insuranceDescLayout.setVisibility(View.VISIBLE);
				insuranceDescText.setText(bookingResult.data.invoiceInfo.warmTips);
			} else {
				insuranceDescLayout.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(bookingResult.data.buyTicketTips)) {
				buyTicketTipsLayout.setVisibility(View.GONE);
			} else {
				buyTicketTipsLayout.setVisibility(View.VISIBLE);
				buyTicketTipsText.setText(bookingResult.data.buyTicketTips);
			}

			// 接受同车次不同座位说明
			if (TextUtils.isEmpty(bookingResult.data.seatTips)) {
				alternativeSeatTipsText.setVisibility(View.GONE);
			} else {
				alternativeSeatTipsText.setVisibility(View.VISIBLE);
				alternativeSeatTipsText.setText(bookingResult.data.seatTips);
			}

			submitButton.setOnClickListener(new ActivityClickListener(this));

			contactNameEdit.addTextChangedListener(this);

			needDeliverySwitch.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Routes network answers by service key. A submit answer re-enables the button and stores
	 * submitResult. On success, a non-empty notWorkingHoursTips asks for confirmation through
	 * ConfirmSubmitListener and CancelSubmitListener; otherwise goToPayment runs directly.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		switch ((ServiceMap) param.key) {
		case RAILWAY_ORDER_SUBMIT:
			submitButton.setEnabled(true);
			submitResult = (RailwayOrderSubmitResult) param.result;
			if (submitResult.bstatus.code == 0) {
				if (submitResult.data != null) {
					// Only when the server reports the user as not logged in is a summary of the
					// returned order saved locally through saveLocalOrder.
					if (!submitResult.data.userLoggedIn && submitResult.data.orderInfo != null) {
						RailwayOrderListResult.Order order = new RailwayOrderListResult.Order();

						order.orderNo = submitResult.data.orderInfo.orderNo;

						if (submitResult.data.orderInfo.trainInfo != null) {
							order.trainNo = submitResult.data.orderInfo.trainInfo.no;
							order.trainFrom = submitResult.data.orderInfo.trainInfo.from;
							order.trainTo = submitResult.data.orderInfo.trainInfo.to;
							// The start time joins the display date and the display time with one
							// space.
							order.trainStartTime = submitResult.data.orderInfo.trainInfo.depDateForShow + " " + submitResult.data.orderInfo.trainInfo.depTimeForShow;
						}

						order.orderPrice = submitResult.data.orderInfo.totalPrice;

						if (submitResult.data.orderInfo.agent != null) {
							order.agentName = submitResult.data.orderInfo.agent.agentName;
						}

						if (submitResult.data.orderInfo.contact != null) {
							order.contactPhone = submitResult.data.orderInfo.contact.phone;
						}

						order.bookTime = submitResult.data.orderInfo.createdTime;

						order.extra = submitResult.data.extra;

						RailwayOrderListResult.saveLocalOrder(order);
					}

					if (!TextUtils.isEmpty(submitResult.data.notWorkingHoursTips)) {
						AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
						builder.setTitle(R.string.notice);
						builder.setMessage(submitResult.data.notWorkingHoursTips);
						builder.setPositiveButton(R.string.sure, new ConfirmSubmitListener(this));
						builder.setNegativeButton(R.string.cancel, new CancelSubmitListener(this));
						builder.create().show();
					} else {
						goToPayment();
					}
				}
			} else {
				qShowAlertMessage(R.string.notice, submitResult.bstatus.des);
			}
			break;
		case UC_PASSENGER_LIST:
			PassengerListResult passengerfResult = (PassengerListResult) param.result;
			handlePassengerListResult(passengerfResult);
			break;
		case UC_CONTACT_LIST:
			ContactListResult contactResult = (ContactListResult) param.result;
			handleContactListResult(contactResult);
			break;
		case RAILWAY_FAQ:
			RailwayFaqResult faqResult = (RailwayFaqResult) param.result;
			RailwayFaqParam faqParam = (RailwayFaqParam) param.param;
			// 取票、退票须知
			if (faqParam.type == 3) {
				// On success, type 3 answers are joined into a single text page. On failure, the
				// server message is shown.
				if (faqResult.bstatus.code == 0) {
					StringBuilder builder = new StringBuilder();
					// Entries are joined as title, newline, content, with a blank line between
					// entries.
					for (int i = 0; i < faqResult.data.contents.size(); i++) {
						builder.append(i == 0 ? "" : "\n\n").append(faqResult.data.contents.get(i).title).append("\n").append(faqResult.data.contents.get(i).content);
					}

					RailwayTextActivity.openPage(this, "取票、退票须知", builder.toString());
				} else {
					qShowAlertMessage(R.string.notice, faqResult.bstatus.des);
				}
			} else if (faqParam.type == 1) {
				// Type 1 answers build an insurance panel: the title, an optional second title,
				// and then for each entry a dashed separator, its non-empty title in black at 16
				// dp and its content in grey at 14 dp.
				if (faqResult.bstatus.code == 0) {
					View content = getLayoutInflater().inflate(R.layout.railway_insurance_layout, null, false);

					TextView titleText = (TextView) content.findViewById(R.id.tv_title);
					TextView secondTitleText = (TextView) content.findViewById(R.id.tv_second_title);
					LinearLayout layout = (LinearLayout) content.findViewById(R.id.ll_content);

					titleText.setText(faqResult.data.title);

					if (!TextUtils.isEmpty(faqResult.data.secondTitle)) {
						secondTitleText.setVisibility(View.VISIBLE);
						secondTitleText.setText(faqResult.data.secondTitle);
					} else {
						secondTitleText.setVisibility(View.GONE);
					}

					if (!QArrays.isEmptyCollection(faqResult.data.contents)) {
						for (RailwayFaqResult.Content c : faqResult.data.contents) {
							// 分割线
							layout.addView(createSpacerLine(5));

							if (!TextUtils.isEmpty(c.title)) {
								TextView titleView = createTextView(16, 0xFF000000, c.title);
								titleView.setPadding(0, BitmapHelper.dip2px(getContext(), 2.0F), 0, BitmapHelper.dip2px(getContext(), 2.0F));
								layout.addView(titleView);
							}

							if (!TextUtils.isEmpty(c.content)) {
								TextView contentView = createTextView(14, 0xFF888888, c.content);
								contentView.setPadding(0, BitmapHelper.dip2px(getContext(), 5.0F), 0, BitmapHelper.dip2px(getContext(), 2.0F));
								layout.addView(contentView);
							}
						}
					}

					showTipView(content);
				} else {
					qShowAlertMessage(R.string.notice, faqResult.bstatus.des);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errorCode) {
		// Only a failed submit needs handling here: the button is turned back on before the base
		// class handles the error.
		switch ((ServiceMap) param.key) {
		case RAILWAY_ORDER_SUBMIT:
			submitButton.setEnabled(true);
			break;
		default:
			break;
		}
		super.onNetError(param, errorCode);
	}

	@Override
	public void onNewIntent(Intent data) {
		// Key 35 carries the edited passenger list, and the rows, contact and receiver form are
		// rebuilt from it. Other keys, or a missing key, are ignored.
		if (data != null) {
			final int key = data.getIntExtra("key_for_new_intent", -1);
			switch (key) {
			case 35:
				addedPassengers = (ArrayList<Passenger>) data.getSerializableExtra("addedPassengers");
				refreshPassengers();
				fillContactInfo();
				fillReceiverInfo();
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State goes into myBundle under the keys onCreate reads, so a recreated screen gets back
		// the booking, seat index, both flags, the submit answer and the passengers.
		myBundle.putSerializable("RailwayOrderBookingResult", bookingResult);
		myBundle.putInt("seatTypeIndex", seatTypeIndex);
		myBundle.putBoolean("isAcceptOtherSeat", acceptOtherSeat);
		myBundle.putSerializable("isExpress", expressDelivery);
		myBundle.putSerializable("RailwayOrderSubmitResult", submitResult);
		myBundle.putSerializable("addedPassengers", addedPassengers);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
