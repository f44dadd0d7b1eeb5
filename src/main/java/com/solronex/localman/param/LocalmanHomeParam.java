/*
 * A new param asks for page 1 until qpage is changed.
 */
package com.solronex.localman.param;

import com.solronex.model.param.BaseCommonParam;

/** 当地人首页: 城市与页码 */
public class LocalmanHomeParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    public String cityCode;
    public int qpage = 1;
}
