/*
 * Prepares server HTML fragments for a WebView: it strips fixed sizes, turns line breaks into
 * tags, and loads the result as UTF-8.
 */
package com.solronex.vacation.util;

import android.webkit.WebView;

/**
 * 详情页里服务端给的HTML片段：整理成WebView能显示的样子并载入。
 */
public class HtmlUtils {

	/** 去掉片段里写死的宽高和字体大小，换行符换成<br/>；null原样返回 */
	public static String formatHtml(String html) {
		if (html == null) {
			return null;
		}
		// For example, <img width="300" src=x> becomes <img src=x>, and "font-size:14px;" is
		// removed. \r\n is replaced before \n so each Windows line break gives a single <br/>.
		return html.replaceAll("(?i)\\s(width|height)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[0-9]+)", "")
				.replaceAll("(?i)font-size\\s*:\\s*[^;\"']+;?", "")
				.replace("\r\n", "<br/>").replace("\n", "<br/>");
	}

	/** 以UTF-8载入，null当作空页面 */
	public static void loadHtml(WebView webView, String html) {
		if (webView == null) {
			return;
		}
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// A null base URL means relative links in the fragment have nothing to resolve against.
		webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
	}
}
