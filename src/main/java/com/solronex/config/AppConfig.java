package com.solronex.config;

/** Build-time switches of this app. */
public final class AppConfig {
    public static final boolean DEBUG = false;
    /** user id of the build, shown by the configuration pages */
    public static final String uid = "";
    public static final boolean adsDisabled = false;
    public static final boolean defaultNotice = false;
    public static final boolean disableShortcut = false;
    public static final boolean hideWeiboAndWap = false;
    public static final boolean killProcessOnQuit = false;
    public static final boolean pushConfigurable = true;
    public static final boolean noPushDefault = false;
    public static final boolean checkPushOnExit = true;
    public static final boolean defaultNoPush = false;
    public static final boolean isPushEnabled = true;
    /** default of the NO_PUSH switch */
    public static final boolean prefFileName = false;

    private AppConfig() {
    }
}
