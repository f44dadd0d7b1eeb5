/*
 * Rule-based reading of one Chinese sentence. scene picks flight or hotel by keywords, cities and
 * dates collect every known city and date expression with its position, and fill assigns them to
 * KeyValue slots using the words around them. Dates are resolved against a caller-supplied today
 * and written as yyyy-MM-dd by format. parse reads those strings back and falls back to a copy of
 * a given Calendar. Both match lists are sorted by position, so where only one value is taken, the
 * first mention wins.
 */
package com.solronex.nlp.core;

import com.solronex.nlp.model.NLPParam;
import com.solronex.nlp.model.NLPParam.Scene;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从一句中文里取出场景、城市、日期与酒店关键字，填进槽位
 */
class NLPParser {
    /**
     * Serves both as the cities searched for in text and as the option list the controller offers
     * when it asks for a city; order here gives no priority, because matches are sorted by
     * position.
     */
    static final String[] CITIES = {"北京", "上海", "广州", "深圳", "成都", "杭州", "西安", "重庆", "南京", "武汉",
            "厦门", "昆明", "三亚", "青岛", "长沙", "大连", "天津", "沈阳", "哈尔滨", "郑州", "济南", "福州", "贵阳",
            "海口", "乌鲁木齐", "拉萨", "丽江", "桂林", "苏州", "宁波", "南宁", "合肥", "太原", "长春", "兰州",
            "呼和浩特", "石家庄", "南昌", "珠海", "温州", "无锡", "烟台"};
    /**
     * indexOf here gives 0 for 一 through 5 for 六, 6 for 日 and 7 for 天; dates treats 6 and 7 both
     * as Sunday.
     */
    private static final String WEEK = "一二三四五六日天";
    private static final Pattern MONTH_DAY = Pattern.compile("(\\d{1,2})月(\\d{1,2})[日号]?");
    /**
     * The lookbehind rejects a day number right after 月 or a digit, so the day in 5月3日 is left to
     * MONTH_DAY and no tail of a longer number is read as a day.
     */
    private static final Pattern DAY_ONLY = Pattern.compile("(?<![月\\d])(\\d{1,2})[日号]");
    /**
     * Group 1 is 下 or empty; when present it marks next week.
     */
    private static final Pattern WEEKDAY = Pattern.compile("(下?)(?:周|星期|礼拜)([一二三四五六日天])");
    /**
     * Group 1 is the count of nights, one or two digits or Chinese numerals, later converted by
     * number.
     */
    private static final Pattern NIGHTS = Pattern.compile("住([一两二三四五六七八九十\\d]{1,2})[晚天]");
    /**
     * The reluctant group takes the shortest run of 2 to 8 characters from the earliest start that
     * reaches 酒店, 宾馆 or 旅馆.
     */
    private static final Pattern HOTEL_NAME = Pattern.compile("(?:的)?([\\u4e00-\\u9fa5A-Za-z0-9]{2,8}?)(?:酒店|宾馆|旅馆)");

    /**
     * Flight words are checked first, so a sentence with both 飞 and 住 becomes FLIGHT; with no
     * keyword the current scene is kept.
     */
    static Scene scene(String text, Scene current) {
        if (text.contains("机票") || text.contains("航班") || text.contains("飞")) {
            return Scene.FLIGHT;
        }
        if (text.contains("酒店") || text.contains("宾馆") || text.contains("旅馆") || text.contains("住")) {
            return Scene.HOTEL;
        }
        return current;
    }

    static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * One match and the character index where it starts in the text, used only for ordering.
     */
    private static final class Found {
        final int at;
        final String value;

        Found(int at, String value) {
            this.at = at;
            this.value = value;
        }
    }

    /**
     * indexOf finds only the first occurrence of each city, so a city said twice yields one entry.
     */
    private static List<Found> cities(String text) {
        List<Found> found = new ArrayList<Found>();
        for (String city : CITIES) {
            int i = text.indexOf(city);
            if (i >= 0) {
                found.add(new Found(i, city));
            }
        }
        java.util.Collections.sort(found, new java.util.Comparator<Found>() {
            @Override
            public int compare(Found a, Found b) {
                return a.at - b.at;
            }
        });
        return found;
    }

    /** 句中日期（按出现先后），相对today */
    private static List<Found> dates(String text, Calendar today) {
        List<Found> found = new ArrayList<Found>();
        // Longer words come first so 大后天 is found before the 后天 inside it. Each match is masked in
        // rest, so a shorter word cannot match it again. The mask has the same length as the word,
        // so positions found in rest stay valid for text.
        String[] rel = {"大后天", "后天", "明天", "今天"};
        int[] days = {3, 2, 1, 0};
        String rest = text;
        for (int k = 0; k < rel.length; k++) {
            int i = rest.indexOf(rel[k]);
            if (i >= 0) {
                Calendar c = (Calendar) today.clone();
                c.add(Calendar.DAY_OF_MONTH, days[k]);
                found.add(new Found(i, format(c)));
                rest = rest.substring(0, i) + "###".substring(0, Math.min(3, rel[k].length())) + rest.substring(i + rel[k].length());
            }
        }
        // The month and day are set on a copy of today; a result before today moves to next year.
        // For example, late in December, 1月5日 gives the 5th of January of the next year.
        Matcher m = MONTH_DAY.matcher(text);
        while (m.find()) {
            Calendar c = (Calendar) today.clone();
            c.set(Calendar.MONTH, Integer.parseInt(m.group(1)) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2)));
            if (c.before(today)) {
                c.add(Calendar.YEAR, 1);
            }
            found.add(new Found(m.start(), format(c)));
        }
        m = DAY_ONLY.matcher(text);
        // A bare day earlier than today's day moves to next month; for example on the 20th, 5号
        // gives the 5th of next month.
        while (m.find()) {
            Calendar c = (Calendar) today.clone();
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
            if (c.before(today)) {
                c.add(Calendar.MONTH, 1);
            }
            found.add(new Found(m.start(), format(c)));
        }
        m = WEEKDAY.matcher(text);
        while (m.find()) {
            // Calendar.MONDAY is 2, so 一 maps to 2 and 六 to 7, while 日 and 天 both map to Sunday.
            int want = WEEK.indexOf(m.group(2));
            int target = want >= 6 ? Calendar.SUNDAY : Calendar.MONDAY + want;
            Calendar c = (Calendar) today.clone();
            // Counts days forward to the target weekday in the range 0 to 6, so today's own
            // weekday gives today. With today Wednesday (4), 周五 targets 6 and gives 2.
            int diff = (target - c.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            // With 下, count the days to next week's Monday (a full 7 when today is Monday), then
            // add the target's offset from Monday, with Sunday as 6. On a Wednesday, toMonday is
            // (2-4+7)%7 = 5, so 下周五 is 5 + 4 = 9 days ahead.
            if (m.group(1).length() > 0) {
                int toMonday = (Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK) + 7) % 7;
                diff = (toMonday == 0 ? 7 : toMonday) + (target == Calendar.SUNDAY ? 6 : target - Calendar.MONDAY);
            }
            c.add(Calendar.DAY_OF_MONTH, diff);
            found.add(new Found(m.start(), format(c)));
        }
        // Merges relative, month-day, day-only and weekday matches into sentence order.
        java.util.Collections.sort(found, new java.util.Comparator<Found>() {
            @Override
            public int compare(Found a, Found b) {
                return a.at - b.at;
            }
        });
        return found;
    }

    /**
     * Digits parse directly. One Chinese numeral gives its 1-based index, with 十 = 10. Two
     * numerals read 十X as 10+X and X十 as X*10, so 十二 gives 12 and 两十 gives 20, because 两 is read
     * as 二.
     */
    private static int number(String s) {
        String digits = "一二三四五六七八九十";
        if (s.matches("\\d+")) {
            return Integer.parseInt(s);
        }
        String t = s.replace('两', '二');
        int first = digits.indexOf(t.charAt(0)) + 1;
        if (t.length() == 2) {
            int second = digits.indexOf(t.charAt(1)) + 1;
            return first == 10 ? 10 + second : first * second;
        }
        return first;
    }

    /** 按场景把句中的信息填进槽位；pendingKey为上一轮在问的槽位（一句只说了一个城市或日期时填它） */
    static void fill(String text, Scene scene, NLPParam.KeyValue kv, String pendingKey, Calendar today) {
        List<Found> cities = cities(text);
        List<Found> dates = dates(text, today);
        if (scene == Scene.FLIGHT) {
            for (Found f : cities) {
                // before holds up to two characters ahead of the city, clipped at the start of the
                // text; after is the rest of the text following the city.
                String before = text.substring(Math.max(0, f.at - 2), f.at);
                String after = text.substring(f.at + f.value.length());
                // For 从北京到上海, 北京 has 到 right after it and becomes the origin, while 上海 has 到 just
                // before it and becomes the destination.
                if (before.endsWith("到") || before.endsWith("去") || before.endsWith("飞") || before.endsWith("往")) {
                    kv.destination = f.value;
                } else if (after.startsWith("出发") || after.startsWith("起飞") || after.startsWith("到")
                        || after.startsWith("飞") || after.startsWith("去") || before.endsWith("从")) {
                    kv.origin = f.value;
                } else if (cities.size() == 1 && "destination".equals(pendingKey)) {
                    kv.destination = f.value;
                } else if (cities.size() == 1 && "origin".equals(pendingKey)) {
                    kv.origin = f.value;
                } else if (kv.origin == null) {
                    kv.origin = f.value;
                } else {
                    kv.destination = f.value;
                }
            }
            // Only the first date in the sentence becomes the departure date.
            if (!dates.isEmpty()) {
                kv.flight_leave_date = dates.get(0).value;
            }
        } else if (scene == Scene.HOTEL) {
            if (!cities.isEmpty()) {
                kv.hotel_city = cities.get(0).value;
            }
            // A date goes to check-out only if its clause, up to the next comma or full stop, says
            // 离店 and not 入住; later dates overwrite earlier ones. In 明天入住后天离店, 明天's clause holds
            // both words, so it becomes check-in, and 后天 becomes check-out.
            for (Found d : dates) {
                String after = text.substring(d.at);
                if (after.matches("^[^，,。]*?离店.*") && !after.matches("^[^，,。]*?入住.*")) {
                    kv.hotel_out_date = d.value;
                } else {
                    kv.hotel_in_date = d.value;
                }
            }
            Matcher nights = NIGHTS.matcher(text);
            // A 住N晚 count overrides any 离店 date and needs a check-in, from this sentence or an
            // earlier turn. Check-in on the 1st with 住两晚 gives the 3rd.
            if (nights.find() && kv.hotel_in_date != null) {
                Calendar c = parse(kv.hotel_in_date, today);
                c.add(Calendar.DAY_OF_MONTH, number(nights.group(1)));
                kv.hotel_out_date = format(c);
            }
            Matcher name = HOTEL_NAME.matcher(text);
            // Every match is cleaned and the last acceptable one wins. City names are removed and
            // everything through the last 的 is dropped, so 北京的如家酒店 captures 北京的如家, then 的如家, then
            // 如家. Words of 2 or more characters that mention location, star, price or grade terms
            // are rejected.
            while (name.find()) {
                String word = name.group(1);
                for (Found f : cities) {
                    word = word.replace(f.value, "");
                }
                word = word.replaceAll("^.*的", "");
                if (word.length() >= 2 && !word.matches(".*(附近|星级|以下|以上|经济|便宜).*")) {
                    kv.hotel_keyword = word;
                }
            }
        }
    }

    /**
     * Any failure, including a null string, returns a copy of fallback, so the caller may change
     * the result. A parsed date is at midnight in the default time zone.
     */
    static Calendar parse(String date, Calendar fallback) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return c;
        } catch (Exception e) {
            return (Calendar) fallback.clone();
        }
    }
}
