package qunar.lego.compat;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.solronex.WebActivity;

class WebViewHelperSdk8$1 extends WebViewHelperSdk5.ViewClientSdk5 {

            WebViewHelperSdk8$1(WebViewHelperSdk8 helper, WebActivity activity) {
                super(activity);
                owner = helper;
            }
            
            final WebViewHelperSdk8 owner;

            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        }
