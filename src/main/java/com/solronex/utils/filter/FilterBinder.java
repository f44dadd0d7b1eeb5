/*
 * Copies server name/value pairs into a FilterOption, restores its selected indices from a
 * comma-separated request parameter, and adds a filter row view for it to a container. Calls go in
 * that order: filling clears the selection, and adding a row passes the option's current names and
 * selected lists to the row's setData. The setOptions, bind, setSelected and bindFilter methods
 * only forward to fillOptions, applySelection, addFilterItem or addFilterBtnItem.
 */
package com.solronex.utils.filter;

import android.content.Context;
import android.widget.LinearLayout;

import com.solronex.model.response.railway.TrainLineCommon;
import com.solronex.view.railway.RailwayFilterBtnItem;
import com.solronex.view.railway.RailwayFilterItem;

import java.util.List;

/** 把服务端的筛选条件填入 FilterOption，按参数恢复选中项，并生成筛选行。 */
public final class FilterBinder {
    /** 按钮式的"车站类型"一行的 tag，与各页面的 stationTypeTag 相同。 */
    public static final int STATION_TYPE_TAG = 0x10003;

    private FilterBinder() {
    }

    /**
     * Replaces all three lists. A null item list leaves the option empty. The selection is cleared
     * because old indices would point at the new entries.
     */
    public static void fillOptions(FilterOption option, List<TrainLineCommon.FNameValue> items) {
        option.names.clear();
        option.values.clear();
        option.selected.clear();
        if (items != null) {
            for (TrainLineCommon.FNameValue item : items) {
                option.names.add(item.name);
                option.values.add(item.value);
            }
        }
    }

    public static void setOptions(FilterOption option, List<TrainLineCommon.FNameValue> items) {
        fillOptions(option, items);
    }

    public static void bind(FilterOption option, List<TrainLineCommon.FNameValue> items) {
        fillOptions(option, items);
    }

    /** 参数值（逗号分隔）对应的选项设为选中；没有时选中第 0 项。 */
    public static void applySelection(FilterOption option, String paramValue) {
        if (option == null) {
            return;
        }
        option.selected.clear();
        if (paramValue != null && paramValue.length() > 0) {
            for (String v : paramValue.split(",")) {
                // Values must match exactly, including case and spaces; unknown values are skipped
                // and a repeated value is added once. Example: values ["", "G", "D"] with
                // "D,G,D,X" give selected [2, 1].
                int i = option.values.indexOf(v);
                if (i >= 0 && !option.selected.contains(i)) {
                    option.selected.add(i);
                }
            }
        }
        // Falls back to index 0 when nothing matched, so a non-empty option ends with one
        // selection; an empty option ends with none.
        if (option.selected.isEmpty() && !option.names.isEmpty()) {
            option.selected.add(0);
        }
    }

    public static void setSelected(FilterOption option, String paramValue) {
        applySelection(option, paramValue);
    }

    public static void bind(FilterOption option, String paramValue) {
        applySelection(option, paramValue);
    }

    /** 加一行可多选的筛选项，tag 用于之后找回这一行。 */
    public static void addFilterItem(Context context, String title, FilterOption option, int tag, LinearLayout container) {
        // An option with no names adds no row, so no view with this tag exists for it.
        if (option == null || option.names.isEmpty()) {
            return;
        }
        RailwayFilterItem item = new RailwayFilterItem(context);
        item.setData(title, option.names, option.selected);
        item.setTag(tag);
        container.addView(item);
    }

    public static void bindFilter(Context context, String title, FilterOption option, int tag, LinearLayout container) {
        addFilterItem(context, title, option, tag, container);
    }

    /** 加一行按钮式的车站类型筛选。 */
    public static void addFilterBtnItem(Context context, String title, FilterOption option, LinearLayout container) {
        if (option == null || option.names.isEmpty()) {
            return;
        }
        RailwayFilterBtnItem item = new RailwayFilterBtnItem(context);
        item.setData(title, option.names, option.selected);
        // Every button row gets the same fixed tag, whatever the option.
        item.setTag(STATION_TYPE_TAG);
        container.addView(item);
    }

    public static void bindFilter(Context context, String title, FilterOption option, LinearLayout container) {
        addFilterBtnItem(context, title, option, container);
    }
}
