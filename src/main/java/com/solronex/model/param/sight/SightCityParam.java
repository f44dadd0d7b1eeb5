/*
 * Carries no fields of its own; everything sent comes from BaseCommonParam.
 */
package com.solronex.model.param.sight;

import com.solronex.model.param.BaseCommonParam;

/** 门票城市列表。 */
public class SightCityParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
}
