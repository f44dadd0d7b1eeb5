/*
 * Handles the "TgqSplitOrder" web-view action by running SplitOrderTask with the "data" parameter
 * on a new thread, and ignores all other actions.
 */
package com.solronex.flight;

import android.webkit.WebView;

import com.solronex.SchemaInterceptor;
import com.solronex.utils.ActivityLauncher;

import java.util.Map;

public class SchemaOnInterceptFlight implements SchemaInterceptor {
    ActivityLauncher activityHost;

    public SchemaOnInterceptFlight(ActivityLauncher activityHost){
        this.activityHost = activityHost;
    }

    @Override
    public void interceptUri(WebView webView, String action, Map<String, String> paramMap) {
        if ("TgqSplitOrder".equalsIgnoreCase(action)) {
            String data = paramMap.get("data");
            // A new thread is started for each intercepted call; data is null when the key is
            // absent.
            new Thread(new SplitOrderTask(this, data)).start();
        }
    }

}
