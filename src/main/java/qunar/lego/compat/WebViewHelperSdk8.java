package qunar.lego.compat;

import android.annotation.TargetApi;
import android.webkit.WebViewClient;

import com.solronex.WebActivity;

@TargetApi(8)
public class WebViewHelperSdk8 extends WebViewHelperSdk5 {

    @Override
    public WebViewClient getViewClient(WebActivity context) {
        return new WebViewHelperSdk8$1(this, context);
    }
}
