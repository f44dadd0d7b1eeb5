package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;

/**
 * 国内地市
 */
public class VacationCityResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "VacationCityResult";

    /**
     * Holds the city payload and starts null.
     */
    public VacationCityResult$VacationCityData data;

}
