/*
 * Collects login-page options through chained setters that return this, then start opens the login
 * activity through the ActivityLauncher, or show asks in a dialog first. Several setters are
 * aliases for the same field: setSource and setLoginType, and the JSON setters for jsonData.
 * build, create, prepare and forResult() only return this, so forResult is fixed by the
 * constructor.
 */
package com.solronex.utils.session;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solronex.R;
import com.solronex.uc.UCFastLoginActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.dlg.AlertDialogBuilder;

/**
 * 引导登录：show()先以对话框提示登录，确定后打开登录页；start()直接打开登录页。
 * forResult为true时登录页以requestCode打开并在登录成功后返回结果（附jsonData）。
 */
public class LoginDialogBuilder {

    private final ActivityLauncher launcher;
    /**
     * Written under both bundle keys "fastlogintype" and "loginT".
     */
    private int loginType;
    private final boolean forResult;
    /**
     * Used only when forResult is true; defaults to 0.
     */
    private int requestCode;
    /**
     * Always put in the bundle, as 0 when unset.
     */
    private int mode;
    /**
     * 0 means unset, and the key is then left out.
     */
    private int targetPage;
    private String jsonData;
    /**
     * Sent to the login page as "phoneNum".
     */
    private String extra;

    /** loginType：登录来源（请求中的登录方式） */
    public LoginDialogBuilder(ActivityLauncher launcher, int loginType, boolean forResult) {
        this.launcher = launcher;
        this.loginType = loginType;
        this.forResult = forResult;
    }

    public LoginDialogBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LoginDialogBuilder withRequestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    /** 从哪里发起的登录，即请求中的登录方式 */
    public LoginDialogBuilder setSource(int source) {
        this.loginType = source;
        return this;
    }

    public LoginDialogBuilder setLoginType(int type) {
        return setSource(type);
    }

    /** 预填的手机号 */
    public LoginDialogBuilder checkPhone(String phone) {
        // Overwrites any value stored earlier by withExtra.
        this.extra = phone;
        return this;
    }

    public LoginDialogBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /** 登录后要去的页面（登录页的fastlogin_not_result_to_where） */
    public LoginDialogBuilder setTargetPage(int page) {
        this.targetPage = page;
        return this;
    }

    /** 随登录请求带给服务端的JSON */
    public LoginDialogBuilder setJsonData(String json) {
        this.jsonData = json;
        return this;
    }

    public LoginDialogBuilder setParams(String json) {
        return setJsonData(json);
    }

    public LoginDialogBuilder setParamsJson(String json) {
        return setJsonData(json);
    }

    public LoginDialogBuilder setBindCardJson(String json) {
        return setJsonData(json);
    }

    public LoginDialogBuilder setExtraParams(String json) {
        return setJsonData(json);
    }

    /** 预填的手机号或附加的JSON（以“{”开头的算JSON） */
    public LoginDialogBuilder withExtra(String value) {
        // Leading whitespace is ignored, so " {...}" goes to jsonData while "12345" goes to extra.
        // Null also lands in extra, clearing it.
        if (value != null && value.trim().startsWith("{")) {
            return setJsonData(value);
        }
        this.extra = value;
        return this;
    }

    public LoginDialogBuilder build() {
        return this;
    }

    public LoginDialogBuilder create() {
        return this;
    }

    public LoginDialogBuilder prepare() {
        return this;
    }

    public LoginDialogBuilder forResult() {
        return this;
    }

    /**
     * A fresh Bundle on each call; optional keys appear only when set, so the login page sees them
     * absent rather than 0 or null.
     */
    private Bundle bundle() {
        Bundle b = new Bundle();
        b.putInt("fastlogintype", loginType);
        b.putInt("loginT", loginType);
        b.putBoolean("isForResult", forResult);
        b.putInt("mode", mode);
        if (targetPage != 0) {
            b.putInt("fastlogin_not_result_to_where", targetPage);
        }
        if (jsonData != null) {
            b.putString("jsonData", jsonData);
        }
        if (extra != null) {
            b.putString("phoneNum", extra);
        }
        return b;
    }

    /** 打开登录页 */
    public void start() {
        if (forResult) {
            // requestCode is passed so the caller can match the returned result.
            launcher.qStartActivityForResult(UCFastLoginActivity.class, bundle(), requestCode);
        } else {
            launcher.qStartActivity(UCFastLoginActivity.class, bundle());
        }
    }

    /** 提示未登录，确定后打开登录页 */
    public void show() {
        // Uses the launcher's context. Cancel has no listener and only dismisses, while Login runs
        // start with the builder's state at click time.
        new AlertDialogBuilder(launcher.getContext())
                .setTitle(R.string.notice)
                .setMessage(R.string.login_required)
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
