package com.solronex.ad;

import android.text.TextUtils;

import com.solronex.utils.Enums$IType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Each constant holds server config assigned by setConfig. These fields are mutable and shared
 * across the process.
 */
public enum AdUtils$AdType implements Enums$IType {
	FLIGHT_HOME(1), FLIGHT_SEARCH(2), HOTEL_HOME(3), HOTEL_SEARCH(4), HCP_HOME(5), HCP_SEARCH(6), HOME_WELCOME(7);
	
	public int local;
	public String url;
	public boolean btnClose;
	public String name;
	
	private AdUtils$AdType(int local) {
		this.local = local;
	}
	
	public final void setConfig(String url, boolean showBtn, String agent) {
		this.url = url;
		this.btnClose = showBtn;
		this.name = agent;
	}
	
	/**
	 * Returns "" when no url is configured. Parameters start with '&', so url is expected to
	 * already carry a query string. lat/lng are added only when both are non-empty.
	 */
	public final String buildUrl(String from, String to) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder(url);
		
		// UTF-8 support is required of every Java runtime, so the empty catch never runs in
		// practice.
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
