/*
 * Reuses the airline row adapter under cancel-check-in names for the same three keys. It adds keys
 * 3 and 4 for extra values that ride along in each map.
 */
package com.solronex.view.checkin;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 可取消值机的航空公司列表; 每项还带着取消值机的网址
 */
public class CancelAirlineAdapter extends AirlineItemKeys {
    public static final int ICON_URL = ICON;
    public static final int COMPANY_NAME = TITLE;
    public static final int COMPANY_ENGLISH_NAME = SUB_TITLE;
    /**
     * getView reads only keys 0 to 2, so values under these keys are never shown by this adapter.
     */
    public static final int WAP_SITE = 3;
    public static final int EXTRA_TEXT = 4;

    public CancelAirlineAdapter(Context context, List<HashMap<Integer, Object>> items) {
        super(context, items);
    }
}
