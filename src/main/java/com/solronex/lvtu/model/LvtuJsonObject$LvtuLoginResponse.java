package com.solronex.lvtu.model;

import com.solronex.lvtu.sdk.model.LvtuJsonResult;

/**
 * Login reply: the lvtu user id.
 */
public class LvtuJsonObject$LvtuLoginResponse extends LvtuJsonResult {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
