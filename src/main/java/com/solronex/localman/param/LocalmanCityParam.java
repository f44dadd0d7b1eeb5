/*
 * Adds no fields, so this request carries only what BaseCommonParam defines.
 */
package com.solronex.localman.param;

import com.solronex.model.param.BaseCommonParam;

/** 当地人城市列表, 只带公共参数 */
public class LocalmanCityParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
}
