package com.solronex.data.cache;

import android.content.Context;

/** Airport pick-up (resource 1, service 1) cities with their notices. */
public class CityTipStore extends TerminalStore {
    public CityTipStore(Context context) {
        super(context, "terminal_1_1.json");
    }
}
