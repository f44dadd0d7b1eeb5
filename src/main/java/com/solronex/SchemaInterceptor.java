package com.solronex;

import android.webkit.WebView;

import java.util.Map;

/** Carries out one module's action asked for by a web page ("qunaraphonewap://module/action?params"). */
public interface SchemaInterceptor {
    void interceptUri(WebView webView, String action, Map<String, String> paramMap);
}
