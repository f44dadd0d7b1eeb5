/*
 * Captcha screen opened by BaseCheckInActivity on code 600: it reads the captcha data and the
 * runner result, and shows the image bytes found in the runner's mapping under the first input
 * field's src. The user can then submit or refresh. A refresh runs a network Lua script as type 3,
 * whose mapping supplies a new image; a type 2 success hands the response back to the caller with
 * RESULT_OK and closes the screen. Code 601 is handled here with a dialog and kept out of the base
 * routing.
 */
package com.solronex.checkin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.solronex.R;
import com.solronex.model.response.checkin.CaptchaResult;
import com.solronex.model.response.checkin.LoginResult;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.QArrays;
import com.solronex.utils.checkin.LuaMsg;
import com.solronex.utils.checkin.LuaRunnerResult;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.view.checkin.CaptchaView;
import com.solronex.view.checkin.CaptchaView.Mode;
import com.solronex.view.checkin.CaptchaWidget;

public class CaptchaActivity extends BaseCheckInActivity {
    CaptchaWidget captchaPanel;
    CaptchaResult captchaResult;
    LoginResult.InputFields inputField;

    private LuaRunnerResult runnerResult;

    @Override
    protected final boolean shouldSkipResult(int code) {
        // Shows an error dialog and returns true, so the base class does not also show its 601
        // toast.
        if (code == 601) {
            new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage("验证码输入错误!请重新输入!").setPositiveButton(R.string.sure, new ErrorDialogSureListener(this)).create().show();
        }
        return code == 601;
    }

    /** 刷新验证码 */
    protected final void refreshCaptcha() {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        // Sends the current extra as a JSON object {"extra": ...} to the refreshCode script; type
        // 3 matches the image branch of onLuaSuccess.
        object.put("extra", captchaResult.data.extra);
        startLuaRequest(3, captchaResult.data.verification.refreshCode, object.toJSONString(),
                RequestFeature.BLOCK);
    }

    @Override
    protected final void onLuaSuccess(int type, String response, LuaMsg msg, LuaRunnerResult result) {
        super.onLuaSuccess(type, response, msg, result);
        if (type == 3) {
            // A missing mapping or missing bytes leaves the current image in place.
            byte[] bs = result.mapping == null ? null : result.mapping.get(inputField.src);
            if (bs == null) {
                return;
            }
            Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            captchaPanel.setImage(bmp);
        } else if (type == 2) {
            Bundle bd = new Bundle();
            // Returns the raw response and the int 1 under the same "lua.go.next" keys that the
            // base class uses when it starts this screen.
            bd.putString("lua.go.next.data", response);
            bd.putInt("lua.go.next.extra", 1);
            Intent intent = new Intent();
            intent.putExtras(bd);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captchaResult = (CaptchaResult) getNextData();
        runnerResult = (LuaRunnerResult) getNextExtra();
        // Every link is checked because the next steps index the first inputInfo and its first
        // inputField; any gap finishes the screen.
        if (captchaResult == null || captchaResult.data == null
                || captchaResult.data.verification == null
                || QArrays.isEmptyCollection(captchaResult.data.verification.inputInfo)
                || QArrays.isEmptyCollection(captchaResult.data.verification.inputInfo.get(0).inputFields)
                || runnerResult == null
                || runnerResult.mapping == null) {
            finish();
            return;
        }

        inputField = captchaResult.data.verification.inputInfo.get(0).inputFields.get(0);
        byte[] bs = runnerResult.mapping.get(inputField.src);
        // Without image bytes for that field there is nothing to show, so the screen finishes.
        if (bs == null) {
            finish();
            return;
        }
        Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
        // The panel is built in Pic mode only after validation passes, and both listeners are
        // given this activity.
        captchaPanel = new CaptchaView(this, Mode.Pic).getImpl();
        setContentView(captchaPanel.getView());
        setTitleBar("请输入验证码", true);
        captchaPanel.setImage(bmp);
        captchaPanel.setSubmitListener(new CaptchaSubmitListener(this));
        captchaPanel.setRefreshListener(new CaptchaRefreshListener(this));
    }
}
