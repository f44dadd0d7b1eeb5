/*
 * Start-up screen that shows an ad splash or a plain background, may block on a notice dialog, and
 * schedules message 128 on mHandler after a delay. While the notice preference is on, only the
 * dialog is shown and its listeners, one of them given the splash, take over. Otherwise showSplash
 * runs at once to post the delayed messages, start the location lookup and log usage data.
 * Separately, the screen caches the Wi-Fi MAC address and asks the launcher once for a home-screen
 * shortcut.
 */
package com.solronex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.solronex.config.AppConfig;
import com.solronex.ad.AdSplash;
import com.solronex.ad.AdUtils;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.UELog;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.dlg.AlertDialog2;
import com.solronex.utils.dlg.AlertDialogBuilder;

@SuppressLint("HandlerLeak")
public class NoteActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // 广告接入
            AdSplash splash = AdUtils.createSplash(AdUtils.AdType.HOME_WELCOME, this);

            // With no ad splash, the window shows only the static welcome background.
            if (splash == null) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.home_welcome_bg);
                setContentView(view);
            } else {
                setContentView(splash);
                splash.show();
            }

            // The dialog appears while the isNotice preference is true, defaulting to
            // AppConfig.defaultNotice when unset.
            if(PreferenceUtils.getBoolean("isNotice",AppConfig.defaultNotice)){
                LinearLayout linearLayout = new LinearLayout(this);
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(R.string.note_fee_no_notice);
                checkBox.setTextColor(getResources().getColor(
                        R.color.common_color_white));
                linearLayout.setPadding(25, 0, 0, 0);
                linearLayout.addView(checkBox);                
                checkBox.setOnCheckedChangeListener(new NoteCheckedListener(this));
                final AlertDialog2 alertDialog = new AlertDialogBuilder(this).setTitle(R.string.notice)
                        .setView(linearLayout)
                        .setMessage(R.string.note_fee_notice)
                        .setNegativeButton(R.string.note_fee_notice_back, new NoticeBackListener(this))
                        .setPositiveButton(R.string.sure, new NoticeSureListener(this, splash)).create();
                alertDialog.setOnKeyListener(new NoticeKeyListener(this));
                // Back, touching outside and cancel cannot close the dialog, so one of its two
                // buttons has to be used; key events go to NoticeKeyListener.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }else{
                showSplash(splash);
            }
        } catch (Throwable e) {
            // A failure while building the splash or the dialog still posts message 128 after 2
            // seconds, so start-up can continue.
            DebugLog.error();
            mHandler.sendEmptyMessageDelayed(128, 2000);
        }

        try {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (null == wifiManager) ? null : wifiManager.getConnectionInfo();
            String mac = (null == wifiInfo) ? null : wifiInfo.getMacAddress();
            // An empty or missing MAC leaves any value cached earlier in place.
            if (!TextUtils.isEmpty(mac)) {
                PreferenceUtils.putString("mac_cache", mac);
            }

            // 创建桌面快捷方式，只创建一次
           if (!AppConfig.disableShortcut && !PreferenceUtils.getBoolean("is_create_shortcut", false)) {
                // The flag is stored before the broadcast, so a failed broadcast is not retried on
                // later launches.
                PreferenceUtils.putBoolean("is_create_shortcut", true);
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

                // duplicate=false asks the launcher not to add a second identical icon.
                shortcut.putExtra("duplicate", false);

                // 快捷方式名称
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));
                Parcelable icon = Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(), R.drawable.ic_launcher);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                Intent intent = new Intent(getApplicationContext(), NoteActivity.class);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

                sendBroadcast(shortcut);
            }
        } catch (Exception e) {
        }
    }
    
    final void showSplash(AdSplash splash) {
        // loadSplashConfig is called only when a splash exists. SplashRunnable then runs 100 ms
        // later, independent of the longer delay.
        if (splash != null && splash.loadSplashConfig()) {
            // 有广告时延时3秒，否则2秒
            mHandler.sendEmptyMessageDelayed(128, 3000);
        } else {
            mHandler.sendEmptyMessageDelayed(128, 2000);
        }
        mHandler.postDelayed(new SplashRunnable(this, splash), 100);
        
        locationHelper = new LocationHelper(new SplashLocationListener(this),myBundle);
        DebugLog.info();
        locationHelper.start();
        
        // Android屏幕宽度的DP值
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Logs the width as a float string; for example, 1080 px at density 3.0 gives "360.0dp".
        UELog.log("ScreenWidthDP", String.valueOf(dm.widthPixels / dm.density) + "dp");
        
        QunarApp.startUELogRequest(true);
        QunarApp.getContext().sel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽返回按钮
            // Returning true consumes the back key before the base class sees it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown on this screen.
        return false;
    }

    @Override
    protected boolean needLoginRequset() {
        return false;
    }

    /**
     * Set only in showSplash, so it stays null on the notice-dialog path until that method runs.
     */
    private LocationHelper locationHelper;

    @Override
    protected Handler.Callback genCallback() {
        return new NoteHandlerCallback(this);
    }
}
