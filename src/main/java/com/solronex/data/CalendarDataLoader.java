/*
 * Wraps a FileStore on holidays.json: save writes the whole HolidayData, getVersion reads back its
 * ver, and load turns the stored holidays into display strings keyed by month, in file order
 * within each month.
 */
package com.solronex.data;

import android.content.Context;
import android.os.Handler;

import com.solronex.model.response.HolidaysResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holidays brought by the UPDATE_HOLIDAYS data update, kept in the files dir. The date pickers
 * read them grouped by month ("yyyy-MM"), each entry "M月d日 title".
 */
public class CalendarDataLoader {
    private final FileStore store;

    public CalendarDataLoader(Context context, Handler handler) {
        store = new FileStore(context, "holidays.json");
    }

    public int getVersion() {
        HolidaysResult.HolidayData data = store.read(HolidaysResult.HolidayData.class);
        // A missing or unreadable file gives version 0.
        return data == null ? 0 : data.ver;
    }

    public boolean save(HolidaysResult.HolidayData data) {
        // Null data is not written and reports false; otherwise the FileStore result is returned.
        return data != null && store.write(data);
    }

    public HashMap<String, List<String>> load() {
        HashMap<String, List<String>> months = new HashMap<String, List<String>>();
        HolidaysResult.HolidayData data = store.read(HolidaysResult.HolidayData.class);
        if (data == null || data.holidays == null) {
            return months;
        }
        for (HolidaysResult.Holiday holiday : data.holidays) {
            // date is "yyyy-MM-dd"
            if (holiday.date == null || holiday.date.length() < 10) {
                continue;
            }
            // The key is the first seven characters, the yyyy-MM part of yyyy-MM-dd.
            String month = holiday.date.substring(0, 7);
            List<String> list = months.get(month);
            if (list == null) {
                list = new ArrayList<String>();
                months.put(month, list);
            }
            // parseInt drops leading zeros: month part 05 and day part 03 become 5月3日.
            int m = Integer.parseInt(holiday.date.substring(5, 7));
            int d = Integer.parseInt(holiday.date.substring(8, 10));
            StringBuilder text = new StringBuilder().append(m).append("月").append(d).append("日 ");
            text.append(holiday.title == null ? "" : holiday.title);
            // Only holidays longer than a day get a count, so duration 3 appends (3天).
            if (holiday.duration > 1) {
                text.append("(").append(holiday.duration).append("天)");
            }
            list.add(text.toString());
        }
        return months;
    }

    /**
     * Both loaders return a freshly built map from load.
     */
    public HashMap<String, List<String>> loadMonthTags() {
        return load();
    }

    public HashMap<String, List<String>> loadDatesByMonth() {
        return load();
    }
}
