/*
 * Holds the pre-order data for a group-buy order. data carries the product id and name, the
 * per-order limit, discount text, delivery options, phone, price and a voucher list. Its tts
 * member holds the package details: id types, one price calendar entry, a list of types with the
 * same shape, package counts and personal-info flags.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 *
 * 团购临时订单预处理接口
 *
 */
public class GroupbuyTTSPreOrderResult extends BaseResult{

	private static final long serialVersionUID = 1L;

	public static final String TAG = "GroupbuyTTSPreOrderResult";
	public GroupbuyTTSOrderPreData data ;

	public static class GroupbuyTTSData implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public static final String TAG = "GroupbuyTTSData";


		public ArrayList<IdType> id_types;

		/**
		 * A single entry with the same shape as each element of tts_types.
		 */
		public GroupbuyTTSDataCalendarAndType price_calendar;

		/**
		 * The three package counts are ints that default to 0 when unset.
		 */
		public int package_adult_count;

		public int package_child_count;

		public int package_other_count;

		/**
		 * 套餐内包含项目
		 */
		public String tts_package_include;

		public String before_book_desc;
		
		public String attention;
		
		public String ticket_type;


		public ArrayList<GroupbuyTTSDataCalendarAndType> tts_types;
		
		/**
		 * The first flag covers personal details; the second covers the ID card number on the
		 * ticket.
		 */
		public boolean need_personal_info;
		public boolean ticket_need_personal_cardid;
		
		public String room_send_desc;
		
		public String about_send_desc;
		
		/**
		 * ebk的id
		 */
		public String product_id;

	}

	public static class GroupbuyTTSOrderPreData implements JsonParseable {

		private static final long serialVersionUID = 1L;

		/**
		 * 团购类型
		 */
		public int type  = 0;

		//产品id
		public String tId = "";
		//产品名
		public String tName="";

		/**
		 * 每次下单限制数量
		 */
		public String limitPerson="";

		/**
		 * 折扣红包
		 */
		public String qunarRed="";

		/**
		 * 折扣红包规则
		 */
		public String voucherRuleDesc="";

		/**
		 * 红包上限
		 */
		public String maxVouchers="";
		
		/**
		 * Left null until set, so code that reads tts must check it.
		 */
		public GroupbuyTTSData tts;
		
		//配送方式
		public ArrayList <GroupbuyDeliveryType> delivery = null;
		
		/**
		 * Unlike delivery and tvouchers, which start null, these strings start empty.
		 */
		public String phone = "";
		
		public String realPrice = "";
		
		public ArrayList<GroupbuyVoucher> tvouchers;
		
		
		/**
		 * extra, cat, tuanHotelBookNote and city are plain strings with no format checked here.
		 */
		public String extra = "";
		
		public String cat = "";

		public String tuanHotelBookNote = "";
		
		public String city = "";
	}

	public static class IdType implements JsonParseable {

		private static final long serialVersionUID = 1L;



		/**
		 * key值
		 */
		public int key;

		public String value;


	}
}
