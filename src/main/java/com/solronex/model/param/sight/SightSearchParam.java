/*
 * Carries no fields of its own; the request consists only of the BaseCommonParam fields.
 */
package com.solronex.model.param.sight;

import com.solronex.model.param.BaseCommonParam;

/** 门票首页（热门城市）。 */
public class SightSearchParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
}
