/*
 * Collects what a hotel booking request sends: contact details, room count, per-guest info,
 * vouchers, invoice and payment fields. Callers fill most fields directly, with saveContact
 * defaulting to true and bookNum to 1. getLocation refreshes the location string from
 * LocationHelper. The nested GuestInfo getters prefer the Table selections (bed, cAges) over the
 * plain string fields and fall back to those strings when nothing is selected.
 */
package com.solronex.model.param.hotel;

import android.location.Location;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.param.pay.VouchParam;
import com.solronex.model.response.Table;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.QArrays;

import java.util.ArrayList;

public class HotelBookParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelBookParam";

	/**
	 * 联系人城市
	 */
	public String contactCity;
	/**
	 * 联系人地址
	 */
	public String contactAddress;
	/**
	 *	联系人邮编 
	 */
	public String contactZipCode;
	/**
	 *	联系人邮箱
	 */
	public String contactEmail;
	/**
	 * 联系人国家
	 */
	public String contactCountry;
	/**
	 * 是否储存联系信息
	 */
	public boolean saveContact = true;
	/**
	 * 联系人姓名
	 */
	public String contactName;
	/**
	 * 位置信息，格式为(0,0) 纬度，经度 的字符串
	 */
	public String location;
	/**
	 *	其它需求说明 
	 */
	public String otherRequire;
	/**
	 * 联系人电话
	 */
	public String contactPhone;
	/**
	 *  联系人国家键值
	 */
	public String contactCountryKey;
	
	/**
	 *	房间数量
	 */
	public int bookNum = 1;
	/**
	 *	是否需要儿童信息
	 */
	public boolean needChildrenInfo;
	/**
	 * 住客信息
	 */
	public ArrayList<GuestInfo> guestInfos;
	
	public boolean canChange;
	/**
	 *	优惠政策
	 */
	public String preferRule;
	/**
	 * 代金券规则
	 */
	public String vouchRule;

	/**
	 *  是否显示代金券   
	 */
	public int vouchType;
	/**
	 *	代金券使用金额 
	 */
	public String totalVouchMoney;
	public String referTotalPrice;
	/**
	 * 退订规则
	 */
	public String cancellation;
	/**
	 *	酒店账单 
	 */
	public String bookInfo;
	public String roomName;
	/**
	 * totalPrize  红包金额 
	 */
	public String totalPrize;
	/**
	 * 详细displayTime 的json 字符串   "[{date:"2012-10-30",price:"123"},{date:"2012-10-31",price:"456"}]"
	 */
	public String displayTime;

	public String userId;
	public String prepayAmount;
	public String amount;
	public String overagePrice;
	public int payType;

	// 发票信息
	/* 发票类型，1：不索要发票 ，2：纸质发票 */
	public int isInvoice;
	/* 纸质、电子 */
	public String invoiceType;
	/* 发票抬头 */
	public String invoiceTitle;
	/* 发票内容 */
	public String invoiceContent;
	/* 配送费 */
	public String invoicePostMoney;
	/* 收件人名字 */
	public String invoiceContactName;
	/* 收件人电话 */
	public String invoiceContactPhone;
	/* 收件地址-省市 */
	public String invoicePostCity;
	/* 收件地址-街道地址 */
	public String invoicePostStreet;
	/* 收件地址邮编 */
	public String invoiceZipCode;

	public String arriveTime;
	/* 无选取不传. */
	public String postType;

	public String bedType;

	public String uuid;
	/* 房间总数价格(x间) 2012等－价格表*/
	public String totalPrice;
	/* 单价 */
	public String unitPrice;
	public String extra;

	public int onlineType;

	// 特殊备注
	public String specialNotes;

	public String lastCancelTime;

	public String userName;

	public int invoiceGetType;

	public String webFree;

	public String activityDesc;
	public String breakfast;
	public String depositDes;
	public String hotelName;
	public String idCard;
	public boolean needBookingEmail;
	public String otaName;
	public boolean usedRedEnvelope;
	/**
	 * Exposed through getVouchParam; nothing in this class fills it.
	 */
	public VouchParam vouchParam;

	/**
	 * Overwrites the location field with the current latitude and longitude joined by a comma, so
	 * 31.2 and 121.5 give 31.2,121.5. When LocationHelper returns null, the field keeps whatever
	 * it held before, which may be null.
	 */
	public String getLocation() {
		Location location = LocationHelper.getLocation();
		if (location != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(location.getLatitude());
			sb.append(",");
			sb.append(location.getLongitude());
			this.location = sb.toString();
		}
		return this.location;
	}

	public VouchParam getVouchParam() {
		return vouchParam;
	}

	/**
	 * Describes one room's occupants. The defaults are two adults, no children and a one-slot
	 * adultNames array that the caller fills.
	 */
	public static class GuestInfo implements JsonParseable {
		private static final long serialVersionUID = 4820419438096368078L;

		/**
		 * 成人数量
		 */
		public int adultsNum = 2;
		/**
		 * 儿童数量
		 */
		public int childrenNum = 0;
		/**
		 * 住客名称
		 */
		public String[] adultNames = new String[1];
		/**
		 *	床型 
		 */
		public String bedType;
		/**
		 * 儿童年龄
		 */
		public ArrayList<String> childrenAges;
		/**
		 * Age selections as Table entries. When non-empty, they replace the childrenAges field in
		 * getChildrenAges.
		 */
		public ArrayList<Table> cAges;

		/**
		 * Bed selection. When set, its value overrides the plain bedType string in getBedType.
		 */
		public Table bed;
	
		public String getBedType() {
			return bed == null ? bedType : bed.value;
		}

		/**
		 * Builds a fresh list from each cAges entry's value in order, so entries with values 5 and
		 * 8 give [5, 8]. It returns the childrenAges field itself, which may be null, only when
		 * QArrays.isEmptyCollection reports cAges empty.
		 */
		public ArrayList<String> getChildrenAges() {
			if(QArrays.isEmptyCollection(cAges)){
				return childrenAges;
			}else{
				// This local list shadows the childrenAges field, so the field is left unchanged
				// here.
				ArrayList<String> childrenAges = new ArrayList<String>();
				for (Table age : cAges) {
					childrenAges.add(age.value);
				}
				return childrenAges;
			}
		}
	}
}
