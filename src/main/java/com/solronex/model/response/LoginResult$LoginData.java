package com.solronex.model.response;

import android.text.TextUtils;

import com.solronex.ad.AdUtils;
import com.solronex.utils.DeviceInfo;
import com.solronex.utils.Enums;
import com.solronex.utils.PreferenceUtils;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class LoginResult$LoginData implements BaseResult$BaseData{
	private static final long serialVersionUID = 1L;
	/**
	 * These statics are shared by every instance, so each login overwrites them for the whole app.
	 */
	public static LoginResult$Dawn dawn = new LoginResult$Dawn();
	public static int lmswitch = 1;//离站提醒开关
	public static int smsfollow = 1;//短信关注
	public static int lmNotifyType = 0;//离站提醒的通知方式
	public String rtSearchDs;
	public String rtSaleDs;
	public int flightCityVer;
	public int hotelCityVer;
	public int hotcityVer;
	public int hdver;
	public int flightDbtVer;
	public int hotelDbtVer;
	public int flightOnewaySwitch;
	public boolean pushClose;
	public LoginResult$MsgConfig msgSwitchConfig;
	public LoginResult$UpgradeInfo upgradeInfo;
	public void setMsgSwitchConfig(){
	}
	
	/**
	 * msgSwitchConfig must not be null. Only the three statics change, and lmStartTime is not
	 * copied.
	 */
	public void setMsgSwitchConfig(LoginResult$MsgConfig msgSwitchConfig){
		LoginResult$LoginData.lmswitch = msgSwitchConfig.lmswitch;
		LoginResult$LoginData.smsfollow = msgSwitchConfig.flightStatusSwitch;
		LoginResult$LoginData.lmNotifyType = msgSwitchConfig.lmNotifyType;
	}
	
	public void setSid(String sid) {
		// A null or empty sid is ignored, so the existing one is kept.
		if(!TextUtils.isEmpty(sid)){
			DeviceInfo.getInstance().setSid(sid);
		}
	}
	
	public void setDawn(LoginResult$Dawn dawn){
		LoginResult$LoginData.dawn= dawn;
	}
	
	public void setGuid(String guid) {
		// A null or empty guid is ignored, so the existing one is kept.
		if(!TextUtils.isEmpty(guid)){
			DeviceInfo.getInstance().setGuid(guid);
		}
	}
	
	public String getSid() {
		return DeviceInfo.getInstance().sid;
	}
	
	public String getGuid() {
		return DeviceInfo.getInstance().guid;
	}
	
	public void setAdList(LoginResult$AdInfo[] array) {
		if(array != null){
			for(LoginResult$AdInfo ad : array){
				// Any exception, such as an unknown slot code, is swallowed, so one bad entry does
				// not stop the rest.
				try{
				   Enums.getByCode(AdUtils.AdType.class, ad.local).setConfig(ad.adUrl,ad.btnClose,ad.name);
				}catch(Exception e){
				}
			}
		}
		// Runs even for a null array, saving whatever HOME_WELCOME url is current.
		PreferenceUtils.put("home_welcome_url", AdUtils.AdType.HOME_WELCOME.url);
	}
	
	public LoginResult$AdInfo[] getAdList() {
		return null;
	}

	/**
	 * Stores the server minus device clock offset; e.g. tint 1000500 against a device time of
	 * 1000000 gives 500 ms. A null time keeps any earlier offset.
	 */
	public void setServerTime(LoginResult$ServerTime time){
		if(time != null){
			// The flag, offset and string change together under the DateTimeUtils.class lock.
			synchronized (DateTimeUtils.class) {
				DateTimeUtils.hasServerTime = true;
				Calendar cal = Calendar.getInstance();
				cal.setLenient(false);
				long now = cal.getTimeInMillis();
				DateTimeUtils.tslgapm = time.tint - now;
				DateTimeUtils.tss = time.tstr;
			}
		}
	}
	
	/**
	 * tint is the current corrected time, not the value last passed in.
	 */
	public LoginResult$ServerTime getServerTime(){
		LoginResult$ServerTime time = new LoginResult$ServerTime();
		time.tint = DateTimeUtils.getCurrentDateTime().getTimeInMillis();
		time.tstr = DateTimeUtils.tss;
		return time;
	}

}
