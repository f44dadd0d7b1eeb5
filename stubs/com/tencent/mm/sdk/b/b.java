// Stands in for the WeChat SDK's response base class (obfuscated name b.b, BaseResp); a = errCode.
package com.tencent.mm.sdk.b;

public class b {
    /** errCode: 0 paid, -1 failed, -2 cancelled, -5 unsupported. */
    public int a;
}
