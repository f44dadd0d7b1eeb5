/*
 * Submits the typed captcha. Blank or whitespace-only input shows a toast. Otherwise a JSON object
 * with the captcha result's extra value and the trimmed code goes out as a blocking type-2 request
 * to the verification script.
 */
package com.solronex.checkin;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.solronex.net.Request.RequestFeature;

/** 提交输入的验证码(类型2), 由验证脚本 verifyCode 处理 */
class CaptchaSubmitListener implements View.OnClickListener {
    private final CaptchaActivity activity;

    CaptchaSubmitListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.captchaPanel.getInput();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            activity.showToast("请输入验证码");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("extra", activity.captchaResult.data.extra);
        String name = activity.inputField.name;
        // The code is stored under the input field's name, or under "code" when that name is
        // empty.
        object.put(TextUtils.isEmpty(name) ? "code" : name, code.trim());
        activity.startLuaRequest(2, activity.captchaResult.data.verification.verifyCode,
                object.toJSONString(), RequestFeature.BLOCK);
    }
}
