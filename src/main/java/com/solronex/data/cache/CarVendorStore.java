package com.solronex.data.cache;

import android.content.Context;

/** Airport drop-off (resource 1, service 2) cities and terminals. */
public class CarVendorStore extends TerminalStore {
    public CarVendorStore(Context context) {
        super(context, "terminal_1_2.json");
    }
}
