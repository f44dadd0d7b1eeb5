/*
 * Reply that wraps the user's profile in a data object holding one UserInfo.
 */
package com.solronex.model.response.uc;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

public class UserResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public static final String TAG = "UserResult";
	public UserData data;

	public static class UserData implements JsonParseable {

		private static final long serialVersionUID = 1L;
		/**
		 * 用户信息对象
		 */
		public UserInfo uinfo = null;

		public UserData() {

		}

		/**
		 * Returns uinfo as it stands, which is null until the reply sets it.
		 */
		public UserInfo getUser() {
			return uinfo;
		}
	}

}
