/*
 * Something that can navigate between screens. It exposes a BaseActivity, a Handler and a support
 * FragmentManager, and offers start, start-for-result, back-to, web-view, alert and toast helpers
 * through one type.
 */
package com.solronex.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

/**
 * 能打开页面的对象（Activity或Fragment）
 */
public interface ActivityLauncher {

    BaseActivity getContext();

    Handler getHandler();

    FragmentManager getV4FragmentManager();

    void qBackToActivity(Class<? extends Activity> target, Bundle bundle);

    void qOpenWebView(String url);

    void qOpenWebView(String url, String query, int type, boolean isPost);

    void qShowAlertMessage(String title, String msg);

    void qStartActivity(Intent intent);

    void qStartActivity(Class<? extends Activity> target);

    void qStartActivity(Class<? extends Activity> target, Bundle bundle);

    /**
     * requestCode is the number the target's result is reported under; the passenger list uses 2
     * and the province screen uses 0.
     */
    void qStartActivityForResult(Class<? extends Activity> target, Bundle bundle, int requestCode);

    void showToast(String msg);
}
