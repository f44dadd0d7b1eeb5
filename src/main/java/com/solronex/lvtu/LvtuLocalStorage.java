/*
 * Stores the last experience-calculation result, a mobile number and per-page user IDs in two
 * private SharedPreferences files obtained through the BaseContext singleton. Saving an experience
 * writes its image ID, the result serialized to JSON with fastjson, and a flag recording that a
 * calculation has been done. The load methods fall back to 0, an empty string or a new
 * ExperienceResult when nothing is stored.
 */
package com.solronex.lvtu;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.solronex.lvtu.model.ExperienceResult;
import com.solronex.lvtu.model.LvtuJsonObject;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.vacation.util.StringUtils;

public class LvtuLocalStorage {

	private static final String LvtuLocalStorageKey = "Lvtu_LocalStorage";
	private static final String LvtuLocalUserIDs = "Lvtu_LocalUserIDs";

	private static final String Storage_ImageIDKEy = "ImageIDKey";
	private static final String Storage_JoinMobileKey = "MobileNo";
	private static final String Storage_LastExperienceValue = "LastExperienceValue";
	private static final String CalcExperience = "CalcExperience";
	
	public static int LoadLastExperienceImageID() {
		return getLvtuSharedPreferences().getInt(Storage_ImageIDKEy, 0);
	}

	/**
	 * An empty stored string means no result has been saved yet, so a default object is returned
	 * and no JSON parsing is attempted.
	 */
	public static ExperienceResult LoadLastExperience() {
		String back = getLvtuSharedPreferences().getString(Storage_LastExperienceValue, "");
		if (back.length() <= 0) {
			return new ExperienceResult();
		}
		ExperienceResult result = LvtuJsonObject.SaftParseObject(back, ExperienceResult.class);
		return result;
	}

	public static String LoadMobileNumber() {
		return getLvtuSharedPreferences().getString(Storage_JoinMobileKey, "");
	}

	/**
	 * Each value gets its own commit, so the three writes happen one after another rather than as
	 * a single atomic edit, with the calculation flag written last.
	 */
	public static void SaveLastExperienceImageID(int id, ExperienceResult result) {
		SharedPreferences preferences = getLvtuSharedPreferences();
		preferences.edit().putInt(Storage_ImageIDKEy, id).commit();
		preferences.edit().putString(Storage_LastExperienceValue, JSON.toJSONString(result)).commit();
		preferences.edit().putString(CalcExperience, "1").commit();
	}

	public static void SaveMobileNumber(String mobile) {
		getLvtuSharedPreferences().edit().putString(Storage_JoinMobileKey, mobile).commit();
	}

	private static SharedPreferences getLvtuSharedPreferences() {
		return BaseContext.getInstance().getSharedPreferences(LvtuLocalStorageKey,
		        BaseContext.getInstance().MODE_PRIVATE);
	}

	public static String getLvtuUserID(String pageType) {
		String userId = getLvtuUserIDsPreferences().getString(pageType, "");
		if (StringUtils.isEmpty(userId)) {
			return "";
		}
		return userId;
	}

	private static SharedPreferences getLvtuUserIDsPreferences() {
		return BaseContext.getInstance().getSharedPreferences(LvtuLocalUserIDs,
		        BaseContext.getInstance().MODE_PRIVATE);
	}

	/**
	 * Only SaveLastExperienceImageID writes this key, always storing "1", so any non-empty value
	 * means a result has been saved.
	 */
	public static boolean loadHasCalcExperience() {
		String backStr = getLvtuSharedPreferences().getString(CalcExperience, "");
		return backStr.length() != 0;
	}

	/**
	 * Skips the commit when the stored ID already matches; for example, a stored "42" with userId
	 * "42" writes nothing, while an empty or different value is overwritten.
	 */
	public static void setLvtuUserID(String pageType, String userId) {
		SharedPreferences shareUserID = getLvtuUserIDsPreferences();
		String local = shareUserID.getString(pageType, "");
		if (StringUtils.isEmpty(local) || !local.equals(userId)) {
			shareUserID.edit().putString(pageType, userId).commit();
		}
	}
}
