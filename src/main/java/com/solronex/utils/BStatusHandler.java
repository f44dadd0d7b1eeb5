/*
 * Acts on a response status that asks the client to do something, returning true when it did so
 * and false when the caller should report the status itself. A code of 600 clears the session and
 * shows a login dialog; otherwise a status with an action whose pageto maps to a known page shows
 * its description and, on confirm, goes back to that page carrying the status.
 */
package com.solronex.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.solronex.R;
import com.solronex.hotel.HotelOrderFillActivity;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.model.response.BStatus;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/**
 * 统一处理应答状态中要求客户端做的事：
 * 600（登录失效）清除登录并提示重新登录；带action时提示des，确定后回到action.pageto指的页面
 * （21搜索页，24/25填单页），并把状态交给该页。处理了返回true，否则调用方自行提示。
 */
public final class BStatusHandler {

    public static final int CODE_LOGIN_EXPIRED = 600;

    private BStatusHandler() {
    }

    /**
     * The login check runs before the action check, so a 600 status is handled even when it has no
     * action; a null host or status returns false.
     */
    public static boolean handle(final ActivityLauncher host, final BStatus status) {
        if (host == null || status == null) {
            return false;
        }
        if (status.code == CODE_LOGIN_EXPIRED) {
            // Clears the stored login before asking the user to log in again.
            UserSession.logout();
            new LoginDialogBuilder(host, 4, false).build().show();
            return true;
        }
        if (status.action == null) {
            return false;
        }
        final Class<? extends Activity> target = targetOf(status.action.pageto);
        // A pageto not listed in targetOf, such as 22, leaves the status to the caller.
        if (target == null) {
            return false;
        }
        // Not cancelable, so the back key does not close the dialog; leaving it means pressing the
        // confirm button, which navigates.
        new AlertDialogBuilder(host.getContext())
                .setTitle(R.string.notice)
                .setMessage(TextUtils.isEmpty(status.des) ? "" : status.des)
                .setCancelable(false)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        // The receiving page reads the status under the key "bstatus".
                        bundle.putSerializable("bstatus", status);
                        host.qBackToActivity(target, bundle);
                    }
                }).show();
        return true;
    }

    /**
     * Both aliases forward to handle unchanged.
     */
    public static boolean handleStatus(ActivityLauncher host, BStatus status) {
        return handle(host, status);
    }

    public static boolean handleBStatus(ActivityLauncher host, BStatus status) {
        return handle(host, status);
    }

    /**
     * Any value other than 21, 24 or 25 returns null, which handle treats as nothing to do.
     */
    private static Class<? extends Activity> targetOf(int pageto) {
        switch (pageto) {
            case 21:
                return HotelSearchActivity.class;
            case 24:
            case 25:
                return HotelOrderFillActivity.class;
            default:
                return null;
        }
    }
}
