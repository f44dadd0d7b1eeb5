package com.solronex.utils.user;

import com.solronex.utils.session.UserSession;

/**
 * The logged-in user's contact data (name, phone, email) as the hotel error report fills it in;
 * it reads the session.
 */
public final class UserInfoManager {
	private static final UserInfoManager INSTANCE = new UserInfoManager();

	private UserInfoManager() {
	}

	public static UserInfoManager getInstance() {
		UserSession.init();
		return INSTANCE;
	}

	public static String getUserName() {
		return UserSession.getUserName();
	}

	public static String getUserPhone() {
		return UserSession.getPhone();
	}

	public static String getUserEmail() {
		return UserSession.getEmail();
	}
}
