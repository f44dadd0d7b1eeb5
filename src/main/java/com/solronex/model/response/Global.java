/*
 * Holds server-driven switches with their defaults, several set from APP_ENABLED or APP_TOUCH. Ad
 * display is kept in the static AdUtils.adEnabled rather than in the object.
 */
package com.solronex.model.response;

import com.solronex.ad.AdUtils;
import com.solronex.config.AppConfig;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

public class Global implements JsonParseable {

	private static final long serialVersionUID = 1L;
	public static final int APP_ENABLED = 1;
	public static final int APP_TOUCH = 2;
	public static final int APP_DISABLED = 3;
	public static final int APP_EXTEND = 4;

	public boolean errorLog = true;

	public int switchTgClose = 1;

	public int switchCarCloseFlag = 1;

	public int switchTicketAppFlag = 1;

	public int switchDoubleCarCloseFlag = 1;

	public int switchLocalLifeCloseFlag = APP_TOUCH;

	public int switchVoiceServiceCloseFlag = APP_ENABLED;

	public int switchDjb2cCloseFlag = APP_ENABLED;

	
	public int switchLvTuCloseFlag = APP_ENABLED;

	
	public int switchDjVisaCloseFlag = APP_ENABLED;

	public int switchDDRCloseFlag = APP_ENABLED;

	public int switchChechInCloseFlag = APP_ENABLED;

	public boolean behaviors = true;// ue 日志开关

	public String closeMsg;

	public String carCloseMsg;

	/**
	 * Returns the shared static flag, so it reflects the last setAdClose call made on any Global.
	 */
	public boolean isAdClose() {
		return AdUtils.adEnabled;
	}

	public void setAdClose(boolean adClose) {
		// The flag is true only when adClose is true and AppConfig.DEBUG is false. The result is
		// also persisted under is_showad.
		AdUtils.adEnabled = adClose && !AppConfig.DEBUG;
		PreferenceUtils.put("is_showad", AdUtils.adEnabled);
	}
}
