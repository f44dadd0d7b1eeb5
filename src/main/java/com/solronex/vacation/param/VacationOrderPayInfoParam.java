/*
 * Request for an order's payment info: the constructor reads the user name and uuid from
 * UserSession, the caller then sets orderId, and toJsonObject emits all three fields.
 */
package com.solronex.vacation.param;

import com.solronex.utils.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationOrderPayInfoParam extends VacationBaseParam {
	private static final long serialVersionUID = -2989988032634656575L;

	public static String TAG = "VacationOrderPayInfoParam";

	public String userName;
	public String uuid;
	public String orderId;

	public VacationOrderPayInfoParam() {
		UserSession.init();
		userName = UserSession.getUserName();
		UserSession.init();
		uuid = UserSession.getUuid();
	}

	/**
	 * A null orderId makes put drop the key, so the JSON then holds only the two session fields.
	 */
	public JSONObject toJsonObject() throws JSONException {

		JSONObject obj = new JSONObject();
		obj.put("userName", userName);
		obj.put("uuid", uuid);
		obj.put("orderId", orderId);
		return obj;
	}

}
