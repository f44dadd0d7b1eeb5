package com.solronex.data.cache;

import android.content.Context;

/** Station pick-up (resource 2, service 1) cities and stations. */
public class TerminalCacheThree extends TerminalStore {
    public TerminalCacheThree(Context context) {
        super(context, "terminal_2_1.json");
    }
}
