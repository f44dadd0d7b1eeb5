/*
 * Guarantee text for the detail page: the rule, the amount as a string and the unlock wording,
 * with no behaviour.
 */
package com.solronex.model.response.hotel;

import com.solronex.utils.JsonParseable;

public class DetailVouchInfo implements JsonParseable{
	private static final long serialVersionUID = 1L;
	
	public String vouchRule;//担保规则
	
	public String vouchMoney;//担保金额
	
	public String vouchUnlockDesc; //解锁文案
	
}
