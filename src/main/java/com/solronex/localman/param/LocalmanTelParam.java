/*
 * Identifies who was called by name, id, nickname, city code and service category. Unset fields
 * stay null or 0.
 */
package com.solronex.localman.param;

import com.solronex.model.param.BaseCommonParam;

/** 拨打电话的记录 */
public class LocalmanTelParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    public String name;
    public String id;
    public String cityCode;
    public int serviceCategory;
    public String nickname;
}
