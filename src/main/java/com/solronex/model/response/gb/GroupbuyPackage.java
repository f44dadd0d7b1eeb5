/*
 * Describes one purchasable package of a deal: its id, name, purchase limit, voucher cap, prices,
 * and voucher rules with their description.
 */
package com.solronex.model.response.gb;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 团购支持套餐类型
 * 
 *
 */
@SuppressWarnings("unused")
public class GroupbuyPackage implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public String pkid; // 套餐id
	public String name; // 套餐名
	public String limitPerson; // "1人可购"
	public String maxVouchers;
	public String marketPrice;
	public String realPrice;
	public String qunarRed;
	/**
	 * The rules use VoucherRule, nested in GroupbuyTTSDataCalendarAndType.
	 * GroupbuyPreOrderResult.GroupbuyPreOrderData uses the same type.
	 */
	public ArrayList<GroupbuyTTSDataCalendarAndType.VoucherRule> voucherRule;  // 规则
	public String voucherRuleDesc;  //   规则描述
}
