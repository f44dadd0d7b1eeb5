/*
 * Response model for one ticket order's full detail. It covers the ticket, price and date fields,
 * contact and passenger data, supplier and pickup details, nearby facilities, payment info,
 * available actions and refund terms. The refund terms arrive as separate values, and dataConvert
 * combines them into the readable refundDesc text. dataConvert overwrites any parsed refundDesc,
 * so it has to run after parsing.
 */
package com.solronex.model.response.sight;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.hotel.HotelDetailResult.AroundInfo;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.sight.SightEnum;

import java.util.ArrayList;
import java.util.List;

public class SightOrderDetailResult extends
		BaseResult {

	public static final String TAG = "SightOrderDetailResult";
	private static final long serialVersionUID = 1L;
	public SightOrderDetailData data;

	public static class SightOrderDetailData implements BaseData {

		private static final long serialVersionUID = 1L;
		/**
		 * 返利状态
		 */
		public int cashBackState = 0;
		public String orderId;
		public String pid;
		public String supplierId;
		public String sightId;
		public String date;
		public int dateTag;
		public String ticketName;
		public String ticketPriceType;
		public String ticketType; // 门票类型
		public String magic;
		public String countStr;
		public String price;
		public String totalPrice;
		// 有效使用日期
		public String validUseDateDescription;
		// 无效使用日期
		public String invalidUseDateDescription;
		public String bookingInfo;
		public String orderStatus;
		public String cashBackRule;
		public String cashBackDesc;
		public String contactUserPinyin;
		public String contactName;
		public String contactPhone;

		public String contactEmail;
		public String contactPostAddress;
		public String contactPostCode;

		public String qunarPhone;
		public String complainUrl;
		public String refundUrl;
		public String supplierName;
		public String suplierPhone;
		public String point;
		public String city;
		public String address;
		public String distance;

		public boolean nextStepStatus;
		public String nextStepTip;
		public boolean hasCoupon;
		public boolean isLimitRefundAdvance;// 是否需要在指定时间前申请退款
		public int refundAdvanceDay; // 提前refundAdvanceDay天时间申请退款
		public String refundAdvanceTime; // 截止时间
		public boolean canRefund; // 是否可退款
		public String refundDescription; // 退款备注
		public String refundDesc; // 退款说明，由dataConvert拼接而成
		public double refundPoundage;// 手续费
		public String refundPoundageType;
		public List<Passenger> passergers; // 联系人
		public String pickupType;// 提货方式
		public String pickupAddress; // 取券地址
		public String pickupTime; // 取券时间

		public String priceId;
		public PayInfo payInfo;

		public ArrayList<AroundInfo> traffic; // 周边交通
		public ArrayList<AroundInfo> park;// 周边停车
		public ArrayList<AroundInfo> ent; // 周边娱乐
		public ArrayList<AroundInfo> restaurant; // 周边饮食

		public List<OrderAction> actions;

		public int convertType;

		/**
		 * Excluded from JSON so the serializer does not treat it as a property. The text is built
		 * from canRefund, refundPoundage, refundPoundageType, the advance-limit fields and
		 * refundDescription, in that order.
		 */
		@JSONField(deserialize = false, serialize = false)
		public void dataConvert() {
			StringBuilder sb = new StringBuilder();

			if (this.canRefund) {
				sb.append("支持退款。");

				// A fee of exactly 0 means no fee. A non-zero fee whose type matches neither ORDER
				// nor TICKET adds no fee sentence at all.
				if (this.refundPoundage != 0) {
					if (SightEnum.RefundPoundageType.ORDER.name().equals(
							this.refundPoundageType)) {// 按单
						// Example: a fee of 5 charged per order gives "支持退款。退款手续费￥5/单。", with the
						// amount shown in PhoneValidator.formatPrice's format.
						sb.append(String.format("退款手续费￥%s/单。",
								PhoneValidator.formatPrice(this.refundPoundage)));
					} else if (SightEnum.RefundPoundageType.TICKET.name()
							.equals(this.refundPoundageType)) {// 按张
						sb.append(String.format("退款手续费￥%s/张。",
								PhoneValidator.formatPrice(this.refundPoundage)));
					}
				} else {
					sb.append("无退款手续费。");
				}
				if (this.isLimitRefundAdvance) {
					// With refundAdvanceDay 1 and refundAdvanceTime "18:00", this adds a sentence
					// saying refunds may be requested before 18:00, one day before the validity
					// period ends.
					sb.append(String.format("有效期截止前%s天%s前可以申请退款。",
							this.refundAdvanceDay, this.refundAdvanceTime));
				}
			} else {
				sb.append("不可退款");
			}

			if (!TextUtils.isEmpty(this.refundDescription)) {
				// The refundable branch already ends in a full stop but "不可退款" does not, so a stop
				// is added only here, before the remark.
				if (!this.canRefund) {
					sb.append("。");
				}
				sb.append("退款备注：").append(this.refundDescription);
			}

			refundDesc = sb.toString();
		}

	}

	public static class Passenger implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String name;
		public String namePinyin;
		public String idType;
		public String idCard;

		public String userDefineiKey; // 自定义i标题
		public String userDefineiValue; // 自定义i
		public String userDefineiiKey; // 自定义ii标题
		public String userDefineiiValue; // 自定义ii
	}
}
