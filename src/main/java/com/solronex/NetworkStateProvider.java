package com.solronex;

import android.os.Handler;

/** What the client login request needs from the application. */
public interface NetworkStateProvider {
    int getClientLoginStatus();

    String getNetworkInfo();

    Handler getHandler();
}
