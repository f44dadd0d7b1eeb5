package qunar.lego.compat;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solronex.WebActivity;

interface WebViewHelper$IHelper {
        public abstract WebChromeClient getChromeClient(WebActivity context);

        public abstract WebViewClient getViewClient(WebActivity context);

        public abstract void setGeolocationEnabled(WebView view, boolean isEnable);
    }
