/*
 * Describes one plugin payment option by menu text, vendor, plugin id and pay type. Its
 * PluginNotice holds one string for the app plugin and one for the wap plugin.
 */
package com.solronex.model.response.pay;

import com.solronex.utils.JsonParseable;

public class TTSPluginPayInfo implements JsonParseable {
	/**
	 * The two payType values, one for the wap variant and one for the app variant. PluginNotice
	 * has a matching field for each.
	 */
	public static final String TTS_PLUGIN_PAY_TYPE_WAP = "pluginwap";
	public static final String TTS_PLUGIN_PAY_TYPE_APP = "pluginapp";
	
	private static final long serialVersionUID = 1L;
	public String menu;
	public String menuSuffix;
	public String venderId;
	public String pluginId;
	public String payType;
	public String extra;
	
	/** 插件需要的信息设置 */
	public PluginNotice pluginNotice;
	public static class PluginNotice implements JsonParseable{
		private static final long serialVersionUID = 1L;
		
		public String pluginapp;
		public String pluginwap;
	}
}
