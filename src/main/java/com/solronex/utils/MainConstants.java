/*
 * Holds app-wide flags, content URIs for the calendar provider, the INTENT_TO targets used when
 * returning to a page, and request codes for activity results.
 */
package com.solronex.utils;

/**
 * 全局常量
 */
public final class MainConstants {

    private MainConstants() {
    }

    /** 调试入口是否显示 */
    public static boolean enableDebug = false;

    /** 是否显示“加入日历” */
    public static final boolean SHOW_CALENDAR = true;

    /**
     * Calendar provider URIs; the CALENDAR_* names below are aliases for the same three strings.
     */
    public static final String calendarsUri = "content://com.android.calendar/calendars";
    public static final String eventsUri = "content://com.android.calendar/events";
    public static final String remindersUri = "content://com.android.calendar/reminders";
    public static final String CALENDAR_URL = calendarsUri;
    public static final String CALENDAR_EVENT_URL = eventsUri;
    public static final String CALENDAR_REMINDER_URL = remindersUri;

    /** 回到某页面时带的去向（BaseActivity.INTENT_TO_ACTIVITY） */
    public enum INTENT_TO {
        HOME, QUITAPP, ORDER, WEIXIN_PAY,
        FLIGHT_HOME, FLIGHT_LIST, FLIGHT_ORDER_LIST, FLIGHT_ORDER_DETAIL,
        HOTEL_LIST, HOTEL_ORDER_LIST, HOTEL_ORDER_DETAIL,
        GROUPBUY_ORDER_LIST,
        RAILWAY_ORDER_LIST, RAILWAY_ORDER_DETAIL,
        SIGHT_ORDER_LIST, SIGHT_ORDER_DETAIL,
        TAXI_ORDER_LIST, TAXI_ORDER_DETAIL, UT_ORDER_LIST,
        CHAUF_MAIN, CHAUF_ORDER_DETAIL, UC_BANK_LIST, CAR_ROOT,
        HOTEL_SEARCH, GROUPBUY_LIST, MESSAGE_BOX, VOICE, USER_CENTER, FAVOR, LOCAL_LIFE_HOME
    }

    /** startActivityForResult用的请求码，互不相同 */
    public enum RequestCode {
        /**
         * getCode gives the integer to pass to startActivityForResult and to compare in
         * onActivityResult; the enum ordinal is not used for this.
         */
        HOTEL_DATE_PICKER(0x1101),
        HOTEL_LIST(0x1102),
        LOGIN_FOR_EDIT_COMMENT(0x1103),
        OPEN_CAMERA(0x1104),
        OPEN_PHOTO_ALBUM(0x1105);

        private final int code;

        RequestCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
