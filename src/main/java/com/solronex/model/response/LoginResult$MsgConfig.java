package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * Only lmswitch, flightStatusSwitch and lmNotifyType are copied into the LoginData statics.
 */
public class LoginResult$MsgConfig implements JsonParseable{
	private static final long serialVersionUID = 1L;
	/**
	 * 离站提醒开关 1:开 0:关
	 */
	public int lmswitch;
	/**
	 * 离站提醒倒计时小时数
	 */
	public String lmStartTime;
	/**
	 * 离站提醒的通知方式
	 */
	public int lmNotifyType;
	/**
	 * 短信关注
	 */
	public int flightStatusSwitch;
}
