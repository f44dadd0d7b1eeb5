/*
 * Holds the departure city and the query text for suggestion lookups.
 */
package com.solronex.vacation.param;

/**
 * 输入提示对应的输入
 */
public class VacationProductSuggestParam extends VacationBaseParam {
    private static final long serialVersionUID = 1L;

    public String dep;// 出发地
    public String query;// 搜索 query
}
