/*
 * Shared fields for every Localife request: what was fetched (the type, extra value, date, city
 * and coordinates) and the user's current city and coordinates. Subclasses add tid, keys and
 * paging.
 */
package com.solronex.model.param.open;

import com.solronex.model.param.BaseCommonParam;

public class LocalifeCommonParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public static final String TAG = LocalifeCommonParam.class.getSimpleName();

    /**
     * 1或者2: 精选或者精选更新时使用，
     * 当前手机获取到的第一条精选或精选更新协议返回的l参数传回
     */
    public int fl = 1;

    /**
     * 获取类别(热门0、区域选择1、类型选择2)
     */
    public int fetchType;

    /**
     * 具体获取类别(实际获取到的城市名，实际请求的分类)
     */
    public String fetchExtra;

    /**
     * 获取日期
     */
    public String fetchDate;

    /**
     * 获取城市
     */
    public String fetchCity;

    /**
     * 获取经纬度
     */
    public String fetchxy;

    /**
     * 获取当前城市
     */
    public String currCity;

    /**
     * 获取当前经纬度
     */
    public String currxy;

    public String extraParam;
}
