/*
 * Common request parameters plus the keyword text that the suggestions are matched against.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 车站/车次联想。 */
public class RailwaySuggestionParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String keyword;
}
