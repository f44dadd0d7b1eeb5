package com.solronex.lvtu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solronex.lvtu.sdk.common.Const;

import org.apache.http.NameValuePair;

/**
 * Client of the lvtu web pages. http(s) links load in the page; links of the page's own scheme
 * (lvtu://name?...) are calls: login, camera and closing are handled here, every other call goes to
 * the screen's LvtuWebApi.
 */
public class LvtuWebApiFilter extends WebViewClient {
	/** Calls the pages make. */
	public static final String Func_Login = "actionLogin";
	public static final String Func_Camera = "actionCamera";
	public static final String Func_Close = "actionClose";

	public interface LvtuWebApi {
		void onPageFinished(WebView view, String url);

		void onLoginRequire(Runnable continueAction);

		void onCameraRequire();

		/** A call of the page; true when the screen handled it. */
		boolean shouldOverrideUrlLoading(WebView view, String url);

		void onPageClosing();
	}

	private final LvtuWebApi api;

	public LvtuWebApiFilter(LvtuWebApi api) {
		this.api = api;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public static void setWebViewArgs(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	public static WebView CreateLutuWebView(Context context, LvtuWebApi api) {
		WebView webView = new WebView(context);
		setWebViewArgs(webView);
		webView.setWebViewClient(new LvtuWebApiFilter(api));
		return webView;
	}

	/** Home page of the instant pictures, with the search terms given. */
	public static String getIndex(NameValuePair[] pairs) {
		Uri.Builder b = Uri.parse(Const.API.HOST_TOUCH + "instant/index.htm").buildUpon();
		b.appendQueryParameter("lvf", "2");
		if (pairs != null) {
			for (NameValuePair pair : pairs) {
				if (pair != null && pair.getValue() != null) {
					b.appendQueryParameter(pair.getName(), pair.getValue());
				}
			}
		}
		return b.build().toString();
	}

	/** The user's own instant pictures. */
	public static String getMyInstant() {
		return Uri.parse(Const.API.HOST_TOUCH + "instant/my.htm").buildUpon()
				.appendQueryParameter("lvf", "2")
				.appendQueryParameter("uid", QunarLvtuTunnel.getUid()).build().toString();
	}

	/** The page of the picture prizes. */
	public static String getPicAward() {
		return Const.API.HOST_TOUCH + "instant/picAward.htm?lvf=2";
	}

	public static String getCitySelector() {
		return Const.API.HOST_TOUCH + "instant/citySelector.htm?lvf=2";
	}

	/** The page address a call carries in its "link" parameter. */
	public static String getLink(String url) {
		return Uri.parse(url).getQueryParameter("link");
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String host = uri.getHost();
		if (Func_Login.equals(host)) {
			api.onLoginRequire(new Runnable() {
				@Override
				public void run() {
					view.reload();
				}
			});
		} else if (Func_Camera.equals(host)) {
			api.onCameraRequire();
		} else if (Func_Close.equals(host)) {
			api.onPageClosing();
		} else if (host != null) {
			api.shouldOverrideUrlLoading(view, url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		api.onPageFinished(view, url);
	}
}
