/*
 * Opens the login page through LoginDialogBuilder with the given request code; the login type
 * stays 0 until setType replaces it.
 */
package com.solronex.utils.login;

import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 打开登录页，见{@link LoginDialogBuilder}；requestCode为返回结果的请求码，type为登录方式（请求中的loginT）
 */
public class LoginStarter extends LoginDialogBuilder {

    public LoginStarter(ActivityLauncher launcher, int requestCode, boolean forResult) {
        super(launcher, 0, forResult);
        setRequestCode(requestCode);
    }

    public LoginStarter setType(int type) {
        setSource(type);
        return this;
    }
}
