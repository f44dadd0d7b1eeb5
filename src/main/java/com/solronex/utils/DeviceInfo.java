/*
 * Lazily built singleton holding the client's identifiers, read from and written to preferences.
 * The gid is created once as a random UUID and kept; deviceId is the Android ID, or the gid when
 * that is missing; sid and guid start from stored values and are saved again through setSid and
 * setGuid. get() reports the package name and version name.
 */
package com.solronex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.solronex.QunarApp;

import java.util.UUID;

import qunar.lego.utils.Pair;

/**
 * 设备与客户端的标识：deviceId（本机）、gid（首次启动生成并保存）、服务端分配的sid与guid
 */
public final class DeviceInfo {

    private static DeviceInfo instance;

    public String deviceId;
    public String gid;
    public String sid;
    public String guid;
    /** 供调试查看的一段说明 */
    public String description;

    private DeviceInfo() {
        Context c = QunarApp.getContext();
        String androidId = null;
        try {
            // Any failure reading the Android ID is ignored, leaving it null so the gid is used.
            androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        gid = PreferenceUtils.getString("device_gid", "");
        // An empty stored gid counts as missing, so the first run, or a cleared store, makes and
        // saves a new UUID.
        if (TextUtils.isEmpty(gid)) {
            gid = UUID.randomUUID().toString();
            PreferenceUtils.putString("device_gid", gid);
        }
        deviceId = TextUtils.isEmpty(androidId) ? gid : androidId;
        sid = PreferenceUtils.getString("device_sid", "");
        guid = PreferenceUtils.getString("device_guid", "");
        // Calls get() twice, looking up the package info each time.
        description = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " " + get().first + " " + get().second + " gid=" + gid;
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** 客户端名与版本号 */
    public static Pair<String, String> get() {
        Context c = QunarApp.getContext();
        String version = "";
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            // The version becomes "" on a null name or lookup failure; the package name is always
            // filled.
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
        }
        return new Pair<String, String>(c.getPackageName(), version);
    }

    public void setSid(String sid) {
        // Writing the public sid field directly skips the save; only these setters persist the
        // value.
        this.sid = sid;
        PreferenceUtils.putString("device_sid", sid);
    }

    public void setGuid(String guid) {
        this.guid = guid;
        PreferenceUtils.putString("device_guid", guid);
    }
}
