/*
 * Closes the error dialog and clears the captcha input before refreshCaptcha, so the next entry
 * starts empty.
 */
package com.solronex.checkin;

import android.content.DialogInterface;

/** 验证码错误提示的“确定”：清空输入并换一张 */
class ErrorDialogSureListener implements DialogInterface.OnClickListener {
    private final CaptchaActivity activity;

    ErrorDialogSureListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.captchaPanel.clearInput();
        activity.refreshCaptcha();
    }
}
