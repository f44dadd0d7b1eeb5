/*
 * Base for check-in screens driven by Lua scripts: it shows a cancelable progress dialog before
 * each local or network script run, parses each JSON result's bstatus code and routes it. Code 0
 * goes to the onLuaSuccess hook that subclasses override, 600 opens CaptchaActivity for result
 * with request code 100, 601 shows a toast, 333 opens a web view by GET or POST, and any other
 * code shows the server's message. A subclass can stop this routing through shouldSkipResult.
 * onLuaDispatched builds a log request from the script name, its input, the response and the
 * runtime, sends it to the log service and closes the progress dialog.
 */
package com.solronex.checkin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.model.param.checkin.LuaLogParam;
import com.solronex.model.response.checkin.BaseCheckInResult;
import com.solronex.model.response.checkin.CaptchaResult;
import com.solronex.model.response.checkin.SchemeResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.DebugLog;
import com.solronex.utils.checkin.LuaMsg;
import com.solronex.utils.checkin.LuaRunnerResult;
import com.solronex.utils.codec.ParamEncoder;
import com.solronex.utils.dlg.AlertDialogBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import qunar.lego.utils.CheckUtils;

public class BaseCheckInActivity extends LuaActivity implements DialogInterface.OnCancelListener {
    private static final String logTag = BaseCheckInActivity.class.getSimpleName();

    @Override
    protected final void onLuaFailed() {
        // Any Lua failure shows the same fixed tip text.
        showTipText("值机服务暂时无法使用，请稍后重试！");
    }

    @Override
    protected final void onNextResult(int what, String response) {
        // Passes null for msg and result, so overrides of onLuaSuccess must cope with both being
        // null.
        onLuaSuccess(what, response, null, null);
    }

    @Override
    protected final void onLuaDispatched(int what, String response, LuaMsg msg, LuaRunnerResult result) {
        new StringBuilder("onRunLuaComplete : ").append(what).append(" luaName :").append(msg.luaName);
        DebugLog.debug();
        new StringBuilder("Total:").append(msg.getWaste()).append(" RunLua:").append(result.runtime);
        DebugLog.debug();
        BaseCheckInResult.LuaLogger log = null;
        // Only for type 0 is logInfo parsed from the response; if its content is a key in
        // result.mapping, it is replaced with the encoded mapped value.
        if (result.type == 0) {
            log = JSON.parseObject(response, BaseCheckInResult.class).logInfo;
            if (log != null) {
                new StringBuilder("get logger : ").append(log);
                DebugLog.debug();
                if (result == null || CheckUtils.isEmpty(result.mapping)
                        || !result.mapping.containsKey(log.content)) {
                    DebugLog.debug();
                } else {
                    log.content = ParamEncoder.encode(result.mapping.get(log.content));
                }
            }
        }
        LuaLogParam param = new LuaLogParam();
        param.type = result.type;
        param.luaName = msg.luaName;
        param.req = msg.luaParam;
        param.res = response;
        param.logs = log;
        param.runtime = result.runtime;

        new StringBuilder("ready to send log... ").append(param);
        DebugLog.debug();
        Request.startRequest(param, ServiceMap.CHECKIN_LOG, getHandler());
        // Closes the dialog using the same message text that the start methods use to show it.
        onCloseProgress("正在加载中...请稍后");
    }

    @Override
    protected final void startLuaLocal(int what, String luaName, String resp, String extra,
            Request.RequestFeature... features) {
        // The dialog is cancelable with this activity as its cancel listener, so cancelling it
        // runs onCancel and resets the Lua handler.
        onShowProgress("正在加载中...请稍后", true, this);
        super.startLuaLocal(what, luaName, resp, extra, features);
    }

    @Override
    protected final void startLuaRequest(int what, String luaName, String param, RequestFeature... features) {
        new StringBuilder("runNetworkLua -> type ").append(what).append(" luaName ").append(luaName);
        DebugLog.debug();
        onShowProgress("正在加载中...请稍后", true, this);
        super.startLuaRequest(what, luaName, param, features);
    }

    /**
     * 不让处理请求结果
     */
    protected boolean shouldSkipResult(int code) {
        // Default lets every code through; CaptchaActivity returns true for 601 so that its own
        // dialog replaces the toast shown here.
        return false;
    }

    @Override
    protected final void onJsonResult(int what, String response, LuaMsg msg, LuaRunnerResult result) {
        BaseCheckInResult bResult = JSON.parseObject(response, BaseCheckInResult.class);
        int errorCode = bResult.bstatus.code;
        String errorMsg = bResult.bstatus.des;
        if (shouldSkipResult(errorCode)) {
            return;
        }
        if (errorCode == 0) {
            onLuaSuccess(what, response, msg, result);
        } else if (errorCode == 600) {
            getClass().getSimpleName();
            DebugLog.debug();
            Intent intent = new Intent(getApplicationContext(), CaptchaActivity.class);
            // The runner result is attached only when non-null; CaptchaActivity finishes at once
            // when either extra is missing.
            if (result != null) {
                intent.putExtra("lua.go.next.extra", result);
            }
            intent.putExtra("lua.go.next.data", (Serializable) JSONObject.parseObject(
                    response, CaptchaResult.class));
            startActivityForResult(intent, 100);
        } else if (errorCode == 601) {
            showToast("验证码错误,请重新输入!");
        } else if (errorCode == 333) {
            SchemeResult schemeResult = JSON.parseObject(response, SchemeResult.class);
            String url = schemeResult.data.url;
            String param = schemeResult.data.urlParam;
            // Encoded only when the flag is set and the parameter is non-empty; if encoding fails,
            // the raw parameter is kept.
            if (schemeResult.data.isUrlEncode && !TextUtils.isEmpty(schemeResult.data.urlParam)) {
                try {
                    param = URLEncoder.encode(param, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    getClass().getSimpleName();
                    DebugLog.error();
                }
            }

            new StringBuilder("will go to webView -> url ").append(url).append(" param ").append(param)
                    .append(" method ").append(schemeResult.data.method);
            DebugLog.debug();
            // The method comparison ignores case; POST sends the parameter as the body, an empty
            // string when there is none.
            if ("post".equalsIgnoreCase(schemeResult.data.method)) {
                if (TextUtils.isEmpty(param)) {
                    param = "";
                }
                new StringBuilder("POST -> will into WebView...").append(url).append(" param ").append(param);
                DebugLog.debug();
                qOpenWebView(url, param, 0, true);
            } else if ("get".equalsIgnoreCase(schemeResult.data.method)) {
                if (!TextUtils.isEmpty(param)) {
                    // For example, url "a" with param "b=1" opens "a?b=1"; an empty parameter
                    // leaves the url unchanged.
                    url = url + "?" + param;
                }
                new StringBuilder("GET -> will into WebView...").append(url).append(" param ").append(param);
                DebugLog.debug();
                qOpenWebView(url);
            } else {
                // Any method other than GET or POST shows a tip instead of opening a page.
                showTipText("值机服务暂时无法使用");
            }
        } else {
            showTipText(errorMsg);
        }
    }

    /**
     * Success hook; empty by default, and called with null msg and result from onNextResult.
     */
    protected void onLuaSuccess(int what, String response, LuaMsg msg, LuaRunnerResult result) {}

    @Override
    public void onCancel(DialogInterface dialog) {
        DebugLog.debug();
        resetLuaHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-to-flip is turned off, and fromType is read from the launch bundle.
        setFlipEnabled(false);
        fromType = myBundle.getString("fromType");

    }

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        onCloseProgress("正在加载中...请稍后");
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        // Retry hands the failed request parameter to RetryClickListener; back-cancelling the
        // dialog also runs onCancel.
        builder.setTitle(R.string.notice).setMessage(R.string.net_network_error)
                .setPositiveButton(R.string.retry, new RetryClickListener(this, param))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this)).setOnCancelListener(this).show();
        super.onNetError(param, errorCode);
    }

}
