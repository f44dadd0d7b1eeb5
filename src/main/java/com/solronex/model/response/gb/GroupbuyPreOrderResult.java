/*
 * Models the data needed to build the pre-order page. This includes the deal's id, name, price and
 * purchase limits, its required options, packages and voucher rules, and the user's available
 * vouchers taken from the voucher list response type. TextInfo is a label and text pair that the
 * order result and order detail models also use.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 团购下单接口 Model
 * 
 * 
 * 
 */
@SuppressWarnings("unused")
public class GroupbuyPreOrderResult extends BaseResult {

	public static final String TAG = "GroupbuyPreOrderResult";
	private static final long serialVersionUID = 1L;
	public GroupbuyPreOrderData data; // 主要数据

	// ----[ 分类数据 ]----
	public static class GroupbuyPreOrderData implements JsonParseable {
		private static final long serialVersionUID = 1L;
		/**
		 * The default 0 matches none of the values 5, 18, 19, 20 or 21, so a type left unset
		 * selects none of those components.
		 */
		public int type = 0; // 决定下单页显示的组件：18或19显示订座份数组件，5显示商品主题想玩组件，
									// 20、21或18显示支付账号手机号组件
		public String city;
		public String tuanHotelBookNote = "";
		public String tName = "";
		public String tPrice = "";
		public String limitPerson = "";
		public String qunarRed = "";
		public String tId = "";
		// ---- Optional Keys ----
		public String maxVouchers = "";
		public String realPrice = "";
		public String extra = "";

		public String cat = "";
		public String phone = "";

		// ---- preOrderInterceptor.js返回的优惠信息以及description描述 ----
		public String voucherDesc; // 优惠信
		/**
		 * The required, packages and voucherRule lists stay null until set, unlike the
		 * empty-string defaults above.
		 */
		public ArrayList<GroupbuyRequired> required;
		public ArrayList<GroupbuyPackage> packages;
		public ArrayList<GroupbuyTTSDataCalendarAndType.VoucherRule> voucherRule;  // 规则
		public String voucherRuleDesc;  //   规则描述

		// ---- 从"myVouchers"里获取的字段 ----
		public GroupbuyVoucherListResult.GroupbuyVoucherListData myVouchers;

	}

	public static class TextInfo implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String label; // 标题
		public String text; // 标题内容
	}

}
