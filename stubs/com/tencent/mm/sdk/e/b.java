// Stands in for the WeChat SDK's IWXAPIEventHandler (obfuscated name e.b): receives responses.
package com.tencent.mm.sdk.e;

public interface b {
    void a(com.tencent.mm.sdk.b.b resp);
}
