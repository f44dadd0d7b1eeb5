// Stands in for the WeChat SDK's WXAPIFactory as seen through its obfuscated name e.c.
package com.tencent.mm.sdk.e;

import android.content.Context;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class c {
    private c() {
    }

    public static a a(Context context, String appId) {
        return (a) WXAPIFactory.createWXAPI(context, appId);
    }
}
