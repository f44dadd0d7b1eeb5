/*
 * Chooses a WebView helper for the running Android version once, when the class loads, and
 * forwards each static call to it. API 8 and above get WebViewHelperSdk8, which adds SSL error
 * handling to the API 5 behaviour. setBuiltInZoomControls tests the version on its own and turns
 * built-in zoom on only for API 11 through 15.
 */
package qunar.lego.compat;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solronex.WebActivity;

public class WebViewHelper {

    static WebViewHelper.IHelper IMPL;

    static {
        // FROYO is API level 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            IMPL = new WebViewHelperSdk8();
        } else {
            IMPL = new WebViewHelperSdk5();
        }
    }

    public static WebViewClient getViewClient(WebActivity context) {
        return IMPL.getViewClient(context);
    }

    public static WebChromeClient getChromeClient(WebActivity context) {
        return IMPL.getChromeClient(context);
    }

    public static void setGeolocationEnabled(WebView view, boolean isEnable) {
        IMPL.setGeolocationEnabled(view, isEnable);
    }
    
	/**
	 * 区分不同的sdk版本的缩放api
	 */
	public static void setBuiltInZoomControls(WebView wv)
	{
		// andriod 要适配不同的版本的缩放方式
		if(CompatUtil.getSDKVersion() >= 11 && CompatUtil.getSDKVersion() <= 15)
			wv.getSettings().setBuiltInZoomControls(true);
		else
			wv.getSettings().setBuiltInZoomControls(false);
	}

    /**
     * Contract each version-specific helper fulfils; the static methods above delegate to it one
     * to one.
     */
    interface IHelper {
        public abstract WebChromeClient getChromeClient(WebActivity context);

        public abstract WebViewClient getViewClient(WebActivity context);

        public abstract void setGeolocationEnabled(WebView view, boolean isEnable);
    }
}
