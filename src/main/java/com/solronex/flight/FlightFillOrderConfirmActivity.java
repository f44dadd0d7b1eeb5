/*
 * Shows an order confirmation screen for an international flight order, built from a quote result
 * and submit parameters passed in through myBundle, then submits the order and sends the user on
 * to payment or elsewhere. onCreate fills the flight, refund-rule, passenger, contact, delivery
 * and remark sections, then calls refreshPrices to compute the price fields that the collapsible
 * breakdown panel reads. Tapping the next-step button sends FLIGHT_INTER_TTS_SUBMIT and disables
 * the button until a reply, error or cancel arrives. onMsgSearchComplete branches on bstatus.code:
 * it may save the order locally, then opens the result page, a no-payment-channel dialog or the
 * payment screen with request code 17. onActivityResult handles the payment screen's reply.
 */
package com.solronex.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.dbt.DbtLoader;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightInterOrderSubmitParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.DbtResult.Dbt;
import com.solronex.model.response.flight.FlightInterOrderSubmitResult;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightLocalOrderInfoList;
import com.solronex.model.response.uc.Passenger;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;
import com.solronex.view.flight.FlightInternationalInfoView;

import qunar.lego.utils.DateTimeUtils;

/**
 * 国际机票下单确认页
 */
public class FlightFillOrderConfirmActivity extends BaseFlipActivity {
	/**
	 * Quote data read by nearly every method here; onCreate finishes the activity when it is
	 * missing, so later methods dereference it without checks.
	 */
	FlightInterTTSAVResult ttsavResult;
	private FlightInterOrderSubmitParam submitParam;
	private FlightInterOrderSubmitResult submitResult;
	@ViewInject(id = R.id.flight_detail_view)
	private FlightInternationalInfoView flightDetailView;
	@ViewInject(id = R.id.flight_tgq_layout)
	private View tgqLayout;									// 退改签
	@ViewInject(id = R.id.flight_tgq_tv)
	private TextView tgqText;								// 退改签内容
	@ViewInject(id = R.id.ll_passengers)
	private LinearLayout passengersLayout;					// 乘机人
	@ViewInject(id = R.id.tv_contact_name)
	private TextView contactName;							// 联系人
	@ViewInject(id = R.id.tv_contact_info)
	private TextView contactInfo;							// 手机|邮箱
	@ViewInject(id = R.id.flight_express_layout)
	private View expressLayout;
	@ViewInject(id = R.id.tv_express)
	private TextView expressText;							// 快递
	@ViewInject(id = R.id.flight_ticket_total_price)
	private TextView ticketTotalPrice;						// 总价
	@ViewInject(id = R.id.flight_total_price_layout)
	private View totalPriceLayout;
	@ViewInject(id = R.id.flight_ticket_num)
	private TextView ticketNum;								// 总价 右上角 人数
	@ViewInject(id = R.id.flight_order_price_detail_layout)
	private View priceDetailLayout;							// 机票价格面板
	@ViewInject(id = R.id.enjoy_discount_price_describe)
	private TextView discountPriceDescribe;					// 机票优惠
	@ViewInject(id = R.id.ticket_price)
	private TextView ticketPrice;							// 机票价格
	@ViewInject(id = R.id.gasoline_price)
	private TextView gasolinePrice;							// 税价格
	@ViewInject(id = R.id.airport_build_price)
	private TextView airportBuildPrice;						// 保险费
	@ViewInject(id = R.id.insurance_price)
	private TextView insurancePrice;						// 快递费
	@ViewInject(id = R.id.mail_price)
	private TextView mailPrice;
	@ViewInject(id = R.id.btn_next_step)
	Button nextStepButton;
	@ViewInject(id = R.id.ll_tip)
	TextView tipText;										// 温馨提示
	@ViewInject(id = R.id.flight_leave_message_layout)
	private View leaveMessageLayout;
	@ViewInject(id = R.id.tv_leave_message)
	private TextView leaveMessageText;

	/**
	 * The four totals below are set by refreshPrices and only read back when the breakdown panel
	 * is opened in onClick, so they stay 0 until refreshPrices runs.
	 */
	private double ticketFare = 0.00; 						// 票价(所有人票价。 不包含税费)
	private double insuranceTotal = 0.00; 					// 保险费（所有人）
	private double expressFee = 0.00; 						// 快递费
	private double taxTotal = 0.00;							// 总税费

	/**
	 * Passed to each DbtDialog opened from the tip text in onClick.
	 */
	private final DbtDialogListener dbtCallback = new DbtListenerImpl(this);


	/**
	 * Computes fare, tax, insurance and express totals from per-type unit prices times passenger
	 * counts and writes the grand total. Example: two adults at 1000 with tax 200, one child at
	 * 750 with tax 100, one insurance unit each at a fee of 30 and express 20 gives 2750 + 500 +
	 * 90 + 20 = 3360.
	 */
	private void refreshPrices() {
		double adultTax = ttsavResult.data.adultTax;
		double childTax = ttsavResult.data.childTax;
		double adultPrice = ttsavResult.data.adultPrice;
		double childPrice = ttsavResult.data.childPrice;
		int adultNum = 0;
		int childNum = 0;
		int bxInvoiceNum = 0;
		// Each passenger counts as exactly one adult or one child, so adultNum + childNum equals
		// passengers.size().
		for (Passenger passenger : submitParam.passengers) {
			if (passenger.isChild) {
				childNum++;
			} else {
				adultNum++;
			}
			// Only positive bx counts add insurance units; a zero or negative value leaves the sum
			// unchanged.
			bxInvoiceNum = (passenger.bx > 0) ? (bxInvoiceNum + passenger.bx) : bxInvoiceNum;
		}

		ticketFare = adultPrice * adultNum + childPrice * childNum;
		taxTotal = adultTax * adultNum + childTax * childNum;
		insuranceTotal = bxInvoiceNum * ttsavResult.data.bxInvoiceFee;

		// 快递费
		if (submitParam.express != null && ttsavResult.data.canExpress) {
			// Only set when an express choice exists and the quote allows delivery; otherwise
			// expressFee keeps its previous value, 0 on the first call.
			expressFee = PhoneValidator.toDouble(submitParam.express.price);
		}
		// 总价
		double totalPrice = ticketFare + taxTotal + expressFee + insuranceTotal;
		// 显示结果
		if (totalPrice == 0.0) {
			// A zero total shows placeholder dashes instead of a price; the passenger count is
			// written the same way in both branches.
			ticketTotalPrice.setText(" ¥---");
			ticketNum.setText(String.valueOf(submitParam.passengers.size()));
		} else {
			ticketTotalPrice.setText(" ¥" + PhoneValidator.formatPrice(totalPrice));
			ticketNum.setText(String.valueOf(submitParam.passengers.size()));
		}

	}

	/**
	 * Chooses where to return when the user abandons this order. Roundway, round-package and local
	 * order types 5 or 6 go back to the roundway list. Otherwise localFromSource picks the target:
	 * 0 gives the mixway list, 2 gives the reserve detail, and any other value logs event 900 and
	 * goes home.
	 */
	final void returnToPreviousList() {
		if (ttsavResult.data.getRoundwaySearchKey()!=null||ttsavResult.data.isRoundPackage||
				ttsavResult.data.localOrderType==5||
				ttsavResult.data.localOrderType==6){
			// 传统联程处理
			qBackToActivity(FlightRoundwayListActivity.class, null);
		} else if (ttsavResult.data.localFromSource == 0) {
			qBackToActivity(FlightMixwayListActivity.class, null);
		} else if (ttsavResult.data.localFromSource == 2) {// 查预定
			qBackToActivity(FlightReserveDetailActivity.class, null);
		} else {
			//本机查订单，返回本机首页
			JSONObject jobj = new JSONObject();
			jobj.put("id", "JumpReturnHome");
			StatisticsUtils.getInstance().logEventWithData(900, jobj.toJSONString());
			Bundle bundle = new Bundle();
			bundle.putSerializable("intent_to", MainConstants.INTENT_TO.HOME);
			qBackToActivity(MainActivity.class, bundle);
		}
	}

	/**
	 * Returns to MainActivity with an intent_to extra that asks it to show the flight order list.
	 */
	final void returnToOrderList() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_ORDER_LIST);
		qBackToActivity(MainActivity.class, bundle);
	}

	// 返回对应的报价列表
	private void backToOtaList() {
		if (ttsavResult.data.isLocalCodeShare) {
			qBackToActivity(FlightShareOtaListActivity.class, null);
		} else if (ttsavResult.data.getRoundwaySearchKey() == null && !ttsavResult.data.isRoundPackage) {
			if (ttsavResult.data.getMultiwaySearchKey() != null) {
				qBackToActivity(FlightMultiwayOtaListActivity.class, null);
			} else {
				qBackToActivity(FlightOnewayOtaListActivity.class, null);
			}
		} else {
			qBackToActivity(FlightRoundwayOtaListActivity.class, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results, and results without extras, are ignored.
		if (resultCode != RESULT_OK)
			return;

		if (data == null || data.getExtras() == null)
			return;

		// 17 is the request code passed to TTSPaymentActivity.start35 in onMsgSearchComplete, so
		// only the payment screen's reply is handled here.
		switch (requestCode) {
			case 17:
				// A missing action extra reads as 0 and falls to the default branch, which does
				// nothing.
				int action = data.getIntExtra("action", 0);
				switch (action) {
					// return for TTS payment success
					case 1:
						Bundle bundle = new Bundle();
						bundle.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
						bundle.putSerializable("AccountBalancePayTypeInfo", data.getSerializableExtra("AccountBalancePayTypeInfo"));
						bundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
						bundle.putSerializable("FlightInterOrderSubmitResult", submitResult);
						qStartActivity(FlightTTSPayResultActivity.class, bundle);
						break;
					// return from TTSPayActivity, other payment
					case 2:
						// For vendorType 1 the user goes back to the list they came from; any
						// other vendor type logs event 103 and goes to the order list.
						switch (ttsavResult.data.vendorType) {
						case 1:
							returnToPreviousList();
							break;
						default:
							StatisticsUtils.getInstance().logEvent(103);
							returnToOrderList();
							break;
						}
						break;
					case 3:
						returnToOrderList();
						break;

					case 5:
						// Forwards every extra the payment screen returned, plus the submit
						// result, to the processing page.
						Bundle b = data.getExtras();
						b.putSerializable("FlightInterOrderSubmitResult", submitResult);
						qStartActivity(FlightPaymentProcessingActivity.class, b);
						break;
					case 4:
					case 6:
						returnToPreviousList();
						break;
					default:
						break;
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The button is compared by identity while the tip is matched by view id; the price layout
		// is also compared by identity.
		if (v.equals(nextStepButton)) {

			// 关闭报价展开面板
			if (priceDetailLayout.getVisibility() == View.VISIBLE) {
				// Collapses an open breakdown panel before submitting so the panel, its selected
				// state and the arrow icon stay consistent.
				totalPriceLayout.setSelected(false);
				priceDetailLayout.setVisibility(View.GONE);
				ticketNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_passenger, 0,
						R.drawable.ic_tri_down, 0);
			}

			// BLOCK and ADD_CANCELSAMET are passed so the request runs behind a blocking progress
			// message and replaces any pending request of the same kind.
			Request.startRequest(submitParam, ServiceMap.FLIGHT_INTER_TTS_SUBMIT, mHandler,
					"提交订单中，订单生成需要一定时间，请耐心等候", RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET);

			// Disabling stops a second submit while one is pending; onMsgSearchComplete,
			// onNetCancel and onNetError enable the button again.
			nextStepButton.setEnabled(false);
		} else if (v.getId() == R.id.ll_tip) {
			// When the loader returns nothing right away, the copy cached under the same "flight"
			// key is used instead.
			Dbt dbt = new DbtLoader(getContext(), mHandler).loadDbt("flight");
			if (dbt == null) {
				dbt = DbtLoader.getCachedDbt("flight");
			}

			new DbtDialog(getContext(), 1, dbt, dbtCallback).show();
		} else if (v.equals(totalPriceLayout)) {

			// 非选中状态 与 可见状态是互补的。
			if (priceDetailLayout.getVisibility() == View.GONE) {
				// Opening the panel rebuilds every price line from the totals stored by
				// refreshPrices.
				totalPriceLayout.setSelected(true);
				priceDetailLayout.setVisibility(View.VISIBLE);
				ticketNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_passenger, 0,
						R.drawable.ic_tri_up, 0);
				// A colour int formats with %06X to eight hex digits when its alpha byte is set,
				// e.g. 0xFF123456 gives "FF123456". The substring keeps the last six, "123456", so
				// the font tag gets an RGB value.
				String orangeHexStr = String.format("%06X", getResources().getColor(R.color.common_color_orange));
				if (orangeHexStr.length() > 6) {
					orangeHexStr = orangeHexStr.substring(orangeHexStr.length() - 6, orangeHexStr.length());
				}

				// This is the only branch that hides the discount and mail views, and no branch
				// here shows them again.
				discountPriceDescribe.setVisibility(View.GONE);
				ticketPrice.setText(Html.fromHtml("机票" + "<font color='#" + orangeHexStr + "'>" + "¥"
						+ PhoneValidator.formatPrice(ticketFare) + "</font>"));
				gasolinePrice.setText(Html.fromHtml("税费" + "<font color='#" + orangeHexStr + "'>" + "¥"
						+ PhoneValidator.formatPrice(taxTotal) + "</font>"));

				// airportBuildPrice carries the insurance total and is hidden when the quote
				// allows no insurance; insurancePrice below carries the delivery fee.
				if (ttsavResult.data.insuranceMaxCount > 0) {
					airportBuildPrice.setText(Html.fromHtml("保险" + "<font color='#" + orangeHexStr + "'>" + "¥"
							+ PhoneValidator.formatPrice(insuranceTotal) + "</font>"));
				} else {
					airportBuildPrice.setVisibility(View.GONE);
				}
				insurancePrice.setText(Html.fromHtml("邮寄费" + "<font color='#" + orangeHexStr + "'>" + "¥"
						+ PhoneValidator.formatPrice(expressFee) + "</font>"));
				mailPrice.setVisibility(View.GONE);
			} else {
				// Collapsing reverses the three changes made when opening: selected state,
				// visibility and arrow icon.
				totalPriceLayout.setSelected(false);
				priceDetailLayout.setVisibility(View.GONE);
				ticketNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_passenger, 0,
						R.drawable.ic_tri_down, 0);
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_confirm);
		setTitleBar("订单确认", true);
		// myBundle is the source for all three objects. onSaveInstanceState writes them back under
		// the same keys.
		ttsavResult = (FlightInterTTSAVResult) myBundle.get("FlightInterTTSAVResult");
		submitParam = (FlightInterOrderSubmitParam) myBundle.get("FlightInterOrderSubmitParam");
		submitResult = (FlightInterOrderSubmitResult) myBundle
				.getSerializable("FlightInterOrderSubmitResult");
		// submitResult may be null at this point; only the quote and submit parameters are
		// required to build the page.
		if (ttsavResult == null || submitParam == null) {
			finish();
			return;
		}
		
		//init view;
		//航班信息
		flightDetailView.setData(ttsavResult.data);

		//退改签
		if (TextUtils.isEmpty(ttsavResult.data.tgq)) {
			tgqLayout.setVisibility(View.GONE);
		} else {
			tgqLayout.setVisibility(View.VISIBLE);
			tgqText.setText(ttsavResult.data.tgq);
		}
		//乘机人
		passengersLayout.removeAllViews();
		if (!QArrays.isEmptyCollection(submitParam.passengers)) {
			for (Passenger passenger : submitParam.passengers) {
				// Each passenger gets its own row inflated from flight_order_passenger and
				// appended in list order.
				View passengerView = getLayoutInflater().inflate(R.layout.flight_order_passenger, null);
				TextView nameTV = (TextView) passengerView.findViewById(R.id.tv_passenger_name);

				// Only gender codes "1" and "2" add a suffix; any other value leaves the name
				// unsuffixed.
				String gender = "";
				if (!TextUtils.isEmpty(passenger.gender)) {
					if ("1".equals(passenger.gender))
						gender = " (男)";

					if ("2".equals(passenger.gender))
						gender = " (女)";
				}

				
				if (!TextUtils.isEmpty(passenger.name)) {
					nameTV.setText(passenger.name + gender);
				}
				
				if (!TextUtils.isEmpty(passenger.ageTypeDesc)) {
					TextView ageTypeDescTV = (TextView) passengerView.findViewById(R.id.tv_passenger_type);
					ageTypeDescTV.setText("    " + passenger.ageTypeDesc);
				}
				
				if (!TextUtils.isEmpty(passenger.totalPrice)) {
					TextView priceTV = (TextView) passengerView.findViewById(R.id.tv_passenger_price);
					priceTV.setText(Html.fromHtml("<font color='#F7941D'>￥" + passenger.totalPrice + "</font>"));
				}
				
				// Detail lines are joined with a newline only between non-empty entries, e.g. a
				// birthday and a card give two lines with no leading or trailing break.
				StringBuilder sb = new StringBuilder("");
				if (!TextUtils.isEmpty(passenger.birthday)) {
					if (sb.length() > 0) sb.append("\n");
					sb.append("生日    ").append(passenger.birthday);
				}
				// The certificate line needs both the type and the number; either one missing
				// skips the line.
				if (!TextUtils.isEmpty(passenger.cardType) && !TextUtils.isEmpty(passenger.cardno)) {
					if (sb.length() > 0) sb.append("\n");
					sb.append(Passenger.getCertTypeDescByInterType(passenger.cardType)).append("    ").append(passenger.cardno);
				}
				
				if (!TextUtils.isEmpty(passenger.invalidday)) {
					if (sb.length() > 0) sb.append("\n");
					sb.append("证件有效期    ").append(passenger.invalidday);
				}
				if (!TextUtils.isEmpty(passenger.cardlssuePlaceName)) {
					if (sb.length() > 0) sb.append("\n");
					sb.append("证件签发地    ").append(passenger.cardlssuePlaceName);
				}
				if (!TextUtils.isEmpty(passenger.mTicketNo)) {
					if (sb.length() > 0) sb.append("\n");
					sb.append("机票票号    ").append(passenger.mTicketNo);
				}
				// A bx of 0 still shows an insurance line reading "0份" when a product name is
				// present.
				if (passenger.bx >= 0 && !TextUtils.isEmpty(passenger.insuranceProduct)) {
					if (sb.length() > 0) sb.append("\n");
					sb.append(passenger.insuranceProduct).append("    ").append(passenger.bx).append("份");
				}
				TextView info = (TextView) passengerView.findViewById(R.id.tv_passenger_info);
				// The info view is hidden rather than left blank when no detail line was built.
				if (sb.length() > 0) {
					info.setText(sb.toString());
				} else {
					info.setVisibility(View.GONE);
				}
				
				passengersLayout.addView(passengerView);
			}
		} else {
			// With no passengers the whole section is hidden.
			passengersLayout.setVisibility(View.GONE);
		}
		
		//联系人
		contactName.setText(submitParam.contact);
		// Contact text holds up to two lines, mobile then email; with neither it is set to an
		// empty string.
		StringBuilder sb = new StringBuilder("");
		if (!TextUtils.isEmpty(submitParam.contactMob)) {
			if (sb.length() > 0) sb.append("\n");
			sb.append("手机    ").append(submitParam.contactMob);
		}
		if (!TextUtils.isEmpty(submitParam.contactEmail)) {
			if (sb.length() > 0) sb.append("\n");
			sb.append("邮箱    ").append(submitParam.contactEmail);
		}
		contactInfo.setText(sb.toString());
		
	//配送信息 
		if ((submitParam.express != null) && ttsavResult.data.canExpress) {
			// Delivery text is built only when the user chose delivery and the quote allows it,
			// the same condition refreshPrices uses for expressFee.
			StringBuilder addressSB = new StringBuilder("");
			
			if (!TextUtils.isEmpty(submitParam.express.sjr)) {
				addressSB.append("姓      名:").append(submitParam.express.sjr);
			}
			
			// The two flags pick one delivery type line; when both are false no type line is
			// added.
			if (submitParam.express.bd && submitParam.express.xcd) {
				if (addressSB.length() > 0) addressSB.append("\n");
				addressSB.append("配送类型:行程单+保险发票");
			} else if (submitParam.express.bd && !submitParam.express.xcd) {
				if (addressSB.length() > 0) addressSB.append("\n");
				addressSB.append("配送类型:保险发票");
			} else if (!submitParam.express.bd && submitParam.express.xcd) {
				if (addressSB.length() > 0) addressSB.append("\n");
				addressSB.append("配送类型:行程单");
			}
			
			if (!TextUtils.isEmpty(submitParam.express.method)) {
				if (addressSB.length() > 0) addressSB.append("\n");
				addressSB.append("配送方式:").append(submitParam.express.method).append(TextUtils.isEmpty(submitParam.express.price) ? "" : "(¥" + submitParam.express.price + "元)");
			}
			// The address line appears only when the street address is set; province, city and
			// county are each prefixed with a space separator when present.
			if (!TextUtils.isEmpty(submitParam.express.address)) {
				if (addressSB.length() > 0) addressSB.append("\n");
				StringBuilder addressSB1 = new StringBuilder();
				if (!TextUtils.isEmpty(submitParam.express.provinceName)) {
					addressSB1.append(submitParam.express.provinceName).append(" ");
				}
				if (!TextUtils.isEmpty(submitParam.express.cityName)) {
					addressSB1.append(submitParam.express.cityName).append(" ");
				}
				if (!TextUtils.isEmpty(submitParam.express.countyName)) {
					addressSB1.append(submitParam.express.countyName).append(" ");
				}
				if (!TextUtils.isEmpty(submitParam.express.address)) {
					addressSB1.append(submitParam.express.address);
				}
				addressSB.append("配送地址:").append(addressSB1.toString());
			}
			if (!TextUtils.isEmpty(submitParam.express.sjrPhone)) {
				if (addressSB.length() > 0) addressSB.append("\n");
				addressSB.append("电      话:").append(submitParam.express.sjrPhone);
			}
			
			if (!TextUtils.isEmpty(submitParam.express.zipcode)) {
				if (addressSB.length() > 0) addressSB.append("\n");
				addressSB.append("邮      编:").append(submitParam.express.zipcode);
			}
			
			// The section is hidden when no field produced any text, even though delivery was
			// chosen.
			if (addressSB.length() > 0) {
				expressText.setText(addressSB.toString());
			} else {
				expressLayout.setVisibility(View.GONE);
			}
			
		} else {
			expressLayout.setVisibility(View.GONE);
		}

		// 留言
		if (!TextUtils.isEmpty(submitParam.remark)) {
			// The remark section is visible in both branches; an empty remark shows "无".
			leaveMessageText.setText(submitParam.remark);
			leaveMessageLayout.setVisibility(View.VISIBLE);
		} else {
			leaveMessageText.setText("无");
			leaveMessageLayout.setVisibility(View.VISIBLE);
		}
		
		// 公告点击事件
		tipText.setOnClickListener(this);
		// The tip keeps its click listener but is hidden when the quote says not to show it.
		if (!ttsavResult.data.isDbtShow) {
			tipText.setVisibility(View.GONE);
		}

		// Must run after the views are injected and the bundle is read, because it writes
		// ticketTotalPrice and ticketNum and fills the totals used by the breakdown panel.
		refreshPrices();

		// Both listeners route back to this activity's onClick.
		totalPriceLayout.setOnClickListener(new ActivityClickListener(this));
		nextStepButton.setOnClickListener(new ActivityClickListener(this));
	}

	/**
	 * Handles the submit reply only; bstatus.code picks the branch, and unlisted codes show the
	 * server message in a plain alert.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == ServiceMap.FLIGHT_INTER_TTS_SUBMIT) {
				// Enabled again on every reply, so the user can resubmit after any error branch.
				if (!nextStepButton.isEnabled())
					nextStepButton.setEnabled(true);

				// Stored in the field so onActivityResult and onSaveInstanceState can pass it on.
				submitResult = (FlightInterOrderSubmitResult) param.result;
				if (submitResult.bstatus.code == 0) {
					if (submitResult.data != null) {
						// For vendorType 1 the reply's canSave flag decides; for other vendors
						// only loginStatus "40", "42" or "43" does, and those also clear the
						// current login.
						boolean bNeedSaveOrder = false;
						if(submitResult.data.vendorType == 1){
							if (submitResult.data.canSave) {
								bNeedSaveOrder = true;
							}
						}else{
							if (submitResult.data.loginStatus.equals("40") 
									|| submitResult.data.loginStatus.equals("42") 
									|| submitResult.data.loginStatus.equals("43")) {
								UserSession.getInstance().clearLoginInfo();
								bNeedSaveOrder = true;
							} 
						}
						if (bNeedSaveOrder) {
							// Builds a local order record from the quote's type fields and the
							// reply's segments; the type 6 test reads o.localOrderType, which was
							// copied from the quote just before.
							FlightLocalOrderInfoList.FlightLocalOrderInfo o = new FlightLocalOrderInfoList.FlightLocalOrderInfo();
							o.localFlightType = ttsavResult.data.localFlightType;
							o.localOrderType = ttsavResult.data.localOrderType;
							o.orderAgent = ttsavResult.data.provider;
							// goFInfo must hold at least one segment, because the departure date
							// is always read from index 0. Type 3 also reads index 1, and its
							// arriDate is that second segment's departure time. Type 6 reads
							// backFInfo index 0, and type 5 does when backFInfo has one.
							if (ttsavResult.data.localOrderType == 3){
								o.depCity = submitResult.data.goFInfo.get(0).depCity;
								o.arrCity = submitResult.data.goFInfo.get(1).arrCity;
								o.arriDate = submitResult.data.goFInfo.get(1).depDate+" "+ submitResult.data.goFInfo.get(1).depTime;
							}else if(ttsavResult.data.localOrderType == 5){
								// Type 5 with no return segments or at most one outbound segment
								// takes both cities from the first outbound segment. Otherwise the
								// cities span the first to the last outbound segment, e.g.
								// segments A-B, B-C, C-D give A to D.
								if (QArrays.isEmptyCollection(submitResult.data.backFInfo)||submitResult.data.goFInfo.size()<=1) {
									o.depCity = submitResult.data.goFInfo.get(0).depCity;
									o.arrCity = submitResult.data.goFInfo.get(0).arrCity;
									if (!QArrays.isEmptyCollection(submitResult.data.backFInfo))
										o.arriDate = submitResult.data.backFInfo.get(0).depDate
												+" "+ submitResult.data.backFInfo.get(0).depTime;
								}else{
									o.depCity = submitResult.data.goFInfo.get(0).depCity;
									o.arrCity = submitResult.data.goFInfo.get(submitResult.data.goFInfo.size()-1).arrCity;
									o.arriDate = submitResult.data.backFInfo.get(0).depDate
											+" "+ submitResult.data.backFInfo.get(0).depTime;
								}
							}else if (o.localOrderType == 6){
								o.depCity = submitResult.data.goFInfo.get(0).depCity;
								o.arrCity = submitResult.data.goFInfo.get(0).arrCity;
								o.arriDate = submitResult.data.backFInfo.get(0).depDate
										+" "+ submitResult.data.backFInfo.get(0).depTime;
							}else if (submitResult.data.goFInfo.size() == 2){
								// Without a special type, two outbound segments give first
								// departure to second arrival, and any other count uses the first
								// segment alone; arriDate stays unset in both cases.
								o.depCity = submitResult.data.goFInfo.get(0).depCity;
								o.arrCity = submitResult.data.goFInfo.get(1).arrCity;
							}else{
								o.depCity = submitResult.data.goFInfo.get(0).depCity;
								o.arrCity = submitResult.data.goFInfo.get(0).arrCity;
							}
							// deptDate always joins the first outbound segment's date and time
							// with one space.
							o.deptDate = submitResult.data.goFInfo.get(0).depDate + " " + submitResult.data.goFInfo.get(0).depTime;
							o.contact = submitResult.data.contact;
							o.phone = submitResult.data.contactMob;
							o.orderPrice = submitResult.data.allPrice;
							o.orderNo = submitResult.data.orderNo;
							o.otaType = submitResult.data.otaType;
							o.orderType = submitResult.data.flightType;
							// orderTime is the device's current time when the reply arrives,
							// formatted "yyyy-MM-dd HH:mm".
							o.orderTime = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
							o.domain = submitResult.data.domain;
							o.wrapperId = submitResult.data.wrapperId;
							FlightLocalOrderInfoList.save(o);
						}
						// Unconfirmed content or an application-type quote skips payment and opens
						// the result page directly; the missing-pay-type dialog is only checked
						// after this.
						if (!TextUtils.isEmpty(submitResult.data.unConfirmContent) || ttsavResult.data.isApply) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
							bundle.putSerializable("FlightInterOrderSubmitResult", submitResult);
							qStartActivity(FlightTTSPayResultActivity.class, bundle);
						} else if (submitResult.data.payInfo == null || QArrays.isEmptyCollection(submitResult.data.payInfo.payTypeList)) {

							// 提示信息
							new AlertDialogBuilder(getContext())
									.setTitle(R.string.notice)
									.setMessage("下单成功，但暂无可用支付通道，请稍后尝试支付或选择其他代理商重新下单")
									.setPositiveButton("稍后重试", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											returnToOrderList();
										}
									}).setNegativeButton("重新下单", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											returnToPreviousList();
										}
									}).setCancelable(false).show();

						} else {
							// jump to payment
							submitResult.data.ttsavData = ttsavResult.data;
							// The quote data is attached to the submit data before starting
							// payment; request code 17 routes the reply to onActivityResult.
							TTSPaymentActivity.start35(this, new TTSPayCommonInfo(submitResult.data, ttsavResult.data), 17);
						}
					}
				} else if (submitResult.bstatus.code == 2) {
					// Code 2 offers a retry that resends the same submitParam with the same
					// request features; cancel only closes the dialog.
					new AlertDialogBuilder(this)
							.setTitle(R.string.notice)
							.setMessage(submitResult.bstatus.des)
							.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Request.startRequest(submitParam, ServiceMap.FLIGHT_INTER_TTS_SUBMIT,
											mHandler, "提交订单中，订单生成需要一定时间，请耐心等候", RequestFeature.BLOCK,
											RequestFeature.ADD_CANCELSAMET);
								}
							}).setNegativeButton(R.string.cancel, null).setCancelable(false).show();

				} else if (submitResult.bstatus.code == 3) {
					// Code 3 closes this page once the user confirms.
					new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(submitResult.bstatus.des)
							.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setCancelable(false).show();

				} else if (submitResult.bstatus.code == 4) {
					// Code 4 sends the user back to the matching quote list once they confirm.
					new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(submitResult.bstatus.des)
							.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									backToOtaList();
								}
							}).setCancelable(false).show();
				} else if (submitResult.bstatus.code == 10) {
					// Code 10 closes the page on confirm; its cancel listener does nothing, so the
					// user stays here.
					new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(submitResult.bstatus.des)
							.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).show();
				} else {
					qShowAlertMessage(R.string.notice, submitResult.bstatus.des);
				}
		}
	}

	/**
	 * Re-enables the button for any cancelled request, with no check of the service key.
	 */
	@Override
	public void onNetCancel() {
		super.onNetCancel();
		nextStepButton.setEnabled(true);
	}

	/**
	 * Only a failed submit request re-enables the button; errors for other keys leave it
	 * unchanged.
	 */
	@Override
	public void onNetError(NetworkParam param, int errorCode) {
		super.onNetError(param, errorCode);
		if (param.key == ServiceMap.FLIGHT_INTER_TTS_SUBMIT) {
			nextStepButton.setEnabled(true);
		}
	}

	/**
	 * Writes the current objects into myBundle before calling super, under the keys onCreate
	 * reads, including the latest submitResult.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// save all data
		myBundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
		myBundle.putSerializable("FlightInterOrderSubmitParam", submitParam);
		myBundle.putSerializable("FlightInterOrderSubmitResult", submitResult);
		super.onSaveInstanceState(outState);
	}

}
