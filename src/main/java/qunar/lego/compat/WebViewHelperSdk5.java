package qunar.lego.compat;

import android.annotation.TargetApi;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solronex.WebActivity;

@TargetApi(5)
public class WebViewHelperSdk5 implements WebViewHelper.IHelper {

    @Override
    public WebChromeClient getChromeClient(WebActivity context) {
        return new WebViewHelperSdk5$ClientSdk5(context);
    }

    @Override
    public WebViewClient getViewClient(WebActivity context) {
        return new WebViewHelperSdk5$ViewClientSdk5(context);
    }

    @Override
    public void setGeolocationEnabled(WebView view, boolean isEnable) {
        view.getSettings().setGeolocationEnabled(isEnable);
    }

}
