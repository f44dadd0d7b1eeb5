/*
 * Static date helpers covering the current time shifted by a server offset, parsing of several
 * fixed formats, formatting, week-day names, day arithmetic and a freshness check. The three
 * public static fields are shared mutable state that nothing in this class sets, and
 * getCurrentDateTime reads them on each call. Parsing and formatting use the China locale and the
 * default time zone.
 */
package qunar.lego.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具。当前时间按登录时服务器给的时间校正（tslgapm为服务器减本机的毫秒差）。
 */
public final class DateTimeUtils {

    /** 是否已取得服务器时间 */
    public static boolean hasServerTime;
    /** 服务器时间减本机时间（毫秒） */
    public static long tslgapm;
    /** 服务器给的时间文字 */
    public static String tss;

    /** 报价等数据的有效期（毫秒） */
    private static final long REFRESH_INTERVAL = 10 * 60 * 1000L;

    /**
     * Indexed by DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK1 = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Tried in this order, and getCalendar skips patterns whose length differs from the input's,
     * except yyyy-MM-dd.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd", "yyyy年MM月dd日"};

    private DateTimeUtils() {
    }

    public static Calendar getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        // The offset applies only once hasServerTime is set; e.g. a tslgapm of 5000 moves the
        // clock 5 seconds ahead.
        c.setTimeInMillis(System.currentTimeMillis() + (hasServerTime ? tslgapm : 0));
        return c;
    }

    /** 按常见格式解析（yyyy-MM-dd[ HH:mm[:ss]]等），解析不了为null */
    public static Calendar getCalendar(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String s = date.trim();
        for (String p : PATTERNS) {
            // Length filter: e.g. an 8-character input tries yyyy-MM-dd and then yyyyMMdd, and a
            // 16-character one tries both minute patterns.
            if (s.length() != p.length() && !(p.equals("yyyy-MM-dd") && s.length() <= 10)) {
                continue;
            }
            // The first pattern that parses wins.
            Calendar c = getCalendarByPattern(s, p);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    public static Calendar getCalendar(CharSequence date) {
        return date == null ? null : getCalendar(date.toString());
    }

    public static Calendar getCalendar(String date, Calendar defValue) {
        Calendar c = getCalendar(date);
        return c == null ? defValue : c;
    }

    public static Calendar getCalendarByPattern(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict mode rejects impossible field values, such as month 13, instead of rolling
            // them over.
            f.setLenient(false);
            Calendar c = Calendar.getInstance();
            // parse(String) need not consume the whole text, so trailing characters after a full
            // match are accepted.
            c.setTime(f.parse(date.trim()));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String printCalendarByPattern(Calendar c, String pattern) {
        if (c == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** 周一、周二… */
    public static String getWeekDayFromCalendar(Calendar c) {
        return c == null ? "" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 星期一、星期二… */
    public static String getWeekDayFromCalendar1(Calendar c) {
        return c == null ? "" : WEEK1[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 加若干天后的新日期，原日期不变 */
    public static Calendar getDateAdd(Calendar c, int days) {
        // Adding to DAY_OF_MONTH rolls over months and years, and negative days go backward.
        Calendar r = (Calendar) c.clone();
        r.add(Calendar.DAY_OF_MONTH, days);
        return r;
    }

    /** 把时分秒毫秒清零 */
    public static Calendar cleanCalendarTime(Calendar c) {
        if (c != null) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return c;
    }

    /** 两个日期相差的天数（不计时刻），to晚于from为正 */
    public static int getIntervalDays(Calendar from, Calendar to) {
        // Both sides are cloned before their times are cleared, so the arguments stay unchanged;
        // unlike cleanCalendarTime, a null argument throws.
        Calendar a = cleanCalendarTime((Calendar) from.clone());
        Calendar b = cleanCalendarTime((Calendar) to.clone());
        // Adding each DST offset and rounding absorbs an hour gained or lost across a
        // daylight-saving change; e.g. 47 hours between midnights rounds to 2 days.
        long diff = b.getTimeInMillis() + b.get(Calendar.DST_OFFSET) - a.getTimeInMillis() - a.get(Calendar.DST_OFFSET);
        return (int) Math.round(diff / 86400000d);
    }

    /** 只比较日期：a早于b为负，同一天为0，晚于为正 */
    public static int compareCalendarIgnoreTime(Calendar a, Calendar b) {
        // The arguments are swapped so the interval is positive when a is later.
        int d = getIntervalDays(b, a);
        return d < 0 ? -1 : (d > 0 ? 1 : 0);
    }

    /** 以该时刻取得的数据是否已过有效期（需要刷新） */
    public static boolean isRefersh(long time) {
        // True once more than ten minutes have passed since time, measured on the raw device clock
        // rather than the server-adjusted one.
        return System.currentTimeMillis() - time > REFRESH_INTERVAL;
    }
}
