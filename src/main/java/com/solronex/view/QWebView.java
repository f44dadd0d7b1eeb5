/*
 * WebView that records a call to destroy and afterwards ignores both loadUrl overloads and skips
 * the base onDetachedFromWindow.
 */
package com.solronex.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

/**
 * 
 * QWebView 继承类WebView，销毁后忽略loadUrl及onDetachedFromWindow调用
 */
public class QWebView extends WebView {

	/**
	 * Set only in destroy and never cleared, so once destroyed an instance stays inert for these
	 * calls.
	 */
	private boolean destroyed = false;

	public QWebView(Context context) {
		super(context);
	}

	public QWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void destroy() {
		destroyed = true;
		// The flag is set before the base destroy runs, so any loadUrl made during or after it is
		// dropped.
		super.destroy();
	}

	@Override
	public void loadUrl(String url) {
		if (!destroyed)
			super.loadUrl(url);
	}

	/**
	 * The overload with extra HTTP headers exists from API level 8, hence the target annotation.
	 */
	@TargetApi(8)
	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (!destroyed)
			super.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (!destroyed)
			super.onDetachedFromWindow();
	}

}
