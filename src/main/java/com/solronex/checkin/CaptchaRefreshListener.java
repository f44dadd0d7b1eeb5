/*
 * Forwards a click to the activity's refreshCaptcha and keeps no state of its own.
 */
package com.solronex.checkin;

import android.view.View;

/** 换一张验证码 */
class CaptchaRefreshListener implements View.OnClickListener {
    private final CaptchaActivity activity;

    CaptchaRefreshListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCaptcha();
    }
}
