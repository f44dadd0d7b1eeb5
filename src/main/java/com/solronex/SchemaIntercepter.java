/*
 * Handles app links raised from inside a web page. Flight hosts go to the flight interceptor
 * together with the web view, and every other host goes to the same dealer SchemaDispatcher would
 * pick, with action and parameters parsed the same way. Null or hostless links and unknown hosts
 * are ignored.
 */
package com.solronex;

import android.net.Uri;
import android.webkit.WebView;

import com.solronex.flight.SchemaOnInterceptFlight;
import com.solronex.utils.ActivityLauncher;

/**
 * Routes "qunaraphonewap://module/action?key=value..." from a web page to the module's
 * SchemaInterceptor; modules without one fall back to their SchemaDealer.
 */
public class SchemaIntercepter {
    private final ActivityLauncher launcher;

    public SchemaIntercepter(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public void intercept(WebView webView, Uri uri) {
        if (uri == null || uri.getHost() == null) {
            return;
        }
        String action = SchemaDispatcher.getFunction(uri);
        // Only flight has an interceptor here; it receives the web view, which dealers do not.
        if ("flight".equalsIgnoreCase(uri.getHost())) {
            new SchemaOnInterceptFlight(launcher).interceptUri(webView, action, SchemaDispatcher.getParams(uri));
            return;
        }
        SchemaDealer dealer = SchemaDispatcher.getDealer(launcher, uri.getHost());
        if (dealer != null) {
            dealer.deal(action, SchemaDispatcher.getParams(uri));
        }
    }
}
