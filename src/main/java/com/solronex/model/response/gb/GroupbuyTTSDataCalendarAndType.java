/*
 * Describes one package type with its dates, prices, purchase limits, bed details, room flags and
 * voucher rules. Prices, dates and bed counts are strings, while purchase counts are ints.
 * VoucherRule pairs an order-count range with a voucher limit.
 */
package com.solronex.model.response.gb;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class GroupbuyTTSDataCalendarAndType implements JsonParseable {

	private static final long serialVersionUID = 1L;

	/**
	 * Dates and prices here are strings, so any comparison or arithmetic needs parsing first.
	 */
	public String type_id;

	public String type_name;

	public String tts_type_include;

	public String date;

	public String sold_out_date;

	public String begin_date;

	public String child_price;

	public String package_price;



	public String end_date;

	/**
	 * 门市价
	 */
	public String market_price;

	/**
	 * 最小购买份数
	 */
	public int min_count;

	/**
	 * 最大购买份数
	 */
	public int max_count;

	/**
	 * 拿劵规则
	 */
	public ArrayList<VoucherRule> voucherRules;

	/**
	 * 成人价
	 */
	public String adult_price;

	public String room_send_price;

	public String other_price;

	/**
	 * 成人份数
	 */
	public int adult_count;

	/**
	 * bed_count is a string even though it holds a count, unlike the int count fields.
	 */
	public String bed_type;

	public String bed_count;

	/**
	 * 低于其次日期能否入住
	 */
	public boolean room_send_where_yes;



	public boolean room_send_btn;

	/**
	 * Holds only three ints with no logic of its own, so matching an order count against min and
	 * max is left to the code that reads it.
	 */
	public static class VoucherRule implements JsonParseable{

		private static final long serialVersionUID = 1L;

		/**
		 * 小于等于min，拿0张劵
		 */
		public int min;

		/**
		 * 对应最大的下单数量
		 */
		public int max;

		public int maxVoucher;



	}
}
