/*
 * Holds a filter's display names, the server values at the same indices, and the selected indices,
 * and turns an index list into the request parameter. getParamValue and resolve only forward to
 * toParamValue.
 */
package com.solronex.utils.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票筛选的一组选项（名称与传给服务端的值）及当前选中项。
 * 第 0 项为"不限"时选中它即不筛选。
 */
public class FilterOption {
    public final List<String> names = new ArrayList<String>();
    public final List<String> values = new ArrayList<String>();
    public final List<Integer> selected = new ArrayList<Integer>();

    /** 选中项的值，以逗号连接；未选或选中值为空的"不限"时为 null。 */
    public String toParamValue(List<Integer> selection) {
        StringBuilder sb = new StringBuilder();
        if (selection != null) {
            for (Integer i : selection) {
                // Null, out-of-range and empty-valued indices are skipped, so an empty-valued
                // first entry adds nothing. Example: values ["", "G", "D"] with selection [0, 2,
                // 1] give "D,G".
                if (i == null || i < 0 || i >= values.size() || values.get(i) == null || values.get(i).length() == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(values.get(i));
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public String getParamValue(List<Integer> selection) {
        return toParamValue(selection);
    }

    public String resolve(List<Integer> selection) {
        return toParamValue(selection);
    }
}
