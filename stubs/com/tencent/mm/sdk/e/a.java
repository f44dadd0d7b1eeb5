// Stands in for the WeChat SDK's IWXAPI as seen through its obfuscated name e.a; a(...) handles an
// intent that WeChat opened the app with.
package com.tencent.mm.sdk.e;

import android.content.Intent;

public interface a {
    boolean a(Intent intent, b handler);
}
