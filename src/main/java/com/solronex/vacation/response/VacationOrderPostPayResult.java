/*
 * Post-pay support response that adds no fields of its own, so the answer rests entirely on what
 * it inherits from BaseResult.
 */
package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;

/**
 * 判断是否支持后付
 */
public class VacationOrderPostPayResult extends BaseResult {
    private static final long serialVersionUID = -4398685586131775071L;

    public static final String TAG = "VacationOrderPostPayResult";
}
