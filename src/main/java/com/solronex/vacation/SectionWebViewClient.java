/*
 * Web view client for one description section that hands link loads to the activity's qOpenWebView
 * and lays the section out again when a page finishes.
 */
package com.solronex.vacation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 说明段落里的链接在应用内网页打开；页面载完后按内容重新量高度 */
class SectionWebViewClient extends WebViewClient {
    private final VacationProductDetailActivity activity;
    private final WebView section;

    SectionWebViewClient(VacationProductDetailActivity activity, WebView section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.qOpenWebView(url);
        // Returning true keeps the section itself from loading the URL.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A new layout pass measures the section's height again for the loaded content.
        section.requestLayout();
    }
}
