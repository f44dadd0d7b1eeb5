/*
 * Models the pre-order response for a sight ticket and turns its raw booking rules into
 * display-ready text. Parsing fills the plain public fields, and dataConvert then derives the
 * cash-back text, the accepted ID types, the refund notice, the pickup line and the ticket-type
 * label from them. Until dataConvert runs, the derived fields keep their initial values, such as
 * an empty ticketTypeDesc and a null idTypes.
 */
package com.solronex.model.response.sight;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.sight.SightEnum.IDType;
import com.solronex.utils.sight.SightEnum.PayWay;
import com.solronex.utils.sight.SightEnum.RefundPoundageType;
import com.solronex.utils.sight.SightEnum.TicketType;

import java.util.ArrayList;
import java.util.List;

public class SightPreOrderResult extends BaseResult {
	public static final String TAG = "SightPreOrderResult";
	
	public static final long serialVersionUID = 1L;

	public SightPreOrderData data;

	public static class SightPreOrderData implements BaseData {
		public static final long serialVersionUID = 1L;
		public String productId;
		public String priceId;
		public String productMajorTitle;
		public String ticketType;
		public String ticketTypeDesc = "";
		public String pickupTime;
		public String pickupAddress;
		public String pickupTimeAndAdress = "";
		public String playDate;
		public int advanceDay;
		public String advanceTime;
		public String payWay;
		public String limitEnterSightType;
		public boolean canRefund;
		public boolean limitRefundAdvance;
		public String refundAdvanceTime;
		public String refundDesc;
		public String refundDescription;
		public int refundAdvanceDay;
		public double refundPoundage;
		public String refundPoundageType;
		public int maxBuyCount;
		public int minBuyCount;
		public boolean needContactName;
		public boolean needContactEmail;
		public boolean needContactPinyin;
		public boolean needContactMobile;
		public boolean needContactPostalInfo;
		public boolean needPassenger;
		public String extra;
		/**
		 * Stays 1 when the response does not set the field.
		 */
		public int passengerInfoPerNum = 1;
		public boolean needPassengerName;
		public boolean needPassengerPinyin;
		public boolean needPassengerIDCard;
		public boolean needPassengerPassport;
		public boolean needPassengerTaiwanPermit;
		public boolean needPassengerHKAndMacauPermit;
		public boolean needPassengerUserDefinedItemI;
		public String passengerUserDefinedItemI;
		public boolean needPassengerUserDefinedItemII;
		public String passengerUserDefinedItemII;
		public IDType[] idTypes;
		public String supplierCorpName;
		public String supplierShopName;
		public String supplierAddress;
		public String supplierOnlineCustomService;
		public String supplierWebsite;
		public String supplierTelephone;
		public String supplierBusinessHour;
		public long perCashBackMoney;
		public String cashBackDescription;
		public int cashBackState;
		public String cashBackPrice;
		public String cashBackDesc;
		public String cashBackRule;
		public String feeDescription;
		public String feeInclude;
		public String feeExclude;
		public int enterAfterBookHour;
		public String useDescription;
		public String price;
		public String supplierLogo;
		public boolean bookNoticeFlag;
		public String teamType;
		public String bookInfo;
		public String validUseDate;
		public String validUseDateDescription;
		public String invalidUseDateDescription;
		public String playLimit;
		public String tempSinglePrice;
		
		/**
		 * The annotation tells fastjson neither to read nor to write this as a property, so it
		 * must be called explicitly after parsing; each call rebuilds idTypes, refundDesc and
		 * ticketTypeDesc.
		 */
		@JSONField(deserialize = false, serialize = false)
		public void dataConvert() {
			// Cash-back fields are set only for a positive amount, and the price uses integer
			// division, so 250 gives "2" and 99 gives "0".
			if (this.perCashBackMoney > 0) {
				this.cashBackState = 1;
				this.cashBackPrice = String.valueOf(this.perCashBackMoney/100);
				this.cashBackDesc = String.format("每张票返￥%s", this.cashBackPrice);
				this.cashBackRule = this.cashBackDescription;
			}

			// Collects the accepted ID types in a fixed order: ID card, passport, Taiwan permit,
			// then Hong Kong and Macau permit. With no flag set, the result is an empty array
			// rather than null.
			List<IDType> l = new ArrayList<IDType>();

			if (this.needPassengerIDCard) {
				l.add(IDType.ID_CARD);
			}
			if (this.needPassengerPassport) {
				l.add(IDType.PASSPORT);
			}
			if (this.needPassengerTaiwanPermit) {
				l.add(IDType.TAIWAN_PERMIT);
			}
			if (this.needPassengerHKAndMacauPermit) {
				l.add(IDType.HK_MACAU_PERMIT);
			}

			this.idTypes = l.toArray(new IDType[l.size()]);

			StringBuilder sb = new StringBuilder();

			// Builds the refund notice in order: whether the ticket is refundable, then the
			// optional deadline, then the fee, then any free-text remark.
			if (this.canRefund) {
				sb.append("★ 该门票支持退款");

				if (this.limitRefundAdvance) {
					// For example, refundAdvanceDay 2 and refundAdvanceTime 18:00 give a sentence
					// saying refunds may be requested before 18:00, 2 days before validity ends.
					sb.append(String.format("，有效期截止前%s天%s前可以申请退款。", this.refundAdvanceDay, this.refundAdvanceTime));
				} else {
					sb.append("。");
				}

				// A nonzero fee is stated per order or per ticket by matching refundPoundageType
				// against the enum names, and any other type value adds no fee sentence.
				if (this.refundPoundage != 0) {
					if (RefundPoundageType.ORDER.name().equals(this.refundPoundageType)) {
						sb.append(String.format("退款手续费￥%s/单。", PhoneValidator.formatPrice(this.refundPoundage)));
					} else if (RefundPoundageType.TICKET.name().equals(this.refundPoundageType)) {
						sb.append(String.format("退款手续费￥%s/张。", PhoneValidator.formatPrice(this.refundPoundage)));
					}
				} else {
					sb.append("无退款手续费。");
				}
			} else {
				sb.append("☆ 该门票购买后不可退款。");
			}

			if (!TextUtils.isEmpty(this.refundDescription)) {
				sb.append("退款备注：").append(this.refundDescription);
			}

			this.refundDesc = sb.toString();


			// The time part replaces the field while the address part is appended, so the time
			// always comes before the address. With only an address, the text is the field's prior
			// value followed by the address.
			if (!TextUtils.isEmpty(this.pickupTime)) {
				this.pickupTimeAndAdress = String.format("★ 取票时间：%s；", this.pickupTime);
			}
			if (!TextUtils.isEmpty(this.pickupAddress)) {
				this.pickupTimeAndAdress += String.format("取票地点：%s", this.pickupAddress);
			}
			String tt = TicketType.getDisplayName(this.ticketType);
			String pw = PayWay.getDisplayName(this.payWay);

			// Joins both display names when both are present. Without a ticket-type name, the
			// label falls back to the pay-way name alone, whatever that name is, including empty.
			if (!TextUtils.isEmpty(tt) && !TextUtils.isEmpty(pw)) {
				this.ticketTypeDesc = tt + "、" + pw;
			} else if (!TextUtils.isEmpty(tt)) {
				this.ticketTypeDesc = tt;
			} else {
				this.ticketTypeDesc = pw;
			}
		}
	}
}
