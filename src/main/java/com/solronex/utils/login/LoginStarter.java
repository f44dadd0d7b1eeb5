package com.solronex.utils.login;

import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 打开登录页，见{@link LoginDialogBuilder}；type为登录后要去的页面
 */
public class LoginStarter extends LoginDialogBuilder {

    public LoginStarter(ActivityLauncher launcher, int loginType, boolean forResult) {
        super(launcher, loginType, forResult);
    }

    public LoginStarter setType(int type) {
        setTargetPage(type);
        return this;
    }
}
