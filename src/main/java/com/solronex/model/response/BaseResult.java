/*
 * Base for parsed server responses. Each result carries its own BStatus, but ext and Global live
 * on the shared QunarApp context, not in the object, so every result reads and writes the same
 * values. setGlobal also copies each Global switch into PreferenceUtils under a fixed key.
 */
package com.solronex.model.response;

import com.solronex.QunarApp;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

public class BaseResult implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	public BStatus bstatus;
	
	/**
	 * bstatus is created here, so it is non-null on any freshly built result.
	 */
	public BaseResult(){
		bstatus = new BStatus();
	}
	
	
	public String getExt() {
		return QunarApp.getContext().ext;
	}


	public Global getGlobal() {
		return QunarApp.getContext().global;
	}


	public void setExt(String ext) {
		QunarApp.getContext().ext = ext;
	}


	/**
	 * The context is updated first and each field is read after that. A null global is therefore
	 * stored, and then throws at global.errorLog before any preference is written.
	 */
	public void setGlobal(Global global) {
		QunarApp.getContext().global = global;
		PreferenceUtils.put("common_errorlog", global.errorLog);
		PreferenceUtils.put("groupbuy_close", global.switchTgClose);
		PreferenceUtils.put("carclose_flag", global.switchCarCloseFlag);
		PreferenceUtils.put("doublecarapp_flag",global.switchDoubleCarCloseFlag);
		PreferenceUtils.put("ticket_app_close", global.switchTicketAppFlag);
		PreferenceUtils.put("switchLocalLifeCloseFlag", global.switchLocalLifeCloseFlag);
		PreferenceUtils.put("uelog_switch",global.behaviors);
		PreferenceUtils.put("Djb2cCloseFlag", global.switchDjb2cCloseFlag);
		PreferenceUtils.put("LvtuCloseFlag", global.switchLvTuCloseFlag);
		PreferenceUtils.put("VISA_CLOSEFLAG",global.switchDjVisaCloseFlag);
		PreferenceUtils.put("DANGDI_CLOSEFLAG", global.switchDDRCloseFlag);
		PreferenceUtils.put("VOICE_CLOSEFLAG", global.switchVoiceServiceCloseFlag);
		PreferenceUtils.put("checkin_closeflag", global.switchChechInCloseFlag);
	}

	public interface BaseData extends JsonParseable {

	}
}
