/*
 * Serializable calendar state that does not extend BaseCommonParam: first day, range in days,
 * selected day and a list matching data to days. Fields start null or 0, so an unset range reads
 * as zero days.
 */
package com.solronex.model.param.gb;

import com.solronex.model.response.gb.GroupbuyTTSDataCalendarAndType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class GroupbuyCalendarParam implements Serializable {
    private static final long serialVersionUID = -1189181664137289914L;

    public static final String TAG = "GroupbuyCalendarParam";
    
    // 选择的第一天
    public Calendar startDate = null;

    // 日期范围（天）
    public int dateRange = 0;

    // 选中的一天
    public Calendar selectedDay = null;

    // 数据和日历的一一对应
    public ArrayList<GroupbuyTTSDataCalendarAndType> calendarAndTypes = null;
    
}
