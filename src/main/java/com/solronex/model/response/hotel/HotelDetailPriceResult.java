/*
 * Room price data for the hotel detail page: dates, per-OTA confirmation info, and rooms, each
 * with the vendors offering it. Room and Vendor implement clone. Room.clone gives the copy its own
 * empty vendors list, so vendors can be refilled on a copy without touching the original.
 * RoomImage is also used by comment items, where setTag stores a tag in author.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailPriceResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public HotelDetailPriceData data;

	public static class HotelDetailPriceData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String fromDate;// 入住日期
		public String toDate; // 退房日期
		public List<OTAInfo> otaInfos;
		public ArrayList<Room> rooms;
		/**
		 * The filter type comes from HotelListResult.
		 */
		public HotelListResult.QuickCheckInFilter quickCheckInFilter;

		public String bizResultDesc;// 无房提示
		public String rtDisclaimerNote; // 参考价提示
		public PhoneComponent phoneCallComponent; // 服务电话组件

	}
	
	/**
	 * Service phone number and the text shown with it.
	 */
	public static class PhoneComponent implements BaseData {
		private static final long serialVersionUID = 1L;
		public String phoneNum;
		public String componentText;
	}
	
	
	public static class OTAInfo implements JsonParseable {
		private static final long serialVersionUID = 1L;

		// 确认方式
		public String brPeerComp;// 确认方式对比
		/**
		 * Colour value paired with brPeerComp.
		 */
		public int brColorValue;// 色值
		public String bookingRate;// 即时确认率
		public String brCompType;// 确认方式对比text

		// 确认时间
		public String cdPeerComp;// 确认时间对比
		public int cdColorValue;// 色值
		public String confirmDuration;// 确认时长
		public String cdCompType;// 确认时间对比text

		public String wrapperID;
	}

	public static class Room implements JsonParseable,Cloneable {
		private static final long serialVersionUID = 1L;
		public String roomName;
		public String bedType;
		public String area;
		public String floor;
		public String breakfast;
		public String oldPrice;
		public int mprice;
		/**
		 * Defaults to the full-width yen sign until it is replaced.
		 */
		public String currencySign = "￥";
		public String netWorkPrice;// 网络费
		public String networkFee;
		
		public String roomOrderInfo;//用户订单信息
		
		public ArrayList<Vendor> vendors;
		public ArrayList<RoomImage> images;
		public HotelDetailResult.Promotion[] activity;
		
		public int count;//计数
		public boolean orderAll;
		public boolean hasQuickCheckIn;//快速入住
		public List<Desc> rtDesc1;
		public List<Desc> rtDesc2;
		
		// 浅拷贝，vendors换成新的空列表
		@Override
		public Room clone() {
			// null is returned only if super.clone throws, which cannot happen because Room
			// implements Cloneable.
			Room room = null;
			try {
				// The copy is shallow: images, activity, the rtDesc lists and strings are shared
				// with the original.
				room = (Room)super.clone();
				// A fresh list, so vendors added to the copy do not appear in the original room.
				room.vendors = new ArrayList<HotelDetailPriceResult.Vendor>();
			} catch (CloneNotSupportedException e) {
			}
			return room;
		}
		
	}
	
	public static class Desc implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String content;
		public String title;
	}

	public static class Vendor implements JsonParseable,Cloneable {
		private static final long serialVersionUID = 1L;
		// 基本信息
		public String room;
		public String hotelId;
		public String roomId;
		public String pt;
		public int ptType;
		public String ptDesc;
		public int status;
		public int payType;
		/**
		 * Prices are strings here, while Room.mprice is an int.
		 */
		public String price;
		public String oprice;
		public String book;
		public String serviceTime;
		public String logo;// vendor logo
		public String referPrice;//参考价格
		public String wrapperName;
		public String phone;// ota电话
		public String bookingRate;
		public String wrapperid;
		public String updated;
		public String pd;
		public String planId;
		public String vendorOrderInfo;// 订单信息

		// 快速入住扩展字段
		public boolean quickCheckIn;
		
		public int orderType;
		
		public String extra;
		public int bookLimit;
		public String throughRate;

		
		// 提示
		public String quickCheckInText;
		
		// 详情页提示语
		public String confirmDuration;// 确认时长 详情页使用
		public HotelDetailResult.Promotion[] activity;
		public String showPrice;
		public int showType;
		public String[] specialRiskNotices;
		
		// ota样式展示
		public boolean payable;// 是否可支付
		public boolean supportCompensate;// 是否支持理赔
		public boolean vp; // 是否显示付款方式
		/**
		 * Same full-width yen default as Room.
		 */
		public String currencySign = "￥";
		     
		/**
		 * Starts true for each new vendor.
		 */
		public boolean showTopLine = true;
		
		@Override
		public Vendor clone() {
			// A plain shallow copy. Unlike Room.clone, nothing is replaced, so arrays such as
			// activity and specialRiskNotices stay shared.
			Vendor vendor = null;
			try {
				vendor = (Vendor)super.clone();
			} catch (CloneNotSupportedException e) {
			}
			return vendor;
		}
	}

	public static class RoomImage implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String url;
		public String smallUrl;
		public String title;
		public String author;

		/**
		 * tag存入author字段
		 * 
		 * @param tag
		 */
		public void setTag(String tag) {
			// Overwrites any author value; getting the tag back means reading author.
			this.author = tag;
		}

	}

}
