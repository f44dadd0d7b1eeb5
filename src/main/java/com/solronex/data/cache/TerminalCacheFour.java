package com.solronex.data.cache;

import android.content.Context;

/** Station drop-off (resource 2, service 2) cities and stations. */
public class TerminalCacheFour extends TerminalStore {
    public TerminalCacheFour(Context context) {
        super(context, "terminal_2_2.json");
    }
}
