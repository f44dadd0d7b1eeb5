/*
 * A plain holder of settings for opening the native city picker. All of the fields are public and
 * are filled in by the caller.
 */
package com.solronex.view.checkin;

import com.solronex.utils.ActivityLauncher;

/**
 * 用本地城市选择页选城市: 由谁打开、标题、城市页类型(arrive), 以及返回时的请求码(也是输入项的id)
 */
public class NativeCityInfo {
    public ActivityLauncher action;
    public String title;
    public int arrive;
    public int back;
}
