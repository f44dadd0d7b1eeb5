/*
 * Extends the API 5 WebView helper only with a view client that refuses every page with an SSL
 * certificate error; the chrome client and geolocation setting are inherited unchanged.
 */
package qunar.lego.compat;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solronex.WebActivity;

@TargetApi(8)
public class WebViewHelperSdk8 extends WebViewHelperSdk5 {

    @Override
    public WebViewClient getViewClient(WebActivity context) {
        return new WebViewHelperSdk8.ViewClientSdk8(this, context);
    }

    static class ViewClientSdk8 extends WebViewHelperSdk5.ViewClientSdk5 {

        ViewClientSdk8(WebViewHelperSdk8 helper, WebActivity activity) {
            super(activity);
            owner = helper;
        }
            
        final WebViewHelperSdk8 owner;

        @Override
        public void onReceivedSslError(WebView view,
                SslErrorHandler handler, SslError error) {
            // Cancelling stops the load instead of proceeding past the certificate error.
            handler.cancel();
        }
    }
}
