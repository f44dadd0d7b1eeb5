/*
 * Login response whose setters mostly write into shared state instead of the object. Message
 * switches and dawn go to static LoginData fields, and sid and guid go to DeviceInfo. Ad slots go
 * to AdUtils.AdType and preferences, and server time becomes a DateTimeUtils offset. The matching
 * getters read that shared state back.
 */
package com.solronex.model.response;

import android.text.TextUtils;

import com.solronex.ad.AdUtils;
import com.solronex.utils.DeviceInfo;
import com.solronex.utils.Enums;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class LoginResult extends BaseResult{
	private static final long serialVersionUID = 1L;

	public LoginData data;

	/**
	 * One ad slot. setAdList uses local to pick the AdUtils.AdType through Enums.getByCode.
	 */
	public static class AdInfo implements JsonParseable{
		private static final long serialVersionUID = 1L;
		//广告位 取值参考AdType
		public int local;
		public String adUrl;
		public String name;
		public boolean btnClose;
	}

	public static class Dawn implements JsonParseable{
		private static final long serialVersionUID = 1L;
		public int flag;//标识是否开启
		public String start;//格式：“10:10”
		public String end;//格式：“10:10”
	}

	public static class LoginData implements BaseResult.BaseData{
		private static final long serialVersionUID = 1L;
		/**
		 * These statics are shared by every LoginData and are overwritten by setDawn and
		 * setMsgSwitchConfig.
		 */
		public static Dawn dawn = new Dawn();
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
		public MsgConfig msgSwitchConfig;
		public UpgradeInfo upgradeInfo;
		/**
		 * Takes no argument and changes nothing.
		 */
		public void setMsgSwitchConfig(){
		}
	
		public void setMsgSwitchConfig(MsgConfig msgSwitchConfig){
			// A null msgSwitchConfig throws here. Note that flightStatusSwitch is stored into
			// smsfollow.
			LoginData.lmswitch = msgSwitchConfig.lmswitch;
			LoginData.smsfollow = msgSwitchConfig.flightStatusSwitch;
			LoginData.lmNotifyType = msgSwitchConfig.lmNotifyType;
		}
	
		public void setSid(String sid) {
			// A null or empty id is ignored, so any earlier DeviceInfo value is kept.
			if(!TextUtils.isEmpty(sid)){
				DeviceInfo.getInstance().setSid(sid);
			}
		}
	
		public void setDawn(Dawn dawn){
			LoginData.dawn= dawn;
		}
	
		public void setGuid(String guid) {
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
	
		public void setAdList(AdInfo[] array) {
			if(array != null){
				for(AdInfo ad : array){
					try{
					   // An unknown local code or any setConfig failure is swallowed, so that slot
					   // is skipped and the remaining slots still apply.
					   Enums.getByCode(AdUtils.AdType.class, ad.local).setConfig(ad.adUrl,ad.btnClose,ad.name);
					}catch(Exception e){
					}
				}
			}
			// Runs even when array is null, persisting whatever HOME_WELCOME url is currently set.
			PreferenceUtils.put("home_welcome_url", AdUtils.AdType.HOME_WELCOME.url);
		}
	
		public AdInfo[] getAdList() {
			// Always returns null; ad slots are not read back through this getter.
			return null;
		}

		public void setServerTime(ServerTime time){
			if(time != null){
				// The lock on DateTimeUtils.class makes the flag, gap and string change together
				// for any code that locks on the same class.
				synchronized (DateTimeUtils.class) {
					DateTimeUtils.hasServerTime = true;
					Calendar cal = Calendar.getInstance();
					cal.setLenient(false);
					long now = cal.getTimeInMillis();
					// The gap is server time minus local time. For example, server tint 1000500
					// and local now 1000000 give tslgapm 500.
					DateTimeUtils.tslgapm = time.tint - now;
					DateTimeUtils.tss = time.tstr;
				}
			}
		}
	
		public ServerTime getServerTime(){
			ServerTime time = new ServerTime();
			// tint comes from DateTimeUtils.getCurrentDateTime, not from a stored server value.
			time.tint = DateTimeUtils.getCurrentDateTime().getTimeInMillis();
			time.tstr = DateTimeUtils.tss;
			return time;
		}

	}

	public static class MsgConfig implements JsonParseable{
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

	public static class ServerTime implements JsonParseable{
		private static final long serialVersionUID = 1L;
		public long tint;
		public String tstr;
	}

	public static class UpgradeInfo implements JsonParseable{
		private static final long serialVersionUID = 1L;
		public String nversion;
		public String upgradeNote;
		public boolean force;
		public int upgradeFlag;
		public ArrayList<String> upgradeAddress = new ArrayList<String>();
	}
}
