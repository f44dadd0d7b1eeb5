// Stands in for the WeChat SDK's WXAPIFactory. Payment stand-in: no WeChat app is present, so the
// API reports no supported version (0), sends no request, and any intent handed to it is answered
// "unsupported" (-5): no payment ever succeeds through it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    private static final class Api implements IWXAPI, com.tencent.mm.sdk.e.a {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(PayReq req) {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean a(Intent intent, com.tencent.mm.sdk.e.b handler) {
            if (intent == null || handler == null) {
                return false;
            }
            com.tencent.mm.sdk.b.b resp = new com.tencent.mm.sdk.b.b();
            resp.a = -5;
            handler.a(resp);
            return true;
        }
    }
}
