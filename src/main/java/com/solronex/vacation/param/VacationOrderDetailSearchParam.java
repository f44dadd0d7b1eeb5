/*
 * Order-detail request that takes the session user name and uuid in its constructor and serializes
 * them together with the order id.
 */
package com.solronex.vacation.param;

import com.solronex.utils.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationOrderDetailSearchParam extends VacationBaseParam {
	private static final long serialVersionUID = 8661249353312953956L;

	public static String TAG = "VacationOrderDetailSearchParam";

	public String userName;
	public String uuid;
	public String id;
	public String visaType;

	public VacationOrderDetailSearchParam() {
		UserSession.init();
		userName = UserSession.getUserName();
		UserSession.init();
		uuid = UserSession.getUuid();
	}

	/**
	 * visaType is never written; only userName, uuid and id go into the JSON, and JSONObject.put
	 * leaves out any of them that are null.
	 */
	public JSONObject toJsonObject() throws JSONException {

		JSONObject obj = new JSONObject();
		obj.put("userName", userName);
		obj.put("uuid", uuid);
		obj.put("id", id);
		return obj;
	}
}
