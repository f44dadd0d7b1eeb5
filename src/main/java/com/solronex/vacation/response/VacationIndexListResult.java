package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;

/**
 * 度假首页
 */
public class VacationIndexListResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "VacationIndexListResult";

    /**
     * Holds the index page payload and starts null.
     */
    public VacationIndexListResult$VacationIndexListData data;
}
