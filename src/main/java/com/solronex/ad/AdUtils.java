/*
 * Builds banner, list and splash ads from per-placement settings held in the AdType enum, which
 * setConfig fills. lat and lng are shared static state that buildUrl adds to every placement URL
 * while both are non-empty.
 */
package com.solronex.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.config.AppConfig;
import com.solronex.utils.BitmapRotator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.Enums;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AdUtils {
	
	public static String lat; // 纬度
	public static String lng; // 经度
	/**
	 * Read once at class load. createSplash checks AppConfig directly, so changing this flag does
	 * not affect splash ads.
	 */
	public static boolean adEnabled = !AppConfig.adsDisabled; //广告总开关

	public static AdViewQunar createBanner(AdType type, ViewGroup parent, int width) {
		AdViewQunar ad = null;
		if (adEnabled) {
			// Banner height keeps a 480:66 ratio; for example, width 720 gives 99. The parent's
			// context must be an Activity for the cast to succeed.
			ad = new AdViewQunar((Activity) parent.getContext(), type.buildUrl(null, null), width, (int) (width*66/480.0), type.btnClose);
			ad.setAdListener(new BannerListener(parent, ad));
			ad.load();
		}
		
		return ad;
	}
	
	/**
	 * Always returns a holder; the ad view is attached only when ads are enabled.
	 */
	public static AdItem createListAd(AdType type, BaseAdapter adapter, Activity context, String depCode, String desCode) {
		AdItem holder = new ListAdImpl(adapter, context);
		if (adEnabled) {
			int adWidth = BitmapRotator.getDisplay(context).getWidth();
			AdViewQunar ad = new AdViewQunar(context, type.buildUrl(depCode, desCode), adWidth, (adWidth*66/480), type.btnClose);
			holder.setAdView(ad);
			ad.setAdListener(new ListAdListener(holder));
			ad.load();
		}
		
		return holder;
	}
	
	public static AdSplash createSplash(AdType type, Activity activity) {
		AdSplash welcomeAd = null;
		
		if (PreferenceUtils.getBoolean("is_showad", true) && !AppConfig.adsDisabled) {
			// 获取URL地址
			String url = null;
			// A configured URL is saved so that later launches can fall back to it while type.url
			// is still empty.
			if (!TextUtils.isEmpty(type.url)) {
				url = type.url;
				PreferenceUtils.putString("home_welcome_url", url);
			} else {
				url = PreferenceUtils.getString("home_welcome_url", "");
			}
			
			// 如果没有url，则返回null;
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			
			// The size parameter is fixed at 480x854 whatever the screen.
			welcomeAd = new AdSplash(activity, url + "&size=" + 480 + "x" + 854);
			welcomeAd.setAdListener(new SplashCallback(welcomeAd));
		}
		
		return welcomeAd;
	}

	/**
	 * Each constant carries a fixed code plus mutable settings shared by every caller of that
	 * constant.
	 */
	public enum AdType implements Enums.IType {
		FLIGHT_HOME(1), FLIGHT_SEARCH(2), HOTEL_HOME(3), HOTEL_SEARCH(4), HCP_HOME(5), HCP_SEARCH(6), HOME_WELCOME(7);
	
		public int local;
		public String url;
		public boolean btnClose;
		public String name;
	
		private AdType(int local) {
			this.local = local;
		}
	
		public final void setConfig(String url, boolean showBtn, String agent) {
			this.url = url;
			this.btnClose = showBtn;
			this.name = agent;
		}
	
		/**
		 * Returns "" when no URL is configured. Only "&" parameters are appended, so the base URL
		 * must already carry a query string. Example: url "U", from "A B", to null gives
		 * "U&from=A+B".
		 */
		public final String buildUrl(String from, String to) {
			if (TextUtils.isEmpty(url)) {
				return "";
			}
		
			StringBuilder sb = new StringBuilder(url);
		
			try {
				if (from != null) {
					sb.append("&from=");
					sb.append(URLEncoder.encode(from, "UTF-8"));
				}
			
				if (to != null) {
					sb.append("&to=");
					sb.append(URLEncoder.encode(to, "UTF-8"));
				}
			
				if (!TextUtils.isEmpty(AdUtils.lat) && !TextUtils.isEmpty(AdUtils.lng)) {
					sb.append("&lat=");
					sb.append(URLEncoder.encode(AdUtils.lat, "UTF-8"));
					sb.append("&lng=");
					sb.append(URLEncoder.encode(AdUtils.lng, "UTF-8"));
				}
			} catch(UnsupportedEncodingException e) {
			
			}
		
			return sb.toString();
		}

		@Override
		public final int getCode() {
			return this.local;
		}

		@Override
		public final String getDesc() {
			return this.url;
		}
	}
}
