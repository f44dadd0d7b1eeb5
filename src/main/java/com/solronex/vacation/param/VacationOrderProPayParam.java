/*
 * Prepay request for a vacation order, built on the payment parameter base. The constructor takes
 * the user name and uuid from UserSession, and the caller then fills the order and payment-channel
 * fields. toJsonObject copies all ten fields to JSON under their own names.
 */
package com.solronex.vacation.param;

import com.solronex.utils.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationOrderProPayParam extends VacationBasePrePayParam {
	private static final long serialVersionUID = 2045444554388491486L;

	public static String TAG = "VacationOrderProPayParam";

	public String userName;
	public String uuid;
	public String orderId;
	/**
	 * 当使用网银支付或者支持快捷支付的渠道时，需要提供此参数
	 */
	public String bankId;
	/**
	 * 支付代码 对应pay/pays接口返回的payMethodCode
	 */
	public String pluginPayType;
	/**
	 * 支付渠道
	 */
	public String venderId;
	/**
	 * 付款金额
	 */
	public double totalPrice;

	/**
	 * 支付方式 返回值(onPay或者scheme)
	 */
	public String payType;

	public String cardNo;
	/**
	 * 商家自定义开放字段
	 */
	public String payExtra;

	public VacationOrderProPayParam() {
		UserSession.init();
		userName = UserSession.getUserName();
		UserSession.init();
		uuid = UserSession.getUuid();
	}

	/**
	 * totalPrice is a primitive double, so it is always written, and put throws JSONException if
	 * it is NaN or infinite; each String field is dropped from the JSON when it is null.
	 */
	public JSONObject toJsonObject() throws JSONException {

		JSONObject obj = new JSONObject();
		obj.put("userName", userName);
		obj.put("uuid", uuid);
		obj.put("orderId", orderId);
		obj.put("bankId", bankId);
		obj.put("pluginPayType", pluginPayType);
		obj.put("venderId", venderId);
		obj.put("totalPrice", totalPrice);
		obj.put("payType", payType);
		obj.put("cardNo", cardNo);
		obj.put("payExtra", payExtra);
		return obj;
	}

}
