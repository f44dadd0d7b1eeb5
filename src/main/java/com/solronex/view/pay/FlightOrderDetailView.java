/*
 * Fills a flight order detail screen, inflated from tts_flight_order_detail, from one of two
 * response shapes: an international submit result paired with its TTS AV data, or an order detail
 * result. Each setData overload does the same steps in order. It sets the status line, then either
 * hands the flights to the FlightInternationalInfoView card or fills the outbound and return rows
 * from the first segment of each list. It then sets the order number and vendor, builds three rows
 * per passenger into passengersLayout, and fills the contact, delivery and refund/ticketing notice
 * sections. Passenger rows are appended without clearing, and some sections hidden by one call are
 * never shown again, so a second call stacks new rows on the old ones.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.DeliveryInfo;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInterOrderSubmitResult.FlightInterOrderSubmitData;
import com.solronex.model.response.flight.FlightInterTTSAVResult.FlightInterTTSAVData;
import com.solronex.model.response.flight.FlightOrderDetailResult.FlightOrderDetailData;
import com.solronex.model.response.uc.Passenger;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.DividingLineView;
import com.solronex.view.flight.FlightInternationalInfoView;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * 订单详情View
 */
public class FlightOrderDetailView extends LinearLayout {

	/**
	 * Return-leg block, made visible only when a return segment list is non-empty.
	 */
	@ViewInject(id=R.id.flight_back_order_detail_layout)
	private View backOrderDetailLayout;
	/**
	 * Outbound code-share row, shown or hidden per segment by the code-share checks.
	 */
	@ViewInject(id=R.id.go_share_airline_layout)
	private View goShareAirlineLayout;
	@ViewInject(id=R.id.back_share_airline_layout)
	private View backShareAirlineLayout;
	/**
	 * Hidden together with orderStatusText when there is no status text, so no separator is left
	 * with nothing above it.
	 */
	@ViewInject(id=R.id.status_bottom_line)
	private ImageView statusBottomLine;//状态分割线

	/**
	 * Used instead of the outbound/return rows when localFlightType is 1 (first overload) or
	 * otaType is 2 (second overload).
	 */
	@ViewInject(id = R.id.flight_info_view)
	private FlightInternationalInfoView flightInfoView;// 订单详情卡片


    @ViewInject(id = R.id.tv_order_status)
    private TextView orderStatusText;             // 订单状态

	/**
	 * Made visible only when the outbound segment list is non-empty.
	 */
	@ViewInject(id = R.id.ll_go_flight)
	private LinearLayout goFlightLayout;

	@ViewInject(id = R.id.tv_go_date)
	private TextView goDateText;                  // 去程航班日期
	@ViewInject(id = R.id.tv_go_stop_tag)
	private TextView goStopTagText;				//经停标记tv
	@ViewInject(id = R.id.tv_go_dept_date)
	private TextView goDeptDateText;				// 去程出发时间
	@ViewInject(id = R.id.tv_go_dept_airport)
	private TextView goDeptAirportText;           // 去程出发机场
	@ViewInject(id = R.id.tv_go_arri_date)
	private TextView goArriDateText;              // 去程到达时间
	@ViewInject(id = R.id.tv_go_arri_airport)
	private TextView goArriAirportText;           // 去程到达机场
	@ViewInject(id = R.id.tv_go_share_airline)
	private TextView goShareAirlineText;			//	去程 "共享航班TV"

	@ViewInject(id = R.id.tv_back_date)
	private TextView backDateText;                 // 返程航班日期
	@ViewInject(id = R.id.tv_back_stop_tag)
	private TextView backStopTagText;				//经停标记tv
	@ViewInject(id = R.id.tv_back_dept_date)
	private TextView backDeptDateText;               // 返程出发时间
	@ViewInject(id = R.id.tv_back_dept_airport)
	private TextView backDeptAirportText;            // 返程出发机场
	@ViewInject(id = R.id.tv_back_arri_date)
	private TextView backArriDateText;               // 返程到达时间
	@ViewInject(id = R.id.tv_back_arri_airport)
	private TextView backArriAirportText;            // 返程到达机场
	@ViewInject(id = R.id.tv_back_share_airline)
	private TextView backShareAirlineText;			//	返程 "共享航班TV"

	@ViewInject(id = R.id.tv_order_no)
	private TextView orderNoText;                 // 订单号
	@ViewInject(id = R.id.tv_ota)
	private TextView otaText;                     // 供应商

	/**
	 * Receives the rows built at runtime: three rows per passenger, dividers between passengers,
	 * and optionally a divider plus a delivery-fee row at the end.
	 */
	@ViewInject(id = R.id.ll_passengers)
	private LinearLayout passengersLayout;       // 乘机人

	@ViewInject(id = R.id.tv_contact_name)
	private TextView contactNameText;             // 联系人名称
	@ViewInject(id = R.id.tv_contact_phone)
	private TextView contactPhoneText;            // 联系人电话

	/**
	 * When there is no delivery, all its children are removed and replaced by a single message
	 * TextView.
	 */
	@ViewInject(id = R.id.ll_express)
	private LinearLayout expressLayout;

	@ViewInject(id = R.id.tv_delivery_type)
	private TextView deliveryTypeText;            // (可选)  类型：行程单、保险发票、行程单+保险发票、无发票无行程单
	@ViewInject(id = R.id.tv_delivery_mode)
	private TextView deliveryModeText;            // (可选)  配送方式描述
	@ViewInject(id = R.id.tv_delivery_address)
	private TextView deliveryAddressText;         // (可选)  配送地址
	@ViewInject(id = R.id.tv_delivery_code)
	private TextView deliveryCodeText;         // (可选)  行程单邮编
	@ViewInject(id = R.id.tv_delivery_receiver_name)
	private TextView deliveryReceiverNameText;    // (可选)  收件人姓名
	@ViewInject(id = R.id.tv_delivery_receiver_phone)
	private TextView receiverPhoneText; // (可选)  收件人手机号

	/**
	 * In the first overload, its parent is hidden when both the refund rules and the ticketing
	 * notice are empty.
	 */
	@ViewInject(id=R.id.ll_tgq)
	private LinearLayout tgqLayout;
	@ViewInject(id=R.id.tv_tgq)
	private TextView tgqText;   // (可选)  退改签说明
	/**
	 * Hidden on its own when the ticketing-time notice is empty.
	 */
	@ViewInject(id=R.id.ll_ticket_time_tip)
	private LinearLayout ticketTimeTipLayout;
    @ViewInject(id=R.id.tv_ticket_time_tip)
    private TextView ticketTimeTipText;

	/**
	 * Delegates with null attributes so both construction paths inflate and inject the same way.
	 */
	public FlightOrderDetailView(Context context) {
		this(context, null);
	}

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this LinearLayout.
	 */
	public FlightOrderDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tts_flight_order_detail,
				this, true);
		// Runs after inflation, so the ids named in the @ViewInject annotations already exist in
		// this view's tree.
		ViewInjector.inject(this);
	}

	/**
	 * 设置国际订单数据
	 */
	public void setData(FlightInterOrderSubmitData data,FlightInterTTSAVData ttsavData) {
		// Does nothing unless both arguments are non-null; ttsavData supplies the flights, taxes,
		// insurance name and notices, and data supplies the status, passengers, contact and
		// delivery.
		if(data != null && ttsavData != null) {
			// An empty or null status hides both the text and its bottom line instead of showing a
			// blank row.
			if (!TextUtils.isEmpty(data.orderStatusStr))
				orderStatusText.setText(data.orderStatusStr);
			else {//没有订单状态文字则隐藏
				orderStatusText.setVisibility(View.GONE);
				statusBottomLine.setVisibility(View.GONE);
            }

			if(ttsavData != null) {
				// Only the value 1 uses the card; every other value fills the outbound/return rows
				// from each list's first segment.
				if (ttsavData.localFlightType == 1) {
					flightInfoView.setVisibility(VISIBLE);
					flightInfoView.setData(ttsavData);
				} else {
					// 去程
					if(!QArrays.isEmptyCollection( ttsavData.goFInfo)) {
						goFlightLayout.setVisibility(VISIBLE);
						// Parses depDate and rewrites it as "yyyy-MM-dd" plus the weekday from
						// getWeekDayFromCalendar1; if parsing throws, the catch keeps the raw
						// depDate string unchanged.
						String depTime = ttsavData.goFInfo.get(0).depDate;
						try {
							Calendar calendar = DateTimeUtils.getCalendar(depTime);
							String interDate = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd")
									+ " " + DateTimeUtils.getWeekDayFromCalendar1(calendar);
							depTime = interDate;
						} catch (Exception e) {
						}
						// Date, one space, then shortName and airCode joined with no space, e.g.
						// shortName "AB" and airCode "123" give "<date> AB123".
						goDateText.setText(depTime +" "
								+ ttsavData.goFInfo.get(0).shortName + ttsavData.goFInfo.get(0).airCode);
						goDeptDateText.setText(ttsavData.goFInfo.get(0).depTime);
						// The terminal is appended to the airport name with no separator.
						goDeptAirportText.setText(ttsavData.goFInfo.get(0).depAirport+ ttsavData.goFInfo.get(0).depTerminal);
						goArriDateText.setText(ttsavData.goFInfo.get(0).arrTime);
						goArriAirportText.setText(ttsavData.goFInfo.get(0).arrAirport+ ttsavData.goFInfo.get(0).arrTerminal);
						// Only a stops value of exactly 1 shows the stop tag; 0, 2 or any other
						// value hides it.
						if (ttsavData.goFInfo.get(0).stops == 1) {
							goStopTagText.setVisibility(VISIBLE);
							goStopTagText.setText("经停");
						} else
							goStopTagText.setVisibility(GONE);
						// codeShare 1 shows the row: shareAirShortName plus shareAirLine when
						// shareAirLine is non-empty, otherwise the generic code-share label.
						if (ttsavData.goFInfo.get(0).codeShare == 1) {
							if (!TextUtils.isEmpty(ttsavData.goFInfo.get(0).shareAirLine))
								goShareAirlineText.setText(ttsavData.goFInfo.get(0).shareAirShortName + ttsavData.goFInfo.get(0).shareAirLine);
							else
								goShareAirlineText.setText("共享航班");

							goShareAirlineLayout.setVisibility(VISIBLE);
						} else
							goShareAirlineLayout.setVisibility(GONE);
					}
					// 返程
					if(ttsavData.backFInfo != null && !QArrays.isEmptyCollection(ttsavData.backFInfo)) {
						// When a return leg exists, the outbound date gets the flight_go icon on
						// its left so the two legs can be told apart.
						goDateText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.flight_go),null,null,null);
						backOrderDetailLayout.setVisibility(VISIBLE);
						String depTime = ttsavData.backFInfo.get(0).depDate;
						try {
							Calendar calendar = DateTimeUtils.getCalendar(depTime);
							String interDate = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd")
									+ " " + DateTimeUtils.getWeekDayFromCalendar1(calendar);
							depTime = interDate;
						} catch (Exception e) {
						}
						backDateText.setText(depTime+" "
								+ ttsavData.backFInfo.get(0).shortName + ttsavData.backFInfo.get(0).airCode);
						backDeptDateText.setText(ttsavData.backFInfo.get(0).depTime);
						backDeptAirportText.setText(ttsavData.backFInfo.get(0).depAirport+ ttsavData.backFInfo.get(0).depTerminal);
						backArriDateText.setText(ttsavData.backFInfo.get(0).arrTime);
						backArriAirportText.setText(ttsavData.backFInfo.get(0).arrAirport+ ttsavData.backFInfo.get(0).arrTerminal );
						if (ttsavData.backFInfo.get(0).stops == 1) {
							backStopTagText.setVisibility(VISIBLE);
							backStopTagText.setText("经停");
						}else
							backStopTagText.setVisibility(GONE);

						if (ttsavData.backFInfo.get(0).codeShare == 1) {
							if (!TextUtils.isEmpty(ttsavData.backFInfo.get(0).shareAirLine))
								backShareAirlineText.setText(ttsavData.backFInfo.get(0).shareAirShortName + ttsavData.backFInfo.get(0).shareAirLine);
							else
								backShareAirlineText.setText("共享航班");
							backShareAirlineLayout.setVisibility(VISIBLE);
						} else
							backShareAirlineLayout.setVisibility(GONE);
					}
				}
			}
			orderNoText.setText(data.orderNo);
			otaText.setText(data.vendorName);

			// 乘机人信息

			if(!QArrays.isEmptyCollection(data.passengers)) {
				// Each passenger builds its price text first, then three rows (passenger number
				// with name, ID, price details) are added to passengersLayout.
				for (int i = 0; i < data.passengers.size(); i++) {
					Passenger passenger = data.passengers.get(i);
					StringBuilder priceStrBuilder = new StringBuilder("");

					String NameStr = "";// 名字后面的括号详情

					// Child fares add the order-level childTax from ttsavData, and only when it is
					// above 0; adult fares use adultTax the same way.
					if (passenger.isChild) {
						NameStr = "(儿童票)";
						priceStrBuilder.append("票价¥" + passenger.passengerPrice);
						if (ttsavData.childTax > 0) {
							priceStrBuilder.append("  税费¥" + ttsavData.childTax);
						}
					} else {
						// A positive bx marks the adult fare with the package label instead of the
						// plain adult-ticket label; both append the same fare text.
						if (passenger.bx > 0) {
							NameStr = "(成人套餐)";
							priceStrBuilder.append("票价¥" + passenger.passengerPrice);
						} else {
							NameStr = "(成人票)";
							priceStrBuilder.append("票价¥" + passenger.passengerPrice);
						}
						if (ttsavData.adultTax > 0) {
							priceStrBuilder.append("  税费¥" + ttsavData.adultTax);
						}
					}

					// Fee parts are separated by two spaces, e.g. adult fare 1000, adultTax 200,
					// constructionFee "50", fuelTax "" gives "票价¥1000  税费¥200  机建¥50".
					if(!TextUtils.isEmpty(passenger.constructionFee)){
						priceStrBuilder.append("  机建¥").append(passenger.constructionFee);
					}

					if (!TextUtils.isEmpty(passenger.fuelTax)) {
						if (priceStrBuilder.length() > 0)
							priceStrBuilder.append("  ");
						priceStrBuilder.append("燃油¥").append(passenger.fuelTax);
					}
					// Insurance is shown only when insuranceTotal is non-empty and parses through
					// PhoneValidator.parseDouble to a value above 0.
					if (!TextUtils.isEmpty(passenger.insuranceTotal)
							&& PhoneValidator.parseDouble(passenger.insuranceTotal) > 0) {
						if (priceStrBuilder.length() > 0)
							priceStrBuilder.append("  ");
						// localFlightType 0 uses the fixed accident-insurance label and 1 uses
						// ttsavData.insuranceName; any other value appends the amount with no
						// label.
						if(ttsavData.localFlightType==0){
							priceStrBuilder.append("航空意外险¥");
						}else if(ttsavData.localFlightType==1){
							priceStrBuilder.append(ttsavData.insuranceName+"¥");
						}
						priceStrBuilder.append(passenger.insuranceTotal);
					}

					// 拼汉字：乘机人1
					LinearLayout layout = new LinearLayout(this.getContext());
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setGravity(Gravity.BOTTOM);
					TextView txt = new TextView(this.getContext());
					txt.setTextColor(Color.GRAY);
					txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					// Passengers are numbered from 1, so index 0 shows "乘机人1".
					txt.setText("乘机人" + (i + 1));
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 171.0f);
					txt.setLayoutParams(param);
					layout.addView(txt);
					// 拼名字
					LinearLayout layout2 = new LinearLayout(this.getContext());
					layout2.setOrientation(LinearLayout.HORIZONTAL);
					layout2.setGravity(Gravity.BOTTOM);
					LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 414.0f);
					layout2.setLayoutParams(param2);
					TextView name = new TextView(this.getContext());
					name.setTextColor(Color.BLACK);
					name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					name.setText(passenger.name);
					name.setTypeface(null, Typeface.BOLD);
					layout2.addView(name);
					// 附汉字
					TextView holder = new TextView(this.getContext());
					holder.setTextColor(Color.GRAY);
					holder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					holder.setText(NameStr);
					layout2.addView(holder);
					layout.addView(layout2);
					passengersLayout.addView(layout);

					// 证件类型
					LinearLayout documentLayout = new LinearLayout(this.getContext());
					documentLayout.setOrientation(LinearLayout.HORIZONTAL);
					// 拼证件汉字
					TextView idName = new TextView(this.getContext());
					idName.setTextColor(Color.GRAY);
					idName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					String idCard = Passenger.getCertTypeDescByInterType(passenger.cardType);
					idName.setText(idCard);
					LinearLayout.LayoutParams idnameParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 171.0f);
					idName.setLayoutParams(idnameParam);

					documentLayout.addView(idName);

					// 拼证件号码
					TextView idNum = new TextView(this.getContext());
					idNum.setTextColor(Color.BLACK);
					idNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					idNum.setText(passenger.cardno);
					LinearLayout.LayoutParams idNumParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 414.0f);
					idNum.setLayoutParams(idNumParam);
					documentLayout.addView(idNum);
					passengersLayout.addView(documentLayout);

					// 价格
					LinearLayout priceLayout = new LinearLayout(this.getContext());
					priceLayout.setOrientation(LinearLayout.HORIZONTAL);
					// 价格标题
					TextView priceTitle = new TextView(this.getContext());
					priceTitle.setTextColor(Color.GRAY);
					priceTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					priceTitle.setText("价格详情");
					LinearLayout.LayoutParams priceTitleParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 171.0f);
					priceTitle.setLayoutParams(priceTitleParam);

					priceLayout.addView(priceTitle);

					// 价格明细
					TextView priceValue = new TextView(this.getContext());
					priceValue.setTextColor(Color.BLACK);
					priceValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					priceValue.setText(priceStrBuilder.toString());
					LinearLayout.LayoutParams priceParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 414.0f);
					priceValue.setLayoutParams(priceParam);
					priceLayout.addView(priceValue);
					passengersLayout.addView(priceLayout);

					// Dividers go only between passengers, so three passengers get two dividers
					// and one passenger gets none.
					if (i != data.passengers.size() - 1) {
						DividingLineView divider = new DividingLineView(
								getContext());
						passengersLayout.addView(divider);
					}

				}
			}
			//联系人信息
			contactNameText.setText(data.contact);
			contactPhoneText.setText(data.contactMob);

			//配送信息
			if(data.express!=null){
				data.deliveryInfo=new DeliveryInfo();
				data.deliveryInfo.xcd=data.express.xcd;
				data.deliveryInfo.bd=data.express.bd;
				data.deliveryInfo.price=data.express.price;
				data.deliveryInfo.receiverName=data.express.sjr;// (可选)  收件人姓名
				data.deliveryInfo.receiverPhone=data.express.sjrPhone;// (可选)  收件人手机号
				data.deliveryInfo.code=data.express.zipcode;// (可选)  行程单邮编
				data.deliveryInfo.methodDesc=data.express.description;
				data.deliveryInfo.receiverAddress=data.express.cityName+data.express.countyName+data.express.address;
			}
			// No delivery info at all ends with the same "no delivery" message as the no-documents
			// case below.
			if (data.deliveryInfo != null) {
				// At least one of itinerary (xcd) or invoice (bd) must be requested to show
				// delivery details.
				if (data.deliveryInfo.xcd || data.deliveryInfo.bd) {
					// The fee goes into passengersLayout after a divider, not into expressLayout;
					// a price of "10" adds the row "¥10", while "0" or empty adds nothing.
					if(!TextUtils.isEmpty(data.deliveryInfo.price) && PhoneValidator.parseDouble(data.deliveryInfo.price)>0){
						DividingLineView divider = new DividingLineView(
								getContext());
						passengersLayout.addView(divider);

						LinearLayout priceLayout = new LinearLayout(this.getContext());
						// 标题
						TextView priceTitle = new TextView(this.getContext());
						priceTitle.setTextColor(Color.GRAY);
						priceTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						priceTitle.setText("报销单配送费");
						LinearLayout.LayoutParams priceTitleParam = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT, 171.0f);
						priceTitle.setLayoutParams(priceTitleParam);

						priceLayout.addView(priceTitle);

						// 配送费金额
						TextView priceValue = new TextView(this.getContext());
						priceValue.setTextColor(Color.BLACK);
						priceValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						priceValue.setText("¥" + data.deliveryInfo.price);
						LinearLayout.LayoutParams priceParam = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT, 414.0f);
						priceValue.setLayoutParams(priceParam);
						priceLayout.addView(priceValue);
						passengersLayout.addView(priceLayout);
					}


					// One of xcd or bd is true here, so one of the three labels is always set.
					if(data.deliveryInfo.xcd && data.deliveryInfo.bd){//行程单+保险发票
						deliveryTypeText.setText("行程单+保险发票");
					}else if(data.deliveryInfo.xcd && !data.deliveryInfo.bd){//行程单
						deliveryTypeText.setText("行程单");
					}else if(!data.deliveryInfo.xcd && data.deliveryInfo.bd){
						deliveryTypeText.setText("保险发票");
					}
					// Set even when methodDesc is empty, leaving a blank value row.
					deliveryModeText.setText(data.deliveryInfo.methodDesc);//配送方式描述

					// Each empty field hides its parent row, so its label disappears with it.
					if(!TextUtils.isEmpty(data.deliveryInfo.receiverName))
						deliveryReceiverNameText.setText(data.deliveryInfo.receiverName);
					else {
						((View) deliveryReceiverNameText.getParent()).setVisibility(GONE);
					}

					if(!TextUtils.isEmpty(data.deliveryInfo.receiverAddress))
						deliveryAddressText.setText(data.deliveryInfo.receiverAddress);
					else {
						((View) deliveryAddressText.getParent()).setVisibility(GONE);
					}

					if(!TextUtils.isEmpty(data.deliveryInfo.code))
						deliveryCodeText.setText(data.deliveryInfo.code);
					else {
						((View) deliveryCodeText.getParent()).setVisibility(GONE);
					}

					if(!TextUtils.isEmpty(data.deliveryInfo.receiverPhone))
						receiverPhoneText.setText(data.deliveryInfo.receiverPhone);
					else {
						((View) receiverPhoneText.getParent()).setVisibility(GONE);
					}

				} else {// 无报销
					// The fixed delivery rows are removed and replaced by a single message view.
					TextView txt = new TextView(getContext());
					txt.setTextColor(Color.BLACK);
					txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					txt.setText("无报销配送信息");
					expressLayout.removeAllViews();
					expressLayout.addView(txt);
				}
			}else{
				TextView txt = new TextView(getContext());
				txt.setTextColor(Color.BLACK);
				txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				txt.setText("无报销配送信息");
				expressLayout.removeAllViews();
				expressLayout.addView(txt);
			}

			// Both notices empty hides the section that contains them; otherwise each empty notice
			// hides only its own layout below.
			if(TextUtils.isEmpty(ttsavData.tgq) && TextUtils.isEmpty(ttsavData.ticketTimeNotice)){
				((View)tgqLayout.getParent()).setVisibility(GONE);
			}
			if(!TextUtils.isEmpty(ttsavData.tgq)) {
				tgqText.setText(ttsavData.tgq);
			}else{
				tgqLayout.setVisibility(GONE);
			}
			if(!TextUtils.isEmpty(ttsavData.ticketTimeNotice)) {
				ticketTimeTipText.setText(ttsavData.ticketTimeNotice);
			}else{
				ticketTimeTipLayout.setVisibility(GONE);
			}
			
		}
	}

	/**
	 * Fills the view from an order detail result; a null argument leaves everything as inflated.
	 * Unlike the first overload, taxes come from each passenger and delivery fields are read
	 * directly from data.
	 */
	public void setData(FlightOrderDetailData data) {
		if(data != null) {
			// orderStatusTips takes priority over orderStatusStr; if both are empty, the status
			// text and its line are hidden.
			if (!TextUtils.isEmpty(data.orderStatusTips))
				orderStatusText.setText(data.orderStatusTips);
			else if (!TextUtils.isEmpty(data.orderStatusStr))
				orderStatusText.setText(data.orderStatusStr);
			else {//没有订单状态文字则隐藏
				orderStatusText.setVisibility(View.GONE);
				statusBottomLine.setVisibility(View.GONE);
            }

			// otaType 2 uses the card; any other value fills the outbound/return rows from dptinfo
			// and arrinfo.
			if (data.otaType == 2) {
				flightInfoView.setVisibility(VISIBLE);
				flightInfoView.setData(data);
			} else {
				// 去程
				if(!QArrays.isEmptyCollection(data.dptinfo)) {
					goFlightLayout.setVisibility(VISIBLE);
					// Only the first segment of the outbound list is shown.
					FlightDetail flight = data.dptinfo.get(0);
					String depTime = data.dptinfo.get(0).depDate;
					// On a parse failure the stack trace is printed and the raw depDate string is
					// shown.
					try {
						Calendar calendar = DateTimeUtils.getCalendar(depTime);
						String interDate = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd")
								+ " " + DateTimeUtils.getWeekDayFromCalendar1(calendar);
						depTime = interDate;
					} catch (Exception e) {
						e.printStackTrace();
					}
					goDateText.setText(depTime +" "
							+ flight.shortName + flight.airCode);
					goDeptDateText.setText(flight.depTime);
					goDeptAirportText.setText(flight.depAirport+ flight.depTerminal);
					goArriDateText.setText(flight.arrTime);
					goArriAirportText.setText(flight.arrAirport+ flight.arrTerminal);
					// Any nonzero stops value shows the tag here, unlike the first overload, which
					// shows it only for exactly 1.
					if (flight.stops != 0) {
						goStopTagText.setVisibility(VISIBLE);
						goStopTagText.setText("经停");
					} else
						goStopTagText.setVisibility(GONE);
					// A non-empty shareAirLine shows mainCarrierShortName plus shareAirLine and
					// makes the text's parent visible. Otherwise a non-empty mainCarrierShortName
					// alone shows the generic label, and with neither the row is hidden.
					if (!TextUtils.isEmpty(flight.shareAirLine)) {
						goShareAirlineText.setText(flight.mainCarrierShortName + flight.shareAirLine);
						((View)goShareAirlineText.getParent()).setVisibility(View.VISIBLE);
					}else if(!TextUtils.isEmpty(flight.mainCarrierShortName)){
						goShareAirlineText.setText("共享航班");
						goShareAirlineLayout.setVisibility(VISIBLE);
					} else
						goShareAirlineLayout.setVisibility(GONE);
				}
				// 返程
				if(data.arrinfo != null && !QArrays.isEmptyCollection(data.arrinfo)) {
					// Marks the outbound date with the flight_go icon only when a return leg
					// follows.
					goDateText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.flight_go), null, null, null);
					backOrderDetailLayout.setVisibility(VISIBLE);
					// Only the first segment of the return list is shown.
					FlightDetail flight = data.arrinfo.get(0);
					String depTime = data.arrinfo.get(0).depDate;
					try {
						Calendar calendar = DateTimeUtils.getCalendar(depTime);
						String interDate = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd")
								+ " " + DateTimeUtils.getWeekDayFromCalendar1(calendar);
						depTime = interDate;
					} catch (Exception e) {
						e.printStackTrace();
					}
					backDateText.setText(depTime+" "
							+ flight.shortName + flight.airCode);
					backDeptDateText.setText(flight.depTime);
					backDeptAirportText.setText(flight.depAirport+ flight.depTerminal);
					backArriDateText.setText(flight.arrTime);
					backArriAirportText.setText(flight.arrAirport+ flight.arrTerminal );
					// Same nonzero rule for the return leg's stop tag.
					if (flight.stops != 0) {
						backStopTagText.setVisibility(VISIBLE);
						backStopTagText.setText("经停");
					}else
						backStopTagText.setVisibility(GONE);

					// Same three-way code-share choice as the outbound leg.
					if (!TextUtils.isEmpty(flight.shareAirLine)) {
						backShareAirlineText.setText(flight.mainCarrierShortName + flight.shareAirLine);
						((View)backShareAirlineText.getParent()).setVisibility(View.VISIBLE);
					}else if(!TextUtils.isEmpty(flight.mainCarrierShortName)) {
						backShareAirlineText.setText("共享航班");
						backShareAirlineLayout.setVisibility(VISIBLE);
					} else
						backShareAirlineLayout.setVisibility(GONE);
				}
			}
			orderNoText.setText(data.orderNo);
			otaText.setText(data.vendorName);

			// 乘机人信息

			if(!QArrays.isEmptyCollection(data.passengers)) {
				for (int i = 0; i < data.passengers.size(); i++) {
					Passenger passenger = data.passengers.get(i);
					StringBuilder priceStrBuilder = new StringBuilder("");

					String NameStr = "";// 名字后面的括号详情

					// The label depends on isChild and bx; the fare text is the same in all three
					// cases.
					if (passenger.isChild) {
						NameStr = "(儿童票)";
						priceStrBuilder.append("票价¥" + passenger.passengerPrice);
					} else {
						if (passenger.bx > 0) {
							NameStr = "(成人套餐)";
							priceStrBuilder.append("票价¥" + passenger.passengerPrice);
						} else {
							NameStr = "(成人票)";
							priceStrBuilder.append("票价¥" + passenger.passengerPrice);
						}

					}
					// Tax is read per passenger from passenger.tax and appended whenever it is a
					// non-empty string, including "0".
					if (!TextUtils.isEmpty(passenger.tax)) {
						priceStrBuilder.append("  税费¥" + passenger.tax);
					}
					if(!TextUtils.isEmpty(passenger.constructionFee)){
						priceStrBuilder.append("  机建¥").append(passenger.constructionFee);
					}

					// The builder already holds the fare here, so the fuel part is preceded by two
					// spaces.
					if (!TextUtils.isEmpty(passenger.fuelTax)) {
						if (priceStrBuilder.length() > 0)
							priceStrBuilder.append("  ");
						priceStrBuilder.append("燃油¥").append(passenger.fuelTax);
					}
					// Insurance is shown only when the total parses to above 0.
					if (!TextUtils.isEmpty(passenger.insuranceTotal)
							&& PhoneValidator.parseDouble(passenger.insuranceTotal) > 0) {
						if (priceStrBuilder.length() > 0)
							priceStrBuilder.append("  ");
						// otaType 2 labels it with passenger.insuranceProduct, e.g. a product name
						// P and total "30" give "P¥30"; every other type uses the fixed label.
						if(data.otaType == 2){
							priceStrBuilder.append(passenger.insuranceProduct+"¥");
						}else {
							priceStrBuilder.append("航空意外险¥");
						}
						priceStrBuilder.append(passenger.insuranceTotal);
					}

					// 拼汉字：乘机人1
					LinearLayout layout = new LinearLayout(this.getContext());
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setGravity(Gravity.BOTTOM);
					TextView txt = new TextView(this.getContext());
					txt.setTextColor(Color.GRAY);
					txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					txt.setText("乘机人" + (i + 1));
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 171.0f);
					txt.setLayoutParams(param);
					layout.addView(txt);
					// 拼名字
					LinearLayout layout2 = new LinearLayout(this.getContext());
					layout2.setOrientation(LinearLayout.HORIZONTAL);
					layout2.setGravity(Gravity.BOTTOM);
					LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 414.0f);
					layout2.setLayoutParams(param2);
					TextView name = new TextView(this.getContext());
					name.setTextColor(Color.BLACK);
					name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					name.setText(passenger.name);
					name.setTypeface(null, Typeface.BOLD);
					layout2.addView(name);
					// 附汉字
					TextView holder = new TextView(this.getContext());
					holder.setTextColor(Color.GRAY);
					holder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					holder.setText(NameStr);
					layout2.addView(holder);
					layout.addView(layout2);
					passengersLayout.addView(layout);

					// 证件类型
					LinearLayout documentLayout = new LinearLayout(this.getContext());
					documentLayout.setOrientation(LinearLayout.HORIZONTAL);
					// 拼证件汉字
					TextView idName = new TextView(this.getContext());
					idName.setTextColor(Color.GRAY);
					idName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					String idCard = Passenger.getCertTypeDescByInterType(passenger.cardType);
					idName.setText(idCard);
					LinearLayout.LayoutParams idnameParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 171.0f);
					idName.setLayoutParams(idnameParam);

					documentLayout.addView(idName);

					// 拼证件号码
					TextView idNum = new TextView(this.getContext());
					idNum.setTextColor(Color.BLACK);
					idNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					idNum.setText(passenger.cardno);
					LinearLayout.LayoutParams idNumParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 414.0f);
					idNum.setLayoutParams(idNumParam);
					documentLayout.addView(idNum);
					passengersLayout.addView(documentLayout);

					// 价格
					LinearLayout priceLayout = new LinearLayout(this.getContext());
					priceLayout.setOrientation(LinearLayout.HORIZONTAL);
					// 价格标题
					TextView priceTitle = new TextView(this.getContext());
					priceTitle.setTextColor(Color.GRAY);
					priceTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					priceTitle.setText("价格详情");
					LinearLayout.LayoutParams priceTitleParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 171.0f);
					priceTitle.setLayoutParams(priceTitleParam);

					priceLayout.addView(priceTitle);

					// 价格明细
					TextView priceValue = new TextView(this.getContext());
					priceValue.setTextColor(Color.BLACK);
					priceValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					priceValue.setText(priceStrBuilder.toString());
					LinearLayout.LayoutParams priceParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 414.0f);
					priceValue.setLayoutParams(priceParam);
					priceLayout.addView(priceValue);
					passengersLayout.addView(priceLayout);

					// Dividers go only between passengers, never after the last one.
					if (i != data.passengers.size() - 1) {
						DividingLineView divider = new DividingLineView(
								getContext());
						passengersLayout.addView(divider);
					}

				}
			}
			//联系人信息
			contactNameText.setText(data.contactName);
			contactPhoneText.setText(data.contactPhone);

			//配送信息
			if (data.isDeliveryInvoice || data.isDeliveryTravelItinerary) {
				// The fee row is added to passengersLayout only when expressPay parses above 0,
				// e.g. "15" adds "¥15".
				if(!TextUtils.isEmpty(data.expressPay) && PhoneValidator.parseDouble(data.expressPay)>0){
					DividingLineView divider = new DividingLineView(
							getContext());
					passengersLayout.addView(divider);

					LinearLayout priceLayout = new LinearLayout(this.getContext());
					// 标题
					TextView priceTitle = new TextView(this.getContext());
					priceTitle.setTextColor(Color.GRAY);
					priceTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					priceTitle.setText("报销单配送费");
					LinearLayout.LayoutParams priceTitleParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 171.0f);
					priceTitle.setLayoutParams(priceTitleParam);

					priceLayout.addView(priceTitle);

					// 配送费金额
					TextView priceValue = new TextView(this.getContext());
					priceValue.setTextColor(Color.BLACK);
					priceValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					priceValue.setText("¥" + data.expressPay);
					LinearLayout.LayoutParams priceParam = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 414.0f);
					priceValue.setLayoutParams(priceParam);
					priceLayout.addView(priceValue);
					passengersLayout.addView(priceLayout);
				}


				// One of the two flags is true here, so one of the three labels is always set.
				if(data.isDeliveryInvoice && data.isDeliveryTravelItinerary){//行程单+保险发票
					deliveryTypeText.setText("行程单+保险发票");
				}else if(data.isDeliveryTravelItinerary && !data.isDeliveryInvoice){//行程单
					deliveryTypeText.setText("行程单");
				}else if(!data.isDeliveryTravelItinerary && data.isDeliveryInvoice){
					deliveryTypeText.setText("保险发票");
				}
				// Description plus price, e.g. expressDesc "D" and expressPay "10" give "D¥10"; an
				// empty description hides the whole row even when a price exists.
				if(!TextUtils.isEmpty(data.expressDesc))
					deliveryModeText.setText(data.expressDesc + (TextUtils.isEmpty(data.expressPay) ? "" : ("¥" + data.expressPay)));//配送方式描述
				else{
					((View)deliveryModeText.getParent()).setVisibility(View.GONE);
				}

				// Each empty receiver field hides its parent row, label included.
				if(!TextUtils.isEmpty(data.sjrName))
					deliveryReceiverNameText.setText(data.sjrName);
				else {
					((View) deliveryReceiverNameText.getParent()).setVisibility(GONE);
				}

				if(!TextUtils.isEmpty(data.sjrAddress))
					deliveryAddressText.setText(data.sjrAddress);
				else {
					((View) deliveryAddressText.getParent()).setVisibility(GONE);
				}

				if(!TextUtils.isEmpty(data.postcode))
					deliveryCodeText.setText(data.postcode);
				else {
					((View) deliveryCodeText.getParent()).setVisibility(GONE);
				}

				if(!TextUtils.isEmpty(data.sjrPhone))
					receiverPhoneText.setText(data.sjrPhone);
				else {
					((View)receiverPhoneText.getParent()).setVisibility(GONE);
				}

			} else {// 无报销
				// Replaces every fixed delivery row with one message view.
				TextView txt = new TextView(getContext());
				txt.setTextColor(Color.BLACK);
				txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				txt.setText("无报销配送信息");
				expressLayout.removeAllViews();
				expressLayout.addView(txt);
			}

			//退改签
			if(TextUtils.isEmpty(data.backnote)){
				tgqLayout.setVisibility(GONE);
			}else{
				tgqText.setText(data.backnote);
			}

			// An empty notice hides only its own layout.
			if(!TextUtils.isEmpty(data.ticketTimeNotice)) {
				ticketTimeTipText.setText(data.ticketTimeNotice);
			}else{
				ticketTimeTipLayout.setVisibility(GONE);
			}
			
		}
	}
}
