/*
 * Holds the list query's filters as public fields. qpage starts at 1, orderType at 0, and both
 * filters start false.
 */
package com.solronex.localman.param;

import com.solronex.model.param.BaseCommonParam;

/** 某城市某服务品类的当地人列表: 排序(0默认, 1好评)、认证筛选与页码 */
public class LocalmanListParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    public String cityCode;
    public int serviceCategory;
    public int orderType;
    public boolean realNameAuth;
    public boolean undergraduate;
    public int qpage = 1;
}
