package com.solronex.lvtu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.solronex.ConfigurationActivity;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.utils.session.UserSession;

import java.util.UUID;

/**
 * What the lvtu module takes from the host app: the signed-in user, the device ids it reports and
 * the server address (the app's COMMENURL setting), and the host's login.
 */
public final class QunarLvtuTunnel {
	/** Product and version ids sent with lvtu requests (the same as in the protobuf frames). */
	private static final String PID = "10010";
	private static final String VID = "60001023";
	private static final String KEY_UID = "LVTU_DEVICE_UID";

	private QunarLvtuTunnel() {
	}

	/** The host user's id, or null when nobody is signed in. */
	public static String getUserID() {
		UserSession session = UserSession.getInstance();
		return session.isLogin() ? session.getUserId() : null;
	}

	public static String getMobileNumber() {
		return UserSession.getInstance().getPhone();
	}

	/** Address of the user's picture; the host session keeps none. */
	public static String getPortrait() {
		return null;
	}

	/** Device id of this installation, made once and kept in the lvtu settings. */
	public static synchronized String getUid() {
		SharedPreferences prefs = BaseContext.getInstance().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
		String uid = prefs.getString(KEY_UID, null);
		if (TextUtils.isEmpty(uid)) {
			uid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_UID, uid).commit();
		}
		return uid;
	}

	/** Group id of the installation: derived from the device id. */
	public static String getGid() {
		return "G" + getUid().substring(0, 16).toUpperCase();
	}

	public static String getPid() {
		return PID;
	}

	public static String getVid() {
		return VID;
	}

	/** Base address of the lvtu api on the app's server (COMMENURL setting). */
	public static String getApiHost() {
		return serverRoot() + "mobile_ugc/";
	}

	/** Base address of the lvtu web pages on the app's server. */
	public static String getTouchHost() {
		return serverRoot() + "touch/mobile_ugc/";
	}

	private static String serverRoot() {
		String url = ConfigurationActivity.ServerFragment.commentUrl();
		if (TextUtils.isEmpty(url)) {
			return "http://localhost/";
		}
		Uri uri = Uri.parse(url);
		return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
	}

	/**
	 * Asks the lvtu activity for the host login; runnable runs once login and the lvtu login are
	 * done.
	 */
	public static void startLoginActivity(Activity activity, Runnable runnable) {
		if (activity instanceof ILvtuActivity) {
			((ILvtuActivity) activity).requestFastLogin(runnable);
		}
	}
}
